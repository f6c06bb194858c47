/*
 * Runs the app's start through SplashActivity under Robolectric and follows where it routes,
 * covering the language screen, the latest-update screen, the main feed from the local content
 * server or its cache, the web screen, ad version rules, feedback, notifications and scheduled
 * no-open work. The tests change the shared static RemoteDefaults.DEFAULTS map to act as remote
 * settings. setUp snapshots that map and tearDown restores it, with RemoteSettings cleared each
 * time, so changes made by one test do not reach the next. start() drives the splash, granting
 * each permission request as it polls, until a started activity is seen.
 */
package video.videoly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.shows;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.audio.res.RemoteDefaults;
import app.preview.SettingsFragment;
import app.res.ResourceIds;
import app.settings.RemoteSettings;
import start.AppStart;
import start.ContentServerProcess;
import video.videoly.activity.LanguageActivity;
import video.videoly.activity.MainActivity;
import video.videoly.activity.SplashActivity;
import video.videoly.videolycommonad.videolyadservices.AdPrefs;

/** The start: splash routing, the language choice, the latest-update screen, the main screen's feed, the web screen. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private Application app;
    /**
     * A copy of the default "remote_settings" JSON string, used as the base that tests extend.
     */
    private Object remoteSettingsDefault;
    /**
     * A snapshot of every default, restored in tearDown because tests put into the static map.
     */
    private java.util.Map<String, Object> defaults;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppStart.prepareDevice(app);
        // Drops the RemoteSettings instance, so this test's defaults are read fresh.
        RemoteSettings.clearInstance();
        defaults = new java.util.HashMap<>(RemoteDefaults.DEFAULTS);
        remoteSettingsDefault = RemoteDefaults.DEFAULTS.get("remote_settings");
    }

    @After
    public void tearDown() {
        // Clearing before putAll also removes keys that a test added and that the snapshot lacks.
        RemoteDefaults.DEFAULTS.clear();
        RemoteDefaults.DEFAULTS.putAll(defaults);
        RemoteSettings.clearInstance();
    }

    @Test
    public void firstRunAsksForLanguageKeepsItAndNextStartGoesToMain() throws Exception {
        // The remote settings turn the language screen on, as the console would.
        String settings = (String) remoteSettingsDefault;
        // Drops the JSON's closing brace and appends a property with a new brace. For "{\"a\":1}"
        // this gives "{\"a\":1,\"Is_Language_Screen_On_v130_up\": true}". It relies on the string
        // ending in '}'.
        RemoteDefaults.DEFAULTS.put("remote_settings", settings.substring(0, settings.length() - 1) + ",\"Is_Language_Screen_On_v130_up\": true}");
        RemoteDefaults.DEFAULTS.put("language_screen_enable", true);
        // The try-with-resources block closes the server even when an assertion fails.
        try (ContentServerProcess ignored = ContentServerProcess.start()) {
            Intent next = start(launchIntent());
            assertEquals(LanguageActivity.class.getName(), next.getComponent().getClassName());

            Activity language = Robolectric.buildActivity(LanguageActivity.class, next).setup().get();
            View save = language.findViewById(R.id.save_button);
            save.performClick();
            // On first run, saving without a chosen language only shows a toast and starts
            // nothing.
            assertEquals("Select at one language", ShadowToast.getTextOfLatestToast());
            assertTrue(shadowOf(language).getNextStartedActivity() == null);

            RecyclerView list = language.findViewById(R.id.recycler_view);
            // A RecyclerView creates no rows until it is measured and laid out, so the view holder
            // at position 0 would be null.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_language).performClick();
            save.performClick();
            Intent afterLanguage = shadowOf(language).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), afterLanguage.getComponent().getClassName());
            assertTrue(language.isFinishing());
            // The stored language reads back as an empty string after the first row is chosen.
            assertEquals("", video.videoly.utils.Settings.getInstance(app).getLanguage());

            // The second start skips the language screen and goes straight to main.
            Intent second = start(launchIntent());
            assertEquals(MainActivity.class.getName(), second.getComponent().getClassName());
        }
    }

    @Test
    public void laterStartWithLanguageAgainGoesOnToLatestUpdateThenMain() throws Exception {
        String settings = (String) remoteSettingsDefault;
        RemoteDefaults.DEFAULTS.put("remote_settings", settings.substring(0, settings.length() - 1)
                + ",\"Is_Language_Screen_On_v130_up\": true,\"Is_Language_Screen_On_Second_And_After_Time\": true,\"Is_Latest_Update_Screen_On\": true}");
        RemoteDefaults.DEFAULTS.put("language_screen_enable", true);
        // Marks the app as started before, so this start counts as a later one.
        startedBefore();
        try (ContentServerProcess ignored = ContentServerProcess.start()) {
            Intent next = start(launchIntent());
            assertEquals(LanguageActivity.class.getName(), next.getComponent().getClassName());
            Activity language = Robolectric.buildActivity(LanguageActivity.class, next).setup().get();
            // On a later start, saving without choosing a language is accepted and moves on.
            language.findViewById(R.id.save_button).performClick();
            Intent update = shadowOf(language).getNextStartedActivity();
            assertEquals(video.videoly.activity.LatestUpdateScreenActivity.class.getName(), update.getComponent().getClassName());

            Activity screen = Robolectric.buildActivity(video.videoly.activity.LatestUpdateScreenActivity.class, update).setup().get();
            // Lets the update screen's posted work run before its text is read.
            idle();
            // First visit of the day: the template counts are shown.
            assertTrue(((TextView) screen.findViewById(R.id.video_count_text)).getText().toString().endsWith(app.getString(R.string.video_templates_suffix)));
            screen.findViewById(R.id.continue_button).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void laterStartShowsHomeFeedFromContentServer() throws Exception {
        startedBefore();
        try (ContentServerProcess ignored = ContentServerProcess.start()) {
            Intent main = start(launchIntent());
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            // The feed title comes from the content server. runUntil polls for it, up to 150
            // checks.
            assertTrue(runUntil(() -> shows(activity.getWindow().getDecorView(), "Forever Love")));
            // The empty view has to be hidden once items are shown.
            assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
        }
    }

    /** Content server down on a fresh process: the category request fails and the cached category list is shown. */
    @Test
    public void laterStartWithServerDownShowsCachedCategories() throws Exception {
        newProcessWithServerDown();
        // Remote config gives no category list, so the splash seeds the cache from the built-in one.
        RemoteDefaults.DEFAULTS.put("json_master_items", "");
        startedBefore();
        Intent main = start(launchIntent());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The request fails; the categories cached at the splash from the built-in list are shown instead.
        assertTrue(runUntil(() -> shows(activity.getWindow().getDecorView(), "Trend")));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
        // The server's feed item is absent, which shows the categories came from the cache.
        assertFalse(shows(activity.getWindow().getDecorView(), "Forever Love"));
    }

    /** Content server down and no categories cached (remote config's list is empty): the offline view offers Retry, which brings the categories and the feed once the server is up. */
    @Test
    public void serverDownOffersRetryThatLoadsTheFeedOnceTheServerIsUp() throws Exception {
        newProcessWithServerDown();
        startedBefore();
        Activity activity = Robolectric.buildActivity(MainActivity.class, start(launchIntent())).setup().get();
        // A one-element array so the lambda below can store the button it finds.
        View[] retry = new View[1];
        // Retry only appears once the failed request has produced the offline view.
        assertTrue("the offline view shows Retry", runUntil(() -> (retry[0] = activity.findViewById(R.id.retry_button)) != null && retry[0].isShown()));
        // The server starts only after Retry is shown, so the tap is what loads the feed.
        try (ContentServerProcess ignored = ContentServerProcess.start()) {
            retry[0].performClick();
            assertTrue(runUntil(() -> shows(activity.getWindow().getDecorView(), "Forever Love")));
        }
    }

    /** A fresh process (no singletons holding an earlier test's prefs, with its cached feed) and nothing listening on the content server's port. */
    private void newProcessWithServerDown() throws Exception {
        // Polls up to 100 times. A connection that succeeds means a listener, so it retries. An
        // IOException means the port is free. Each connect waits at most 500 ms.
        assertTrue("something listens on 127.0.0.1:8765; this test needs the content server down", runUntil(() -> {
            try (java.net.Socket probe = new java.net.Socket()) {
                probe.connect(new java.net.InetSocketAddress("127.0.0.1", 8765), 500);
                return false;
            } catch (java.io.IOException nothingListens) {
                return true;
            }
        }, 100));
        // These classes keep static instances that carry an earlier test's prefs, cached feed
        // included.
        for (Class<?> type : new Class<?>[] {video.videoly.utils.AppSettings.class, video.videoly.utils.Settings.class,
                AdPrefs.class, video.videoly.utils.PrefManager.class}) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                // Only static, non-final reference fields other than String are nulled. That drops
                // cached objects, leaves constants alone and avoids the failure that setting a
                // static final field causes.
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && !java.lang.reflect.Modifier.isFinal(field.getModifiers())
                        && !field.getType().isPrimitive() && field.getType() != String.class) {
                    field.setAccessible(true);
                    // A null receiver, because static fields have no instance.
                    field.set(null, null);
                }
            }
        }
    }

    @Test
    public void webScreenLoadsTheUrlItIsOpenedWith() throws Exception {
        // The web screen is started from the application context, so the started intent is read
        // from the app's shadow.
        video.videoly.utils.Utility.openCommonActivity(app, "http://127.0.0.1:8765/files/", "");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(video.videoly.activity.WebViewActivity.class.getName(), web.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(video.videoly.activity.WebViewActivity.class, web).setup().get();
        android.webkit.WebView view = activity.findViewById(R.id.webView);
        // The WebView's shadow records the last URL loaded into it.
        assertTrue(runUntil(() -> "http://127.0.0.1:8765/files/".equals(shadowOf(view).getLastLoadedUrl())));
    }

    /** The remote ad json's version rules: an entry for this build (versionCode 130) overrides "all". */
    @Test
    public void versionRulesBlockAdsOnlyForTheVersionNamed() throws Exception {
        startedBefore();
        // The instance is taken once and read again after each start, which rewrites its stored
        // flag.
        AdPrefs adPrefs = AdPrefs.getInstance(app);
        // The entry for 130 blocks ads and overrides "all", so revenue ads are off.
        RemoteDefaults.DEFAULTS.put("ad_json", "{\"data\":[{\"VersionCode\":\"all\",\"isBlock\":false},{\"VersionCode\":\"130\",\"isBlock\":true}]}");
        assertNotNull(start(launchIntent()));
        assertFalse(adPrefs.isRevenueAd());

        // Only 129 is blocked, which is not this build, so "all" (not blocked) applies and ads are
        // on.
        RemoteDefaults.DEFAULTS.put("ad_json", "{\"data\":[{\"VersionCode\":\"all\",\"isBlock\":false},{\"VersionCode\":\"129\",\"isBlock\":true}]}");
        assertNotNull(start(launchIntent()));
        assertTrue(adPrefs.isRevenueAd());

        // With no entry for this build, blocking "all" turns ads off.
        RemoteDefaults.DEFAULTS.put("ad_json", "{\"data\":[{\"VersionCode\":\"all\",\"isBlock\":true}]}");
        assertNotNull(start(launchIntent()));
        assertFalse(adPrefs.isRevenueAd());
    }

    /** The settings tab's rate row opens the feedback sheet: no send before a face is chosen; a rating and comment reach the server. */
    @Test
    public void feedbackFromSettingsTabNeedsARatingAndReachesTheServer() throws Exception {
        startedBefore();
        // Sets the rate flag, so the settings tab's rate row opens the feedback sheet.
        AdPrefs.getInstance(app).setPlayRate(true);
        // A path relative to the working directory, deleted first so an earlier run's log cannot
        // satisfy the check.
        java.nio.file.Path log = java.nio.file.Paths.get("target/server-data/feedback.log");
        java.nio.file.Files.deleteIfExists(log);
        try (ContentServerProcess ignored = ContentServerProcess.start()) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, start(launchIntent())).setup().get();
            androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.viewPager);
            View[] settings = new View[1];
            assertTrue(runUntil(() -> {
                if (pager.getAdapter() == null) return false;
                // Tab index 3 is the settings tab. The loop waits until its SettingsFragment has a
                // view.
                pager.setCurrentItem(3);
                for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                    if (f instanceof SettingsFragment && f.getView() != null) settings[0] = f.getView();
                }
                return settings[0] != null;
            }));
            settings[0].findViewById(ResourceIds.rateUsLayout).performClick();
            android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(sheet instanceof feedback.FeedbackDialog && sheet.isShowing());
            // Send stays hidden until a rating face is chosen.
            assertEquals(View.GONE, sheet.findViewById(ResourceIds.text_send).getVisibility());

            sheet.findViewById(ResourceIds.layout_terrible).performClick();
            ((TextView) sheet.findViewById(ResourceIds.edit_comment)).setText("Music stops early");
            sheet.findViewById(ResourceIds.text_send).performClick();
            assertEquals("Feedback sent successfully", ShadowToast.getTextOfLatestToast());
            assertFalse(sheet.isShowing());
            // The server writes the log on its own side, so the test polls until both the rating
            // and the comment appear. A read error counts as not yet.
            assertTrue(runUntil(() -> {
                try {
                    String sent = java.nio.file.Files.exists(log) ? java.nio.file.Files.readString(log) : "";
                    return sent.contains("FB: TERRIBLE") && sent.contains("Music");
                } catch (java.io.IOException e) {
                    return false;
                }
            }));
        }
    }

    /** The feed's tools row opens the notification list with no extras; opened so, it shows the stored items newest first, each row what its adapter binds, and clears them. */
    @Test
    public void notificationListShowsStoredNewestFirstAndDeletesAll() {
        video.videoly.utils.Settings prefs = video.videoly.utils.Settings.getInstance(app);
        // 101 is stored first and 102 second, and the screen is expected to show them reversed.
        prefs.setNotificationList("[{\"Id\":\"101\",\"Name\":\"Older one\",\"ResURL\":\"t01\",\"Image\":\"t01/sample.jpg\",\"Json\":\"{}\"},"
                + "{\"Id\":\"102\",\"Name\":\"Newer one\",\"ResURL\":\"t02\",\"Image\":\"t02/sample.jpg\",\"Json\":\"{}\"}]");
        Activity screen = Robolectric.buildActivity(video.videoly.activity.NotificationActivity.class).setup().visible().get();
        // A frame passes, and the screen's banner is placed under the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        start.Screens.layout(screen);
        RecyclerView list = screen.findViewById(R.id.search_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Newer one", ((TextView) list.getChildAt(0).findViewById(R.id.id_txt_videoname)).getText().toString());
        // The row must not show the player's failure text.
        assertFalse("no player that nothing sets up", shows(list.getChildAt(0), "Video loading failed"));

        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_delete_all));
        assertEquals(0, list.getAdapter().getItemCount());
        // The next layout takes the rows off the window.
        start.Screens.layout(screen);
        assertEquals(0, list.getChildCount());
        assertEquals("", prefs.getNotificationList());
    }

    /** The app settings that the lists read are the remote settings that the start stores: here the console hides the play icons. */
    @Test
    public void listsReadTheRemoteSettingsThatTheStartStores() throws Exception {
        // The replace needs this exact spacing in the defaults. If the substring is missing, the
        // settings pass through unchanged.
        RemoteDefaults.DEFAULTS.put("remote_settings", ((String) remoteSettingsDefault).replace("\"Is_play_icon_show\": true", "\"Is_play_icon_show\": false"));
        // Drops any cached parse of the app settings, so this start's stored settings are read. It
        // is nulled again at the end so other tests do not see the hidden icons.
        com.lib.json.JSONAppSetting.jsonAppsSetting = null;
        startedBefore();
        try (ContentServerProcess ignored = ContentServerProcess.start()) {
            // The server is only needed for the start. The list reads the settings stored by that
            // start.
            assertNotNull(start(launchIntent()));
        }
        video.videoly.utils.Settings.getInstance(app).setNotificationList("[{\"Id\":\"101\",\"Name\":\"One\",\"ResURL\":\"t01\",\"Json\":\"{}\"}]");
        Activity screen = Robolectric.buildActivity(video.videoly.activity.NotificationActivity.class).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.search_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.img_play).getVisibility());
        com.lib.json.JSONAppSetting.jsonAppsSetting = null;
    }

    /** Each start puts the no-open events 7 and 14 days off again: one waiting run each, the earlier one replaced. */
    @Test
    public void eachStartPutsTheNoOpenEventsSevenAndFourteenDaysOff() throws Exception {
        startedBefore();
        androidx.work.WorkManager work = androidx.work.WorkManager.getInstance(app);
        assertNotNull(start(launchIntent()));
        // Keeps the first run's id, so the test can show that the second start replaced it.
        java.util.UUID first = work.getWorkInfosForUniqueWork("noopen_7day").get().get(0).getId();
        assertNotNull(start(launchIntent()));
        for (int days : new int[] {7, 14}) {
            java.util.List<androidx.work.WorkInfo> runs = work.getWorkInfosForUniqueWork("noopen_" + days + "day").get();
            // Exactly one run per unique name means the second start replaced the first and did
            // not add another.
            assertEquals(1, runs.size());
            assertEquals(androidx.work.WorkInfo.State.ENQUEUED, runs.get(0).getState());
            // The delay equals whole days in milliseconds. For 7 days that is 7 × 86,400,000 =
            // 604,800,000.
            assertEquals(java.util.concurrent.TimeUnit.DAYS.toMillis(days), runs.get(0).getInitialDelayMillis());
            assertTrue(runs.get(0).getTags().contains("video.videoly.videolycommonad.workmanager.Last" + days + "DayCountWorkManager"));
        }
        assertFalse("the second start replaced the first's", first.equals(work.getWorkInfosForUniqueWork("noopen_7day").get().get(0).getId()));
    }

    private void startedBefore() {
        // "appfirst" false in "videolyupref" marks a later start. commit writes it synchronously,
        // before the splash reads it.
        app.getSharedPreferences("videolyupref", Application.MODE_PRIVATE).edit().putBoolean("appfirst", false).commit();
    }

    private Intent launchIntent() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Starts the splash screen and returns the activity it goes on to. */
    private Intent start(Intent intent) throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        Intent[] next = new Intent[1];
        runUntil(() -> {
            grantRequestedPermissions(splash);
            next[0] = shadowOf(splash).getNextStartedActivity();
            // Some starts go through the application context, so both the splash and the app are
            // checked.
            if (next[0] == null) next[0] = shadowOf(app).getNextStartedActivity();
            // A started intent with no component, an implicit one, is not taken as the next
            // screen.
            return next[0] != null && next[0].getComponent() != null;
        });
        // Null if nothing was started within the polls, because runUntil's result is not checked
        // here.
        return next[0];
    }

    /** The user grants what the app asks for, as Android's permission dialog reports it. */
    private void grantRequestedPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Each request is answered once. Polling calls this repeatedly, and the same request
        // object stays the last one.
        if (request == null || request == answered) return;
        answered = request;
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // An int array is filled with zeros, which equals PERMISSION_GRANTED, so every requested
        // permission reads as granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
    }

    /**
     * The last request answered. JUnit makes a new test instance per test, so this starts out null
     * each time.
     */
    private ShadowActivity.PermissionsRequest answered;

    private static void idle() {
        // Advances Robolectric's main-looper clock by 100 ms and runs the tasks that fall due. It
        // does not wait in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        // With 150 steps and a 100 ms sleep each, the wait gives up after about 15 seconds of real
        // time.
        return runUntil(done, 150);
    }

    private static boolean runUntil(BooleanSupplier done, int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            // Runs posted work before each check, so callbacks from background threads can land on
            // the main thread.
            idle();
            if (done.getAsBoolean()) return true;
            // A real sleep that gives background threads, such as network calls, time to finish
            // between checks.
            Thread.sleep(100);
        }
        return false;
    }
}
