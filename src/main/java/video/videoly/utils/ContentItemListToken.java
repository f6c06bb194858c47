/*
 * Gson type token capturing ArrayList<Category> for list deserialization.
 */
package video.videoly.utils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.settings.Category;

class ContentItemListToken extends TypeToken<ArrayList<Category>> {
}
