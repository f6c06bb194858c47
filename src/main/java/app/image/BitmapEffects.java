/*
 * Image effects for photo and template layers, built from Canvas drawing with Porter-Duff modes,
 * colour matrices and RenderScript blur. blendWithMode is the shared compositing step. applyBlend
 * and applyLayerSpec choose an overlay or a tint by effect name, load overlays through
 * loadOverlayBitmap, and blend them onto the layer, which is first greyed or blurred when asked.
 * applyColorTint screens a solid colour over the layer. The other helpers add outlines and glows,
 * cut masks, pad sizes, build before/after comparisons and write PNGs. duplicateWithTint,
 * applyMask and a successful saveBitmap recycle bitmaps passed in, so callers must not use those
 * bitmaps afterwards.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.core.content.ContextCompat;

import fx.json.ThemeEffectJson;
import app.data.TemplateConfig;

import app.res.ColorIds;

import fx.xfx.EffectConst;

import app.bitmap.BitmapLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import video.videoly.videolycommonad.videolylaservices.MyApp;

public abstract class BitmapEffects {

    /**
     * Draws base unchanged at the origin, then draws blend at the origin with the given
     * Porter-Duff mode, so blend is the source and base the destination. The result takes the
     * larger size in each dimension: 100x50 and 80x70 give 100x70, and any area outside base
     * starts transparent. Returns null if the bitmap cannot be created; an exception after that
     * returns what was drawn so far.
     */
    public static Bitmap blendWithMode(Bitmap base, Bitmap blend, PorterDuff.Mode mode) {
        Bitmap result = null;
        try {
            int width = base.getWidth() >= blend.getWidth() ? base.getWidth() : blend.getWidth();
            int height = base.getHeight() >= blend.getHeight() ? base.getHeight() : blend.getHeight();
            Bitmap.Config newBitmapConfig = base.getConfig();
            // getConfig can return null for bitmaps whose format has no public config, and
            // ARGB_8888 is used in that case.
            if (newBitmapConfig == null) {
                newBitmapConfig = Bitmap.Config.ARGB_8888;
            }
            result = Bitmap.createBitmap(width, height, newBitmapConfig);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(base, 0, 0, null);
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(mode));
            canvas.drawBitmap(blend, 0, 0, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // shadow

    public static Bitmap addDropShadow(Bitmap src, String mSColor, float mS, String mBColor, float mB, float offX, float offY) {

        // Base bitmap
        Bitmap bImg = src;
        // Nothing is drawn when neither the outline width mS nor the blur radius mB is positive.
        // The source itself is returned, not a copy, so recycling the result also recycles the
        // source.
        if (mS <= 0 && mB <= 0) {
            return bImg;
        }
        // Adjust width and height according to depth
        float dp = 2 * Math.max(mS, mB);
        // The canvas grows by twice the larger of mS and mB plus the absolute offset, and the
        // source sits at half that margin. Example: a 100x80 source with mS 3, mB 5, offX 4 and
        // offY -2 gives dp 10, wDp 14, hDp 12, a 114x92 result, the source at (7, 6) and the glow
        // at (11, 4).
        float wDp = Math.abs(offX) + dp;
        float hDp = Math.abs(offY) + dp;
        int w = (int) (bImg.getWidth() + wDp);
        int h = (int) (bImg.getHeight() + hDp);
        float hW = wDp / 2;
        float hH = hDp / 2;
        // Result bitmap
        Bitmap res = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas tmpCanvas = new Canvas(res);
        Paint tmpPaint = null;
        Bitmap eBmp;
        try {
            // extractAlpha yields an alpha-only mask, so drawing it with a coloured paint paints
            // that colour in the source's shape. If extraction fails, the untouched source is
            // returned.
            eBmp = bImg.extractAlpha();
        } catch (Exception e) {
            e.printStackTrace();
            return bImg;
        }

        // Glow: the mask is blurred by radius mB, coloured with mBColor and shifted by the offset.
        // Color.parseColor throws IllegalArgumentException for an unparseable string, and catching
        // it skips only this layer.
        if (mB > 0 && eBmp != null && mBColor != null) {
            try {
                int mainColor = Color.parseColor(mBColor);
                tmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                tmpPaint.setColor(mainColor);
                tmpPaint.setMaskFilter(new BlurMaskFilter(mB, BlurMaskFilter.Blur.NORMAL));
                tmpCanvas.drawBitmap(eBmp, hW + offX, hH + offY, tmpPaint);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Outline: the alpha mask drawn at the eight neighbouring offsets
        if (mS > 0 && eBmp != null && mSColor != null) {
            // Each copy sits mS pixels away from the centre position, so together the copies form
            // a solid border about mS wide around the shape. The outline is drawn after the glow,
            // so it covers the glow where they overlap.
            try {
                int mainColor = Color.parseColor(mSColor);
                tmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                tmpPaint.setColor(mainColor);
                tmpCanvas.drawBitmap(eBmp, hW - mS, hH - mS, tmpPaint);
                tmpCanvas.drawBitmap(eBmp, hW, hH - mS, tmpPaint);
                tmpCanvas.drawBitmap(eBmp, hW + mS, hH - mS, tmpPaint);
                tmpCanvas.drawBitmap(eBmp, hW - mS, hH, tmpPaint);
                tmpCanvas.drawBitmap(eBmp, hW + mS, hH, tmpPaint);
                tmpCanvas.drawBitmap(eBmp, hW - mS, hH + mS, tmpPaint);
                tmpCanvas.drawBitmap(eBmp, hW, hH + mS, tmpPaint);
                tmpCanvas.drawBitmap(eBmp, hW + mS, hH + mS, tmpPaint);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Draw the original bitmap on top
        tmpCanvas.drawBitmap(bImg, hW, hH, null);
        // The mask is needed only for drawing and is freed here; the source is not recycled.
        eBmp.recycle();
        return res;
    }


    /**
     * Blurs with RenderScript's intrinsic Gaussian blur into a new ARGB_8888 bitmap of the same
     * size. ScriptIntrinsicBlur accepts radii above 0 up to 25, and the callers in this class pass
     * the maximum of 25. U8_4 means four unsigned bytes per pixel, so the input is expected in a
     * 4-byte-per-pixel config to match the output allocation.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, int radius, Context context) {
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);


        // Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(context);
        try {

        // Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blueprint = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        final Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
        final Allocation allOut = Allocation.createFromBitmap(rs, outputBitmap);

        blueprint.setRadius(radius);
        blueprint.setInput(allIn);
        // forEach runs the blur over every output cell; copyTo then moves the result from the
        // allocation back into outputBitmap's pixels.
        blueprint.forEach(allOut);

        allOut.copyTo(outputBitmap);

        } finally {
            // The context is destroyed in finally, so it is released even when the script throws;
            // the exception still propagates to the caller.
            rs.destroy();
        }

        return outputBitmap;
    }

    /**
     * Builds an image twice the input's width: the input as-is on the left and, on the right, the
     * same shape filled with the tint colour. SRC_IN keeps the colour only where the input has
     * alpha. Example: a 300x400 input gives a 600x400 result. The input is recycled, so it must
     * not be used afterwards.
     */
    public static Bitmap duplicateWithTint(Context activity, Bitmap segmentedForegroundBitmap) {

        Bitmap copyBitmap = Bitmap.createBitmap(segmentedForegroundBitmap.getWidth() * 2, segmentedForegroundBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Paint mPaint = new Paint();
        mPaint.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(activity, ColorIds.tint), PorterDuff.Mode.SRC_IN));

        Canvas mCanvas = new Canvas(copyBitmap);
        // The white fill shows through wherever either copy is transparent.
        mCanvas.drawColor(Color.WHITE);
        mCanvas.drawBitmap(segmentedForegroundBitmap, 0, 0, null);

        // tinted copy on the right half
        mCanvas.drawBitmap(segmentedForegroundBitmap, segmentedForegroundBitmap.getWidth(), 0, mPaint);
        mCanvas.save();
        segmentedForegroundBitmap.recycle();

        return copyBitmap;
    }

    /**
     * Blurs through blurBitmap, using the application context from MyApp.
     */
    public static Bitmap blur(Bitmap input, int blurRadius, boolean isDuplicate) {
        return blurBitmap(input, blurRadius, MyApp.getAppContext());
    }

    /**
     * Greyscale and blur run first when asked. effectName then picks the effect, and value names
     * either the overlay file, appended to durationPath, or the tint for "color". When an overlay
     * cannot be loaded, the preprocessed bitmap itself is returned rather than a copy, and an
     * unknown effect name also returns it unchanged.
     */
    public static Bitmap applyBlend(Bitmap cUserBitmap, String effectName, String value, boolean isGrayScale, boolean isBlur, String durationPath) {

        Bitmap b;
        Bitmap c = null;
        if (isGrayScale) {
            cUserBitmap = toGrayscale(cUserBitmap);
        }
        if (isBlur) {
            cUserBitmap = blur(cUserBitmap, 25, true);
        }
        switch (effectName) {
            case "addoverlay":

                // addoverlay draws the overlay with ordinary alpha compositing onto a same-size
                // canvas. The other overlay cases below go through blendWithMode, whose result can
                // be larger when the overlay is.
                b = loadOverlayBitmap(cUserBitmap, durationPath, value);
                if (b != null) {
                    c = Bitmap.createBitmap(cUserBitmap.getWidth(), cUserBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(c);
                    canvas.drawBitmap(cUserBitmap, new Matrix(), null);
                    canvas.drawBitmap(b, new Matrix(), null);
                    canvas.save();
                } else {
                    return cUserBitmap;
                }
                break;
            case "add":
                b = loadOverlayBitmap(cUserBitmap, durationPath, value);
                if (b != null) {
                    c = blendWithMode(cUserBitmap, b, PorterDuff.Mode.ADD);
                } else {
                    return cUserBitmap;
                }
                break;
            case "darken":
                b = loadOverlayBitmap(cUserBitmap, durationPath, value);
                if (b != null) {
                    c = blendWithMode(cUserBitmap, b, PorterDuff.Mode.DARKEN);
                } else {
                    return cUserBitmap;
                }
                break;
            case "multiply":
                b = loadOverlayBitmap(cUserBitmap, durationPath, value);
                if (b != null) {
                    c = blendWithMode(cUserBitmap, b, PorterDuff.Mode.MULTIPLY);
                } else {
                    return cUserBitmap;
                }
                break;
            case "lighten":
                b = loadOverlayBitmap(cUserBitmap, durationPath, value);
                if (b != null) {
                    c = blendWithMode(cUserBitmap, b, PorterDuff.Mode.LIGHTEN);
                } else {
                    return cUserBitmap;
                }
                break;
            case "screen":
                b = loadOverlayBitmap(cUserBitmap, durationPath, value);
                if (b != null) {
                    c = blendWithMode(cUserBitmap, b, PorterDuff.Mode.SCREEN);
                } else {
                    return cUserBitmap;
                }
                break;
            case "overlay":
                b = loadOverlayBitmap(cUserBitmap, durationPath, value);
                if (b != null) {
                    c = blendWithMode(cUserBitmap, b, PorterDuff.Mode.OVERLAY);
                } else {
                    return cUserBitmap;
                }
                break;
            case "gray":
                c = toGrayscale(cUserBitmap);
                break;
            case "color":
                // Each named colour is screened over the image by applyColorTint; an unknown name
                // uses the same colour as "gray".
                switch (value) {
                    case "yellow":
                        return applyColorTint(cUserBitmap, Color.parseColor("#dba73b"));
                    case "red":
                        return applyColorTint(cUserBitmap, Color.parseColor("#ff3855"));
                    case "sky":
                        return applyColorTint(cUserBitmap, Color.parseColor("#47c0ff"));
                    case "gray":
                        return applyColorTint(cUserBitmap, Color.parseColor("#363636"));
                    case "cyan":
                        return applyColorTint(cUserBitmap, Color.parseColor("#25ddbb"));
                    case "blue":
                        return applyColorTint(cUserBitmap, Color.parseColor("#4fc3ff"));
                    case "orange":
                        return applyColorTint(cUserBitmap, Color.parseColor("#ff3e20"));
                    default:
                        return applyColorTint(cUserBitmap, Color.parseColor("#363636"));
                }
            case "blur":
                c = blur(cUserBitmap, 25, true);
                break;
            default:
                c = cUserBitmap;
                break;
        }
        return c;
    }

    /**
     * Fills a same-size layer with tintColor and SCREEN-blends it onto the source. Screen only
     * lightens, so dark areas take on the tint most and white stays white. The temporary layer is
     * freed after blending. blendWithMode catches its own errors, so the fallback copy here covers
     * only failures in creating or filling the layer.
     */
    public static Bitmap applyColorTint(Bitmap sourceColorTintLayer, int tintColor) {
        try {
            Bitmap c;
            Bitmap b = Bitmap.createBitmap(sourceColorTintLayer.getWidth(), sourceColorTintLayer.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(b);
            mCanvas.save();
            mCanvas.drawColor(tintColor);

            c = blendWithMode(sourceColorTintLayer, b, PorterDuff.Mode.SCREEN);
            b.recycle();

            return c;
        } catch (Exception e) {
            return copyBitmap(sourceColorTintLayer);
        }
    }


    /**
     * Cuts a region out of tempBitmap in the shape of removedBGBitmap's alpha and lays the
     * optional shadow on top, at removedBGBitmap's size. tempBitmap is shifted by (-defaultX,
     * -defaultY), so with defaults of 40 and 20 its pixel at (40, 20) lands at the origin. On
     * success all inputs are recycled; any exception returns null.
     */
    public static Bitmap applyMask(Bitmap tempBitmap, Bitmap removedBGBitmap, Bitmap shadowBitmap, int defaultX, int defaultY) {
        try {
            Bitmap finalImage = Bitmap.createBitmap(removedBGBitmap.getWidth(), removedBGBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(finalImage);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            canvas.drawBitmap(tempBitmap, -defaultX, -defaultY, null);

            // DST_IN keeps the tempBitmap pixels already drawn only where removedBGBitmap has
            // alpha, scaled by that alpha. The mode is cleared next so the shadow draws normally.
            canvas.drawBitmap(removedBGBitmap, 0, 0, paint);
            paint.setXfermode(null);

            if (shadowBitmap != null)
                canvas.drawBitmap(shadowBitmap, 0, 0, null);

            tempBitmap.recycle();
            removedBGBitmap.recycle();
            if (shadowBitmap != null) {
                shadowBitmap.recycle();
            }
            return finalImage;
        } catch (Exception e) {
        }
        return null;
    }

    public static Bitmap loadOverlayBitmap(Bitmap inputBitmap, String durationPath, String overlayImagePath1) {
        // The two strings are joined directly, so durationPath must already end with a path
        // separator.
        String overlayImagePath = durationPath + overlayImagePath1;
        try {
            if (new File(overlayImagePath).exists()) {
                Bitmap b = BitmapFactory.decodeFile(overlayImagePath);
                // Returns null when the file is missing or when decoding or scaling throws.
                // Otherwise the decoded file goes to BitmapLoader.loadScaled with the input's size
                // and the EffectConst video size.
                return BitmapLoader.loadScaled(b, inputBitmap.getWidth(), inputBitmap.getHeight(), EffectConst.VIDEO_WIDTH, EffectConst.VIDEO_HEIGHT);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }


    /**
     * Always produces a new ARGB_8888 bitmap at the source's size, drawn with an identity matrix,
     * whatever config the source has.
     */
    public static Bitmap copyBitmap(Bitmap source) {
        Bitmap c;
        c = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(c);
        canvas.drawBitmap(source, new Matrix(), null);
        canvas.save();
        return c;
    }

    /**
     * Replaces any existing file with a PNG of the bitmap; PNG is lossless, so the quality of 80
     * has no effect. The stream is closed even if compress throws. The bitmap is recycled only
     * after a successful write, so on a false result it is still usable.
     */
    public static boolean saveBitmap(Bitmap resuktBitmap, String path, String fileName) {
        File file = new File(path, fileName);
        try {
            if (file.exists()) {
                file.delete();
            }
            OutputStream out = new FileOutputStream(file);
            boolean ok;
            try {
                ok = resuktBitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
            } finally {
                out.close();
            }
            if (!ok) {
                return false;
            }
            resuktBitmap.recycle();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Finds the first fixed effect whose id list contains the 1-based page number as a string, so
     * pageIndex 0 matches "1". It then applies that effect much as applyBlend does, taking both
     * the overlay file name and the colour name from getPhotoName. Where applyBlend would return
     * its input, a missing overlay, an unmatched effect name or no matching effect here give
     * copyBitmap. Loaded overlays are recycled after use.
     */
    public static Bitmap applyLayerSpec(Bitmap layerBitmap, TemplateConfig config,
                                        int pageIndex, String assetsPath) {
        ThemeEffectJson effect = null;
        for (ThemeEffectJson e : config.getFixEffects()) {
            if (e.isContianId(pageIndex + 1 + "")) { effect = e; break; }
        }
        if (effect != null) {
            if (effect.isGray()) layerBitmap = toGrayscale(layerBitmap);
            if (effect.isBlur())      layerBitmap = blur(layerBitmap, 25, true);
            switch (effect.getPhotoEffect()) {
                case "addoverlay": {
                    Bitmap tmp = loadOverlayBitmap(layerBitmap, assetsPath, effect.getPhotoName());
                    if (tmp != null) {
                        Bitmap d = Bitmap.createBitmap(layerBitmap.getWidth(), layerBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(d);
                        canvas.drawBitmap(layerBitmap, new Matrix(), null);
                        canvas.drawBitmap(tmp, new Matrix(), null);
                        canvas.save();
                        tmp.recycle();
                        return d;
                    }
                    return copyBitmap(layerBitmap);
                }
                case "add":
                case "darken":
                case "multiply":
                case "lighten":
                case "screen":
                case "overlay": {
                    Bitmap tmp = loadOverlayBitmap(layerBitmap, assetsPath, effect.getPhotoName());
                    if (tmp != null) {
                        // ADD is only a starting value; each label that reaches this block sets
                        // its own mode in the switch below.
                        PorterDuff.Mode mode = PorterDuff.Mode.ADD;
                        switch (effect.getPhotoEffect()) {
                            case "add":      mode = PorterDuff.Mode.ADD;      break;
                            case "darken":   mode = PorterDuff.Mode.DARKEN;   break;
                            case "multiply": mode = PorterDuff.Mode.MULTIPLY; break;
                            case "lighten":  mode = PorterDuff.Mode.LIGHTEN;  break;
                            case "screen":   mode = PorterDuff.Mode.SCREEN;   break;
                            case "overlay":  mode = PorterDuff.Mode.OVERLAY;  break;
                        }
                        Bitmap d = blendWithMode(layerBitmap, tmp, mode);
                        tmp.recycle();
                        return d;
                    }
                    return copyBitmap(layerBitmap);
                }
                case "color": {
                    switch (effect.getPhotoName()) {
                        case "yellow": return applyColorTint(layerBitmap, Color.parseColor("#dba73b"));
                        case "red":    return applyColorTint(layerBitmap, Color.parseColor("#ff3855"));
                        case "sky":    return applyColorTint(layerBitmap, Color.parseColor("#47c0ff"));
                        case "gray":   return applyColorTint(layerBitmap, Color.parseColor("#363636"));
                        case "cyan":   return applyColorTint(layerBitmap, Color.parseColor("#25ddbb"));
                        case "blue":   return applyColorTint(layerBitmap, Color.parseColor("#4fc3ff"));
                        case "orange": return applyColorTint(layerBitmap, Color.parseColor("#ff3e20"));
                        default:       return applyColorTint(layerBitmap, Color.parseColor("#363636"));
                    }
                }
                case "gray": return toGrayscale(layerBitmap);
                case "blur": return blur(layerBitmap, 25, true);
            }
        }
        return copyBitmap(layerBitmap);
    }

    /**
     * Draws the source through a colour matrix with saturation 0, which gives a new ARGB_8888
     * bitmap of luminance-weighted grey. On any exception the source itself is returned.
     */
    public static Bitmap toGrayscale(Bitmap srcImg) {
        try {
            //create a mutable mBitmap
            Bitmap mBitmap = Bitmap.createBitmap(srcImg.getWidth(), srcImg.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(mBitmap);
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();

            colorMatrix.setSaturation(0);

            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);

            paint.setColorFilter(filter);

            canvas.drawBitmap(srcImg, 0, 0, paint);

            return mBitmap;
        } catch (Exception ex) {
        }
        return srcImg;
    }

    /**
     * Pads the bitmap with black to the next multiple of 64 in each dimension, the source
     * centered, as the AI services take sizes in steps of 64. A size that already fits returns the
     * source; null returns null.
     */
    public static Bitmap padToMultipleOf64(Bitmap src) {
        if (src == null) return null;
        // Rounds up with integer division: a 100x130 source gives 128x192, and the source is drawn
        // at ((128-100)/2, (192-130)/2) = (14, 31).
        int w = (src.getWidth() + 63) / 64 * 64;
        int h = (src.getHeight() + 63) / 64 * 64;
        if (w == src.getWidth() && h == src.getHeight()) return src;
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(src, (w - src.getWidth()) / 2f, (h - src.getHeight()) / 2f, null);
        return out;
    }

    /**
     * Before and after in one frame of the after image's size: the left half from before (scaled
     * to that size), the right half from after.
     */
    public static Bitmap combineSplit(Bitmap before, Bitmap after) {
        int w = after.getWidth(), h = after.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(after, 0, 0, null);
        canvas.save();
        // before is stretched to exactly w by h, so an aspect ratio that differs from after's is
        // distorted. The clip covers columns 0 to w/2 with integer division, so a width of 101
        // gives a 50-pixel left half. save and restore undo the clip.
        canvas.clipRect(0, 0, w / 2, h);
        canvas.drawBitmap(Bitmap.createScaledBitmap(before, w, h, true), 0, 0, null);
        canvas.restore();
        return out;
    }

    /**
     * Before on the left and after on the right, before scaled to the after image's height.
     */
    public static Bitmap combineSideBySide(Bitmap before, Bitmap after) {
        int h = after.getHeight();
        // Scales before's width by h over its height, rounding down: a 200x100 before next to a
        // 300-tall after gets bw 600. Math.max keeps the width at least 1, because a zero-width
        // bitmap cannot be created.
        int bw = Math.max(1, before.getWidth() * h / before.getHeight());
        Bitmap out = Bitmap.createBitmap(bw + after.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(Bitmap.createScaledBitmap(before, bw, h, true), 0, 0, null);
        canvas.drawBitmap(after, bw, 0, null);
        return out;
    }

    /**
     * Before above after, before scaled to the after image's width.
     */
    public static Bitmap combineStacked(Bitmap before, Bitmap after) {
        int w = after.getWidth();
        // Same as the side-by-side case with the axes swapped: a 100x200 before above a 300-wide
        // after gets bh 600.
        int bh = Math.max(1, before.getHeight() * w / before.getWidth());
        Bitmap out = Bitmap.createBitmap(w, bh + after.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(Bitmap.createScaledBitmap(before, w, bh, true), 0, 0, null);
        canvas.drawBitmap(after, 0, bh, null);
        return out;
    }

    /**
     * A copy of an icon in the selection colour, its alpha kept (SRC_IN).
     */
    public static Bitmap applySelectionTint(Bitmap src) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // The tint colour is read through the application context from MyApp, so callers need no
        // context of their own.
        paint.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(MyApp.getAppContext(), ColorIds.tint), PorterDuff.Mode.SRC_IN));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }

    /**
     * True when any opaque pixel is white; false for a null mask.
     */
    public static boolean hasWhitePixels(Bitmap mask) {
        if (mask == null) return false;
        int w = mask.getWidth();
        // Reads one row at a time into a buffer of the mask's width rather than copying the whole
        // image. The test is exact equality with opaque white, so near-white or partly transparent
        // white pixels don't count.
        int[] row = new int[w];
        for (int y = 0; y < mask.getHeight(); y++) {
            mask.getPixels(row, 0, w, 0, y, w, 1);
            for (int p : row) {
                if (p == Color.WHITE) return true;
            }
        }
        return false;
    }
}
