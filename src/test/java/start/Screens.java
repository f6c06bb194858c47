package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.preview.HomeFragment;
import video.videoly.R;
import video.videoly.activity.MainActivity;
import video.videoly.utils.Settings;
import video.videoly.videolycommonad.videolyadservices.AdPrefs;
import video.videoly.videolycommonad.videolyadservices.Videoly_LASPrefbs;

/** What the job tests do on the app's screens: let the main looper run until something shows, find the screen the app starts, lay a screen out. */
public final class Screens {

    private Screens() {
    }

    /**
     * A later start, as in a new process: the device prepared, the first run behind it, and no static
     * singleton left holding an earlier test's preferences.
     */
    public static Application laterStart() {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.prepareDevice(app);
        HomeFragment.current = null;
        ReflectionHelpers.setStaticField(Settings.class, "store", null);
        ReflectionHelpers.setStaticField(Videoly_LASPrefbs.class, "store", null);
        ReflectionHelpers.setStaticField(AdPrefs.class, "instance", null);
        app.getSharedPreferences("videolyupref", Context.MODE_PRIVATE).edit().putBoolean("appfirst", false).commit();
        return app;
    }

    /** Starts the launcher activity, with the extras a notification would give it, and the main screen it goes on to. */
    public static MainActivity startMain(Application app, Intent extras) throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extras != null) launch.putExtras(extras);
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Intent next = AppStart.runUntilNextActivity(splash);
        assertNotNull("the splash screen starts the next screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        waitFor(what, 20000, condition);
    }

    /** Runs the main looper (and the app's own threads meanwhile) until the condition holds; fails after millis. */
    public static void waitFor(String what, long millis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** The next activity that the screen, or the app from its context, started. */
    public static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null ? next : shadowOf((Application) activity.getApplicationContext()).getNextStartedActivity();
    }

    /** Waits until the app starts the given activity, passing over other started intents. */
    public static Intent waitForStart(Activity from, Class<? extends Activity> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName(), () -> {
            for (Intent next = nextStarted(from); next != null && found[0] == null; next = nextStarted(from)) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Measures and lays out the screen at a phone's size, so that lists bind their rows. */
    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that Android makes again from its saved state, as when the phone turns. */
    public static <T extends Activity> T madeAgain(org.robolectric.android.controller.ActivityController<T> shown) {
        layout(shown.get());
        android.os.Bundle state = new android.os.Bundle();
        shown.pause().stop().saveInstanceState(state).destroy();
        T again = Robolectric.buildActivity((Class<T>) shown.get().getClass(), shown.getIntent()).setup(state).get();
        layout(again);
        return again;
    }

    /** Whether a visible text view under view shows the text. */
    public static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The thumbnail (what a tap opens) of the first template in a template list (TemplateAdapter) under group. */
    public static View firstTemplate(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView && ((RecyclerView) child).getAdapter() instanceof adapters.TemplateAdapter
                    && ((RecyclerView) child).getChildCount() > 0) {
                return ((RecyclerView) child).getChildAt(0).findViewById(R.id.thumbnail);
            }
            if (child instanceof ViewGroup) {
                View found = firstTemplate((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }
}
