package video.videoly.widget.modelWidget;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Notification contents looked up by id from the scheduler entries. The text and image fields stay
 * raw JsonObject values rather than typed models, so their inner keys are not checked while
 * parsing.
 */
public class NotificationData implements Serializable {

    @Expose
    @SerializedName("btn_text")
    private JsonObject btnText;

    /**
     * A boxed Integer, so a missing "id" gives null rather than 0, and nothing here keeps ids
     * unique.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("image")
    private JsonObject image;

    @Expose
    @SerializedName("message")
    private JsonObject message;

    @Expose
    @SerializedName("title")
    private JsonObject title;

    public JsonObject getBtnText() {
        return this.btnText;
    }

    public Integer getId() {
        return this.id;
    }

    public JsonObject getImage() {
        return this.image;
    }

    public JsonObject getMessage() {
        return this.message;
    }

    public JsonObject getTitle() {
        return this.title;
    }

    public void setBtnText(JsonObject btnText) {
        this.btnText = btnText;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(JsonObject image) {
        this.image = image;
    }

    public void setMessage(JsonObject message) {
        this.message = message;
    }

    public void setTitle(JsonObject title) {
        this.title = title;
    }
}
