/*
 * Turns an alarm broadcast into a notification that opens SearchActivity with the alarm's search
 * key and title. A stored counter serves as both the notification id and the PendingIntent request
 * code, and it is advanced after posting so the next alarm gets a fresh id.
 */
package video.videoly.reciver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import video.videoly.R;

import video.videoly.activity.SearchActivity;
import video.videoly.utils.Settings;
import video.videoly.widget.AppNotificationManager;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The alarm's searchkey extra is passed on as key and its title as titleofSearch; a
        // missing extra arrives as null.
        Intent contentIntent = new Intent(context, SearchActivity.class);
        contentIntent.putExtra("key", intent.getStringExtra("searchkey"));
        contentIntent.putExtra("isHideSearchView", true);
        contentIntent.putExtra("titleofSearch", intent.getStringExtra("title"));
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the parent activities declared for SearchActivity, so Back from the notification
        // leads to them instead of leaving the app.
        stackBuilder.addParentStack(SearchActivity.class);
        stackBuilder.addNextIntent(contentIntent);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= 30) {
            // The request code is the notification id, so each notification keeps its own
            // PendingIntent and opens with the extras of its own alarm.
            pendingIntent = stackBuilder.getPendingIntent(Settings.getInstance(context).getNotificationCnt(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = stackBuilder.getPendingIntent(Settings.getInstance(context).getNotificationCnt(), PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Title and text come straight from the alarm extras.
        Notification notification = new NotificationCompat.Builder(context, AppNotificationManager.WIDGET_CHANNEL_ID)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("desc"))
                .setTicker( "New Event Alert!")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .build();

        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        Settings pref = Settings.getInstance(context);
        // Read before the increment, so this id matches the request code used above; a counter of
        // 5 gives id 5 and request code 5, then stores 6.
        int currentId = pref.getNotificationCnt();
        notificationManager.notify(currentId, notification);
        int nextId = currentId + 1;
        pref.setNotificationCnt(nextId);
        String notificationTag = "ID-" + nextId;
    }
}
