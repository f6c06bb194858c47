package video.videoly.widget

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

/**
 * The notification channel of the lock-screen widget and the cancelling of its notification.
 */
object AppNotificationManager {

    const val WIDGET_CHANNEL_ID = "LockscreenWidgetChannel"

    /** High importance, so the widget's full-screen intent can open it over the lock screen. */
    fun createNotificationChannels(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                NotificationChannel(WIDGET_CHANNEL_ID, "Lock screen widget", NotificationManager.IMPORTANCE_HIGH)
            )
        }
    }

    fun cancelNotification(context: Context, id: Int) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(id)
    }
}
