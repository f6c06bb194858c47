/*
 * Robolectric tests that, for each case, run a content server process, start the app as a later
 * start (not the first run), and then drive the main screen through the home feed, a tag page, the
 * photo tab, search, status stories, saved templates and the category tabs. Waits poll a condition
 * until the screen under test is ready. Fragments are found by scanning the fragment manager, and
 * private listener fields are read with ReflectionHelpers so that a pull-to-refresh or a query
 * submit can be fired directly. The cases share the app's MyApp singleton lists and the stored
 * status data. The status case rewrites the server's homepage.json to feed its own content.
 */
package video.videoly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.*;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

import app.preview.HomeFragment;
import start.ContentServerProcess;
import video.videoly.activity.MainActivity;
import video.videoly.activity.PageTagCategoryWiseActivity;
import video.videoly.activity.SearchActivity;
import video.videoly.activity.StatusActivity;
import video.videoly.activity.TemplateDetailActivity;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/** The browse jobs, each from the app's start (a second start: the first-run screens are behind it). */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    private ContentServerProcess server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        // The server is started before laterStart, so the app's start already has it running.
        server = ContentServerProcess.start();
        app = laterStart();
    }

    @After
    public void stopServer() throws Exception {
        // Closed after each test, whether the test passed or failed, so the next test's server
        // starts fresh.
        server.close();
    }

    /** Lets time pass on the main looper step by step, so that chained delayed posts run too. */
    private static void advance(long millis) {
        // Steps of 100 ms let a runnable that posts another delayed runnable have it run within
        // the same span. Example: 6000 ms gives 60 steps, while 250 ms rounds up to 3 steps, or
        // 300 ms, and zero or a negative value runs no step.
        for (long t = 0; t < millis; t += 100) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * A view of another type makes the cast throw ClassCastException, while a missing id yields
     * null, since Class.cast passes null through.
     */
    private static <T extends View> T find(View root, Class<T> type, int id) {
        View v = root.findViewById(id);
        return type.cast(v);
    }

    @Test
    public void homeFeedListsGroupsOpensDetailAndRefreshes() throws Exception {
        MainActivity main = startMain(app, null);
        // The feed counts as ready only once the current HomeFragment has a view and its list's
        // adapter holds at least one row.
        waitFor("the home feed", () -> HomeFragment.current != null && HomeFragment.current.getView() != null
                && ((RecyclerView) HomeFragment.current.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        View home = HomeFragment.current.getView();
        RecyclerView feed = find(home, RecyclerView.class, R.id.recycler_view);
        // Rows exist as children only after a layout pass, so the child count is checked after it.
        layout(main);
        assertTrue(feed.getChildCount() > 0);

        View template = firstTemplate(feed);
        assertNotNull("a group row lists templates", template);
        template.performClick();
        Intent detail = waitForStart(main, TemplateDetailActivity.class);
        // The detail screen is built from the exact Intent the tap started, and must not finish
        // during setup.
        assertTrue(!Robolectric.buildActivity(TemplateDetailActivity.class, detail).setup().get().isFinishing());

        SwipeRefreshLayout pull = find(home, SwipeRefreshLayout.class, R.id.swipe_refresh);
        // The group list is cleared before the refresh, so getting back the original count shows
        // that the reload refilled it rather than kept the old rows.
        int before = MyApp.getInstance().templateGroup.size();
        MyApp.getInstance().templateGroup.clear();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        // Calling the listener stored in SwipeRefreshLayout's private mListener field stands in
        // for a user's pull, and the refresh must already show as running when onRefresh returns.
        assertTrue(pull.isRefreshing());
        waitFor("the reload", () -> !pull.isRefreshing());
        assertEquals(before, MyApp.getInstance().templateGroup.size());
    }

    @Test
    public void tagPageListsItsTemplatesAndLeavesTheHomeFeed() throws Exception {
        startMain(app, null);
        // More than one group is needed before the count is taken, so that the count is of a
        // loaded feed.
        waitFor("the home feed", () -> MyApp.getInstance().templateGroup.size() > 1);
        int home = MyApp.getInstance().templateGroup.size();
        Intent intent = new Intent(app, PageTagCategoryWiseActivity.class).putExtra("PageTag", "love");
        // The tag is passed in the "PageTag" extra, and the page loads its own groups from it.
        PageTagCategoryWiseActivity page = Robolectric.buildActivity(PageTagCategoryWiseActivity.class, intent).setup().get();
        RecyclerView groups = page.findViewById(R.id.rv_page);
        waitFor("the tag's groups", () -> groups.getAdapter() != null && groups.getAdapter().getItemCount() > 0);
        // A tag page without a cover image moves its header to the end state, then shows the tag.
        assertEquals("love", ((TextView) page.findViewById(R.id.txt_title_both)).getText().toString());
        layout(page);
        assertNotNull("the tag's group lists its templates", firstTemplate(groups));
        // The tag page must keep its groups apart from MyApp's shared templateGroup list, which
        // the home feed fills.
        assertEquals("the home feed keeps its groups", home, MyApp.getInstance().templateGroup.size());
    }

    @Test
    public void photoTabListsPhotoGroups() throws Exception {
        MainActivity main = startMain(app, null);
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.viewPager);
        // A one-slot array lets the lambda hand back the fragment it finds, since captured locals
        // must be effectively final.
        app.preview.PhotoListFragment[] photo = new app.preview.PhotoListFragment[1];
        waitFor("the photo tab", () -> {
            if (pager.getAdapter() == null) return false;
            // The pager is set to page 1 on every poll, because its adapter may only have arrived
            // in that poll.
            pager.setCurrentItem(1);
            for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof app.preview.PhotoListFragment && f.getView() != null) photo[0] = (app.preview.PhotoListFragment) f;
            }
            return photo[0] != null;
        });
        RecyclerView list = photo[0].getView().findViewById(R.id.recycler_view);
        waitFor("the photo groups", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void searchFindsTemplatesKeepsRecentAndRefusesEmpty() throws Exception {
        MainActivity main = startMain(app, null);
        main.openSearch();
        Intent open = waitForStart(main, SearchActivity.class);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        SearchView box = search.findViewById(R.id.searchView);
        // SearchView hands no blank query on; the activity's listener refuses one with its message.
        ((SearchView.OnQueryTextListener) ReflectionHelpers.getField(box, "mOnQueryChangeListener")).onQueryTextSubmit("");
        // The empty submit is refused with a toast and starts no search.
        assertEquals("Enter Video Name :)", ShadowToast.getTextOfLatestToast());

        // The second argument submits the query as a user's search would.
        box.setQuery("love", true);
        RecyclerView results = search.findViewById(R.id.templateList);
        waitFor("search results", () -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        // The newest search is kept at index 0 of MyApp's recent list.
        assertEquals("love", MyApp.getInstance().recentSearches.get(0));
    }

    @Test
    public void searchHistoryKeepsTheSevenLatestWithoutRepeats() throws Exception {
        startMain(app, null);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class).putExtra("key", "")).setup().get();
        // Nine searches, the last being "TWO", which repeats "two" in other letter case.
        String[] words = {"one", "two", "three", "four", "five", "six", "seven", "eight", "TWO"};
        for (String word : words) search.performSearch(word);
        ArrayList<String> recent = MyApp.getInstance().recentSearches;
        // After "eight" the list holds at most seven entries, newest first: eight, seven, six,
        // five, four, three, two, with "one" dropped. The case-only repeat "TWO" neither adds an
        // entry nor moves "two" off the end.
        assertEquals(7, recent.size());
        assertEquals("eight", recent.get(0));
        assertEquals("two", recent.get(6));
    }

    /** Status stories are the home feed's Photo page item, as the main screen stores it. */
    @Test
    public void statusStepsThroughThePhotoPagesStoriesAndClosesWhenNone() throws Exception {
        java.nio.file.Path feed = java.nio.file.Paths.get("target/server-data/homepage.json");
        // The JSON is left without its closing brace, so each write below can append its own
        // ending: first none, later a StatusData block.
        String photo = "[{\"Id\":\"3\",\"GName\":\"Love\",\"GType\":\"Templates\",\"GPriority\":\"1\",\"Page\":\"Photo\",\"Status\":\"1\"";
        // A single Photo-page group without StatusData.
        java.nio.file.Files.writeString(feed, photo + "}]");
        startMain(app, null);
        video.videoly.utils.Settings stored = video.videoly.utils.Settings.getInstance(app);
        // The main screen stores the Photo page item in Settings, and the wait ends once that
        // stored text names the group.
        waitFor("the Photo page item", () -> stored.getCurrentStatusData().contains("Love"));
        StatusActivity none = Robolectric.buildActivity(StatusActivity.class).setup().get();
        // With the stored item holding no stories, the status screen finishes during setup and
        // says so in a toast.
        assertTrue(none.isFinishing());
        assertEquals(app.getString(R.string.status_not_available), ShadowToast.getTextOfLatestToast());

        // Two image stories, each with a title, added to the same Photo group.
        java.nio.file.Files.writeString(feed, photo + ",\"StatusData\":{\"Items\":["
                + "{\"MediaType\":\"0\",\"MediaPath\":\"a.jpg\",\"Title\":\"First story\",\"ActionType\":\"URL\"},"
                + "{\"MediaType\":\"0\",\"MediaPath\":\"b.jpg\",\"Title\":\"Second story\",\"ActionType\":\"URL\"}]}}]");
        waitFor("the home tab", () -> HomeFragment.current != null && HomeFragment.current.getView() != null);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(HomeFragment.current.getView().findViewById(R.id.swipe_refresh), "mListener")).onRefresh();
        waitFor("the stories stored", () -> stored.getCurrentStatusData().contains("First story"));
        // A new status screen reads the stories stored since the refresh.
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class).setup().get();
        TextView title = status.findViewById(R.id.title);
        assertEquals("First story", title.getText().toString());
        // 6000 ms of looper time moves the screen from the first story to the second.
        advance(6000);
        assertEquals("Second story", ((TextView) status.findViewById(R.id.title)).getText().toString());
        // Another 6000 ms after the last story finishes the screen.
        advance(6000);
        assertTrue(status.isFinishing());
    }

    @Test
    public void settingsTabOpensSavedTemplatesListingASavedOne() throws Exception {
        MainActivity main = startMain(app, null);
        // Saved as the template detail screen's download saves it: the item row, and source.cnt in its folder.
        video.videoly.Database.DataAccess.insertitemdetail(main, new String[]{"101", "t01", "Happy Birthday Balloons", "1200", "0", "0", "8", "{}", "0"});
        // The folder is named by the row's second field, "t01", the same value inserted above.
        java.io.File source = new java.io.File(video.videoly.downloder.Utils.createStorageDir("t01"), "source.cnt");
        // createNewFile returns true only if the file did not already exist, so a leftover from
        // another run would fail here.
        assertTrue(source.createNewFile());

        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.viewPager);
        app.preview.SettingsFragment[] settings = new app.preview.SettingsFragment[1];
        waitFor("the settings tab", () -> {
            if (pager.getAdapter() == null) return false;
            // Laying out on each poll lets the pager create its fragment views.
            layout(main);
            for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof app.preview.SettingsFragment && f.getView() != null) settings[0] = (app.preview.SettingsFragment) f;
            }
            return settings[0] != null;
        });
        // Page 3 of the main pager holds the settings tab.
        pager.setCurrentItem(3);
        layout(main);
        View view = settings[0].getView();
        // With no purchase made, the status text shows the free-status string.
        assertEquals(app.getString(R.string.free_status), ((TextView) view.findViewById(R.id.proStatusText)).getText().toString());

        view.findViewById(R.id.savedCreationsLayout).performClick();
        Intent open = waitForStart(main, video.videoly.activity.SavedCreationActivity.class);
        Activity saved = Robolectric.buildActivity(video.videoly.activity.SavedCreationActivity.class, open).setup().get();
        layout(saved);
        RecyclerView list = saved.findViewById(R.id.saved_list);
        // Exactly one saved template is listed: the row inserted above, which has its source file
        // on disk.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Happy Birthday Balloons", ((TextView) list.getChildAt(0).findViewById(R.id.templateTitle)).getText().toString());
    }

    @Test
    public void categoryPageLoadsItsSecondPageAtTheListEnd() throws Exception {
        MainActivity main = startMain(app, null);
        app.preview.CategoryFragment[] page = new app.preview.CategoryFragment[1];
        // Each poll lays out the screen, selects the tab whose category id is "1", and keeps the
        // CategoryFragment whose private categoryIndex matches the pager's current item.
        waitFor("the Birthday category page", () -> {
            layout(main);
            androidx.viewpager.widget.ViewPager tabs = main.findViewById(R.id.category_pager);
            if (tabs == null || MyApp.getInstance().categoryTabs == null) return false;
            for (int i = 0; i < MyApp.getInstance().categoryTabs.size(); i++) {
                if ("1".equals(MyApp.getInstance().categoryTabs.get(i).getId()) && tabs.getCurrentItem() != i) tabs.setCurrentItem(i);
            }
            for (androidx.fragment.app.Fragment c : main.getSupportFragmentManager().getFragments()) {
                if (c instanceof app.preview.CategoryFragment && c.getView() != null
                        && tabs.getCurrentItem() == (int) ReflectionHelpers.getField(c, "categoryIndex")) page[0] = (app.preview.CategoryFragment) c;
            }
            return page[0] != null;
        });
        RecyclerView list = page[0].getView().findViewById(R.id.recycler_view);
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        int first = list.getAdapter().getItemCount();
        // The first load is expected to bring exactly 20 items.
        assertEquals(20, first);

        // Scrolling to the last loaded item and laying out is what makes the page ask for more.
        list.scrollToPosition(first - 1);
        layout(main);
        waitFor("the second page", () -> list.getAdapter().getItemCount() > first);
        // The second page adds 4 items, for 24 in all.
        assertEquals(24, list.getAdapter().getItemCount());
    }

    @Test
    public void searchWithoutMatchesAfterResultsEmptiesTheListAndSaysSo() throws Exception {
        startMain(app, null);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class).putExtra("key", "")).setup().get();
        SearchView box = search.findViewById(R.id.searchView);
        RecyclerView results = search.findViewById(R.id.templateList);
        box.setQuery("love", true);
        waitFor("search results", () -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        // A query with no match after one with results must empty the list that the earlier search
        // filled.
        box.setQuery("qqzzxx", true);
        waitFor("the empty result", () -> results.getAdapter().getItemCount() == 0);
        // The empty result is also reported by a toast.
        assertEquals("Oops No Templates Found", ShadowToast.getTextOfLatestToast());
    }

    /** Back from a template's detail screen, a category page that the pager makes again shows its rows from the tab's cache. */
    @Test
    public void categoryPageMadeAgainAfterATemplateDetailShowsItsRows() throws Exception {
        MainActivity main = startMain(app, null);
        androidx.viewpager.widget.ViewPager[] tabs = new androidx.viewpager.widget.ViewPager[1];
        int[] love = {-1};
        app.preview.CategoryFragment[] page = new app.preview.CategoryFragment[1];
        // A condition reused twice: it finds the tab whose category id is "2", selects it without
        // animation, and looks up its CategoryFragment again. It holds only when that page's list
        // has rows.
        java.util.function.BooleanSupplier shown = () -> {
            layout(main);
            tabs[0] = main.findViewById(R.id.category_pager);
            if (tabs[0] == null || MyApp.getInstance().categoryTabs == null) return false;
            for (int i = 0; i < MyApp.getInstance().categoryTabs.size(); i++) {
                if ("2".equals(MyApp.getInstance().categoryTabs.get(i).getId())) love[0] = i;
            }
            if (love[0] < 0) return false;
            if (tabs[0].getCurrentItem() != love[0]) tabs[0].setCurrentItem(love[0], false);
            // Cleared on each call, so a fragment found in an earlier call is never returned once
            // it has gone.
            page[0] = null;
            for (androidx.fragment.app.Fragment c : main.getSupportFragmentManager().getFragments()) {
                if (c instanceof app.preview.CategoryFragment && c.getView() != null
                        && love[0] == (int) ReflectionHelpers.getField(c, "categoryIndex")) page[0] = (app.preview.CategoryFragment) c;
            }
            return page[0] != null && ((RecyclerView) page[0].getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0;
        };
        waitFor("the Love category page", shown);
        // Kept so that later the page can be checked to be a new instance.
        app.preview.CategoryFragment before = page[0];

        // To the home tab, which the pager keeps apart from the Love page, and from its feed to a template's detail screen.
        tabs[0].setCurrentItem(0, false);
        layout(main);
        waitFor("the home feed", () -> HomeFragment.current.getView() != null && firstTemplate((android.view.ViewGroup) HomeFragment.current.getView()) != null);
        firstTemplate((android.view.ViewGroup) HomeFragment.current.getView()).performClick();
        // The detail screen is run through its whole lifecycle to its destruction, as when the
        // user leaves it.
        Robolectric.buildActivity(TemplateDetailActivity.class, waitForStart(main, TemplateDetailActivity.class)).setup().pause().stop().destroy();

        tabs[0].setCurrentItem(love[0], false);
        // Checked at once, with no wait, because the rows must come from the tab's cache and not
        // from a new load.
        assertTrue("the Love page shows its rows", shown.getAsBoolean());
        // Compared by identity: the pager must have built a new fragment.
        assertTrue("the page was made again", page[0] != before);
    }

    /** The phone turned on the Love tab with the category sheet open: a pick in the sheet still moves the tabs, the Love tab lists Love's templates, and back returns to the first tab. */
    @Test
    public void categoryTabsMadeAgainKeepTheirPagesSheetAndBack() throws Exception {
        // The app's launcher activity is looked up from the package manager rather than named.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The Intent that the launch screen goes on to start is used to build the main screen, so
        // it starts as a real launch would.
        org.robolectric.android.controller.ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class, start.AppStart.runUntilNextActivity(splash)).setup();
        // Returns the CategoryFragment that has a view and is marked visible to the user, or null
        // when none is.
        java.util.function.Function<MainActivity, app.preview.CategoryFragment> page = main -> {
            layout(main);
            for (androidx.fragment.app.Fragment c : main.getSupportFragmentManager().getFragments()) {
                if (c instanceof app.preview.CategoryFragment && c.getUserVisibleHint() && c.getView() != null) return (app.preview.CategoryFragment) c;
            }
            return null;
        };
        int love = 2; // Explore, Birthday, Love, Festival
        // The Love tab is selected on each poll, since the pager's adapter may only now have
        // arrived.
        waitFor("the Love tab's templates", () -> {
            androidx.viewpager.widget.ViewPager tabs = shown.get().findViewById(R.id.category_pager);
            if (tabs != null && tabs.getAdapter() != null) tabs.setCurrentItem(love, false);
            return page.apply(shown.get()) != null && !page.apply(shown.get()).items.isEmpty();
        });
        // A tap on the category bar opens the categories sheet, and one second of looper time lets
        // it show before the screen is made again.
        shown.get().findViewById(R.id.category_bar).performClick();
        advance(1000);

        MainActivity main = madeAgain(shown); // the phone turns: Android makes the screen again
        androidx.viewpager.widget.ViewPager tabs = main.findViewById(R.id.category_pager);
        waitFor("the category tabs on the screen", () -> tabs.getAdapter() != null && tabs.isAttachedToWindow());
        // The sheet is looked up by its tag in the child fragment manager of the fragment that
        // holds the tab pager, where it must have been restored.
        app.preview.CategoriesBottomSheet sheet = (app.preview.CategoriesBottomSheet) androidx.fragment.app.FragmentManager.findFragment(tabs)
                .getChildFragmentManager().findFragmentByTag("CategoriesBottomSheet");
        android.widget.ListView list = (android.widget.ListView) sheet.getView();
        // The Love row of the sheet is clicked with its own view, position and id.
        list.performItemClick(list.getAdapter().getView(love, null, list), love, love);
        assertEquals("a pick in the sheet moves the tabs", love, tabs.getCurrentItem());
        waitFor("the Love tab's templates", () -> page.apply(main) != null && !page.apply(main).items.isEmpty());
        // The first item listed must belong to category "2".
        assertEquals("the Love tab lists Love's templates", "2", ((template.TemplateItem) page.apply(main).items.get(0)).getCatId());

        main.onBackPressed();
        assertEquals("back returns to the first tab", 0, tabs.getCurrentItem());
        // Back on a tab other than the first only moves the tabs, so the latest dialog must not be
        // showing.
        assertTrue("and offers no exit dialog", !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
