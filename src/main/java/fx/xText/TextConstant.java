/*
 * Holds shared constants and helpers for text styles. It defines style keys, a mutable currently
 * selected style, and a factory that wraps a TextEffectModel in an XStyle. It also maps a
 * blend-mode name to a PorterDuff.Mode and returns null for names it does not know.
 */
package fx.xText;

import android.content.Context;
import android.graphics.PorterDuff;

import fx.xText.model.TextEffectModel;

public class TextConstant {

    /**
     * Style keys are plain lowercase strings, and selectedStyle holds one of them.
     */
    public static final String TEXT_STYLE_METROSPACEMOTION = "metrospacemotion";
    public static final String TEXT_STYLE_OPENSANS = "opensans";
    public static final String TEXT_STYLE_ROBOTOWORDBLUR = "robotowordblur";
    public static final String TEXT_STYLE_PLAYBALLLIVEZOOM = "playballlivezoom";

    public static final String TEXT_STYLE_WHITEBNB = "whitebnb";
    public static final String TEXT_STYLE_NEONGLOW = "neonglow";
    public static final String TEXT_STYLE_YELLOWGOTHAM = "yellowgotham";
    public static final String TEXT_STYLE_BNBSINGLEZOOM = "bnbsinglezoom";
    public static final String TEXT_STYLE_GOTHAMLEFTALINGE = "gothamleftaling";
    public static final String TEXT_STYLE_MONTSERRATLEFTALING = "montserratleftaling";
    public static final String TEXT_STYLE_BRUSHZOOM = "brushzoom";




    public static final String TEXT_FOLDER_NAME = "txtimges";

    /**
     * Static and mutable, so one value is shared by every caller; it starts equal to
     * TEXT_STYLE_NEONGLOW.
     */
    public static String selectedStyle = "neonglow";


    /**
     * Builds a new FullCustomizeTextStyle on each call and returns it through the XStyle base
     * type.
     */
    public static XStyle fullCustomizeTextStyle(Context context, TextEffectModel dataModel) {
        return new FullCustomizeTextStyle(context, dataModel);
    }

    public static final int COMMAN_LYRICS_DISPLAY_Y = 1160;

    /**
     * The match is exact and case-sensitive: "overlay" returns OVERLAY, but "Overlay" returns
     * null. Switching on a null String throws NullPointerException.
     */
    public static PorterDuff.Mode getBlendMode(String str) {
        switch (str) {
            case "overlay":
                return PorterDuff.Mode.OVERLAY;
            case "add":
                return PorterDuff.Mode.ADD;

            case "darken":
                return PorterDuff.Mode.DARKEN;
            case "screen":
                return PorterDuff.Mode.SCREEN;
            case "multiply":
                return PorterDuff.Mode.MULTIPLY;
            case "lighten":
                return PorterDuff.Mode.LIGHTEN;
            // Callers must handle null for any unrecognized name.
            default:
                return null;
        }
    }
}
