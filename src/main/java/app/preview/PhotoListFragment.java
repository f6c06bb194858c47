/*
 * Shows the app-wide photo list held by MyApp in a vertical RecyclerView with pull-to-refresh. A
 * pull calls refreshData, which turns the spinner on and asks the hosting MainActivity to reload
 * home data. The fragment hands MainActivity a photo callback in onCreateView, and that callback
 * runs updateList(true) to redraw the rows, hide the empty view and stop the spinner. The host
 * must be a MainActivity, since both paths cast getActivity() to it. A static field keeps the most
 * recently created fragment.
 */
package app.preview;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.HomePageAdapter;

import app.res.AnimIds;
import app.res.LayoutIds;
import app.res.ResourceIds;

import video.videoly.activity.MainActivity;
import video.videoly.activity.SearchActivity;
import video.videoly.inapp.InAppPurchaseActivity;
import video.videoly.utils.LinearLayoutManagerWrapper;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class PhotoListFragment extends Fragment {

    RecyclerView recyclerView;
    LinearLayout emptyView;
    LinearLayoutManager layoutManager;
    HomePageAdapter adapter;
    SwipeRefreshLayout swipeRefresh;

    ImageView paywallButton;
    /**
     * Shared by every PhotoListFragment; newInstance overwrites it with each new fragment.
     */
    static PhotoListFragment instance;

    public PhotoListFragment() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points at this fragment, so destroying an older fragment
        // does not drop a newer one.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * The position goes into the arguments bundle, which the framework restores when it re-creates
     * the fragment; plain fields would be lost.
     */
    public static PhotoListFragment newInstance(int pos) {
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        instance = new PhotoListFragment();
        instance.setArguments(args);

        return instance;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutIds.fragment_photo_list, container, false);

        recyclerView = view.findViewById(ResourceIds.recycler_view);
        emptyView = view.findViewById(ResourceIds.empty_view);
        paywallButton = view.findViewById(ResourceIds.paywall_button);

        // Vertical, not reversed, so the first item in photoItems is drawn at the top.
        layoutManager = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false);

        recyclerView = (RecyclerView) view.findViewById(ResourceIds.recycler_view);

        recyclerView.setLayoutAnimation(
                AnimationUtils.loadLayoutAnimation(getContext(), AnimIds.layout_animation));

        // Queues the layout animation for the next layout pass, so rows animate in when the list
        // first appears.
        recyclerView.scheduleLayoutAnimation();

        // Built over MyApp's shared photoItems list; later updates call notifyDataSetChanged on
        // this adapter rather than building a new one while it exists.
        adapter = new HomePageAdapter(MyApp.getInstance().photoItems, getContext());

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        paywallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // REORDER_TO_FRONT brings an existing purchase screen forward instead of stacking
                // another; the extra records this banner as the entry point.
                startActivity(new Intent(getActivity(), InAppPurchaseActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).putExtra("paywall_source", "photo_fragment_banner"));

            }
        });

        view.findViewById(ResourceIds.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSearch();
            }
        });

        ((MainActivity) getActivity()).setPhotoCallback(() -> reloadPhotos());

        // The refresh listener and spinner set up here are what refreshData and updateList toggle.
        swipeRefresh = view.findViewById(ResourceIds.swipe_refresh);
        swipeRefresh.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Starts idle; refreshData turns the spinner on and updateList(true) turns it off once
        // MainActivity reports back.
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setOnRefreshListener(() -> refreshData());

        return view;
    }

    public void openSearch() {
        //open search activity
        Intent i = new Intent(getContext(), SearchActivity.class);
        i.putExtra("key", "");
        // setFlags replaces any flags already on the intent, leaving only REORDER_TO_FRONT.
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(i);


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Redraws rows whenever the page becomes visible, so changes to the shared list made while
        // it was off screen show up.
        if (isVisibleToUser) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        // Runs on every visibility change, shown or hidden; the empty view is only hidden here,
        // never shown again.
        if (emptyView != null && MyApp.getInstance().photoItems != null && MyApp.getInstance().photoItems.size() > 0) {
            emptyView.setVisibility(View.GONE);
        }

    }

    /**
     * Does nothing when isFromMain is false, or when the view has not been created (recyclerView
     * null). With an adapter in place it just notifies and stops the spinner; otherwise it
     * rebuilds the layout manager, animation and adapter as onCreateView does. Both paths hide the
     * empty view without checking the list size.
     */
    public void updateList(boolean isFromMain) {

        if (isFromMain) {
            if (recyclerView != null && (recyclerView.getAdapter() != null || adapter != null)) {
                adapter.notifyDataSetChanged();
                swipeRefresh.setRefreshing(false);
                if (emptyView != null)
                    emptyView.setVisibility(View.GONE);

            } else {

                if (recyclerView != null) {
                    layoutManager = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false);

                    recyclerView.setLayoutAnimation(
                            AnimationUtils.loadLayoutAnimation(getContext(), AnimIds.layout_animation));

                    recyclerView.scheduleLayoutAnimation();

                    adapter = new HomePageAdapter(MyApp.getInstance().photoItems, getContext());
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(layoutManager);

                    if (emptyView != null)
                        emptyView.setVisibility(View.GONE);

                    swipeRefresh.setRefreshing(false);
                }
            }
        }
    }

    private void refreshData() {
        // The spinner stays on until MainActivity's photo callback reaches updateList(true).
        swipeRefresh.setRefreshing(true);

        ((MainActivity) getActivity()).loadHomeData();
    }

    private void reloadPhotos() {

        // Entry point for the callback handed to MainActivity in onCreateView.
        updateList(true);

    }
}
