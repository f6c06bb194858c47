/*
 * Lists templates recorded in the local database whose files still exist on disk, in a two-column
 * staggered grid. Each onResume and each change of the switch calls loadTemplates. loadTemplates
 * reads records with DataAccess.getAllFavItemDetail when showSaved is true and with
 * getAllItemDetail otherwise. filterSavedDirs then keeps the records whose source.cnt file exists,
 * buildItems converts them, and a new SavedTemplateAdapter is installed. With no records left, the
 * empty view shows instead. cachedTemplates, savedTemplates and items are rebuilt on every pass
 * and must be filled in that order.
 */
package app.preview;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import adapters.SavedTemplateAdapter;

import video.videoly.Database.DataAccess;

import app.res.AnimIds;
import app.res.LayoutIds;
import app.res.ResourceIds;

import video.videoly.Database.model.ItemModel;

import java.io.File;
import java.util.ArrayList;

import template.TemplateItem;

import logging.AppLog;

import video.videoly.utils.BitmapUtils;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class SavedTemplatesFragment extends Fragment {

    LinearLayout emptyView;
    SwitchCompat switchView;
    SavedTemplateAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Switch state, remembered so that onResume reloads the same set.
     */
    public boolean showSaved = false;
    /**
     * Built by buildItems in the same order as savedTemplates; the adapter receives both lists.
     */
    private ArrayList items;
    StaggeredGridLayoutManager layoutManager;
    ArrayList allTemplates = new ArrayList<>();
    ArrayList cachedTemplates = new ArrayList<>();
    ArrayList savedTemplates = new ArrayList<>();
    // each saved template keeps its files in a folder named after its id
    private static final String savedDirPath = MyApp.getAppContext().getFilesDir()
            .getAbsolutePath() + "/.viddata/";

    /**
     * Maps each filtered ItemModel to a TemplateItem: resname becomes the resource URL, share
     * becomes the status, and quotes are set to empty. Must run after filterSavedDirs has filled
     * savedTemplates.
     */
    private void buildItems() {
        items = new ArrayList();
        for (Object c : savedTemplates) {
            ItemModel item = (ItemModel) c;
            TemplateItem tmpl = new TemplateItem();
            tmpl.setId(item.getId());
            tmpl.setResURL(item.getResname());
            tmpl.setName(item.getName());
            tmpl.setItemView(item.getViews());
            tmpl.setItemDownload(item.getDownloads());
            tmpl.setType(item.getType());
            tmpl.setJson(item.getJson());
            tmpl.setStatus(item.getShare());
            tmpl.setQuotes("");

            items.add(tmpl);
        }

    }


    private CompoundButton.OnCheckedChangeListener createCheckedListener() {
        CompoundButton.OnCheckedChangeListener l = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Only the saved switch triggers a reload.
                if (button.getId() == ResourceIds.saved_switch) {
                    showSaved = checked;
                    loadTemplates(checked);
                }
            }
        };
        return l;
    }

    /**
     * Appends without clearing, so loadTemplates resets savedTemplates before each call. The
     * folder name comes from getResname. Example: resname abc is kept only if
     * filesDir/.viddata/abc/source.cnt exists.
     */
    public void filterSavedDirs() {


        if (cachedTemplates != null) {
                for (Object obj : cachedTemplates) {
                    ItemModel info = (ItemModel) obj;
                    String id = String.valueOf(info.getResname());
                    String path = savedDirPath + id + "/source.cnt";
                    boolean exists = new File(path).exists();
                    if (exists) {
                            savedTemplates.add(info);
                    }
                }
        }else{
            AppLog.logTagged("FragmentSavedTemplates", "getDirList: list is null");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(LayoutIds.fragment_saved_templates, container, false);
        recyclerView = (RecyclerView) v.findViewById(ResourceIds.saved_list);
        emptyView = (LinearLayout) v.findViewById(ResourceIds.empty_view);
        switchView = (SwitchCompat) v.findViewById(ResourceIds.saved_switch);
        switchView.setOnCheckedChangeListener(createCheckedListener());
        recyclerView = (RecyclerView) v.findViewById(ResourceIds.saved_list);
        recyclerView.setHasFixedSize(true);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Without gap handling, items stay in the span where they were first placed rather than
        // being moved to fill gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        LayoutAnimationController a = AnimationUtils.loadLayoutAnimation(getActivity(), AnimIds.layout_animation);
        recyclerView.setLayoutAnimation(a);
        recyclerView.scheduleLayoutAnimation();


        ImageView fadeImage = (ImageView) v.findViewById(ResourceIds.fade_image);
        Bitmap faded = BitmapUtils.addGradientToBitmap(((BitmapDrawable) fadeImage.getDrawable()).getBitmap());
        fadeImage.setImageBitmap(faded);

        return v;
    }

    /**
     * Reloads on every return to the fragment, after onCreateView has set up the views, so changes
     * made elsewhere appear.
     */
    @Override
    public void onResume() {
        loadTemplates(showSaved);
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Fills a new cachedTemplates list from the matching query, rebuilds savedTemplates from it,
     * and installs a new adapter on each call.
     */
    public void loadTemplates(boolean saved) {

        cachedTemplates = new ArrayList<>();
        if (!saved) {
            cachedTemplates = DataAccess.getAllItemDetail(getActivity());
        } else {
            cachedTemplates = DataAccess.getAllFavItemDetail(getActivity());
        }
        savedTemplates = new ArrayList<>();
        savedTemplates.clear();
        filterSavedDirs();


        // The list or the empty view is shown, never both.
        if (savedTemplates != null && savedTemplates.size() > 0) {
            buildItems();
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter = new SavedTemplateAdapter(getActivity(), savedTemplates, items, this);
            recyclerView.setAdapter(adapter);

        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }



}
