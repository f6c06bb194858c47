/*
 * Draws one video frame's worth of a template layer, either a mask bitmap or a pre-rendered text
 * bitmap from an InputSettingModel, onto a Canvas. Each layer has an active frame window taken
 * from its start and end offsets. The intro and outro methods split that window into a first 20%
 * intro (grow, fade in, or shrink from ZOOMOUT_WIDTH), a steady middle phase and an optional last
 * 20% outro. They hand the middle phase to noMaskAnimation or noTextAnimation, which apply a
 * scale, overlay or alpha effect driven by the static bitModel and the layer's biteffect string,
 * or otherwise draw the bitmap as is. updateTextCase is a separate string helper that applies one
 * of the TEXT_CASE_* modes.
 */
package fx.xText;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import fx.xText.model.InputSettingModel;
import fx.xfx.BitModel;
import fx.xfx.EffectConst;

import video.videoly.videolycommonad.videolylaservices.MyApp;

public class FullCustomizeConstant {

    /**
     * Alignment keys compared as plain strings; none of the drawing code in this class reads them.
     */
    public static final String TEXT_ALING_LEFT = "left";
    public static final String TEXT_ALING_CENTER = "center";
    public static final String TEXT_ALING_RIGHT = "right";


    /**
     * Keys accepted by updateTextCase; any other non-empty value returns the text unchanged.
     */
    public static final String TEXT_CASE_UPPER = "upper";
    public static final String TEXT_CASE_LOWER = "lower";
    public static final String TEXT_CASE_SENTENCE = "sentence";
    public static final String TEXT_CASE_WORD = "word";

    /**
     * Text animation keys; the drawing methods below are picked by callers, not by these values.
     */
    public static final String TEXT_ANIM_ALPHA = "alpha";
    public static final String TEXT_ANIM_ZOOM = "zoom";
    public static final String TEXT_ANIM_ALPHAZOOM = "alphazoom";
    public static final String TEXT_ANIM_ZOOMOUT = "zoomout";

    /**
     * MASK_ANIM_ALPHA is also the prefix that noMaskAnimation and noTextAnimation test with
     * startsWith to select the alpha effect, so changing its value changes which biteffect strings
     * take that branch.
     */
    public static final String MASK_ANIM_ALPHA = "alpha";
    public static final String MASK_ANIM_ZOOM = "zoom";
    public static final String MASK_ANIM_ALPHAZOOM = "alphazoom";
    public static final String MASK_ANIM_ZOOMOUT = "zoomout";

    /**
     * Shared static state read by noMaskAnimation and noTextAnimation; while it is null, every
     * biteffect string is ignored and the bitmap is drawn plainly.
     */
    public static BitModel bitModel;

    /**
     * Pixel width the zoom-out intro starts from and the zoom-out outro grows toward, whatever the
     * bitmap's own width.
     */
    public static final int ZOOMOUT_WIDTH = 1500;
    public static String FixAnimationCode = "";


    /**
     * Grows the mask from nothing to full size during the intro, shows it through noMaskAnimation
     * in the middle, and shrinks it back during the outro when end animation is on.
     */
    public static void zoomMaskAnimation(InputSettingModel inputSettingModel, Canvas canvas, int currentFrame, int totalFrames) {
        int xOffset = inputSettingModel.getMaskleftN();
        int yOffset = inputSettingModel.getMasktopN();
        // Offsets are halved here, so start 40 and end 240 give a window of frames 20 to 119.
        int timeStart = inputSettingModel.getTimestartoffsetfps() / 2;
        int timeEnd = inputSettingModel.getTimeendoffsetfps() / 2;
        // An end offset of 0 means the layer stays visible until the last frame.
        if (timeEnd == 0) timeEnd = totalFrames;
        int totalAnimFrames = timeEnd - timeStart;

        if (currentFrame >= timeStart && currentFrame < timeEnd) {
            // The intro and outro each take 20% of the window, truncated: a 100-frame window gives
            // 20 frames each.
            int frameAnimation = (int) (totalAnimFrames * 20.0f / 100.0f);
            // Compared against the frame relative to timeStart: with 100 frames and end animation
            // on, the outro starts at relative frame 80. With end animation off it is totalFrames,
            // so the outro only starts once the relative frame reaches totalFrames.
            int endAnimTime = inputSettingModel.isHasendanimation() ? (totalAnimFrames - frameAnimation) : totalFrames;
            // From here on currentFrame counts from the start of the window, not from the start of
            // the video.
            currentFrame = currentFrame - timeStart;

            // Intro phase; relative frames 0 to frameAnimation - 1.
            if (currentFrame < frameAnimation) {
                Bitmap scaledBitmap;
                Paint paint = inputSettingModel.getPaintMask();

                // A 20-pixel margin is added to the mask size before scaling, so the full-size
                // target is slightly larger than the bitmap itself.
                int originalDrawWidth = inputSettingModel.getMaskDrawBitmap().getWidth() + 20;
                int originalDrawHeight = inputSettingModel.getMaskDrawBitmap().getHeight() + 20;

                // Integer division comes first: a 180-pixel mask gives 200 / 20 = 10 pixels per
                // frame, so frame 5 draws 50 wide. A 205 target also steps by 10, topping out at
                // 190 before the middle phase draws it at full size.
                int currentDrawWidth = (originalDrawWidth / frameAnimation) * currentFrame;
                // Height follows the width's ratio: 50 wide on a 200 by 100 target gives 25 high.
                int currentDrawHeight = (currentDrawWidth * originalDrawHeight) / originalDrawWidth;

                // Frame 0 yields width 0, and createScaledBitmap rejects non-positive sizes, so
                // nothing is drawn on that frame.
                if (currentDrawWidth > 0 && currentDrawHeight > 0) {
                    scaledBitmap = Bitmap.createScaledBitmap(inputSettingModel.getMaskDrawBitmap(), currentDrawWidth, currentDrawHeight, true);
                    // Centres the scaled copy on the full-size target: width 50 on 200 draws at
                    // xOffset + 100 - 25 = xOffset + 75.
                    canvas.drawBitmap(scaledBitmap, xOffset + ((originalDrawWidth / 2) - (currentDrawWidth / 2)), yOffset + ((originalDrawHeight / 2) - (currentDrawHeight / 2)), paint);
                    // The scaled copy is a fresh bitmap per frame and is released right after
                    // drawing; the model's mask bitmap is left untouched.
                    scaledBitmap.recycle();
                }
            } else if (currentFrame >= frameAnimation && currentFrame < endAnimTime) {
                // Adds timeStart back to restore the absolute frame, because noMaskAnimation does
                // its own window check on absolute frames.
                noMaskAnimation(inputSettingModel, canvas, currentFrame + timeStart, totalFrames);
            } else if (currentFrame >= endAnimTime) {
                Bitmap scaledBitmap;
                Paint paint = inputSettingModel.getPaintMask();

                int originalDrawWidth = inputSettingModel.getMaskDrawBitmap().getWidth() + 20;
                int originalDrawHeight = inputSettingModel.getMaskDrawBitmap().getHeight() + 20;

                int currentDrawWidth = (originalDrawWidth) - (originalDrawWidth / frameAnimation) * (currentFrame - endAnimTime);
                int currentDrawHeight = (currentDrawWidth * originalDrawHeight) / originalDrawWidth;

                if (currentDrawWidth > 0 && currentDrawHeight > 0) {
                    scaledBitmap = Bitmap.createScaledBitmap(inputSettingModel.getMaskDrawBitmap(), currentDrawWidth, currentDrawHeight, true);
                    canvas.drawBitmap(scaledBitmap, xOffset + ((originalDrawWidth / 2) - (currentDrawWidth / 2)), yOffset + ((originalDrawHeight / 2) - (currentDrawHeight / 2)), paint);
                    scaledBitmap.recycle();
                }
            }

        }
    }

    /**
     * Same phases and sizes as zoomMaskAnimation, but also fades the mask paint's alpha in during
     * the intro and out during the outro.
     */
    public static void zoomAlphaMaskAnimation(InputSettingModel inputSettingModel, Canvas canvas, int currentFrame, int totalFrames) {
        int xOffset = inputSettingModel.getMaskleftN();
        int yOffset = inputSettingModel.getMasktopN();
        int timeStart = inputSettingModel.getTimestartoffsetfps() / 2;
        int timeEnd = inputSettingModel.getTimeendoffsetfps() / 2;
        if (timeEnd == 0) timeEnd = totalFrames;
        int totalAnimFrames = timeEnd - timeStart;

        if (currentFrame >= timeStart && currentFrame < timeEnd) {
            int frameAnimation = (int) (totalAnimFrames * 20.0f / 100.0f);
            int endAnimTime = inputSettingModel.isHasendanimation() ? (totalAnimFrames - frameAnimation) : totalFrames;
            currentFrame = currentFrame - timeStart;

            if (currentFrame < frameAnimation) {
                Bitmap scaledBitmap;
                Paint paint = inputSettingModel.getPaintMask();
                // The model's own mask paint is changed for this draw, so its current alpha is
                // kept and put back after drawing, whether or not anything was drawn.
                int oldtransparency = paint.getAlpha();
                // Integer step again: alpha 255 over 20 frames is 12 per frame, so frame 10 gives
                // 120 and the last intro frame 228 before the middle phase draws at the paint's
                // own alpha.
                int currentTransparency = (oldtransparency / frameAnimation) * currentFrame;
                paint.setAlpha(currentTransparency);

                int originalDrawWidth = inputSettingModel.getMaskDrawBitmap().getWidth() + 20;
                int originalDrawHeight = inputSettingModel.getMaskDrawBitmap().getHeight() + 20;

                int currentDrawWidth = (originalDrawWidth / frameAnimation) * currentFrame;
                int currentDrawHeight = (currentDrawWidth * originalDrawHeight) / originalDrawWidth;

                if (currentDrawWidth > 0 && currentDrawHeight > 0) {

                    scaledBitmap = Bitmap.createScaledBitmap(inputSettingModel.getMaskDrawBitmap(), currentDrawWidth, currentDrawHeight, true);
                    canvas.drawBitmap(scaledBitmap, xOffset + ((originalDrawWidth / 2) - (currentDrawWidth / 2)), yOffset + ((originalDrawHeight / 2) - (currentDrawHeight / 2)), paint);
                    scaledBitmap.recycle();
                    paint.setAlpha(oldtransparency);
                } else {
                    paint.setAlpha(oldtransparency);
                }

            } else if (currentFrame >= frameAnimation && currentFrame < endAnimTime) {
                noMaskAnimation(inputSettingModel, canvas, currentFrame + timeStart, totalFrames);
            } else if (currentFrame >= endAnimTime) {
                Bitmap scaledBitmap;
                Paint paint = inputSettingModel.getPaintMask();
                int oldtransparency = paint.getAlpha();

                // Fades down by the same step: with outro start 80, relative frame 99 gives 255 -
                // 12 * 19 = 27.
                int currentTransparency = oldtransparency - (oldtransparency / frameAnimation) * (currentFrame - endAnimTime);
                paint.setAlpha(currentTransparency);

                int originalDrawWidth = inputSettingModel.getMaskDrawBitmap().getWidth() + 20;
                int originalDrawHeight = inputSettingModel.getMaskDrawBitmap().getHeight() + 20;

                int currentDrawWidth = (originalDrawWidth) - (originalDrawWidth / frameAnimation) * (currentFrame - endAnimTime);
                int currentDrawHeight = (currentDrawWidth * originalDrawHeight) / originalDrawWidth;

                if (currentDrawWidth > 0 && currentDrawHeight > 0) {

                    scaledBitmap = Bitmap.createScaledBitmap(inputSettingModel.getMaskDrawBitmap(), currentDrawWidth, currentDrawHeight, true);
                    canvas.drawBitmap(scaledBitmap, xOffset + ((originalDrawWidth / 2) - (currentDrawWidth / 2)), yOffset + ((originalDrawHeight / 2) - (currentDrawHeight / 2)), paint);
                    scaledBitmap.recycle();
                    paint.setAlpha(oldtransparency);
                } else {
                    paint.setAlpha(oldtransparency);
                }

            }

        }
    }

    /**
     * Fades in while shrinking from ZOOMOUT_WIDTH down to the mask's own size, then in the outro
     * fades out while growing back toward ZOOMOUT_WIDTH.
     */
    public static void zoomOutAlphaMaskAnimation(InputSettingModel inputSettingModel, Canvas canvas, int currentFrame, int totalFrames) {
        int xOffset = inputSettingModel.getMaskleftN();
        int yOffset = inputSettingModel.getMasktopN();
        int timeStart = inputSettingModel.getTimestartoffsetfps() / 2;
        int timeEnd = inputSettingModel.getTimeendoffsetfps() / 2;
        if (timeEnd == 0) timeEnd = totalFrames;
        int totalAnimFrames = timeEnd - timeStart;

        if (currentFrame >= timeStart && currentFrame < timeEnd) {
            int frameAnimation = (int) (totalAnimFrames * 20.0f / 100.0f);
            int endAnimTime = inputSettingModel.isHasendanimation() ? (totalAnimFrames - frameAnimation) : totalFrames;
            currentFrame = currentFrame - timeStart;

            if (currentFrame < frameAnimation) {

                Bitmap scaledBitmap;
                Paint paint = inputSettingModel.getPaintMask();
                int oldtransparency = paint.getAlpha();
                int currentTransparency = (oldtransparency / frameAnimation) * currentFrame;
                paint.setAlpha(currentTransparency);

                // No 20-pixel margin here, so the end of the intro lands on the mask's true size
                // and centring uses the bare bitmap size.
                int originalDrawWidth = inputSettingModel.getMaskDrawBitmap().getWidth();
                int originalDrawHeight = inputSettingModel.getMaskDrawBitmap().getHeight();


                // For a 300-pixel mask over 20 frames the step is (1500 - 300) / 20 = 60, so frame
                // 0 is 1500 wide, frame 10 is 900 and frame 19 is 360.
                int currentDrawWidth = ZOOMOUT_WIDTH - ((ZOOMOUT_WIDTH - originalDrawWidth) / frameAnimation) * currentFrame;
                int currentDrawHeight = (currentDrawWidth * originalDrawHeight) / originalDrawWidth;

                if (currentDrawWidth > 0 && currentDrawHeight > 0) {

                    scaledBitmap = Bitmap.createScaledBitmap(inputSettingModel.getMaskDrawBitmap(), currentDrawWidth, currentDrawHeight, true);
                    // A copy wider than the mask gives a negative centring shift, e.g. 900 on 300
                    // draws at xOffset + 150 - 450 = xOffset - 300, so the copy spills past the
                    // layer's box on every side.
                    canvas.drawBitmap(scaledBitmap, xOffset + ((originalDrawWidth / 2) - (currentDrawWidth / 2)), yOffset + ((originalDrawHeight / 2) - (currentDrawHeight / 2)), paint);
                    scaledBitmap.recycle();
                    paint.setAlpha(oldtransparency);
                } else {
                    paint.setAlpha(oldtransparency);
                }

            } else if (currentFrame >= frameAnimation && currentFrame < endAnimTime) {
                noMaskAnimation(inputSettingModel, canvas, currentFrame + timeStart, totalFrames);
            } else if (currentFrame >= endAnimTime) {

                Bitmap scaledBitmap;
                Paint paint = inputSettingModel.getPaintMask();
                int oldtransparency = paint.getAlpha();
                int currentTransparency = oldtransparency - (oldtransparency / frameAnimation) * (currentFrame - endAnimTime);
                paint.setAlpha(currentTransparency);
                int originalDrawWidth = inputSettingModel.getMaskDrawBitmap().getWidth();
                int originalDrawHeight = inputSettingModel.getMaskDrawBitmap().getHeight();

                // Width rises from the mask's own size by the intro step: with step 60 and outro
                // start 80, relative frame 90 draws 60 * 10 + 300 = 900 wide.
                int currentDrawWidth = (ZOOMOUT_WIDTH - originalDrawWidth) / frameAnimation * (currentFrame - endAnimTime) + (originalDrawWidth);
                int currentDrawHeight = (currentDrawWidth * originalDrawHeight) / originalDrawWidth;

                if (currentDrawWidth > 0 && currentDrawHeight > 0) {

                    scaledBitmap = Bitmap.createScaledBitmap(inputSettingModel.getMaskDrawBitmap(), currentDrawWidth, currentDrawHeight, true);
                    canvas.drawBitmap(scaledBitmap, xOffset + ((originalDrawWidth / 2) - (currentDrawWidth / 2)), yOffset + ((originalDrawHeight / 2) - (currentDrawHeight / 2)), paint);
                    scaledBitmap.recycle();
                    paint.setAlpha(oldtransparency);
                } else {
                    paint.setAlpha(oldtransparency);
                }
            }

        }
    }

    /**
     * Draws the mask for the middle phase. It applies the first matching biteffect ("z#" scale,
     * "a#" overlay, or a prefix equal to MASK_ANIM_ALPHA) and falls back to a plain draw when no
     * effect drew.
     */
    public static void noMaskAnimation(InputSettingModel inputSettingModel, Canvas canvas, int currentFrame, int totalFrames) {
        int timeStart = 0;
        int timeEnd = 0;
        // Unlike the intro and outro methods, this flag selects unhalved offsets, so under it the
        // window is checked against the raw start and end values.
        if (MyApp.getInstance().isT8Rendering) {
            timeStart = inputSettingModel.getTimestartoffsetfps();
            timeEnd = inputSettingModel.getTimeendoffsetfps();
        } else {
            timeStart = inputSettingModel.getTimestartoffsetfps() / 2;
            timeEnd = inputSettingModel.getTimeendoffsetfps() / 2;
        }
        // As in the other methods, an end of 0 keeps the mask until the last frame.
        if (timeEnd == 0) timeEnd = totalFrames;
        int xOffset = inputSettingModel.getMaskleftN();
        int yOffset = inputSettingModel.getMasktopN();

        // Outside the window nothing is drawn, even when an intro or outro method called in.
        if (currentFrame >= timeStart && currentFrame < timeEnd) {
            // Stays true until an effect branch draws; the plain draw at the end only runs while
            // it is still true, so the mask is never drawn twice in one frame.
            boolean isIFX = true;

            String fxInputStr = inputSettingModel.getBiteffect();
            // Effects need both the shared bitModel and a non-empty biteffect; otherwise control
            // falls straight to the plain draw.
            if (bitModel != null && fxInputStr != null && !fxInputStr.equals("")) {
                PointF pF = EffectConst.findMinMaxSValFromFactor();
                // Prefix checks are case-insensitive because the string is lowercased first, but
                // the split below runs on the original string.
                if (fxInputStr.toLowerCase().startsWith("z#")) {// Zooming effect
                    String[] arr = fxInputStr.split("#");
                    if (pF != null) {
                        float maxZoom = 0f;
                        // "z#<value>" gives an explicit maximum zoom; a bare "z#" (or one with
                        // extra '#' parts) uses pF.y instead.
                        if (arr.length == 2) {
                            maxZoom = Float.parseFloat(arr[1]);
                        } else {
                            maxZoom = pF.y;
                        }
                        // Rescales the distance from pF.x so the top of the pF range maps to
                        // maxZoom. For example, pF from 100 to 150 with maxZoom 125 gives
                        // mulFactor 0.5.
                        float mulFactor = (maxZoom - pF.x) / (pF.y - pF.x);
                        float val = (((float) bitModel.eqScalse - 100f)) * (mulFactor);
                        // Result is a percentage of the mask width: with mulFactor 0.5 and
                        // eqScalse 140, val is 100 + 40 * 0.5 = 120, so the mask is drawn 1.2
                        // times its width.
                        val = 100f + val;

                        Bitmap scaledBitmap;
                        Paint paint = inputSettingModel.getPaintMask();

                        float originalDrawWidth = inputSettingModel.getMaskDrawBitmap().getWidth();
                        float originalDrawHeight = inputSettingModel.getMaskDrawBitmap().getHeight();
                        // Height keeps the mask's aspect ratio and both sizes are truncated to int
                        // when scaling.
                        float currentDrawWidth = val * (originalDrawWidth) / 100f;
                        float currentDrawHeight = (currentDrawWidth * originalDrawHeight) / originalDrawWidth;

                        // When pF is null this branch is skipped and isIFX stays true, so the mask
                        // is drawn plainly instead.
                        scaledBitmap = Bitmap.createScaledBitmap(inputSettingModel.getMaskDrawBitmap(), (int) currentDrawWidth, (int) currentDrawHeight, true);
                        canvas.drawBitmap(scaledBitmap, xOffset + (int) ((originalDrawWidth / 2) - (currentDrawWidth / 2)), yOffset + (int) ((originalDrawHeight / 2) - (currentDrawHeight / 2)), paint);
                        scaledBitmap.recycle();
                        isIFX = false;

                    }
                } else if (fxInputStr.toLowerCase().startsWith("a" + "#")) {// Overlay effect
                    String[] arr = fxInputStr.split("#");
                    if (arr.length == 2) {

                        String[] overLayInput = arr[1].split(":");

                        // A mutable ARGB_8888 copy, so the recycle at the end of this branch never
                        // frees the model's own mask bitmap.
                        Bitmap mBitmap = inputSettingModel.getMaskDrawBitmap().copy(Bitmap.Config.ARGB_8888, true);
                        Bitmap overlayBitmap = null;
                        // File names are appended directly to templatePath, so the stored names
                        // must already carry any separator the path needs.
                        if (overLayInput.length == 1) {
                            overlayBitmap = BitmapFactory.decodeFile(MyApp.getInstance().templatePath + overLayInput[0]);
                            int overlayScale = inputSettingModel.getMaskscale();
                            // Mask scale is a percentage; 50 halves the overlay's width and
                            // height, and exactly 100 skips the rescale.
                            if (overlayScale != 100) {
                                float scaleFac = (float) overlayScale / 100f;
                                overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, (int) (overlayBitmap.getWidth() * scaleFac), (int) (overlayBitmap.getHeight() * scaleFac), true);
                            }

                        } else if (overLayInput.length == 2) {
                            // In the two-file form the copied mask from above is replaced by the
                            // decoded base file, which is scaled by the same percentage as the
                            // overlay.
                            mBitmap = BitmapFactory.decodeFile(MyApp.getInstance().templatePath + overLayInput[0]);
                            overlayBitmap = BitmapFactory.decodeFile(MyApp.getInstance().templatePath + overLayInput[1]);
                            int overlayScale = inputSettingModel.getMaskscale();
                            if (overlayScale != 100) {
                                float scaleFac = (float) overlayScale / 100f;
                                mBitmap = Bitmap.createScaledBitmap(mBitmap, (int) (mBitmap.getWidth() * scaleFac), (int) (mBitmap.getHeight() * scaleFac), true);
                                overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, (int) (overlayBitmap.getWidth() * scaleFac), (int) (overlayBitmap.getHeight() * scaleFac), true);
                            }
                        }

                        // eqAlpha is a percentage scaled to 0..255, e.g. 40 gives 102. A value of
                        // -1 leaves alpha at 0, which makes the overlay invisible.
                        float alpha = 0;
                        if (bitModel.eqAlpha != -1) {
                            alpha = bitModel.eqAlpha * 255f / 100f;
                        }

                        Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        paint.setAlpha((int) alpha);
                        // The base is drawn with no paint at full opacity; only the overlay below
                        // uses the computed alpha.
                        canvas.drawBitmap(mBitmap, inputSettingModel.getMaskleftN(), inputSettingModel.getMasktopN(), null);
                        canvas.drawBitmap(overlayBitmap, inputSettingModel.getMaskleftN(), inputSettingModel.getMasktopN(), paint);
                        // Both bitmaps here are owned by this branch (a copy or freshly decoded
                        // files), so releasing them right after drawing frees that memory every
                        // frame.
                        mBitmap.recycle();
                        overlayBitmap.recycle();


                        isIFX = false;
                    }
                } else if (fxInputStr.toLowerCase().startsWith(FullCustomizeConstant.MASK_ANIM_ALPHA)) { //Alpha effect

                    // Any biteffect that starts with the MASK_ANIM_ALPHA key lands here; split
                    // always returns at least one element, so this branch always draws.
                    String[] arr = fxInputStr.split("#");
                    // Alpha is rebuilt every frame from bitModel.eqAlpha, not from the paint's
                    // previous alpha.
                    if (arr.length > 0) {
                        float alpha = 0;
                        if (bitModel.eqAlpha != -1) {
                            alpha = bitModel.eqAlpha * 255f / 100f;
                        }
                        if (arr.length == 2) {
                            String type = arr[1];
                            // A second part of exactly "-1" inverts the alpha, so eqAlpha 40 draws
                            // at 255 - 102 = 153.
                            if (type.equals("-1")) {// reverse alpha
                                alpha = 255f - alpha;
                            }
                        }
                        // This writes straight into the model's mask paint and does not restore
                        // it. The new alpha stays on that paint and becomes the base value the
                        // fade methods read on later frames.
                        Paint paint = inputSettingModel.getPaintMask();
                        paint.setAntiAlias(true);
                        paint.setAlpha((int) alpha);
                        canvas.drawBitmap(inputSettingModel.getMaskDrawBitmap(), inputSettingModel.getMaskleftN(), inputSettingModel.getMasktopN(), paint);
                        isIFX = false;
                    }

                }
            }
            // Plain fallback, skipped when the mask bitmap is missing or has already been
            // recycled.
            if (inputSettingModel.getMaskDrawBitmap() != null)
                if (isIFX && !inputSettingModel.getMaskDrawBitmap().isRecycled())
                    canvas.drawBitmap(inputSettingModel.getMaskDrawBitmap(), xOffset, yOffset, inputSettingModel.getPaintMask());
        }
    }

    /**
     * Fades the unscaled mask in over the intro and out over the outro, using the model's mask
     * paint and restoring its alpha after each draw.
     */
    public static void alphaMaskAnimation(InputSettingModel inputSettingModel, Canvas canvas, int currentFrame, int totalFrames) {
        int xOffset = inputSettingModel.getMaskleftN();
        int yOffset = inputSettingModel.getMasktopN();
        int timeStart = inputSettingModel.getTimestartoffsetfps() / 2;
        int timeEnd = inputSettingModel.getTimeendoffsetfps() / 2;
        if (timeEnd == 0) timeEnd = totalFrames;
        int totalAnimFrames = timeEnd - timeStart;

        if (currentFrame >= timeStart && currentFrame < timeEnd) {
            int frameAnimation = (int) (totalAnimFrames * 20.0f / 100.0f);
            int endAnimTime = inputSettingModel.isHasendanimation() ? (totalAnimFrames - frameAnimation) : totalFrames;
            currentFrame = currentFrame - timeStart;

            if (currentFrame < frameAnimation) {

                Paint paint = inputSettingModel.getPaintMask();
                int oldtransparency = paint.getAlpha();
                // Same integer stepping as the zoom fades: alpha 255 over 20 frames gives 12 per
                // frame.
                int currentTransparency = (oldtransparency / frameAnimation) * currentFrame;
                paint.setAlpha(currentTransparency);
                canvas.drawBitmap(inputSettingModel.getMaskDrawBitmap(), xOffset, yOffset, paint);
                // Restoring matters because the middle phase and later frames read this shared
                // paint's alpha as the full value.
                paint.setAlpha(oldtransparency);

            } else if (currentFrame >= frameAnimation && currentFrame < endAnimTime) {
                noMaskAnimation(inputSettingModel, canvas, currentFrame + timeStart, totalFrames);
            } else if (currentFrame >= endAnimTime) {

                Paint paint = inputSettingModel.getPaintMask();
                int oldtransparency = paint.getAlpha();

                // With step 12 and outro start 80, relative frame 85 draws at 255 - 60 = 195.
                int currentTransparency = oldtransparency - (oldtransparency / frameAnimation) * (currentFrame - endAnimTime);
                paint.setAlpha(currentTransparency);
                canvas.drawBitmap(inputSettingModel.getMaskDrawBitmap(), xOffset, yOffset, paint);
                paint.setAlpha(oldtransparency);
            }

        }
    }

    /**
     * Text counterpart of zoomMaskAnimation, sized from the text bitmap plus the same 20-pixel
     * margin and positioned by the model's text offsets.
     */
    public static void zoomTextAnimation(InputSettingModel inputSettingModel, Canvas canvas, int currentFrame, int totalFrames) {
        int xOffset = inputSettingModel.getxOffset();
        int yOffset = inputSettingModel.getyOffset();
        int timeStart = inputSettingModel.getTimestartoffsetfps() / 2;
        int timeEnd = inputSettingModel.getTimeendoffsetfps() / 2;
        if (timeEnd == 0) timeEnd = totalFrames;
        int totalAnimFrames = timeEnd - timeStart;

        if (currentFrame >= timeStart && currentFrame < timeEnd) {
            int frameAnimation = (int) (totalAnimFrames * 20.0f / 100.0f);
            int endAnimTime = inputSettingModel.isHasendanimation() ? (totalAnimFrames - frameAnimation) : totalFrames;
            currentFrame = currentFrame - timeStart;

            if (currentFrame < frameAnimation) {
                Bitmap scaledBitmap;
                // A fresh paint per frame at full opacity, so the text's blend-mode paint is not
                // used during the intro and outro.
                Paint paint = new Paint();
                paint.setAlpha(255);

                int originalDrawWidth = inputSettingModel.getDrawTextBitmap().getWidth() + 20;
                int originalDrawHeight = inputSettingModel.getDrawTextBitmap().getHeight() + 20;

                int currentDrawWidth = (originalDrawWidth / frameAnimation) * currentFrame;
                int currentDrawHeight = (currentDrawWidth * originalDrawHeight) / originalDrawWidth;

                if (currentDrawWidth > 0 && currentDrawHeight > 0) {
                    scaledBitmap = Bitmap.createScaledBitmap(inputSettingModel.getDrawTextBitmap(), currentDrawWidth, currentDrawHeight, true);
                    canvas.drawBitmap(scaledBitmap, xOffset + ((originalDrawWidth / 2) - (currentDrawWidth / 2)), yOffset + ((originalDrawHeight / 2) - (currentDrawHeight / 2)), paint);
                    scaledBitmap.recycle();
                }
            } else if (currentFrame >= frameAnimation && currentFrame < endAnimTime) {
                noTextAnimation(inputSettingModel, canvas, currentFrame + timeStart, totalFrames);
            } else if (currentFrame >= endAnimTime) {
                Bitmap scaledBitmap;

                Paint paint = new Paint();
                paint.setAlpha(255);

                int originalDrawWidth = inputSettingModel.getDrawTextBitmap().getWidth() + 20;
                int originalDrawHeight = inputSettingModel.getDrawTextBitmap().getHeight() + 20;

                int currentDrawWidth = (originalDrawWidth) - (originalDrawWidth / frameAnimation) * (currentFrame - endAnimTime);
                int currentDrawHeight = (currentDrawWidth * originalDrawHeight) / originalDrawWidth;

                // Unlike the intro branch this only tests for zero; within the outro the width
                // stays positive, since it drops by at most frameAnimation - 1 steps.
                if (currentDrawWidth != 0 && currentDrawHeight != 0) {
                    scaledBitmap = Bitmap.createScaledBitmap(inputSettingModel.getDrawTextBitmap(), currentDrawWidth, currentDrawHeight, true);
                    canvas.drawBitmap(scaledBitmap, xOffset + ((originalDrawWidth / 2) - (currentDrawWidth / 2)), yOffset + ((originalDrawHeight / 2) - (currentDrawHeight / 2)), paint);
                    scaledBitmap.recycle();

                }
            }

        }
    }

    /**
     * Text counterpart of zoomAlphaMaskAnimation, scaling and fading the text bitmap with the same
     * integer steps.
     */
    public static void zoomAlphaTextAnimation(InputSettingModel inputSettingModel, Canvas canvas, int currentFrame, int totalFrames) {
        int xOffset = inputSettingModel.getxOffset();
        int yOffset = inputSettingModel.getyOffset();
        int timeStart = inputSettingModel.getTimestartoffsetfps() / 2;
        int timeEnd = inputSettingModel.getTimeendoffsetfps() / 2;
        if (timeEnd == 0) timeEnd = totalFrames;
        int totalAnimFrames = timeEnd - timeStart;

        if (currentFrame >= timeStart && currentFrame < timeEnd) {
            int frameAnimation = (int) (totalAnimFrames * 20.0f / 100.0f);
            int endAnimTime = inputSettingModel.isHasendanimation() ? (totalAnimFrames - frameAnimation) : totalFrames;
            currentFrame = currentFrame - timeStart;

            if (currentFrame < frameAnimation) {
                Bitmap scaledBitmap;
                Paint paint = new Paint();
                paint.setAlpha(255);
                // The paint is new with alpha set to 255, so oldtransparency is always 255 here
                // and the fade steps are 255 / frameAnimation.
                int oldtransparency = paint.getAlpha();
                int currentTransparency = (oldtransparency / frameAnimation) * currentFrame;
                paint.setAlpha(currentTransparency);

                int originalDrawWidth = inputSettingModel.getDrawTextBitmap().getWidth() + 20;
                int originalDrawHeight = inputSettingModel.getDrawTextBitmap().getHeight() + 20;

                int currentDrawWidth = (originalDrawWidth / frameAnimation) * currentFrame;
                int currentDrawHeight = (currentDrawWidth * originalDrawHeight) / originalDrawWidth;

                if (currentDrawWidth > 0 && currentDrawHeight > 0) {

                    scaledBitmap = Bitmap.createScaledBitmap(inputSettingModel.getDrawTextBitmap(), currentDrawWidth, currentDrawHeight, true);
                    canvas.drawBitmap(scaledBitmap, xOffset + ((originalDrawWidth / 2) - (currentDrawWidth / 2)), yOffset + ((originalDrawHeight / 2) - (currentDrawHeight / 2)), paint);
                    scaledBitmap.recycle();
                    paint.setAlpha(oldtransparency);
                } else {
                    paint.setAlpha(oldtransparency);
                }

            } else if (currentFrame >= frameAnimation && currentFrame < endAnimTime) {
                noTextAnimation(inputSettingModel, canvas, currentFrame + timeStart, totalFrames);
            } else if (currentFrame >= endAnimTime) {
                Bitmap scaledBitmap;
                Paint paint = new Paint();
                paint.setAlpha(255);
                int oldtransparency = paint.getAlpha();

                int currentTransparency = oldtransparency - (oldtransparency / frameAnimation) * (currentFrame - endAnimTime);
                paint.setAlpha(currentTransparency);

                int originalDrawWidth = inputSettingModel.getDrawTextBitmap().getWidth() + 20;
                int originalDrawHeight = inputSettingModel.getDrawTextBitmap().getHeight() + 20;

                int currentDrawWidth = (originalDrawWidth) - (originalDrawWidth / frameAnimation) * (currentFrame - endAnimTime);
                int currentDrawHeight = (currentDrawWidth * originalDrawHeight) / originalDrawWidth;

                if (currentDrawWidth > 0 && currentDrawHeight > 0) {

                    scaledBitmap = Bitmap.createScaledBitmap(inputSettingModel.getDrawTextBitmap(), currentDrawWidth, currentDrawHeight, true);
                    canvas.drawBitmap(scaledBitmap, xOffset + ((originalDrawWidth / 2) - (currentDrawWidth / 2)), yOffset + ((originalDrawHeight / 2) - (currentDrawHeight / 2)), paint);
                    scaledBitmap.recycle();
                    paint.setAlpha(oldtransparency);
                } else {
                    paint.setAlpha(oldtransparency);
                }
            }

        }
    }

    /**
     * Text counterpart of zoomOutAlphaMaskAnimation: it shrinks from ZOOMOUT_WIDTH to the text
     * bitmap's own size while fading in, then grows back toward ZOOMOUT_WIDTH while fading out.
     */
    public static void zoomOutAlphaTextAnimation(InputSettingModel inputSettingModel, Canvas canvas, int currentFrame, int totalFrames) {
        int xOffset = inputSettingModel.getxOffset();
        int yOffset = inputSettingModel.getyOffset();
        int timeStart = inputSettingModel.getTimestartoffsetfps() / 2;
        int timeEnd = inputSettingModel.getTimeendoffsetfps() / 2;
        if (timeEnd == 0) timeEnd = totalFrames;
        int totalAnimFrames = timeEnd - timeStart;

        if (currentFrame >= timeStart && currentFrame < timeEnd) {
            int frameAnimation = (int) (totalAnimFrames * 20.0f / 100.0f);
            int endAnimTime = inputSettingModel.isHasendanimation() ? (totalAnimFrames - frameAnimation) : totalFrames;
            currentFrame = currentFrame - timeStart;

            if (currentFrame < frameAnimation) {
                Bitmap scaledBitmap;
                Paint paint = new Paint();
                paint.setAlpha(255);
                int oldtransparency = paint.getAlpha();

                int currentTransparency = (oldtransparency / frameAnimation) * currentFrame;
                paint.setAlpha(currentTransparency);

                int originalDrawWidth = inputSettingModel.getDrawTextBitmap().getWidth();
                int originalDrawHeight = inputSettingModel.getDrawTextBitmap().getHeight();

                // For a 500-pixel text bitmap over 20 frames the step is (1500 - 500) / 20 = 50,
                // so frame 4 draws 1300 wide.
                int currentDrawWidth = ZOOMOUT_WIDTH - ((ZOOMOUT_WIDTH - originalDrawWidth) / frameAnimation) * currentFrame;
                int currentDrawHeight = (currentDrawWidth * originalDrawHeight) / originalDrawWidth;

                if (currentDrawWidth > 0 && currentDrawHeight > 0) {
                    scaledBitmap = Bitmap.createScaledBitmap(inputSettingModel.getDrawTextBitmap(), currentDrawWidth, currentDrawHeight, true);
                    canvas.drawBitmap(scaledBitmap, xOffset + ((originalDrawWidth / 2) - (currentDrawWidth / 2)), yOffset + ((originalDrawHeight / 2) - (currentDrawHeight / 2)), paint);
                    scaledBitmap.recycle();
                    paint.setAlpha(oldtransparency);
                } else {
                    paint.setAlpha(oldtransparency);
                }


            } else if (currentFrame >= frameAnimation && currentFrame < endAnimTime) {
                noTextAnimation(inputSettingModel, canvas, currentFrame + timeStart, totalFrames);
            } else if (currentFrame >= endAnimTime) {
                Bitmap scaledBitmap;

                Paint paint = new Paint();
                paint.setAlpha(255);
                int oldtransparency = paint.getAlpha();
                int currentTransparency = oldtransparency - (oldtransparency / frameAnimation) * (currentFrame - endAnimTime);
                paint.setAlpha(currentTransparency);
                int originalDrawWidth = inputSettingModel.getDrawTextBitmap().getWidth();
                int originalDrawHeight = inputSettingModel.getDrawTextBitmap().getHeight();

                // Grows from the text width by the intro step: with step 50 and outro start 80,
                // relative frame 84 draws 700 wide.
                int currentDrawWidth = (ZOOMOUT_WIDTH - originalDrawWidth) / frameAnimation * (currentFrame - endAnimTime) + (originalDrawWidth);
                int currentDrawHeight = (currentDrawWidth * originalDrawHeight) / originalDrawWidth;

                if (currentDrawWidth > 0 && currentDrawHeight > 0) {
                    scaledBitmap = Bitmap.createScaledBitmap(inputSettingModel.getDrawTextBitmap(), currentDrawWidth, currentDrawHeight, true);
                    canvas.drawBitmap(scaledBitmap, xOffset + ((originalDrawWidth / 2) - (currentDrawWidth / 2)), yOffset + ((originalDrawHeight / 2) - (currentDrawHeight / 2)), paint);
                    scaledBitmap.recycle();
                    paint.setAlpha(oldtransparency);
                } else {
                    paint.setAlpha(oldtransparency);
                }
            }

        }
    }

    /**
     * Draws the text for the middle phase. It supports only the "z#" scale and the
     * MASK_ANIM_ALPHA-prefixed alpha effects, and otherwise draws with the text's blend-mode
     * paint.
     */
    public static void noTextAnimation(InputSettingModel inputSettingModel, Canvas canvas, int currentFrame, int totalFrames) {
        int timeStart = 0;
        int timeEnd = 0;
        // Same unhalved-offset switch as noMaskAnimation.
        if (MyApp.getInstance().isT8Rendering) {
            timeStart = inputSettingModel.getTimestartoffsetfps();
            timeEnd = inputSettingModel.getTimeendoffsetfps();
        } else {
            timeStart = inputSettingModel.getTimestartoffsetfps() / 2;
            timeEnd = inputSettingModel.getTimeendoffsetfps() / 2;
        }
        if (timeEnd == 0) timeEnd = totalFrames;
        int xOffset = inputSettingModel.getxOffset();
        int yOffset = inputSettingModel.getyOffset();

        // The window check runs on absolute frames, which is why the intro and outro methods add
        // timeStart back before calling in.
        if (currentFrame >= timeStart && currentFrame < timeEnd) {
            boolean isIFX = true;
            String fxInputStr = inputSettingModel.getBiteffect();
            if (bitModel != null && fxInputStr != null && !fxInputStr.equals("")) {
                PointF pF = EffectConst.findMinMaxSValFromFactor();
                // Same percentage computation as the mask version: maxZoom from "z#<value>" or
                // pF.y, and val = 100 + (eqScalse - 100) * mulFactor.
                if (fxInputStr.toLowerCase().startsWith("z#")) {// scale effect
                    String[] arr = fxInputStr.split("#");
                    if (pF != null) {
                        float maxZoom = 0f;
                        if (arr.length == 2) {
                            maxZoom = Float.parseFloat(arr[1]);
                        } else {
                            maxZoom = pF.y;
                        }

                        float mulFactor = (maxZoom - pF.x) / (pF.y - pF.x);
                        float val = (((float) bitModel.eqScalse - 100f)) * (mulFactor);
                        val = 100f + val;

                        Bitmap scaledBitmap;
                        // A null paint draws the scaled text with default settings, so the
                        // blend-mode paint does not apply while this effect runs.
                        Paint paint = null;
                        float originalDrawWidth = inputSettingModel.getDrawTextBitmap().getWidth();
                        float originalDrawHeight = inputSettingModel.getDrawTextBitmap().getHeight();

                        float currentDrawWidth = val * (originalDrawWidth) / 100f;
                        float currentDrawHeight = (currentDrawWidth * originalDrawHeight) / originalDrawWidth;

                        scaledBitmap = Bitmap.createScaledBitmap(inputSettingModel.getDrawTextBitmap(), (int) currentDrawWidth, (int) currentDrawHeight, true);
                        canvas.drawBitmap(scaledBitmap, xOffset + (int) ((originalDrawWidth / 2) - (currentDrawWidth / 2)), yOffset + (int) ((originalDrawHeight / 2) - (currentDrawHeight / 2)), paint);
                        scaledBitmap.recycle();
                        isIFX = false;
                    }
                } else if (fxInputStr.toLowerCase().startsWith(FullCustomizeConstant.MASK_ANIM_ALPHA)) { // Alpha Effect
                    // An "a#" overlay string is not handled for text; it neither matches this
                    // prefix nor the scale prefix, so the text falls through to the plain draw.
                    String[] arr = fxInputStr.split("#");
                    if (arr.length > 0) {
                        float alpha = 0;
                        if (bitModel.eqAlpha != -1) {
                            alpha = bitModel.eqAlpha * 255f / 100f;
                        }
                        if (arr.length == 2) {
                            String type = arr[1];
                            if (type.equals("-1")) {// reverse alpha
                                alpha = 255f - alpha;
                            }
                        }
                        // Sets the alpha on the model's blend-mode paint and leaves it there, so
                        // the plain fallback on later frames draws with that alpha too.
                        Paint paint = inputSettingModel.getPaintTextBlendMode();
                        paint.setAntiAlias(true);
                        paint.setAlpha((int) alpha);
                        canvas.drawBitmap(inputSettingModel.getDrawTextBitmap(), inputSettingModel.getxOffset(), inputSettingModel.getyOffset(), paint);
                        isIFX = false;
                    }
                }
            }

            // Plain fallback; skipped for a missing or recycled text bitmap.
            if (inputSettingModel.getDrawTextBitmap() != null)
                if (isIFX && !inputSettingModel.getDrawTextBitmap().isRecycled())
                    canvas.drawBitmap(inputSettingModel.getDrawTextBitmap(), xOffset, yOffset, inputSettingModel.getPaintTextBlendMode());
        }
    }

    /**
     * Fades the unscaled text bitmap in and out around the middle phase, using a fresh
     * full-opacity paint, so oldtransparency is always 255.
     */
    public static void alphaTextAnimation(InputSettingModel inputSettingModel, Canvas canvas, int currentFrame, int totalFrames) {
        int xOffset = inputSettingModel.getxOffset();
        int yOffset = inputSettingModel.getyOffset();
        int timeStart = inputSettingModel.getTimestartoffsetfps() / 2;
        int timeEnd = inputSettingModel.getTimeendoffsetfps() / 2;
        if (timeEnd == 0) timeEnd = totalFrames;
        int totalAnimFrames = timeEnd - timeStart;

        if (currentFrame >= timeStart && currentFrame < timeEnd) {

            int frameAnimation = (int) (totalAnimFrames * 20.0f / 100.0f);
            int endAnimTime = inputSettingModel.isHasendanimation() ? (totalAnimFrames - frameAnimation) : totalFrames;
            currentFrame = currentFrame - timeStart;

            if (currentFrame < frameAnimation) {



                // The text's blend-mode paint is not used here, so any blend mode it carries does
                // not apply during the fades.
                Paint paint = new Paint();
                paint.setAlpha(255);
                int oldtransparency = paint.getAlpha();
                int currentTransparency = (oldtransparency / frameAnimation) * currentFrame;
                paint.setAlpha(currentTransparency);

                canvas.drawBitmap(inputSettingModel.getDrawTextBitmap(), xOffset, yOffset, paint);
                paint.setAlpha(oldtransparency);
            } else if (currentFrame >= frameAnimation && currentFrame < endAnimTime) {
                noTextAnimation(inputSettingModel, canvas, currentFrame + timeStart, totalFrames);
            } else if (currentFrame >= endAnimTime) {

                Paint paint = new Paint();
                paint.setAlpha(255);
                int oldtransparency = paint.getAlpha();

                int currentTransparency = oldtransparency - (oldtransparency / frameAnimation) * (currentFrame - endAnimTime);
                paint.setAlpha(currentTransparency);
                canvas.drawBitmap(inputSettingModel.getDrawTextBitmap(), xOffset, yOffset, paint);
                paint.setAlpha(oldtransparency);
            }
        }
    }

    /**
     * Returns the text in the requested case; null or empty text gives an empty string, and an
     * unknown or empty mode returns the text unchanged.
     */
    public static String updateTextCase(String text, String textCase) {
        // Checked outside the try so a null text returns "" rather than null.
        if (text == null) {
            return "";
        }
        try {
            if (text.length() == 0) {
                return "";
            }
            // A null textCase throws here; the exception is caught below and the text comes back
            // unchanged.
            if (textCase.equals("")) {
                return text;
            }
            if (textCase.equals(FullCustomizeConstant.TEXT_CASE_LOWER)) {
                return text.toLowerCase();
            } else if (textCase.equals(FullCustomizeConstant.TEXT_CASE_UPPER)) {
                return text.toUpperCase();
            } else if (textCase.equals(FullCustomizeConstant.TEXT_CASE_SENTENCE)) {
                // Only the first character is raised and everything after it is lowered, so "hELLO
                // wORLD" becomes "Hello world". A one-character text is returned unchanged.
                if (text.length() > 1) {
                    String n1 = text.substring(0, 1).toUpperCase();
                    String n2 = text.substring(1).toLowerCase();
                    text = n1 + n2;
                }
                return text;
            } else if (textCase.equals(FullCustomizeConstant.TEXT_CASE_WORD)) {
                // Splits on single spaces. Runs of spaces inside the text survive as empty pieces,
                // but trailing spaces are dropped by split.
                String[] strArry = text.split(" ");
                String text1 = "";
                for (int i = 0; i < strArry.length; i++) {
                    String ss = strArry[i];
                    // Each piece gets a capital first letter and a lowercase rest, so "hello
                    // WORLD" becomes "Hello World".
                    if (ss.length() > 1) {
                        String n1 = ss.substring(0, 1).toUpperCase();
                        String n2 = ss.substring(1).toLowerCase();
                        ss = n1 + n2;
                    } else if (ss.length() == 1) {
                        String n1 = ss.toUpperCase();
                        ss = n1;
                    } else if (ss.length() == 0) {
                        ss = "";
                    }
                    // Joins with single spaces, but only once text1 holds something, so leading
                    // empty pieces from leading spaces are dropped: " ab" comes back as "Ab".
                    if (text1.equals("")) {
                        text1 = ss;
                    } else {
                        text1 = text1 + " " + ss;
                    }
                }

                return text1;

            } else {
                // An unrecognised mode leaves the text as it is.
                return text;
            }
        } catch (Exception ex) {

        }
        // Reached only after an exception; returns the input text in its original case.
        return text;

    }

}
