/*
 * Shows the photo list held in MyApp.getInstance().photoModelArrayList in a vertical RecyclerView
 * through AdapterHomePage, with a top-to-bottom layout animation. The list is filled outside this
 * class, and the fragment only re-renders it. That happens when a pager marks the page visible
 * through setUserVisibleHint, and when MainActivity fires the photo refresh listener registered in
 * onCreateView, which calls onNewStatus(true). Two header icons open the in-app purchase screen
 * and the search screen.
 */
package video.videoly.fragments;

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

import video.videoly.R;
import video.videoly.activity.MainActivity;
import video.videoly.activity.SearchActivity;
import video.videoly.adapter.AdapterHomePage;
import video.videoly.inapp.InAppPurchaseActivity;
import video.videoly.utils.LinearLayoutManagerWrapper;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class FragmentPhoto extends Fragment {
    /**
     * Static reference to the instance most recently built by newInstance; each call overwrites
     * it.
     */
    static FragmentPhoto fragmentVideosList;
    LinearLayoutManager layoutManagercontainer1;
    AdapterHomePage adapterHomePage;
    LinearLayout llProgress;
    ImageView imgSearch;
    ImageView img_lypro;
    RecyclerView id_rv_photoItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        id_rv_photoItem = (RecyclerView) view.findViewById(R.id.id_rv_photoItem);
        llProgress = (LinearLayout) view.findViewById(R.id.ll_progress);
        img_lypro = (ImageView) view.findViewById(R.id.img_lypro);
        imgSearch = (ImageView) view.findViewById(R.id.imgSearch);

        // A vertical, non-reversed layout manager, kept in a field so onNewStatus can replace it
        // when it rebuilds the list.
        layoutManagercontainer1 = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false);

        id_rv_photoItem = view.findViewById(R.id.id_rv_photoItem);

        id_rv_photoItem.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_up_to_down));
        id_rv_photoItem.scheduleLayoutAnimation();

        // The adapter is built over the shared list as it stands now. onNewStatus reuses it with
        // notifyDataSetChanged and creates a new one only when neither the field nor the
        // RecyclerView has an adapter.
        adapterHomePage = new AdapterHomePage(MyApp.getInstance().photoModelArrayList, getContext());
        id_rv_photoItem.setAdapter(adapterHomePage);
        id_rv_photoItem.setLayoutManager(layoutManagercontainer1);

        img_lypro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an InAppPurchaseActivity already in the
                // task to the front instead of stacking a second copy.
                startActivity(new Intent(FragmentPhoto.this.getActivity(), InAppPurchaseActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            }
        });
        ((MainActivity) getActivity()).setPhotoFragmentRefreshListener(
                () -> onNewStatus(true));

        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callSearchActivity();
            }
        });
        return view;
    }


    /**
     * A pager can call this before onCreateView, so the adapter and progress view are
     * null-checked. The refresh runs only when visible. The progress check runs on every call, so
     * a shared list with 3 items hides the spinner even when isVisibleToUser is false.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (adapterHomePage != null) {
                adapterHomePage.notifyDataSetChanged();
            }
        }
        if(llProgress!=null && MyApp.getInstance().photoModelArrayList!=null && MyApp.getInstance().photoModelArrayList.size() >0 )
            llProgress.setVisibility(View.GONE);
    }

    /**
     * Does nothing for false, or before onCreateView has set id_rv_photoItem. If an adapter
     * already exists, it only notifies it. Otherwise it repeats the onCreateView setup. The
     * progress view is hidden in both branches whatever the list size.
     */
    public void onNewStatus(boolean isVisibleToUser) {

        if (isVisibleToUser) {
            if (id_rv_photoItem != null) {
                if (id_rv_photoItem.getAdapter() != null || adapterHomePage != null) {
                    adapterHomePage.notifyDataSetChanged();
                    if (llProgress != null)
                        llProgress.setVisibility(View.GONE);
                } else if (id_rv_photoItem != null) {
                    // This branch is reached only when both the field and the RecyclerView lack an
                    // adapter, so it builds a fresh layout manager, animation and adapter as in
                    // onCreateView.
                    layoutManagercontainer1 = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false);

                    id_rv_photoItem.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_up_to_down));
                    id_rv_photoItem.scheduleLayoutAnimation();

                    adapterHomePage = new AdapterHomePage(MyApp.getInstance().photoModelArrayList, getContext());
                    id_rv_photoItem.setAdapter(adapterHomePage);
                    id_rv_photoItem.setLayoutManager(layoutManagercontainer1);
                    if(llProgress!=null)
                        llProgress.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Opens SearchActivity with an empty "key" extra. setFlags replaces any flags already on the
     * intent rather than adding to them.
     */
    public void callSearchActivity(){
        Intent intent = new Intent(getContext(), SearchActivity.class);
        intent.putExtra("key","");
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Stores page under the "pos" argument key and records the new instance in the static field.
     */
    public static FragmentPhoto newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("pos", page);
        fragmentVideosList = new FragmentPhoto();
        fragmentVideosList.setArguments(args);
        return fragmentVideosList;
    }

}
