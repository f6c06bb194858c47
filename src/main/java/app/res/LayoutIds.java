/*
 * Collects layout ids in one abstract class with only static members. Each field copies an
 * R.layout id when the class is first initialized, and code reads the field to get that id. A
 * field keeps the copied value unless some code assigns it, and any assignment is seen by every
 * later reader in the process. Because the fields are not final, they are not constant expressions
 * and cannot be case labels in a switch. Field names often differ from the R entry they hold, and
 * some names share one entry, so check the R entry rather than the field name before renaming,
 * merging or deleting a layout.
 */
package app.res;

import video.videoly.R;

/**
 * Holds the app's layout files as public static fields, one per name used by the code; each field is
 * bound to its entry in R. The fields are not final, like those of ResourceIds.
 */
public abstract class LayoutIds {

    /**
     * The field name is not the layout's resource name: it resolves to activity_ainew, so look for
     * that file when changing the views behind this id.
     */
    public static int activity_ai_new = R.layout.activity_ainew;

    public static int activity_ai_video = R.layout.activity_ai_video;

    public static int activity_audio_to_video = R.layout.activity_audio_to_video;

    public static int activity_crop_images = R.layout.activity_crop_images;

    public static int activity_extraitem = R.layout.activity_extraitem;

    public static int activity_game_zop = R.layout.activity_game_zop;

    public static int activity_in_app_purchase = R.layout.activity_in_app_purchase;

    public static int activity_intro = R.layout.activity_intro;

    public static int activity_language = R.layout.activity_language;

    public static int activity_latest_update_screen = R.layout.activity_latest_update_screen;

    public static int activity_pagetagcategorywise = R.layout.activity_pagetagcategorywise;

    /**
     * This is not the same layout as activityPremiumOffer below, which binds to
     * activity_premium_template_offer. The two names differ only in style, so swapping one for the
     * other selects a different layout file.
     */
    public static int activity_premium_offer = R.layout.activity_premium_offer;

    public static int activity_select_video = R.layout.activity_select_video;

    public static int activity_template_setting = R.layout.activity_template_setting;

    /**
     * This binds to activity_template_setting_edit, whereas activityTemplateSettingEdit binds to
     * activity_template_setting_edit1. Despite the near-identical names, the two ids select
     * different layout files.
     */
    public static int activity_template_setting_edit = R.layout.activity_template_setting_edit;

    /**
     * It is upper case like a constant, but it is as assignable as the other fields here, so it
     * cannot be used where Java requires a compile-time constant.
     */
    public static int ACTIVITY_WEBVIEW = R.layout.activity_webview;

    public static int activityAudioPlayer = R.layout.activity_audio_player;

    public static int activityAudioSearch = R.layout.activity_audio_search;

    public static int activityAudioSelector = R.layout.activity_audio_selector;

    public static int activityFaq = R.layout.activity_faq;

    public static int activityFeaturesSelection = R.layout.activity_features_selection;

    public static int activityGetPhotos = R.layout.activity_get_photos;

    public static int activityHumanSegmentation = R.layout.activity_human_segmentation;

    /**
     * The field name gives no hint of its layout: it resolves to activity_t8_new_video_edit, which
     * is the name to search for among the layout files.
     */
    public static int activityLayout = R.layout.activity_t8_new_video_edit;

    public static int activityPremiumOffer = R.layout.activity_premium_template_offer;

    public static int activityPreview = R.layout.activity_preview;

    public static int activitySavedCreation = R.layout.activity_saved_creation;

    public static int activitySearch = R.layout.activity_search;

    public static int activitySplash = R.layout.activity_splash;

    public static int activitySteadyAiPhotoEdit = R.layout.activity_steady_ai_photo_edit;

    public static int activityTemp = R.layout.activity_temp;

    public static int activityTemplateSettingEdit = R.layout.activity_template_setting_edit1;

    public static int activityVideoplay = R.layout.activity_videoplay;

    public static int activityVideoPreview = R.layout.activity_video_preview;

    /**
     * This is distinct from layout_banner_placeholder further down. The two fields hold different
     * R entries even though both names mention a banner placeholder.
     */
    public static int banner_placeholder = R.layout.banner_placeholder;

    public static int bannerItem = R.layout.banner_item;

    public static int bigImageListItem = R.layout.big_image_list_item;

    public static int calendar_day_item = R.layout.calendar_day_item;

    public static int default_native = R.layout.default_native;

    /**
     * deleteDialog, dialogDelete and layoutDeleteDialog are three separate entries (delete_dialog,
     * dialog_delete and layout_delete_dialog), so each caller's choice fixes which of three layout
     * files it gets.
     */
    public static int deleteDialog = R.layout.delete_dialog;

    public static int dialog_download_progress = R.layout.dialog_download_progress;

    public static int dialog_feedback = R.layout.dialog_feedback;

    public static int dialog_premium = R.layout.dialog_premium;

    public static int dialog_set_wallpaper = R.layout.dialog_set_wallpaper;

    public static int dialog_spinner = R.layout.dialog_spinner;

    public static int dialog_text_input = R.layout.dialog_text_input;

    public static int dialog_video_options = R.layout.dialog_video_options;

    public static int dialogAdLoading = R.layout.dialog_ad_loading;

    public static int dialogConfirm = R.layout.dialog_confirm;

    public static int dialogCrop = R.layout.dialog_crop;

    public static int dialogDelete = R.layout.dialog_delete;

    /**
     * dialogExit (dialog_exit) and exitDialogLayout (exit_dialog_layout) are different layouts, so
     * editing one layout file leaves code that reads the other field unaffected.
     */
    public static int dialogExit = R.layout.dialog_exit;

    public static int dialogExtraFields = R.layout.dialog_extra_fields;

    public static int dialogImageSaved = R.layout.dialog_image_saved;

    public static int dialogOptionPicker = R.layout.dialog_option_picker;

    public static int dialogPhotoPicker = R.layout.dialog_photo_picker;

    public static int dialogRemoveWatermark = R.layout.dialog_remove_watermark;

    public static int dialogReport = R.layout.dialog_report;

    public static int eventItem = R.layout.event_item;

    public static int exitDialogLayout = R.layout.exit_dialog_layout;

    /**
     * It sits among the fragment fields, but every field is looked up by name, so the order of
     * fields in this class has no effect.
     */
    public static int activityInvitationTemplateDetail = R.layout.activity_invitation_template_detail;

    public static int fragment_audio_list = R.layout.fragment_audio_list;

    public static int fragment_categories = R.layout.fragment_categories;

    public static int fragment_category = R.layout.fragment_category;

    public static int fragment_home = R.layout.fragment_home;

    public static int fragment_intro_page = R.layout.fragment_intro_page;

    public static int fragment_main_tabs = R.layout.fragment_main_tabs;

    public static int fragment_photo_list = R.layout.fragment_photo_list;

    public static int fragment_quote_detail = R.layout.fragment_quote_detail;

    public static int fragment_saved_templates = R.layout.fragment_saved_templates;

    public static int fragment_template_banner = R.layout.fragment_template_banner;

    public static int fragment_template_detail = R.layout.fragment_template_detail;

    public static int fragmentCreationPreview = R.layout.fragment_creation_preview;

    public static int fragmentOfferPage = R.layout.fragment_offer_page;

    public static int fragmentStatusDownloads = R.layout.fragment_status_downloads;

    public static int fragmentStatusList = R.layout.fragment_status_list;

    public static int giftDialog = R.layout.gift_dialog;

    public static int gridItem = R.layout.grid_item;

    public static int hashtagItem = R.layout.hashtag_item;

    public static int homeFeedback = R.layout.home_feedback;

    public static int homeFullScreenImage = R.layout.home_full_screen_image;

    public static int homeInAppBanner = R.layout.home_in_app_banner;

    public static int homeNativeAd = R.layout.home_native_ad;

    public static int homeSection = R.layout.home_section;

    public static int homeSlider = R.layout.home_slider;

    public static int homeToolsTag = R.layout.home_tools_tag;

    public static int imageListItem = R.layout.image_list_item;

    public static int imagePreviewPage = R.layout.image_preview_page;

    public static int inputSheet = R.layout.input_sheet;

    public static int item_audio = R.layout.item_audio;

    public static int item_benefit = R.layout.item_benefit;

    public static int item_form_field = R.layout.item_form_field;

    public static int item_highlight = R.layout.item_highlight;

    public static int item_loading = R.layout.item_loading;

    public static int item_native_ad = R.layout.item_native_ad;

    /**
     * The field is named item_photo but holds item_template_setting_photo, which is the layout
     * file to edit for this id.
     */
    public static int item_photo = R.layout.item_template_setting_photo;

    public static int item_tab = R.layout.item_tab;

    /**
     * It holds the same id as itemTemplate below, so the two ints compare equal. They are still
     * separate fields, so an assignment to one does not change the other.
     */
    public static int item_template = R.layout.item_template;

    public static int itemSamplePreview = R.layout.item_sample_preview;

    public static int itemTemplate = R.layout.item_template;

    public static int itemThumbnail = R.layout.item_thumbnail;

    public static int itemVideoGrid = R.layout.item_video_grid;

    public static int itemVideoTitle = R.layout.item_video_title;

    public static int dialogStoragePermission = R.layout.dialog_storage_permission;

    public static int languageItem = R.layout.language_item;

    /**
     * This is not the same entry as banner_placeholder above; here the layout_ prefix is part of
     * the R name itself.
     */
    public static int layout_banner_placeholder = R.layout.layout_banner_placeholder;

    public static int layoutCountdown = R.layout.layout_countdown;

    public static int layoutDeleteDialog = R.layout.layout_delete_dialog;

    public static int layoutDialog = R.layout.layout_dialog;

    /**
     * It resolves to activity_liten_input_text_edit. The field name and the layout name share no
     * words, so search by the R name when tracing this layout.
     */
    public static int layoutEditScreen = R.layout.activity_liten_input_text_edit;

    public static int layoutLoading = R.layout.layout_loading;

    public static int layoutRecommend = R.layout.layout_recommend;

    public static int layoutTemplateItem = R.layout.layout_template_item;

    /**
     * The field is named as a layout but is bound to the activity_video_image_share entry.
     */
    public static int layoutVideoImageShare = R.layout.activity_video_image_share;

    public static int layoutWallpaperDialog = R.layout.layout_wallpaper_dialog;

    public static int mediaPreviewItem = R.layout.media_preview_item;

    /**
     * Every native-ad field from here through nativeAdWide names a different R entry, so
     * look-alike pairs such as native_ad_style4 and native_ad_style_four select two different
     * layout files.
     */
    public static int native_ad_layout_1 = R.layout.native_ad_layout_1;

    public static int native_ad_layout_3 = R.layout.native_ad_layout_3;

    public static int native_ad_layout_4 = R.layout.native_ad_layout_4;

    public static int native_ad_layout_5 = R.layout.native_ad_layout_5;

    public static int native_ad_style0 = R.layout.native_ad_style0;

    public static int native_ad_style3 = R.layout.native_ad_style3;

    public static int native_ad_style4 = R.layout.native_ad_style4;

    public static int native_ad_style5 = R.layout.native_ad_style5;

    public static int native_ad_style_basic = R.layout.native_ad_style_basic;

    public static int native_ad_style_default = R.layout.native_ad_style_default;

    public static int native_ad_style_five = R.layout.native_ad_style_five;

    public static int native_ad_style_four = R.layout.native_ad_style_four;

    public static int nativeAdCompact = R.layout.native_ad_compact;

    public static int nativeAdLarge = R.layout.native_ad_large;

    public static int nativeAdMedium = R.layout.native_ad_medium;

    public static int nativeAdRender = R.layout.native_ad_render;

    public static int nativeAdSmall = R.layout.native_ad_small;

    public static int nativeAdStandard = R.layout.native_ad_standard;

    public static int nativeAdWide = R.layout.native_ad_wide;

    public static int progress_dialog = R.layout.progress_dialog;

    public static int row_adapter_full_dv1 = R.layout.row_adapter_full_dv1;

    public static int savedTemplateItem = R.layout.saved_template_item;

    public static int searchHistoryItem = R.layout.search_history_item;

    public static int settingsFragment = R.layout.settings_fragment;

    public static int sliderBannerItem = R.layout.slider_banner_item;

    /**
     * It holds item_spinner_text, so the layout file behind spinnerItem has a different name from
     * the field.
     */
    public static int spinnerItem = R.layout.item_spinner_text;

    public static int stripItem = R.layout.strip_item;

    public static int tabCustomView = R.layout.tab_custom_view;

    public static int templateItem = R.layout.template_item;

    public static int toolsTagItem = R.layout.tools_tag_item;

    public static int toolsTagSingleItem = R.layout.tools_tag_single_item;

    public static int verticalTemplateItem = R.layout.vertical_template_item;

    public static int videoPreviewPage = R.layout.video_preview_page;

    public static int wallpaperListItem = R.layout.wallpaper_list_item;

    /**
     * This is the last field. A new layout needs a field here only if code reaches it through this
     * class rather than through R directly.
     */
    public static int watchAdsDialogLayout = R.layout.watch_ads_dialog_layout;
}
