/*
 * Wraps an app settings JSON object and exposes typed getters, each with its own default for when
 * a key is absent or holds the wrong type. getInstance builds one shared instance from the string
 * stored in preferences, or from defaultJsonVal when nothing is stored, and keeps returning that
 * object while jsonAppsSetting is non-null, so it does not reread preferences. Most getters call
 * has() and then the typed org.json accessor, and on an exception they log it and return the
 * default. Grouped settings such as gc_dialog_setting and contact_detail_setting are fetched again
 * as nested objects on each call.
 */
package com.lib.json;

import android.content.Context;
import android.text.TextUtils;

import com.lib.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import video.videoly.R;
import video.videoly.utils.PrefManager;

public class JSONAppSetting extends JSONObject {
    /**
     * This key is read inside the nested manual_crop_show_setting and gift_inapp_show_setting
     * objects, whose shape is {"value": n}.
     */
    public static String STR_VALUE = "value";
    /**
     * These are values a caller can compare with getManualCropShowSetting(). Within this class
     * only MANULA_CROP_HIDE is used, as that getter's default.
     */
    public static int MANULA_CROP_HIDE = 0;
    public static int MANULA_CROP_BY_LYSON = 1;
    public static int MANULA_CROP_SHOW = 2;

    /**
     * The default returned by getGift_InApp_show_setting() when gift_inapp_show_setting or its
     * value key can't be read.
     */
    public static int Gift_Dialog_SHow = 3;
    /**
     * Fallback settings used by getInstance when preferences hold nothing. It has only six keys,
     * so every other getter falls back to its own default. No getter in this class reads
     * Is_manual_crop_show.
     */
    static String defaultJsonVal = "{\"Is_download_show\": true,\"Is_similar_show\": true,\"Is_inapp_15min_show\": true,\"Is_play_icon_show\": true,\"Is_manual_crop_show\": true,\"Is_game_center_show\": false}";

    /**
     * The shared cached instance, filled on the first successful getInstance call.
     */
    public static JSONAppSetting jsonAppsSetting = null;

    public JSONAppSetting(String jsonObject) throws JSONException {
        super(jsonObject);
    }

    /**
     * Context is used only to resolve the preference key resource and to read preferences. Later
     * calls ignore their context and return the cached object.
     */
    public static JSONAppSetting getInstance(Context context) throws JSONException {
        if (jsonAppsSetting == null) {
            String jsonAppsRespo = PrefManager.getString2(context, context.getString(R.string.app_setting), defaultJsonVal);
            // This catches a stored value that is empty or null, so parsing always gets a JSON
            // text.
            if (TextUtils.isEmpty(jsonAppsRespo))
                jsonAppsRespo = defaultJsonVal;
            // If the stored text isn't valid JSON, the constructor throws before the assignment.
            // jsonAppsSetting then stays null and the next call reads preferences again.
            jsonAppsSetting = new JSONAppSetting(jsonAppsRespo);
        }
        return jsonAppsSetting;
    }
    public boolean getIsDownloadShow() {
        boolean is_dShow = true;
        try {
            // For example, the string "false" is accepted by getBoolean, but a number such as 1
            // throws, is logged, and the method returns true.
            if (has("Is_download_show"))
                return getBoolean("Is_download_show");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return is_dShow;
    }

    /**
     * The color string is returned as stored, with no format check. The default applies only when
     * the key is absent or not readable as a string.
     */
    public String getLanguageNativeBgColor() {
        String getLanguageNativeBgColor = "#ECEDED";
        try {
            if (has("language_native_bg_color"))
                return getString("language_native_bg_color");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return getLanguageNativeBgColor;
    }
    /**
     * The default is an empty string rather than a color, so callers get "" when the key is
     * absent.
     */
    public String getLanguageNativeButtonColor() {
        String  languageNativeButtonColor = "";
        try {
            if (has("language_native_button_color"))
                return getString("language_native_button_color");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return languageNativeButtonColor;
    }
    /**
     * The default is 8000. A stored value passes through getInt unchecked, so zero or a negative
     * number is returned as is.
     */
    public  int getSPLASH_TIME_MAX_OUT(){
        int getTime=8000;
        try {
            if (has("SPLASH_TIME_MAX_OUT"))
                return getInt("SPLASH_TIME_MAX_OUT");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return getTime;
    }
    /**
     * The default is 0 and there is no range check, so any stored integer reaches the caller.
     */
    public int getExitAdsType() {
        int exitAdsType = 0;
        try {
            if (has("exit_dialog_ads_type"))
                return getInt("exit_dialog_ads_type");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return exitAdsType;
    }
    /**
     * This key shares the exit dialog getter's shape and its default of 0.
     */
    public int getRenderScreenAdsType_127_up() {
        int exitAdsType = 0;
        try {
            if (has("render_screen_ads_type_v127_up"))
                return getInt("render_screen_ads_type_v127_up");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return exitAdsType;
    }
    /**
     * Same shape as the render screen type: the default is 0 and any stored integer is returned.
     */
    public int getTemplates_download_ad_type_127_up() {
        int exitAdsType = 0;
        try {
            if (has("templates_download_ad_type_v127_up"))
                return getInt("templates_download_ad_type_v127_up");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return exitAdsType;
    }

    /**
     * The intro screen is off unless the settings explicitly hold true.
     */
    public boolean IsIntroScreenOn() {
        boolean is_introScreenOn = false;
        try {
            if (has("Is_Intro_Screen_On"))
                return getBoolean("Is_Intro_Screen_On");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return is_introScreenOn;
    }
    /**
     * The default is false, so the skip button stays hidden unless the settings enable it.
     */
    public boolean IsIntroScreenSkipButtonShow() {
        boolean is_IntroScreenSkipButtonShow = false;
        try {
            if (has("is_introscreen_skip_button_show"))
                return getBoolean("is_introscreen_skip_button_show");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return is_IntroScreenSkipButtonShow;
    }
    /**
     * The key carries a version suffix, so a stored Is_Language_Screen_On without it is ignored
     * and false is returned.
     */
    public boolean IsLanguageScreenOn() {
        boolean is_LanguageScreenOn = false;
        try {
            if (has("Is_Language_Screen_On_v130_up"))
                return getBoolean("Is_Language_Screen_On_v130_up");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return is_LanguageScreenOn;
    }

    /**
     * When the key is present, this returns the JSONArray held inside this object, so changes a
     * caller makes to it change the shared settings. Otherwise a new array holding the single
     * number 3 is built on each call.
     */
    public JSONArray getLanguageNativeOrderList() {
        JSONArray order_list = new JSONArray().put(3);
        try {
            if (has("language_native_order_list"))
                return getJSONArray("language_native_order_list");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return order_list;
    }
    /**
     * Same rule as the language list: the stored array is returned itself, or else a fresh
     * one-element array holding 3.
     */
    public JSONArray getIntroNativeOrderList() {
        JSONArray order_list = new JSONArray().put(3);
        try {
            if (has("intro_native_order_list"))
                return getJSONArray("intro_native_order_list");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return order_list;
    }
    /**
     * The default color is #F1F1F1, and any stored string is returned without validation.
     */
    public String getExitDialogAdsBgColor() {
        String exitAdsBgColor = "#F1F1F1";
        try {
            if (has("exit_dialog_ads_bg_color"))
                return getString("exit_dialog_ads_bg_color");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return exitAdsBgColor;
    }
    /**
     * This shares the #F1F1F1 default with the exit dialog color.
     */
    public String getTemplatesDownloadAdsBgColor() {
        String templatesDownloadAdsBgColor = "#F1F1F1";
        try {
            if (has("templates_download_ads_bg_color"))
                return getString("templates_download_ads_bg_color");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return templatesDownloadAdsBgColor;
    }
    /**
     * The default is #F1F1F1 again, read from its own render_screen_ads_bg_color key.
     */
    public String getRenderScreenBgColor() {
        String templatesDownloadAdsBgColor = "#F1F1F1";
        try {
            if (has("render_screen_ads_bg_color"))
                return getString("render_screen_ads_bg_color");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return templatesDownloadAdsBgColor;
    }
    /**
     * Unlike the other background colors, this one defaults to #1f1f1f.
     */
    public String getAIRenderScreenBgColor() {
        String templatesDownloadAdsBgColor = "#1f1f1f";
        try {
            if (has("ai_render_screen_ads_bg_color"))
                return getString("ai_render_screen_ads_bg_color");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return templatesDownloadAdsBgColor;
    }
    /**
     * The default is true, so a full screen native is assumed unless the key holds false.
     */
    public boolean getIsFullScreenNative() {
        boolean is_fullscreen_native = true;
        try {
            if (has("Is_fullscreen_native"))
                return getBoolean("Is_fullscreen_native");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return is_fullscreen_native;
    }

    /**
     * The label text comes from the settings key button_lable_video, with that spelling, and
     * defaults to Make Video.
     */
    public String getVideoLabel() {
        String lbl_video = "Make Video";
        try {
            if (has("button_lable_video"))
                return getString("button_lable_video");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return lbl_video;
    }

    /**
     * Reads button_lable_photo and defaults to Make Photo.
     */
    public String getPhotoLabel() {
        String lbl_photo = "Make Photo";
        try {
            if (has("button_lable_photo"))
                return getString("button_lable_photo");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return lbl_photo;
    }

    /**
     * Reads button_lable_gif and defaults to Make GIF.
     */
    public String getGifLabel() {
        String lbl_gif = "Make GIF";
        try {
            if (has("button_lable_gif"))
                return getString("button_lable_gif");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return lbl_gif;
    }

    /**
     * The default is false, so this stays off unless the settings hold true.
     */
    public boolean getIsShowCreateSame() {
        boolean is_show_cs = false;
        try {
            if (has("is_show_create_same"))
                return getBoolean("is_show_create_same");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return is_show_cs;
    }

    /**
     * The default is true, and defaultJsonVal also sets this key to true.
     */
    public boolean getIs_inapp_15min_show() {
        boolean is_inapp_15min_show = true;
        try {
            if (has("Is_inapp_15min_show"))
                return getBoolean("Is_inapp_15min_show");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return is_inapp_15min_show;
    }

    /**
     * The default is true, matching the value in defaultJsonVal.
     */
    public boolean getIsSimilarShow() {
        boolean is_smilar_show = true;
        try {
            if (has("Is_similar_show"))
                return getBoolean("Is_similar_show");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return is_smilar_show;
    }

    /**
     * The fallback is false, but defaultJsonVal sets this key to true. So with no stored settings
     * the result is true, and false is returned only when a stored JSON lacks the key.
     */
    public boolean getIsPlayIconShow() {
        boolean is_Play_Icon_Show = false;
        try {
            if (has("Is_play_icon_show"))
                return getBoolean("Is_play_icon_show");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return is_Play_Icon_Show;
    }

    /**
     * Reads a nested object such as {"manual_crop_show_setting": {"value": 2}} and returns 2. If
     * either level is absent, the result is MANULA_CROP_HIDE.
     */
    public int getManualCropShowSetting() {
        int manualCropshow = MANULA_CROP_HIDE;
        try {
            if (has("manual_crop_show_setting")) {
                JSONObject jobject = getJSONObject("manual_crop_show_setting");
                if (jobject.has(STR_VALUE)) {
                    // Unlike most getters, this assigns to the local instead of returning. If
                    // getInt throws, the variable still holds MANULA_CROP_HIDE and that value is
                    // returned.
                    manualCropshow = jobject.getInt(STR_VALUE);
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return manualCropshow;
    }


    /**
     * This mirrors the manual crop lookup under gift_inapp_show_setting, with Gift_Dialog_SHow (3)
     * as the default.
     */
    public int getGift_InApp_show_setting() {
        int manualCropshow = Gift_Dialog_SHow;
        try {
            if (has("gift_inapp_show_setting")) {
                JSONObject jobject = getJSONObject("gift_inapp_show_setting");
                if (jobject.has(STR_VALUE)) {
                    manualCropshow = jobject.getInt(STR_VALUE);
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return manualCropshow;
    }

    /**
     * The default is false, so this setting stays off unless enabled.
     */
    public boolean getIsSmallMaskScaleAtCropAct() {
        boolean is_small_mask_scale_at_crop_act = false;
        try {
            if (has("Is_small_mask_scale_at_crop_act"))
                return getBoolean("Is_small_mask_scale_at_crop_act");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return is_small_mask_scale_at_crop_act;
    }

    /**
     * The default is false, and defaultJsonVal also holds false for this key.
     */
    public boolean getIsGameCenterShow() {
        boolean isGCshow = false;
        try {
            if (has("Is_game_center_show"))
                return getBoolean("Is_game_center_show");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return isGCshow;
    }
    /**
     * The default is 90. If gc_dialog_setting is present but not an object, getJSONObject throws,
     * the exception is logged, and 90 is returned.
     */
    public int getGCDialogTime() {
        int isGCDialogTime = 90;
        try {
            if (has("gc_dialog_setting")) {
                JSONObject jobject = getJSONObject("gc_dialog_setting");
                if (jobject.has("gc_dialog_show_time")) {
                    return jobject.getInt("gc_dialog_show_time");
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return isGCDialogTime;
    }public  String getGCDialogImage() {
        String isGCDialogImage = "https://www.marketjs.com/game/thumbnail/cached/ahVzfm1hcmtldGpzLWVudGVycHJpc2VyEQsSBEdhbWUYgICAtNuguggM";
        // The image string is returned as stored. The coded default is used when gc_dialog_setting
        // or gc_dialog_image is absent or unreadable.
        try {
            if (has("gc_dialog_setting")) {
                JSONObject jobject = getJSONObject("gc_dialog_setting");
                if (jobject.has("gc_dialog_image")) {
                    return jobject.getString("gc_dialog_image");
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return isGCDialogImage;
    }

    /**
     * The game center dialog stays hidden unless the nested flag is set to true.
     */
    public  boolean getISGCDialogShow() {
        boolean isGCDialogShow = false;
        try {
            if (has("gc_dialog_setting")) {
                JSONObject jobject = getJSONObject("gc_dialog_setting");
                if (jobject.has("is_gc_dialog_show")) {
                    return jobject.getBoolean("is_gc_dialog_show");
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return isGCDialogShow;
    }

    /**
     * Each dialog text getter fetches gc_dialog_setting again and falls back to its own coded
     * text.
     */
    public String getGCDialogTitle() {
        String  isGCDialogTitle="Do you get bored?";
        try {
            if (has("gc_dialog_setting")) {
                JSONObject jobject = getJSONObject("gc_dialog_setting");
                if (jobject.has("gc_dialog_title")) {
                    return jobject.getString("gc_dialog_title");
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return isGCDialogTitle;
    }

    /**
     * The default message text is returned when the nested key is absent.
     */
    public String getGCDialogMessage() {
        String  isGCDialogMessage="let's play a games";
        try {
            if (has("gc_dialog_setting")) {
                JSONObject jobject = getJSONObject("gc_dialog_setting");
                if (jobject.has("gc_dialog_message")) {
                    return jobject.getString("gc_dialog_message");
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return isGCDialogMessage;
    }

    /**
     * The button text defaults to Play Game.
     */
    public String getGCDialogButtonText() {
        String isGCDialogButtonText = "Play Game";
        try {
            if (has("gc_dialog_setting")) {
                JSONObject jobject = getJSONObject("gc_dialog_setting");
                if (jobject.has("gc_dialog_button_text")) {
                    return jobject.getString("gc_dialog_button_text");
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return isGCDialogButtonText;
    }
    /**
     * The contact getters read from contact_detail_setting. The show flag defaults to false, so
     * contacts stay hidden unless enabled.
     */
    public boolean getIsContactShow() {
        boolean isContactShow = false;
        try {
            if (has("contact_detail_setting")) {
                JSONObject jobject = getJSONObject("contact_detail_setting");
                if (jobject.has("is_contact_show")) {
                    return jobject.getBoolean("is_contact_show");
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return isContactShow;
    }
    /**
     * The coded default link is returned when contact_detail_setting or fb_contact_link can't be
     * read.
     */
    public String getFbContactLink() {
        String  fbContactLink="https://www.facebook.com/sample.page";
        try {
            if (has("contact_detail_setting")) {
                JSONObject jobject = getJSONObject("contact_detail_setting");
                if (jobject.has("fb_contact_link")) {
                    return jobject.getString("fb_contact_link");
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return fbContactLink;
    }
    /**
     * The title text defaults to Follow us on.
     */
    public String getContactTitle() {
        String  contactTitle = "Follow us on";
        try {
            if (has("contact_detail_setting")) {
                JSONObject jobject = getJSONObject("contact_detail_setting");
                if (jobject.has("contact_title")) {
                    return jobject.getString("contact_title");
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return contactTitle;
    }
    /**
     * Same lookup as the other contact link, under insta_contact_link.
     */
    public String getInstagramContactLink() {
        String  instaContactLink="https://instagram.com/sample.page";
        try {
            if (has("contact_detail_setting")) {
                JSONObject jobject = getJSONObject("contact_detail_setting");
                if (jobject.has("insta_contact_link")) {
                    return jobject.getString("insta_contact_link");
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return instaContactLink;
    }

    /**
     * The default is an empty string, so a caller receives "" when no server address is
     * configured.
     */
    public String getAIServerURL() {
        String aiServerURL = "";
        try {
            if (has("ai_server_url"))
                return getString("ai_server_url");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return aiServerURL;
    }
    /**
     * The method returns a boxed Boolean, but the result is never null here: both the default and
     * getBoolean's value autobox to true or false.
     */
    public Boolean IsAIEnhanceShow() {
        Boolean is_AI_enhance_show = false;
        try {
            if (has("is_AI_enhance_show"))
                return getBoolean("is_AI_enhance_show");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return is_AI_enhance_show;
    }

    /**
     * The default is 2000. A stored value is returned without a lower or upper bound.
     */
    public int getAIEnhancePhotoMaxsize() {
        int AI_enhance_photo_maxsize = 2000;
        try {
            if (has("AI_enhance_photo_maxsize"))
                return getInt("AI_enhance_photo_maxsize");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return AI_enhance_photo_maxsize;
    }
    /**
     * The default is true, so a stored false is needed to change this setting.
     */
    public Boolean IsScreenShotAllowed() {
        Boolean is_screenshot_allowed = true;
        try {
            if (has("is_screenshot_allowed"))
                return getBoolean("is_screenshot_allowed");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return is_screenshot_allowed;
    }

    /**
     * The boxed result defaults to true when the key is absent or not boolean.
     */
    public Boolean IsTemplateFragmentFinishOnClick() {
        Boolean is_templatefragment_finish_onclick = true;
        try {
            if (has("is_templatefragment_finish_onclick"))
                return getBoolean("is_templatefragment_finish_onclick");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return is_templatefragment_finish_onclick;
    }

    /**
     * The default is true and is read from is_inter_not_show_after_render_when_no_wmark.
     */
    public Boolean IsInterNotShowAfterRenderWhenNoWM() {
        Boolean is_inter_not_show_after_render_when_no_wmark = true;
        try {
            if (has("is_inter_not_show_after_render_when_no_wmark"))
                return getBoolean("is_inter_not_show_after_render_when_no_wmark");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return is_inter_not_show_after_render_when_no_wmark;
    }

    /**
     * The default is false unless the settings enable it.
     */
    public boolean IsSearchActivityFullTemplateScroll() {
        boolean is_search_activity_fulltemplate_scroll = false;
        try {
            if (has("Is_Search_Activity_FullTemplate_Scroll"))
                return getBoolean("Is_Search_Activity_FullTemplate_Scroll");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return is_search_activity_fulltemplate_scroll;
    }

    /**
     * Each endpoint getter returns the configured string without validation, or the coded address
     * when the key is absent.
     */
    public String getI2I_API_URL() {
        String imgtoimage_api = "https://imaging-service.example/AI/NEW/V1/img2img.php";
        try {
            if (has("I2I_API_URL"))
                return getString("I2I_API_URL");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return imgtoimage_api;
    }

    /**
     * Same rule as the other endpoint getter, under FaceSwap_API_URL.
     */
    public String getFaceSwap_API_URL() {
        String faceswap_api = "https://imaging-service.example/AI/NEW/V1/faceswap.php";
        try {
            if (has("FaceSwap_API_URL"))
                return getString("FaceSwap_API_URL");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return faceswap_api;
    }

    /**
     * The status endpoint follows the same fallback rule, keyed by Task_Check_API.
     */
    public String getTask_Check_API() {
        String task_check_api = "https://imaging-service.example/AI/NEWAPI/V1/checkTaskStatus.php";
        try {
            if (has("Task_Check_API"))
                return getString("Task_Check_API");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return task_check_api;
    }

    /**
     * The default is 2. A stored value of 0 or a negative number is returned unchanged.
     */
    public int getFaceSwap_Check_API_Time_Sec() {
        int facswap_api_time_sec = 2;
        try {
            if (has("FaceSwap_Check_API_Time_Sec"))
                return getInt("FaceSwap_Check_API_Time_Sec");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return facswap_api_time_sec;
    }

    /**
     * This also defaults to 2, read from I2I_Check_API_Time_Sec.
     */
    public int getI2I_Check_API_Time_Sec() {
        int ImgtoImg_api_time_sec = 2;
        try {
            if (has("I2I_Check_API_Time_Sec"))
                return getInt("I2I_Check_API_Time_Sec");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return ImgtoImg_api_time_sec;
    }

    /**
     * This defaults to 2 as well, under Enhance_Check_API_Time_Sec.
     */
    public int getEnhance_Check_API_Time_Sec() {
        int Enhance_Check_API_Time_Sec = 2;
        try {
            if (has("Enhance_Check_API_Time_Sec"))
                return getInt("Enhance_Check_API_Time_Sec");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return Enhance_Check_API_Time_Sec;
    }

    /**
     * The configured enhance endpoint is returned, or else the coded default address.
     */
    public String getEnhance_ApI_URL() {
        String EnhanceApIURL = "https://imaging-service.example/AIAPI/V1/enhance.php";
        try {
            if (has("Enhance_ApI_URL"))
                return getString("Enhance_ApI_URL");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return EnhanceApIURL;
    }

    /**
     * The default is 100. This key and the two below it each have their own setting but share that
     * fallback.
     */
    public int getI2I_API_Full_Time_Sec() {
        int facswap_api_full_time_sec = 100;
        try {
            if (has("I2I_API_Full_Time_Sec"))
                return getInt("I2I_API_Full_Time_Sec");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return facswap_api_full_time_sec;
    }

    /**
     * This defaults to 100, read from FaceSwap_API_Full_Time_Sec.
     */
    public int getFaceSwap_API_Full_Time_Sec() {
        int facswap_api_full_time_sec = 100;
        try {
            if (has("FaceSwap_API_Full_Time_Sec"))
                return getInt("FaceSwap_API_Full_Time_Sec");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return facswap_api_full_time_sec;
    }
    /**
     * This defaults to 100, read from AI_enhance_api_response_time_sec.
     */
    public int getAIEnhanceApiResponseTimeSec() {
        int ai_enhance_api_response_time_sec = 100;
        try {
            if (has("AI_enhance_api_response_time_sec"))
                return getInt("AI_enhance_api_response_time_sec");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return ai_enhance_api_response_time_sec;
    }

    /**
     * The default is false, so this stays off unless the settings enable it.
     */
    public boolean IsAIToVideoMaking() {
        boolean is_AI_To_Video_Making = false;
        try {
            if (has("Is_AI_To_Video_Making"))
                return getBoolean("Is_AI_To_Video_Making");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return is_AI_To_Video_Making;
    }
    /**
     * The stored hashtag string is returned as is, with a coded hashtag as the fallback.
     */
    public String AIToVideoMakingHashTag() {
        String AI_To_Video_Making_HashTag = "#fullscreenphotoslideshow";
        try {
            if (has("AI_To_Video_Making_HashTag"))
                return getString("AI_To_Video_Making_HashTag");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return AI_To_Video_Making_HashTag;
    }
    /**
     * The default is 4, and any stored integer, including 0, is returned unchanged.
     */
    public int WallpaperRewardedLockThreshold() {
        int wallpaper_rewarded_lock_threshold = 4;
        try {
            if (has("wallpaper_rewarded_lock_threshold"))
                return getInt("wallpaper_rewarded_lock_threshold");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return wallpaper_rewarded_lock_threshold;
    }
}
