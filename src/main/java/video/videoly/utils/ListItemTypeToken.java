/*
 * Gson type token capturing ArrayList<ContentGroup> for list deserialization.
 */
package video.videoly.utils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.settings.ContentGroup;

class ListItemTypeToken extends TypeToken<ArrayList<ContentGroup>> {
}
