/*
 * Per-frame scale and alpha percentages, where -1 means unset.
 */
package fx.xfx;

public class BitModel {
    public int frame = -1;
    public float eqScalse = -1;
    public float eqAlpha = -1;
}
