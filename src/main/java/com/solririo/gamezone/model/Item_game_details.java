package com.solririo.gamezone.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One game of a game-center row. Serializable because MoreGamesActivity gets a row's games as an
 * intent extra. An islock other than 0 means the game opens only after a rewarded ad (or for pro
 * users).
 */
public class Item_game_details implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("views")
    @Expose
    private String views;
    @SerializedName("thumb1")
    @Expose
    private String thumb1;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("islock")
    @Expose
    private int islock;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getViews() {
        return views;
    }

    public String getThumb1() {
        return thumb1;
    }

    public String getUrl() {
        return url;
    }

    public int getIslock() {
        return islock;
    }
}
