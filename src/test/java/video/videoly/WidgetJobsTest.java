/*
 * Robolectric tests for the lock-screen widget. They write the widget setting as JSON into default
 * shared preferences, call MainActivity.scheduleAlarms() and inspect the exact alarms recorded by
 * the shadow AlarmManager. One test fires the alarm, waits for the notification and opens the
 * activity named by its full-screen intent. Each test starts a ContentServerProcess and then the
 * app, and closes the server afterwards.
 */
package video.videoly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.*;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import start.ContentServerProcess;
import video.videoly.activity.MainActivity;
import video.videoly.widget.LockscreenWidgetActivity;

/** The lock-screen widget: scheduled by the main screen from the widget setting, shown when its alarm goes off. */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {

    private ContentServerProcess server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = ContentServerProcess.start();
        app = laterStart();
        // Makes the shadowed canScheduleExactAlarms() report true for every test.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** The widget setting as remote config hands it to the app (SplashActivity stores it). */
    private void widgetSetting(boolean active, String schedulers) {
        // The one notification_data entry has id 1, and each scheduler entry points at it through
        // notification_data_id.
        String json = "{\"is_active\":" + active + ",\"notification_data\":[{\"id\":1,\"title\":{\"en\":\"Good morning\"},"
                + "\"message\":{\"en\":\"Make a status for today\"},\"btn_text\":{\"en\":\"Create\"},\"image\":{\"en\":\"\"}}],"
                + "\"notification_scheduler\":[" + schedulers + "]}";
        // commit() writes synchronously, so the scheduleAlarms() call that follows reads this
        // value and not an older one.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("notification_widget", json).commit();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void scheduledWidgetAlarmShowsTheLockScreenWidget() throws Exception {
        MainActivity main = startMain(app, null);
        // The setting is written after the main screen starts, so the alarms checked below come
        // from the explicit scheduleAlarms() call.
        widgetSetting(true, "{\"time\":\"09:30\",\"is_active\":true,\"notification_data_id\":1}");
        main.scheduleAlarms();

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(1, scheduled.size());
        // The trigger time is read in the default time zone. Only hour, minute and being in the
        // future are checked, so the test passes whether 09:30 falls later today or tomorrow.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(scheduled.get(0).getTriggerAtMs());
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertTrue(at.getTimeInMillis() > System.currentTimeMillis());

        alarms().fireAlarm(scheduled.get(0));
        ShadowNotificationManager notices = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Polls for up to 10 s real time. Each round idles the main looper 100 ms and sleeps 20
        // ms, so work posted from other threads can arrive. The loop ends as soon as notification
        // id 20000 exists.
        long end = System.currentTimeMillis() + 10000;
        while (notices.getNotification(20000) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        Notification shown = notices.getNotification(20000);
        assertNotNull("the alarm posts the widget notification", shown);
        // The full-screen PendingIntent must target LockscreenWidgetActivity. Its saved intent is
        // reused below so the activity sees the same extras.
        Intent widget = shadowOf(shown.fullScreenIntent).getSavedIntent();
        assertEquals(LockscreenWidgetActivity.class.getName(), widget.getComponent().getClassName());

        LockscreenWidgetActivity screen = Robolectric.buildActivity(LockscreenWidgetActivity.class, widget).setup().get();
        assertFalse(screen.isFinishing());
        // The title and button text come from the "en" values of notification_data entry 1.
        assertEquals("Good morning", ReflectionHelpers.getField(screen, "title"));
        assertEquals("Create", ReflectionHelpers.getField(screen, "btnText"));
        // The receiver schedules the next alarm again.
        assertEquals(1, alarms().getScheduledAlarms().size());
    }

    @Test
    public void rescheduleCancelsTheOldAlarmsAndSkipsInactiveEntries() throws Exception {
        MainActivity main = startMain(app, null);
        widgetSetting(true, "{\"time\":\"09:30\",\"is_active\":true,\"notification_data_id\":1},"
                + "{\"time\":\"18:00\",\"day\":" + Calendar.SUNDAY + ",\"is_active\":true,\"notification_data_id\":1},"
                + "{\"time\":\"12:00\",\"is_active\":false,\"notification_data_id\":1},"
                + "{\"time\":\"13:00\",\"is_active\":true,\"notification_data_id\":7}");
        main.scheduleAlarms();
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        // Only two of the four entries schedule. The 12:00 entry is inactive, and the 13:00 entry
        // refers to notification_data_id 7, which has no entry.
        assertEquals(2, scheduled.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            // The 18:00 entry carries day SUNDAY, so it must land on a Sunday. The entry without a
            // day must be the 09:30 one.
            if (at.get(Calendar.HOUR_OF_DAY) == 18) assertEquals(Calendar.SUNDAY, at.get(Calendar.DAY_OF_WEEK));
            else assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        }

        // Turning the whole widget off while its one scheduler entry stays active must leave zero
        // alarms. Rescheduling therefore also cancels the alarms set above.
        widgetSetting(false, "{\"time\":\"09:30\",\"is_active\":true,\"notification_data_id\":1}");
        main.scheduleAlarms();
        assertEquals(0, alarms().getScheduledAlarms().size());
    }
}
