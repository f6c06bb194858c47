/*
 * Wraps the app's remote settings, stored as one JSON string in preferences, in a shared
 * JSONObject built on first use, and exposes each setting through a typed getter. getInstance
 * parses the stored string, or a built-in default JSON when nothing is stored, and caches the
 * result until clearInstance drops it. Most getters check for their key, either at the top level
 * or inside a named nested object, and read it with the matching JSONObject accessor. They return
 * a fixed default when the key is absent or the read throws, and log the exception through AppLog.
 * The tab helpers build on one another: getTabNames prefers other_tab_code over tab_code, and
 * getLocalizedTabName matches a name against that list to pick an entry from other_tab_name.
 */
package app.settings;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLog;
import app.res.StringIds;
import video.videoly.utils.Constants;
import video.videoly.utils.PrefManager;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Extends JSONObject so every lookup runs directly on the parsed settings. The inherited put and
 * remove can still change the object, and every caller holding the cached instance sees those
 * changes.
 */
public class RemoteSettings extends JSONObject {
    /**
     * Fallback for getManualCropShow when manual_crop_show_setting.value is absent or unreadable.
     * It is public, static and not final, so changing it changes that fallback for every later
     * call.
     */
    public static int defaultCropShow = 0;
    /**
     * Fallback for getGiftInappShow. Like defaultCropShow, it is read at call time.
     */
    public static int defaultGiftShow = 3;
    public static int modeOne = 1;
    public static int modeTwo = 2;
    /**
     * Inner key read inside both gift_inapp_show_setting and manual_crop_show_setting.
     */
    public static String valueKey = "value";
    /**
     * Used when preferences hold no settings or an empty string. It sets only a few top-level
     * flags, so every other getter falls back to its own hard-coded default. Flags set here win
     * over those defaults: Is_play_icon_show is true here although isPlayIconShow falls back to
     * false.
     */
    static String defaultJson = "{\"Is_download_show\": true,\"Is_similar_show\": true,\"Is_inapp_15min_show\": true,\"Is_play_icon_show\": true,\"Is_manual_crop_show\": true,\"Is_game_center_show\": false,\"is_dialog_show_on_adblocker\": false}";
    /**
     * Cached parsed settings shared by all getInstance callers. It is null until the first
     * successful getInstance, and null again after clearInstance.
     */
    public static RemoteSettings instance = null;

    public RemoteSettings(final String str) throws JSONException {

        // Parses the whole string up front, so malformed JSON throws JSONException here and no
        // instance is created.
        super(str);

    }

    public static void clearInstance() {
        // Only drops the cache. The next getInstance reads the string from preferences again and
        // parses it, so settings written to preferences after the first parse are seen only after
        // this call.
        instance = null;
    }

    public static String normalizeKey(String str) {
        // Null and empty both map to "". A string of only spaces passes this check and becomes ""
        // after trim.
        if (str == null || TextUtils.isEmpty(str)) return "";
        // Locale.ENGLISH keeps lowercasing independent of the device locale, so " Photo " always
        // becomes "photo".
        return str.trim().toLowerCase(Locale.ENGLISH);
    }

    /**
     * Parses and caches the settings on first use. If the stored string is not valid JSON, the
     * JSONException from the constructor reaches the caller and instance stays null, so each later
     * call reads and parses the string again.
     */
    public static RemoteSettings getInstance(Context context) throws JSONException {
        if (instance == null) {
            // The default argument covers a preference that was never written. The preference key
            // comes from a string resource.
            String str = PrefManager.getString2(context, context.getString(StringIds.remoteSettingsKey), defaultJson);
            // A stored empty string is also replaced, since parsing "" would throw.
            if (TextUtils.isEmpty(str)) {
                str = defaultJson;
            }
            instance = new RemoteSettings(str);
        }
        return instance;
    }

    /**
     * Turns any non-string JSON value, such as a number or JSONObject.NULL, into "" so callers
     * treat it as no name.
     */
    private String asStringOrEmpty(Object obj) {
        if (obj instanceof String) return (String) obj;
        return "";
    }

    private String currentLanguage() {
        // The lowercased language code, such as "en", is looked up as a key in tab_name. This uses
        // the default-locale toLowerCase, unlike normalizeKey.
        return Locale.getDefault().getLanguage().toLowerCase();
    }

    /**
     * Reads dynamic_tab_setting.tab_name, which may be a plain string or an object of per-language
     * names. With {"en":"Trending","fr":"Tendances"} and device language fr, the result is
     * Tendances. With language de it falls back to the en entry. With no en entry, or a value of
     * any other type, it returns "".
     */
    public String getTabName() {
        try {
            if (has("dynamic_tab_setting")) {
                JSONObject obj = getJSONObject("dynamic_tab_setting");
                if (obj.has("tab_name")) {
                    Object value = obj.get("tab_name");
                    if (value instanceof JSONObject) {
                        JSONObject nameObject = (JSONObject) value;
                        String lang = currentLanguage();
                        if (nameObject.has(lang)) {
                            return nameObject.getString(lang); // get name based on current language
                        } else if (nameObject.has("en")) {
                            return nameObject.getString("en");
                        }
                    } else if (value instanceof String) {
                        return (String) value; // just a string
                    }
                }
            }
        } catch (Exception e) {
            // A dynamic_tab_setting that is not an object throws before this point and ends in "".
            AppLog.logException(e);
        }
        return "";
    }

    // This method returns timer value
    public int getFestivalAdsTimeMs() {
        try {
            // Festival settings live in the nested latest_update_festival_setting object. If the
            // object or its inner key is absent, the method falls through to 40000.
            if (has("latest_update_festival_setting")) {
                JSONObject ob = getJSONObject("latest_update_festival_setting");
                if (ob.has("time_of_ads_after_latest_update_screen")) {
                    return ob.getInt("time_of_ads_after_latest_update_screen");
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return 40000;
    }

    /**
     * Returns 163 when dynamic_tab_setting or its supported_version is absent. A value that cannot
     * be read as an int throws JSONException and also yields 163.
     */
    public int getTabSupportedVersion() {
        try {
            if (has("dynamic_tab_setting")) {
                JSONObject dynamicTabSetting = getJSONObject("dynamic_tab_setting");
                if (dynamicTabSetting.has("supported_version")) {
                    return dynamicTabSetting.getInt("supported_version");
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return 163;
    }

    /**
     * One-line getters of this shape call has before reading because the plain get accessors throw
     * on an absent key. The catch then only handles values of the wrong type, such as "abc" for an
     * int, which logs and returns the same default: 120 here.
     */
    public int getVideoAiFullTimeSec() {
        try {
            return has("VideoAI_API_Full_Time_Sec") ? getInt("VideoAI_API_Full_Time_Sec") : 120;
        } catch (Exception e) {
            AppLog.logException(e);
            return 120;
        }
    }

    /**
     * Returns "" rather than null when the URL is unset.
     */
    public String getEnhanceApiUrl() {
        try {
            return has("Enhance_ApI_URL") ? getString("Enhance_ApI_URL") : "";
        } catch (Exception e) {
            AppLog.logException(e);
            return "";
        }
    }

    /**
     * Same fallback as getEnhanceApiUrl: "" for an absent key or an unreadable value.
     */
    public String getVideoAiApiUrl() {
        try {
            return has("VideoAI_API_URL") ? getString("VideoAI_API_URL") : "";
        } catch (Exception e) {
            AppLog.logException(e);
            return "";
        }
    }

    /**
     * Returns 2 when unset or unreadable.
     */
    public int getEnhanceCheckApiTimeSec() {
        try {
            return has("Enhance_Check_API_Time_Sec") ? getInt("Enhance_Check_API_Time_Sec") : 2;
        } catch (Exception e) {
            AppLog.logException(e);
            return 2;
        }
    }

    public int getVideoAiCheckApiTimeSec() {
        try {
            return has("VideoAI_Check_API_Time_Sec") ? getInt("VideoAI_Check_API_Time_Sec") : 2;
        } catch (Exception e) {
            AppLog.logException(e);
            return 2;
        }
    }

    /**
     * Returns 0 when the key is absent.
     */
    public int getExitDialogAdsType() {
        try {
            return has("exit_dialog_ads_type") ? getInt("exit_dialog_ads_type") : 0;
        } catch (Exception e) {
            AppLog.logException(e);
            return 0;
        }
    }

    /**
     * Nested under latest_update_festival_setting; returns 4 by default.
     */
    public int getFestivalVideoTemplatesCount() {
        try {
            if (has("latest_update_festival_setting")) {
                JSONObject ob = getJSONObject("latest_update_festival_setting");
                if (ob.has("video_templates_cnt")) {
                    return ob.getInt("video_templates_cnt");
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return 4;
    }

    /**
     * Returns the stored string as is, with no check that it is a color. The fallback is #F1F1F1.
     */
    public String getExitDialogAdsBgColor() {
        try {
            return has("exit_dialog_ads_bg_color") ? getString("exit_dialog_ads_bg_color") : "#F1F1F1";
        } catch (Exception e) {
            AppLog.logException(e);
            return "#F1F1F1";
        }
    }

    /**
     * The ai_video_credit object groups weekly_credit, extra_credit, monthly_credit and
     * yearly_credit. Each is read the same way with its own default, which is 3 here.
     */
    public int getWeeklyCredit() {
        try {
            if (has("ai_video_credit")) {
                JSONObject ob = getJSONObject("ai_video_credit");
                if (ob.has("weekly_credit")) {
                    return ob.getInt("weekly_credit");
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return 3;
    }

    /**
     * Returns 10 by default.
     */
    public int getExtraCredit() {
        try {
            if (has("ai_video_credit")) {
                JSONObject ob = getJSONObject("ai_video_credit");
                if (ob.has("extra_credit")) {
                    return ob.getInt("extra_credit");
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return 10;
    }

    /**
     * Returns 100 by default.
     */
    public int getYearlyCredit() {
        try {
            if (has("ai_video_credit")) {
                JSONObject ob = getJSONObject("ai_video_credit");
                if (ob.has("yearly_credit")) {
                    return ob.getInt("yearly_credit");
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return 100;
    }

    /**
     * Returns 100 when unset, unlike getVideoAiFullTimeSec, which returns 120.
     */
    public int getFaceSwapFullTimeSec() {
        try {
            return has("FaceSwap_API_Full_Time_Sec") ? getInt("FaceSwap_API_Full_Time_Sec") : 100;
        } catch (Exception e) {
            AppLog.logException(e);
            return 100;
        }
    }

    public String getFaceSwapApiUrl() {
        try {
            return has("FaceSwap_API_URL") ? getString("FaceSwap_API_URL") : "";
        } catch (Exception e) {
            AppLog.logException(e);
            return "";
        }
    }

    /**
     * Any value getBoolean cannot read as a boolean throws and ends in false.
     */
    public boolean isFirstTimeSaveAdsStop() {
        try {
            return has("isFirstTimeSaveAdsStop") ? getBoolean("isFirstTimeSaveAdsStop") : false;
        } catch (Exception e) {
            AppLog.logException(e);
            return false;
        }
    }

    public int getFaceSwapCheckApiTimeSec() {
        try {
            return has("FaceSwap_Check_API_Time_Sec") ? getInt("FaceSwap_Check_API_Time_Sec") : 2;
        } catch (Exception e) {
            AppLog.logException(e);
            return 2;
        }
    }

    public boolean isFullScreenIntentPermissionShow() {
        try {
            return has("isFullScreenIntentPermissionShow") ? getBoolean("isFullScreenIntentPermissionShow") : false;
        } catch (Exception e) {
            AppLog.logException(e);
            return false;
        }
    }

    /**
     * Read from contact_detail_setting, which also holds insta_contact_link, contact_title and
     * is_contact_show. A built-in link is returned when the key is unset.
     */
    public String getFbContactLink() {
        try {
            if (has("contact_detail_setting")) {
                JSONObject ob = getJSONObject("contact_detail_setting");
                if (ob.has("fb_contact_link")) {
                    return ob.getString("fb_contact_link");
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return "https://www.facebook.com/example.app";
    }

    public boolean isLanguageNativeReloadOnFirstSelect() {
        try {
            return has("Is_Language_Native_Reload_On_First_Select") ? getBoolean("Is_Language_Native_Reload_On_First_Select") : false;
        } catch (Exception e) {
            AppLog.logException(e);
            return false;
        }
    }

    /**
     * The label is "Make GIF" when button_lable_gif is unset.
     */
    public String getButtonLabelGif() {
        try {
            return has("button_lable_gif") ? getString("button_lable_gif") : "Make GIF";
        } catch (Exception e) {
            AppLog.logException(e);
            return "Make GIF";
        }
    }

    public boolean isMainTabInterEnabled() {
        try {
            return has("is_main_tab_inter_enabled") ? getBoolean("is_main_tab_inter_enabled") : false;
        } catch (Exception e) {
            AppLog.logException(e);
            return false;
        }
    }

    /**
     * Reads gift_inapp_show_setting.value. The fallback is the current value of defaultGiftShow,
     * which is 3 unless changed.
     */
    public int getGiftInappShow() {
        try {
            if (has("gift_inapp_show_setting")) {
                JSONObject ob = getJSONObject("gift_inapp_show_setting");
                if (ob.has(valueKey)) {
                    return ob.getInt(valueKey);
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return defaultGiftShow;
    }

    public boolean isProOfferButtonOnBottom() {
        try {
            return has("isProOfferButtonOnBottom") ? getBoolean("isProOfferButtonOnBottom") : false;
        } catch (Exception e) {
            AppLog.logException(e);
            return false;
        }
    }

    /**
     * Returns 100 by default.
     */
    public int getI2iFullTimeSec() {
        try {
            return has("I2I_API_Full_Time_Sec") ? getInt("I2I_API_Full_Time_Sec") : 100;
        } catch (Exception e) {
            AppLog.logException(e);
            return 100;
        }
    }

    public String getI2iApiUrl() {
        try {
            return has("I2I_API_URL") ? getString("I2I_API_URL") : "";
        } catch (Exception e) {
            AppLog.logException(e);
            return "";
        }
    }

    public int getI2iCheckApiTimeSec() {
        try {
            return has("I2I_Check_API_Time_Sec") ? getInt("I2I_Check_API_Time_Sec") : 2;
        } catch (Exception e) {
            AppLog.logException(e);
            return 2;
        }
    }

    /**
     * Maps a tab code to its display name by position: the code's index in getTabNames selects the
     * entry at the same index in dynamic_tab_setting.other_tab_name. With other_tab_code
     * ["photo","video"], other_tab_name ["Foto","Vidéo"] and appName "VIDEO", the normalized match
     * is index 1 and the result is Vidéo. The method returns appName itself in these cases:
     * nothing matches, the names array is absent or shorter, the entry is not a non-empty string,
     * or a read throws.
     */
    public String getLocalizedTabName(String appName) {
        try {
            ArrayList appNamesList = getTabNames();
            JSONArray localNameArray = null;
            if (has("dynamic_tab_setting")) {
                JSONObject dynamicTabSetting = getJSONObject("dynamic_tab_setting");
                if (dynamicTabSetting.has("other_tab_name")) {
                    localNameArray = dynamicTabSetting.getJSONArray("other_tab_name");
                }
            }

            // Both sides go through normalizeKey, so case and surrounding spaces do not affect the
            // match. A null appName becomes "" here.
            String targetKey = normalizeKey(appName);
            for (int i = 0; i < appNamesList.size(); i++) {
                String curAppName = (String) appNamesList.get(i);
                // Only the first matching code is used; a later duplicate code never gets a name
                // of its own.
                if (!normalizeKey(curAppName).equals(targetKey)) continue;

                // The bound check stops a shorter other_tab_name array from throwing. When there
                // is no name at that position, appName comes back unchanged.
                if (localNameArray != null && i < localNameArray.length()) {
                    String localName = asStringOrEmpty(localNameArray.get(i));
                    if (!TextUtils.isEmpty(localName)) return localName;
                }
                // Returning here ends the loop at the first match, even when no localized name was
                // found.
                return appName;
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return appName;
    }

    public String getInstaContactLink() {
        try {
            if (has("contact_detail_setting")) {
                JSONObject ob = getJSONObject("contact_detail_setting");
                if (ob.has("insta_contact_link")) {
                    return ob.getString("insta_contact_link");
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return "https://instagram.com/example.app";
    }

    /**
     * The fallback is a new one-element array holding 3. Callers receive a JSONArray, not a parsed
     * list.
     */
    public JSONArray getIntroNativeOrderList() {
        try {
            return has("intro_native_order_list") ? getJSONArray("intro_native_order_list") : new JSONArray().put(3);
        } catch (Exception e) {
            AppLog.logException(e);
            return new JSONArray().put(3);
        }
    }

    /**
     * Returns false when contact_detail_setting or is_contact_show is absent.
     */
    public boolean isContactShow() {
        try {
            if (has("contact_detail_setting")) {
                JSONObject ob = getJSONObject("contact_detail_setting");
                if (ob.has("is_contact_show")) {
                    return ob.getBoolean("is_contact_show");
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return false;
    }

    /**
     * Returns a boxed Boolean, but every path gives a non-null value, so unboxing at the caller
     * never meets null.
     */
    public Boolean isApplyDarkModeOnStart() {
        try {
            if (has("dark_mode")) {
                JSONObject ob = getJSONObject("dark_mode");
                if (ob.has("is_apply_on_start")) {
                    return ob.getBoolean("is_apply_on_start");
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return false;
    }

    /**
     * Unlike most flags here, an absent dark_mode.is_enable defaults to true.
     */
    public Boolean isDarkModeEnabled() {
        try {
            if (has("dark_mode")) {
                JSONObject ob = getJSONObject("dark_mode");
                if (ob.has("is_enable")) {
                    return ob.getBoolean("is_enable");
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return true;
    }

    /**
     * The built-in default JSON sets this key to false, which matches the fallback.
     */
    public boolean isDialogShowOnAdblocker() {
        try {
            return has("is_dialog_show_on_adblocker") ? getBoolean("is_dialog_show_on_adblocker") : false;
        } catch (Exception e) {
            AppLog.logException(e);
            return false;
        }
    }

    /**
     * Defaults to true, and the built-in default JSON also sets this key to true.
     */
    public boolean isDownloadShow() {
        try {
            return has("Is_download_show") ? getBoolean("Is_download_show") : true;
        } catch (Exception e) {
            AppLog.logException(e);
            return true;
        }
    }

    /**
     * Returns false unless dynamic_tab_setting.is_active is present and true.
     */
    public boolean isDynamicTabActive() {
        try {
            if (has("dynamic_tab_setting")) {
                JSONObject ob = getJSONObject("dynamic_tab_setting");
                if (ob.has("is_active")) {
                    return ob.getBoolean("is_active");
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return false;
    }

    /**
     * Defaults to true when unset.
     */
    public boolean isFullscreenNative() {
        try {
            return has("Is_fullscreen_native") ? getBoolean("Is_fullscreen_native") : true;
        } catch (Exception e) {
            AppLog.logException(e);
            return true;
        }
    }

    /**
     * Returns a fixed hashtag when the key is unset.
     */
    public String getAiToVideoHashTag() {
        try {
            return has("AI_To_Video_Making_HashTag") ? getString("AI_To_Video_Making_HashTag") : "#fullscreenphotoslideshow";
        } catch (Exception e) {
            AppLog.logException(e);
            return "#fullscreenphotoslideshow";
        }
    }

    /**
     * Returns false unless latest_update_festival_setting.is_active is present and true.
     */
    public boolean isFestivalActive() {
        try {
            if (has("latest_update_festival_setting")) {
                JSONObject ob = getJSONObject("latest_update_festival_setting");
                if (ob.has("is_active")) {
                    return ob.getBoolean("is_active");
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return false;
    }

    public Boolean isAiEnhanceShow() {
        try {
            return has("is_AI_enhance_show") ? getBoolean("is_AI_enhance_show") : false;
        } catch (Exception e) {
            AppLog.logException(e);
            return false;
        }
    }

    /**
     * The fallback of false applies only when the key is absent from the parsed settings. The
     * built-in default JSON sets Is_play_icon_show to true, so with no stored settings this
     * returns true.
     */
    public boolean isPlayIconShow() {
        try {
            return has("Is_play_icon_show") ? getBoolean("Is_play_icon_show") : false;
        } catch (Exception e) {
            AppLog.logException(e);
            return false;
        }
    }

    public boolean isAiTemplatePro() {
        try {
            return has("Is_AI_Template_Pro") ? getBoolean("Is_AI_Template_Pro") : false;
        } catch (Exception e) {
            AppLog.logException(e);
            return false;
        }
    }

    public boolean isShowCreateSame() {
        try {
            return has("is_show_create_same") ? getBoolean("is_show_create_same") : false;
        } catch (Exception e) {
            AppLog.logException(e);
            return false;
        }
    }

    public boolean isAiToVideoMaking() {
        try {
            return has("Is_AI_To_Video_Making") ? getBoolean("Is_AI_To_Video_Making") : false;
        } catch (Exception e) {
            AppLog.logException(e);
            return false;
        }
    }

    public boolean isSmallMaskScaleAtCropAct() {
        try {
            return has("Is_small_mask_scale_at_crop_act") ? getBoolean("Is_small_mask_scale_at_crop_act") : false;
        } catch (Exception e) {
            AppLog.logException(e);
            return false;
        }
    }

    public boolean isFeatureSelectionOn() {
        try {
            return has("Is_Feature_Selection_On") ? getBoolean("Is_Feature_Selection_On") : false;
        } catch (Exception e) {
            AppLog.logException(e);
            return false;
        }
    }

    /**
     * Same shape as getIntroNativeOrderList, with the same one-element fallback holding 3.
     */
    public JSONArray getLanguageNativeOrderList() {
        try {
            return has("language_native_order_list") ? getJSONArray("language_native_order_list") : new JSONArray().put(3);
        } catch (Exception e) {
            AppLog.logException(e);
            return new JSONArray().put(3);
        }
    }

    /**
     * Defaults to true.
     */
    public boolean isFirstAiTempOpenWhenProTrue() {
        try {
            return has("Is_First_AI_Temp_Open_When_AI_Template_Pro_True") ? getBoolean("Is_First_AI_Temp_Open_When_AI_Template_Pro_True") : true;
        } catch (Exception e) {
            AppLog.logException(e);
            return true;
        }
    }

    /**
     * Returns 2 by default.
     */
    public int getLanguageOpenCountInDay() {
        try {
            return has("Language_Open_Count_In_Day") ? getInt("Language_Open_Count_In_Day") : 2;
        } catch (Exception e) {
            AppLog.logException(e);
            return 2;
        }
    }

    /**
     * Returns a boxed Boolean that is never null; defaults to true.
     */
    public Boolean isInterNotShowAfterRenderWhenNoWmark() {
        try {
            return has("is_inter_not_show_after_render_when_no_wmark") ? getBoolean("is_inter_not_show_after_render_when_no_wmark") : true;
        } catch (Exception e) {
            AppLog.logException(e);
            return true;
        }
    }

    /**
     * Returns "" when unset, as getFestivalMessage and getFestivalTitle do.
     */
    public String getFestivalImage() {
        try {
            if (has("latest_update_festival_setting")) {
                JSONObject ob = getJSONObject("latest_update_festival_setting");
                if (ob.has("image")) {
                    return ob.getString("image");
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return "";
    }

    public boolean isIntroScreenOn() {
        try {
            return has("Is_Intro_Screen_On") ? getBoolean("Is_Intro_Screen_On") : false;
        } catch (Exception e) {
            AppLog.logException(e);
            return false;
        }
    }

    public String getFestivalMessage() {
        try {
            if (has("latest_update_festival_setting")) {
                JSONObject ob = getJSONObject("latest_update_festival_setting");
                if (ob.has("message")) {
                    return ob.getString("message");
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return "";
    }

    public boolean isIntroSkipButtonShow() {
        try {
            return has("is_introscreen_skip_button_show") ? getBoolean("is_introscreen_skip_button_show") : false;
        } catch (Exception e) {
            AppLog.logException(e);
            return false;
        }
    }

    public String getFestivalTitle() {
        try {
            if (has("latest_update_festival_setting")) {
                JSONObject ob = getJSONObject("latest_update_festival_setting");
                if (ob.has("title")) {
                    return ob.getString("title");
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return "";
    }

    public boolean isLanguageAdButtonOnThemeColor() {
        try {
            return has("Is_Language_Ad_Burron_on_theme_color") ? getBoolean("Is_Language_Ad_Burron_on_theme_color") : false;
        } catch (Exception e) {
            AppLog.logException(e);
            return false;
        }
    }

    /**
     * Returns 2 by default.
     */
    public int getMainTabInterMinClicks() {
        try {
            return has("main_tab_inter_min_clicks") ? getInt("main_tab_inter_min_clicks") : 2;
        } catch (Exception e) {
            AppLog.logException(e);
            return 2;
        }
    }

    public boolean isLanguageScreenOnV130Up() {
        try {
            return has("Is_Language_Screen_On_v130_up") ? getBoolean("Is_Language_Screen_On_v130_up") : false;
        } catch (Exception e) {
            AppLog.logException(e);
            return false;
        }
    }

    /**
     * Reads manual_crop_show_setting.value. The fallback is the current value of defaultCropShow,
     * which is 0 unless changed.
     */
    public int getManualCropShow() {
        try {
            if (has("manual_crop_show_setting")) {
                JSONObject ob = getJSONObject("manual_crop_show_setting");
                if (ob.has(valueKey)) {
                    return ob.getInt(valueKey);
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return defaultCropShow;
    }

    public boolean isLanguageScreenOnSecondAndAfter() {
        try {
            return has("Is_Language_Screen_On_Second_And_After_Time") ? getBoolean("Is_Language_Screen_On_Second_And_After_Time") : false;
        } catch (Exception e) {
            AppLog.logException(e);
            return false;
        }
    }

    /**
     * Returns 10 by default, like getExtraCredit.
     */
    public int getMonthlyCredit() {
        try {
            if (has("ai_video_credit")) {
                JSONObject ob = getJSONObject("ai_video_credit");
                if (ob.has("monthly_credit")) {
                    return ob.getInt("monthly_credit");
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return 10;
    }

    public boolean isLatestUpdateScreenOn() {
        try {
            return has("Is_Latest_Update_Screen_On") ? getBoolean("Is_Latest_Update_Screen_On") : false;
        } catch (Exception e) {
            AppLog.logException(e);
            return false;
        }
    }

    /**
     * order_now_setting groups action_url, button_icon, button_lable and message. action_url and
     * button_icon fall back to "".
     */
    public String getOrderNowActionUrl() {
        try {
            if (has("order_now_setting")) {
                JSONObject ob = getJSONObject("order_now_setting");
                if (ob.has("action_url")) {
                    return ob.getString("action_url");
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return "";
    }

    /**
     * Returns a boxed Boolean that is never null; true when unset.
     */
    public Boolean isScreenshotAllowed() {
        try {
            return has("is_screenshot_allowed") ? getBoolean("is_screenshot_allowed") : true;
        } catch (Exception e) {
            AppLog.logException(e);
            return true;
        }
    }

    public String getOrderNowButtonIcon() {
        try {
            if (has("order_now_setting")) {
                JSONObject ob = getJSONObject("order_now_setting");
                if (ob.has("button_icon")) {
                    return ob.getString("button_icon");
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return "";
    }

    public boolean isSearchActivityFullTemplateScroll() {
        try {
            return has("Is_Search_Activity_FullTemplate_Scroll") ? getBoolean("Is_Search_Activity_FullTemplate_Scroll") : false;
        } catch (Exception e) {
            AppLog.logException(e);
            return false;
        }
    }

    /**
     * The label is ORDER NOW by default.
     */
    public String getOrderNowButtonLabel() {
        try {
            if (has("order_now_setting")) {
                JSONObject ob = getJSONObject("order_now_setting");
                if (ob.has("button_lable")) {
                    return ob.getString("button_lable");
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return "ORDER NOW";
    }

    public boolean isTemplateDetailItemScroll() {
        try {
            return has("Is_Template_Detail_Item_Scroll") ? getBoolean("Is_Template_Detail_Item_Scroll") : true;
        } catch (Exception e) {
            AppLog.logException(e);
            return true;
        }
    }

    public String getOrderNowMessage() {
        try {
            if (has("order_now_setting")) {
                JSONObject ob = getJSONObject("order_now_setting");
                if (ob.has("message")) {
                    return ob.getString("message");
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        // The default keeps the {{template_name}} and {{template_id}} placeholders and literal
        // backslash-n pairs. This method does no substitution.
        return "Template Name: *{{template_name}}*\\n Template ID: *{{template_id}}*\\n\\n Could you please provide me with the pricing and other details?";
    }

    public Boolean isTemplateFragmentFinishOnClick() {
        try {
            return has("is_templatefragment_finish_onclick") ? getBoolean("is_templatefragment_finish_onclick") : true;
        } catch (Exception e) {
            AppLog.logException(e);
            return true;
        }
    }

    /**
     * Uses the list from other_tab_code first. Only when that is empty does it fall back to a
     * one-element list holding tab_code trimmed, and to an empty list when tab_code is also empty.
     * The returned list is raw and holds Strings.
     */
    public ArrayList getTabNames() {
        ArrayList finalTabCodes = getOtherTabCodes();
        if (!finalTabCodes.isEmpty()) return finalTabCodes;

        ArrayList tabCodes = new ArrayList();
        try {
            // getTabCode catches its own errors and returns "", so an unreadable tab_code leaves
            // the list empty.
            String tabCode = getTabCode();
            if (!TextUtils.isEmpty(tabCode)) tabCodes.add(tabCode.trim());
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return tabCodes;
    }

    /**
     * Unlike the one-line getters, the read and the default are separate statements. An absent key
     * skips the return and a wrong type is caught; both end at 4.
     */
    public int getWallpaperRewardedLockThreshold() {
        try {
            if (has("wallpaper_rewarded_lock_threshold")) return getInt("wallpaper_rewarded_lock_threshold");
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return 4;
    }

    /**
     * Trims each entry of dynamic_tab_setting.other_tab_code and skips blank ones, so [" photo ",
     * "", "video"] gives ["photo", "video"]. If reading an element throws, the codes collected
     * before it are still returned.
     */
    public ArrayList getOtherTabCodes() {
        ArrayList tabCodes = new ArrayList();
        try {
            if (has("dynamic_tab_setting")) {
                JSONObject dynamicTabSetting = getJSONObject("dynamic_tab_setting");
                if (dynamicTabSetting.has("other_tab_code")) {
                    JSONArray tabCodeArray = dynamicTabSetting.getJSONArray("other_tab_code");
                    for (int i = 0; i < tabCodeArray.length(); i++) {
                        String code = tabCodeArray.getString(i);
                        if (code != null && !TextUtils.isEmpty(code.trim())) {
                            tabCodes.add(code.trim());
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return tabCodes;
    }

    /**
     * Returns 100 by default.
     */
    public int getAiEnhanceResponseTimeSec() {
        try {
            return has("AI_enhance_api_response_time_sec") ? getInt("AI_enhance_api_response_time_sec") : 100;
        } catch (Exception e) {
            AppLog.logException(e);
            return 100;
        }
    }

    public String getPhotoButtonLabel() {
        try {
            return has("button_lable_photo") ? getString("button_lable_photo") : "Make Photo";
        } catch (Exception e) {
            AppLog.logException(e);
            return "Make Photo";
        }
    }

    /**
     * Returns 2000 by default.
     */
    public int getAiEnhancePhotoMaxSize() {
        try {
            return has("AI_enhance_photo_maxsize") ? getInt("AI_enhance_photo_maxsize") : 2000;
        } catch (Exception e) {
            AppLog.logException(e);
            return 2000;
        }
    }

    /**
     * Returns 6 by default; this is the only festival template count whose default is not 4.
     */
    public int getFestivalPhotoTemplatesCount() {
        try {
            if (has("latest_update_festival_setting")) {
                JSONObject ob = getJSONObject("latest_update_festival_setting");
                if (ob.has("photo_templates_cnt")) {
                    return ob.getInt("photo_templates_cnt");
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return 6;
    }

    public int getFestivalAudioTemplatesCount() {
        try {
            if (has("latest_update_festival_setting")) {
                JSONObject ob = getJSONObject("latest_update_festival_setting");
                if (ob.has("audio_templates_cnt")) {
                    return ob.getInt("audio_templates_cnt");
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return 4;
    }

    /**
     * Falls back to the app's built-in policy URL constant.
     */
    public String getPrivacyUrl() {
        try {
            return has("privacy_url") ? getString("privacy_url") : Constants.AppPolicyUrl;
        } catch (Exception e) {
            AppLog.logException(e);
            return Constants.AppPolicyUrl;
        }
    }

    /**
     * Uses the top-level override key first. The fallback is read from the MyApp instance on each
     * call and sits outside the try block, so an exception there reaches the caller.
     */
    public String getCommonImageServerBaseUrl() {
        try {
            if (has("common_image_server_base_url_from_firebase")) {
                return getString("common_image_server_base_url_from_firebase");
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return MyApp.getInstance().imageBaseUrl;
    }

    /**
     * Returns 0 by default.
     */
    public int getRenderScreenAdsType() {
        try {
            return has("render_screen_ads_type_v127_up") ? getInt("render_screen_ads_type_v127_up") : 0;
        } catch (Exception e) {
            AppLog.logException(e);
            return 0;
        }
    }

    /**
     * The heading is Follow us on by default.
     */
    public String getContactTitle() {
        try {
            if (has("contact_detail_setting")) {
                JSONObject ob = getJSONObject("contact_detail_setting");
                if (ob.has("contact_title")) {
                    return ob.getString("contact_title");
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return "Follow us on";
    }

    public String getRenderScreenAdsBgColor() {
        try {
            return has("render_screen_ads_bg_color") ? getString("render_screen_ads_bg_color") : "#F1F1F1";
        } catch (Exception e) {
            AppLog.logException(e);
            return "#F1F1F1";
        }
    }

    /**
     * Returns 8000 by default.
     */
    public int getSplashTimeMaxOut() {
        try {
            return has("SPLASH_TIME_MAX_OUT") ? getInt("SPLASH_TIME_MAX_OUT") : 8000;
        } catch (Exception e) {
            AppLog.logException(e);
            return 8000;
        }
    }

    /**
     * Returns the raw value without trimming; getTabNames trims it.
     */
    public String getTabCode() {
        try {
            if (has("dynamic_tab_setting")) {
                JSONObject ob = getJSONObject("dynamic_tab_setting");
                if (ob.has("tab_code")) {
                    return ob.getString("tab_code");
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return "";
    }

    /**
     * Whether the AI photo screen offers similar templates with the shared result.
     */
    public boolean isCompareEnabled() {
        try {
            // The && returns false for an absent key without attempting a read. The built-in
            // default JSON sets this key to true.
            return has("Is_similar_show") && getBoolean("Is_similar_show");
        } catch (Exception e) {
            AppLog.logException(e);
            return false;
        }
    }

    /**
     * Returns "" when unset or unreadable.
     */
    public String getCompareSearchText() {
        try {
            return has("similar_search_text") ? getString("similar_search_text") : "";
        } catch (Exception e) {
            AppLog.logException(e);
            return "";
        }
    }

    public String getTaskCheckApi() {
        try {
            return has("Task_Check_API") ? getString("Task_Check_API") : "";
        } catch (Exception e) {
            AppLog.logException(e);
            return "";
        }
    }

    public String getTabIcon() {
        try {
            if (has("dynamic_tab_setting")) {
                JSONObject ob = getJSONObject("dynamic_tab_setting");
                if (ob.has("tab_icon")) {
                    return ob.getString("tab_icon");
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return "";
    }

    /**
     * Falls back to Constants.AppTermsofUsed.
     */
    public String getTermsUrl() {
        try {
            return has("terms_url") ? getString("terms_url") : Constants.AppTermsofUsed;
        } catch (Exception e) {
            AppLog.logException(e);
            return Constants.AppTermsofUsed;
        }
    }

    /**
     * Returns false when unset.
     */
    public boolean disableOnFirstLaunch() {
        try {
            return has("disable_on_first_launch") ? getBoolean("disable_on_first_launch") : false;
        } catch (Exception e) {
            AppLog.logException(e);
            return false;
        }
    }

    public boolean isLanguageSecondTimeHandUi() {
        try {
            return has("Is_Language_Second_Time_Hand_Ui") ? getBoolean("Is_Language_Second_Time_Hand_Ui") : false;
        } catch (Exception e) {
            AppLog.logException(e);
            return false;
        }
    }

    /**
     * Returns "" when unset; the value is not checked to be a color.
     */
    public String getLanguageNativeBgColor() {
        try {
            return has("language_native_bg_color") ? getString("language_native_bg_color") : "";
        } catch (Exception e) {
            AppLog.logException(e);
            return "";
        }
    }

    public String getLanguageNativeButtonColor() {
        try {
            return has("language_native_button_color") ? getString("language_native_button_color") : "";
        } catch (Exception e) {
            AppLog.logException(e);
            return "";
        }
    }

    public String getLyInvitationFaqsUrl() {
        try {
            return has("ly_invitation_faqs_url") ? getString("ly_invitation_faqs_url") : "";
        } catch (Exception e) {
            AppLog.logException(e);
            return "";
        }
    }

    /**
     * Returns 0 when unset, like the ad type getters.
     */
    public int getNativeAdLayout() {
        try {
            return has("native_ad_layout") ? getInt("native_ad_layout") : 0;
        } catch (Exception e) {
            AppLog.logException(e);
            return 0;
        }
    }
}
