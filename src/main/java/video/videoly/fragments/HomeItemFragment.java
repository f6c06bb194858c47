/*
 * Shows the home feed from MyApp.getInstance().homePageModelArrayList in a vertical list with
 * pull-to-refresh. Pulling asks MainActivity to call the home API. MainActivity calls back through
 * the listener registered in onCreateView, and updateDataSet then rebuilds the adapter, stops the
 * spinner and hides the parent FragmentAll's progress bar. Until the shared list holds items, the
 * list stays hidden and the parent's progress bar stays visible.
 */
package video.videoly.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lib.util.Logger;

import video.videoly.R;
import video.videoly.activity.MainActivity;
import video.videoly.adapter.AdapterHomePage;
import video.videoly.utils.LinearLayoutManagerWrapper;
import video.videoly.utils.Settings;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class HomeItemFragment extends Fragment {
    private RecyclerView recyclerViewgif;
    AdapterHomePage adapterHomePage;
    /**
     * Public static reference to the latest instance from newInstance. The code here only tests it
     * for null before touching fragmentAll.
     */
    public static HomeItemFragment fragment;
    FragmentAll fragmentAll;
    Settings settings;
    /**
     * position and fragmentAll are plain fields set by newInstance, not fragment arguments.
     */
    int position = 0;


    SwipeRefreshLayout swiperefresh;
    LinearLayoutManagerWrapper layoutManagercontainer1;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A pager can call this before onCreateView, so the adapter is null-checked before the
        // refresh.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (adapterHomePage != null) {
                adapterHomePage.notifyDataSetChanged();
            }
        }
    }


    public static HomeItemFragment newInstance(int page, FragmentAll fragmentAll) {
        Logger.logger("Creating home fragment ");
        HomeItemFragment fragment = new HomeItemFragment();
        HomeItemFragment.fragment = fragment;
        fragment.position = page;
        fragment.fragmentAll = fragmentAll;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        settings = Settings.getInstance(getActivity());

        swiperefresh = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);

        recyclerViewgif = (RecyclerView) view.findViewById(R.id.recyclerViewgif);
        layoutManagercontainer1 = new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.VERTICAL, false);

        recyclerViewgif.setLayoutManager(layoutManagercontainer1);
        recyclerViewgif.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_up_to_down));
        recyclerViewgif.scheduleLayoutAnimation();

        // This first adapter is set and the list then hidden straight away. updateDataSet at the
        // end of onCreateView decides whether it appears.
        adapterHomePage = new AdapterHomePage(MyApp.getInstance().homePageModelArrayList, getActivity());
        recyclerViewgif.setAdapter(adapterHomePage);
        if (fragment != null && fragmentAll != null) {
            fragmentAll.setProgressBarVisiblity(View.VISIBLE);
        }
        recyclerViewgif.setVisibility(View.GONE);

        lasinitlogic();

        swiperefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swiperefresh.setRefreshing(false);
        // Sets the spinner on explicitly. It is cleared only when updateDataSet runs after
        // MainActivity's callback.
        swiperefresh.setOnRefreshListener(() -> {
            swiperefresh.setRefreshing(true);
            ((MainActivity)getActivity()).callHomeAPI();
        });

        ((MainActivity)getActivity()).setFragmentRefreshListener(
                () -> updateDataSet());

        updateDataSet();
        return view;


    }

    /**
     * Example: an empty or null shared list leaves the RecyclerView hidden and the parent's
     * progress bar as it was. A list of 10 items shows the view and replaces the adapter.
     * Detaching the old adapter first drops its bound views before the new one binds. The same
     * layout manager instance is set again.
     */
    private void updateDataSet() {
        swiperefresh.setRefreshing(false);
        if (MyApp.getInstance().homePageModelArrayList != null && MyApp.getInstance().homePageModelArrayList.size() > 0) {
            recyclerViewgif.setVisibility(View.VISIBLE);
            recyclerViewgif.setAdapter(null);
            adapterHomePage = new AdapterHomePage(MyApp.getInstance().homePageModelArrayList, getActivity());
            recyclerViewgif.setAdapter(adapterHomePage);
            recyclerViewgif.setLayoutManager(layoutManagercontainer1);
            if (fragment != null && fragmentAll != null) {
                fragmentAll.setProgressBarVisiblity(View.GONE);
            }
        } else {
            recyclerViewgif.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void lasinitlogic() {
    }


}
