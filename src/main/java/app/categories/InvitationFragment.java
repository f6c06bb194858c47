/*
 * Shows MyApp's invitationItems in a vertical list through HomePageAdapter. It also registers a
 * callback on the hosting MainActivity that redraws the whole list when that activity reloads the
 * items. The fragment must be hosted by MainActivity, or the cast in onCreateView fails.
 */
package app.categories;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.HomePageAdapter;
import app.res.LayoutIds;
import app.res.ResourceIds;
import video.videoly.activity.MainActivity;
import video.videoly.utils.LinearLayoutManagerWrapper;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * The invitation tab: the home page's "Invitation" groups that MainActivity keeps in
 * MyApp.invitationItems, redrawn whenever MainActivity reloads them.
 */
public class InvitationFragment extends Fragment {

    /**
     * Both fields are set in onCreateView; the adapter is the object that MainActivity's
     * invitation callback redraws.
     */
    RecyclerView recyclerView;
    HomePageAdapter adapter;

    public static InvitationFragment newInstance(int pos) {
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        InvitationFragment fragment = new InvitationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the photo list layout, which supplies the recycler view.
        View view = inflater.inflate(LayoutIds.fragment_photo_list, container, false);
        recyclerView = view.findViewById(ResourceIds.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter is given MyApp's invitationItems, the same list that MainActivity reloads.
        adapter = new HomePageAdapter(MyApp.getInstance().invitationItems, getContext());
        recyclerView.setAdapter(adapter);
        ((MainActivity) getActivity()).setInviteCallback(() -> adapter.notifyDataSetChanged());
        // Before returning, the view has been tied to MainActivity's invite callback, which calls
        // notifyDataSetChanged on this fragment's adapter.
        return view;
    }
}
