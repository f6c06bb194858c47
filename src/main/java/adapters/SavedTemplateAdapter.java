/*
 * Shows saved templates as tiles with a WebP thumbnail, a shortened title, an optional badge and a
 * delete button. Tapping the thumbnail logs an analytics event and goes straight through
 * onAdClosed to the detail screen, handing it the saved list through MyApp and the tapped index.
 * Delete opens a bottom sheet whose confirm button removes the template's files and database
 * entry, drops it from both the templates and saved lists at the same index, and asks the owning
 * fragment to reload. currentItem is shared state that bind overwrites for every row, so each
 * handler sets it again before logging.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.ArrayList;

import video.videoly.Database.DataAccess;
import video.videoly.Database.model.ItemModel;
import app.preview.SavedTemplatesFragment;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.res.StyleIds;
import app.settings.RemoteSettings;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;

import org.apache.commons.io.FileUtils;

import video.videoly.activity.TemplateDetailActivity;
import video.videoly.utils.AppSettings;
import video.videoly.utils.BitmapUtils;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Implements the ad listener so the play path can reuse onAdClosed; the constructor also passes
 * this adapter to its own AdManager2.
 */
public class SavedTemplateAdapter extends RecyclerView.Adapter implements AdManager2.AdManagerListener {

    public class SavedTemplateViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ImageView overlay;
        ImageView premiumBadge;
        TextView titleText;
        ImageView deleteButton;

        public SavedTemplateViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(ResourceIds.templateThumbnail);
            this.overlay = (ImageView) view.findViewById(ResourceIds.templateOverlay);
            this.deleteButton = (ImageView) view.findViewById(ResourceIds.templateDelete);
            this.premiumBadge = (ImageView) view.findViewById(ResourceIds.templatePremiumBadge);
            this.titleText = (TextView) view.findViewById(ResourceIds.templateTitle);
        }
    }

    /**
     * Ignored while any bottom sheet is open, as tracked by MyApp's global flag; otherwise the tag
     * set in bindItem gives the row index used to read the folder name and id.
     */
    private void onDeleteRequested(View view) {
        if (MyApp.getInstance().isBottomsheedOpen) {
            return;
        }
        int tag = Integer.parseInt(view.getTag().toString());
        showDeleteDialog(((ItemModel) this.templates.get(tag)).getResname(), tag, ((ItemModel) this.templates.get(tag)).getSr_id());
    }

    /**
     * folderName names the directory to delete, position indexes both lists, and assetId goes to
     * the database call.
     */
    private void showDeleteDialog(final String folderName, final int position, final int assetId) {
        BottomSheetDialog deleteDialog = new BottomSheetDialog(this.context, StyleIds.bottomSheetTheme);
        this.dialog = deleteDialog;

        deleteDialog.setContentView(LayoutIds.deleteDialog);
        this.dialog.setCanceledOnTouchOutside(false);
        // Transparent window background, full width and wrap-content height (-1, -2), so the
        // sheet's own layout sets the look.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.dialog.getWindow().setLayout(-1, -2);
        ImageView iv_pr = (ImageView) this.dialog.findViewById(ResourceIds.dialogImage);
        iv_pr.setImageResource(DrawableIds.deleteDialogImage);
        iv_pr.setVisibility(View.VISIBLE);

        // The drawable resource must be a bitmap for this cast; the gradient version from
        // BitmapUtils replaces the plain image.
        Bitmap bitmap = ((BitmapDrawable) iv_pr.getDrawable()).getBitmap();
        iv_pr.setImageBitmap(BitmapUtils.addGradientToBitmap(bitmap));

        TextView txt_ti = (TextView) this.dialog.findViewById(ResourceIds.dialogTitle);
        TextView txt_rating_msg = (TextView) this.dialog.findViewById(ResourceIds.dialogMessage);

        txt_ti.setText(StringIds.deleteTitle);

        txt_rating_msg.setText(StringIds.deleteMessage);
        TextView lbl_exit = (TextView) this.dialog.findViewById(ResourceIds.dialogPositive);
        TextView lbl_cancel = (TextView) this.dialog.findViewById(ResourceIds.dialogNegative);
        lbl_exit.setText(StringIds.deleteConfirm);
        lbl_cancel.setText(StringIds.cancel);

        this.dialog.findViewById(ResourceIds.dialogPositive).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                try {

                    // Resets currentItem to the row being deleted, since binding may have moved it
                    // to another row, so the event logs this template.
                    SavedTemplateAdapter.this.currentItem = (ItemModel) SavedTemplateAdapter.this.templates.get(position);
                    logActionFrom(SavedTemplateAdapter.this, "template_delete");

                    // Template files live in filesDir/.viddata/<folderName>/; a failed delete is
                    // printed and the rest still runs.
                    String modelFolder = MyApp.getAppContext().getFilesDir().getAbsolutePath() + "/.viddata/" + folderName + "/";
                    File myDir = new File(modelFolder);
                    try {
                        FileUtils.deleteDirectory(myDir);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DataAccess.chkitemInserted(SavedTemplateAdapter.this.context, String.valueOf(assetId));

                    // Both lists lose the same index, so they must keep the same order. The
                    // fragment then reloads and the sheet closes; any exception skips the
                    // remaining steps and leaves the sheet open.
                    SavedTemplateAdapter.this.templates.remove(position);
                    SavedTemplateAdapter.getSavedList(SavedTemplateAdapter.this).remove(position);
                    SavedTemplateAdapter.this.listController.loadTemplates(SavedTemplateAdapter.this.listController.showSaved);
                    if (SavedTemplateAdapter.this.dialog != null && SavedTemplateAdapter.this.dialog.isShowing()) {
                        SavedTemplateAdapter.this.dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.dialog.findViewById(ResourceIds.dialogNegative).setOnClickListener(v -> SavedTemplateAdapter.this.onDialogCancel(v));
        this.dialog.show();
        // Set on show and cleared by the dismiss listener, whether the sheet closes by confirm,
        // cancel or back.
        MyApp.getInstance().isBottomsheedOpen = true;
        this.dialog.setOnDismissListener(dialog -> MyApp.getInstance().isBottomsheedOpen = false);
    }

    /**
     * Dismisses only a sheet that is still showing; the dismiss listener then clears the global
     * flag.
     */
    private void onDialogCancel(View view) {
        BottomSheetDialog current = this.dialog;
        if (current == null || !current.isShowing()) {
            return;
        }
        this.dialog.dismiss();
    }

    final int VIEW_TYPE_ITEM = 1;
    final int VIEW_TYPE_AD = 2;
    BottomSheetDialog dialog = null;
    ArrayList templates;
    SavedTemplatesFragment listController;
    Context context;

    int selectedPosition;
    ViewGroup parentGroup;

    FirebaseAnalytics analytics;
    private LayoutInflater inflater;

    /**
     * Logs against currentItem, so callers set it first. video_id is resname/id and video_name is
     * cut to 35 characters: a 40-character name logs its first 35, a 35-character one logs whole.
     */
    private void logAnalytics(String event) {
        Bundle bundle = new Bundle();
        bundle.putString("video_id", this.currentItem.getResname() + "/" + this.currentItem.getId());
        bundle.putString("video_name", this.currentItem.getName().length() < 36 ? this.currentItem.getName() : this.currentItem.getName().substring(0, 35));
        bundle.putString("event_location", "SaveTemplate");
        this.analytics.logEvent(event, bundle);
    }

    /**
     * Takes the display list and the saved list the detail screen receives, plus the fragment that
     * reloads after a delete.
     */
    public SavedTemplateAdapter(Context context, final ArrayList items, ArrayList savedlist, SavedTemplatesFragment listCtrl) {
        this.context = context;
        this.templates = items;
        this.savedList = savedlist;
        this.listController = listCtrl;
        this.analytics = FirebaseAnalytics.getInstance(context);
        LayoutInflater from = LayoutInflater.from(context);
        this.inflater = from;
        this.prefs = AppSettings.getInstance(context);

        loadAds();

    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return templates.size();
    }

    AdManager2 adManager;
    AppSettings prefs;
    ItemModel currentItem;

    private void loadAds() {
        adManager = new AdManager2(context, this);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindItem((SavedTemplateViewHolder) holder, position);
    }

    /**
     * Overwrites currentItem for each bound row as a side effect.
     */
    public void bindItem(final SavedTemplateViewHolder holder, final int position) {

        this.currentItem = (ItemModel) this.templates.get(position);
        holder.premiumBadge.setVisibility(View.GONE);
        try {
            // The badge shows only when the remote setting is on and the type is neither -2 nor 9;
            // any exception leaves it hidden.
            if (RemoteSettings.getInstance(this.context).isPlayIconShow()) {
                if (!currentItem.getType().equals("-2") && !currentItem.getType().equals("9")) {
                    holder.premiumBadge.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // The thumbnail is sample.webp inside the template's folder under baseUrl1.
        String path = MyApp.getInstance().baseUrl1 + currentItem.getResname() + "/sample.webp";

        com.bumptech.glide.load.resource.bitmap.CenterCrop transformation = new com.bumptech.glide.load.resource.bitmap.CenterCrop();
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)

                .load(path)
                .optionalTransform(transformation);

        // CenterCrop applies to static images and, through WebpDrawableTransformation, to animated
        // WebP frames; optionalTransform skips resource types it cannot transform.
        requestBuilder = requestBuilder.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformation));
        requestBuilder.into(holder.thumbnail);


        // The tag carries the row index that onDeleteRequested parses.
        holder.deleteButton.setTag(position);
        holder.deleteButton.setOnClickListener(v -> SavedTemplateAdapter.this.onDeleteRequested(v));

        holder.thumbnail.setTag(position);
        holder.thumbnail.setOnClickListener(v -> SavedTemplateAdapter.this.onPlayClicked(position, v));

        // Names under 30 characters show whole; longer ones keep 27 and add ..., so a 40-character
        // name shows as 30 characters.
        holder.titleText.setText(this.currentItem.getName().length() < 30 ? this.currentItem.getName() : this.currentItem.getName().substring(0, 27) + "...");

        holder.overlay.setVisibility(View.GONE);

    }

    @Override
    public SavedTemplateViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        this.parentGroup = viewGroup;
        View view = from.inflate(LayoutIds.savedTemplateItem, viewGroup, false);
        return new SavedTemplateViewHolder(view);
    }


    private ArrayList savedList;

    static ArrayList getSavedList(SavedTemplateAdapter adapter) {
        return adapter.savedList;
    }

    static void logActionFrom(SavedTemplateAdapter adapter, String action) {
        adapter.logAnalytics(action);
    }

    /**
     * Play calls onAdClosed directly, with no interstitial. selectedPosition is the index the
     * detail screen receives.
     */
    private void onPlayClicked(int position, View view) {
        // The index comes from templates but becomes the position into savedList, so both lists
        // must keep the same order.
        this.currentItem = (ItemModel) this.templates.get(position);
        logAnalytics("template_play");
        this.selectedPosition = position;


        // Counts the tap in the shared AdManager2 counter, though no ad is shown on this path.
        AdManager2.clickCount = AdManager2.clickCount + 1;
        onAdClosed(2, false);


    }

    @Override
    public void onAdClosed(int target, boolean isSponsered) {
        // Target 2 opens the saved template in the detail screen.
        if (target == 2) {
            // The detail screen gets the list from MyApp's templateList and the index from the
            // position extra; REORDER_TO_FRONT brings an existing detail screen forward instead of
            // stacking another.
            MyApp.getInstance().templateList = savedList;
            final Intent playIntent = new Intent(SavedTemplateAdapter.this.context, TemplateDetailActivity.class);

            playIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            playIntent.putExtra("position", selectedPosition);
            playIntent.putExtra("IsFromSaved", true);
            playIntent.putExtra("isBackAd", true);
            SavedTemplateAdapter.startActivitySafe(SavedTemplateAdapter.this.context, playIntent);

        }
    }

    /**
     * Writes a fixed debug log line, then starts the activity unless the intent is null.
     */
    public static void startActivitySafe(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
