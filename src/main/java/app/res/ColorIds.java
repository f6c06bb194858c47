/*
 * Maps the colour names used in the app's code to R.color resource ids. Each field holds an id
 * that must be resolved through the app's resources (for example with ContextCompat.getColor), not
 * an ARGB colour value. The fields can be reassigned at run time, and every reader then sees the
 * new id.
 */
package app.res;

import video.videoly.R;

/**
 * Holds the app's colours as public static fields, one per name used by the code; each field is
 * bound to its entry in R. The fields are not final, like those of ResourceIds.
 */
public abstract class ColorIds {

    public static int accentColor = R.color.accent_color;

    public static int closeIconTint = R.color.close_icon_tint;

    /**
     * colorGradientStart and colorGradientEnd are separate resources from the single gradient
     * colour further down.
     */
    public static int colorGradientEnd = R.color.color_gradient_end;

    public static int colorGradientStart = R.color.color_gradient_start;

    public static int customTabToolbar = R.color.custom_tab_toolbar;

    /**
     * The es_pro_ fields keep their resource names as they stand, unlike the camel-case fields
     * around them.
     */
    public static int es_pro_gradient_first = R.color.es_pro_gradient_first;

    public static int es_pro_gradient_second = R.color.es_pro_gradient_second;

    public static int es_pro_white_text = R.color.es_pro_white_text;

    public static int es_pro_yellow_text = R.color.es_pro_yellow_text;

    public static int eventTextColor = R.color.event_text_color;

    public static int featureCardBackground = R.color.feature_card_background;

    public static int featureCardSelected = R.color.feature_card_selected;

    public static int header_text_color = R.color.header_text_color;

    public static int iconTint = R.color.icon_tint;

    public static int loadingBackground = R.color.loading_background;

    public static int mask_background = R.color.mask_background;

    public static int photo_unselected = R.color.photo_unselected;

    public static int placeholder = R.color.placeholder;

    public static int primary_text = R.color.primary_text;

    public static int searchCloseIcon = R.color.search_close_icon;

    /**
     * searchText and searchTextColor point at two separate resources, not one.
     */
    public static int searchText = R.color.search_text;

    public static int searchTextColor = R.color.search_text_color;

    public static int statusBarColor = R.color.status_bar_color;

    public static int swipeRefreshColor = R.color.swipe_refresh_color;

    public static int tab_selected = R.color.tab_selected;

    /**
     * The field name differs from its resource: the unselected tab colour is R.color.tab_normal.
     */
    public static int tab_unselected = R.color.tab_normal;

    public static int template_background = R.color.template_background;

    public static int tertiary_text = R.color.tertiary_text;

    public static int thumbUnselected = R.color.thumb_unselected;

    public static int tint = R.color.tint;

    public static int toolbarColor = R.color.toolbar_color;

    public static int white = R.color.white;

    /**
     * A single colour resource, separate from the start and end pair above.
     */
    public static int gradient = R.color.gradient;

    public static int widgetBackground = R.color.widget_background;
}
