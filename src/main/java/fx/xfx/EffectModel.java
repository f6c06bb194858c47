package fx.xfx;

import fx.BitmapModel;

/**
 * Groups an effect with its top and bottom bitmaps and the TotalFactor and LastFactor values.
 */
public class EffectModel {
    public boolean isFixEffect;
    public Effect effect;
    public BitmapModel topBitmapModel;
    public BitmapModel bottomBitmapModel;
    public int TotalFactor;
    public int LastFactor;
}
