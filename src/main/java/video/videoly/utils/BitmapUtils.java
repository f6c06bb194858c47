package video.videoly.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

/**
 * Colours icons with the app's accent gradient.
 */
public class BitmapUtils {

    /** The accent gradient, as color_gradient_start and color_gradient_end. */
    private static final int GRADIENT_START = 0xFFFFC107;
    private static final int GRADIENT_END = 0xFFFF6D00;

    /**
     * A copy of the bitmap whose drawn pixels are painted with the gradient, top-left to
     * bottom-right; transparent pixels stay transparent.
     */
    public static Bitmap addGradientToBitmap(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, 0, width, height, GRADIENT_START, GRADIENT_END, Shader.TileMode.CLAMP));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawRect(0, 0, width, height, paint);
        return result;
    }

    /**
     * A copy of the bitmap with its corners rounded by the radius in pixels; a radius of half the
     * side or more gives a circle.
     */
    public static Bitmap getRoundedBitmap(Bitmap src, Context context, int radius) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), src);
        drawable.setAntiAlias(true);
        drawable.setCornerRadius(Math.min(radius, Math.min(src.getWidth(), src.getHeight()) / 2f));
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        drawable.setBounds(0, 0, src.getWidth(), src.getHeight());
        drawable.draw(canvas);
        return result;
    }

    /** True when every requested permission was granted; an empty result (a cancelled request) is not. */
    public static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) return false;
        for (int result : grantResults) {
            if (result != android.content.pm.PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
