/*
 * Collects string resource ids in one abstract class with only static members. Each field copies
 * an R.string id when the class is first initialized, and code reads the field to get that id. The
 * values are ints, not text: to show or compare the words, a caller resolves the id through
 * Android resources, which pick the text for the current locale at lookup time. Because the fields
 * are not final, they are not constant expressions and cannot be switch case labels. Many field
 * names differ from their R entry, and some R entries are held by several fields, so check the R
 * name before changing or removing a string.
 */
package app.res;

import video.videoly.R;

/**
 * Holds the app's strings as public static fields, one per name used by the code; each field is
 * bound to its entry in R. The fields are not final, like those of ResourceIds.
 */
public abstract class StringIds {

    /**
     * aiPhotoTitle below binds to ai_photo_title, which is a different entry from the
     * ai_task_title held here.
     */
    public static int ai_task_title = R.string.ai_task_title;

    public static int aiPhotoTitle = R.string.ai_photo_title;

    /**
     * It resolves to firebace_abtest_api_data_setting. The field name shares little with the
     * resource name, so search for the R name in the string files.
     */
    public static int API_DATA_SETTING = R.string.firebace_abtest_api_data_setting;

    /**
     * app_folder, appFolderName and stringFolderName all hold R.string.appFolder. The three ids
     * are equal, so editing that one string changes the text for callers of any of them.
     */
    public static int app_folder = R.string.appFolder;

    public static int appFolderName = R.string.appFolder;

    public static int applovinSdkKey = R.string.applovin_sdk_key;

    public static int appName = R.string.app_name;

    public static int audio_templates_label = R.string.audio_templates_label;

    public static int audio_templates_suffix = R.string.audio_templates_suffix;

    public static int audioListUrl = R.string.audio_list_url;

    public static int benefit_detail_first = R.string.benefit_detail_first;

    public static int benefit_detail_second = R.string.benefit_detail_second;

    public static int benefit_detail_third = R.string.benefit_detail_third;

    /**
     * The benefit_title_* fields bind to five separate entries, first through fifth, and each is
     * resolved on its own.
     */
    public static int benefit_title_fifth = R.string.benefit_title_fifth;

    public static int benefit_title_first = R.string.benefit_title_first;

    public static int benefit_title_fourth = R.string.benefit_title_fourth;

    public static int benefit_title_second = R.string.benefit_title_second;

    public static int benefit_title_third = R.string.benefit_title_third;

    public static int cancel = R.string.cancel;

    public static int categories_request = R.string.categories_request;

    public static int change_photos = R.string.change_photos;

    public static int clearCacheMessage = R.string.clear_cache_message;

    public static int clearCacheTitle = R.string.clear_cache_title;

    public static int crop_photos = R.string.crop_photos;

    public static int delete = R.string.delete;

    public static int deleteConfirm = R.string.delete_confirm;

    public static int deleteMessage = R.string.delete_message;

    public static int deleteSuccess = R.string.delete_success;

    public static int deleteTitle = R.string.delete_title;

    public static int dialog_dismiss = R.string.dialog_dismiss;

    public static int discardMessage = R.string.discard_message;

    public static int discardNo = R.string.discard_no;

    public static int discardTitle = R.string.discard_title;

    public static int discardYes = R.string.discard_yes;

    public static int done = R.string.done;

    /**
     * download_complete and download_completed are two different entries, so their texts can
     * differ, and each caller gets only the one it names.
     */
    public static int download_complete = R.string.download_complete;

    public static int download_completed = R.string.download_completed;

    public static int enhanceLoadingHint = R.string.enhance_loading_hint;

    /**
     * It is upper case like a constant but as assignable as every field here, so it cannot stand
     * where Java needs a compile-time constant.
     */
    public static int EXIT_MESSAGE = R.string.exit_message;

    public static int EXIT_TITLE = R.string.exit_title;

    /**
     * This is a different entry from json_id and searchJsonId. The three are resolved separately
     * even though all their names mention a JSON id.
     */
    public static int extraDataJsonId = R.string.extra_data_json_id;

    public static int feedback_message = R.string.feedback_message;

    public static int feedback_rate_message = R.string.feedback_rate_message;

    public static int feedback_request = R.string.feedback_request;

    public static int feedback_thanks_message = R.string.feedback_thanks_message;

    public static int freeStatus = R.string.free_status;

    public static int goPremiumText = R.string.go_premium_text;

    public static int open_settings = R.string.open_settings;

    public static int imagePreviewTitle = R.string.image_preview_title;

    public static int inmobiAccountId = R.string.inmobi_account_id;

    public static int inputTypeOneHint = R.string.input_type_one_hint;

    public static int inputTypeThreeHint = R.string.input_type_three_hint;

    public static int inputTypeTwoHint = R.string.input_type_two_hint;

    /**
     * json_id, jsonId, jsonIdName and stringJsonId all hold R.string.json_id. Because they are
     * separate fields, an assignment to one leaves the others at the R value.
     */
    public static int json_id = R.string.json_id;

    public static int jsonId = R.string.json_id;

    public static int jsonIdName = R.string.json_id;

    public static int storage_permission_message = R.string.storage_permission_message;

    /**
     * It is bound to firebace_rc_is_pro_lable, whose name does not match the field's, so search
     * for that R name when locating the string.
     */
    public static int key_show_pro_logo = R.string.firebace_rc_is_pro_lable;

    /**
     * Like every key* field that follows, this holds the id of a string resource, not the key
     * text. Code that needs the key as a String must resolve it first, for example with
     * getString(StringIds.keyAdJson) on a Context.
     */
    public static int keyAdJson = R.string.key_ad_json;

    public static int keyAdUnitJson = R.string.key_ad_unit_json;

    public static int keyApiBaseUrl = R.string.key_api_base_url;

    public static int keyApplicationFirstTime = R.string.key_application_first_time;

    public static int keyAppOpenOnResume = R.string.key_app_open_on_resume;

    public static int keyAppUnderMaintenance = R.string.key_app_under_maintenance;

    public static int keyBucketSize = R.string.key_bucket_size;

    public static int keyDataCode = R.string.key_data_code;

    public static int keyInshotEffect = R.string.key_inshot_effect;

    public static int keyInterCount = R.string.key_inter_count;

    public static int keyJsonMasterItems = R.string.key_json_master_items;

    public static int keyLanguageConfig = R.string.key_language_config;

    public static int keyLanguageScreenEnable = R.string.key_language_screen_enable;

    public static int keyLanguageScreenLimit = R.string.key_language_screen_limit;

    public static int keyMaintenanceMessage = R.string.key_maintenance_message;

    public static int keyMaintenanceTitle = R.string.key_maintenance_title;

    public static int keyMaxBuckets = R.string.key_max_buckets;

    public static int keyNativeEnabled = R.string.key_native_enabled;

    public static int keyNativeFragment = R.string.key_native_fragment;

    public static int keyNativePerPage = R.string.key_native_per_page;

    public static int keyNotificationUrl = R.string.key_notification_url;

    public static int keyOpenAppUseIntro = R.string.key_open_app_use_intro;

    public static int keyOpenAppWidget = R.string.key_open_app_widget;

    public static int keyPlanJson = R.string.key_plan_json;

    public static int keyRemoveBgBaseUrl = R.string.key_remove_bg_base_url;

    public static int keyRewardUnlockSticker = R.string.key_reward_unlock_sticker;

    public static int keyShowBannerAds = R.string.key_show_banner_ads;

    public static int keyShowInterstitialAds = R.string.key_show_interstitial_ads;

    public static int keyShowRewardedAds = R.string.key_show_rewarded_ads;

    public static int keySplashInterCount = R.string.key_splash_inter_count;

    public static int keyStartAppOpen = R.string.key_start_app_open;

    public static int keyTemplateAd = R.string.key_template_ad;

    public static int keyWatermarkAd = R.string.key_watermark_ad;

    public static int storage_permission_title = R.string.storage_permission_title;

    public static int label_ai_task_two = R.string.label_ai_task_two;

    public static int label_download = R.string.label_download;

    public static int label_select = R.string.label_select;

    public static int label_type_minus_two = R.string.label_type_minus_two;

    public static int label_type_nine = R.string.label_type_nine;

    public static int latest_update_footer = R.string.latest_update_footer;

    public static int latest_update_note = R.string.latest_update_note;

    public static int latest_update_title = R.string.latest_update_title;

    public static int leaveButton = R.string.leave_button;

    public static int leaveMessage = R.string.leave_message;

    public static int leaveTitle = R.string.leave_title;

    public static int loadError = R.string.load_error;

    public static int message_locked = R.string.message_locked;

    public static int message_unlocked = R.string.message_unlocked;

    /**
     * Like every field here, it is only an id. Whether the text under month_year has placeholders
     * to fill is set in the string file, not here.
     */
    public static int month_year = R.string.month_year;

    public static int next = R.string.next;

    public static int no_picture_label = R.string.no_picture_label;

    public static int noStatusesFound = R.string.no_statuses_found;

    /**
     * padding1 names a string resource, not a dimension, so resolving it yields text rather than a
     * size.
     */
    public static int padding1 = R.string.padding1;

    public static int page_detail_api = R.string.page_detail_api;

    public static int permission_required = R.string.permission_required;

    /**
     * permissionDenied and permissionGranted are separate entries, and permission_required and
     * storagePermissionRequired are two more, so check which one a caller uses before editing its
     * text.
     */
    public static int permissionDenied = R.string.permission_denied;

    public static int permissionGranted = R.string.permission_granted;

    public static int photo_templates_label = R.string.photo_templates_label;

    public static int photo_templates_suffix = R.string.photo_templates_suffix;

    public static int pictures_prefix = R.string.pictures_prefix;

    public static int placeholderEventTitle = R.string.placeholder_event_title;

    public static int primaryAction = R.string.primary_action;

    public static int primaryActionPhoto = R.string.primary_action_photo;

    public static int proStatus = R.string.pro_status;

    public static int read_more = R.string.read_more;

    public static int read_less = R.string.read_less;

    public static int remoteSettingsKey = R.string.remote_settings_key;

    public static int removeWatermarkTitle = R.string.remove_watermark_title;

    public static int reportEmail = R.string.report_email;

    public static int resultTitle = R.string.result_title;

    public static int review_thanks = R.string.review_thanks;

    public static int searchHistoryTitle = R.string.search_history_title;

    /**
     * This is separate from json_id: searchJsonId resolves to its own search_json_id entry.
     */
    public static int searchJsonId = R.string.search_json_id;

    public static int select_photos = R.string.select_photos;

    public static int select_photos_hint = R.string.select_photos_hint;

    public static int selected_photos_hint = R.string.selected_photos_hint;

    public static int shareVideoTitle = R.string.share_video_title;

    /**
     * It is bound to firebace_is_language_list_shown. As with key_show_pro_logo, search by that R
     * name, not by the field name.
     */
    public static int showLanguageKey = R.string.firebace_is_language_list_shown;

    public static int statusFolderMissing = R.string.status_folder_missing;

    public static int stayButton = R.string.stay_button;

    public static int storagePermissionRequired = R.string.storage_permission_required;

    /**
     * This is the third alias of R.string.appFolder and is equal to app_folder and appFolderName.
     */
    public static int stringFolderName = R.string.appFolder;

    /**
     * This is the fourth field holding R.string.json_id and is equal to json_id, jsonId and
     * jsonIdName.
     */
    public static int stringJsonId = R.string.json_id;

    public static int stringTitleImage = R.string.string_title_image;

    public static int stringTitlePhoto = R.string.string_title_photo;

    public static int stringTitleVideo = R.string.string_title_video;

    public static int template_action_title = R.string.template_action_title;

    public static int templateCountMissing = R.string.template_count_missing;

    public static int unlock_with_ad = R.string.unlock_with_ad;

    public static int unlock_with_pro = R.string.unlock_with_pro;

    public static int update_app_button = R.string.update_app_button;

    public static int update_app_message = R.string.update_app_message;

    public static int update_app_title = R.string.update_app_title;

    public static int use_template_label = R.string.use_template_label;

    public static int video_downloading = R.string.video_downloading;

    public static int video_templates_label = R.string.video_templates_label;

    public static int video_templates_suffix = R.string.video_templates_suffix;

    public static int videoPreviewTitle = R.string.video_preview_title;

    public static int watchAdText = R.string.watch_ad_text;

    /**
     * This is the last field. Order here has no effect, since every reader names the field it
     * wants.
     */
    public static int free_price = R.string.free_price;
}
