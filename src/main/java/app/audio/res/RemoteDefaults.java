package app.audio.res;

import java.util.HashMap;
import java.util.Map;

import video.videoly.R;

/**
 * In-app defaults for remote config (the keys are the values of the R.string.key_* names), and the
 * MotionLayout state that a collapsed page header moves to.
 */
public class RemoteDefaults {

    /** Base of the app's content server; the master's file urls point at the same server. */
    private static final String LOCAL_SERVER = "http://127.0.0.1:8765/";

    public static final Map<String, Object> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put("api_base_url", LOCAL_SERVER);
        DEFAULTS.put("games_base_url", LOCAL_SERVER);
        DEFAULTS.put("print_base_url", LOCAL_SERVER);
        DEFAULTS.put("plan_json", "{}");
        // The app settings that RemoteSettings reads (with the defaults it keeps when none are
        // stored); the AI imaging services are on the same server.
        DEFAULTS.put("remote_settings", "{\"Is_download_show\": true,\"Is_similar_show\": true,\"Is_inapp_15min_show\": true,\"Is_play_icon_show\": true,\"Is_manual_crop_show\": true,\"Is_game_center_show\": false,\"is_dialog_show_on_adblocker\": false"
                + ",\"I2I_API_URL\": \"" + LOCAL_SERVER + "AI/NEW/V1/img2img.php\",\"FaceSwap_API_URL\": \"" + LOCAL_SERVER + "AI/NEW/V1/faceswap.php\""
                + ",\"Enhance_ApI_URL\": \"" + LOCAL_SERVER + "AIAPI/V1/enhance.php\",\"VideoAI_API_URL\": \"" + LOCAL_SERVER + "AI/NEW/V1/videoai.php\""
                + ",\"Task_Check_API\": \"" + LOCAL_SERVER + "AI/NEWAPI/V1/checkTaskStatus.php\""
                + ",\"ly_invitation_faqs_url\": \"" + LOCAL_SERVER + "files/invitation/faq.html\"}");
        DEFAULTS.put("json_master_items", "{\"success\":true,\"JName\":\"Templates\",\"JUrl\":\"" + LOCAL_SERVER + "files/\",\"JUrl1\":\"" + LOCAL_SERVER + "files/\",\"IUrl\":\"" + LOCAL_SERVER + "files/\",\"Key\":[]}");
    }

    public static final int motion_end_state = R.id.end;
}
