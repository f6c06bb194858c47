/*
 * A Serializable Gson model for one schedule entry: a day, an active flag, a time string and a
 * notification data id, each mapped from the JSON key named in its SerializedName annotation.
 */
package video.videoly.widget.modelWidget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationScheduler implements Serializable {

    @Expose
    @SerializedName("day")
    private Integer day;

    @Expose
    @SerializedName("is_active")
    private Boolean isActive;

    /**
     * Kept as raw text, and nothing in this class parses or validates its format.
     */
    @Expose
    @SerializedName("time")
    private String time;

    /**
     * Gson builds the object through its no-argument constructor, so this stays -1 when the JSON
     * omits the key. An explicit JSON null still sets it to null.
     */
    @Expose
    @SerializedName("notification_data_id")
    private Integer notificationDataId = -1;

    public Integer getDay() {
        return this.day;
    }

    public Boolean getIsActive() {
        return this.isActive;
    }

    public Integer getNotificationDataId() {
        return this.notificationDataId;
    }

    public String getTime() {
        return this.time;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setNotificationDataId(Integer notificationDataId) {
        this.notificationDataId = notificationDataId;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
