/*
 * A Gson model for one notification's content. The button text, image, message and title are kept
 * as raw JsonObject trees, so their inner structure is not fixed here. Gson's JsonObject is not
 * Serializable, so custom writeObject and readObject store each tree as its JSON text and parse it
 * back. The serialPersistentFields table fixes that stream layout.
 */
package video.videoly.widget.modelWidget;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;

public class NotificationData implements Serializable {

    @Expose
    @SerializedName("btn_text")
    private JsonObject btnText;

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

    /**
     * Declares the serialized form as four strings plus the id. These names must match the put and
     * get calls in writeObject and readObject, or those calls throw IllegalArgumentException.
     */
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("btnText", String.class),
            new ObjectStreamField("id", Integer.class),
            new ObjectStreamField("image", String.class),
            new ObjectStreamField("message", String.class),
            new ObjectStreamField("title", String.class)
    };

    /**
     * Each non-null tree is written as its JSON text, so an object with one key en mapped to Play
     * becomes that object's JSON string. A null field is written as null so readObject can restore
     * it as null.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        ObjectOutputStream.PutField fields = out.putFields();
        fields.put("btnText", btnText == null ? null : btnText.toString());
        fields.put("id", id);
        fields.put("image", image == null ? null : image.toString());
        fields.put("message", message == null ? null : message.toString());
        fields.put("title", title == null ? null : title.toString());
        out.writeFields();
    }

    /**
     * Fields are read by name with null defaults, so a stream that lacks one of them restores that
     * field as null.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        ObjectInputStream.GetField fields = in.readFields();
        btnText = toJsonObject((String) fields.get("btnText", null));
        id = (Integer) fields.get("id", null);
        image = toJsonObject((String) fields.get("image", null));
        message = toJsonObject((String) fields.get("message", null));
        title = toJsonObject((String) fields.get("title", null));
    }

    /**
     * Builds a new Gson on each call and returns null for null input. Malformed text makes Gson
     * throw JsonSyntaxException, which then escapes from readObject.
     */
    private static JsonObject toJsonObject(String json) {
        return json == null ? null : new Gson().fromJson(json, JsonObject.class);
    }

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
