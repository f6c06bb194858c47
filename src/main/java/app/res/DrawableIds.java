/*
 * Maps the drawable names used in the app's code to R.drawable resource ids, with many names
 * sharing one resource. Changing an image behind a shared resource therefore changes it under
 * every alias. Because the fields are mutable statics, reassigning one field changes only that
 * name. Several field names differ from their resource names, so search by resource rather than by
 * field name.
 */
package app.res;

import video.videoly.R;

/**
 * Holds the app's drawables as public static fields, one per name used by the code; each field is
 * bound to its entry in R. The fields are not final, like those of ResourceIds.
 */
public abstract class DrawableIds {

    public static int ad_attribution_background = R.drawable.ad_attribution_background;

    public static int ad_badge_theme_bg = R.drawable.ad_badge_theme_bg;

    public static int ad_button_theme_bg = R.drawable.ad_button_theme_bg;

    public static int ad_call_to_action_background = R.drawable.ad_call_to_action_background;

    /**
     * Points at ad_button_theme_background, a different resource from ad_button_theme_bg above;
     * adLabelThemeBackground follows the same long naming.
     */
    public static int adButtonThemeBackground = R.drawable.ad_button_theme_background;

    public static int adLabelThemeBackground = R.drawable.ad_label_theme_background;

    /**
     * Uses R.drawable.icon_almost_there.
     */
    public static int almostDoneIcon = R.drawable.icon_almost_there;

    public static int arrowDown = R.drawable.arrow_down;

    public static int arrowUp = R.drawable.arrow_up;

    public static int background_transparent = R.drawable.background_transparent;

    /**
     * calendar and ic_date share ic_input_calendar; clock and ic_time share ic_input_time.
     */
    public static int calendar = R.drawable.ic_input_calendar;

    public static int clock = R.drawable.ic_input_time;

    public static int defaultEventBackground = R.drawable.default_event_background;

    /**
     * deleteDialogImage, deleteImage, drawableDeleteIcon and iconDelete all point at
     * R.drawable.ic_delete.
     */
    public static int deleteDialogImage = R.drawable.ic_delete;

    public static int deleteImage = R.drawable.ic_delete;

    public static int dismissIcon = R.drawable.dismiss_icon;

    public static int dismissIconActive = R.drawable.dismiss_icon_active;

    public static int drawableDeleteIcon = R.drawable.ic_delete;

    /**
     * drawableFavoriteOff and drawableFavoriteOn are separate resources from icFavoriteOff and
     * icFavoriteOn and from iconLiked and iconUnliked.
     */
    public static int drawableFavoriteOff = R.drawable.drawable_favorite_off;

    public static int drawableFavoriteOn = R.drawable.drawable_favorite_on;

    /**
     * dropdown and ic_spinner share ic_input_downarrow; edit and ic_text share ic_input_text.
     */
    public static int dropdown = R.drawable.ic_input_downarrow;

    public static int edit = R.drawable.ic_input_text;

    public static int es_pro_bolt_icon = R.drawable.es_pro_bolt_icon;

    public static int es_pro_crown_icon = R.drawable.es_pro_crown_icon;

    public static int es_pro_diamond_icon = R.drawable.es_pro_diamond_icon;

    public static int es_pro_hd_export_720p_icon = R.drawable.es_pro_hd_export_720p_icon;

    public static int es_pro_heart_disable_icon = R.drawable.es_pro_heart_disable_icon;

    public static int es_pro_heart_enable_icon = R.drawable.es_pro_heart_enable_icon;

    public static int es_pro_more_icon = R.drawable.es_pro_more_icon;

    public static int es_pro_no_ads_icon = R.drawable.es_pro_no_ads_icon;

    public static int es_pro_no_banner_ads_icon = R.drawable.es_pro_no_banner_ads_icon;

    public static int es_pro_no_download_watermark_icon = R.drawable.es_pro_no_download_watermark_icon;

    public static int es_pro_no_watermark_icon = R.drawable.es_pro_no_watermark_icon;

    public static int es_pro_npm_icon = R.drawable.es_pro_npm_icon;

    public static int es_pro_purchased_plan = R.drawable.es_pro_purchased_plan;

    public static int es_pro_selected_plan = R.drawable.es_pro_selected_plan;

    public static int es_pro_star_icon = R.drawable.es_pro_star_icon;

    public static int es_pro_unselected_plan = R.drawable.es_pro_unselected_plan;

    /**
     * exitIcon and exitWarning are two names for icon_exit_warning.
     */
    public static int exitIcon = R.drawable.icon_exit_warning;

    public static int exitWarning = R.drawable.icon_exit_warning;

    public static int floatingFrame = R.drawable.floating_frame;

    public static int hintFace = R.drawable.hint_face;

    public static int hintFaceCovered = R.drawable.hint_face_covered;

    public static int hintFullBody = R.drawable.hint_full_body;

    public static int hintGroup = R.drawable.hint_group;

    public static int hintHalfLength = R.drawable.hint_half_length;

    public static int ic_ad_unlock = R.drawable.ic_ad_unlock;

    /**
     * ic_audio points at ic_input_music, one of the ic_input_ drawables alongside the calendar,
     * time, text and arrow icons.
     */
    public static int ic_audio = R.drawable.ic_input_music;

    /**
     * The five feedback faces map from worst to best as ic_cry (terrible), ic_bad, ic_ok (okay),
     * ic_smile (good) and ic_love (excellent).
     */
    public static int ic_bad = R.drawable.ic_feedback_bad;

    public static int ic_change = R.drawable.ic_change;

    public static int ic_cry = R.drawable.ic_feedback_terrible;

    public static int ic_date = R.drawable.ic_input_calendar;

    /**
     * Uses R.drawable.ic_cat_explore.
     */
    public static int ic_explore = R.drawable.ic_cat_explore;

    /**
     * Uses R.drawable.ic_input_warning.
     */
    public static int ic_input_error = R.drawable.ic_input_warning;

    public static int ic_love = R.drawable.ic_feedback_excellent;

    public static int ic_ok = R.drawable.ic_feedback_okay;

    /**
     * ic_pause, pause and pauseIcon all point at R.drawable.icon_pause.
     */
    public static int ic_pause = R.drawable.icon_pause;

    /**
     * Unlike icPlay, play and playIcon, which share R.drawable.icon_play, this field points at the
     * separate R.drawable.ic_play; playButton is a third resource.
     */
    public static int ic_play = R.drawable.ic_play;

    public static int ic_pro_unlock = R.drawable.ic_pro_unlock;

    public static int ic_smile = R.drawable.ic_feedback_good;

    public static int ic_spinner = R.drawable.ic_input_downarrow;

    public static int ic_text = R.drawable.ic_input_text;

    public static int ic_time = R.drawable.ic_input_time;

    public static int icDiscardDialog = R.drawable.ic_discard_dialog;

    public static int icFavoriteOff = R.drawable.ic_favorite_off;

    public static int icFavoriteOn = R.drawable.ic_favorite_on;

    public static int icLeaveDialog = R.drawable.ic_leave_dialog;

    public static int iconAlternate = R.drawable.icon_alternate;

    /**
     * Uses R.drawable.ic_check.
     */
    public static int iconCheck = R.drawable.ic_check;

    public static int iconDelete = R.drawable.ic_delete;

    public static int iconLiked = R.drawable.icon_liked;

    public static int iconPrimary = R.drawable.icon_primary;

    public static int iconSecondary = R.drawable.icon_secondary;

    public static int iconUnliked = R.drawable.icon_unliked;

    public static int icPlay = R.drawable.icon_play;

    /**
     * The four style icons are separate resources, numbered one to four in their names.
     */
    public static int icStyleFour = R.drawable.ic_style_four;

    public static int icStyleOne = R.drawable.ic_style_one;

    public static int icStyleThree = R.drawable.ic_style_three;

    public static int icStyleTwo = R.drawable.ic_style_two;

    public static int icWatermarkOff = R.drawable.ic_watermark_off;

    public static int icWatermarkOn = R.drawable.ic_watermark_on;

    public static int intro_ai_avatar = R.drawable.intro_ai_avatar;

    public static int intro_photo_text = R.drawable.intro_photo_text;

    public static int intro_video_story = R.drawable.intro_video_story;

    public static int linkBadge = R.drawable.link_badge;

    public static int pause = R.drawable.icon_pause;

    public static int pauseIcon = R.drawable.icon_pause;

    public static int placeholderImage = R.drawable.placeholder_image;

    public static int play = R.drawable.icon_play;

    public static int playButton = R.drawable.play_button;

    public static int playIcon = R.drawable.icon_play;

    public static int rating_1 = R.drawable.rating_1;

    public static int searchIcon = R.drawable.search_icon;

    public static int selected_photo_background = R.drawable.selected_photo_background;

    public static int tab_selected_bg = R.drawable.tab_selected_bg;

    public static int tab_unselected_bg = R.drawable.tab_unselected_bg;

    public static int tabSelectedIcon = R.drawable.tab_selected_icon;

    public static int tabUnselectedIcon = R.drawable.tab_unselected_icon;

    /**
     * tagBackground1 to tagBackground8 are eight separate resources, numbered as in their names.
     */
    public static int tagBackground1 = R.drawable.tag_background1;

    public static int tagBackground2 = R.drawable.tag_background2;

    public static int tagBackground3 = R.drawable.tag_background3;

    public static int tagBackground4 = R.drawable.tag_background4;

    public static int tagBackground5 = R.drawable.tag_background5;

    public static int tagBackground6 = R.drawable.tag_background6;

    public static int tagBackground7 = R.drawable.tag_background7;

    public static int tagBackground8 = R.drawable.tag_background8;

    /**
     * thumbSelected is a drawable, while the unselected thumb is a colour, held as thumbUnselected
     * in ColorIds.
     */
    public static int thumbSelected = R.drawable.thumb_selected;

    public static int update_app_banner = R.drawable.update_app_banner;
}
