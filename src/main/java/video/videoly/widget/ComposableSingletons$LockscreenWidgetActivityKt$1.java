/*
 * Provides a stateless singleton body. It passes IconKt.c a vector from CloseKt, a null second
 * argument, a modifier from SizeKt.t built with Dp.g(28), a color from Color.b.f(), the composer,
 * and the flags 3504 and 0. The Object-typed invoke casts its arguments to a Composer and an int,
 * delegates to the typed invoke, and returns Unit.a.
 */
package video.videoly.widget;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.unit.Dp;

import ic.Unit;

import function.Function2;

final class ComposableSingletons$LockscreenWidgetActivityKt$1 implements Function2 {
    public static final ComposableSingletons$LockscreenWidgetActivityKt$1 INSTANCE = new ComposableSingletons$LockscreenWidgetActivityKt$1();

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.a;
    }

    @Composable
    @ComposableTarget
    public final void invoke(Composer composer, int i) {
        // When (i & 3) equals 2 and composer.i() is true, it calls composer.I() and returns
        // without building the body.
        if ((i & 3) == 2 && composer.i()) {
            composer.I();
            return;
        }
        if (ComposerKt.J()) {
            // The key 1458564152 matches the one the holder class passes to ComposableLambdaKt.c.
            ComposerKt.S(1458564152, i, -1, "video.videoly.widget.ComposableSingletons$LockscreenWidgetActivityKt.lambda-1.<anonymous> (LockscreenWidgetActivity.kt:182)");
        }
        IconKt.c(CloseKt.a(Icons.a.a()), null, SizeKt.t(Modifier.Z7, Dp.g(28)), Color.b.f(), composer, 3504, 0);
        if (ComposerKt.J()) {
            ComposerKt.R();
        }
    }
}
