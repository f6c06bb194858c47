/*
 * Holds the signed upload target: uploadUrl receives the PUT of the video, and resourceUrl is
 * later sent as the video_url.
 */
package video.videoly.flam;

import com.google.gson.annotations.SerializedName;

public class SignUrlDetail {
    @SerializedName("resourceUrl")
    public String resourceUrl;
    @SerializedName("fileName")
    public String fileName;
    @SerializedName("uploadUrl")
    public String uploadUrl;

    public SignUrlDetail(String resourceUrl, String fileName, String uploadUrl){
        this.resourceUrl = resourceUrl;
        this.fileName = fileName;
        this.uploadUrl = uploadUrl;
    }
}
