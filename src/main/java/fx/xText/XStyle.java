/*
 * Abstract base for text styles, giving subclasses a shared Camera, Matrix and Paint, plus
 * initialization, mask, factor and color operations to implement.
 */
package fx.xText;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.Paint;

public abstract class XStyle {
    protected Camera camera = new Camera();
    protected Matrix matrix = new Matrix();
    protected Paint paint = new Paint();
    /**
     * Starts as an empty string, so subclasses can read it before anything sets it without getting
     * null.
     */
    protected String Lyrics = "";

    /**
     * Public and written directly, next to the abstract setter; each subclass decides how
     * setTotleFactor relates to this field.
     */
    public int TotleFactor;
    public abstract void initBitmaps(String path, int length);

    public abstract void setTotleFactor(int factor);

    public abstract Bitmap getMask(int i);

    public abstract void setColor(String colorCode);
}
