/*
 * Global settings and factories for the effects. The selected theme string picks which fixed
 * effect and which transition effect are built. VIDEO_WIDTH and VIDEO_HEIGHT size every mask
 * bitmap. bitModelArrayList holds the per-frame entries that BitPhotoEffect reads. All fields are
 * static, so every caller shares them.
 */
package fx.xfx;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Random;

public class EffectConst {

    public static String selectedTheme = "none";
    public static String externalAudioPath = "";
    public static boolean isExternalAudio = false;
    public static final String THEME_NONEPHOTO = "none";
    public static final String THEME_STATICPHOTO = "staticphoto";
    public static final String THEME_ALPHAZOOM = "alphazoom";
    public static final String THEME_BITEFFECT = "biteffect";
    public static boolean IS_OVERLAY_DISPLAY;
    public static int VIDEO_WIDTH = 720;
    public static int VIDEO_HEIGHT = 1280;
    public static int FULL_SCE_FPS = 10;
    public static int HALF_SCE_FPS = 5;
    static Random rand = new Random();
    public static ArrayList<BitModel> bitModelArrayList = new ArrayList<>();
    public static final int HORIZONTAL = 0;
    public static final int VERTICALE = 1;

    /**
     * Restores the default size and full frame rate; HALF_SCE_FPS and the theme are left
     * unchanged.
     */
    public static void resetVideoConfig() {
        VIDEO_WIDTH = 720;
        VIDEO_HEIGHT = 1280;
        FULL_SCE_FPS = 10;
    }

    /**
     * Also sets IS_OVERLAY_DISPLAY to true. The alphazoom theme gives ZoomMotionPhotoEffect,
     * biteffect gives BitPhotoEffect, and any other value, including none, gives
     * StaticPhotoEffect.
     */
    public static Effect getFixEffect() {
        IS_OVERLAY_DISPLAY = true;
        Effect eff;
        switch (selectedTheme) {
            case THEME_ALPHAZOOM:
                eff = new ZoomMotionPhotoEffect();
                break;
            case THEME_BITEFFECT:
                eff = new BitPhotoEffect();
                break;
            case THEME_STATICPHOTO:
                eff = new StaticPhotoEffect();
                break;
            default:
                eff = new StaticPhotoEffect();
                break;
        }
        return eff;
    }

    /**
     * Only alphazoom gets the zooming cross-fade; every other theme gets the plain
     * AlphaTranstionEffect.
     */
    public static Effect getTransitionEffect() {
        Effect eff;
        switch (selectedTheme) {
            case THEME_ALPHAZOOM:
                eff = new AlphaZoomTranstionEffect();
                break;
            case THEME_STATICPHOTO:
                eff = new AlphaTranstionEffect();
                break;
            case THEME_BITEFFECT:
                eff = new AlphaTranstionEffect();
                break;
            default:
                eff = new AlphaTranstionEffect();
                break;
        }
        return eff;
    }

    /**
     * The first entry with a matching frame wins; the result is null when none matches.
     */
    public static BitModel findBitModelFromFactor(int frame) {
        for (BitModel bitModel : bitModelArrayList) {
            if (bitModel.frame == frame) {
                return bitModel;
            }
        }
        return null;
    }

    /**
     * Returns the smallest and largest eqScalse as x and y. It returns null when the start values
     * are left unchanged, as with an empty list. Entries with eqScalse -1 are counted, so the
     * minimum can be -1.
     */
    public static PointF findMinMaxSValFromFactor() {
        PointF minMax = new PointF();
        float min = 1000000000;
        float max = 0;
        for (BitModel bitModel : bitModelArrayList) {
            if (bitModel.eqScalse < min) {
                min = bitModel.eqScalse;
            }
            if (bitModel.eqScalse > max) {
                max = bitModel.eqScalse;
            }
        }
        if (min == 1000000000 && max == 0) {
            return null;
        }
        minMax.set(min, max);
        return minMax;
    }

}
