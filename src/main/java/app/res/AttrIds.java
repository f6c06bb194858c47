package app.res;

import video.videoly.R;

/**
 * Holds the app's attributes as public static fields, one per name used by the code; each field is
 * bound to its entry in R. The fields are not final, like those of ResourceIds.
 */
public abstract class AttrIds {

    public static int dividerWidth = R.attr.dividerWidth;
}
