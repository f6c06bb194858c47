package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import androidx.work.WorkManagerInitializer;
import androidx.work.impl.WorkManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * The start: plays Android's part and nothing more. It starts the Application and the activity that
 * the manifest marks MAIN/LAUNCHER, lets the main looper run, follows each activity that the app
 * starts, and prints each screen: the activity and the texts of its visible views.
 * Run with: mvn -q test -Dtest=AppStart (README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** How long one screen may take (real time, background threads included) to start the next. */
    private static final long SCREEN_MILLIS = Long.getLong("start.screenMillis", 15000);
    private static final int MAX_SCREENS = Integer.getInteger("start.maxScreens", 8);

    @Test
    public void start() throws Exception {
        try (ContentServerProcess server = ContentServerProcess.start()) {
            Application app = RuntimeEnvironment.getApplication();
            prepareDevice(app);
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (int screen = 0; intent != null && screen < MAX_SCREENS; screen++) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                intent = runUntilNextActivity(controller.get());
                print(controller.get());
            }
        }
    }

    /** What a device has and Robolectric leaves empty: a screen's frame rate, the device's Android id, the app's signature, WorkManager. */
    public static void prepareDevice(Application app) {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0d21b7e846");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("308201a53082010ea003020102")};
        // The manifest's start-up initialises WorkManager before the app runs; Robolectric runs no provider. A new process has none yet.
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        WorkManagerImpl.setDelegate(null);
        new WorkManagerInitializer().create(app);
    }

    /** Lets the main looper run, in real time, until the app starts another activity or the time is up. */
    public static Intent runUntilNextActivity(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + SCREEN_MILLIS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            answerPermissionRequest(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) next = shadowOf((Application) activity.getApplicationContext()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
            Thread.sleep(100);
        }
        return null;
    }

    /** The user grants what the app asks for, as Android's permission dialog would report. */
    public static void answerPermissionRequest(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || !answered.add(request)) return;
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private static final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println(indent + text.toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }
}
