/*
 * Stand-in for the app's native library "ndklyrically" (MyApp loads it and calls getToken).
 * The real library is not in this repository. This one gives each input a token: the 64-bit
 * FNV-1a digest of its UTF-8 bytes, in hex, so that the requests the app signs carry a stable
 * token. The content server replacement in stubs/server does not check it.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jstring JNICALL
Java_video_videoly_videolycommonad_videolylaservices_MyApp_getToken(JNIEnv *env, jobject self, jstring input) {
    unsigned long long hash = 1469598103934665603ULL;
    char out[17];
    if (input != NULL) {
        const char *bytes = (*env)->GetStringUTFChars(env, input, NULL);
        for (const unsigned char *p = (const unsigned char *) bytes; *p; p++) {
            hash ^= *p;
            hash *= 1099511628211ULL;
        }
        (*env)->ReleaseStringUTFChars(env, input, bytes);
    }
    snprintf(out, sizeof out, "%016llx", hash);
    return (*env)->NewStringUTF(env, out);
}
