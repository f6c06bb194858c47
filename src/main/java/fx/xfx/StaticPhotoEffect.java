/*
 * Renders each step by copying the top layer image unchanged onto a new video-sized bitmap,
 * whatever the step number or the bottom layer. The zoom type and centre setters return this, so
 * calls can be chained.
 */
package fx.xfx;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import app.image.BitmapLayer;

public class StaticPhotoEffect extends Effect {
    static final int ZOONIN = 0;
    static final int ZOOMOUT = 1;
    static final float ZOOMTOP = 0.25f;
    static final float ZOOMCENTER = 0.5f;
    static final float ZOOMBOTTOM = 0.75f;


    public int zoomtype = ZOONIN;
    public float zoomarea = ZOOMCENTER;

    @Override
    public void initBitmaps(BitmapLayer topBitmapModel, BitmapLayer bottombitmapModel) {
        initpaint();
    }

    @Override
    public Bitmap getMask(BitmapLayer topBitmapModel, BitmapLayer bottombitmapModel, int factor) {
        Bitmap bitmapMask = Bitmap.createBitmap(EffectConst.VIDEO_WIDTH, EffectConst.VIDEO_HEIGHT, Bitmap.Config.ARGB_8888);
        drawZoom(topBitmapModel, new Canvas(bitmapMask), factor);
        return bitmapMask;
    }


    /**
     * Sets up the shared paint used for the draw; initBitmaps calls it.
     */
    public StaticPhotoEffect initpaint() {
        paint.setColor(0xFF000000);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        return this;
    }

    @Override
    public void setTotleFactor(int factors) {
        TotleFactor = factors;
    }

    public StaticPhotoEffect setZoomType(int type) {
        zoomtype = type;
        return this;
    }

    public StaticPhotoEffect setZoomCenter(float type) {
        zoomarea = type;
        return this;
    }


    /**
     * Draws at the origin with an identity matrix. An image larger than the video size is cropped
     * at the right and bottom, and a smaller one leaves the rest of the mask transparent.
     */
    private void drawZoom(BitmapLayer Imgmodel, Canvas foreground, int facIndex) {
        foreground.save();

        foreground.drawBitmap(Imgmodel.image, new Matrix(), paint);

        foreground.save();


    }

    private int getFactor(int facIndex) {
        return facIndex;
    }
}
