/*
 * Static helpers that turn JSON text into single values or lists of detail objects, using
 * org.json. The scalar getters each parse the input into a new JSONObject, read one named key if
 * it is present, and otherwise return a default: false, 0, an empty string, or "STRIN" for the
 * data code. The list getters find a JSONArray in one of three places: under a fixed key, under a
 * key the caller passes in, or at the top level of the input. They then wrap each element's
 * re-serialized JSON text in a detail object through that type's String constructor. No state is
 * kept between calls, so every call parses its input again, even when a caller reads several
 * fields from the same response. List getters log failures through Logger, IsDownloadUpdated
 * prints its stack trace, and the other scalar getters drop the JSONException silently.
 */
package com.lib.json;

import com.lib.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    /**
     * Checks "success", then "response", then "result", and only the first key present is read,
     * even if later keys also exist. If that key holds a value getBoolean cannot convert, the
     * JSONException ends the method with false and the later keys are never tried. For example,
     * {"success":"yes","result":true} gives false.
     */
    public static boolean isSuccessed(String jsonString)
    {
        // Starts as false so that a missing key, a parse failure and a failed conversion all
        // report the same result as an explicit false.
        boolean flag=false;
        try
        {
            JSONObject jsonObject=new JSONObject(jsonString);
            if(jsonObject.has("success"))
            {
                flag=jsonObject.getBoolean("success");
            }
            else if(jsonObject.has("response"))
            {
                flag=jsonObject.getBoolean("response");
            }
            else if(jsonObject.has("result"))
            {
                flag=jsonObject.getBoolean("result");
            }
        }
        catch (JSONException ex) {}

        return flag;
    }

    /**
     * Returns the "UserStatus" string, or "" when the key is absent or parsing fails, so callers
     * cannot tell a missing status from an empty one.
     */
    public static String getUserStatus(String jsonString)
    {
        String flag="";
        try
        {
            JSONObject jsonObject=new JSONObject(jsonString);
            if(jsonObject.has("UserStatus"))
            {
                flag=jsonObject.getString("UserStatus");
            }
        }
        catch (JSONException ex) {}

        return flag;
    }
    /**
     * Reads "Msg" in the same way as getUserStatus: "" stands for an absent key, unparsable input,
     * or a message that really is empty.
     */
    public static String getMessage(String jsonString)
    {
        String flag="";

        try
        {
            JSONObject jsonObject=new JSONObject(jsonString);
            if(jsonObject.has("Msg"))
            {
                flag=jsonObject.getString("Msg");
            }
        }
        catch (JSONException ex) {}

        return flag;
    }
    /**
     * Returns the integer under "flag", with 0 as the default. That makes 0 mean an explicit 0, a
     * missing key or bad input alike, so callers should test for nonzero values rather than for 0.
     */
    public static int isSuccessFlag(String jsonString)
    {
        int flag=0;
        try
        {
            JSONObject jsonObject=new JSONObject(jsonString);
            if(jsonObject.has("flag"))
            {
                flag=jsonObject.getInt("flag");
            }
        }
        catch (JSONException ex) {}

        return flag;
    }
    /**
     * Returns the "GCampId" string, or "" when the key is missing or the input does not parse as a
     * JSON object.
     */
    public static String getGCampId(String jsonString)
    {
        String value="";
        try
        {
            JSONObject jsonObject=new JSONObject(jsonString);
            if(jsonObject.has("GCampId"))
            {
                value=jsonObject.getString("GCampId");
            }
        }
        catch (JSONException ex) {}
        return value;
    }
    /**
     * Unlike the other string getters, the fallback here is "STRIN" rather than "". Both a missing
     * "DataCode" and an empty one map to it: {"DataCode":""} and {} both give "STRIN", while
     * {"DataCode":"X"} gives "X".
     */
    public static String getDataCode(String jsonString)
    {
        String value="STRIN";
        try
        {
            JSONObject jsonObject=new JSONObject(jsonString);
            if(jsonObject.has("DataCode"))
            {
                value=jsonObject.getString("DataCode");
            }
            // Needed because the key may be present with an empty value. Without this check,
            // {"DataCode":""} would return "" instead of the fallback. If parsing fails, this
            // check is skipped, but the value already holds "STRIN".
            if(value.equals("")){
                value="STRIN";
            }
        }
        catch (JSONException ex) {}

        return value;
    }
    /**
     * The one scalar getter that prints the stack trace of a JSONException instead of dropping it;
     * it still returns false in that case.
     */
    public static boolean IsDownloadUpdated(String jsonString)
    {
        boolean value=false;
        try
        {
            JSONObject jsonObject=new JSONObject(jsonString);
            if(jsonObject.has("IsDownloadUpdated"))
            {
                value=jsonObject.getBoolean("IsDownloadUpdated");
            }
        }
        catch (JSONException e)
        {
           e.printStackTrace();
        }

        return value;
    }

    /**
     * Reads "Favourite" as a string, with "" for a missing key or bad input.
     */
    public static String getGFavourite(String jsonString)
    {
        String value="";
        try
        {
            JSONObject jsonObject=new JSONObject(jsonString);
            if(jsonObject.has("Favourite"))
            {
                value=jsonObject.getString("Favourite");
            }
        }
        catch (JSONException ex) {}
        return value;
    }
    /**
     * Reads "GroupName" as a string, with "" for a missing key or bad input.
     */
    public static String getGName(String jsonString)
    {
        String value="";
        try
        {
            JSONObject jsonObject=new JSONObject(jsonString);
            if(jsonObject.has("GroupName"))
            {
                value=jsonObject.getString("GroupName");
            }
        }
        catch (JSONException ex) {}
        return value;
    }
    /**
     * Expects an object whose "Key" member is an array. Each element is turned back into JSON text
     * and parsed again by the JSONGroupAppsDetail constructor. Because the catch covers every
     * Exception, a missing "Key", a non-object element or a constructor failure stops the loop.
     * Items added before that point stay in the returned list. For example, with [{...},{...},5]
     * the third getJSONObject throws, and a list of two entries comes back.
     */
    public static ArrayList<JSONGroupAppsDetail> getGroupAppDetail(String jsonArray)
    {
        ArrayList<JSONGroupAppsDetail> list = new ArrayList<JSONGroupAppsDetail>();
        try {
            // new JSONObject fails on input that is a bare array, so this method needs the
            // wrapping object; getAppDetailWithoutKey-style variants elsewhere in the class handle
            // the other shape.
            JSONArray jsonArray1 = (new JSONObject(jsonArray)).getJSONArray("Key");
            if (jsonArray1.length() > 0) {
                list=new ArrayList<JSONGroupAppsDetail>();
                for (int i = 0; i < jsonArray1.length(); i++)
                {
                    list.add(new JSONGroupAppsDetail(jsonArray1.getJSONObject(i).toString()));
                }
            }
        } catch (Exception e) {
            // Logging here replaces any error signal, so an empty list can mean an empty "Key"
            // array or a failure.
            Logger.printStackTrace(e);
        }
        return list;
    }
    /**
     * Same steps as getGroupAppDetail: the "Key" array becomes JSONAppsDetail objects, and a
     * failure partway through returns the items built so far.
     */
    public static ArrayList<JSONAppsDetail> getAppDetail(String jsonArray)
    {
        ArrayList<JSONAppsDetail> list = new ArrayList<JSONAppsDetail>();
        try {
            JSONArray jsonArray1 = (new JSONObject(jsonArray)).getJSONArray("Key");
            if (jsonArray1.length() > 0) {
                list=new ArrayList<JSONAppsDetail>();
                for (int i = 0; i < jsonArray1.length(); i++)
                {
                    list.add(new JSONAppsDetail(jsonArray1.getJSONObject(i).toString()));
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return list;
    }
    /**
     * Reads the array from "PageDetail" instead of "Key". Input that carries its items under "Key"
     * gives an empty list, with the JSONException sent to Logger.
     */
    public static ArrayList<JSONPageTagDetail> getPageTagDetail(String jsonArray)
    {
        ArrayList<JSONPageTagDetail> list = new ArrayList<JSONPageTagDetail>();
        try {
            JSONArray jsonArray1 = (new JSONObject(jsonArray)).getJSONArray("PageDetail");
            if (jsonArray1.length() > 0) {
                list=new ArrayList<JSONPageTagDetail>();
                for (int i = 0; i < jsonArray1.length(); i++)
                {
                    list.add(new JSONPageTagDetail(jsonArray1.getJSONObject(i).toString()));
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return list;
    }
    /**
     * Builds JSONExitApps objects from the "Key" array. An empty array or any failure before the
     * first element gives an empty list.
     */
    public static ArrayList<JSONExitApps> getExitAppDetail(String jsonArray)
    {
        ArrayList<JSONExitApps> list = new ArrayList<JSONExitApps>();
        try {
            JSONArray jsonArray1 = new JSONObject(jsonArray).getJSONArray("Key");
            if (jsonArray1.length() > 0) {
                list=new ArrayList<JSONExitApps>();
                for (int i = 0; i < jsonArray1.length(); i++)
                {
                    list.add(new JSONExitApps(jsonArray1.getJSONObject(i).toString()));
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return list;
    }
    /**
     * Builds JSONCalenderEventDetail objects from the "Key" array, keeping the order of the array.
     */
    public static ArrayList<JSONCalenderEventDetail> getCalenderEventDetail(String jsonArray)
    {
        ArrayList<JSONCalenderEventDetail> list = new ArrayList<JSONCalenderEventDetail>();
        try {
            JSONArray jsonArray1 = new JSONObject(jsonArray).getJSONArray("Key");
            if (jsonArray1.length() > 0) {
                list=new ArrayList<JSONCalenderEventDetail>();
                for (int i = 0; i < jsonArray1.length(); i++)
                {
                    list.add(new JSONCalenderEventDetail(jsonArray1.getJSONObject(i).toString()));
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return list;
    }
    /**
     * Builds JSONSpecialApps objects from the "Key" array. The same partial-list behaviour on
     * failure applies as in getGroupAppDetail.
     */
    public static ArrayList<JSONSpecialApps> getSpecialAppDetail(String jsonArray)
    {
        ArrayList<JSONSpecialApps> list = new ArrayList<JSONSpecialApps>();
        try {
            JSONArray jsonArray1 = new JSONObject(jsonArray).getJSONArray("Key");
            if (jsonArray1.length() > 0) {
                list=new ArrayList<JSONSpecialApps>();
                for (int i = 0; i < jsonArray1.length(); i++)
                {
                    list.add(new JSONSpecialApps(jsonArray1.getJSONObject(i).toString()));
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return list;
    }
    /**
     * Reads "JName" as a string, and "" if the key is absent or parsing fails.
     */
    public static String getJsonName(String jsonString)
    {
        String value="";
        try
        {
            JSONObject jsonObject=new JSONObject(jsonString);
            if(jsonObject.has("JName"))
            {
                value=jsonObject.getString("JName");
            }
        }
        catch (JSONException ex) {}

        return value;
    }
    /**
     * Returns the "JUrl" string unchanged, with no checking of its format, or "" when the key is
     * missing.
     */
    public static String getJsonBaseUrl(String jsonString)
    {
        String value="";
        try
        {
            JSONObject jsonObject=new JSONObject(jsonString);
            if(jsonObject.has("JUrl"))
            {
                value=jsonObject.getString("JUrl");
            }
        }
        catch (JSONException ex) {}

        return value;
    }
    /**
     * Reads "JUrl1", a key separate from "JUrl": an input holding only "JUrl" gives "" here.
     */
    public static String getJsonBaseUrl1(String jsonString)
    {
        String value="";
        try
        {
            JSONObject jsonObject=new JSONObject(jsonString);
            if(jsonObject.has("JUrl1"))
            {
                value=jsonObject.getString("JUrl1");
            }
        }
        catch (JSONException ex) {}

        return value;
    }
    /**
     * Returns the "AUrl" string, or "" when the key is missing or parsing fails.
     */
    public static String getAudioBaseUrl(String jsonString)
    {
        String value="";
        try
        {
            JSONObject jsonObject=new JSONObject(jsonString);
            if(jsonObject.has("AUrl"))
            {
                value=jsonObject.getString("AUrl");
            }
        }
        catch (JSONException ex) {}

        return value;
    }
    /**
     * Returns the "IUrl" string, or "" when the key is missing or parsing fails.
     */
    public static String getImageBaseUrl1(String jsonString)
    {
        String value="";
        try
        {
            JSONObject jsonObject=new JSONObject(jsonString);
            if(jsonObject.has("IUrl"))
            {
                value=jsonObject.getString("IUrl");
            }
        }
        catch (JSONException ex) {}

        return value;
    }
    /**
     * Returns the "MUrl" string, or "" when the key is missing or parsing fails.
     */
    public static String getModelBaseUrl1(String jsonString)
    {
        String value="";
        try
        {
            JSONObject jsonObject=new JSONObject(jsonString);
            if(jsonObject.has("MUrl"))
            {
                value=jsonObject.getString("MUrl");
            }
        }
        catch (JSONException ex) {}

        return value;
    }
    /**
     * Builds JSONCategoryDetail objects from the array under "Key" in the input object.
     */
    public static ArrayList<JSONCategoryDetail> getCategoryDetail(String jsonArray)
    {
        ArrayList<JSONCategoryDetail> list = new ArrayList<JSONCategoryDetail>();
        try {
            JSONArray jsonArray1 = new JSONObject(jsonArray).getJSONArray("Key");
            if (jsonArray1.length() > 0) {
                list=new ArrayList<JSONCategoryDetail>();
                for (int i = 0; i < jsonArray1.length(); i++)
                {
                    list.add(new JSONCategoryDetail(jsonArray1.getJSONObject(i).toString()));
                }
            }
        } catch (Exception e)
        {
            Logger.printStackTrace(e);
        }
        return list;
    }
    /**
     * Takes a bare JSON array as input, such as [{...},{...}]. Passing an object such as
     * {"Key":[...]} makes new JSONArray throw, which is logged, and an empty list is returned.
     */
    public static ArrayList<JSONCategoryDetail> getCategoryDetailWithoutKey(String jsonArray)
    {
        ArrayList<JSONCategoryDetail> list = new ArrayList<JSONCategoryDetail>();
        try {
            JSONArray jsonArray1 = new JSONArray(jsonArray);
            if (jsonArray1.length() > 0) {
                list=new ArrayList<JSONCategoryDetail>();
                for (int i = 0; i < jsonArray1.length(); i++)
                {
                    list.add(new JSONCategoryDetail(jsonArray1.getJSONObject(i).toString()));
                }
            }
        }catch(Exception e)
        {
            Logger.printStackTrace(e);
        }
        return list;
    }
    /**
     * Builds JSONCategoryItemDetail objects from the fixed "Key" array.
     * getCategoryItemDetailWithKey does the same for a key the caller names.
     */
    public static ArrayList<JSONCategoryItemDetail> getCategoryItemDetail(String jsonArray)
    {
        ArrayList<JSONCategoryItemDetail> list = new ArrayList<JSONCategoryItemDetail>();
        try {
            JSONArray jsonArray1 = new JSONObject(jsonArray).getJSONArray("Key");
            if (jsonArray1.length() > 0) {
                list=new ArrayList<JSONCategoryItemDetail>();
                for (int i = 0; i < jsonArray1.length(); i++)
                {
                    list.add(new JSONCategoryItemDetail(jsonArray1.getJSONObject(i).toString()));
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return list;
    }
    /**
     * The array is looked up under the caller's key, so getCategoryItemDetailWithKey(s, "Key")
     * gives the same result as getCategoryItemDetail(s). A key that is absent or does not hold an
     * array is logged, and the result is an empty list.
     */
    public static ArrayList<JSONCategoryItemDetail> getCategoryItemDetailWithKey(String jsonArray,String key)
    {
        ArrayList<JSONCategoryItemDetail> list = new ArrayList<JSONCategoryItemDetail>();
        try {
            JSONArray jsonArray1 = new JSONObject(jsonArray).getJSONArray(key);
            if (jsonArray1.length() > 0) {
                list=new ArrayList<JSONCategoryItemDetail>();
                for (int i = 0; i < jsonArray1.length(); i++)
                {
                    list.add(new JSONCategoryItemDetail(jsonArray1.getJSONObject(i).toString()));
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return list;
    }
    /**
     * Works on a top-level array, like getCategoryDetailWithoutKey, but builds
     * JSONCategoryItemDetail objects.
     */
    public static ArrayList<JSONCategoryItemDetail> getCategoryItemDetailWithoutKey(String jsonArray)
    {
        ArrayList<JSONCategoryItemDetail> list = new ArrayList<JSONCategoryItemDetail>();
        try {
            JSONArray jsonArray1 = new JSONArray(jsonArray);
            if (jsonArray1.length() > 0) {
                list=new ArrayList<JSONCategoryItemDetail>();
                for (int i = 0; i < jsonArray1.length(); i++)
                {
                    list.add(new JSONCategoryItemDetail(jsonArray1.getJSONObject(i).toString()));
                }
            }
        }catch(Exception e)
        {
            Logger.printStackTrace(e);
        }
        return list;
    }
    /**
     * Builds JSONSmartSearchDetail objects from the "Key" array. A failure partway through returns
     * the entries built so far.
     */
    public static ArrayList<JSONSmartSearchDetail> getSmartSearchDetail(String jsonArray)
    {
        ArrayList<JSONSmartSearchDetail> list = new ArrayList<JSONSmartSearchDetail>();
        try {
            JSONArray jsonArray1 = (new JSONObject(jsonArray)).getJSONArray("Key");
            if (jsonArray1.length() > 0) {
                list=new ArrayList<JSONSmartSearchDetail>();
                for (int i = 0; i < jsonArray1.length(); i++)
                {
                    list.add(new JSONSmartSearchDetail(jsonArray1.getJSONObject(i).toString()));
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return list;
    }
    /**
     * Builds JSONPageDetail objects from the "Key" array. getHomePageDetailWithoutKey takes the
     * same elements when they arrive as a bare array.
     */
    public static ArrayList<JSONPageDetail> getHomePageDetail(String jsonArray)
    {
        ArrayList<JSONPageDetail> list = new ArrayList<JSONPageDetail>();
        try
        {
            JSONArray jsonArray1 = (new JSONObject(jsonArray)).getJSONArray("Key");
            if (jsonArray1.length() > 0)
            {
                list=new ArrayList<JSONPageDetail>();
                for (int i = 0; i < jsonArray1.length(); i++)
                {
                    list.add(new JSONPageDetail(jsonArray1.getJSONObject(i).toString()));
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return list;
    }
    /**
     * Expects the input itself to be a JSON array of page objects. A wrapping object causes a
     * logged failure and an empty list.
     */
    public static ArrayList<JSONPageDetail> getHomePageDetailWithoutKey(String jsonArray)
    {
        ArrayList<JSONPageDetail> list = new ArrayList<JSONPageDetail>();
        try {
            JSONArray jsonArray1 = new JSONArray(jsonArray);
            if (jsonArray1.length() > 0) {
                list=new ArrayList<JSONPageDetail>();
                for (int i = 0; i < jsonArray1.length(); i++)
                {
                    list.add(new JSONPageDetail(jsonArray1.getJSONObject(i).toString()));
                }
            }
        }catch(Exception e)
        {
            Logger.printStackTrace(e);
        }
        return list;
    }
    /**
     * Builds JSONAudioItemDetail objects from the "Key" array, in the order of the array.
     */
    public static ArrayList<JSONAudioItemDetail> getAudioItemDetail(String jsonArray)
    {
        ArrayList<JSONAudioItemDetail> list = new ArrayList<JSONAudioItemDetail>();
        try {
            JSONArray jsonArray1 = (new JSONObject(jsonArray)).getJSONArray("Key");
            if (jsonArray1.length() > 0) {
                list=new ArrayList<JSONAudioItemDetail>();
                for (int i = 0; i < jsonArray1.length(); i++)
                {
                    list.add(new JSONAudioItemDetail(jsonArray1.getJSONObject(i).toString()));
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return list;
    }
    /**
     * Reads the array under "LangList" rather than "Key". Input using "Key" therefore gives an
     * empty list.
     */
    public static ArrayList<JSONLangDetail> getLangDetail(String jsonArray)
    {
        ArrayList<JSONLangDetail> list = new ArrayList<JSONLangDetail>();
        try
        {
            JSONArray jsonArray1 = (new JSONObject(jsonArray)).getJSONArray("LangList");
            if (jsonArray1.length() > 0) {
                list=new ArrayList<JSONLangDetail>();
                for (int i = 0; i < jsonArray1.length(); i++)
                {
                    list.add(new JSONLangDetail(jsonArray1.getJSONObject(i).toString()));
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return list;
    }
    /**
     * Top-level-array form of getLangDetail. An element that is not an object stops the loop, and
     * only the entries built before it are returned.
     */
    public static ArrayList<JSONLangDetail> getLangDetailWithoutKey(String jsonArray)
    {
        ArrayList<JSONLangDetail> list = new ArrayList<JSONLangDetail>();
        try {
            JSONArray jsonArray1 = new JSONArray(jsonArray);
            if (jsonArray1.length() > 0) {
                list=new ArrayList<JSONLangDetail>();
                for (int i = 0; i < jsonArray1.length(); i++)
                {
                    list.add(new JSONLangDetail(jsonArray1.getJSONObject(i).toString()));
                }
            }
        } catch(Exception e)
        {
            Logger.printStackTrace(e);
        }
        return list;
    }
    /**
     * Reads the integer under "total_records". The default of 0 is returned for a missing key, a
     * value getInt cannot convert, or input that is not a JSON object.
     */
    public static int getTotalRecords(String jsonArray)
    {
        int size=0;
        try
        {
            JSONObject jsonObject=new JSONObject(jsonArray);
            if(jsonObject.has("total_records"))
            {
                size=jsonObject.getInt("total_records");
            }
        }
        catch (JSONException ex) {}
        return size;
    }
}
