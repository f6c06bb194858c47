/*
 * The view works in output coordinates, the mask's pixels: onDraw fits the output into the view
 * with viewMatrix, and every touch point goes back through its inverse, so drags, pinches and
 * brush strokes are all stored in output space. The one private draw routine serves both the
 * screen and getBitmap, which passes an identity matrix. photoMatrix collects every placement
 * change, and the edits list is replayed in order on each draw to build an alpha layer that cuts
 * the photo. Touch is ignored until setImages or setImagesWithOverlay gives a photo.
 */
package video.videoly.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;

/**
 * A photo placed in a template mask. The output has the mask's size: the background colour and
 * the photo are cut to the mask's shape and the overlay is drawn on top. The photo starts centred,
 * covering the mask; one finger drags it, two fingers scale it, and the buttons rotate, flip,
 * mirror and zoom it. After toolErase or toolRestore one finger paints out or back parts of the
 * photo instead.
 */
public class MaskImageView extends View {

    /** Reports 1 while a finger is on the view and 0 once it is lifted. */
    public interface OnMaskMovingListener {
        /**
         * Called with 1 on ACTION_DOWN and with 0 on ACTION_UP or ACTION_CANCEL.
         */
        void onMaskMoving(int mode);
    }

    /**
     * The mode decides what one finger does in onTouchEvent; toolErase and toolRestore change it.
     */
    private static final int MODE_MOVE = 0;
    private static final int MODE_ERASE = 1;
    private static final int MODE_RESTORE = 2;
    /**
     * Stroke width in output pixels, because strokes are recorded in output space; when the view
     * shows the output at half size, the brush looks 20 screen pixels wide.
     */
    private static final float BRUSH_SIZE = 40f;

    /** A brush stroke, or with a null path a fill of the whole edit layer. */
    private static class Edit {
        /**
         * Edits are replayed in list order, so a later whole-layer fill overrides earlier strokes,
         * and a stroke after it changes only its own trail.
         */
        final Path path;
        final boolean erase;

        Edit(Path path, boolean erase) {
            this.path = path;
            this.erase = erase;
        }
    }

    private Bitmap photo;
    private Bitmap mask;
    private Bitmap overlay;
    private int bgColor = Color.TRANSPARENT;
    /**
     * Maps photo pixels to output pixels; gestures and buttons post onto it, so their effects
     * compose in the order they happen.
     */
    private final Matrix photoMatrix = new Matrix();
    /**
     * Gains one entry per stroke or fill and is emptied only by setImagesWithOverlay and reset.
     */
    private final ArrayList<Edit> edits = new ArrayList<>();
    private int mode = MODE_MOVE;
    private OnMaskMovingListener movingListener;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * DST_IN keeps what is already drawn only where this bitmap is opaque; it cuts the photo with
     * the edit layer and everything with the mask.
     */
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix viewMatrix = new Matrix();
    /**
     * Recomputed in each onDraw; until the first draw it is the identity, so touch points are
     * taken as output pixels.
     */
    private final Matrix inverseViewMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;
    /**
     * Set when a second finger lands and cleared only on the next ACTION_DOWN, so one-finger
     * dragging stays off for the rest of that gesture, even after a finger lifts.
     */
    private boolean scaling = false;
    /**
     * This same Path object sits in edits, so lineTo on it lengthens the recorded stroke without
     * adding a new entry.
     */
    private Path currentPath;

    public MaskImageView(Context context) {
        this(context, null);
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The focus is mapped into output space because photoMatrix works there; scaling
                // about it keeps the part under the fingers in place.
                photoMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        toOutputX(detector.getFocusX(), detector.getFocusY()), toOutputY(detector.getFocusX(), detector.getFocusY()));
                invalidate();
                return true;
            }
        });
    }

    public void setImages(Bitmap photo, Bitmap mask) {
        setImagesWithOverlay(photo, mask, null);
    }

    public void setImagesWithOverlay(Bitmap photo, Bitmap mask, Bitmap overlay) {
        this.photo = photo;
        this.mask = mask;
        this.overlay = overlay;
        // Old strokes were drawn against the previous photo's placement and would not line up with
        // the new one.
        edits.clear();
        placePhoto();
        // A new mask can change the output's proportions, and onMeasure derives the height from
        // them.
        requestLayout();
        invalidate();
    }

    public void setBGColor(int color) {
        bgColor = color;
        invalidate();
    }

    public void setTransparentBackground() {
        setBGColor(Color.TRANSPARENT);
    }

    public void setOnMaskMovingListener(OnMaskMovingListener listener) {
        movingListener = listener;
    }

    public void rotate() {
        // Turns about the output's centre, not the photo's; four calls bring the photo back to
        // where it was.
        photoMatrix.postRotate(90, outputWidth() / 2f, outputHeight() / 2f);
        invalidate();
    }

    /** Upside down. */
    public void flip() {
        photoMatrix.postScale(1, -1, outputWidth() / 2f, outputHeight() / 2f);
        invalidate();
    }

    /** Left to right. */
    public void mirror() {
        photoMatrix.postScale(-1, 1, outputWidth() / 2f, outputHeight() / 2f);
        invalidate();
    }

    public void zoomIn() {
        photoMatrix.postScale(1.1f, 1.1f, outputWidth() / 2f, outputHeight() / 2f);
        invalidate();
    }

    public void zoomOut() {
        // Exactly undoes one zoomIn, since both scale about the same point.
        photoMatrix.postScale(1 / 1.1f, 1 / 1.1f, outputWidth() / 2f, outputHeight() / 2f);
        invalidate();
    }

    /** Back to the first placement, with the brush edits dropped. */
    public void reset() {
        placePhoto();
        edits.clear();
        invalidate();
    }

    public void toolErase() {
        mode = MODE_ERASE;
    }

    public void toolRestore() {
        mode = MODE_RESTORE;
    }

    public void toolEraseAll() {
        // Appended rather than clearing the list, so strokes drawn after it still take effect on
        // top.
        addEdit(new Edit(null, true));
    }

    public void toolRestoreAll() {
        addEdit(new Edit(null, false));
    }

    /** The composed picture at the mask's size, or the photo's size when there is no mask. */
    public Bitmap getBitmap() {
        Bitmap result = Bitmap.createBitmap(outputWidth(), outputHeight(), Bitmap.Config.ARGB_8888);
        // With the identity matrix one output pixel is one bitmap pixel; with neither photo nor
        // mask the result is 1 by 1.
        draw(new Canvas(result), new Matrix());
        return result;
    }

    private int outputWidth() {
        if (mask != null) return mask.getWidth();
        // Falling back to 1 keeps createBitmap valid and the division in onMeasure away from zero.
        return photo != null ? photo.getWidth() : 1;
    }

    private int outputHeight() {
        if (mask != null) return mask.getHeight();
        return photo != null ? photo.getHeight() : 1;
    }

    /** Centres the photo and scales it to cover the output. */
    private void placePhoto() {
        photoMatrix.reset();
        if (photo == null) return;
        // The larger ratio makes the photo cover the output: a 500x500 photo in a 1000x500 mask
        // gives ratios 2 and 1, scale 2, a 1000x1000 photo moved up by 250, so 250 rows are cut
        // off at top and bottom.
        float scale = Math.max(outputWidth() / (float) photo.getWidth(), outputHeight() / (float) photo.getHeight());
        photoMatrix.postScale(scale, scale);
        photoMatrix.postTranslate((outputWidth() - photo.getWidth() * scale) / 2f, (outputHeight() - photo.getHeight() * scale) / 2f);
    }

    private void addEdit(Edit edit) {
        edits.add(edit);
        invalidate();
    }

    /** Draws the output through toCanvas, which maps output pixels to the canvas. */
    private void draw(Canvas canvas, Matrix toCanvas) {
        RectF bounds = new RectF(0, 0, outputWidth(), outputHeight());
        toCanvas.mapRect(bounds);
        // The outer layer is bounded to the output's rectangle on the canvas, so the mask's DST_IN
        // clears only inside this layer and not what the window drew beneath.
        int outer = canvas.saveLayer(bounds, null);
        canvas.concat(toCanvas);
        // The background fills the whole output first; the mask step below cuts it to shape
        // together with the photo.
        canvas.drawColor(bgColor);
        if (photo != null) {
            // The photo gets its own layer so the edit layer's DST_IN cuts only the photo and
            // leaves the background showing through erased parts.
            int photoLayer = canvas.saveLayer(0, 0, outputWidth(), outputHeight(), null);
            canvas.drawBitmap(photo, photoMatrix, bitmapPaint);
            if (!edits.isEmpty()) {
                // The edit layer is rebuilt on every draw while edits exist, replaying all strokes
                // each frame.
                canvas.drawBitmap(editLayer(), 0, 0, maskPaint);
            }
            canvas.restoreToCount(photoLayer);
        }
        if (mask != null) {
            canvas.drawBitmap(mask, 0, 0, maskPaint);
        }
        if (overlay != null) {
            // Drawn after the mask so the overlay is not cut; it is stretched to fill the whole
            // output.
            canvas.drawBitmap(overlay, null, new RectF(0, 0, outputWidth(), outputHeight()), bitmapPaint);
        }
        canvas.restoreToCount(outer);
    }

    /** Opaque where the photo shows, clear where it was painted out. */
    private Bitmap editLayer() {
        // ALPHA_8 is enough because DST_IN reads only alpha; filling it opaque first means that,
        // with no edits applying, the whole photo shows.
        Bitmap layer = Bitmap.createBitmap(outputWidth(), outputHeight(), Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(layer);
        canvas.drawColor(Color.BLACK);
        Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeCap(Paint.Cap.ROUND);
        brush.setStrokeJoin(Paint.Join.ROUND);
        brush.setStrokeWidth(BRUSH_SIZE);
        for (Edit edit : edits) {
            if (edit.path == null) {
                // SRC replaces the pixels, so a transparent fill actually clears; the default
                // SRC_OVER with a transparent colour would change nothing.
                canvas.drawColor(edit.erase ? Color.TRANSPARENT : Color.BLACK, PorterDuff.Mode.SRC);
            } else {
                // CLEAR removes alpha along the stroke; with no xfermode the opaque brush paints
                // alpha back for restore.
                brush.setXfermode(edit.erase ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
                brush.setColor(Color.BLACK);
                canvas.drawPath(edit.path, brush);
            }
        }
        return layer;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Without a fixed height the view keeps the output's proportions.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && width > 0) {
            // Example: a 1080 wide view and a 1000x500 output ask for 540 pixels of height.
            int wanted = Math.round(width * outputHeight() / (float) outputWidth());
            // AT_MOST caps the wanted height at the parent's limit; UNSPECIFIED takes it as is.
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (photo == null && mask == null) return;
        // CENTER keeps the output's proportions and centres it, leaving empty bands when the
        // view's shape differs.
        viewMatrix.setRectToRect(new RectF(0, 0, outputWidth(), outputHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        viewMatrix.invert(inverseViewMatrix);
        draw(canvas, viewMatrix);
    }

    private float toOutputX(float x, float y) {
        float[] point = {x, y};
        inverseViewMatrix.mapPoints(point);
        return point[0];
    }

    private float toOutputY(float x, float y) {
        float[] point = {x, y};
        inverseViewMatrix.mapPoints(point);
        return point[1];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (photo == null) return false;
        // The scale detector is fed only in move mode, so a second finger while brushing does not
        // scale the photo.
        if (mode == MODE_MOVE) scaleDetector.onTouchEvent(event);
        float x = toOutputX(event.getX(), event.getY());
        float y = toOutputY(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (movingListener != null) movingListener.onMaskMoving(1);
                lastX = x;
                lastY = y;
                scaling = false;
                if (mode != MODE_MOVE) {
                    currentPath = new Path();
                    currentPath.moveTo(x, y);
                    // The stroke is added on touch down, so a tap without movement is still
                    // recorded as an edit.
                    addEdit(new Edit(currentPath, mode == MODE_ERASE));
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                scaling = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode != MODE_MOVE) {
                    currentPath.lineTo(x, y);
                } else if (!scaling) {
                    // The step is measured in output space, so the photo stays under the finger
                    // whatever the view's scale.
                    photoMatrix.postTranslate(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (movingListener != null) movingListener.onMaskMoving(0);
                currentPath = null;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
