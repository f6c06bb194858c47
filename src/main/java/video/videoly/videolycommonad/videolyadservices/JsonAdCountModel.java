/*
 * Keeps per-placement counters inside one JSON object, keyed by the AdPlacement enum name. Each
 * entry is a nested object with a last time and a count. addAdPlacmentTodayCntItem writes a fresh
 * entry, updateAdPlacmentTodayCntItem raises the count of an existing entry, and
 * getAdPlacementDataModel reads an entry back as an AdCountModel. Every failure is logged or
 * swallowed: reads then give null and writes leave the object unchanged.
 */
package video.videoly.videolycommonad.videolyadservices;

import com.lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonAdCountModel extends JSONObject {

    public static final String KEY_LAST_TIME = "lasttime";
    public static final String KEY_CNT = "cnt";

    /**
     * Parses the text of one placement entry. Null or empty text gives null, and a parse failure
     * is swallowed and also gives null. Missing or non-numeric fields do not fail the parse; the
     * helpers below read them as 0.
     */
    private AdCountModel getAdCountModel(String adjsonString){
        try {
            if(adjsonString == null || adjsonString.equals("")){
                return null;
            }
            AdCountModel adCountModel = new AdCountModel();
            JSONObject jsonObject = new JSONObject(adjsonString);
            adCountModel.setLasttime(getListTime(jsonObject));
            adCountModel.setCnt(getCnt(jsonObject));
            return adCountModel;
        }catch (Exception e){
        }
        return null;
    }


    public JsonAdCountModel(String gsonString) throws JSONException {
        super(gsonString);
    }

    /**
     * Reads KEY_LAST_TIME, logging and returning 0 when it is absent or not a number.
     */
    private long getListTime(JSONObject jsonObject) {
        try {
            return jsonObject.getLong(KEY_LAST_TIME);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return 0;
    }

    /**
     * Reads KEY_CNT the same way, with 0 as the fallback.
     */
    private int getCnt(JSONObject jsonObject) {
        try {
            return jsonObject.getInt(KEY_CNT);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return 0;
    }


    /**
     * Gives null when the placement has no entry, because getString throws and the exception is
     * caught here, and also when the entry cannot be parsed.
     */
    public AdCountModel getAdPlacementDataModel(AdPlacement adPlacement) {
        try {
            return getAdCountModel(getString(adPlacement.name()));
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return null;
    }

    /**
     * Replaces any existing entry for the placement, so this resets its counter. For example, (t,
     * 0) stores {lasttime: t, cnt: 0}.
     */
    public void addAdPlacmentTodayCntItem(AdPlacement adPlacement,long timeInMilli,int todayShowCnt) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_LAST_TIME,timeInMilli);
            jsonObject.put(KEY_CNT, todayShowCnt);
            put(adPlacement.name(), jsonObject);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Adds one to the stored count and keeps the stored time, so {lasttime: t, cnt: 2} becomes
     * {lasttime: t, cnt: 3}. If the placement has no entry, getString throws and nothing changes.
     * A missing cnt or lasttime field aborts the update in the same way.
     */
    public void updateAdPlacmentTodayCntItem(AdPlacement adPlacement) {
        try {
            String current = getString(adPlacement.name());
            if(current.equals("")){
                return;
            }

            JSONObject currentJson = new JSONObject(current);
            int cnt = currentJson.getInt(KEY_CNT);
            long time = currentJson.getLong(KEY_LAST_TIME);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_LAST_TIME, time);
            jsonObject.put(KEY_CNT, cnt + 1);
            put(adPlacement.name(), jsonObject);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }
}
