/*
 * Animates the top-layer image with a zoom over TotleFactor steps, anchored at the fraction
 * zoomarea of its width and height. With ZOONIN the scale starts high, drops quickly over the
 * first fifth of the steps, then creeps back up. With ZOOMOUT it rises quickly over that first
 * fifth, then falls slowly. Any other zoomtype leaves the mask empty.
 */
package fx.xfx;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.image.BitmapLayer;

public class ZoomMotionPhotoEffect extends Effect {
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
    public Bitmap getMask(BitmapLayer topBitmapModel, BitmapLayer bottombitmapModel, int time) {
        Bitmap bitmapMask = Bitmap.createBitmap(EffectConst.VIDEO_WIDTH, EffectConst.VIDEO_HEIGHT, Bitmap.Config.ARGB_8888);
        drawZoom(topBitmapModel, new Canvas(bitmapMask), time);
        return bitmapMask;
    }


    public ZoomMotionPhotoEffect initpaint() {
        paint.setColor(0xFF000000);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        return this;
    }

    @Override
    public void setTotleFactor(int factors) {
        TotleFactor = factors;
    }

    public ZoomMotionPhotoEffect setZoomType(int type) {
        zoomtype = type;
        return this;
    }

    public ZoomMotionPhotoEffect setZoomCenter(float type) {
        zoomarea = type;
        return this;
    }


    private void drawZoom(BitmapLayer Imgmodel, Canvas foreground, int facIndex) {
        foreground.save();
        if (zoomtype == ZOONIN) {
            camera.save();
            camera.getMatrix(matrix);
            camera.restore();
            int time = getFactor(facIndex);

            // Fast zoom over the first 20% of frames, then a slower zoom
            float scale = 1f;
            // mid is 20% of the steps, truncated, so 50 steps give 10.
            int mid = (int)(TotleFactor *  20.0f/100f);
            if(mid > time){
                // For 50 steps, step 0 gives 1.10, step 10 gives 1.0 and step 50 gives 1.10, so
                // the scale does not go below 1 for steps 0 to TotleFactor.
                scale = ((float)(mid-time)) * 0.01f + 1f;
            }else{
                scale = ((float)(time-mid)) * 0.0025f + 1f;
            }
            matrix.setScale(scale, scale);
            // The translation keeps the zoomarea point fixed. With zoomarea 0.25, the point a
            // quarter of the way in stays put and the image grows mostly to the right and down.
            float dw = Imgmodel.image.getWidth() - Imgmodel.image.getWidth() * scale;
            float dh = Imgmodel.image.getHeight() - Imgmodel.image.getHeight() * scale;
            float tranX = dw * zoomarea;
            float tranY = dh * zoomarea;
            matrix.postTranslate(tranX, tranY);

            foreground.drawBitmap(Imgmodel.image, matrix, paint);
        } else if (zoomtype == ZOOMOUT) {
            camera.save();
            camera.getMatrix(matrix);
            camera.restore();
            int time = getFactor(facIndex);
            float scale;
            int mid = (int)(TotleFactor *  20.0f/100f);
            // offset raises the whole ZOOMOUT curve. For 50 steps offset is 0.125, so the scale
            // rises from 1.125 at step 0 to 1.225 at step 10, then falls back to 1.125 at step 50.
            float offset = ((float) TotleFactor * 0.0025f );
            if(mid > time){
                scale = ((float)(time)) * 0.01f + 1f + offset;
            }else{
                scale = ((float)(mid)) * 0.01f + 1f + offset - ((float)(time-mid)) * 0.0025f ;
            }
            matrix.setScale(scale, scale);
            float dw = Imgmodel.image.getWidth() - Imgmodel.image.getWidth() * scale;
            float dh = Imgmodel.image.getHeight() - Imgmodel.image.getHeight() * scale;
            float tranX = dw * zoomarea;
            float tranY = dh * zoomarea;
            matrix.postTranslate(tranX, tranY);
            foreground.drawBitmap(Imgmodel.image, matrix, paint);
        }

    }

    private int getFactor(int facIndex) {
        return facIndex;
    }
}
