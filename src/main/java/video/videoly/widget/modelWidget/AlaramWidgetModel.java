/*
 * A Serializable Gson model that groups an is_active flag, a list of notification contents and a
 * list of schedule entries. The JSON keys come from the SerializedName annotations. For Java
 * serialization to succeed, the lists and their NotificationData and NotificationScheduler
 * elements must also be Serializable.
 */
package video.videoly.widget.modelWidget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AlaramWidgetModel implements Serializable {

    /**
     * A boxed Boolean, so a payload without is_active leaves this null, and callers that unbox it
     * must check for that first.
     */
    @Expose
    @SerializedName("is_active")
    private Boolean isActive;

    @Expose
    @SerializedName("notification_data")
    private List<NotificationData> notificationData;

    /**
     * Gson fills this list only from the notification_scheduler key, so it stays null when that
     * key is absent.
     */
    @Expose
    @SerializedName("notification_scheduler")
    private List<NotificationScheduler> notificationScheduler;

    public Boolean getIsActive() {
        return this.isActive;
    }

    public List<NotificationData> getNotificationData() {
        return this.notificationData;
    }

    public List<NotificationScheduler> getNotificationScheduler() {
        return this.notificationScheduler;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setNotificationData(List<NotificationData> notificationData) {
        this.notificationData = notificationData;
    }

    public void setNotificationScheduler(List<NotificationScheduler> notificationScheduler) {
        this.notificationScheduler = notificationScheduler;
    }
}
