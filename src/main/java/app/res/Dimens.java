package app.res;

import video.videoly.R;

/**
 * Holds the app's dimensions as public static fields, one per name used by the code; each field is
 * bound to its entry in R. The fields are not final, like those of ResourceIds.
 */
public abstract class Dimens {

    public static int watermark_offset_x = R.dimen.watermark_offset_x;

    public static int watermark_offset_y = R.dimen.watermark_offset_y;
}
