/*
 * Callbacks a download task sends on failure, on a finished file, and whenever its whole
 * percentage rises.
 */
package video.videoly.downloder;

import java.io.File;

public interface OnProgressDownloadInterface {
    void onFailed(ModelVideo modelVideo, int position);

    void onFinish(ModelVideo modelVideo, File file);

    void onProgress(ModelVideo modelVideo, int progress);
}
