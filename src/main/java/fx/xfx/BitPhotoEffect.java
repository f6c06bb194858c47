/*
 * Draws each frame from the per-frame entries in EffectConst.bitModelArrayList, looked up by
 * LastFactor plus the step. When a frame has an entry, a grayscale copy of the bottom layer and
 * the top layer are both scaled by its percentage and centred, and the top one is drawn over the
 * gray one with the entry's alpha. Otherwise the top image is drawn as is. initBitmaps must run
 * before getMask, because it builds the gray copy.
 */
package fx.xfx;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.image.BitmapEffects;
import app.image.BitmapLayer;

public class BitPhotoEffect extends Effect {
    static final float ZOOMCENTER = 0.5f;


    int effectLevel = 4;
    /**
     * Added to each step before the lookup in bitModelArrayList.
     */
    int LastFactor;
    Bitmap grayBitmap;

    @Override
    public void initBitmaps(BitmapLayer topBitmapModel, BitmapLayer bottombitmapModel) {
        initpaint();
        grayBitmap = BitmapEffects.toGrayscale(bottombitmapModel.image);
    }

    @Override
    public Bitmap getMask(BitmapLayer topBitmapModel, BitmapLayer bottombitmapModel, int factor) {
        Bitmap bitmapMask = Bitmap.createBitmap(EffectConst.VIDEO_WIDTH, EffectConst.VIDEO_HEIGHT, Bitmap.Config.ARGB_8888);
        drawZoom(topBitmapModel, new Canvas(bitmapMask), factor);
        return bitmapMask;
    }


    public BitPhotoEffect initpaint() {
        paint.setColor(0xFF000000);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        return this;
    }

    @Override
    public void setTotleFactor(int factors) {
        TotleFactor = factors;
    }

    public void setLastFactor(int lastFactor) {
        LastFactor = lastFactor;
    }

    private void drawZoom(BitmapLayer Imgmodel, Canvas foreground, int facIndex) {
        foreground.save();
        camera.save();
        camera.getMatrix(matrix);
        camera.restore();
        // With LastFactor 20 and step 3, the entry for frame 23 is used.
        int time = getFactor(LastFactor + facIndex);
        BitModel bitModel = EffectConst.findBitModelFromFactor(time);
        if(bitModel!= null) {
            // Defaults used when a field is -1: full opacity and the full video size.
            float aVal = 255f, sval = EffectConst.VIDEO_WIDTH;
            float sval1 = EffectConst.VIDEO_HEIGHT;
            if (bitModel.eqAlpha != -1) {
                aVal = bitModel.eqAlpha * 255f / 100f;
            }
            if (bitModel.eqScalse != -1) {
                // eqScalse is a percent of the video width, and the height keeps the video aspect;
                // for example, 50 on 720x1280 gives 360x640.
                sval = EffectConst.VIDEO_WIDTH * bitModel.eqScalse / 100f;
                sval1 = sval  * EffectConst.VIDEO_HEIGHT / EffectConst.VIDEO_WIDTH;
            }
            Bitmap tempBit = Bitmap.createScaledBitmap(grayBitmap,(int)sval,(int)sval1,true);
            Bitmap cubeBit = Bitmap.createScaledBitmap(Imgmodel.image,(int)sval,(int)sval1,true);
            Paint alphaNewp = new Paint();
            alphaNewp.setAntiAlias(true);
            alphaNewp.setAlpha((int)aVal);

            // Center the scaled bitmaps over the original frame
            int xxx = 0, yyy = 0;
            float dw = 0f;
            xxx = tempBit.getWidth() / 2 - grayBitmap.getWidth() / 2;
            dw += xxx;
            // The offset is half the size difference, negated. A 360-wide copy over a 720-wide
            // gray bitmap gives -(180 - 360) = 180.
            dw = -dw;

            float dh = 0f;
            yyy = tempBit.getHeight() / 2 - grayBitmap.getHeight() / 2;
            dh += yyy;
            dh = -dh;
            foreground.drawBitmap(tempBit, dw, dh, null);

            foreground.drawBitmap(cubeBit, dw, dh, alphaNewp);
            // The scaled copies are built on each call and freed once drawn.
            tempBit.recycle();
            cubeBit.recycle();
        }else{
            foreground.drawBitmap(Imgmodel.image, matrix, paint);
        }

    }

    private int getFactor(int facIndex) {
        return facIndex;
    }
}
