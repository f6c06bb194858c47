package video.videoly.flam;

import com.google.gson.annotations.SerializedName;

/**
 * Reply envelope; the dialog reads data only when error is false.
 */
public class ResponseExperienceDetail {
    @SerializedName("code")
    public int code;
    @SerializedName("error")
    public boolean error;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public ExperienceDetail experienceDetail;

}
