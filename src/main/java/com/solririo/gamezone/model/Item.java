/*
 * Gson model for one game-listing entry: a name, a type, a nested list of Item_game_details and a
 * count, each mapped through @SerializedName to its JSON key, with the type read from the
 * capitalised "Type" key.
 */
package com.solririo.gamezone.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Item {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("data")
    @Expose
    private ArrayList<Item_game_details> data;

    @SerializedName("Type")
    @Expose
    private String Type;

    @SerializedName("count")
    @Expose
    private int count=2;
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Item_game_details> getData() {
        return data;
    }

    public void setData(ArrayList<Item_game_details> data) {
        this.data = data;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
