/*
 * Robolectric tests of the home feed. Before each test a content server process is started, the
 * app is started as a later start, the main screen is shown, and the wait lasts until the feed's
 * list has rows, which then stay in the feed field. row finds the first adapter position of a view
 * type and lays it out so that its holder is bound. first takes that row's inner list's first
 * child. tap clears already started screens, clicks, and returns the next started Intent, which
 * opens reduces to its class name. The tests check which row kinds appear, what each tools entry
 * and each row's tap target opens, the tools description, and the wallpaper list's start.
 */
package video.videoly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.Screens.*;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.TreeSet;

import app.preview.HomeFragment;
import feedback.FeedbackDialog;
import start.ContentServerProcess;
import video.videoly.activity.ExtraItemActivity;
import video.videoly.activity.MainActivity;
import video.videoly.activity.SearchActivity;

/** The home feed from the app's start (a later start): the rows the sample feed holds, and the screens a tap on each opens. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    private ContentServerProcess server;
    private Application app;
    private MainActivity main;
    private RecyclerView feed;

    @Before
    public void startAtTheFeed() throws Exception {
        server = ContentServerProcess.start();
        app = laterStart();
        // Each test starts from this main screen with a loaded feed, so the helpers below can rely
        // on main and feed.
        main = startMain(app, null);
        waitFor("the home feed", () -> HomeFragment.current != null && HomeFragment.current.getView() != null
                && ((RecyclerView) HomeFragment.current.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        feed = HomeFragment.current.getView().findViewById(R.id.recycler_view);
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** The feed's row of a view type, scrolled into view and bound. */
    private View row(int viewType) {
        // Scans positions in order, so the first row of that view type is the one returned.
        for (int p = 0; p < feed.getAdapter().getItemCount(); p++) {
            if (feed.getAdapter().getItemViewType(p) != viewType) continue;
            // A holder exists only for positions that have been laid out, so the list scrolls to
            // the row and runs a layout before the lookup.
            feed.scrollToPosition(p);
            layout(main);
            return feed.findViewHolderForAdapterPosition(p).itemView;
        }
        throw new AssertionError("no row of type " + viewType);
    }

    /** The first item of a row's own list. */
    private static View first(View row) {
        // Gives null if the inner list has no laid-out child.
        return ((RecyclerView) row.findViewById(R.id.sectionRecyclerView)).getChildAt(0);
    }

    /** Taps the view and gives the screen that the tap starts. */
    private Intent tap(View view) throws InterruptedException {
        while (nextStarted(main) != null) ;
        // The loop above drains screens started earlier, so the Intent returned is the one this
        // click started.
        view.performClick();
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the Intent that ended the wait.
        waitFor("a screen opened by the tap", () -> (next[0] = nextStarted(main)) != null);
        return next[0];
    }

    private String opens(View view) throws InterruptedException {
        return tap(view).getComponent().getClassName();
    }

    @Test
    public void feedShowsARowOfEachKindWithItsContent() {
        // A sorted set keeps each view type once, in order, for the string comparison below.
        TreeSet<Integer> kinds = new TreeSet<>();
        for (int p = 0; p < feed.getAdapter().getItemCount(); p++) {
            feed.scrollToPosition(p);
            layout(main);
            RecyclerView.ViewHolder row = feed.findViewHolderForAdapterPosition(p);
            kinds.add(row.getItemViewType());
            // The native ad row stays empty: no ad fills here.
            if (row.getItemViewType() != 13) assertTrue("row " + p + " shows its content", row.itemView.getHeight() > 0);
        }
        // Fifteen kinds must appear: types 6 and 9 are absent from the sample feed.
        assertEquals("[0, 1, 2, 3, 4, 5, 7, 8, 10, 11, 12, 13, 14, 15, 16]", kinds.toString());
        // Type 15's cards must be wider than type 5's.
        assertTrue("a big image list has bigger cards", first(row(15)).getWidth() > first(row(5)).getWidth());
    }

    @Test
    public void toolsRowOpensEachNamedScreen() throws Exception {
        RecyclerView tools = row(10).findViewById(R.id.sectionRecyclerView);
        // The first three entries open the same screen, and the order matches the tools row's
        // children.
        String[] screens = {"com.soltazo.VideoSelection.SelectVideoActivity", "com.soltazo.VideoSelection.SelectVideoActivity",
                "com.soltazo.VideoSelection.SelectVideoActivity", "com.solririo.gamezone.activity.PlayGamesActivity",
                "com.galvorix.CalendarActivity", "video.videoly.activity.StatusActivity",
                "video.videoly.activity.NotificationActivity", "video.videoly.homingos.InfoPrintVideoActivity"};
        // Each entry must be on screen as a child, so the child count equals the number of names.
        assertEquals(screens.length, tools.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            Intent open = tap(tools.getChildAt(i));
            assertEquals(screens[i], open.getComponent().getClassName());
            // Each starts on the item's extras alone (status stories on the Photo page item the feed stored).
            Activity screen = Robolectric.buildActivity(Class.forName(screens[i]).asSubclass(Activity.class), open).setup().get();
            assertFalse(screens[i] + " stays open", screen.isFinishing());
        }
    }

    @Test
    public void eachRowOpensItsScreenWithATap() throws Exception {
        String search = SearchActivity.class.getName();
        assertEquals(search, opens(row(0).findViewById(R.id.sectionMore)));
        // The slider's pages sit one level down, in the slider view's first child.
        ViewGroup slides = (ViewGroup) ((ViewGroup) row(1).findViewById(R.id.sliderView)).getChildAt(0);
        View firstSlide = null;
        for (int i = 0; i < slides.getChildCount(); i++) {
            // The first slide is taken as the child tagged with the Integer 0, not simply child 0.
            if (Integer.valueOf(0).equals(slides.getChildAt(i).getTag())) firstSlide = slides.getChildAt(i);
        }
        assertEquals("com.solririo.gamezone.activity.PlayGamesActivity", opens(firstSlide));
        assertEquals(search, opens(first(row(2))));
        assertEquals(search, opens(first(row(3))));
        assertEquals("com.galvorix.CalendarActivity", opens(row(3).findViewById(R.id.sectionFooter)));
        assertEquals("video.videoly.homingos.InfoPrintVideoActivity", opens(first(row(5))));
        assertEquals("video.videoly.activity.ExtraItemActivity", opens(row(7).findViewById(R.id.sectionMore)));
        assertEquals("video.videoly.activity.ExtraItemActivity", opens(row(8).findViewById(R.id.sectionMore)));
        assertEquals(search, opens(row(11).findViewById(R.id.sectionMore)));
        assertEquals("video.videoly.activity.PageTagCategoryWiseActivity", opens(first(row(12))));
        assertEquals("video.videoly.inapp.InAppPurchaseActivity", opens(row(14)));
        assertEquals("com.solririo.gamezone.activity.PlayGamesActivity", opens(first(row(15))));
        assertEquals("com.galvorix.CalendarActivity", opens(row(16).findViewById(R.id.fullScreenImage)));
        // The rating row opens a dialog rather than a screen, so it is checked through the latest
        // dialog.
        row(4).findViewById(R.id.rateGood).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FeedbackDialog);

        // The search screen's own feed: its festival chips search for the festival.
        main.openSearch();
        Intent open = waitForStart(main, SearchActivity.class);
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        layout(screen);
        RecyclerView recent = screen.findViewById(R.id.recentList);
        // Position 1 of the search screen's recent list holds the festival chips.
        View chip = first(recent.findViewHolderForAdapterPosition(1).itemView);
        while (nextStarted(screen) != null) ;
        chip.performClick();
        Intent chipSearch = waitForStart(screen, SearchActivity.class);
        // The chip starts another search screen, passing the festival in the "key" extra.
        assertEquals("diwali", chipSearch.getStringExtra("key"));
    }

    @Test
    public void toolsRowShowsItsDescription() {
        // The tools row is the only one whose subtitle is checked to be shown.
        android.widget.TextView desc = row(10).findViewById(R.id.sectionSubtitle);
        assertEquals(View.VISIBLE, desc.getVisibility());
        assertEquals("More ways to make videos", desc.getText().toString());
    }

    @Test
    public void wallpaperListOpensWithoutASearchCode() throws Exception {
        // As a feed item of type ACTIVITY names the screen: its Extra carries the list and title, no search code.
        Intent open = tap(row(7).findViewById(R.id.sectionMore));
        // Removing the extra leaves the Intent as a feed item of type ACTIVITY would build it, and
        // the screen must still stay open.
        open.removeExtra("extra_item_search_code");
        Activity screen = Robolectric.buildActivity(ExtraItemActivity.class, open).setup().get();
        assertFalse("the wallpaper list stays open", screen.isFinishing());
    }
}
