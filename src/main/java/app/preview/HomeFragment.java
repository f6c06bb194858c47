/*
 * Builds a vertical list of grouped templates from the shared MyApp state and keeps it in step
 * with MainActivity. onCreateView registers reloadAdapter as MainActivity's home callback, so each
 * time the activity delivers new home data, updateList rebuilds the list. The static current field
 * points at the most recently created instance. The list starts hidden and becomes visible only
 * once templateGroup holds at least one group, at which point the parent CategoriesFragment's
 * loading indicator is hidden.
 */
package app.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.HomePageAdapter;

import app.res.AnimIds;
import app.res.LayoutIds;
import app.res.ResourceIds;

import logging.AppLog;

import video.videoly.activity.MainActivity;
import video.videoly.utils.LinearLayoutManagerWrapper;
import video.videoly.utils.AppSettings;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Shows MyApp.getInstance().templateGroup in a vertical list. A pull-to-refresh goes through MainActivity, which
 * calls reloadAdapter when new data is ready.
 */
public class HomeFragment extends Fragment {

    /**
     * Set to the newest instance by newInstance. updateList and onCreateView touch the parent's
     * loading indicator only while this field is non-null.
     */
    public static HomeFragment current;

    private RecyclerView recyclerView;
    int position;

    HomePageAdapter adapter;
    AppSettings settings;
    CategoriesFragment listener;

    LinearLayoutManagerWrapper layoutManager;
    SwipeRefreshLayout swipeRefresh;

    /**
     * The spinner stays on until the activity triggers reloadAdapter, which runs updateList and
     * stops it. The host activity must be a MainActivity for the cast to succeed.
     */
    private void requestMainRefresh() {

        swipeRefresh.setRefreshing(true);
        MainActivity fct = (MainActivity) getActivity();
        fct.loadHomeData();

    }

    private void reloadAdapter() {

        updateList();

    }

    private void setupPlaceholder() {
    }

    public static HomeFragment newInstance(int position, CategoriesFragment parentListener) {
        AppLog.log("Creating home fragment ");
        HomeFragment f = new HomeFragment();
        current = f;
        f.position = position;
        f.listener = parentListener;
        return f;
    }


    /**
     * Always stops the spinner. With data, it builds a new HomePageAdapter over the current
     * templateGroup, and detaching the old adapter first makes the RecyclerView drop views bound
     * to it. Null or empty data hides the list.
     */
    private void updateList() {

        swipeRefresh.setRefreshing(false);
        if (MyApp.getInstance().templateGroup != null && MyApp.getInstance().templateGroup.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(null);
            adapter = new HomePageAdapter(MyApp.getInstance().templateGroup, getActivity());
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);
            if (current != null && listener != null) {
                listener.setLoadingVisibility(View.GONE);
            }

        } else {
            recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.fragment_home, container, false);
        settings = AppSettings.getInstance(getActivity());

        swipeRefresh = (SwipeRefreshLayout) v.findViewById(ResourceIds.swipe_refresh);

        recyclerView = (RecyclerView) v.findViewById(ResourceIds.recycler_view);
        layoutManager = new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        LayoutAnimationController a = AnimationUtils.loadLayoutAnimation(getActivity(), AnimIds.layout_animation);
        recyclerView.setLayoutAnimation(a);
        recyclerView.scheduleLayoutAnimation();
        adapter = new HomePageAdapter(MyApp.getInstance().templateGroup, getActivity());
        recyclerView.setAdapter(adapter);
        // The parent's indicator is shown here and hidden again by updateList once groups exist.
        if (current != null && listener != null) {
            listener.setLoadingVisibility(View.VISIBLE);
        }
        recyclerView.setVisibility(View.GONE);


        setupPlaceholder();

        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefresh.setRefreshing(false);

        swipeRefresh.setOnRefreshListener(() -> requestMainRefresh());

        //bind refresh
        MainActivity tabbedActivity = (MainActivity) getActivity();
        // Registers reloadAdapter so the activity can trigger a rebuild. updateList then runs once
        // for any data already present.
        tabbedActivity.setHomeCallback(() -> reloadAdapter());
        updateList();
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Becoming visible redraws the existing adapter without rebuilding it.
        if (isVisibleToUser) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }


}
