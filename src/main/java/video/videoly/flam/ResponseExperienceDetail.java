/*
 * Holds the JSON reply from addExperience; data maps to the created experience.
 */
package video.videoly.flam;

import com.google.gson.v.c_2;

public class ResponseExperienceDetail {
    @c_2("code")
    public int code;
    @c_2("error")
    public boolean error;
    @c_2("message")
    public String message;
    @c_2("data")
    public ExperienceDetail experienceDetail;

}
