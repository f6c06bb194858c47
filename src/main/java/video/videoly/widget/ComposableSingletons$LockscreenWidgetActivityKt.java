/*
 * Holds one shared function, made by passing key 1458564152, false and the companion singleton
 * body to ComposableLambdaKt.c, and returns it from getLambda_1$app_release.
 */
package video.videoly.widget;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import function.Function2;

public final class ComposableSingletons$LockscreenWidgetActivityKt {

    public static final ComposableSingletons$LockscreenWidgetActivityKt INSTANCE = new ComposableSingletons$LockscreenWidgetActivityKt();

    private static Function2 lambda_1 = ComposableLambdaKt.c(1458564152, false, ComposableSingletons$LockscreenWidgetActivityKt$1.INSTANCE);

    public final Function2 getLambda_1$app_release() {
        return lambda_1;
    }
}
