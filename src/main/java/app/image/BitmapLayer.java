/*
 * Holds a layer bitmap, an optional mask bitmap that is null by default, and two float offsets
 * that start at zero.
 */
package app.image;

import android.graphics.Bitmap;

public class BitmapLayer {
    public Bitmap image;
    public Bitmap mask     = null;
    public float  offsetX  = 0;
    public float  offsetY  = 0;
}
