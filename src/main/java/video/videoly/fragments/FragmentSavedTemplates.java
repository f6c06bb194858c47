/*
 * Lists saved templates from the local database in a two-column staggered grid, keeping only items
 * whose data file exists on disk. updateList is the refresh path. It loads all items or only
 * favourites, filters them into listItemFinal in getDirList, and maps them to TemplateItem in
 * createModelViewList. It then builds a new AdapterSavedTemplates, or shows the not-found layout
 * when nothing survives. It runs on every onResume, on switch changes and from
 * setOnlyFavItemStatus, with isOnlyFavItem carrying the filter between calls. A game-center icon
 * is shown or hidden from app settings.
 */
package video.videoly.fragments;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.solririo.gamezone.activity.PlayGamesActivity;
import com.lib.json.JSONAppSetting;
import com.lib.util.Logger;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;

import video.videoly.Database.DataAccess;
import video.videoly.Database.model.ItemModel;
import video.videoly.R;
import video.videoly.adapter.AdapterSavedTemplates;
import template.TemplateItem;
import video.videoly.utils.BitmapUtils;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class FragmentSavedTemplates extends Fragment {
    private static final String TAG = "FragmentSavedTemplates";
    /**
     * Static reference to the instance most recently built by newInstance; each call overwrites
     * it.
     */
    static FragmentSavedTemplates fragmentVideosList;
    RecyclerView id_rv_saveditem;

    AdapterSavedTemplates adapterSavedTemplates;
    StaggeredGridLayoutManager layoutManager;
    LottieAnimationView animation_view;
    LinearLayout id_ll_notfound;

    /**
     * Parallel to listItemFinal: index i of both lists describes the same saved item, and both
     * lists go to the adapter together.
     */
    private ArrayList<TemplateItem> allarrayitem;
    /**
     * Built once when the class loads, so MyApp.getInstance().getAppContext() must already return a context by
     * then. Example: resname 42 gives <filesDir>/.viddata/42/source.cnt.
     */
    private static final String interPath = MyApp.getInstance().getAppContext().getFilesDir().getAbsolutePath() + "/.viddata/";
    /**
     * Holds the current filter, so onResume reloads with the same choice the user last made.
     */
    public boolean isOnlyFavItem = false;

    ArrayList<String> srcDirList = new ArrayList<>();
    ArrayList<ItemModel> listItem = new ArrayList<>();
    ArrayList<ItemModel> listItemFinal = new ArrayList<>();
    SwitchCompat switchCompat;
    private int totalItemCount;
    ImageView img_GameCenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saveditem, container, false);
        id_rv_saveditem = (RecyclerView) view.findViewById(R.id.id_rv_saveditem);
        id_ll_notfound = (LinearLayout) view.findViewById(R.id.id_ll_notfound);
        img_GameCenter = (ImageView) view.findViewById(R.id.img_GameCenter);

        switchCompat = (SwitchCompat) view.findViewById(R.id.switch_fav);
        // The listener is attached before the switch is ever set in code. A setChecked call from
        // setOnlyFavItemStatus that changes the state fires it as well.
        switchCompat.setOnCheckedChangeListener(onCheckedChanged());

        id_rv_saveditem = view.findViewById(R.id.id_rv_saveditem);
        id_rv_saveditem.setHasFixedSize(true);

        // Two vertical columns. GAP_HANDLING_NONE stops the manager from moving items between
        // spans to close gaps after layout.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        id_rv_saveditem.setLayoutManager(layoutManager);

        ImageView img_noitemfound = (ImageView) view.findViewById(R.id.img_noitemfound);
        // The layout must give this view a bitmap image, because the cast requires a
        // BitmapDrawable.
        img_noitemfound.setImageBitmap(BitmapUtils.addGradientToBitmap(((BitmapDrawable) img_noitemfound.getDrawable()).getBitmap()));


        id_rv_saveditem.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_up_to_down));
        id_rv_saveditem.scheduleLayoutAnimation();

        img_GameCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PlayGamesActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            }
        });

        // If the settings read throws JSONException, the icon keeps the visibility set in the
        // layout.
        try {
            if (JSONAppSetting.getInstance(getContext()).getIsGameCenterShow()) {
                    img_GameCenter.setVisibility(View.VISIBLE);
            }else
                img_GameCenter.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return view;
    }

    private CompoundButton.OnCheckedChangeListener onCheckedChanged() {

        return (compoundButton, b) -> {
            // The id check lets the same listener object serve other buttons without running the
            // refresh.
            if (compoundButton.getId() == R.id.switch_fav) {
                isOnlyFavItem = b;
                updateList(isOnlyFavItem);
            }
        };
    }

    public static FragmentSavedTemplates newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("pos", page);
        fragmentVideosList = new FragmentSavedTemplates();
        fragmentVideosList.setArguments(args);

        return fragmentVideosList;
    }

    /**
     * Example: the database returns 5 items and 3 have a source.cnt file, so the grid shows those
     * 3. With 0 left, the grid hides and the not-found layout shows. A null database result only
     * logs in getDirList, which gives the same empty outcome.
     */
    public void updateList(boolean isOnlyFavItem) {

        listItem = new ArrayList<>();

        if (!isOnlyFavItem)
            listItem = DataAccess.getAllItemDetail(getActivity());
        else
            listItem = DataAccess.getAllFavItemDetail(getActivity());

        // listItemFinal is reset before getDirList because getDirList appends. Otherwise items
        // would repeat on each refresh.
        listItemFinal = new ArrayList<>();
        listItemFinal.clear();

        getDirList();

        if (listItemFinal != null && listItemFinal.size() > 0) {


            // Must run before the adapter is built so that allarrayitem matches the filtered list.
            createModelViewList();
            id_rv_saveditem.setVisibility(View.VISIBLE);
            id_ll_notfound.setVisibility(View.GONE);
            adapterSavedTemplates = new AdapterSavedTemplates(getActivity(), listItemFinal, allarrayitem,this);
            id_rv_saveditem.setAdapter(adapterSavedTemplates);

        } else {
            id_rv_saveditem.setVisibility(View.GONE);
            id_ll_notfound.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Appends to listItemFinal without clearing it and keeps the database order. An item counts as
     * present only when <interPath><resname>/source.cnt exists.
     */
    public void getDirList() {

        if (listItem != null) {

            for (ItemModel model : listItem) {

                String id = String.valueOf(model.getResname());
                String path = interPath + id + "/source.cnt";
                File file = new File(path);

                if (file.exists()) {
                    listItemFinal.add(model);
                }
            }

        }else{
            Logger.logger(TAG,"getDirList: list is null");
        }
    }

    /**
     * Maps each kept ItemModel to a TemplateItem. Resname becomes resURL, share becomes status,
     * and quotes are always empty.
     */
    private void createModelViewList() {

        // A new list on each call leaves the list held by any earlier adapter untouched.
        allarrayitem = new ArrayList<>();


        for (ItemModel model : listItemFinal) {
            TemplateItem item = new TemplateItem();
            item.setId(model.getId());
            item.setResURL(model.getResname());
            item.setName(model.getName());
            item.setItemView(model.getViews());
            item.setItemDownload(model.getDownloads());
            item.setType(model.getType());
            item.setJson(model.getJson());
            item.setStatus(model.getShare());
            item.setQuotes("");


            allarrayitem.add(item);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // Reloads before super.onResume so that items saved, deleted or favourited while away
        // appear. The database reads and file checks run on the calling thread.
        updateList(isOnlyFavItem);
        super.onResume();
    }

    public void setOnlyFavItemStatus(boolean onlyFavItemStatus) {
        isOnlyFavItem = onlyFavItemStatus;

        // The switch is null before onCreateView, so only the field and the list refresh apply
        // then.
        if(switchCompat!=null)
            switchCompat.setChecked(onlyFavItemStatus);
        updateList(onlyFavItemStatus);
    }

}
