/*
 * Robolectric tests that drive the invitation, calendar, print, game centre and main-screen jobs
 * against a local content server process. Before each test the server starts and the app comes
 * from laterStart; after each test the server is closed. Each test seeds the server by writing
 * JSON under target/server-data, or changes the static RemoteDefaults.DEFAULTS map. It then builds
 * activities and polls view state with waitFor. It checks views, toasts, started intents,
 * scheduled alarms and posted notifications. The screen helpers come from the static import of
 * start.Screens, and the private helpers here build event JSON, date strings, fragment lookups and
 * touch events.
 */
package video.videoly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.*;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.audio.res.RemoteDefaults;
import app.res.ResourceIds;
import com.galvorix.CalendarActivity;
import com.galvorix.agendacalendarview.ReadEventData;
import com.galvorix.agendacalendarview.models.BaseCalendarEvent;
import com.solririo.gamezone.activity.PlayGamesActivity;
import com.soltazo.VideoSelection.VideoCropActivity;
import com.soltazo.VideoSelection.VideoPreviewActivity;
import start.ContentServerProcess;
import video.videoly.activity.MainActivity;
import video.videoly.activity.WebViewActivity;
import video.videoly.homingos.InfoPrintVideoActivity;
import video.videoly.homingos.PrintVideoActivity;
import video.videoly.inapp.InAppPurchaseActivity;
import video.videoly.invitation.activity.Activityfaq;
import video.videoly.invitation.activity.InvitationTemplateDetailActivity;

/** The invitation, calendar, print and game jobs, each from the app's start (a second start). */
@RunWith(RobolectricTestRunner.class)
public class InviteJobsTest {

    /**
     * The running content server. stopServer closes whatever this holds, so a test that closes it
     * must store a freshly started one here before it ends.
     */
    private ContentServerProcess server;
    /**
     * The Application from laterStart, used as the context for intents, app files and system
     * services in every test.
     */
    private Application app;

    /**
     * The server starts before laterStart runs, once for each test.
     */
    @Before
    public void startServer() throws Exception {
        server = ContentServerProcess.start();
        app = laterStart();
    }

    /**
     * Runs after every test, including failed ones, so each test starts with its own server.
     */
    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /**
     * Returns an empty array when the read fails, for example while the file does not exist yet. A
     * waitFor poll then sees no match instead of an exception.
     */
    private static byte[] readAll(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            return new byte[0];
        }
    }

    /**
     * Today's date shifted by the given number of days, in the default time zone, formatted as
     * yyyy-MM-dd with Locale.US digits. Negative values give past days, and adding to DAY_OF_YEAR
     * rolls over month and year ends. For example, day(3) is three days ahead and day(-2) is two
     * days back.
     */
    private static String day(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, daysFromToday);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /** The server's calendar for this run: dates around today, as the server's data would hold them. */
    private static void serveEvents(String... idTitleDate) throws Exception {
        // The arguments are read in triples of id, title and date, and each triple becomes one
        // JSON object with an empty Description and Image and SearchCode "party". Values go in
        // unescaped, so they must not hold quotes. A count that is not a multiple of three runs
        // past the array and throws. With no arguments the file holds just "[]".
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < idTitleDate.length; i += 3) {
            if (i > 0) json.append(',');
            json.append("{\"Id\":\"").append(idTitleDate[i]).append("\",\"Title\":\"").append(idTitleDate[i + 1])
                    .append("\",\"Date\":\"").append(idTitleDate[i + 2]).append("\",\"Description\":\"\",\"Image\":\"\",\"SearchCode\":\"party\"}");
        }
        // Overwrites events.json under the working directory's target/server-data, the same folder
        // the other tests' seed files use.
        Files.write(Paths.get("target/server-data/events.json"), json.append(']').toString().getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void calendarListsTheServersComingEventsOfTheMonth() throws Exception {
        startMain(app, null);
        // Three events: one three days ahead, one two days past and one seventy days ahead. Only
        // the first is expected in the list.
        serveEvents("4", "Garden Party", day(3), "5", "Old Fair", day(-2), "6", "Far Festival", day(70));
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, new Intent(app, CalendarActivity.class)).setup().get();
        // The progress bar going to GONE is what marks the server's events as loaded.
        waitFor("the server's events", () -> calendar.findViewById(R.id.prgressBar).getVisibility() == View.GONE);
        // Lays out the agenda so its rows exist for the shows check below.
        layout(calendar);
        StringBuilder titles = new StringBuilder();
        // ReadEventData.eventList is a static list the calendar fills. Each title is followed by
        // ';', so "Garden Party;" matches that whole title.
        for (BaseCalendarEvent e : ReadEventData.eventList) titles.append(e.getTitle()).append(';');
        assertTrue(titles.toString(), titles.toString().contains("Garden Party;"));
        assertFalse("a past day is not listed", titles.toString().contains("Old Fair"));
        assertFalse("the server sends only the window's events", titles.toString().contains("Far Festival"));
        assertTrue("the agenda shows the event", shows(calendar.getWindow().getDecorView(), "Garden Party"));
    }

    @Test
    public void invitationFromANotificationShowsItsPagesAndPricesTheCheckout() throws Exception {
        // The same extras a notification tap would carry: type "video", ResURL "t13" and Type
        // "12". Given to startMain, they lead the main screen to start the invitation detail
        // screen.
        Intent tap = new Intent().putExtra("type", "video").putExtra("ResURL", "t13").putExtra("Type", "12");
        MainActivity main = startMain(app, tap);
        // waitForStart gives back the intent main started, so building the detail screen with it
        // keeps those extras.
        Intent open = waitForStart(main, InvitationTemplateDetailActivity.class);
        InvitationTemplateDetailActivity invite = Robolectric.buildActivity(InvitationTemplateDetailActivity.class, open).setup().get();
        ViewPager2 pages = invite.findViewById(ResourceIds.detail_view_pager);
        waitFor("the invitation's pages", () -> pages.getAdapter() != null);
        // The template is expected to have three pages.
        assertEquals(3, pages.getAdapter().getItemCount());
        waitFor("the template layout", () -> invite.findViewById(ResourceIds.template_layout).getVisibility() == View.VISIBLE);
        // Lays out the screen so the add-on list below has child views to tick.
        layout(invite);

        // Continue opens the checkout panel, and the total is computed from the add-ons ticked at
        // that moment.
        invite.findViewById(ResourceIds.continue_button).performClick();
        assertEquals(View.VISIBLE, invite.findViewById(ResourceIds.checkout_layout).getVisibility());
        // 499 for the invitation and the 200 of the video add-on, which is on by default.
        TextView total = invite.findViewById(ResourceIds.total_price_text);
        // 499 + 200 = 699, which the total shows with one decimal as "₹699.0".
        assertEquals("₹699.0", total.getText().toString());
        layout(invite);
        RecyclerView addons = invite.findViewById(ResourceIds.addon_list);
        // Express delivery has no price in the template (-1): the app data's addon_prices give it 99.
        ((android.widget.CheckBox) addons.getChildAt(2)).setChecked(true);
        // The total updates on each tick, with no further click.
        assertEquals("₹798.0", total.getText().toString());
        ((android.widget.CheckBox) addons.getChildAt(1)).setChecked(false);
        assertEquals("₹598.0", total.getText().toString());
        // Child 0, the invitation itself, is disabled so it stays in the order.
        assertFalse("the invitation itself cannot be left out", addons.getChildAt(0).isEnabled());

        // The help row opens the FAQ screen, whose web view should load the page served by the
        // local server on port 8765.
        invite.findViewById(ResourceIds.help_layout).performClick();
        Intent faq = waitForStart(invite, Activityfaq.class);
        Activityfaq help = Robolectric.buildActivity(Activityfaq.class, faq).setup().get();
        assertFalse(help.isFinishing());
        assertEquals("http://127.0.0.1:8765/files/invitation/faq.html",
                shadowOf((android.webkit.WebView) help.findViewById(ResourceIds.webView)).getLastLoadedUrl());
    }

    /** An invitation template without add-ons: order now opens the order link with its name and price. */
    @Test
    public void orderNowOfAnInvitationWithoutAddOnsOpensTheOrderLink() throws Exception {
        // Empties the template's add-on list in the served templates file.
        java.nio.file.Path templates = Paths.get("target/server-data/templates.json");
        String json = new String(Files.readAllBytes(templates), StandardCharsets.UTF_8);
        // The key is searched with escaped quotes, \"addons\":[, so the templates JSON holds it
        // inside a string. The search needs that exact text; if it is not found, indexOf gives -1
        // and the substring below throws.
        int addons = json.indexOf("\\\"addons\\\":[");
        // Keeps everything before the key, writes an empty array, then skips to just past the
        // first ']' after the key. This needs that first ']' to be the one that closes the add-on
        // array.
        Files.write(templates, (json.substring(0, addons) + "\\\"addons\\\":[]" + json.substring(json.indexOf(']', addons) + 1)).getBytes(StandardCharsets.UTF_8));
        String settings = (String) RemoteDefaults.DEFAULTS.get("remote_settings");
        // replaceFirst takes a regex, so "\\{" matches the first '{' of the settings JSON. The
        // order_now_setting object is inserted as that object's first member, keeping the rest of
        // the settings as they were.
        RemoteDefaults.DEFAULTS.put("remote_settings", settings.replaceFirst("\\{", "{\"order_now_setting\": {\"action_url\": \"https://wa.me/910000000000?text=\"},"));
        // The try/finally puts the settings back even when an assertion fails, since DEFAULTS is
        // static and seen by later tests.
        try {
            Intent tap = new Intent().putExtra("type", "video").putExtra("ResURL", "t13").putExtra("Type", "12");
            MainActivity main = startMain(app, tap);
            InvitationTemplateDetailActivity invite = Robolectric.buildActivity(InvitationTemplateDetailActivity.class,
                    waitForStart(main, InvitationTemplateDetailActivity.class)).setup().get();
            waitFor("the template layout", () -> invite.findViewById(ResourceIds.template_layout).getVisibility() == View.VISIBLE);
            invite.findViewById(ResourceIds.continue_button).performClick();
            // With no add-ons the total is the bare 499, shown here as "₹499" without a decimal.
            assertEquals("₹499", ((TextView) invite.findViewById(ResourceIds.total_price_text)).getText().toString());

            invite.findViewById(ResourceIds.order_now_layout).performClick();
            // nextStarted hands out the screen's started intents one at a time and gives null once
            // none are left. The loop skips everything that is not ACTION_VIEW, so a missing link
            // ends in null and fails the assertion below.
            Intent order = nextStarted(invite);
            while (order != null && !Intent.ACTION_VIEW.equals(order.getAction())) order = nextStarted(invite);
            assertNotNull("the order link opens", order);
            String link = order.getDataString();
            assertTrue(link, link.startsWith("https://wa.me/910000000000?text="));
            // The link text is URL-encoded, so it is decoded before looking for the template name.
            assertTrue(link, android.net.Uri.decode(link).contains("Wedding Invitation"));
        } finally {
            RemoteDefaults.DEFAULTS.put("remote_settings", settings);
        }
    }

    @Test
    public void printOrderShowsTheOfferAndTheUploadIsRefused() throws Exception {
        startMain(app, null);
        // A 16-byte file of zeros in the app's files folder; the print screen is given only its
        // path.
        File video = new File(app.getFilesDir(), "my-video.mp4");
        Files.write(video.toPath(), new byte[16]);
        Intent intent = new Intent(app, PrintVideoActivity.class).putExtra("filepath", video.getAbsolutePath());
        PrintVideoActivity print = Robolectric.buildActivity(PrintVideoActivity.class, intent).setup().get();
        // The bottom bar becomes visible once the print offer has arrived from the server.
        waitFor("the print offer", () -> print.findViewById(R.id.ll_bottom_bar).getVisibility() == View.VISIBLE);
        assertEquals("Your video", ((TextView) print.findViewById(R.id.title1)).getText().toString());
        // These two texts come from the server's print data.
        assertEquals("Screen: 4.3 inch", ((TextView) print.findViewById(R.id.txt_specs_detail_1)).getText().toString());

        print.findViewById(R.id.btn_printvideo).performClick();
        // The refusal arrives as a toast after an asynchronous request, so the test polls the
        // latest toast text rather than reading it once.
        waitFor("the print service's refusal", () -> "The print service is not available.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(print.isFinishing());
    }

    @Test
    public void gameCenterListsTheServersGamesAndATapPlaysTheGame() throws Exception {
        PlayGamesActivity games = openGameCenter();
        RecyclerView rows = games.findViewById(R.id.recyclerview);
        // The server sends three rows, and one of them is titled "New Games".
        assertEquals(3, rows.getAdapter().getItemCount());
        assertTrue(shows(rows, "New Games"));
        RecyclerView newGames = null;
        // Each row is a view holding its own horizontal RecyclerView, id recyclerView, unlike the
        // outer recyclerview. The loop stops at the first row showing "New Games".
        for (int i = 0; i < rows.getChildCount() && newGames == null; i++) {
            if (shows(rows.getChildAt(i), "New Games")) newGames = rows.getChildAt(i).findViewById(R.id.recyclerView);
        }
        assertNotNull(newGames);
        View cricket = newGames.getChildAt(0);
        assertEquals("Cricket", ((TextView) cricket.findViewById(R.id.txtName)).getText().toString());
        cricket.performClick();
        Intent play = waitForStart(games, WebViewActivity.class);
        // The game plays in the generic web view screen, with the page URL and the game id g3
        // passed as extras.
        assertEquals("http://127.0.0.1:8765/files/games/play.html", play.getStringExtra("url"));
        assertEquals("g3", play.getStringExtra("gameId"));

        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, play).setup().get();
        android.webkit.WebView page = screen.findViewById(ResourceIds.webView);
        waitFor("the game's page", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("http://127.0.0.1:8765/files/games/play.html", shadowOf(page).getLastLoadedUrl());
        File counts = new File("target/server-data/game_counts.json");
        // The server records plays in game_counts.json. The poll reads it until the id "g3"
        // appears, and readAll keeps a missing file from throwing.
        waitFor("the play counted", () -> counts.exists() && new String(readAll(counts), StandardCharsets.UTF_8).contains("\"g3\""));
    }

    /** After a game is played, a video tool still opens: the ad manager the games share hands the close to the tool's screen, not to the game list. */
    @Test
    public void aVideoToolUsedAfterAGameStillOpens() throws Exception {
        PlayGamesActivity games = openGameCenter();
        RecyclerView rows = games.findViewById(R.id.recyclerview);
        // Taps the first game of the "New Games" row, as the earlier test does, so a game has been
        // opened before the video tool is used.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shows(rows.getChildAt(i), "New Games")) ((RecyclerView) rows.getChildAt(i).findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        }
        waitForStart(games, WebViewActivity.class);

        // The preview screen needs the three media read permissions granted before it is built.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_AUDIO, android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO);
        File video = new File(app.getFilesDir(), "my-video.mp4");
        Files.write(video.toPath(), new byte[16]);
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class,
                new Intent(app, VideoPreviewActivity.class).putExtra("imageUri", video.getPath()).putExtra("isfrom", false)).setup().get();
        preview.findViewById(ResourceIds.btnCrop).performClick();
        Intent tool = waitForStart(preview, VideoCropActivity.class);
        // The crop tool is started with ModuleId 1 and the same path, which shows the click
        // reached the tool and not the game list.
        assertEquals(1, tool.getIntExtra("ModuleId", 0));
        assertEquals(video.getPath(), tool.getStringExtra("path"));
    }

    @Test
    public void calendarAddsTheUsersEventAndRefusesOneWithoutAName() throws Exception {
        startMain(app, null);
        // An empty event list, so the only event listed later is the one the user adds.
        serveEvents();
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, new Intent(app, CalendarActivity.class)).setup().get();
        waitFor("the server's events", () -> calendar.findViewById(R.id.prgressBar).getVisibility() == View.GONE);
        calendar.findViewById(R.id.img_add_cal_event).performClick();
        // The add button opens a dialog, which ShadowDialog reports as the latest one.
        android.app.Dialog add = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Submitting with no name and no date is refused with a toast, and the dialog stays open.
        add.findViewById(R.id.id_iv_submit).performClick();
        assertEquals("Please enter the name and the date", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());

        ((TextView) add.findViewById(R.id.id_et_name)).setText("Riya");
        // Tapping the date field opens a DatePickerDialog, which becomes the latest dialog.
        add.findViewById(R.id.id_et_date).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        // Sets today's date and presses the positive button directly through onClick, as a tap on
        // OK would.
        picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        picker.onClick(picker, android.content.DialogInterface.BUTTON_POSITIVE);
        add.findViewById(R.id.id_iv_submit).performClick();
        // With both fields filled, submitting closes the dialog.
        assertFalse(add.isShowing());
        layout(calendar);
        StringBuilder titles = new StringBuilder();
        for (BaseCalendarEvent e : ReadEventData.eventList) titles.append(e.getTitle()).append(';');
        // An exact match, so the list holds only the user's event.
        assertEquals("Riya;", titles.toString());
        assertTrue(shows(calendar.getWindow().getDecorView(), "Riya"));
    }

    /** A reply with one step, or a null second step, and no specs: both print screens hide those and still show the rest. */
    @Test
    public void printScreensShowAReplyWithOneStepOrANullSecondAndNoSpecs() throws Exception {
        startMain(app, null);
        File video = new File(app.getFilesDir(), "my-video.mp4");
        Files.write(video.toPath(), new byte[16]);
        // Two server replies: one holding a single step, and one whose second step is JSON null.
        // Neither has specs.
        for (String items : new String[]{"{\"title\":\"Upload\"}", "{\"title\":\"Upload\"},null"}) {
            // print.json is rewritten for each reply, with code given as the string "200", a
            // title, a how-to-use title, the steps and an offer price of 999.
            Files.write(Paths.get("target/server-data/print.json"), ("{\"code\":\"200\",\"data\":{\"title\":\"Print\",\"howToUseTitle\":\"How it works\","
                    + "\"contentItems\":[" + items + "],\"offerPrice\":\"999\"}}").getBytes(StandardCharsets.UTF_8));
            PrintVideoActivity print = Robolectric.buildActivity(PrintVideoActivity.class,
                    new Intent(app, PrintVideoActivity.class).putExtra("filepath", video.getAbsolutePath())).setup().get();
            waitFor("the print offer", () -> print.findViewById(R.id.ll_bottom_bar).getVisibility() == View.VISIBLE);
            // The offer price shows with the rupee sign and no decimal.
            assertEquals("₹999", ((TextView) print.findViewById(R.id.txt_offerprice)).getText().toString());
            // The how-to-use screen is built with no extras and reads its content from the same
            // reply; its title2 text is the marker that it has loaded.
            InfoPrintVideoActivity info = Robolectric.buildActivity(InfoPrintVideoActivity.class, new Intent(app, InfoPrintVideoActivity.class)).setup().get();
            waitFor("the how-to-use content", () -> "How it works".equals(((TextView) info.findViewById(R.id.title2)).getText().toString()));
            for (Activity screen : new Activity[]{print, info}) {
                assertFalse(screen.isFinishing());
                // isShown is false when the view or any parent is not visible, so these checks
                // cover hidden containers too.
                assertTrue(screen.findViewById(R.id.txt_step1_title).isShown());
                assertFalse(screen.findViewById(R.id.txt_step2_title).isShown());
                assertFalse(screen.findViewById(R.id.txt_specs_detail_1).isShown());
                // The privacy line is still filled when steps and specs are missing.
                assertTrue(((TextView) screen.findViewById(R.id.txt_privacy)).getText().toString().contains("Privacy Policy"));
            }
        }
    }

    @Test
    public void printRefusesWithoutTheVideo() throws Exception {
        startMain(app, null);
        // With no filepath extra the screen shows a toast and finishes right away.
        PrintVideoActivity none = Robolectric.buildActivity(PrintVideoActivity.class, new Intent(app, PrintVideoActivity.class)).setup().get();
        assertEquals("upload video not found", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());

        // A real file, so the offer loads first. It is deleted afterwards, so only the print click
        // finds the path missing.
        File video = new File(app.getFilesDir(), "gone.mp4");
        Files.write(video.toPath(), new byte[16]);
        PrintVideoActivity print = Robolectric.buildActivity(PrintVideoActivity.class,
                new Intent(app, PrintVideoActivity.class).putExtra("filepath", video.getAbsolutePath())).setup().get();
        waitFor("the print offer", () -> print.findViewById(R.id.ll_bottom_bar).getVisibility() == View.VISIBLE);
        assertTrue(video.delete());
        print.findViewById(R.id.btn_printvideo).performClick();
        assertEquals("File not found", ShadowToast.getTextOfLatestToast());
    }

    /** With the print service unreachable the print screen says so and closes, instead of staying empty. */
    @Test
    public void printClosesWithAMessageWhenTheServerIsDown() throws Exception {
        startMain(app, null);
        File video = new File(app.getFilesDir(), "my-video.mp4");
        Files.write(video.toPath(), new byte[16]);
        // The server is closed before the print screen is built, so its request has nothing to
        // reach.
        server.close();
        PrintVideoActivity print = Robolectric.buildActivity(PrintVideoActivity.class,
                new Intent(app, PrintVideoActivity.class).putExtra("filepath", video.getAbsolutePath())).setup().get();
        // The screen finishing is the signal; the toast text is checked after it.
        waitFor("the print screen to close", print::isFinishing);
        assertEquals("Server not responding", ShadowToast.getTextOfLatestToast());
        // Starts a new server so stopServer has one to close.
        server = ContentServerProcess.start();
    }

    @Test
    public void seeAllListsTheRowsGamesAndALockedGameAsksToUnlock() throws Exception {
        PlayGamesActivity games = openGameCenter();
        RecyclerView rows = games.findViewById(R.id.recyclerview);
        // The see-all button of the first row opens the screen with all of that row's games.
        rows.getChildAt(0).findViewById(R.id.iv_see_all).performClick();
        Intent all = waitForStart(games, com.solririo.gamezone.activity.MoreGamesActivity.class);
        Activity more = Robolectric.buildActivity(com.solririo.gamezone.activity.MoreGamesActivity.class, all).setup().get();
        layout(more);
        RecyclerView grid = more.findViewById(R.id.recyclerview);
        // That row has two games, and the second, Racing, shows the lock overlay (ll_unloack)
        // while the first does not.
        assertEquals(2, grid.getAdapter().getItemCount());
        View racing = grid.getChildAt(1);
        assertEquals("Racing", ((TextView) racing.findViewById(R.id.txtName)).getText().toString());
        assertEquals(View.VISIBLE, racing.findViewById(R.id.ll_unloack).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.ll_unloack).getVisibility());

        // Tapping a locked game shows the unlock dialog instead of playing.
        racing.performClick();
        android.app.Dialog unlock = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Get Unlimited Games", ((TextView) unlock.findViewById(R.id.tvTitle)).getText().toString());
        // Drains every intent the more-games screen has started and fails if any of them targets
        // the web view screen.
        for (Intent next = nextStarted(more); next != null; next = nextStarted(more)) {
            assertFalse("a locked game does not open", next.getComponent() != null && WebViewActivity.class.getName().equals(next.getComponent().getClassName()));
        }
        // The unlimited button leads to the in-app purchase screen.
        unlock.findViewById(R.id.rel_button_unlimited).performClick();
        waitForStart(more, InAppPurchaseActivity.class);
    }

    @Test
    public void gameCenterShowsItsEmptyPageWhenTheServerIsDown() throws Exception {
        MainActivity main = startMain(app, null);
        // The main screen starts with the server up, and the server is closed only before the game
        // centre opens.
        server.close();
        PlayGamesActivity games = Robolectric.buildActivity(PlayGamesActivity.class, new Intent(main, PlayGamesActivity.class)).setup().get();
        waitFor("the empty page", () -> games.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
        // Once the empty page is visible, the loading view must be hidden too.
        assertEquals(View.GONE, games.findViewById(R.id.layoutLoading).getVisibility());
        // Starts a new server so stopServer has one to close.
        server = ContentServerProcess.start();
    }

    @Test
    public void gameCenterShowsARowOfAnotherTypeAsAList() throws Exception {
        PlayGamesActivity games = openGameCenter();
        RecyclerView rows = games.findViewById(R.id.recyclerview);
        // A row of another layout type still shows its title and its game by name.
        assertTrue(shows(rows, "Arcade"));
        assertTrue(shows(rows, "Snake"));
    }

    /** The game centre, opened from the main screen, once its rows have come and are laid out. */
    private PlayGamesActivity openGameCenter() throws Exception {
        MainActivity main = startMain(app, null);
        PlayGamesActivity games = Robolectric.buildActivity(PlayGamesActivity.class, new Intent(main, PlayGamesActivity.class)).setup().get();
        RecyclerView rows = games.findViewById(R.id.recyclerview);
        // The adapter is set once the rows arrive. The layout that follows creates the child views
        // that callers reach with getChildAt.
        waitFor("the games", () -> rows.getAdapter() != null);
        layout(games);
        return games;
    }

    /** The main screen's page 2 once its fragment has a view (the pager makes it when the tab is tapped). */
    private static <T extends androidx.fragment.app.Fragment> T page(MainActivity main, int tab, Class<T> type) throws InterruptedException {
        // A one-element array, because the lambda may only capture effectively final locals.
        Object[] found = new Object[1];
        waitFor(type.getSimpleName(), () -> {
            // Clicks the tab on every poll, so a click made before the main screen was ready is
            // repeated.
            main.findViewById(tab).performClick();
            // Scans the fragment manager for an instance of the type that already has a view. If
            // several match, the last one wins.
            for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** The game centre icon on My creations is off by default; the remote settings turn it on, and it opens the game centre. */
    @Test
    public void gameCenterIconShowsWhenTheRemoteSettingsTurnItOn() throws Exception {
        String settings = (String) RemoteDefaults.DEFAULTS.get("remote_settings");
        // A plain text replacement that needs this exact spacing in the defaults. Without a match
        // nothing changes and the icon stays off.
        RemoteDefaults.DEFAULTS.put("remote_settings", settings.replace("\"Is_game_center_show\": false", "\"Is_game_center_show\": true"));
        try {
            MainActivity main = startMain(app, null);
            // The game centre icon sits in the view of the fragment opened by the My creations
            // tab.
            View icon = page(main, R.id.myCreationTab2, video.videoly.fragments.FragmentMyCreation.class).getView().findViewById(R.id.img_GameCenter);
            assertEquals(View.VISIBLE, icon.getVisibility());
            icon.performClick();
            waitForStart(main, PlayGamesActivity.class);
        } finally {
            RemoteDefaults.DEFAULTS.put("remote_settings", settings);
        }
    }

    /** The remote switch (off by default) puts the invitation page, with the feed's invitation templates, in My creations' place on the main screen. */
    @Test
    public void remoteSwitchPutsTheInvitationPageOnTheMainScreen() throws Exception {
        // Turns the switch on by adding the key. It is removed in the finally, so the test leaves
        // the key absent.
        RemoteDefaults.DEFAULTS.put("pref_custom_exit_dialog_enable", true);
        try {
            MainActivity main = startMain(app, null);
            // With the switch on, the My creations tab is hidden and the invitation fragment opens
            // from photoTab2.
            assertEquals(View.GONE, main.findViewById(R.id.myCreationTab2).getVisibility());
            View invitations = page(main, R.id.photoTab2, app.categories.InvitationFragment.class).getView();
            waitFor("the invitation template", () -> {
                // Lays out on every poll so the list binds the templates as they arrive from the
                // feed.
                layout(main);
                return shows(invitations, "Wedding Invitation");
            });
        } finally {
            RemoteDefaults.DEFAULTS.remove("pref_custom_exit_dialog_enable");
        }
    }

    /** Reading the events sets the reminder of the nearest coming one; the alarm posts it on a channel, and a tap opens its search. */
    @Test
    public void calendarRemindsOfTheNearestComingEventAndOpensItsSearch() throws Exception {
        startMain(app, null);
        // Events at nine days ahead, two days back and three days ahead. The nearest coming one is
        // Tea Day, even though it is listed last.
        serveEvents("4", "Garden Party", day(9), "5", "Old Fair", day(-2), "6", "Tea Day", day(3));
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, new Intent(app, CalendarActivity.class)).setup().get();
        waitFor("the server's events", () -> calendar.findViewById(R.id.prgressBar).getVisibility() == View.GONE);
        android.app.PendingIntent alarm = null;
        long at = 0;
        // Looks through all scheduled alarms for those aimed at AlarmReceiver, keeping the last
        // one found and its trigger time.
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm a : shadowOf(app.getSystemService(android.app.AlarmManager.class)).getScheduledAlarms()) {
            Intent fired = shadowOf(a.operation).getSavedIntent();
            if (video.videoly.reciver.AlarmReceiver.class.getName().equals(fired.getComponent().getClassName())) {
                alarm = a.operation;
                at = a.getTriggerAtMs();
            }
        }
        assertNotNull("an alarm for the reminder", alarm);
        // The reminder is set for the start of Tea Day's date, parsed in the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day(3)).getTime(), at);

        // Calls the receiver directly with the alarm's saved intent, as the alarm would when it
        // fires.
        new video.videoly.reciver.AlarmReceiver().onReceive(app, shadowOf(alarm).getSavedIntent());
        android.app.NotificationManager manager = app.getSystemService(android.app.NotificationManager.class);
        android.app.Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Tea Day", shown.extras.getString(android.app.Notification.EXTRA_TITLE));
        // The notification's channel must exist in the NotificationManager.
        assertNotNull("posted on a channel the app made", manager.getNotificationChannel(String.valueOf(shown.getChannelId())));
        // The content intent may hold a back stack; its last intent is the screen the tap opens,
        // here the search with key "party" from the event's SearchCode.
        Intent[] tap = shadowOf(shown.contentIntent).getSavedIntents();
        assertEquals(video.videoly.activity.SearchActivity.class.getName(), tap[tap.length - 1].getComponent().getClassName());
        assertEquals("party", tap[tap.length - 1].getStringExtra("key"));
    }

    /** A second reminder while the first is still shown: a tap on the first opens its own event's search. */
    @Test
    public void eachReminderOpensTheSearchOfItsOwnEvent() throws Exception {
        startMain(app, null);
        // Two runs, each serving one event three days ahead under a different title. Each run
        // fires the receiver for every AlarmReceiver alarm scheduled at that point.
        for (String title : new String[]{"Tea Day", "Garden Party"}) {
            serveEvents("6", title, day(3));
            CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, new Intent(app, CalendarActivity.class)).setup().get();
            waitFor("the server's events", () -> calendar.findViewById(R.id.prgressBar).getVisibility() == View.GONE);
            for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm a : shadowOf(app.getSystemService(android.app.AlarmManager.class)).getScheduledAlarms()) {
                Intent fired = shadowOf(a.operation).getSavedIntent();
                if (video.videoly.reciver.AlarmReceiver.class.getName().equals(fired.getComponent().getClassName())) {
                    new video.videoly.reciver.AlarmReceiver().onReceive(app, fired);
                }
            }
        }
        java.util.List<android.app.Notification> shown = shadowOf(app.getSystemService(android.app.NotificationManager.class)).getAllNotifications();
        // Both reminders stay posted side by side.
        assertEquals(2, shown.size());
        for (android.app.Notification n : shown) {
            Intent[] tap = shadowOf(n.contentIntent).getSavedIntents();
            // Each notification's last tap intent must carry its own notification's title as
            // titleofSearch.
            assertEquals(n.extras.getString(android.app.Notification.EXTRA_TITLE), tap[tap.length - 1].getStringExtra("titleofSearch"));
        }
    }

    /** Pinched in, the first finger lifted: the image follows the finger still down, by its own move only. */
    @Test
    public void invitationPreviewZoomedFollowsTheFingerLeftAfterAPinch() throws Exception {
        Intent tap = new Intent().putExtra("type", "video").putExtra("ResURL", "t13").putExtra("Type", "12");
        MainActivity main = startMain(app, tap);
        Intent open = waitForStart(main, InvitationTemplateDetailActivity.class);
        InvitationTemplateDetailActivity invite = Robolectric.buildActivity(InvitationTemplateDetailActivity.class, open).setup().get();
        ViewPager2 pages = invite.findViewById(ResourceIds.detail_view_pager);
        waitFor("the invitation's pages", () -> {
            layout(invite);
            return pages.findViewById(ResourceIds.thumbnail) != null;
        });
        // Tapping the page's thumbnail opens the zoomable preview.
        pages.findViewById(ResourceIds.thumbnail).performClick();
        ImageView preview = invite.findViewById(ResourceIds.zoom_image_view);
        waitFor("the preview picture", () -> preview.getDrawable() != null);
        layout(invite);
        float[] fitted = new float[9];
        // The image matrix after fitting, the base for the zoom check.
        preview.getImageMatrix().getValues(fitted);

        long t = SystemClock.uptimeMillis();
        // Pointer ids 0 and 1 stay with the same fingers for the whole gesture.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[0].id = 0;
        ids[1].id = 1;
        // Finger 0 goes down at (400, 600).
        touch(preview, t, MotionEvent.ACTION_DOWN, ids, 1, 400, 600);
        // Finger 1 goes down at (600, 800). Its index, 1, is packed into the action with
        // ACTION_POINTER_INDEX_SHIFT.
        touch(preview, t += 20, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), ids, 2, 400, 600, 600, 800);
        // Ten moves of 20 px each, with the fingers moving apart along the diagonal. Finger 0 ends
        // at (200, 400) and finger 1 at (800, 1000), so their gap grows from about 283 px to about
        // 849 px, three times wider.
        for (int step = 1; step <= 10; step++) {
            touch(preview, t += 20, MotionEvent.ACTION_MOVE, ids, 2, 400 - 20 * step, 600 - 20 * step, 600 + 20 * step, 800 + 20 * step);
        }
        // ACTION_POINTER_UP with no index shift means index 0, so finger 0 lifts and finger 1
        // stays down at (800, 1000).
        touch(preview, t += 20, MotionEvent.ACTION_POINTER_UP, ids, 2, 200, 400, 800, 1000);
        float[] before = new float[9];
        preview.getImageMatrix().getValues(before);
        // After a threefold spread, the scale must exceed 1.5 times the fitted scale.
        assertTrue("the pinch zoomed in", before[Matrix.MSCALE_X] > 1.5f * fitted[Matrix.MSCALE_X]);
        // Only finger 1 is left, now at index 0, and it moves from (800, 1000) to (810, 1010).
        touch(preview, t += 20, MotionEvent.ACTION_MOVE, new MotionEvent.PointerProperties[] {ids[1]}, 1, 810, 1010);
        float[] after = new float[9];
        preview.getImageMatrix().getValues(after);
        // The translation must change by that finger's own 10 px, within 0.5, on both axes.
        assertEquals(10f, after[Matrix.MTRANS_X] - before[Matrix.MTRANS_X], 0.5f);
        assertEquals(10f, after[Matrix.MTRANS_Y] - before[Matrix.MTRANS_Y], 0.5f);
    }

    /** The phone turned on an invitation's video page: continue still pauses the page's video behind the checkout. */
    @Test
    public void invitationMadeAgainPausesItsVideoPageForTheCheckout() throws Exception {
        Intent tap = new Intent().putExtra("type", "video").putExtra("ResURL", "t13").putExtra("Type", "12");
        MainActivity main = startMain(app, tap);
        Intent open = waitForStart(main, InvitationTemplateDetailActivity.class);
        org.robolectric.android.controller.ActivityController<InvitationTemplateDetailActivity> shown =
                Robolectric.buildActivity(InvitationTemplateDetailActivity.class, open).setup();
        waitFor("the invitation's pages", () -> {
            layout(shown.get());
            return shown.get().findViewById(ResourceIds.detail_view_pager).findViewById(ResourceIds.thumbnail) != null;
        });
        InvitationTemplateDetailActivity invite = madeAgain(shown); // the phone turns: Android makes the screen again
        ViewPager2 pages = invite.findViewById(ResourceIds.detail_view_pager);
        waitFor("the template layout", () -> invite.findViewById(ResourceIds.template_layout).getVisibility() == View.VISIBLE);
        // Jumps to page 2, the video page, without a scroll animation.
        pages.setCurrentItem(2, false);
        layout(invite);
        // The ViewPager2's first child is its inner RecyclerView, whose holder at position 2 holds
        // the page's VideoView.
        android.widget.VideoView video = ((RecyclerView) pages.getChildAt(0)).findViewHolderForAdapterPosition(2).itemView.findViewById(ResourceIds.videoView);
        assertTrue("the video page plays", video.isPlaying());
        invite.findViewById(ResourceIds.continue_button).performClick();
        assertEquals(View.VISIBLE, invite.findViewById(ResourceIds.checkout_layout).getVisibility());
        // The same VideoView is checked before and after continue, so the pause is seen on the
        // live page.
        assertFalse("the video is paused behind the checkout", video.isPlaying());
    }

    /** One touch event on the view, with count pointers at the given x, y pairs. */
    private static void touch(View view, long time, int action, MotionEvent.PointerProperties[] ids, int count, float... xy) {
        // Needs at least count entries in ids and 2 * count values in xy. Each pointer gets
        // pressure and size 1.
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
            at[i].pressure = 1;
            at[i].size = 1;
        }
        // Down time and event time are both the given time. The metadata, button state, device,
        // edge flags, source and flags are 0, with precision 1 on both axes.
        MotionEvent event = MotionEvent.obtain(time, time, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
        // Dispatching goes through the view's own touch handling, as a real touch would.
        view.dispatchTouchEvent(event);
        // The event goes back to the pool after dispatch, so no caller keeps a reference to it.
        event.recycle();
    }
}
