/*
 * Base for frame effects. Subclasses get a shared camera, matrix and paint, take a step count
 * through setTotleFactor, and render one step of two layers into a bitmap through getMask.
 */
package fx.xfx;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.Paint;

import app.image.BitmapLayer;

public abstract class Effect {
    protected Camera camera = new Camera();
    protected Matrix matrix = new Matrix();
    protected Paint paint = new Paint();
    public int TotleFactor;

    public abstract void initBitmaps(BitmapLayer topBitmapModel,BitmapLayer bottombitmapModel);

    public abstract Bitmap getMask(BitmapLayer topBitmapModel,BitmapLayer bottombitmapModel,int factor);

    public abstract void setTotleFactor(int factor);
}
