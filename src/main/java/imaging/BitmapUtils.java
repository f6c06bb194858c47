package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Decoding and sizing of the photos and layers the editors and renders work on.
 */
public class BitmapUtils {

    /** The image file decoded, null when it cannot be read. */
    public static Bitmap decode(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Scaled by a factor, e.g. 0.4 for 40 %. */
    public static Bitmap scale(Bitmap bitmap, double factor) {
        return scale(bitmap, Math.max(1, (int) Math.round(bitmap.getWidth() * factor)),
                Math.max(1, (int) Math.round(bitmap.getHeight() * factor)));
    }

    /** Scaled to the size of the base it is drawn on. */
    public static Bitmap fitToSize(Bitmap bitmap, Bitmap base) {
        return scale(bitmap, base.getWidth(), base.getHeight());
    }

    /** Keeps the pixels where the mask, stretched over the bitmap, is opaque. */
    public static Bitmap applyMask(Bitmap bitmap, Bitmap mask) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(fitToSize(mask, bitmap), 0, 0, paint);
        return result;
    }

    /** A mutable copy. */
    public static Bitmap copy(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
