/*
 * Shows the feed screen: a ViewPager2 of feed pages whose tabs come from the shared
 * MyApp.feedTabTitles, linked to a TabLayout by a TabLayoutMediator, under a toolbar with search,
 * a paywall banner and pull-to-refresh. refreshTabs builds the adapter, mediator and a highlight
 * listener from the titles, and rebuilds them only when forced or when the titles differ from the
 * snapshot kept in lastTitles. A pull asks MainActivity to refresh the feed, and the
 * content-updated callback registered with MainActivity calls refresh(true), which either rebuilds
 * the tabs or just tells the child pages to refresh, then stops the spinner. Child pages take part
 * only if they implement TabFragmentFactory.
 */
package app.preview;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import adapters.TabFragmentAdapter;

import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;

import app.settings.RemoteSettings;

import video.videoly.activity.MainActivity;
import video.videoly.activity.SearchActivity;
import video.videoly.inapp.InAppPurchaseActivity;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class MainTabsFragment extends Fragment {

    TabLayout tabLayout;
    TabFragmentAdapter pagerAdapter;
    ViewPager2 pager;

    Toolbar toolbar;
    LinearLayout searchBar;
    ImageView bannerImage;
    SwipeRefreshLayout refreshLayout;
    /**
     * Most recent fragment made by newInstance; each call replaces it.
     */
    static MainTabsFragment instance;
    /**
     * Mediator and listener are kept so they can be removed before a rebuild or when the view
     * goes, rather than stacking on the TabLayout.
     */
    private TabLayoutMediator tabMediator;
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    /**
     * Copy of the titles the current adapter was built from, compared with MyApp.feedTabTitles to
     * detect changes.
     */
    private ArrayList lastTitles;

    public static MainTabsFragment newInstance(int position) {
        MainTabsFragment feedTabFrag = new MainTabsFragment();
        Bundle args = new Bundle();
        args.putInt("pos", position);
        feedTabFrag.setArguments(args);
        MainTabsFragment.instance = feedTabFrag;
        return MainTabsFragment.instance;
    }

    private void onSearchButtonClicked(View view){
        openSearch();
    }

    public MainTabsFragment() {
        // Required empty public constructor
    }

    /**
     * Asks each child that implements TabFragmentFactory to reload its content; other children are
     * left alone.
     */
    private void refreshChildFragments() {
        for (Fragment childFragment : getChildFragmentManager().getFragments()) {
            if (childFragment instanceof TabFragmentFactory) {
                ((TabFragmentFactory) childFragment).refreshContent();
            }
        }
    }

    /**
     * Both null counts as equal and one null as different. Otherwise the lists match only with
     * equal size and equal strings at each index, so ["A","B"] against ["A","C"] fails at index 1,
     * and reordered titles also count as changed.
     */
    private static boolean sameTitles(List oldTitles, ArrayList newTitles) {
        if (oldTitles == null || newTitles == null) return oldTitles == newTitles;
        if (oldTitles.size() != newTitles.size()) return false;
        for (int i = 0; i < oldTitles.size(); i++) {
            if (!((String) oldTitles.get(i)).equals(newTitles.get(i))) return false;
        }
        return true;
    }

    private void highlightTab(int position) {
        // Skipped when the view is gone or the fragment is detached, because requireContext below
        // would throw.
        if (tabLayout == null || !isAdded()) return;

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Tabs lacking a custom view or its title and container are passed over.
            if (tab == null || tab.getCustomView() == null) continue;

            View tabView = tab.getCustomView();
            TextView textView = tabView.findViewById(ResourceIds.tab_title);
            FrameLayout container = tabView.findViewById(ResourceIds.tab_container);
            if (textView == null || container == null) continue;

            if (i == position) {
                int colorSelected = ContextCompat.getColor(requireContext(), ColorIds.tab_selected);
                textView.setTextColor(colorSelected);
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                container.setBackgroundResource(DrawableIds.tab_selected_bg);
            } else {
                textView.setTypeface(null, Typeface.NORMAL);
                int colorDeselected = ContextCompat.getColor(requireContext(), ColorIds.tab_unselected);
                textView.setTextColor(colorDeselected);
                container.setBackgroundResource(DrawableIds.tab_unselected_bg);
            }
        }
    }

    // Rebuilds the pager and tabs only when forced or when the titles changed
    private void refreshTabs(boolean force) {
        // No titles tears everything down: the mediator is detached, the listener removed, the
        // pager emptied and the tab strip hidden. lastTitles is cleared so the next non-empty list
        // forces a rebuild.
        ArrayList titles = MyApp.getInstance().feedTabTitles;
        if (titles == null || titles.isEmpty()) {
            if (tabMediator != null) {
                tabMediator.detach();
                tabMediator = null;
            }

            if (tabLayout != null && tabSelectedListener != null) {
                tabLayout.removeOnTabSelectedListener(tabSelectedListener);
                tabSelectedListener = null;
            }

            pager.setAdapter(null);
            pagerAdapter = null;
            lastTitles = null;
            if (tabLayout != null) tabLayout.setVisibility(View.GONE);
            return;
        }

        // A rebuild is needed when forced, when no adapter exists, when the pager holds a
        // different adapter, as after the view is recreated since pagerAdapter survives
        // onDestroyView, or when the titles changed.
        boolean needReset = force || pagerAdapter == null || pager.getAdapter() != pagerAdapter
                || !sameTitles(lastTitles, titles);

        if (needReset) {

            // The old mediator and listener are removed before new ones are made, so each tab
            // change is handled once.
            if (tabMediator != null) {
                tabMediator.detach();
                tabMediator = null;
            }
            if (tabLayout != null && tabSelectedListener != null) {
                tabLayout.removeOnTabSelectedListener(tabSelectedListener);
                tabSelectedListener = null;
            }

            // A copy, so later changes to the shared title list show up as a difference in
            // sameTitles.
            lastTitles = new ArrayList(titles);
            pagerAdapter = new TabFragmentAdapter(this, titles);
            pager.setAdapter(pagerAdapter);
            pager.setUserInputEnabled(true);

            // The mediator creates one tab per adapter page and calls configureTab for each, using
            // the titles captured here.
            tabMediator = new TabLayoutMediator(tabLayout, pager, (tab, position) -> configureTab(titles, tab, position));
            tabMediator.attach();

            tabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override public void onTabSelected(TabLayout.Tab tab) { highlightTab(tab.getPosition()); }
                @Override public void onTabUnselected(TabLayout.Tab tab) {}
                @Override public void onTabReselected(TabLayout.Tab tab) {}
            };
            tabLayout.addOnTabSelectedListener(tabSelectedListener);

            // The page the pager is already on is highlighted, since the new listener did not see
            // that selection.
            int initialIndex = pager != null ? pager.getCurrentItem() : 0;
            highlightTab(initialIndex);
        }

        // With a single title the strip is hidden while the page still shows.
        tabLayout.setVisibility(titles.size() > 1 ? View.VISIBLE : View.GONE);

        // Children are asked to refresh on every call, with or without a rebuild.
        for (Fragment childFragment : getChildFragmentManager().getFragments()) {
            if (childFragment instanceof TabFragmentFactory) {
                ((TabFragmentFactory) childFragment).refreshContent();
            }
        }

        // For premium users the search bar is hidden; this code never makes it visible again.
        if (searchBar != null) {
            if (MyApp.getInstance().isPremiumUser()) searchBar.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a text-only tab view. The title is replaced by its localized name from RemoteSettings
     * when one exists; an empty lookup or any exception leaves the raw title.
     */
    private View createTabView(String title) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View customView = inflater.inflate(LayoutIds.item_tab, null);


        TextView tvTab = customView.findViewById(ResourceIds.tab_title);
        ImageView tab_image = customView.findViewById(ResourceIds.tab_icon);
        tab_image.setVisibility(View.GONE);
        tvTab.setVisibility(View.VISIBLE);

        try{
            String translatedTitle = RemoteSettings.getInstance(requireContext()).getLocalizedTabName(title);
            if (!TextUtils.isEmpty(translatedTitle)) {
                tvTab.setText(translatedTitle);
            } else {
                tvTab.setText(title);
            }
        } catch (Exception e){ tvTab.setText(title); }


        return customView;
    }

    private void configureTab(ArrayList titles, TabLayout.Tab tab, int position) {
        tab.setCustomView(createTabView((String)titles.get(position)));
    }

    /**
     * Opens the purchase screen with a paywall_source extra naming this banner, reordering an
     * existing instance to the front.
     */
    private void openPaywall(View v) {
        safeStartActivity(this,new Intent(getActivity(), InAppPurchaseActivity.class).addFlags(
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        ).putExtra("paywall_source", "dynamic_fragment_banner"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_main_tabs, container, false);

        searchBar = view.findViewById(ResourceIds.search_bar);
        bannerImage=view.findViewById(ResourceIds.pro_button);
        tabLayout = view.findViewById(ResourceIds.feed_tabs);
        pager = view.findViewById(ResourceIds.feed_pager);
        bannerImage.setOnClickListener(this::openPaywall);

        // A non-empty remote app title replaces the toolbar title; on failure the trace is printed
        // and the layout title stays.
        try {
            toolbar = view.findViewById(ResourceIds.toolbar);
            if (!RemoteSettings.getInstance(getActivity()).getAppTitle().isEmpty())
                toolbar.setTitle(RemoteSettings.getInstance(getActivity()).getAppTitle());

        } catch (Exception e) {
            e.printStackTrace();
        }

        ((MainActivity) getActivity()).setFeedRefreshListener(this::onContentUpdated);


        view.findViewById(ResourceIds.search_button).setOnClickListener(this::onSearchButtonClicked);


        // The spinner is turned on by onRefresh and turned off only in refresh(true).
        refreshLayout = view.findViewById(ResourceIds.swipe_refresh);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );
        refreshLayout.setRefreshing(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);


        // Builds tabs from whatever titles exist when the view is created; later changes arrive
        // through onContentUpdated.
        refreshTabs(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Listener and mediator are released before the view goes; pagerAdapter is kept, which
        // makes the next refreshTabs see a mismatch with the new pager and rebuild.
        if (tabLayout != null && tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
            tabSelectedListener = null;
        }
        if (tabMediator != null) {
            tabMediator.detach();
            tabMediator = null;
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            for (Fragment childFragment : getChildFragmentManager().getFragments()) {
                if (childFragment instanceof TabFragmentFactory) {
                    ((TabFragmentFactory) childFragment).onBecameVisible();
                }
            }
        }
        if(searchBar != null) {
            if (MyApp.getInstance().isPremiumUser())
                searchBar.setVisibility(View.GONE);
        }
    }

    /**
     * Registered with MainActivity in onCreateView; a content update takes the refresh path with
     * refreshState true.
     */
    private void onContentUpdated() {
       refresh(true);
    }

    /**
     * Shows the spinner and leaves the reload to MainActivity; the spinner stays on until
     * refresh(true) runs.
     */
    private void onRefresh() {
        refreshLayout.setRefreshing(true);
        ((MainActivity) getActivity()).refreshFeed();
    }

    /**
     * Does nothing when refreshState is false. With no pager, no adapter or changed titles it
     * rebuilds everything through refreshTabs(true); otherwise it only refreshes the children.
     * Both paths stop the spinner and apply the premium rule to the search bar.
     */
    public void refresh(boolean refreshState) {
        if (refreshState) {
            ArrayList titles = MyApp.getInstance().feedTabTitles;
            // A null snapshot counts as a change, so the first refresh after an empty title list
            // rebuilds.
            boolean titlesChanged = lastTitles == null || !sameTitles(lastTitles, titles);

            if (pager == null || pager.getAdapter() == null || titlesChanged) {
                refreshTabs(true);
                refreshLayout.setRefreshing(false);
                if (searchBar != null) {
                    if (MyApp.getInstance().isPremiumUser()) searchBar.setVisibility(View.GONE);
                }
                return;
            }

            refreshChildFragments();
            refreshLayout.setRefreshing(false);
            if (searchBar != null) {
                if (MyApp.getInstance().isPremiumUser()) searchBar.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Opens search with an empty key extra, reordering an existing search screen to the front.
     */
    public void openSearch(){
        Intent i = new Intent(getContext(), SearchActivity.class);
        i.putExtra("key", "");
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        safeStartActivity(this,i);
    }

    /**
     * Logs a fixed trace message, then starts the intent from the given fragment; a null intent is
     * skipped without starting anything.
     */
    public static void safeStartActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
            return;
        fragment.startActivity(intent);
        
    }
}
