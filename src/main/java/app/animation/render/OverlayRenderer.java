/*
 * Draws animated sprite layers onto an Android Canvas one frame at a time, and also offers a small
 * text-case helper. Each layer method finds the sprite's visible frame window from half its depth
 * and half its max width. It splits that window into an entry part (fade, zoom or width sweep), a
 * steady middle and an exit part, and hands the middle to drawEffectCommand or
 * drawEffectCommandSecondary. Those two read the sprite's tag and the shared static settings to
 * apply zoom, image-blend or alpha effects, or fall back to a plain draw. Primary methods draw the
 * thumbnail at getX/getY with the sprite's own Paint; Secondary methods draw the cache bitmap at
 * getContentWidth/getContentY with a fresh or shadow Paint.
 */
package app.animation.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import transition.PageInfo;
import transition.Transitions;

import app.scene.SpriteNode;

import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Static-only helpers with no instance state, so the one piece of shared state is the settings
 * field, which both effect-command methods read.
 */
public abstract class OverlayRenderer {

    // Current size/alpha settings used by the tag-driven effects; effects are skipped while null.
    public static PageInfo settings;

    /**
     * Draws the thumbnail with a linear alpha fade-in, then the tag effect in the middle, then a
     * linear fade-out, all inside the window start..end, where both bounds are half of the
     * sprite's depth and max width.
     */
    public static void drawFadeLayer(SpriteNode sprite, Canvas canvas,
                                     int currentFrame, int maxWidth) {
        int left = sprite.getX();
        int top = sprite.getY();
        int start = sprite.getDepth() / 2;
        int end = sprite.getMaxWidth() / 2;
        // A sprite max width of 0 means no explicit end, so the window runs up to the caller's
        // maxWidth.
        if (end == 0) end = maxWidth;
        // repeat is the window length; e.g. depth 20 and max width 120 give start 10, end 60 and
        // repeat 50.
        int repeat = end - start;
        if (currentFrame >= start && currentFrame < end) {
            // Fade in over the first 20% of the visible range; fade out over the last 20% when bounded.
            int framesToShowImage = (int) ((repeat * 20.0f) / 100);
            // fadeoutStart is an offset from start, not a frame number: bounded with repeat 50
            // gives 40, so the fade-out covers frames 50..59. Unbounded sprites use maxWidth as
            // the offset, so their fade-out begins only once currentFrame - start reaches it.
            int fadeoutStart = sprite.isBounded() ? (repeat - framesToShowImage) : maxWidth;
            if ((currentFrame - start) < framesToShowImage) {
                Paint paint = sprite.getPaint();
                int savedAlpha = paint.getAlpha();
                // Integer division runs before the multiply, so alpha rises in whole steps: saved
                // alpha 255 over 10 frames gives 25 per frame, i.e. 125 at offset 5 and 225 at
                // offset 9.
                paint.setAlpha((savedAlpha / framesToShowImage) * (currentFrame - start));
                canvas.drawBitmap(sprite.getThumbnail(), left, top, paint);
                // Restoring the alpha matters because this Paint belongs to the sprite and is
                // reused by the middle phase and by later frames.
                paint.setAlpha(savedAlpha);
            } else if ((currentFrame - start) >= framesToShowImage && (currentFrame - start) < fadeoutStart) {
                // drawEffectCommand re-checks its own frame window, which uses the unhalved bounds
                // when useFullFrameRange is set.
                OverlayRenderer.drawEffectCommand(sprite, canvas, currentFrame, maxWidth);
            } else if ((currentFrame - start) >= fadeoutStart) {
                Paint paint = sprite.getPaint();
                int savedAlpha = paint.getAlpha();
                // Alpha falls by the same step per frame past fadeoutStart: with 25 per step,
                // offset 45 and fadeoutStart 40 give 255 - 125 = 130.
                paint.setAlpha(savedAlpha - (savedAlpha / framesToShowImage) * ((currentFrame - start) - fadeoutStart));
                canvas.drawBitmap(sprite.getThumbnail(), left, top, paint);
                paint.setAlpha(savedAlpha);
            }
        }
    }

    /**
     * Same three-phase fade as drawFadeLayer, applied to the cache bitmap at (getContentWidth,
     * getContentY), with the middle phase delegated to drawEffectCommandSecondary.
     */
    public static void drawFadeSecondaryLayer(SpriteNode shadowSprite, Canvas shadowCanvas,
                                              int currentFrame, int maxWidth) {
        int shadowLeft = shadowSprite.getContentWidth();
        int shadowTop = shadowSprite.getContentY();
        int start = shadowSprite.getDepth() / 2;
        int end = shadowSprite.getMaxWidth() / 2;
        if (end == 0) end = maxWidth;
        int repeat = end - start;
        if (currentFrame >= start && currentFrame < end) {
            int framesToShowImage = (int) ((repeat * 20.0f) / 100);
            int fadeoutStart = shadowSprite.isBounded() ? (repeat - framesToShowImage) : maxWidth;
            if ((currentFrame - start) < framesToShowImage) {
                // A new Paint at 255 is made on each call, so the ramp always starts from fully
                // opaque whatever the shadow Paint holds, and restoring its alpha afterward has no
                // lasting effect.
                Paint paint = new Paint();
                paint.setAlpha(255);
                int savedAlpha = paint.getAlpha();
                paint.setAlpha((savedAlpha / framesToShowImage) * (currentFrame - start));
                shadowCanvas.drawBitmap(shadowSprite.getCacheBitmap(), shadowLeft, shadowTop, paint);
                paint.setAlpha(savedAlpha);
            } else if ((currentFrame - start) >= framesToShowImage && (currentFrame - start) < fadeoutStart) {
                OverlayRenderer.drawEffectCommandSecondary(shadowSprite, shadowCanvas, currentFrame, maxWidth);
            } else if ((currentFrame - start) >= fadeoutStart) {
                Paint paint = new Paint();
                paint.setAlpha(255);
                int savedAlpha = paint.getAlpha();
                paint.setAlpha(savedAlpha - (savedAlpha / framesToShowImage) * ((currentFrame - start) - fadeoutStart));
                shadowCanvas.drawBitmap(shadowSprite.getCacheBitmap(), shadowLeft, shadowTop, paint);
                paint.setAlpha(savedAlpha);
            }
        }
    }

    // Tags: "z#<scale>" zooms, "a#<file>[:<file>]" blends overlay images, "alpha[#-1]" sets (inverted) alpha.
    public static void drawEffectCommand(SpriteNode sprite, Canvas canvas,
                                         int currentFrame, int maxWidth) {
        // The window bounds are the raw depth and max width when the app-wide useFullFrameRange
        // flag is set, and half of each otherwise, which matches the layer methods' window.
        int drawCount = MyApp.getInstance().useFullFrameRange ? sprite.getDepth() : sprite.getDepth() / 2;
        int endCount = MyApp.getInstance().useFullFrameRange ? sprite.getMaxWidth() : sprite.getMaxWidth() / 2;
        // As in the layer methods, a max width of 0 extends the window to the caller's maxWidth.
        if (endCount == 0) endCount = maxWidth;
        if (currentFrame >= drawCount && currentFrame < endCount) {
            String tag = sprite.getTag();
            boolean flag = true;
            // The tag must be non-null here because equals is called on it; an empty tag goes
            // straight to the plain draw at the end.
            if (OverlayRenderer.settings != null && !tag.equals("")) {
                PointF scaleRange = Transitions.getScaleRange();
                // Prefix checks use the lowercased tag, so "Z#" and "A#" also match, while the
                // split below works on the original text.
                if (tag.toLowerCase().startsWith("z#")) {
                    String[] tagParts = tag.split("#");
                    if (scaleRange != null) {
                        float endScale = scaleRange.y;
                        if (tagParts.length == 2) {
                            // A tag like "z#125" supplies the target scale; a bare "z#", or a tag
                            // with extra "#" parts, keeps the range's upper end. A non-numeric
                            // value throws NumberFormatException out of this method.
                            endScale = Float.parseFloat(tagParts[1]);
                        }
                        // Maps the tag's scale onto the range as a fraction, then applies that
                        // fraction of the size change: range (50, 200) with "z#125" gives factor
                        // 0.5, so sizePercent 160 yields 60 * 0.5 + 100 = 130. Without a number
                        // the factor is 1 and the scale equals sizePercent.
                        float scaleFactor = (endScale - scaleRange.x) / (scaleRange.y - scaleRange.x);
                        float scale = ((OverlayRenderer.settings.sizePercent - 100) * scaleFactor) + 100;
                        float width = sprite.getThumbnail().getWidth();
                        float height = sprite.getThumbnail().getHeight();
                        float scaledWidth = scale * width / 100;
                        // Height follows width to keep the aspect ratio: a 100x50 thumbnail at
                        // scale 130 becomes 130x65.
                        float scaleHeight = (scaledWidth * height) / width;
                        Bitmap scaledBMP = Bitmap.createScaledBitmap(sprite.getThumbnail(), (int) scaledWidth, (int) scaleHeight, true);
                        // The offsets center the scaled copy on the thumbnail's center: (50 - 65)
                        // and (25 - 32.5, truncated to -7) place it at x - 15, y - 7.
                        canvas.drawBitmap(scaledBMP, sprite.getX() + (int) (width / 2 - scaledWidth / 2), sprite.getY() + (int) (height / 2 - scaleHeight / 2), sprite.getPaint());
                        // The scaled bitmap is made fresh on every frame, so it is recycled right
                        // after drawing.
                        scaledBMP.recycle();
                        // Clearing flag stops the fallback at the end from drawing the unscaled
                        // thumbnail over the zoomed one; with no scale range, flag stays set and
                        // only the fallback draws.
                        flag = false;
                    }
                } else if (tag.toLowerCase().startsWith("a#")) {
                    String[] tagParts = tag.split("#");
                    if (tagParts.length == 2) {
                        // One name after "a#" blends that resource file over a mutable copy of the
                        // thumbnail; two names separated by ":" decode both files from resourceDir
                        // and blend the second over the first.
                        String[] tagParts1 = tagParts[1].split(":");
                        float alphaFactor = 0;
                        Bitmap bmpTop = sprite.getThumbnail().copy(Bitmap.Config.ARGB_8888, true);
                        Bitmap bmpBottom;
                        if (tagParts1.length == 1) {
                            bmpBottom = BitmapFactory.decodeFile(MyApp.getInstance().resourceDir + tagParts1[0]);
                            // Decoded images are scaled by the sprite's percent, so 50 halves both
                            // sides and 100 leaves them as decoded.
                            int percent = sprite.getScalePercent();
                            if (percent != 100) {
                                float factor = percent / 100.0f;
                                bmpBottom = Bitmap.createScaledBitmap(bmpBottom, (int) (bmpBottom.getWidth() * factor), (int) (bmpBottom.getHeight() * factor), true);
                            }
                        } else if (tagParts1.length == 2) {
                            bmpTop = BitmapFactory.decodeFile(MyApp.getInstance().resourceDir + tagParts1[0]);
                            bmpBottom = BitmapFactory.decodeFile(MyApp.getInstance().resourceDir + tagParts1[1]);
                            int percent = sprite.getScalePercent();
                            if (percent != 100) {
                                float factor = percent / 100.0f;
                                bmpTop = Bitmap.createScaledBitmap(bmpTop, (int) (bmpTop.getWidth() * factor), (int) (bmpTop.getHeight() * factor), true);
                                bmpBottom = Bitmap.createScaledBitmap(bmpBottom, (int) (bmpBottom.getWidth() * factor), (int) (bmpBottom.getHeight() * factor), true);
                            }
                        } else {
                            bmpBottom = null;
                        }
                        // An alphaPercent of -1 leaves alphaFactor at 0, which makes the blended
                        // layer invisible; otherwise, e.g., 40 gives 102.
                        if (OverlayRenderer.settings.alphaPercent != -1) {
                            alphaFactor = (255.0f * OverlayRenderer.settings.alphaPercent / 100);
                        }
                        Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        paint.setAlpha((int) alphaFactor);
                        // The first bitmap is drawn opaque with no Paint, then the second is drawn
                        // over it at alphaFactor, so the picture shifts toward the second image as
                        // alphaPercent grows.
                        canvas.drawBitmap(bmpTop, sprite.getX(), sprite.getY(), null);
                        canvas.drawBitmap(bmpBottom, sprite.getX(), sprite.getY(), paint);
                        // Each bitmap recycled here was created in this call by a copy, decode or
                        // scale, never the sprite's own thumbnail.
                        bmpTop.recycle();
                        bmpBottom.recycle();
                        flag = false;
                    }
                } else if (tag.toLowerCase().startsWith("alpha")) {
                    // A plain "alpha" tag uses alphaPercent directly; "alpha#-1" inverts it below,
                    // so 40% gives 102 and 153 when inverted.
                    String[] tagParts = tag.split("#");
                    if (tagParts.length > 0) {
                        float alphaFactor = 0;
                        if (OverlayRenderer.settings.alphaPercent != -1) {
                            alphaFactor = (255.0f * OverlayRenderer.settings.alphaPercent / 100);
                        }
                        if (tagParts.length == 2 && tagParts[1].equals("-1")) {
                            alphaFactor = 255 - alphaFactor;
                        }
                        // The alpha is written into the sprite's own Paint and left there, so
                        // later draws that use getPaint in this or other methods see it as well.
                        Paint paint = sprite.getPaint();
                        paint.setAntiAlias(true);
                        paint.setAlpha((int) alphaFactor);
                        canvas.drawBitmap(sprite.getThumbnail(), sprite.getX(), sprite.getY(), paint);
                        flag = false;
                    }
                }
            }
            // Plain draw when no tag effect drew (flag still true) and the thumbnail exists and is
            // not recycled; with settings null, or an empty or unknown tag, this is the only draw.
            if (!(sprite.getThumbnail() == null || !flag || sprite.getThumbnail().isRecycled())) {
                canvas.drawBitmap(sprite.getThumbnail(), sprite.getX(), sprite.getY(), sprite.getPaint());
            }
        }
    }

    /**
     * Shadow counterpart of drawEffectCommand, with the same window and the "z#" and "alpha" tags,
     * applied to the cache bitmap at (getContentWidth, getContentY). It has no "a#" branch, so
     * such tags fall through to the plain draw with the shadow Paint.
     */
    public static void drawEffectCommandSecondary(SpriteNode shadowSprite, Canvas canvas,
                                                  int currentFrame, int maxWidth) {
        int drawCount = MyApp.getInstance().useFullFrameRange ? shadowSprite.getDepth() : shadowSprite.getDepth() / 2;
        int endCount = MyApp.getInstance().useFullFrameRange ? shadowSprite.getMaxWidth() : shadowSprite.getMaxWidth() / 2;
        if (endCount == 0) endCount = maxWidth;
        if (currentFrame >= drawCount && currentFrame < endCount) {
            String tag2 = shadowSprite.getTag();
            boolean flag2 = true;
            // Unlike the primary version, a null tag is accepted and simply skips the effects.
            if (settings != null && tag2 != null && !tag2.equals("")) {
                PointF scaleRange = Transitions.getScaleRange();
                if (tag2.toLowerCase().startsWith("z#")) {
                    String[] tagParts2 = tag2.split("#");
                    if (scaleRange != null) {
                        float endScale = scaleRange.y;
                        if (tagParts2.length == 2) {
                            endScale = Float.parseFloat(tagParts2[1]);
                        }
                        // The same range mapping as the primary zoom: range (50, 200) with "z#125"
                        // and sizePercent 160 gives scale 130.
                        float scaleFactor = (endScale - scaleRange.x) / (scaleRange.y - scaleRange.x);
                        float scale = ((settings.sizePercent - 100) * scaleFactor) + 100;
                        float width = shadowSprite.getCacheBitmap().getWidth();
                        float height = shadowSprite.getCacheBitmap().getHeight();
                        float scaledWidth = scale * width / 100;
                        float scaledHeight = (scaledWidth * height) / width;
                        Bitmap shadowScaled = Bitmap.createScaledBitmap(
                                shadowSprite.getCacheBitmap(), (int) scaledWidth, (int) scaledHeight, true);
                        // The zoomed shadow is drawn with no Paint, so it stays opaque whatever
                        // the shadow Paint's alpha is.
                        canvas.drawBitmap(shadowScaled, shadowSprite.getContentWidth()
                                        + (int) (width / 2 - scaledWidth / 2),
                                shadowSprite.getContentY() + (int) (height / 2 - scaledHeight / 2), null);
                        shadowScaled.recycle();
                        flag2 = false;
                    }
                } else if (tag2.toLowerCase().startsWith("alpha")) {
                    String[] tagParts2 = tag2.split("#");
                    if (tagParts2.length > 0) {
                        float alphaFactor = 0;
                        if (settings.alphaPercent != -1) {
                            alphaFactor = (255.0f * settings.alphaPercent / 100);
                        }
                        if (tagParts2.length == 2 && tagParts2[1].equals("-1")) {
                            alphaFactor = 255 - alphaFactor;
                        }
                        // The alpha is written into the sprite's shadow Paint and kept, so it also
                        // applies to the fallback draw on later frames.
                        Paint paint2 = shadowSprite.getShadowPaint();
                        paint2.setAntiAlias(true);
                        paint2.setAlpha((int) alphaFactor);
                        canvas.drawBitmap(shadowSprite.getCacheBitmap(),
                                shadowSprite.getContentWidth(), shadowSprite.getContentY(), paint2);
                        flag2 = false;
                    }
                }
            }
            // Fallback draw with the shadow Paint, used when no effect drew and the cache bitmap
            // exists and is not recycled.
            if (!(shadowSprite.getCacheBitmap() == null || !flag2
                    || shadowSprite.getCacheBitmap().isRecycled())) {
                canvas.drawBitmap(shadowSprite.getCacheBitmap(),
                        shadowSprite.getContentWidth(), shadowSprite.getContentY(),
                        shadowSprite.getShadowPaint());
            }
        }
    }

    /**
     * Applies a case style to text: "" keeps it, "lower" and "upper" convert it, "sentence"
     * capitalizes the first character and lowercases the rest, and "word" capitalizes each
     * space-separated word. Null or empty text returns ""; any other mode returns the text
     * unchanged.
     */
    public static String transformCase(String text, String caseMode) {
        String empty = "";
        if (text == null) {
            return empty;
        }
        // A null caseMode throws NullPointerException at the first equals, and the catch below
        // swallows it, so the text comes back unchanged.
        try {
            if (text.length() == 0) {
                return empty;
            }
            if (caseMode.equals(empty)) {
                return text;
            }
            if (caseMode.equals("lower")) {
                return text.toLowerCase();
            }
            if (caseMode.equals("upper")) {
                return text.toUpperCase();
            }
            int i = 0;
            if (caseMode.equals("sentence")) {
                // Single-character text skips this branch and is returned as it is, without being
                // uppercased.
                if (text.length() > 1) {
                    return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
                }
            } else if (caseMode.equals("word")) {
                // Splitting on a single space keeps the empty pieces left by repeated spaces,
                // though split drops trailing empty pieces.
                String[] words = text.split(" ");
                String result = empty;
                while (i < words.length) {
                    String word = words[i];
                    if (word.length() > 1) {
                        word = word.substring(0, 1).toUpperCase() + word.substring(1).toLowerCase();
                    } else if (word.length() == 1) {
                        word = word.toUpperCase();
                    }
                    // Empty pieces before the first word leave result empty and add nothing, so
                    // leading spaces disappear; later empty pieces each add a space, so "a  b"
                    // becomes "A  B".
                    if (result.equals(empty)) {
                        result = result + word;
                    } else {
                        result = result + " " + word;
                    }
                    i++;
                }
                text = result;
            }
        } catch (Exception e) {
        }
        return text;
    }

    /**
     * Fade combined with zoom: during fade-in the thumbnail grows from nothing while its alpha
     * rises, during fade-out it shrinks while its alpha falls, and the middle phase goes to
     * drawEffectCommand.
     */
    public static void drawZoomFadeLayer(SpriteNode sprite, Canvas canvas,
                                         int currentFrame, int maxWidth) {
        int left = sprite.getX();
        int top = sprite.getY();
        int start = sprite.getDepth() / 2;
        int end = sprite.getMaxWidth() / 2;
        if (end == 0) {
            end = maxWidth;
        }
        if (currentFrame >= start && currentFrame < end) {
            int duration = end - start;
            int framesToShowImage = (int) (duration * 20.0f / 100.0f);
            int fadeoutStart = sprite.isBounded() ? (duration - framesToShowImage) : maxWidth;
            if (currentFrame - start < framesToShowImage) {
                Paint paint = sprite.getPaint();
                int savedAlpha = paint.getAlpha();
                paint.setAlpha(savedAlpha / framesToShowImage * (currentFrame - start));
                // The 20-pixel pad makes the full-size target larger than the thumbnail: a 100x50
                // thumbnail targets 120x70.
                int width = sprite.getThumbnail().getWidth() + 20;
                int height = sprite.getThumbnail().getHeight() + 20;
                // Width grows in integer steps of width / framesToShowImage: 120 over 10 frames is
                // 12 per frame, so offset 5 gives 60 wide and 60 * 70 / 120 = 35 high.
                int scaledWidth = width / framesToShowImage * (currentFrame - start);
                int scaledHeight = scaledWidth * height / width;
                // At offset 0 the width is 0, so nothing is drawn and only the alpha is restored.
                if (scaledWidth > 0 && scaledHeight > 0) {
                    Bitmap scaledBMP = Bitmap.createScaledBitmap(sprite.getThumbnail(), scaledWidth, scaledHeight, true);
                    // Centers on the point (width/2, height/2) of the padded box, so the 60x35
                    // copy at offset 5 lands at left + 30, top + 18.
                    canvas.drawBitmap(scaledBMP, left + (width / 2 - scaledWidth / 2), top + (height / 2 - scaledHeight / 2), paint);
                    scaledBMP.recycle();
                    paint.setAlpha(savedAlpha);
                } else {
                    paint.setAlpha(savedAlpha);
                }
            } else if (currentFrame - start >= framesToShowImage && currentFrame - start < fadeoutStart) {
                drawEffectCommand(sprite, canvas, currentFrame, maxWidth);
            } else if (currentFrame - start >= fadeoutStart) {
                Paint paint = sprite.getPaint();
                int savedAlpha = paint.getAlpha();
                // Same falling-alpha step as the plain fade-out.
                paint.setAlpha(savedAlpha - savedAlpha / framesToShowImage * (currentFrame - start - fadeoutStart));
                int width = sprite.getThumbnail().getWidth() + 20;
                int height = sprite.getThumbnail().getHeight() + 20;
                // Width shrinks by the same step past fadeoutStart: 5 frames in, at 12 per step,
                // gives 120 - 60 = 60.
                int scaledWidth = width - width / framesToShowImage * (currentFrame - start - fadeoutStart);
                int scaledHeight = scaledWidth * height / width;
                if (scaledWidth > 0 && scaledHeight > 0) {
                    Bitmap scaledBMP = Bitmap.createScaledBitmap(sprite.getThumbnail(), scaledWidth, scaledHeight, true);
                    canvas.drawBitmap(scaledBMP, left + (width / 2 - scaledWidth / 2), top + (height / 2 - scaledHeight / 2), paint);
                    scaledBMP.recycle();
                    paint.setAlpha(savedAlpha);
                } else {
                    paint.setAlpha(savedAlpha);
                }
            }
        }
    }

    /**
     * Zoom-and-fade for the cache bitmap at (getContentWidth, getContentY), using a fresh opaque
     * Paint for the alpha ramp and drawEffectCommandSecondary for the middle phase.
     */
    public static void drawZoomFadeSecondaryLayer(SpriteNode sprite, Canvas canvas,
                                                  int currentFrame, int maxWidth) {
        int left = sprite.getContentWidth();
        int top = sprite.getContentY();
        int start = sprite.getDepth() / 2;
        int end = sprite.getMaxWidth() / 2;
        if (end == 0) {
            end = maxWidth;
        }
        if (currentFrame >= start && currentFrame < end) {
            int duration = end - start;
            int framesToShowImage = (int) (duration * 20.0f / 100.0f);
            int fadeoutStart = sprite.isBounded() ? (duration - framesToShowImage) : maxWidth;
            if (currentFrame - start < framesToShowImage) {
                Paint paint = new Paint();
                paint.setAlpha(255);
                int savedAlpha = paint.getAlpha();
                paint.setAlpha(savedAlpha / framesToShowImage * (currentFrame - start));
                int width = sprite.getCacheBitmap().getWidth() + 20;
                int height = sprite.getCacheBitmap().getHeight() + 20;
                // Same growth as the primary version: a 100x50 cache bitmap padded to 120x70 over
                // 10 frames is 60x35 at offset 5.
                int scaledWidth = width / framesToShowImage * (currentFrame - start);
                int scaledHeight = scaledWidth * height / width;
                if (scaledWidth > 0 && scaledHeight > 0) {
                    Bitmap scaledBMP = Bitmap.createScaledBitmap(
                            sprite.getCacheBitmap(), scaledWidth, scaledHeight, true);
                    canvas.drawBitmap(scaledBMP, left + (width / 2 - scaledWidth / 2),
                            top + (height / 2 - scaledHeight / 2), paint);
                    scaledBMP.recycle();
                    paint.setAlpha(savedAlpha);
                } else {
                    paint.setAlpha(savedAlpha);
                }
            } else if (currentFrame - start >= framesToShowImage && currentFrame - start < fadeoutStart) {
                drawEffectCommandSecondary(sprite, canvas, currentFrame, maxWidth);
            } else if (currentFrame - start >= fadeoutStart) {
                Paint paint = new Paint();
                paint.setAlpha(255);
                int savedAlpha = paint.getAlpha();
                paint.setAlpha(savedAlpha - savedAlpha / framesToShowImage * (currentFrame - start - fadeoutStart));
                int width = sprite.getCacheBitmap().getWidth() + 20;
                int height = sprite.getCacheBitmap().getHeight() + 20;
                // Shrinks back by width / framesToShowImage per frame past fadeoutStart.
                int scaledWidth = width - width / framesToShowImage * (currentFrame - start - fadeoutStart);
                int scaledHeight = scaledWidth * height / width;
                if (scaledWidth > 0 && scaledHeight > 0) {
                    Bitmap scaledBMP = Bitmap.createScaledBitmap(
                            sprite.getCacheBitmap(), scaledWidth, scaledHeight, true);
                    canvas.drawBitmap(scaledBMP, left + (width / 2 - scaledWidth / 2),
                            top + (height / 2 - scaledHeight / 2), paint);
                    scaledBMP.recycle();
                    paint.setAlpha(savedAlpha);
                } else {
                    paint.setAlpha(savedAlpha);
                }
            }
        }
    }

    /**
     * Zoom-only variant of drawZoomFadeLayer, with the same grow, steady and shrink phases and the
     * same sizes, drawn with the sprite's Paint left as it is, so alpha stays whatever that Paint
     * holds.
     */
    public static void drawZoomLayer(SpriteNode sprite, Canvas canvas,
                                     int currentFrame, int maxWidth) {
        int left = sprite.getX();
        int top = sprite.getY();
        int start = sprite.getDepth() / 2;
        int end = sprite.getMaxWidth() / 2;
        if (end == 0) {
            end = maxWidth;
        }
        if (currentFrame >= start && currentFrame < end) {
            int duration = end - start;
            int framesToShowImage = (int) (duration * 20.0f / 100.0f);
            int fadeoutStart = sprite.isBounded() ? (duration - framesToShowImage) : maxWidth;
            if (currentFrame - start < framesToShowImage) {
                Paint paint = sprite.getPaint();
                int width = sprite.getThumbnail().getWidth() + 20;
                int height = sprite.getThumbnail().getHeight() + 20;
                // With a 120-pixel padded width over 10 frames, offset 5 gives 60x35, and offset 0
                // gives 0, which is skipped.
                int scaledWidth = width / framesToShowImage * (currentFrame - start);
                int scaledHeight = scaledWidth * height / width;
                if (scaledWidth > 0 && scaledHeight > 0) {
                    Bitmap scaledBMP = Bitmap.createScaledBitmap(sprite.getThumbnail(), scaledWidth, scaledHeight, true);
                    canvas.drawBitmap(scaledBMP, left + (width / 2 - scaledWidth / 2), top + (height / 2 - scaledHeight / 2), paint);
                    scaledBMP.recycle();
                }
            } else if (currentFrame - start >= framesToShowImage && currentFrame - start < fadeoutStart) {
                drawEffectCommand(sprite, canvas, currentFrame, maxWidth);
            } else if (currentFrame - start >= fadeoutStart) {
                Paint paint = sprite.getPaint();
                int width = sprite.getThumbnail().getWidth() + 20;
                int height = sprite.getThumbnail().getHeight() + 20;
                // Exit shrink: each frame past fadeoutStart removes width / framesToShowImage
                // pixels of width.
                int scaledWidth = width - width / framesToShowImage * (currentFrame - start - fadeoutStart);
                int scaledHeight = scaledWidth * height / width;
                if (scaledWidth > 0 && scaledHeight > 0) {
                    Bitmap scaledBmp = Bitmap.createScaledBitmap(sprite.getThumbnail(), scaledWidth, scaledHeight, true);
                    canvas.drawBitmap(scaledBmp, left + (width / 2 - scaledWidth / 2), top + (height / 2 - scaledHeight / 2), paint);
                    scaledBmp.recycle();
                }
            }
        }
    }

    /**
     * Fade combined with a width sweep: on fade-in the thumbnail starts 1500 pixels wide and
     * narrows to its own width, and on fade-out it widens again, with height following the aspect
     * ratio each time.
     */
    public static void drawWidthFadeLayer(SpriteNode sprite, Canvas canvas,
                                          int currentFrame, int maxWidth) {
        int left = sprite.getX();
        int top = sprite.getY();
        int start = sprite.getDepth() / 2;
        int end = sprite.getMaxWidth() / 2;
        if (end == 0) {
            end = maxWidth;
        }
        if (currentFrame >= start && currentFrame < end) {
            int duration = end - start;
            int framesToShowImage = (int) (duration * 20.0f / 100.0f);
            int fadeoutStart = sprite.isBounded() ? (duration - framesToShowImage) : maxWidth;
            if (currentFrame - start < framesToShowImage) {
                Paint paint = sprite.getPaint();
                int savedAlpha = paint.getAlpha();
                paint.setAlpha(savedAlpha / framesToShowImage * (currentFrame - start));
                // Shrinks from a width of 1500 down to the bitmap's own width.
                int width = sprite.getThumbnail().getWidth(),
                        height = sprite.getThumbnail().getHeight(),
                        incrW = (1500 - width) / framesToShowImage * (currentFrame - start),
                        scaledWidth = 1500 - incrW,
                        scaledHeight = scaledWidth * height / width;
                // With a 300x150 thumbnail and 10 fade frames, each frame narrows by (1500 - 300)
                // / 10 = 120, so offset 5 gives 900x450. A thumbnail wider than 1500 makes the
                // step negative, and the width grows instead.
                if (scaledWidth > 0 && scaledHeight > 0) {
                    Bitmap scaledBMP = Bitmap.createScaledBitmap(sprite.getThumbnail(), scaledWidth, scaledHeight, true);
                    // Centering uses the bitmap's own half-size, so the 900x450 copy lands at left
                    // - 300, top - 150, around the thumbnail's center.
                    canvas.drawBitmap(scaledBMP, left + (width / 2 - scaledWidth / 2), top + (height / 2 - scaledHeight / 2), paint);
                    scaledBMP.recycle();
                    paint.setAlpha(savedAlpha);
                } else {
                    paint.setAlpha(savedAlpha);
                }
            } else if (currentFrame - start >= framesToShowImage && currentFrame - start < fadeoutStart) {
                drawEffectCommand(sprite, canvas, currentFrame, maxWidth);
            } else if (currentFrame - start >= fadeoutStart) {
                Paint paint = sprite.getPaint();
                int savedAlpha = paint.getAlpha();
                paint.setAlpha(savedAlpha - savedAlpha / framesToShowImage * (currentFrame - start - fadeoutStart));
                // Fade-out runs the sweep in reverse: width starts at the bitmap's own width and,
                // in the same example, adds 120 per frame past fadeoutStart.
                int width = sprite.getThumbnail().getWidth(),
                        height = sprite.getThumbnail().getHeight(),
                        decrW = (1500 - width) / framesToShowImage * (currentFrame - start - fadeoutStart),
                        scaledWidth = decrW + width,
                        scaledHeight = scaledWidth * height / width;
                if (scaledWidth > 0 && scaledHeight > 0) {
                    Bitmap scaledBMP = Bitmap.createScaledBitmap(sprite.getThumbnail(), scaledWidth, scaledHeight, true);
                    canvas.drawBitmap(scaledBMP, left + (width / 2 - scaledWidth / 2), top + (height / 2 - scaledHeight / 2), paint);
                    scaledBMP.recycle();
                    paint.setAlpha(savedAlpha);
                } else {
                    paint.setAlpha(savedAlpha);
                }
            }
        }
    }

    /**
     * Width-sweep fade for the cache bitmap at (getContentWidth, getContentY) with a fresh opaque
     * Paint, delegating the middle phase to drawEffectCommandSecondary.
     */
    public static void drawWidthFadeSecondaryLayer(SpriteNode sprite, Canvas canvas,
                                                   int currentFrame, int maxWidth) {
        int left = sprite.getContentWidth();
        int top = sprite.getContentY();
        int start = sprite.getDepth() / 2;
        int end = sprite.getMaxWidth() / 2;
        if (end == 0) {
            end = maxWidth;
        }
        if (currentFrame >= start && currentFrame < end) {
            int duration = end - start;
            int framesToShowImage = (int) (duration * 20.0f / 100.0f);
            int fadeoutStart = sprite.isBounded() ? (duration - framesToShowImage) : maxWidth;
            if (currentFrame - start < framesToShowImage) {
                Paint paint = new Paint();
                paint.setAlpha(255);
                int savedAlpha = paint.getAlpha();
                paint.setAlpha(savedAlpha / framesToShowImage * (currentFrame - start));
                // Same sweep as the primary version: a 300-wide cache bitmap over 10 frames
                // narrows from 1500 by 120 per frame.
                int width = sprite.getCacheBitmap().getWidth(),
                        height = sprite.getCacheBitmap().getHeight(),
                        incrW = (1500 - width) / framesToShowImage * (currentFrame - start),
                        scaledWidth = 1500 - incrW,
                        scaledHeight = scaledWidth * height / width;
                if (scaledWidth > 0 && scaledHeight > 0) {
                    Bitmap scaledBMP = Bitmap.createScaledBitmap(sprite.getCacheBitmap(), scaledWidth, scaledHeight, true);
                    canvas.drawBitmap(scaledBMP, left + (width / 2 - scaledWidth / 2), top + (height / 2 - scaledHeight / 2), paint);
                    scaledBMP.recycle();
                    paint.setAlpha(savedAlpha);
                } else {
                    paint.setAlpha(savedAlpha);
                }
            } else if (currentFrame - start >= framesToShowImage && currentFrame - start < fadeoutStart) {
                drawEffectCommandSecondary(sprite, canvas, currentFrame, maxWidth);
            } else if (currentFrame - start >= fadeoutStart) {
                Paint paint = new Paint();
                paint.setAlpha(255);
                int savedAlpha = paint.getAlpha();
                paint.setAlpha(savedAlpha - savedAlpha / framesToShowImage * (currentFrame - start - fadeoutStart));
                int width = sprite.getCacheBitmap().getWidth(),
                        height = sprite.getCacheBitmap().getHeight(),
                        decrW = (1500 - width) / framesToShowImage * (currentFrame - start - fadeoutStart),
                        scaledWidth = decrW + width,
                        scaledHeight = scaledWidth * height / width;
                if (scaledWidth > 0 && scaledHeight > 0) {
                    Bitmap scaledBMP = Bitmap.createScaledBitmap(sprite.getCacheBitmap(), scaledWidth, scaledHeight, true);
                    canvas.drawBitmap(scaledBMP, left + (width / 2 - scaledWidth / 2), top + (height / 2 - scaledHeight / 2), paint);
                    scaledBMP.recycle();
                    paint.setAlpha(savedAlpha);
                } else {
                    paint.setAlpha(savedAlpha);
                }
            }
        }
    }

    /**
     * Zoom-only variant for the cache bitmap: it grows from nothing on entry and shrinks on exit
     * within the 20-pixel padded box, drawn with a fresh opaque Paint.
     */
    public static void drawZoomSecondaryLayer(SpriteNode sprite, Canvas canvas,
                                              int currentFrame, int maxWidth) {
        int left = sprite.getContentWidth();
        int top = sprite.getContentY();
        int start = sprite.getDepth() / 2;
        int end = sprite.getMaxWidth() / 2;
        if (end == 0) {
            end = maxWidth;
        }
        if (currentFrame >= start && currentFrame < end) {
            int duration = end - start;
            int framesToShowImage = (int) (duration * 20.0f / 100.0f);
            int fadeoutStart = sprite.isBounded() ? (duration - framesToShowImage) : maxWidth;
            if (currentFrame - start < framesToShowImage) {
                Paint paint = new Paint();
                paint.setAlpha(255);
                int width = sprite.getCacheBitmap().getWidth() + 20;
                int height = sprite.getCacheBitmap().getHeight() + 20;
                int scaledWidth = width / framesToShowImage * (currentFrame - start);
                int scaledHeight = scaledWidth * height / width;
                // Returning here ends the whole call; at offset 0, for example, the width is 0 and
                // the frame draws nothing.
                if (scaledWidth <= 0 || scaledHeight <= 0) {
                    return;
                }
                Bitmap scaledBMP = Bitmap.createScaledBitmap(sprite.getCacheBitmap(), scaledWidth, scaledHeight, true);
                canvas.drawBitmap(scaledBMP, left + (width / 2 - scaledWidth / 2), top + (height / 2 - scaledHeight / 2), paint);
                scaledBMP.recycle();
            } else if (currentFrame - start >= framesToShowImage && currentFrame - start < fadeoutStart) {
                drawEffectCommandSecondary(sprite, canvas, currentFrame, maxWidth);
            } else if (currentFrame - start >= fadeoutStart) {
                Paint paint = new Paint();
                paint.setAlpha(255);
                int width = sprite.getCacheBitmap().getWidth() + 20;
                int height = sprite.getCacheBitmap().getHeight() + 20;
                int scaledWidth = width - width / framesToShowImage * (currentFrame - start - fadeoutStart);
                int scaledHeight = scaledWidth * height / width;
                // A zero width or height skips the draw for this frame.
                if (scaledWidth == 0 || scaledHeight == 0) {
                    return;
                }
                Bitmap scaledBMP = Bitmap.createScaledBitmap(sprite.getCacheBitmap(), scaledWidth, scaledHeight, true);
                canvas.drawBitmap(scaledBMP, left + (width / 2 - scaledWidth / 2), top + (height / 2 - scaledHeight / 2), paint);
                scaledBMP.recycle();
            }
        }
    }

}
