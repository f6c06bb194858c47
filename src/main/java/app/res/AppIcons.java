package app.res;

import video.videoly.R;

/**
 * Holds the app's launcher icons (mipmap) as public static fields, one per name used by the code; each field is
 * bound to its entry in R. The fields are not final, like those of ResourceIds.
 */
public abstract class AppIcons {

    public static int headerIcon = R.mipmap.ic_launcher;

    public static int notificationIcon = R.mipmap.ic_launcher;

    public static int smallIcon = R.mipmap.ic_launcher;
}
