package video.videoly.widget.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import video.videoly.widget.AppAlarmManager

/**
 * Alarms do not survive a reboot: schedules the lock-screen widgets again.
 */
class BootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_BOOT_COMPLETED == intent.action) {
            AppAlarmManager.scheduleLockscreenWidgets(context)
        }
    }
}
