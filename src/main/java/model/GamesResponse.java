package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solririo.gamezone.model.Item;

import java.util.List;

/**
 * The game server's answer to fetchgamesdata: a success flag and the rows of the game center.
 */
public class GamesResponse {
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("games")
    @Expose
    private List<Item> games;

    public boolean isSuccess() {
        return success;
    }

    public List<Item> getGames() {
        return games;
    }
}
