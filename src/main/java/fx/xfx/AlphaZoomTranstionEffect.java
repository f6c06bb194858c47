/*
 * Cross-fade like the plain alpha transition, except that the outgoing bottom-layer image also
 * grows at each step while it fades. The top-layer image is drawn unscaled with alpha rising over
 * TotleFactor steps. The bottom one is then scaled about the point set by zoomarea and drawn over
 * it with falling alpha.
 */
package fx.xfx;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import app.image.BitmapLayer;

public class AlphaZoomTranstionEffect extends Effect {
    static final float ZOOMCENTER = 0.5f;
    /**
     * Fraction of the width and height that stays fixed while zooming; 0.5 zooms about the centre.
     */
    public float zoomarea = ZOOMCENTER;

    public AlphaZoomTranstionEffect() {
    }

    @Override
    public void initBitmaps(BitmapLayer topBitmapModel, BitmapLayer bottombitmapModel) {
        initpaint();
    }

    @Override
    public Bitmap getMask(BitmapLayer topBitmapModel, BitmapLayer bottombitmapModel, int factor) {
        Bitmap bitmapMask = Bitmap.createBitmap(EffectConst.VIDEO_WIDTH, EffectConst.VIDEO_HEIGHT, Bitmap.Config.ARGB_8888);
        drawAlphaTansition(bottombitmapModel.image, topBitmapModel.image, new Canvas(bitmapMask), factor);
        return bitmapMask;
    }

    @Override
    public void setTotleFactor(int factors) {
        TotleFactor = factors;
    }

    public AlphaZoomTranstionEffect initpaint() {
        paint.setColor(0xFF000000);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        return this;
    }


    private void drawAlphaTansition(Bitmap headBitMap, final Bitmap footBitmap, Canvas foreground, int facIndex) {
        foreground.save();
        camera.save();
        camera.getMatrix(matrix);
        camera.restore();
        int time = getFactor(facIndex);
        Paint alphaNewp = new Paint();
        alphaNewp.setAlpha(255 * time / TotleFactor);

        Paint alphaOldp = new Paint();
        alphaOldp.setAlpha(255 * (TotleFactor - time) / TotleFactor);

        foreground.drawBitmap(footBitmap, new Matrix(), alphaNewp);

        // Fading-out bitmap zooms in around zoomarea
        float scale = 1f + 0.055f * time;
        // The scale grows by 5.5% per step, so step 10 gives 1.55.
        matrix.setScale(scale, scale);
        float dw = headBitMap.getWidth() - headBitMap.getWidth() * scale;
        float dh = headBitMap.getHeight() - headBitMap.getHeight() * scale;
        // The translation keeps the zoomarea point in place. For a 720-wide image at scale 1.5, dw
        // = -360 and tranX = -180, so x = 360 maps to 360*1.5 - 180 = 360.
        float tranX = dw * zoomarea;
        float tranY = dh * zoomarea;
        matrix.postTranslate(tranX, tranY);
        foreground.drawBitmap(headBitMap, matrix, alphaOldp);

    }

    private int getFactor(int facIndex) {
        return facIndex;
    }
}
