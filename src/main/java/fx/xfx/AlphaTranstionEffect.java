/*
 * Cross-fades between two layers. For step factor out of TotleFactor, the top layer image is drawn
 * with rising opacity, and the bottom layer image is drawn over it with falling opacity, onto a
 * new video-sized bitmap. setTotleFactor must be given a non-zero count before getMask, since both
 * alphas divide by it.
 */
package fx.xfx;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.image.BitmapLayer;

public class AlphaTranstionEffect extends Effect {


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

    public AlphaTranstionEffect initpaint() {
        paint.setColor(0xFF000000);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        return this;
    }


    private void drawAlphaTansition(Bitmap headBitMap, final Bitmap footBitmap, Canvas foreground, int factor) {
        foreground.save();
        camera.save();
        // Copies the camera's current transform into the shared matrix, which both draws below
        // use.
        camera.getMatrix(matrix);
        camera.restore();
        int time = getFactor(factor);
        Paint alphaNewp = new Paint();
        // With TotleFactor 10 and factor 3, the incoming image gets 255*3/10 = 76 and the outgoing
        // one 255*7/10 = 178, because the multiply is done before the integer divide.
        alphaNewp.setAlpha(255 * time / TotleFactor);

        Paint alphaOldp = new Paint();
        alphaOldp.setAlpha(255 * (TotleFactor - time) / TotleFactor);

        foreground.drawBitmap(footBitmap, matrix, alphaNewp);
        foreground.drawBitmap(headBitMap, matrix, alphaOldp);

    }

    private int getFactor(int facIndex) {
        return facIndex;
    }
}
