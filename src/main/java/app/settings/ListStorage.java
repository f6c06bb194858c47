package app.settings;

import com.lib.json.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the content server's answers (see com.lib.json.JsonParser for the same pages) into the
 * app.settings types, and reads back the lists the screens cache as their toString() text.
 * A list that cannot be read gives the items read before the failure, or an empty list.
 */
public class ListStorage {

    private interface Factory {
        Object create(String json) throws Exception;
    }

    public static boolean isSuccess(String response) {
        return JsonParser.isSuccessed(response);
    }

    public static String getMessage(String response) {
        return JsonParser.getMessage(response);
    }

    /** True when the registration answer says the app's first-run data was stored. */
    public static boolean isAppRegistered(String response) {
        return JsonParser.IsDownloadUpdated(response);
    }

    /** Template items (JsonItemDetail, JsonItemVSD) under "Key". */
    public static ArrayList parseOtherList(String response) {
        return keyed(response, "Key", StoreItem::new);
    }

    /** The item answer of OneItemDetail, {success, Key:[Item]}. */
    public static ArrayList<StoreItem> loadItems(String response) {
        return keyed(response, "Key", StoreItem::new);
    }

    /** Template items cached as the text of a JSON array. */
    public static ArrayList parseList(String cached) {
        return bare(cached, StoreItem::new);
    }

    /** Categories of the JSON master cached as the text of a JSON array. */
    public static ArrayList parseCategories(String cached) {
        return bare(cached, Category::new);
    }

    /** Languages cached as the text of a JSON array. */
    public static ArrayList<LanguageItem> parseLanguages(String cached) {
        return bare(cached, LanguageItem::new);
    }

    /** JSON master: its name. */
    public static String parseTitle(String response) {
        return JsonParser.getJsonName(response);
    }

    /** JSON master: its categories. */
    public static ArrayList parseJsonItems(String response) {
        return keyed(response, "Key", Category::new);
    }

    /** JSON master: the categories that the master groups. */
    public static ArrayList parseGroupItems(String response) {
        return keyed(response, "Key", Category::new);
    }

    /** Home page groups. */
    public static ArrayList parsePageData(String response) {
        return keyed(response, "Key", ContentGroup::new);
    }

    /** Calendar events of a date range. */
    public static ArrayList parseDateRangeList(String response) {
        return keyed(response, "Key", ContentItem::new);
    }

    /** Audio items. */
    public static ArrayList parseParamsList(String response) {
        return keyed(response, "Key", AudioItem::new);
    }

    /** Smart search entries. */
    public static ArrayList parseItemList(String response) {
        return keyed(response, "Key", HashTagItem::new);
    }

    /** Exit promotion apps. */
    public static ArrayList parseAssetList(String response) {
        return keyed(response, "Key", PromoItem::new);
    }

    /** Special promotion campaigns. */
    public static ArrayList parseCampaigns(String response) {
        return keyed(response, "Key", CampaignItem::new);
    }

    /** App detail: the user status that comes with the list. */
    public static String parseTitledListMessage(String response) {
        return JsonParser.getUserStatus(response);
    }

    /** App detail list. */
    public static ArrayList parseTitledList(String response) {
        return keyed(response, "Key", PromoItem::new);
    }

    /** Group promotion: its name. */
    public static String parseLabel(String response) {
        return JsonParser.getGName(response);
    }

    /** Group promotion: its campaign id. */
    public static String parseKey(String response) {
        return JsonParser.getGCampId(response);
    }

    /** Group promotion apps. */
    public static ArrayList parseEntries(String response) {
        return keyed(response, "Key", PromoItem::new);
    }

    /** Favourite state answered by the favourite update. */
    public static String parseAssetId(String response) {
        return JsonParser.getGFavourite(response);
    }

    private static ArrayList keyed(String response, String key, Factory factory) {
        try {
            return read(new JSONObject(response).getJSONArray(key), factory);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }

    private static ArrayList bare(String text, Factory factory) {
        try {
            return read(new JSONArray(text), factory);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }

    private static ArrayList read(JSONArray array, Factory factory) {
        ArrayList list = new ArrayList();
        try {
            for (int i = 0; i < array.length(); i++) {
                list.add(factory.create(array.getJSONObject(i).toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
