/*
 * Gson helpers that turn ArrayLists into JSON and parse JSON arrays back into typed lists. Each
 * method catches any exception and returns a fallback instead of throwing: "" from the serializers
 * and joinJsonStrings, null from the two typed parsers, and an empty list from parseStringList.
 */
package video.videoly.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import app.settings.AudioItem;
import template.TemplateItem;

public abstract class JsonUtils {

    /**
     * toJson, serializeList and serializeToJson do the same work. The list is a raw ArrayList, so
     * Gson serializes each element by its runtime class.
     */
    public static String toJson(ArrayList temp) {

        String str="";
        try {

            Gson gson = new Gson();
            str = gson.toJson(temp);
        }
        catch (Exception e)
        {
            str="";
        }
        return str;
    }
    public static String serializeList(ArrayList dataRecords) {
        try {
            Gson gson = new Gson();
            return gson.toJson(dataRecords);
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * Parses a JSON array of strings and joins the elements, each followed by a comma. For
     * example, ["a","b"] becomes "a,b,". Empty input is returned unchanged, and null input throws
     * at equals and is caught, giving "".
     */
    public static String joinJsonStrings( String jsonString ) {
        try{
            if (jsonString.equals("")) return jsonString;
            ArrayList<String> jsonList=parseStringList(jsonString);
            StringBuilder result = new StringBuilder();
            for (String json : jsonList ) {
                result.append(json).append(",");
            }
            return result.toString();}
        catch (Exception e)
        {
            return "";
        }
    }
    public static ArrayList<TemplateItem> parseItemRecords(String json) {
        try {
            Gson gson = new Gson();
            // getParameterized builds ArrayList<TemplateItem> at runtime, so Gson creates
            // TemplateItem elements instead of generic maps.
            Type listType = TypeToken.getParameterized(ArrayList.class, TemplateItem.class).getType();
            return gson.fromJson(json, listType);
        } catch (Exception e) {
            return null;
        }
    }
    public static ArrayList<AudioItem> parseDataRecords(String json) {
        try {
            Gson gson = new Gson();
            // Same pattern as parseItemRecords but with AudioItem elements; null is returned on
            // any parse failure.
            Type listType = TypeToken.getParameterized(ArrayList.class, AudioItem.class).getType();
            return gson.fromJson(json, listType);
        } catch (Exception e) {
            return null;
        }
    }

    public static  ArrayList<String> parseStringList(String json) {
        try {
            Gson gson = new Gson();
            Type listType = TypeToken.getParameterized(ArrayList.class, String.class).getType();
            return gson.fromJson(json, listType);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }


    public static String serializeToJson(ArrayList dataRecords) {
        try {
            Gson gson = new Gson();
            return gson.toJson(dataRecords);
        } catch (Exception e) {
            return "";
        }
    }


}
