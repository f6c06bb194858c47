/*
 * Fetches the game catalogue and stores it on the app singleton as JSONGameDetail objects.
 * callGameDetail sends no request when the network is unavailable. Its callback stores a result
 * only when the response carries request code 1010. getGameDetail never throws: an error keeps
 * whatever entries were parsed before it, possibly none.
 */
package com.solririo.gamezop;

import android.content.Context;

import com.lib.network.GetDataFromServer;
import video.videoly.utils.Utility;
import com.lib.util.Logger;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import video.videoly.videolycommonad.videolylaservices.MyApp;

public class GameUtils {
    public static String API_GAME_ZOPE_API = "https://pub.gamezop.com/v3/games?id=YOUR_GAMEZOP_ID";

    /**
     * Base of the game server (the game center's list and the play counter): the remote-config
     * setting games_base_url.
     */
    public static String gamesBaseUrl() {
        return FirebaseRemoteConfig.getInstance().getString("games_base_url");
    }

    public static void callGameDetail(Context context) {
        if (Utility.isNetworkAvailable(context)) {
            new GetDataFromServer((response, requestCode) -> {
                if (requestCode == 1010) {
                    // Replaces the whole list on the singleton rather than merging it, so each
                    // successful fetch overwrites the previous catalogue.
                    MyApp.getInstance().jsonGameDetailArrayList = getGameDetail(response);
                }
            }, 1010).getJsonFromServer(context, API_GAME_ZOPE_API, null, false);
        }
    }

    /**
     * Expects a root object holding a "games" array and wraps each element's string form in a
     * JSONGameDetail; a missing array or bad JSON returns an empty list.
     */
    public static ArrayList<JSONGameDetail> getGameDetail(String data) {
        ArrayList<JSONGameDetail> gameZopeArrayList = new ArrayList<>();
        try {
            JSONObject nodeRootJsonObject = new JSONObject(data);
            JSONArray gamesJsonArray = nodeRootJsonObject.getJSONArray("games");

            if (gamesJsonArray.length() > 0) {
                gameZopeArrayList = new ArrayList<>();
                for (int i = 0; i < gamesJsonArray.length(); i++) {
                    gameZopeArrayList.add(new JSONGameDetail(gamesJsonArray.getJSONObject(i).toString()));
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return gameZopeArrayList;
    }
}
