package video.videoly.flam;

import com.google.gson.v.c_2;

/**
 * uploadUrl receives the PUT of the video; resourceUrl becomes the experience's video_url.
 */
public class SignUrlDetail {
    @c_2("resourceUrl")
    public String resourceUrl;
    @c_2("fileName")
    public String fileName;
    @c_2("uploadUrl")
    public String uploadUrl;

    public SignUrlDetail(String resourceUrl, String fileName, String uploadUrl){
        this.resourceUrl = resourceUrl;
        this.fileName = fileName;
        this.uploadUrl = uploadUrl;
    }
}
