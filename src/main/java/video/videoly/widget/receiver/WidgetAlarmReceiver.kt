/*
 * Turns a widget alarm broadcast into a high-priority notification built from the "MyModel" JSON
 * string, then keeps the widget schedule going. The JSON is passed unchanged to
 * LockscreenWidgetActivity through a PendingIntent; here only its title.en field is read, as the
 * notification title.
 */
package video.videoly.widget.receiver

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.gson.Gson
import com.google.gson.JsonObject
import app.res.AppIcons
import video.videoly.widget.AppAlarmManager
import video.videoly.widget.AppNotificationManager
import video.videoly.widget.LockscreenWidgetActivity

/**
 * A scheduled widget alarm: posts notification 20000, whose full-screen intent opens
 * LockscreenWidgetActivity with the same "MyModel" data, then schedules the next alarms.
 */
class WidgetAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val notificationData = intent.getStringExtra("MyModel")
        if (notificationData != null) {
            val activityIntent = Intent(context, LockscreenWidgetActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("MyModel", notificationData)
            }
            // Request code 20000 with FLAG_UPDATE_CURRENT means every alarm reuses one
            // PendingIntent and its extras are replaced by the latest model.
            val pendingIntent = PendingIntent.getActivity(context, 20000, activityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            // A missing "title" object or "en" member gives a null title through the safe calls.
            // Text that is not a JSON object makes Gson throw here, before the notification is
            // posted and before rescheduling.
            val title = Gson().fromJson(notificationData, JsonObject::class.java)
                .getAsJsonObject("title")?.get("en")?.asString
            val notification = NotificationCompat.Builder(context, AppNotificationManager.WIDGET_CHANNEL_ID)
                .setSmallIcon(AppIcons.smallIcon)
                .setContentTitle(title)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true)
                .setAutoCancel(true)
                .build()
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Posting again under the same id 20000 replaces the earlier widget notification, and
            // cancelNotification with that id removes it.
            manager.notify(20000, notification)
        }
        // This call sits outside the null check, so an alarm without "MyModel" still schedules the
        // next widgets.
        AppAlarmManager.scheduleLockscreenWidgets(context)
    }
}
