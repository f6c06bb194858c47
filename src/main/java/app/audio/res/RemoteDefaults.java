package app.audio.res;

import java.util.HashMap;
import java.util.Map;

import video.videoly.R;

/**
 * In-app defaults for remote config (the keys are the values of the R.string.key_* names), and the
 * MotionLayout state that a collapsed page header moves to.
 */
public class RemoteDefaults {

    /** Base of this machine's content server; the master's file urls point at the same server. */
    private static final String LOCAL_SERVER = "http://127.0.0.1:8765/";

    public static final Map<String, Object> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put("api_base_url", LOCAL_SERVER);
        DEFAULTS.put("plan_json", "{}");
        DEFAULTS.put("json_master_items", "{\"success\":true,\"JName\":\"Templates\",\"JUrl\":\"" + LOCAL_SERVER + "files/\",\"JUrl1\":\"" + LOCAL_SERVER + "files/\",\"IUrl\":\"" + LOCAL_SERVER + "files/\",\"Key\":[]}");
    }

    public static final int motion_end_state = R.id.end;
}
