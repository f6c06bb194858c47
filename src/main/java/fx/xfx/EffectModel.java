/*
 * Groups one effect with its two layers and two frame counts.
 */
package fx.xfx;

import app.image.BitmapLayer;

public class EffectModel {
    public boolean isFixEffect;
    public Effect effect;
    public BitmapLayer topBitmapModel;
    public BitmapLayer bottomBitmapModel;
    public int TotalFactor;
    public int LastFactor;
}
