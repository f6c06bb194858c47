package app.bitmap;

import android.graphics.Bitmap;

/**
 * Fits a decoded template overlay to the layer it is drawn on.
 */
public abstract class BitmapLoader {

    /**
     * Scales the overlay to width x height; a layer without a size takes the video frame's size.
     * Returns null for a null overlay.
     */
    public static Bitmap loadScaled(Bitmap overlay, int width, int height, int frameWidth, int frameHeight) {
        if (overlay == null) return null;
        int w = width > 0 ? width : frameWidth;
        int h = height > 0 ? height : frameHeight;
        if (overlay.getWidth() == w && overlay.getHeight() == h) return overlay;
        Bitmap scaled = Bitmap.createScaledBitmap(overlay, w, h, true);
        if (scaled != overlay) overlay.recycle();
        return scaled;
    }
}
