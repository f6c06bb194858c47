/*
 * Reschedules the lock-screen widget alarms from the stored widget settings. The stored request
 * codes are parsed back into integers and their alarms are cancelled. Each active scheduler entry
 * then gets a trigger time and a broadcast PendingIntent carrying its data, and is set with the
 * alarm manager. The default shared preferences are the only shared state, and the old alarms must
 * be cancelled before the new codes overwrite the stored list.
 */
package video.videoly.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.preference.PreferenceManager
import com.google.gson.Gson
import video.videoly.utils.Settings
import video.videoly.widget.modelWidget.AlaramWidgetModel
import video.videoly.widget.modelWidget.NotificationScheduler
import video.videoly.widget.receiver.WidgetAlarmReceiver
import java.util.Calendar

/**
 * Strips the brackets and splits on commas, so "[0,2]" becomes [0, 2]; it expects the compact list
 * Gson writes, and an empty list "[]" would leave one empty element that toInt cannot parse.
 */
fun parseStringToIntList(dataString: String): ArrayList<Int> {
    return dataString.replace("[", "")
        .replace("]", "")
        .split(",")
        .map { it -> it.toInt() }
        .toCollection(java.util.ArrayList())
}

/**
 * Schedules the lock-screen widget from the "notification_widget" setting (an AlaramWidgetModel
 * as JSON): one alarm per active scheduler entry, at its next "HH:mm" on its day of the week
 * (Calendar.DAY_OF_WEEK, every day when absent), carrying its NotificationData as "MyModel".
 * The request codes are kept under "notification_request_id" so the next call cancels them first.
 */
object AppAlarmManager {

    fun scheduleLockscreenWidgets(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val gson = Gson()
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        val scheduled = prefs.getString(Settings.Notification_RequestId, "")
        // Empty or "[]" is skipped because parsing it would throw.
        if (!scheduled.isNullOrEmpty() && scheduled != "[]") {
            for (requestCode in parseStringToIntList(scheduled)) {
                // PendingIntent matching ignores extras, so a null payload with the same request
                // code and receiver finds the earlier alarm.
                alarmManager.cancel(alarmIntent(context, requestCode, null))
            }
        }

        val requestCodes = ArrayList<Int>()
        val json = prefs.getString(Settings.Notification_Widget, "")
        // Missing or malformed JSON yields a null model, so nothing is scheduled but the cancelled
        // codes are still replaced by an empty list below.
        val model = if (json.isNullOrEmpty()) null else try {
            gson.fromJson(json, AlaramWidgetModel::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (model?.isActive == true) {
            // The request code is the entry's index, so skipped entries leave gaps: if only
            // entries 0 and 2 qualify, "[0,2]" is stored.
            model.notificationScheduler?.forEachIndexed { index, scheduler ->
                val data = model.notificationData?.firstOrNull { it.id == scheduler.notificationDataId }
                val triggerAt = nextTriggerTime(scheduler)
                if (scheduler.isActive == true && data != null && triggerAt != null) {
                    val pendingIntent = alarmIntent(context, index, gson.toJson(data))
                    // On Android 12+ without exact-alarm permission, an inexact alarm is set, and
                    // the system may deliver it late.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent)
                    } else {
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent)
                    }
                    requestCodes.add(index)
                }
            }
        }
        // This is written even when the list is empty, so the next call has no stale codes to
        // cancel.
        prefs.edit().putString(Settings.Notification_RequestId, gson.toJson(requestCodes)).apply()
    }

    private fun alarmIntent(context: Context, requestCode: Int, notificationData: String?): PendingIntent {
        val intent = Intent(context, WidgetAlarmReceiver::class.java)
        if (notificationData != null) {
            intent.putExtra("MyModel", notificationData)
        }
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same code,
        // so a rescheduled entry carries its newest data.
        return PendingIntent.getBroadcast(context, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /** The next time after now at the entry's "HH:mm" on its weekday, or null without a valid time. */
    private fun nextTriggerTime(scheduler: NotificationScheduler): Long? {
        val parts = scheduler.time?.split(":") ?: return null
        val hour = parts.getOrNull(0)?.trim()?.toIntOrNull() ?: return null
        // A missing minute defaults to zero, so "7" means 07:00.
        val minute = parts.getOrNull(1)?.trim()?.toIntOrNull() ?: 0
        val now = System.currentTimeMillis()
        val calendar = Calendar.getInstance().apply {
            timeInMillis = now
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val day = scheduler.day
        if (day == null) {
            // With no day set, the alarm is daily: today's time, or tomorrow's if it has passed.
            if (calendar.timeInMillis <= now) calendar.add(Calendar.DAY_OF_YEAR, 1)
        } else {
            // The result is the number of days forward to the target weekday: for target 2
            // (Monday) on a Thursday (5), (2-5+7)%7 = 4. If today is the target day and the time
            // has passed, one week is added.
            calendar.add(Calendar.DAY_OF_YEAR, (day - calendar.get(Calendar.DAY_OF_WEEK) + 7) % 7)
            if (calendar.timeInMillis <= now) calendar.add(Calendar.DAY_OF_YEAR, 7)
        }
        return calendar.timeInMillis
    }
}
