package video.videoly.flam;

import com.google.gson.v.c_2;

/**
 * Template part of an experience reply. The dialog reads preview_url, splitting it into base URL
 * and path for the preview download.
 */
public class TemplateDetail {
    @c_2("restart")
    public boolean restart;
    @c_2("is_active")
    public boolean is_active;
    @c_2("device_id")
    public String device_id;

    @c_2("_id")
    public String _id;
    @c_2("template_audio")
    public String template_audio;
    @c_2("android_url")
    public String android_url;
    @c_2("preview_url")
    public String preview_url;
    @c_2("version")
    public int version;
    @c_2("name")
    public String name;
    @c_2("short_name")
    public String short_name;
    @c_2("ios_url")
    public String ios_url;
    @c_2("post_processing")
    public String post_processing;
    @c_2("experience_count")
    public int experience_count;
    @c_2("createdAt")
    public String createdAt;
    @c_2("updatedAt")
    public String updatedAt;
}
