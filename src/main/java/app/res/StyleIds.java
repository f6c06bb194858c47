package app.res;

import video.videoly.R;

/**
 * Holds the app's styles as public static fields, one per name used by the code; each field is
 * bound to its entry in R. The fields are not final, like those of ResourceIds.
 */
public abstract class StyleIds {

    public static int AppCompatDialogStyle_Resize = R.style.BottomSheetDialogTheme;

    public static int bottomSheetDialog = R.style.BottomSheetDialogTheme;

    public static int bottomSheetDialogTheme = R.style.BottomSheetDialogTheme;

    public static int bottomSheetTheme = R.style.BottomSheetDialogTheme;

    public static int date_picker_dialog = R.style.MyDatePickerDialogTheme;

    public static int datePickerTheme = R.style.MyDatePickerDialogTheme;

    public static int dialog_animation = R.style.DialogAnimation;

    public static int dialog_theme = R.style.RoundedCornersDialog;

    public static int dialogStyle = R.style.RoundedCornersDialogFeedback;

    public static int dialogTheme = R.style.dialogTheme;

    public static int feedbackDialog = R.style.RoundedCornersDialogFeedback;

    public static int fullScreenDialogTheme = R.style.FullScreenDialogTheme;

    public static int giftDialogTheme = R.style.RoundedCornersDialog;

    public static int styleBottomSheet = R.style.BottomSheetDialogTheme;

    public static int styleFeedback = R.style.RoundedCornersDialogFeedback;

    public static int styleWindowAnimation = R.style.DialogAnimation;

    public static int themeBottomSheet = R.style.BottomSheetDialogTheme;

    public static int themeFeedback = R.style.RoundedCornersDialogFeedback;

    public static int time_picker_dialog = R.style.MyTimePickerDialogTheme;

    public static int timePickerTheme = R.style.MyTimePickerDialogTheme;
}
