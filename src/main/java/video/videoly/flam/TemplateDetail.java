/*
 * Maps one template record from the server by JSON key, as a plain data holder with no logic.
 */
package video.videoly.flam;

import com.google.gson.annotations.SerializedName;

public class TemplateDetail {
    @SerializedName("restart")
    public boolean restart;
    @SerializedName("is_active")
    public boolean is_active;
    @SerializedName("device_id")
    public String device_id;

    @SerializedName("_id")
    public String _id;
    @SerializedName("template_audio")
    public String template_audio;
    @SerializedName("android_url")
    public String android_url;
    /**
     * For an experience's template, the upload dialog reads only this URL and splits it into a
     * base and a path to download the preview.
     */
    @SerializedName("preview_url")
    public String preview_url;
    @SerializedName("version")
    public int version;
    @SerializedName("name")
    public String name;
    @SerializedName("short_name")
    public String short_name;
    @SerializedName("ios_url")
    public String ios_url;
    @SerializedName("post_processing")
    public String post_processing;
    @SerializedName("experience_count")
    public int experience_count;
    @SerializedName("createdAt")
    public String createdAt;
    @SerializedName("updatedAt")
    public String updatedAt;
}
