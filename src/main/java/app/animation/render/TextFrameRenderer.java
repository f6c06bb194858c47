/*
 * Renders animation frames from a sprite project onto screen-sized bitmaps. The constructor runs
 * loadImages once: image layers are decoded from the template folder and pushed through scaling,
 * segmentation, masking, filters, drop shadow and rotation, while text layers are rendered into
 * padded bitmaps with parsed crop keyframes. renderFrame calls drawFrame, which paints the
 * background and each layer active at that frame, sending image layers to drawLayer and text
 * layers to drawAnimatedLayer. These copy the layer's cache bitmap, apply keyframe-driven stages,
 * pass the result to OverlayRenderer by effect name, then recycle it. setText stores text and
 * duration and wraps the text into lines.
 */
package app.animation.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import app.image.BitmapEffects;
import app.image.FilterUtils;
import app.image.ImageSegmenter;
import app.scene.Keyframe;
import app.scene.SpriteGroup;
import app.scene.SpriteNode;
import logging.AppLog;
import transition.Transitions;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import video.videoly.videolycommonad.videolylaservices.MyApp;

public class TextFrameRenderer extends BaseRenderer {
    protected Paint paint = new Paint();
    /**
     * Source of the letters that randomString picks; it is not seeded with a fixed value, so the
     * sample strings used to measure auto-width text differ from run to run.
     */
    Random random = new Random();
    Context context;
    SpriteGroup project;
    /**
     * The same list object as project.sprites, assigned in the constructor. Its order is the
     * drawing order, so later entries paint over earlier ones, and both loadImages and drawFrame
     * walk it in that order.
     */
    ArrayList layers;
    /**
     * Filled by splitText from the current text: the number of characters including spaces, the
     * number of space-separated words, and the number of wrapped lines.
     */
    int charCount, wordCount, lineCount;
    /**
     * Wrapped lines built by splitText; cleared and rebuilt on every setText call, so it only ever
     * holds lines of the latest text.
     */
    ArrayList lines = new ArrayList();
    int lineWidth = 80;
    int currentLine = 0;

    /**
     * Background image decoded once in loadImages. It stays null when project.background is empty
     * or the file does not exist, and drawFrame then draws no image.
     */
    Bitmap background = null;
    /**
     * Color string taken from project.audioPath in loadImages. Empty means no fill; any other
     * value goes to Color.parseColor in drawFrame, so it must be a form that method accepts, such
     * as #RRGGBB.
     */
    String backgroundColor = "";

    /**
     * All file decoding and bitmap preparation happens here through loadImages, before the first
     * frame is rendered, so project.sprites and the templatePath of MyApp must already be set when
     * the renderer is created.
     */
    public TextFrameRenderer(Context context, SpriteGroup project) {
        this.context = context;
        this.project = project;
        layers = project.sprites;
        loadImages();
    }

    /**
     * Draws one image layer for the given frame; nothing happens when getBitmap returns null. Each
     * stage is gated on a spec string being non-empty and its keyframe list being non-empty, looks
     * up this frame's keyframe with Keyframe.findById, and, when one applies, replaces the working
     * bitmap with a transformed one and recycles the one it replaced. The stage order is image
     * loop, crop, polygon mask, scale, alpha, rotation, 3D rotation and filter, followed by the
     * effect draw through OverlayRenderer.
     */
    private void drawLayer(SpriteNode node, Canvas canvas, int frame) {
        if (node.getBitmap() != null) {
            // A fresh mutable ARGB_8888 copy of the cache bitmap is made every frame, so the
            // stages below, which recycle the bitmap they replace, never touch the cached original
            // that the next frame starts from.
            node.setBitmap(node.getCacheBitmap().copy(Bitmap.Config.ARGB_8888, true));
            if (!node.getSpriteKey().equals("") && node.getShapes().size() > 0) {
                // A null result means no keyframe matched this frame; the start frame then falls
                // back to getX.
                Keyframe keyframe = Keyframe.findById(frame, node.getShapes());
                if (keyframe != null) {
                    node.setStartFrame((int) keyframe.time);
                    node.setLayer((int) keyframe.time);
                } else {
                    node.setStartFrame(node.getX());
                }
            }
            // The same lookup drives the vertical value from getMoveYFrames; with no match the end
            // frame falls back to getY.
            if (!node.getMoveYSpec().equals("") && node.getMoveYFrames().size() > 0) {
                Keyframe keyframe = Keyframe.findById(frame, node.getMoveYFrames());
                if (keyframe != null) {
                    node.setEndFrame((int) keyframe.time);
                    node.setWidth((int) keyframe.time);
                } else {
                    node.setEndFrame(node.getY());
                }
            }
            node.setStartFrame(node.getX());
            node.setEndFrame(node.getY());
            // "loop()#<frames per image>#<file1>:<file2>:..." cycles through image files
            String frameSequence = node.getFrameSequence();
            // The prefix test ignores case, but the split on '#' must give exactly three parts or
            // the spec is ignored. Example: 5 frames per image with three files at frame 17 gives
            // 17 / 5 = 3 and 3 % 3 = 0, so the first file is shown; frames 5 to 9 show the second
            // file.
            if (frameSequence.toLowerCase().startsWith("loop()#")) {
                String[] parts = frameSequence.split("#");
                if (parts.length == 3) {
                    // parseInt throws NumberFormatException on a non-numeric count, and a count of
                    // zero throws ArithmeticException in the index division; neither is caught
                    // inside this method.
                    int framesPerImage = Integer.parseInt(parts[1]);
                    String[] files = parts[2].split(":");
                    int index = frame / framesPerImage % files.length;
                    int fileIndex = index >= files.length ? 0 : index;
                    // The path is templatePath followed directly by the file name. A file that
                    // fails to decode leaves both bitmaps unchanged for this frame.
                    Bitmap loopBitmap = BitmapFactory.decodeFile(MyApp.getInstance().templatePath + files[fileIndex]);
                    if (loopBitmap != null) {
                        node.setBitmap(loopBitmap);
                        // The decoded image also replaces the cache bitmap, which is what the next
                        // frame copies first.
                        node.setCacheBitmap(loopBitmap.copy(Bitmap.Config.ARGB_8888, true));
                    }
                }
            }
            // The crop stage: an all-zero rectangle means no crop, and the inner test skips the
            // work when the rectangle already equals the whole bitmap, that is 0, 0, width,
            // height.
            if (!node.getTexturePath().equals("") && node.getSegments().size() > 0) {
                Keyframe keyframe = Keyframe.findById(frame, node.getSegments());
                if (keyframe != null) {
                    if (keyframe.left != 0 || keyframe.top != 0 || keyframe.right != 0 || keyframe.bottom != 0) {
                        Bitmap sourceBitmap = node.getThumbnail();
                        if (keyframe.left != 0 || keyframe.top != 0 || keyframe.right != sourceBitmap.getWidth() || keyframe.bottom != sourceBitmap.getHeight()) {
                            Bitmap canvasBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                            // right and bottom act as the width and height of the kept piece: the
                            // source is drawn at (-left, -top) into a right by bottom bitmap, and
                            // that piece goes back at (left, top) on a full-size bitmap filled
                            // with getBackgroundColor. Example: 0, 0, 100, 50 on a 200 by 100
                            // image keeps the top-left 100 by 50 and fills the rest with the
                            // background color. When right or bottom is zero the new bitmap stays
                            // transparent and still replaces the layer bitmap.
                            if (keyframe.right != 0 && keyframe.bottom != 0) {
                                Bitmap tempBitmap = Bitmap.createBitmap((int) keyframe.right, (int) keyframe.bottom, Bitmap.Config.ARGB_8888);
                                Canvas myCanvas = new Canvas(canvasBitmap);
                                myCanvas.drawColor(Color.parseColor(node.getBackgroundColor()));
                                Canvas tempCanvas = new Canvas(tempBitmap);
                                tempCanvas.drawBitmap(sourceBitmap, -keyframe.left, -keyframe.top, null);
                                tempCanvas.save();
                                myCanvas.drawBitmap(tempBitmap, keyframe.left, keyframe.top, null);
                                myCanvas.save();
                                // Both the temporary piece and the source are recycled here, so
                                // the source bitmap must not be read again after this point.
                                tempBitmap.recycle();
                                sourceBitmap.recycle();
                            }
                            node.setBitmap(canvasBitmap);
                        }
                    }
                }
            }
            // The polygon mask stage runs only when getVideoFile is non-empty and mask points
            // exist; a keyframe with no children leaves the bitmap unchanged.
            if (!node.getVideoFile().equals("") && node.getMaskPoints().size() > 0) {
                Keyframe keyframe = Keyframe.findById(frame, node.getMaskPoints());
                if (keyframe != null) {
                    Bitmap sourceBitmap = node.getThumbnail();
                    if (keyframe.children != null && keyframe.children.size() > 0) {
                        Bitmap myBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas2 = new Canvas(myBitmap);
                        Paint paint = new Paint();
                        // The mask starts fully transparent, color 0, and the polygon is filled
                        // opaque white, so the mask alpha is 255 inside the shape and 0 outside
                        // it.
                        paint.setColor(0);
                        canvas2.drawPaint(paint);
                        paint.setColor(0xFFFFFFFF);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                        Path path = new Path();
                        for (int i = 0; i < keyframe.children.size(); i++) {
                            // Each child must be a PointF, otherwise this cast throws
                            // ClassCastException. The first point starts the path and every later
                            // one adds a straight edge.
                            PointF point = (PointF) keyframe.children.get(i);
                            if (i == 0) {
                                path.moveTo(point.x, point.y);
                            } else {
                                path.lineTo(point.x, point.y);
                            }
                        }
                        // The path returns to the first vertex and is closed, so the fill covers
                        // the whole polygon even with only two or three points.
                        PointF point = (PointF) keyframe.children.get(0);
                        path.lineTo(point.x, point.y);
                        path.close();
                        canvas2.drawPath(path, paint);
                        canvas2.save();
                        Bitmap canvasBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas myCanvas = new Canvas(canvasBitmap);
                        // The background color is painted first and the source drawn over it;
                        // DST_IN then keeps that composite only where the mask is opaque, so every
                        // pixel outside the polygon, background included, ends up fully
                        // transparent.
                        myCanvas.drawColor(Color.parseColor(node.getBackgroundColor()));
                        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                        myCanvas.drawBitmap(sourceBitmap, 0, 0, null);
                        myCanvas.drawBitmap(myBitmap, 0, 0, paint2);
                        paint2.setXfermode(null);
                        myCanvas.save();
                        myBitmap.recycle();
                        sourceBitmap.recycle();
                        node.setBitmap(canvasBitmap);
                    }
                }
            }
            // The scale stage: keyframe time is a percentage, and 100 means unchanged, so that
            // value skips the work.
            if (!node.getRotation().equals("") && node.getPathPoints().size() > 0) {
                Keyframe keyframe = Keyframe.findById(frame, node.getPathPoints());
                if (keyframe != null && keyframe.time != 100) {
                    // Example: 50 on a 200 by 100 bitmap gives a 100 by 50 result, and the
                    // position becomes x - (100 - 200) / 2 = x + 50 and y + 25, which keeps the
                    // smaller image centered on the old center.
                    float scale = keyframe.time / 100;
                    Bitmap sourceBitmap = node.getThumbnail();
                    Bitmap resizedBitmap = Bitmap.createScaledBitmap(sourceBitmap, (int) (sourceBitmap.getWidth() * scale), (int) (sourceBitmap.getHeight() * scale), true);
                    int originalWidth = sourceBitmap.getWidth();
                    int originalHeight = sourceBitmap.getHeight();
                    int resizedWidth = resizedBitmap.getWidth();
                    int resizedHeight = resizedBitmap.getHeight();
                    int x = node.getLeft();
                    int y = node.getTop();
                    int newX = x - (resizedWidth - originalWidth) / 2;
                    int newY = y - (resizedHeight - originalHeight) / 2;
                    node.setStartFrame(newX);
                    node.setEndFrame(newY);
                    node.setBitmap(resizedBitmap);
                    sourceBitmap.recycle();
                }
            }
            // Keyframed alpha sets both the stored alpha value and the layer paint's alpha; time
            // is cast to int, so 127.9 becomes 127.
            if (!node.getShapePath().equals("") && node.getAnchors().size() > 0) {
                Keyframe keyframe = Keyframe.findById(frame, node.getAnchors());
                if (keyframe != null) {
                    node.setAlphaValue((int) keyframe.time);
                    node.getPaint().setAlpha((int) keyframe.time);
                }
            }
            // The rotation stage: keyframe time is the angle in degrees and zero skips it. mapRect
            // on the rotated source bounds gives the size of a bitmap that can hold the whole
            // rotated image; 90 degrees on 200 by 100 gives 100 by 200.
            if (!node.getRotationSpec().equals("") && node.getTiles().size() > 0) {
                Keyframe keyframe = Keyframe.findById(frame, node.getTiles());
                if (keyframe != null && keyframe.time != 0) {
                    int x = node.getLeft();
                    int y = node.getTop();
                    Bitmap sourceBitmap = node.getThumbnail();
                    int originalWidth = sourceBitmap.getWidth();
                    int originalHeight = sourceBitmap.getHeight();
                    Matrix matrix = new Matrix();
                    matrix.postRotate(keyframe.time);
                    RectF srcRect = new RectF(0, 0, originalWidth, originalHeight);
                    RectF dstRect = new RectF();
                    matrix.mapRect(dstRect, srcRect);
                    int newWidth = Math.round(dstRect.width());
                    int newHeight = Math.round(dstRect.height());
                    int cx = originalWidth / 2;
                    int cy = originalHeight / 2;
                    int dx = newWidth / 2 - cx;
                    int dy = newHeight / 2 - cy;
                    // The second matrix rotates about the source center (cx, cy) and then shifts
                    // by (dx, dy) so that center lands on the center of the new bitmap. In the 90
                    // degree case cx, cy is 100, 50 and dx, dy is -50, 50, which moves the center
                    // to 50, 100.
                    matrix = new Matrix();
                    matrix.setRotate(keyframe.time, cx, cy);
                    matrix.postTranslate(dx, dy);
                    Bitmap resultBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas2 = new Canvas(resultBitmap);
                    Paint paint2 = new Paint();
                    paint2.setAntiAlias(true);
                    paint2.setFilterBitmap(true);
                    canvas2.drawBitmap(sourceBitmap, matrix, paint2);
                    canvas2.save();
                    // The position moves back by half the size change in each direction so the
                    // rotated image stays centered where the original was: x + 50 and y - 50 in
                    // the 90 degree case.
                    int newX = x - (newWidth - originalWidth) / 2;
                    int newY = y - (newHeight - originalHeight) / 2;
                    node.setStartFrame(newX);
                    node.setEndFrame(newY);
                    node.setBitmap(resultBitmap);
                    sourceBitmap.recycle();
                }
            }
            if (!node.getRotation3dSpec().equals("") && node.getGlyphs().size() > 0) {
                Keyframe keyframe = Keyframe.findById(frame, node.getGlyphs());
                if (keyframe != null) {
                    // All three angles being zero means no 3D turn, and the stage is skipped.
                    if (keyframe.rotationX != 0 || keyframe.rotationY != 0 || keyframe.rotationZ != 0) {
                        keyframe.clampRotations();
                        int x = node.getLeft();
                        int y = node.getTop();
                        Bitmap sourceBitmap = node.getThumbnail();
                        // Create a Camera instance to transform Bitmap
                        float centerX = sourceBitmap.getWidth() / 2;
                        float centerY = sourceBitmap.getHeight() / 2;
                        Camera camera = new Camera();
                        camera.rotateX(keyframe.rotationX);
                        camera.rotateY(keyframe.rotationY);
                        camera.rotateZ(keyframe.rotationZ);

                        // Get the transformation matrix
                        Matrix matrix = new Matrix();
                        camera.getMatrix(matrix);
                        // Translating by minus the center before the camera matrix and back after
                        // it makes the 3D rotation pivot on the bitmap center instead of its
                        // top-left corner.
                        matrix.preTranslate(-centerX, -centerY);
                        matrix.postTranslate(centerX, centerY);

                        // Get the original dimensions of the source Bitmap
                        int originalWidth = sourceBitmap.getWidth();
                        int originalHeight = sourceBitmap.getHeight();

                        // Apply the transformation to the Bitmap
                        try {
                            // createBitmap with a matrix returns a bitmap sized to the transformed
                            // bounds. Any exception here returns from drawLayer at once, so the
                            // layer is not drawn this frame and its working bitmap is not
                            // recycled.
                            Bitmap transformedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);

                            // Get the new dimensions of the transformed Bitmap
                            int newWidth = transformedBitmap.getWidth();
                            int newHeight = transformedBitmap.getHeight();

                            // Calculate the offset for alignment
                            int offsetX = (newWidth - originalWidth) / 2;
                            int offsetY = (newHeight - originalHeight) / 2;

                            // Adjust the position based on the offset
                            int alignedX = x - offsetX;
                            int alignedY = y - offsetY;
                            node.setStartFrame(alignedX);
                            node.setEndFrame(alignedY);
                            node.setBitmap(transformedBitmap);
                            sourceBitmap.recycle();
                        } catch (Exception e) {
                            return;
                        }
                    }
                }
            }

            // The filter stage reads the keyframe's easingName and easingValue: 'gray' in any
            // case, any name starting with 'blur' with its radius from easingValue, or any other
            // name passed to FilterUtils.applyFilter as name, or name#value when a value is set.
            // Example: name 'x' with value '3' becomes the command 'x#3'.
            if (!node.getLoopCountText().equals("") && node.getKeyframes().size() > 0) {
                Keyframe keyframe = Keyframe.findById(frame, node.getKeyframes());
                if (keyframe != null && !keyframe.easingName.equals("")) {
                    // The filter works on a copy, and the bitmap from getThumbnail is recycled
                    // only after the result has been stored with setBitmap.
                    Bitmap canvasBitmap = node.getThumbnail().copy(Bitmap.Config.ARGB_8888, true);
                    if (canvasBitmap != null) {
                        try {
                            String preset = keyframe.easingName;
                            String parameter = keyframe.easingValue;

                            if (!preset.equals("")) {
                                // Check for grayscale effect
                                if (preset.equalsIgnoreCase("gray")) {
                                    canvasBitmap = BitmapEffects.toGrayscale(canvasBitmap);
                                }
                                // Check for blur effect
                                else if (preset.toLowerCase().startsWith("blur")) {
                                    float radius = 25f;

                                    // Use the provided value or default to 25
                                    try {
                                        // A radius that fails to parse leaves the bitmap
                                        // unfiltered, a radius at or below zero skips the blur,
                                        // and a fractional radius is truncated to an int.
                                        radius = (!parameter.equals("")) ? Float.parseFloat(parameter) : 25f;

                                        if (radius > 0) {
                                            canvasBitmap = BitmapEffects.blur(canvasBitmap, (int) radius, true);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                                // Handle other filters supported by FilterUtils
                                else {
                                    String filterCommand = preset;
                                    if (!parameter.equals("")) {
                                        filterCommand += "#" + parameter;
                                    }

                                    canvasBitmap = FilterUtils.applyFilter(context, canvasBitmap, filterCommand);
                                }
                            }
                        } catch (Exception e) {
                            // An exception from any other filter is printed, and whatever
                            // canvasBitmap last held is still stored below.
                            e.printStackTrace();
                        }
                    }
                    if (canvasBitmap != null) {
                        Bitmap previousBitmap = node.getThumbnail();
                        node.setBitmap(canvasBitmap);
                        previousBitmap.recycle();
                    }
                }
            }
            // With fullFrameRate on, the scene name is cleared on the node itself, which lasts
            // into later frames, and the default effect command path below is taken.
            if (MyApp.getInstance().fullFrameRate) {
                node.setSceneName("");
            }
            // The node goes to OverlayRenderer with the frame and duration; the four named scene
            // names pick fixed zoom or fade drawers, and any other value, empty included, goes to
            // drawEffectCommand.
            switch (node.getSceneName()) {
                case "alphazoom":
                    OverlayRenderer.drawZoomFadeLayer(node, canvas, frame, duration);
                    break;
                case "zoomout":
                    OverlayRenderer.drawWidthFadeLayer(node, canvas, frame, duration);
                    break;
                case "zoom":
                    OverlayRenderer.drawZoomLayer(node, canvas, frame, duration);
                    break;
                case "alpha":
                    OverlayRenderer.drawFadeLayer(node, canvas, frame, duration);
                    break;
                default:
                    OverlayRenderer.drawEffectCommand(node, canvas, frame, duration);
                    break;
            }

            // After drawing, the per-frame bitmap from getThumbnail is recycled; the cache bitmap
            // survives and seeds the next frame.
            Bitmap finalBitmap = node.getThumbnail();
            if (finalBitmap != null) {
                finalBitmap.recycle();
            }
        }
    }

    /**
     * Draws one text layer with the same stages as drawLayer, working on the draw bitmap, with
     * getFrameIndex and getCellPadding as the base position and the column and row indices as the
     * adjusted position. It has no image loop and no polygon mask, and it adds horizontal
     * alignment before the effect draw.
     */
    private void drawAnimatedLayer(SpriteNode node, Canvas canvas, int frame) {
        if (node.getCacheBitmap() != null) {
            // As in drawLayer, a fresh copy of the cache is taken each frame; when getCacheBitmap
            // returns null nothing is drawn.
            node.setDrawBitmap(node.getCacheBitmap().copy(Bitmap.Config.ARGB_8888, true));

            // Keyframed values set both the column index and the column origin; with no match the
            // index is kept as it is.
            if (!node.getSpriteKey().equals("") && node.getShapes().size() > 0) {
                Keyframe keyframe = Keyframe.findById(frame, node.getShapes());
                if (keyframe != null) {
                    node.setColumnIndex((int) keyframe.time);
                    node.setColumnOrigin((int) keyframe.time);
                } else {
                    node.setColumnIndex(node.getColumnIndex());
                }
            }
            if (!node.getMoveYSpec().equals("") && node.getMoveYFrames().size() > 0) {
                Keyframe keyframe = Keyframe.findById(frame, node.getMoveYFrames());
                if (keyframe != null) {
                    node.setRowIndex((int) keyframe.time);
                    node.setRowOrigin((int) keyframe.time);
                } else {
                    node.setRowIndex(node.getRowIndex());
                }
            }
            node.setColumnIndex(node.getColumnIndex());
            node.setRowIndex(node.getRowIndex());

            if (!node.getTexturePath().equals("") && node.getSegments().size() > 0) {
                Keyframe keyframe = Keyframe.findById(frame, node.getSegments());
                if (keyframe != null) {
                    if (keyframe.left != 0 || keyframe.top != 0 || keyframe.right != 0 || keyframe.bottom != 0) {
                        Bitmap sourceBitmap = node.getDrawBitmap();
                        // A rectangle equal to the whole bitmap keeps the bitmap as it is;
                        // otherwise the same crop as in drawLayer runs, with right and bottom as
                        // the kept width and height and the rest filled with getBackgroundColor.
                        if (keyframe.left == 0 && keyframe.top == 0 && keyframe.right == sourceBitmap.getWidth() && keyframe.bottom == sourceBitmap.getHeight()) {
                            node.setDrawBitmap(sourceBitmap);
                        } else {
                            Bitmap canvasBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                            if (keyframe.right != 0 && keyframe.bottom != 0) {
                                Bitmap tempBitmap = Bitmap.createBitmap((int) keyframe.right, (int) keyframe.bottom, Bitmap.Config.ARGB_8888);
                                Canvas myCanvas = new Canvas(canvasBitmap);
                                myCanvas.drawColor(Color.parseColor(node.getBackgroundColor()));
                                Canvas tempCanvas = new Canvas(tempBitmap);
                                tempCanvas.drawBitmap(sourceBitmap, -keyframe.left, -keyframe.top, null);
                                tempCanvas.save();
                                myCanvas.drawBitmap(tempBitmap, keyframe.left, keyframe.top, null);
                                myCanvas.save();
                                tempBitmap.recycle();
                                sourceBitmap.recycle();
                            }
                            node.setDrawBitmap(canvasBitmap);
                        }
                    }
                }
            }
            // Same percentage scale as drawLayer; the recentered position goes to the column and
            // row indices, taken from getFrameIndex and getCellPadding.
            if (!node.getRotation().equals("") && node.getPathPoints().size() > 0) {
                Keyframe keyframe = Keyframe.findById(frame, node.getPathPoints());
                if (keyframe != null && keyframe.time != 100) {
                    float scale = keyframe.time / 100;
                    Bitmap sourceBitmap = node.getDrawBitmap();
                    Bitmap resizedBitmap = Bitmap.createScaledBitmap(sourceBitmap, (int) (sourceBitmap.getWidth() * scale), (int) (sourceBitmap.getHeight() * scale), true);
                    int originalWidth = sourceBitmap.getWidth();
                    int originalHeight = sourceBitmap.getHeight();
                    int resizedWidth = resizedBitmap.getWidth();
                    int resizedHeight = resizedBitmap.getHeight();
                    int x = node.getFrameIndex();
                    int y = node.getCellPadding();
                    int newX = x - (resizedWidth - originalWidth) / 2;
                    int newY = y - (resizedHeight - originalHeight) / 2;
                    node.setColumnIndex(newX);
                    node.setRowIndex(newY);
                    node.setDrawBitmap(resizedBitmap);
                    sourceBitmap.recycle();
                }
            }
            if (!node.getShapePath().equals("") && node.getAnchors().size() > 0) {
                Keyframe keyframe = Keyframe.findById(frame, node.getAnchors());
                if (keyframe != null) {
                    // Keyframed alpha goes to the fill paint built in loadImages, together with
                    // the stored opacity value; time is cast to int first.
                    node.setOpacityValue((int) keyframe.time);
                    node.getFillPaint().setAlpha((int) keyframe.time);
                }
            }
            if (!node.getRotationSpec().equals("") && node.getTiles().size() > 0) {
                Keyframe keyframe = Keyframe.findById(frame, node.getTiles());
                // Same bounds-fitting rotation as drawLayer, with zero degrees skipped and the
                // result recentered around the base position.
                if (keyframe != null && keyframe.time != 0) {
                    int x = node.getFrameIndex();
                    int y = node.getCellPadding();
                    Bitmap sourceBitmap = node.getDrawBitmap();
                    int originalWidth = sourceBitmap.getWidth();
                    int originalHeight = sourceBitmap.getHeight();
                    Matrix matrix = new Matrix();
                    matrix.postRotate(keyframe.time);
                    RectF srcRect = new RectF(0, 0, originalWidth, originalHeight);
                    RectF dstRect = new RectF();
                    matrix.mapRect(dstRect, srcRect);
                    int newWidth = Math.round(dstRect.width());
                    int newHeight = Math.round(dstRect.height());
                    int cx = originalWidth / 2;
                    int cy = originalHeight / 2;
                    int dx = newWidth / 2 - cx;
                    int dy = newHeight / 2 - cy;
                    matrix = new Matrix();
                    matrix.setRotate(keyframe.time, cx, cy);
                    matrix.postTranslate(dx, dy);
                    Bitmap resultBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas2 = new Canvas(resultBitmap);
                    Paint paint2 = new Paint();
                    paint2.setAntiAlias(true);
                    paint2.setFilterBitmap(true);
                    canvas2.drawBitmap(sourceBitmap, matrix, paint2);
                    canvas2.save();
                    node.setColumnIndex(x - (newWidth - originalWidth) / 2);
                    node.setRowIndex(y - (newHeight - originalHeight) / 2);
                    node.setDrawBitmap(resultBitmap);
                    sourceBitmap.recycle();
                }
            }

            if (!node.getRotation3dSpec().equals("") && node.getGlyphs().size() > 0) {
                Keyframe keyframe = Keyframe.findById(frame, node.getGlyphs());
                if (keyframe != null) {
                    // Same camera-based 3D turn as drawLayer; an exception while building the
                    // bitmap returns from this method, so the layer is not drawn this frame.
                    if (keyframe.rotationX != 0 || keyframe.rotationY != 0 || keyframe.rotationZ != 0) {
                        keyframe.clampRotations();
                        int x = node.getFrameIndex();
                        int y = node.getCellPadding();
                        Bitmap sourceBitmap = node.getDrawBitmap();
                        // Create a Camera instance to transform Bitmap
                        float centerX = sourceBitmap.getWidth() / 2;
                        float centerY = sourceBitmap.getHeight() / 2;
                        Camera camera = new Camera();
                        camera.rotateX(keyframe.rotationX);
                        camera.rotateY(keyframe.rotationY);
                        camera.rotateZ(keyframe.rotationZ);

                        // Get the transformation matrix
                        Matrix matrix = new Matrix();
                        camera.getMatrix(matrix);
                        matrix.preTranslate(-centerX, -centerY);
                        matrix.postTranslate(centerX, centerY);

                        // Get the original dimensions of the source Bitmap
                        int originalWidth = sourceBitmap.getWidth();
                        int originalHeight = sourceBitmap.getHeight();

                        // Apply the transformation to the Bitmap
                        try {
                            Bitmap transformedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);

                            // Get the new dimensions of the transformed Bitmap
                            int newWidth = transformedBitmap.getWidth();
                            int newHeight = transformedBitmap.getHeight();

                            // Calculate the offset for alignment
                            int offsetX = (newWidth - originalWidth) / 2;
                            int offsetY = (newHeight - originalHeight) / 2;

                            // Adjust the position based on the offset
                            int alignedX = x - offsetX;
                            int alignedY = y - offsetY;
                            node.setColumnIndex(alignedX);
                            node.setRowIndex(alignedY);
                            node.setDrawBitmap(transformedBitmap);
                            sourceBitmap.recycle();
                        } catch (Exception e) {
                            return;
                        }
                    }
                }
            }
            if (!node.getLoopCountText().equals("") && node.getKeyframes().size() > 0) {
                Keyframe keyframe = Keyframe.findById(frame, node.getKeyframes());
                if (keyframe != null && !keyframe.easingName.equals("")) {
                    // The filter here runs directly on the draw bitmap rather than on a copy, and
                    // the result is stored with setDrawBitmap.
                    Bitmap canvasBitmap = node.getDrawBitmap();
                    if (canvasBitmap != null) {
                        try {
                            String preset = keyframe.easingName;
                            String parameter = keyframe.easingValue;

                            if (!preset.equals("")) {
                                // Check for grayscale effect
                                if (preset.equalsIgnoreCase("gray")) {
                                    canvasBitmap = BitmapEffects.toGrayscale(canvasBitmap);
                                }
                                // Check for blur effect
                                else if (preset.toLowerCase().startsWith("blur")) {
                                    float radius = 25f;

                                    // Use the provided value or default to 25
                                    try {
                                        radius = (!parameter.equals("")) ? Float.parseFloat(parameter) : 25f;

                                        if (radius > 0) {
                                            canvasBitmap = BitmapEffects.blur(canvasBitmap, (int) radius, true);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                                // Handle other filters supported by FilterUtils
                                else {
                                    String filterCommand = preset;
                                    if (!parameter.equals("")) {
                                        filterCommand += "#" + parameter;
                                    }

                                    canvasBitmap = FilterUtils.applyFilter(context, canvasBitmap, filterCommand);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (canvasBitmap != null) {
                        node.setDrawBitmap(canvasBitmap);
                    }
                }
            }
            // The content position starts from getFrameIndex and getCellPadding and is then
            // shifted for alignment. center adds half the free width: getLetterSpacing 300 and
            // bounds 200 wide give (300 - 200) / 2 = 50, so x + 50. right subtracts the full
            // bounds width so the text ends at the base x. Any other value leaves x unchanged.
            node.setContentWidth(node.getFrameIndex());
            node.setContentHeight(node.getCellPadding());

            if (node.getAlignment().equals("center")) {
                int wx = node.getLetterSpacing();
                wx = (wx - node.getBounds().width()) / 2;
                node.setContentWidth(node.getFrameIndex() + wx);
            } else if (node.getAlignment().equals("right")) {
                int wx = node.getBounds().width();
                node.setContentWidth(node.getFrameIndex() - wx);
            }
            // As with image layers, fullFrameRate clears the effect name on the node, so the
            // default secondary effect command path is taken.
            if (MyApp.getInstance().fullFrameRate) {
                node.setEffect("");
            }
            switch (node.getEffect()) {
                case "alphazoom":
                    OverlayRenderer.drawZoomFadeSecondaryLayer(node, canvas, frame, duration);
                    break;
                case "zoomout":
                    OverlayRenderer.drawWidthFadeSecondaryLayer(node, canvas, frame, duration);
                    break;
                case "zoom":
                    OverlayRenderer.drawZoomSecondaryLayer(node, canvas, frame, duration);
                    break;
                case "alpha":
                    OverlayRenderer.drawFadeSecondaryLayer(node, canvas, frame, duration);
                    break;
                default:
                    OverlayRenderer.drawEffectCommandSecondary(node, canvas, frame, duration);
                    break;
            }

            // The draw bitmap is recycled after the effect draw; the cache bitmap stays intact for
            // the next frame.
            Bitmap finalBitmap = node.getDrawBitmap();
            if (finalBitmap != null) {
                finalBitmap.recycle();
            }
        }
    }

    /**
     * Paints one whole frame in a fixed order: page settings, background color, background image,
     * then each layer whose active window holds the frame, in list order.
     */
    private void drawFrame(Canvas canvas, int frame) {
        // settings is a static field of OverlayRenderer, shared by every caller, so it is set here
        // before any layer is drawn; the lookup key is project.height plus the frame number.
        OverlayRenderer.settings = Transitions.findPageInfo(project.height + frame);
        canvas.save();
        if (!backgroundColor.equals("")) {
            canvas.drawColor(Color.parseColor(backgroundColor));
        }
        // The background image is drawn with an identity matrix, so it sits at the top-left at its
        // own pixel size, with no scaling to the screen.
        if (background != null) {
            Matrix matrix = new Matrix();
            canvas.drawBitmap(background, matrix, null);
        }
        for (Object obj : layers) {
            // The list is raw, so each element is cast here; an element of another type throws
            // ClassCastException.
            SpriteNode node = (SpriteNode) obj;
            // Layer windows are stored at full frame rate and halved when fullFrameRate is off,
            // and an end of zero means the layer lasts until the renderer duration. Example: depth
            // 60 and max width 0 at half rate give frames 30 up to, but not including, duration.
            int layerStartFrame = MyApp.getInstance().fullFrameRate ? node.getDepth() : node.getDepth() / 2;
            int layerEndFrame = MyApp.getInstance().fullFrameRate ? node.getMaxWidth() : node.getMaxWidth() / 2;
            layerEndFrame = layerEndFrame == 0 ? this.duration : layerEndFrame;
            if (frame >= layerStartFrame && frame < layerEndFrame) {
                // isAnimated picks the text path over the image path; loadImages prepares the two
                // kinds of layer in separate passes.
                if (node.isAnimated()) {
                    drawAnimatedLayer(node, canvas, frame);
                } else {
                    drawLayer(node, canvas, frame);
                }
            }
        }
        canvas.save();
    }

    /**
     * Builds a string of wordCount letters, each chosen uniformly from the 52 ASCII letters; zero
     * or a negative count returns an empty string. Its only use is measuring a sample width for
     * auto-width text.
     */
    private String randomString(int wordCount) {
        String ALLOWED_CHARACTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        String word = "";
        for (int i = 0; i < wordCount; i++) {
            word += ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length()));
        }
        return word;
    }

    /**
     * Runs once, from the constructor. The first pass pushes each image layer through a fixed
     * chain of scale, segmentation, mask and blend, filter, axis scale, drop shadow and rotation,
     * then builds its paint. The second pass renders each text layer into a bitmap and parses its
     * crop keyframes.
     */
    private void loadImages() {
        // The project's audioPath field supplies the background color string that drawFrame reads.
        backgroundColor = project.audioPath;
        if (!project.background.equals("")) {
            // The background path puts File.separator between templatePath and the file name,
            // whereas the layer paths below append the name directly.
            String backgroundFile = MyApp.getInstance().templatePath + File.separator + project.background;
            if (new File(backgroundFile).exists() && !project.background.equals("")) {
                background = BitmapFactory.decodeFile(backgroundFile);
            }
        }
        for (Object obj : layers) {
            SpriteNode node = (SpriteNode) obj;
            if (!node.isAnimated()) {
                // Image layers take their file name from getHintText; the whole chain is skipped,
                // and no bitmap is set, when the name is empty or the file does not exist.
                String filePath = MyApp.getInstance().templatePath + node.getHintText();
                if (new File(filePath).exists() && !node.getHintText().equals("")) {
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    // scalePercent is a percentage: 50 turns a 400 by 300 image into 200 by 150,
                    // and 100 skips scaling.
                    int scale = node.getScalePercent();
                    if (scale != 100) {
                        float scalingFactor = scale / 100f;
                        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scalingFactor), (int) (bitmap.getHeight() * scalingFactor), true);
                    }
                    try {
                        if (!node.getVideoPath().equals("")) {
                            // Foreground segmentation runs once per comma-separated entry in
                            // getVideoPath, each pass taking the previous result as input; a null
                            // result keeps the previous bitmap.
                            for (String effect : node.getVideoPath().split(",")) {
                                Bitmap tempBitmap = ImageSegmenter.segmentForeground(context, bitmap);
                                if (tempBitmap != null) {
                                    bitmap = tempBitmap;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // getTextContent is read as file#mode. The mask image is drawn first and
                        // the layer drawn over it with DST_IN, keeping the mask image's pixels
                        // only where the layer is opaque. With a mode, that result is blended over
                        // the original layer using the PorterDuff mode from BlendModeParser;
                        // without one it replaces the layer outright.
                        if (!node.getTextContent().equals("")) {
                            String[] parts = node.getTextContent().split("#");
                            if (parts.length > 0) {
                                String sourcePath = MyApp.getInstance().templatePath + parts[0];
                                if (new File(sourcePath).exists()) {
                                    Bitmap sourceBitmap = BitmapFactory.decodeFile(sourcePath);
                                    // The masked bitmap has the layer's size, and the mask image
                                    // is drawn unscaled from the top-left, so a mask of another
                                    // size is cut off or leaves transparent space.
                                    Bitmap canvasBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                    Canvas myCanvas = new Canvas(canvasBitmap);
                                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                                    myCanvas.drawBitmap(sourceBitmap, 0, 0, null);
                                    myCanvas.drawBitmap(bitmap, 0, 0, paint);
                                    paint.setXfermode(null);
                                    myCanvas.save();
                                    if (parts.length > 1) {
                                        Paint paint2 = new Paint();
                                        paint2.setAntiAlias(true);
                                        PorterDuff.Mode mode = BlendModeParser.parseMode(parts[1]);
                                        paint2.setXfermode(new PorterDuffXfermode(mode));
                                        Bitmap finalBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                        Canvas canvas = new Canvas(finalBitmap);
                                        canvas.drawBitmap(bitmap, 0, 0, null);
                                        canvas.drawBitmap(canvasBitmap, 0, 0, paint2);
                                        paint2.setXfermode(null);
                                        canvas.save();
                                        bitmap.recycle();
                                        canvasBitmap.recycle();
                                        bitmap = finalBitmap;
                                    } else {
                                        bitmap.recycle();
                                        bitmap = canvasBitmap;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // getSoundFile is read as a filter spec: 'gray', 'blur' or 'blur#n' with
                        // an integer radius n (default 25, and 25 again when n fails to parse), or
                        // any other string passed unchanged to FilterUtils.applyFilter.
                        if (!node.getSoundFile().equals("")) {
                            if (node.getSoundFile().equalsIgnoreCase("gray")) {
                                bitmap = BitmapEffects.toGrayscale(bitmap);
                            } else if (node.getSoundFile().toLowerCase().startsWith("blur")) {
                                try {
                                    String[] parts = node.getSoundFile().split("#");
                                    float blurLevel = 25;
                                    if (parts.length == 2) {
                                        blurLevel = Integer.parseInt(parts[1]);
                                    }
                                    bitmap = BitmapEffects.blur(bitmap, (int) blurLevel, true);
                                } catch (Exception e) {
                                    bitmap = BitmapEffects.blur(bitmap, 25, true);
                                }
                            } else {
                                bitmap = FilterUtils.applyFilter(context, bitmap, node.getSoundFile());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // getFontPath holds 'sx,sy' scale factors applied through a matrix;
                        // '1.5,1' makes the image half again as wide. A value without a comma or
                        // with non-numbers throws, is printed, and leaves the bitmap unchanged.
                        if (!node.getFontPath().equals("")) {
                            String text = node.getFontPath();
                            float scaleX = Float.parseFloat(text.split(",")[0]);
                            float scaleY = Float.parseFloat(text.split(",")[1]);
                            Matrix matrix = new Matrix();
                            matrix.preScale(scaleX, scaleY);
                            Bitmap transformBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            bitmap.recycle();
                            bitmap = transformBitmap;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The drop shadow can grow the bitmap, and half the growth is taken off
                        // the position so the content stays in place. Example: 200 wide growing to
                        // 240 gives offsetX 20, so setLayer receives getX() - 20. No growth leaves
                        // the position untouched.
                        int contentWidth = bitmap.getWidth();
                        int contentHeight = bitmap.getHeight();
                        bitmap = BitmapEffects.addDropShadow(bitmap, node.getFillColor(), node.getOpacity(), node.getShadowColor(), node.getShadowRadius(), node.getShadowDx(), node.getShadowDy());
                        int modifiedWidth = bitmap.getWidth();
                        int modifiedHeight = bitmap.getHeight();
                        int offsetX = (modifiedWidth - contentWidth) / 2;
                        int offsetY = (modifiedHeight - contentHeight) / 2;
                        if (offsetX > 0) {
                            int left = node.getX();
                            left = left - offsetX;
                            node.setLayer(left);
                        }
                        if (offsetY > 0) {
                            int top = node.getY();
                            top = top - offsetY;
                            node.setWidth(top);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A nonzero getRotationAngle rotates the image, createBitmap sizes the result
                    // to the rotated bounds, and the position moves back by half the growth to
                    // stay centered. Example: 90 degrees on 200 by 100 gives 100 by 200, so x
                    // grows by 50 and y drops by 50.
                    if (node.getRotationAngle() != 0) {
                        Bitmap bitmap2 = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        Matrix matrix = new Matrix();
                        matrix.setRotate(Float.parseFloat("" + node.getRotationAngle()));
                        int originalWidth = bitmap2.getWidth();
                        int originalHeight = bitmap2.getHeight();
                        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), matrix, true);
                        int rotatedWidth = rotatedBitmap.getWidth();
                        int rotatedHeight = rotatedBitmap.getHeight();
                        int offsetX = (rotatedWidth - originalWidth) / 2;
                        int offsetY = (rotatedHeight - originalHeight) / 2;
                        int adjustedLeft = node.getX() - offsetX;
                        node.setStartFrame(adjustedLeft);
                        node.setLayer(adjustedLeft);
                        int adjustedTop = node.getY() - offsetY;
                        node.setEndFrame(adjustedTop);
                        node.setWidth(adjustedTop);
                        node.setBitmap(rotatedBitmap);
                        // The working bitmap and the cache are separate copies, because drawLayer
                        // copies the cache each frame and then recycles the working one.
                        node.setCacheBitmap(rotatedBitmap.copy(Bitmap.Config.ARGB_8888, true));
                        bitmap.recycle();
                    } else {
                        node.setStartFrame(node.getX());
                        node.setEndFrame(node.getY());
                        node.setBitmap(bitmap);
                        node.setCacheBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true));
                    }

                    // The layer paint takes its alpha from getImageIndex; getClipPath, when set,
                    // names a PorterDuff mode for how the layer composes onto the frame.
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setAlpha(node.getImageIndex());
                    if (!node.getClipPath().equals("")) {
                        PorterDuff.Mode mode = BlendModeParser.parseMode(node.getClipPath());
                        paint.setXfermode(new PorterDuffXfermode(mode));
                    }
                    node.setPaint(paint);
                }
            }
        }
        // The second pass runs only after every image layer has been prepared, and it handles text
        // layers.
        for (Object obj : layers) {
            SpriteNode node = (SpriteNode) obj;
            if (node.isAnimated()) {
                // Two paints are built here: the text paint gets color or shader, size, typeface
                // and shadow, while fillPaint carries only alpha and the optional blend mode;
                // drawAnimatedLayer later changes the fill paint's alpha from keyframes.
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setAlpha(node.getAlpha());
                Paint fillPaint = new Paint();
                fillPaint.setAntiAlias(true);
                fillPaint.setAlpha(node.getAlpha());
                if (!node.getClipPath().isEmpty()) {
                    PorterDuff.Mode mode = BlendModeParser.parseMode(node.getClipPath());
                    fillPaint.setXfermode(new PorterDuffXfermode(mode));
                }
                node.setFillPaint(fillPaint);
                Bitmap gradientBitmap = null;
                // getBlendMode names an image file used as a repeating shader for the text; when
                // it is empty or cannot be decoded, the solid color from getTextColor is used
                // instead.
                if (!node.getBlendMode().isEmpty()) {
                    gradientBitmap = BitmapFactory.decodeFile(MyApp.getInstance().templatePath + node.getBlendMode());
                    if (gradientBitmap != null) {
                        BitmapShader gradientShader = new BitmapShader(gradientBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        paint.setShader(gradientShader);
                    } else {
                        paint.setColor(Color.parseColor(node.getTextColor()));
                    }
                } else {
                    paint.setColor(Color.parseColor(node.getTextColor()));
                }
                paint.setTextSize(node.getFontFamilyValue());
                String text = MyApp.getInstance().templatePath + node.getTypefacePath();
                Typeface type = null;
                // The typeface file is loaded only when getTypefacePath is non-empty and the file
                // exists; otherwise the paint keeps its default typeface.
                if (new File(text).exists() && !node.getTypefacePath().isEmpty()) {
                    type = Typeface.createFromFile(text);
                    paint.setTypeface(type);
                }
                // A nonzero shadow radius adds a gray shadow layer offset by the shadow dx and dy
                // values.
                if (node.getShadowRadiusInt() != 0) {
                    paint.setShadowLayer(node.getShadowRadiusInt(), node.getShadowDxValue(), node.getShadowDyValue(), Color.GRAY);
                }
                node.setStrokePaint(paint);
                Paint.FontMetrics metrix = paint.getFontMetrics();
                Rect bounds = new Rect();
                int padding = 10;
                // Text bounds come from getTextPaint and set the cell size: width plus 20, and
                // height plus 20 plus the descent. Example: bounds of 180 by 40 with a descent of
                // 9 give a 200 by 89 cell.
                node.getTextPaint().getTextBounds(node.getDisplayText(), 0, node.getDisplayText().length(), bounds);
                node.setBounds(bounds);
                Bitmap cellBitmap = Bitmap.createBitmap(node.getBounds().width() + padding * 2, node.getBounds().height() + padding * 2 + (int) Math.abs(metrix.descent), Bitmap.Config.ARGB_8888);
                Canvas strokeCanvas = new Canvas(cellBitmap);
                AppLog.log("bound detail: " + node.getBounds().width() + ", " + node.getBounds().height());
                float strokeX = 0;
                float strokeY = 0;
                // Text starts 10 pixels in from the left, with its baseline at the bounds height
                // measured from the top of the cell.
                strokeX = padding;
                strokeY = node.getBounds().height();
                // An optional background tint fills the whole cell before any text is drawn.
                if (!node.getBackgroundTint().equals("")) {
                    strokeCanvas.drawColor(Color.parseColor(node.getBackgroundTint()));
                }
                // The outline is drawn first with a stroke paint of the same size, typeface and
                // alpha, and the text is drawn over it, so the fill covers the inner half of the
                // stroke width.
                if (!node.getStrokeStyle().equals("")) {
                    Paint strokePaint = new Paint();
                    strokePaint.setAntiAlias(true);
                    strokePaint.setStyle(Paint.Style.STROKE);
                    strokePaint.setStrokeWidth(node.getCellSize());
                    strokePaint.setColor(Color.parseColor(node.getStrokeStyle()));
                    strokePaint.setAlpha(node.getAlpha());
                    strokePaint.setTextSize(node.getFontFamilyValue());
                    strokePaint.setTypeface(paint.getTypeface());
                    strokeCanvas.drawText(node.getDisplayText(), strokeX, strokeY, strokePaint);
                }
                strokeCanvas.drawText(node.getDisplayText(), strokeX, strokeY, node.getTextPaint());
                strokeCanvas.save();
                try {
                    // The same 'sx,sy' scaling as for image layers, here applied to the rendered
                    // text cell; a bad value is printed and the cell is kept.
                    if (!node.getFontPath().equals("")) {
                        String scaleText = node.getFontPath();
                        float scaleX = Float.parseFloat(scaleText.split(",")[0]);
                        float scaleY = Float.parseFloat(scaleText.split(",")[1]);
                        Matrix matrix = new Matrix();
                        matrix.preScale(scaleX, scaleY);
                        Bitmap transformBitmap = Bitmap.createBitmap(cellBitmap, 0, 0, cellBitmap.getWidth(), cellBitmap.getHeight(), matrix, true);
                        cellBitmap.recycle();
                        cellBitmap = transformBitmap;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // getDuration is used here as a rotation angle in degrees for the text cell; a
                // nonzero value rotates it and moves the column and row indices back by half the
                // size growth, as for image layers.
                if (node.getDuration() != 0) {
                    Bitmap bitmap2 = cellBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    Matrix matrix = new Matrix();
                    matrix.setRotate(Float.parseFloat("" + node.getDuration()));
                    int cx = node.getColumnIndex();
                    int cy = node.getRowIndex();
                    int originalWidth = bitmap2.getWidth();
                    int originalHeight = bitmap2.getHeight();
                    Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), matrix, true);
                    int rotatedWidth = rotatedBitmap.getWidth();
                    int rotatedHeight = rotatedBitmap.getHeight();
                    int offsetX = (rotatedWidth - originalWidth) / 2;
                    int offsetY = (rotatedHeight - originalHeight) / 2;
                    int newX = cx - offsetX;
                    int newY = cy - offsetY;
                    node.setDrawBitmap(rotatedBitmap);
                    node.setColumnIndex(newX);
                    node.setRowIndex(newY);
                    cellBitmap.recycle();
                } else {
                    node.setColumnIndex(node.getColumnIndex());
                    node.setRowIndex(node.getRowIndex());
                    node.setDrawBitmap(cellBitmap);
                }
                // With auto width and no letter spacing, the text width is measured from a random
                // string of getRandomLength letters rather than from the displayed text.
                if (node.isAutoWidth() && node.getLetterSpacing() == 0) {
                    String word = randomString(node.getRandomLength());
                    node.setTextWidth((int) node.getTextPaint().measureText(word));
                }
                // A separate copy of the finished cell is stored as the mask bitmap before any
                // crop data is parsed.
                node.setMaskBitmap(node.getDrawBitmap().copy(Bitmap.Config.ARGB_8888, true));
                ArrayList rects = new ArrayList();
                if (!node.getTexturePath().equals("")) {
                    String data = node.getTexturePath();
                    // "getfbf()#<frames>:<rects>[#<color>]" interpolates crop rectangles between key frames
                    if (data.toLowerCase().startsWith("getfbf()")) {
                        // Example at half frame rate: 'getfbf()#0,20:0_0_f_f,0_0_100_f' on a 200
                        // by 50 cell gives frames 0 and 10, where 'f' becomes the cell width for
                        // left and right and the cell height for top and bottom. The rectangles
                        // 0,0,200,50 and 0,0,100,50 then give ten keyframes for frames 0 to 9,
                        // with right falling by 10 each frame.
                        try {
                            String[] parts = data.split("#");
                            String source = parts[1];
                            String points = source.split(":")[0];
                            String frames = source.split(":")[1];
                            String[] frameArr = frames.split(",");
                            String[] pointArr = points.split(",");
                            // A third '#' field is a hex color given without its '#', used by the
                            // crop stage in drawAnimatedLayer to fill outside the kept region.
                            if (data.split("#").length == 3) {
                                node.setBackgroundColor("#" + data.split("#")[2]);
                            }
                            // The frame list and the rectangle list must have equal lengths,
                            // otherwise nothing is added; each neighbouring pair forms one
                            // segment.
                            if (pointArr.length == frameArr.length) {
                                for (int i = 0; i < pointArr.length - 1; i++) {
                                    int startFrame = 0;
                                    int endFrame = 0;
                                    if (MyApp.getInstance().fullFrameRate) {
                                        startFrame = Integer.parseInt(pointArr[i]);
                                        endFrame = Integer.parseInt(pointArr[i + 1]);
                                    } else {
                                        startFrame = Integer.parseInt(pointArr[i]) / 2;
                                        endFrame = Integer.parseInt(pointArr[i + 1]) / 2;
                                    }
                                    String[] frameTextArr = frameArr[i].split("_");
                                    String[] frameTextArr1 = frameArr[i + 1].split("_");

                                    int contentWidth = node.getDrawBitmap().getWidth();
                                    int contentHeight = node.getDrawBitmap().getHeight();

                                    if (frameTextArr[0].equalsIgnoreCase("f")) {
                                        frameTextArr[0] = "" + contentWidth;
                                    }
                                    if (frameTextArr1[0].equalsIgnoreCase("f")) {
                                        frameTextArr1[0] = "" + contentWidth;
                                    }
                                    if (frameTextArr[1].equalsIgnoreCase("f")) {
                                        frameTextArr[1] = "" + contentHeight;
                                    }
                                    if (frameTextArr1[1].equalsIgnoreCase("f")) {
                                        frameTextArr1[1] = "" + contentHeight;
                                    }
                                    if (frameTextArr[2].equalsIgnoreCase("f")) {
                                        frameTextArr[2] = "" + contentWidth;
                                    }
                                    if (frameTextArr1[2].equalsIgnoreCase("f")) {
                                        frameTextArr1[2] = "" + contentWidth;
                                    }
                                    if (frameTextArr[3].equalsIgnoreCase("f")) {
                                        frameTextArr[3] = "" + contentHeight;
                                    }
                                    if (frameTextArr1[3].equalsIgnoreCase("f")) {
                                        frameTextArr1[3] = "" + contentHeight;
                                    }

                                    // Each rectangle needs exactly four fields; a pair with a
                                    // longer list is skipped, and a shorter one has already thrown
                                    // on the 'f' checks above.
                                    if (frameTextArr.length == frameTextArr1.length && frameTextArr1.length == 4) {
                                        float left = Float.parseFloat(frameTextArr[0]);
                                        float leftEnd = Float.parseFloat(frameTextArr1[0]);
                                        float top = Float.parseFloat(frameTextArr[1]);
                                        float topEnd = Float.parseFloat(frameTextArr1[1]);
                                        float right = Float.parseFloat(frameTextArr[2]);
                                        float rightEnd = Float.parseFloat(frameTextArr1[2]);
                                        float bottom = Float.parseFloat(frameTextArr[3]);
                                        float bottomEnd = Float.parseFloat(frameTextArr1[3]);
                                        // Steps are linear per frame. A segment does not add its
                                        // own end frame, which starts the next segment, so the
                                        // last key frame gets no keyframe of its own, and a
                                        // segment with equal start and end adds nothing.
                                        int totalFrames = endFrame - startFrame;
                                        float leftStep = (leftEnd - left) / totalFrames;
                                        float topStep = (topEnd - top) / totalFrames;
                                        float rightStep = (rightEnd - right) / totalFrames;
                                        float bottomStep = (bottomEnd - bottom) / totalFrames;
                                        for (int j = 0; j < totalFrames; j++) {
                                            Keyframe keyframe = new Keyframe(startFrame + j, left + leftStep * j, top + topStep * j, right + rightStep * j, bottom + bottomStep * j);
                                            rects.add(keyframe);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A parse failure is printed and ends the parsing; keyframes added
                            // before it are still stored below.
                            e.printStackTrace();
                        }
                    }
                }
                // The list, empty when there is no getfbf spec, replaces the node's segments,
                // which the crop stage of drawAnimatedLayer looks up by frame.
                node.setSegments(rects);
            }
        }
    }

    /**
     * Greedy wrap at 12 characters, where the test leaves out the joining space, so a line can
     * hold 13. Example: 'the quick brown fox jumps' gives 'the quick', 'brown fox' and 'jumps'. A
     * word longer than 12 gets a line of its own, and runs of spaces produce empty words that are
     * joined with their space.
     */
    private void splitText() {
        lines.clear();
        // charCount counts every character of the text, spaces included.
        charCount = text.length();
        String[] words = text.split(" ");
        wordCount = words.length;
        String line = "";
        for (int i = 0; i < words.length; i++) {
            if (line.equals("")) {
                line += words[i];
            } else {
                if (line.length() + words[i].length() > 12) {
                    lines.add(line);
                    line = "" + words[i];
                } else {
                    line += " " + words[i];
                }
            }
        }
        if (!line.equals("")) {
            lines.add(line);
        }
        lineCount = lines.size();
        // currentLine goes back to the first line whenever new text is split.
        currentLine = 0;
    }

    @Override
    public Bitmap renderFrame(int frame) {
        // A new screen-sized bitmap is allocated on every call and handed to the caller, who owns
        // it; its size comes from Transitions.screenWidth and screenHeight.
        Bitmap bitmap = Bitmap.createBitmap(Transitions.screenWidth, Transitions.screenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawFrame(canvas, frame);
        return bitmap;
    }

    @Override
    public void setText(String text, int duration) {
        // Duration is stored before the text is wrapped; drawFrame uses it as the end of any layer
        // whose stored end is zero.
        this.text = text;
        setDuration(duration);
        splitText();
    }

    @Override
    public void setSubtitle(String text) {
    }

    @Override
    public void setDuration(int duration) {
        // Only stores the value; layer windows and keyframes built earlier are not recomputed.
        this.duration = duration;
    }
}
