/*
 * Drives the app's ad code under Robolectric while no ad ever loads. The screen tests start the
 * launcher, main, language or template detail screen and check that empty ad slots, the exit
 * dialog, saving a language and the rewarded unlock still go on. The rule tests write placement
 * JSON through Videoly_LASPrefbs, clear MyApp's cached adConfig so the JSON is read again, and
 * check Videoly_RevenueAd.checkAdBaseOnConfig for the interval, count, 12-hour cap, block, revenue
 * switch and premium cases. setUp resets the static state these classes share across tests.
 */
package video.videoly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.preference.PreferenceManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import start.AppStart;
import start.ContentServerProcess;
import template.TemplateItem;
import video.videoly.Database.DataAccess;
import video.videoly.activity.ActivityPremiumOffer;
import video.videoly.activity.LanguageActivity;
import video.videoly.activity.MainActivity;
import video.videoly.activity.TemplateDetailActivity;
import video.videoly.inapp.SubscriptionManager;
import video.videoly.videolycommonad.videolyadservices.AdAction;
import video.videoly.videolycommonad.videolyadservices.AdManager;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdPrefs;
import video.videoly.videolycommonad.videolyadservices.PreCacheAdsStatic;
import video.videoly.videolycommonad.videolyadservices.Videoly_AdModel;
import video.videoly.videolycommonad.videolyadservices.Videoly_LASPrefbs;
import video.videoly.videolycommonad.videolyadservices.Videoly_RevenueAd;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * The ad layer over the stand-ins that never fill: placement rules read from the stored settings,
 * and the no-fill paths of the screens and flows that carry ads.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {

    /**
     * Most rule tests configure and query this placement.
     */
    private static final AdPlacement INTER = AdPlacement.INTERSTITIAL_MAINACTIVITY;

    private Application app;
    private ContentServerProcess server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppStart.prepareDevice(app);
        // The preference singletons outlive one test's Application; start each test on fresh ones.
        reset(Videoly_LASPrefbs.class, "store");
        reset(AdPrefs.class, "instance");
        // Zero puts the last ad far in the past, so the interval rule starts open. The show
        // counter goes back to -1, the starting point the count test's expected pattern is built
        // on.
        Videoly_RevenueAd.lastTimeAdOpen = 0;
        Videoly_RevenueAd.adShowCurrent = -1;
        // This flag lives on the shared MyApp instance, so a value left by an earlier test would
        // otherwise carry over.
        MyApp.getInstance().isInterOnFirstClick = false;
    }

    @After
    public void tearDown() throws Exception {
        // Only startFromLauncher and openRewardLockedTemplate start a server, so the rule tests
        // leave this null.
        if (server != null) server.close();
    }

    /** The app's start: the launcher screen runs until it opens the next one. */
    private Intent startFromLauncher() throws Exception {
        server = ContentServerProcess.start();
        // "appfirst" set to false marks the first run as done, as Screens.laterStart does, so the
        // launcher goes on as on a later start.
        app.getSharedPreferences("videolyupref", Context.MODE_PRIVATE).edit().putBoolean("appfirst", false).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class comes from the manifest's launch intent, so the test follows
        // whichever activity is marked MAIN/LAUNCHER.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Intent next = AppStart.runUntilNextActivity(splash);
        assertNotNull("the launcher screen opens the next one", next);
        return next;
    }

    @Test
    public void mainScreenBannerAndExitDialogRunTheirNoFillPathAndTheScreenGoesOn() throws Exception {
        Intent next = startFromLauncher();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Two seconds of looper time let the banner and its load attempt run through to their
        // failure before the slot is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        FrameLayout banner = main.findViewById(R.id.adContainer);
        assertEquals("the banner slot is opened for the ad", View.VISIBLE, banner.getVisibility());
        assertEquals("no fill: nothing is put in the slot", 0, banner.getChildCount());

        // On the main screen's first page, back shows the exit dialog instead of finishing.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertNotNull("back on the first page offers the exit dialog", exit);
        assertTrue(exit.isShowing());
        FrameLayout exitAd = exit.findViewById(R.id.ad_layout_switcher);
        assertEquals("the exit ad slot stays empty", 0, exitAd.getChildCount());
        exit.findViewById(R.id.btn_de_fb_banner_no).performClick();
        assertFalse("'no' closes the dialog", exit.isShowing());
        assertFalse("and the app stays open", main.isFinishing());
    }

    @Test
    public void languageScreenNativeSlotKeepsItsPlaceholderWhenNoAdFillsAndSavingGoesOn() throws Exception {
        // isblock false keeps the native language placement switched on, so the screen really
        // tries to load it.
        storePlacements(new JSONObject().put(AdPlacement.NATIVE_LANGUAGE.name(),
                new JSONObject().put("unitid", "unit-native").put("isblock", false)));
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // The screen is laid out at 1080×1920 so the list binds its rows.
        View decor = language.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        FrameLayout slot = language.findViewById(R.id.ad_container);
        assertNull("no fill: no native ad is kept", MyApp.getInstance().languageNativeAd);
        assertEquals("the slot keeps its loading placeholder", View.VISIBLE, slot.getVisibility());

        androidx.recyclerview.widget.RecyclerView rows = language.findViewById(R.id.recycler_view);
        // A second layout after idling picks up rows bound once the adapter was filled; without it
        // the child count can still be zero.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        assertTrue("the ALL row is listed", rows.getChildCount() > 0);
        // Picking the first row selects a language before saving.
        rows.getChildAt(0).findViewById(R.id.ll_language).performClick();
        language.findViewById(R.id.save_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(language).getNextStartedActivity();
        assertNotNull("saving the language opens the next screen", next);
        assertTrue(language.isFinishing());
    }

    @Test
    public void rewardLockedTemplateStaysLockedWhenNoRewardedAdFills() throws Exception {
        // Two units in the order list, so the rotation tries more than one unit before it gives
        // up.
        TemplateDetailActivity detail = openRewardLockedTemplate(new org.json.JSONArray().put("unit-reward").put("unit-reward-2"));

        View unlock = detail.findViewById(R.id.unlock_layout);
        View use = detail.findViewById(R.id.use_button);
        assertEquals("a reward-locked template offers the unlock", View.VISIBLE, unlock.getVisibility());
        assertEquals(View.INVISIBLE, use.getVisibility());

        unlock.performClick();
        // Three seconds of looper time let the loading dialog run through every unit and report
        // the failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(detail).getNextStartedActivity();
        assertNotNull("no rewarded ad: the premium offer opens instead", next);
        assertEquals(ActivityPremiumOffer.class.getName(), next.getComponent().getClassName());
        assertEquals("Video Ad is not available", ShadowToast.getTextOfLatestToast());
        assertEquals("still locked", View.VISIBLE, unlock.getVisibility());
        assertEquals(View.INVISIBLE, use.getVisibility());
        // The stored status matches the rewardedLock value "1" given to t01 in
        // openRewardLockedTemplate, so the failed attempt wrote no unlock.
        assertEquals("1", DataAccess.getRewardedStatusByResName(detail, "t01"));
        assertFalse(SubscriptionManager.isPro(detail));
    }

    @Test
    public void rewardedLoadingPercentageStepsOnePointPer200MsAfterTheFirstUnitFails() throws Exception {
        // the unit rotation and the preloaded rewarded ad are process-wide; start both afresh
        Videoly_AdModel.mapUnitIdIdx.clear();
        PreCacheAdsStatic.videoly_rewardedManage = null;
        TemplateDetailActivity detail = openRewardLockedTemplate(new org.json.JSONArray().put("unit-reward").put("unit-reward-2").put("unit-reward-3"));

        detail.findViewById(R.id.unlock_layout).performClick();
        android.widget.TextView percentage = ShadowDialog.getLatestDialog().findViewById(R.id.txt_adLoadingPercentage);
        // The wait is five separate 200 ms idles, one second of looper time in all, so each tick
        // of the dialog's counter runs in its own slice.
        for (int step = 0; step < 5; step++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // three units share 100%: the first unit fails at once, the next one starts at 33%, then
        // the loading dialog counts one point every 200 ms
        assertEquals("37%", percentage.getText().toString());
    }

    /** A reward-locked template (t01) as the only one in the list, its placement served by these units, opened in the detail screen. */
    private TemplateDetailActivity openRewardLockedTemplate(org.json.JSONArray units) throws Exception {
        // Each caller starts its own server; tearDown closes it.
        server = ContentServerProcess.start();
        TemplateItem locked = new TemplateItem();
        locked.setId("101");
        locked.setCatId("1");
        locked.setName("Happy Birthday Balloons");
        locked.setResURL("t01");
        locked.setImage("t01/sample.jpg");
        locked.setType("8");
        locked.setTag("happy");
        locked.setJson("{\"type\":\"8\",\"width\":720,\"height\":1280,\"nophoto\":\"2\",\"maskinputs\":[],\"textinputs\":[]}");
        // rewardedLock "1" is what makes the detail screen show the unlock layout and hide the use
        // button, as the reward test asserts.
        locked.setRewardedLock("1");
        locked.setVersionCode(0);
        // The shared list is cleared first, so the "position" extra 0 opens t01.
        MyApp.getInstance().templateList.clear();
        MyApp.getInstance().templateList.add(locked);
        // The unit order list decides how many units the rewarded load walks through; unitid names
        // the first of them.
        storePlacements(new JSONObject().put(AdPlacement.REWARDED_UNLOCKTEMPLATES.name(), new JSONObject()
                .put("unitid", "unit-reward").put("unitIdListOrder", units)));

        Intent open = new Intent(app, TemplateDetailActivity.class).putExtra("position", 0);
        TemplateDetailActivity detail = Robolectric.buildActivity(TemplateDetailActivity.class, open).setup().get();
        View decor = detail.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return detail;
    }

    /**
     * Reflection reaches the private static singleton field, and setting it to null drops the
     * cached instance left by an earlier test.
     */
    private static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Stores the placement JSON the way the app keeps it (ad_placement_json) and lets the app parse it again. */
    private void storePlacements(JSONObject root) {
        // The root object holds the common settings as top-level keys, next to one object per
        // placement named by its AdPlacement.
        Videoly_LASPrefbs.getInstance(app).setAdPlacementJson(root.toString());
        MyApp.getInstance().adConfig = null;
    }

    /**
     * With minAdStepTime -1 the common step stays in force, as the interval test shows.
     * hourNewUserProtection is 0 in every placement built here.
     */
    private static JSONObject placement(int minAdStepTime, int maxAdDisplayed, boolean block) throws Exception {
        return new JSONObject().put("unitid", "unit-main").put("format", "interstitial")
                .put("minAdStepTime", minAdStepTime).put("maxAdDisplayed", maxAdDisplayed)
                .put("hourNewUserProtection", 0).put("isblock", block);
    }

    @Test
    public void intervalRuleCountsSecondsSinceTheLastAdAndAPlacementValueOverridesTheCommonOne() throws Exception {
        // isInterFeqOnTime true selects the time rule, with a common step of 30 s.
        storePlacements(new JSONObject().put("isInterFeqOnTime", true).put("commanMinAdStepTime", 30)
                .put(INTER.name(), placement(-1, 50, false)));
        long now = System.currentTimeMillis();

        // lastTimeAdOpen is in milliseconds and is set relative to the single now captured above.
        Videoly_RevenueAd.lastTimeAdOpen = now - 10_000;
        assertFalse("10 s after an ad, the common 30 s step refuses", Videoly_RevenueAd.checkAdBaseOnConfig(app, INTER));
        Videoly_RevenueAd.lastTimeAdOpen = now - 31_000;
        assertTrue("31 s after an ad, the common 30 s step allows", Videoly_RevenueAd.checkAdBaseOnConfig(app, INTER));

        // The placement now has its own 60 s step while the last ad is still 31 s back; 31 < 60,
        // so the check refuses.
        storePlacements(new JSONObject().put("isInterFeqOnTime", true).put("commanMinAdStepTime", 30)
                .put(INTER.name(), placement(60, 50, false)));
        assertFalse("the placement's own 60 s step wins over the common 30 s", Videoly_RevenueAd.checkAdBaseOnConfig(app, INTER));
    }

    @Test
    public void countRuleAllowsEveryNthActionAndRefusedShowsStillCloseTheFlow() throws Exception {
        // isInterFeqOnTime false selects the count rule, with commonAdShowCount 3.
        storePlacements(new JSONObject().put("isInterFeqOnTime", false).put("commonAdShowCount", 3)
                .put(INTER.name(), placement(-1, 50, false)));
        Videoly_RevenueAd.lastTimeAdOpen = System.currentTimeMillis();  // the time rule must not decide here
        List<Integer> closed = new ArrayList<>();
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // closed collects the request code that each flow hands back when it closes.
        Videoly_RevenueAd revenueAd = new Videoly_RevenueAd(activity, closed::add);

        List<Boolean> allowed = new ArrayList<>();
        for (int action = 1; action <= 6; action++) {
            // Request codes run 41 to 46, one for each action.
            revenueAd.showInterstitialById(activity, 40 + action, INTER);
            // The check runs after each show call, so it sees the counter that call left behind.
            allowed.add(Videoly_RevenueAd.checkAdBaseOnConfig(app, INTER));
        }
        // action n is the (n-1)th count after the first show at 0: the 1st, 4th ... actions pass
        assertEquals(java.util.Arrays.asList(true, false, false, true, false, false), allowed);
        // every action, shown or refused, hands the flow on with its own request code (no fill: nothing shows)
        assertEquals(java.util.Arrays.asList(41, 42, 43, 44, 45, 46), closed);
    }

    @Test
    public void maxPerTwelveHoursRefusesOverTheCapAndAStaleWindowStartsAgain() throws Exception {
        // A common step of 0 keeps the interval rule from refusing, so only the cap of 2 decides.
        storePlacements(new JSONObject().put("isInterFeqOnTime", true).put("commanMinAdStepTime", 0)
                .put(INTER.name(), placement(-1, 2, false)));
        Videoly_LASPrefbs prefs = Videoly_LASPrefbs.getInstance(app);
        long now = System.currentTimeMillis();

        // The stored window is JSON keyed by placement name, holding lasttime in milliseconds and
        // cnt; 3_600_000 ms is 1 h.
        prefs.setAdTodayCntList(new JSONObject().put(INTER.name(),
                new JSONObject().put("lasttime", now - 3_600_000L).put("cnt", 3)).toString());
        assertFalse("3 shown in the last hour is over a cap of 2", Videoly_RevenueAd.checkAdBaseOnConfig(app, INTER));

        // 13 × 3_600_000 = 46_800_000 ms, 13 h, which is past the 12 h window.
        prefs.setAdTodayCntList(new JSONObject().put(INTER.name(),
                new JSONObject().put("lasttime", now - 13 * 3_600_000L).put("cnt", 3)).toString());
        assertTrue("a window older than 12 h starts again", Videoly_RevenueAd.checkAdBaseOnConfig(app, INTER));
        // The check writes the restarted window back, with its count at zero.
        JSONObject window = new JSONObject(prefs.getAdTodayCntList()).getJSONObject(INTER.name());
        assertEquals(0, window.getInt("cnt"));

        // a dismissed ad counts in the window; over the cap the next one is refused
        Videoly_RevenueAd.updatePlacementToList(app, INTER);
        Videoly_RevenueAd.updatePlacementToList(app, INTER);
        Videoly_RevenueAd.updatePlacementToList(app, INTER);
        // The three updates take cnt from 0 to 3, which is over the cap of 2.
        assertFalse(Videoly_RevenueAd.checkAdBaseOnConfig(app, INTER));
    }

    @Test
    public void blockedPlacementsRevenueOffAndPremiumUsersSeeNoAd() throws Exception {
        // Two placements: the render one is blocked and the main one is not.
        storePlacements(new JSONObject().put("isInterFeqOnTime", true).put("commanMinAdStepTime", 0)
                .put(AdPlacement.INTERSTITIAL_RENDERACTIVITY.name(), placement(-1, 50, true))
                .put(INTER.name(), placement(-1, 50, false)));

        assertFalse("the billing stand-in answers unpaid", SubscriptionManager.isPro(app));
        assertTrue(Videoly_RevenueAd.checkAdBaseOnConfig(app, INTER));
        assertFalse("isblock switches the placement off", Videoly_RevenueAd.checkAdBaseOnConfig(app, AdPlacement.INTERSTITIAL_RENDERACTIVITY));
        // The render save action is disabled and the main download action is not, matching the two
        // placements' isblock values.
        assertTrue(AdManager.isActionDisabled(AdAction.INTERSTITIAL_RENDERACTIVITY_T8_SAVE_VIDEO));
        assertFalse(AdManager.isActionDisabled(AdAction.INTERSTITIAL_MAINACTIVITY_TEMPLATE_PHOTO_FRAGMENT_DOWNLOAD_DONE));

        // Revenue is turned back on right after this check, so the premium case below is decided
        // by the paid state alone.
        Videoly_LASPrefbs.getInstance(app).setIsRevenewAd(false);
        assertFalse("revenue ads off refuses every placement", Videoly_RevenueAd.checkAdBaseOnConfig(app, INTER));
        Videoly_LASPrefbs.getInstance(app).setIsRevenewAd(true);

        // test-only: the user has paid
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isLyPro", true).commit();
        assertFalse("a premium user sees no ad", Videoly_RevenueAd.checkAdBaseOnConfig(app, INTER));
    }

    @Test
    public void unreadablePlacementJsonTurnsRevenueAdsOff() {
        // Text that is not JSON cannot be parsed, and setUnitIdParsing reacts by storing the
        // revenue flag as false; every placement is then refused.
        Videoly_LASPrefbs.getInstance(app).setAdPlacementJson("not json");
        MyApp.getInstance().adConfig = null;
        Videoly_RevenueAd.setUnitIdParsing();
        assertFalse(Videoly_LASPrefbs.getInstance(app).getIsRevenewAd());
        assertFalse(Videoly_RevenueAd.checkAdBaseOnConfig(app, INTER));
    }
}
