/*
 * Wraps the whole ad configuration JSON and turns each placement's entry, keyed by the AdPlacement
 * enum name, into a Videoly_AdModel. It also exposes top-level settings: a shared minimum step
 * time, a shared show count, a frequency flag, and the applovin_* block flag and unit ids. Each
 * field reader checks that its key exists and falls back to a fixed default when the key is
 * missing or holds the wrong type, so a partial configuration still yields a model. Placement
 * parse failures are reported through LASCommanClass.sendLiveCrash, together with the input and
 * MyApp's lastAdTime.
 */
package video.videoly.videolycommonad.videolyadservices;

import com.lib.las.LASCommanClass;
import com.lib.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import video.videoly.videolycommonad.videolylaservices.MyApp;

public class JsonAdPrasingModel extends JSONObject {

    /**
     * The placementJson argument holds the placement's JSON text, which is parsed here. Returns null only
     * when that text cannot be parsed.
     */
    private Videoly_AdModel getVideoModel(String placementJson, AdPlacement adPlacement) {
        try {
            Videoly_AdModel videoly_adModel = newModel();
            JSONObject object = new JSONObject(placementJson);
            videoly_adModel.setAdPlacement(adPlacement);
            videoly_adModel.setUnitId(getUnitId(object));
            videoly_adModel.setFormat(getFormat(object));
            videoly_adModel.setMaxAdDisplayed(getMaxAdDisplayed(object));
            videoly_adModel.setMinAdStepTime(getMinAdStepTime(object));
            videoly_adModel.setPageStayTimeForAd(getPageStayTimeForAd(object));
            videoly_adModel.setHourNewUserProtection(getHourNewUserProtection(object));
            videoly_adModel.setUnitIdOrderReset(getIsUnitIdOrderReset(object));
            videoly_adModel.setBannerSizeType(getBannerSizeType(object));
            videoly_adModel.setBlock(getIsBlock(object));
            videoly_adModel.setQueueSize(getQueueSize(object));
            videoly_adModel.setLoadInterval(getLoadInterval(object));
            // The unit id list is built inside its own try. A bad list or matrix therefore only
            // leaves the list unset, while the scalar fields set above are kept and the model is
            // still returned.
            ArrayList<String> unitIdList = null;
            try {
                unitIdList = getUnitIdList(object);
                // In matrix order, one row of unitIdMatrixOrder replaces the flat list, chosen by
                // lastAdTime modulo the row count. For example, lastAdTime 1003 with 4 rows picks
                // row 3. With no matrix, the flat unitIdListOrder list stays, or null if that list
                // is also absent.
                if (getIsMatrixOrder(object)) {
                    HashMap<Integer, ArrayList<String>> topHashMap = getUnitIdMatrix(object);
                    if (topHashMap != null && topHashMap.size() > 0) {
                        int index = (int) (MyApp.getInstance().lastAdTime % topHashMap.size());
                        if (topHashMap.size() > index) {
                            unitIdList = topHashMap.get(index);
                        }
                    }
                }
                videoly_adModel.setUnitIdList(unitIdList);
            } catch (Exception e) {
                LASCommanClass.sendLiveCrash("Videoly_AdModel_MatrixIssue", e.getMessage() + " == "+placementJson + " == "+adPlacement+" == "+MyApp.getInstance().lastAdTime+" == "+object);
            }
            return videoly_adModel;

        } catch (Exception e) {
            e.printStackTrace();
            LASCommanClass.sendLiveCrash("Videoly_AdModel_isNull", e.getMessage() + " == "+placementJson + " == "+adPlacement+" == "+MyApp.getInstance().lastAdTime);
        }
        return null;
    }

    public JsonAdPrasingModel(String gsonString) throws JSONException {
        super(gsonString);
    }

    /**
     * Factory hook for the model instance. A subclass can override it to return its own
     * Videoly_AdModel instance, which getVideoModel then fills.
     */
    protected Videoly_AdModel newModel() {
        return new Videoly_AdModel();
    }

    /**
     * Returns 0 when the key is absent or not an int.
     */
    private int getBannerSizeType(JSONObject jsonObject) {
        try {
            if (jsonObject.has("banner_size_type")) {
                return jsonObject.getInt("banner_size_type");
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return 0;
    }

    /**
     * Copies unitIdListOrder in order. Returns null when the key is absent, and also when any
     * element fails to read, since the partial list is then dropped.
     */
    private ArrayList<String> getUnitIdList(JSONObject jsonObject) {
        try {
            if (jsonObject.has("unitIdListOrder")) {
                ArrayList<String> arrayList = new ArrayList<>();
                JSONArray unitIdOrder = jsonObject.getJSONArray("unitIdListOrder");
                for (int j1 = 0; j1 < unitIdOrder.length(); j1++) {
                    arrayList.add(unitIdOrder.getString(j1));
                }
                return arrayList;
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return null;
    }

    /**
     * Maps each row index of the nested unitIdMatrixOrder array to that row's ids, so [[a,b],[c]]
     * gives {0:[a,b], 1:[c]}. Keys run from 0 to rows-1, which lets getVideoModel look up a row by
     * a modulo index. Any unreadable row makes the whole result null.
     */
    private HashMap<Integer, ArrayList<String>> getUnitIdMatrix(JSONObject jsonObject) {
        try {
            if (jsonObject.has("unitIdMatrixOrder")) {
                HashMap<Integer, ArrayList<String>> topHashMap = new HashMap<>();
                JSONArray matrixOrder = jsonObject.getJSONArray("unitIdMatrixOrder");
                for (int j1 = 0; j1 < matrixOrder.length(); j1++) {
                    JSONArray jsonArray = matrixOrder.getJSONArray(j1);
                    ArrayList<String> arrayList = new ArrayList<>();
                    for (int j2 = 0; j2 < jsonArray.length(); j2++) {
                        arrayList.add(jsonArray.getString(j2));
                    }
                    topHashMap.put(j1, arrayList);
                }
                return topHashMap;
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return null;
    }

    /**
     * Matrix selection is off unless the key is present and true.
     */
    private boolean getIsMatrixOrder(JSONObject jsonObject) {
        try {
            if (jsonObject.has("isMatrixOrder")) {
                return jsonObject.getBoolean("isMatrixOrder");
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return false;
    }

    /**
     * Defaults to true when absent, unlike the block and matrix flags, which default to false.
     */
    private boolean getIsUnitIdOrderReset(JSONObject jsonObject) {
        try {
            if (jsonObject.has("isUnitIdOrderReset")) {
                return jsonObject.getBoolean("isUnitIdOrderReset");
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return true;
    }


    /**
     * Falls back to 0 when absent or unreadable.
     */
    private int getPageStayTimeForAd(JSONObject jsonObject) {
        try {
            if (jsonObject.has("pageStayTimeForAd")) {
                return jsonObject.getInt("pageStayTimeForAd");
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return 0;
    }

    /**
     * Falls back to 0 when absent or unreadable.
     */
    private int getHourNewUserProtection(JSONObject jsonObject) {
        try {
            if (jsonObject.has("hourNewUserProtection")) {
                return jsonObject.getInt("hourNewUserProtection");
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return 0;
    }

    /**
     * Falls back to -1 rather than 0 when absent or unreadable.
     */
    private int getMinAdStepTime(JSONObject jsonObject) {
        try {
            if (jsonObject.has("minAdStepTime")) {
                return jsonObject.getInt("minAdStepTime");
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return -1;
    }


    /**
     * Falls back to 100 when absent or unreadable.
     */
    private int getMaxAdDisplayed(JSONObject jsonObject) {
        try {
            if (jsonObject.has("maxAdDisplayed")) {
                return jsonObject.getInt("maxAdDisplayed");
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return 100;
    }

    /**
     * Returns an empty string when absent or unreadable.
     */
    private String getUnitId(JSONObject jsonObject) {
        try {
            if (jsonObject.has("unitid")) {
                return jsonObject.getString("unitid");
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }

    /**
     * Returns an empty string when absent or unreadable.
     */
    private String getFormat(JSONObject jsonObject) {
        try {
            if (jsonObject.has("format")) {
                return jsonObject.getString("format");
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }

    /**
     * A placement counts as not blocked unless the key is present and true.
     */
    private boolean getIsBlock(JSONObject jsonObject) {
        try {
            if (jsonObject.has("isblock")) {
                return jsonObject.getBoolean("isblock");
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return false;
    }


    /**
     * Returns null when the placement key is missing, since getString throws and the exception is
     * reported and logged here. It also returns null when getVideoModel cannot parse the entry.
     */
    public Videoly_AdModel getAdPlacementDataModel(AdPlacement adPlacement) {
        try {
            return getVideoModel(getString(adPlacement.name()), adPlacement);
        } catch (Exception e) {
            LASCommanClass.sendLiveCrash("Videoly_AdModel_isNull_getAdPlacementDataModel", e.getMessage() + adPlacement + " == "+MyApp.getInstance().lastAdTime);
            Logger.printStackTrace(e);
        }
        return null;
    }

    /**
     * Top-level value shared across placements rather than read per placement. Falls back to 30
     * when absent or unreadable.
     */
    public int getCommanMinAdStepTime() {

        try {
            if (has("commanMinAdStepTime")) {
                return getInt("commanMinAdStepTime");
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return 30;
    }

    /**
     * Top-level value that falls back to 4 when absent or unreadable.
     */
    public int getCommonAdShowCount() {
        try {
            if (has("commonAdShowCount")) {
                return getInt("commonAdShowCount");
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return 4;
    }

    /**
     * Top-level flag that defaults to true when absent or unreadable.
     */
    public boolean getIsInterFeqOnTime() {
        try {
            if (has("isInterFeqOnTime")) {
                return getBoolean("isInterFeqOnTime");
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return true;
    }


    /**
     * Falls back to 1 when absent, the same default as AdCacheJsonModel.
     */
    private int getQueueSize(JSONObject jsonObject) {
        try {
            if (jsonObject.has("queueSize")) {
                return jsonObject.getInt("queueSize");
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return 1;
    }

    /**
     * Falls back to 15 * 60 = 900 when absent, the same default as AdCacheJsonModel.
     */
    private int getLoadInterval(JSONObject jsonObject) {
        try {
            if (jsonObject.has("loadInterval")) {
                return jsonObject.getInt("loadInterval");
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return 15 * 60;
    }

    /**
     * Top-level flag that defaults to true, so this path counts as blocked unless the config sets
     * it to false.
     */
    public boolean getAppLovinAdIsBlock() {
        try {
            if (has("applovin_ad_isblock")) {
                return getBoolean("applovin_ad_isblock");
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return true;
    }

    /**
     * The three applovin unit id getters each return an empty string when their key is absent or
     * unreadable.
     */
    public String getAppLovinInterstitialUnitId() {
        try {
            if (has("applovin_interstitial_unitid")) {
                return getString("applovin_interstitial_unitid");
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }

    public String getAppLovinRewardedUnitId() {
        try {
            if (has("applovin_rewarded_unitid")) {
                return getString("applovin_rewarded_unitid");
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }

    public String getAppLovinBannerUnitId() {
        try {
            if (has("applovin_banner_unitid")) {
                return getString("applovin_banner_unitid");
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
}
