/*
 * Shows saved templates in a RecyclerView, one card per ItemModel in listItem, with a preview
 * image, a shortened name, an optional play badge and a delete button. Tapping a preview logs an
 * analytics event, records the row in temppos and goes through the shared interstitial.
 * onClose(INTER2) then hands allarrayitem to MyApp and opens TemplateDetailActivity at that index.
 * Deleting goes through a bottom sheet that removes the template folder, its database row and the
 * entry at the same index in both lists, then asks the fragment to rebuild. listItem and
 * allarrayitem are treated as index-aligned throughout.
 */
package video.videoly.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lib.json.JSONAppSetting;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

import video.videoly.Database.DataAccess;
import video.videoly.Database.model.ItemModel;
import video.videoly.R;
import video.videoly.activity.TemplateDetailActivity;
import template.TemplateItem;
import video.videoly.downloder.Utils;
import video.videoly.fragments.FragmentSavedTemplates;
import video.videoly.utils.BitmapUtils;
import video.videoly.utils.Settings;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.PreCacheAdsStatic;
import video.videoly.videolycommonad.videolyadservices.Videoly_RevenueAd;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * The adapter is its own interstitial close listener, so a preview tap always ends in onClose,
 * either after an ad or by a direct call.
 */
public class AdapterSavedTemplates extends RecyclerView.Adapter<AdapterSavedTemplates.ViewHolder> implements Videoly_RevenueAd.OnInterstitialCloseListener {
    private static final String TAG = "AdapterSavedTemplates";

    /**
     * Rows shown by the adapter. Index i here must match index i in allarrayitem, because the
     * delete handler removes the same index from both and temppos is used as an index into
     * allarrayitem.
     */
    ArrayList<ItemModel> listItem;

    private ArrayList<TemplateItem> allarrayitem;
    Context mcontext;
    /**
     * Only the most recent delete sheet is kept, and its buttons dismiss it through this field.
     */
    BottomSheetDialog dialogDelete = null;
    ItemModel arraylistItem;
    private LayoutInflater Inflater;
    Settings settings;
    /**
     * Position of the last tapped preview. It is stored so that onClose can pass it to
     * TemplateDetailActivity after the ad closes.
     */
    int temppos;
    FragmentSavedTemplates fragmentSavedTemplates;
    View viewOnPlay;
    ViewHolder holderOnPlay;
    Videoly_RevenueAd videoly_revenueAd;
    /**
     * Ad ids passed to showInterstitialById; onClose acts only on INTER2.
     */
    final int INTER1 = 1, INTER2 = 2;
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The caller's lists are stored by reference, not copied, so removals in the delete handler
     * also change the lists the fragment holds.
     */
    public AdapterSavedTemplates(Context context, ArrayList<ItemModel> listItem, ArrayList<TemplateItem> allarraylistpe, FragmentSavedTemplates fragmentSavedTemplates) {
        this.mcontext = context;
        this.listItem = listItem;
        this.allarrayitem = allarraylistpe;
        this.fragmentSavedTemplates = fragmentSavedTemplates;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mcontext);
        Inflater = LayoutInflater.from(context);
        settings = Settings.getInstance(context);

        loadAds();
    }

    /**
     * Creates a Videoly_RevenueAd with this adapter as its close listener; it runs once, from the
     * constructor.
     */
    private void loadAds() {
        videoly_revenueAd = new Videoly_RevenueAd(mcontext, this);
    }

    @Override
    public void onClose(int adId) {
        // Only INTER2 leads anywhere, and any other id is ignored. allarrayitem is published
        // through MyApp.templateList for the detail screen. REORDER_TO_FRONT brings an existing
        // TemplateDetailActivity forward instead of stacking a new one.
        if (adId == INTER2) {
            MyApp.getInstance().templateList = allarrayitem;
            Intent ii = new Intent(mcontext, TemplateDetailActivity.class);
            ii.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            ii.putExtra("position", temppos);
            ii.putExtra("IsFromSaved", true);
            mcontext.startActivity(ii);
        }

    }


    ViewGroup parent;

    @NonNull
    @Override
    public AdapterSavedTemplates.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Remembers the last parent passed in.
        this.parent = parent;
        View view = layoutInflater.inflate(R.layout.adapter_commonviditem1, parent, false);
        return new AdapterSavedTemplates.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterSavedTemplates.ViewHolder holder, int position) {
        // This is a shared field; the click handlers point it at their own row before
        // customeEventForFirebase reads it.
        arraylistItem = listItem.get(position);

        // The badge is reset to hidden first because holders are recycled. It is then shown only
        // when the play-icon setting is on and the type is neither "-2" nor "9". If reading the
        // setting throws, it stays hidden.
        holder.img_play.setVisibility(View.GONE);
        try {
            if (JSONAppSetting.getInstance(mcontext).getIsPlayIconShow() && !arraylistItem.getType().equals("-2") && !arraylistItem.getType().equals("9")) {
                holder.img_play.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The preview comes from baseUrl1 + resname + "/sample.webp". The same CenterCrop is
        // applied to static images and, through WebpDrawableTransformation, to every frame of an
        // animated WebP.
        String url = MyApp.getInstance().baseUrl1 + arraylistItem.getResname() + "/" + "sample.webp";
        CenterCrop centerCrop = new CenterCrop();
        Glide.with(mcontext).load(url).optionalTransform(centerCrop).optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(centerCrop)).into(holder.iv_album_cover);

        // The row position travels in the view tag and is parsed back on click. The
        // isBottomsheedOpen flag stops a second delete sheet from opening while one is already
        // showing.
        holder.ic_delete.setTag(position);
        holder.ic_delete.setOnClickListener(view -> {
            if (!MyApp.getInstance().isBottomsheedOpen) {
                int pos = Integer.parseInt(view.getTag().toString());
                openDeleteDialog(listItem.get(pos).getResname(), pos, listItem.get(pos).getSr_id());
            }
        });

        holder.iv_album_cover.setTag(position);
        holder.iv_album_cover.setOnClickListener(view -> {
            arraylistItem = listItem.get(position);
            customeEventForFirebase("template_play");

            // temppos must be set before the ad is requested, because onClose reads it. When no
            // cached ad object exists, onClose(INTER2) runs at once and the detail screen opens
            // without an ad.
            temppos = position;
            Videoly_RevenueAd.AdCounter++;
            if (!PreCacheAdsStatic.isRevenueAdsObjectNull(mcontext)) {
                PreCacheAdsStatic.videoly_revenueAd.setInterstitialCloseListener(this);
                PreCacheAdsStatic.videoly_revenueAd.showInterstitialById((Activity) mcontext, INTER2, AdPlacement.INTERSTITIAL_MAINADAPTER);
            } else {
                onClose(INTER2);
            }
        });

        // Names under 30 characters are shown whole. Longer names keep 27 characters plus "...",
        // so a 40-character name is displayed as 30 characters.
        holder.id_txt_videoname.setText(arraylistItem.getName().length() < 30 ? arraylistItem.getName() : arraylistItem.getName().substring(0, 27) + "...");

        // The favourite icon is always hidden in this list.
        holder.id_iv_fav.setVisibility(View.GONE);

    }

    private void openDeleteDialog(String res, int position, int sr_no) {
        // Outside touches do not cancel the sheet. The window background is made transparent so
        // the rounded style shows, and the sheet is set to full width and content height.
        dialogDelete = new BottomSheetDialog(mcontext, R.style.RoundedCornersDialog);
        dialogDelete.setContentView(R.layout.dialog_commonlayout);
        dialogDelete.setCanceledOnTouchOutside(false);
        dialogDelete.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogDelete.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView imageViewInfo = (ImageView) dialogDelete.findViewById(R.id.img_info);
        imageViewInfo.setImageResource(R.drawable.ic_cal_delete);
        imageViewInfo.setVisibility(View.VISIBLE);
        // The cast requires ic_cal_delete to resolve to a BitmapDrawable; the bitmap is then
        // redrawn with a gradient by BitmapUtils.
        Drawable mDrawable = imageViewInfo.getDrawable();
        Bitmap mBitmap = ((BitmapDrawable) mDrawable).getBitmap();
        imageViewInfo.setImageBitmap(BitmapUtils.addGradientToBitmap(mBitmap));

        TextView txtHeader = (TextView) dialogDelete.findViewById(R.id.txt_header);
        TextView txtMessage = (TextView) dialogDelete.findViewById(R.id.txt_message);
        txtHeader.setText("Delete It!");
        txtMessage.setText("Are you sure to delete this event?");

        TextView txtPositive = (TextView) dialogDelete.findViewById(R.id.txt_button_positive);
        TextView txtNegative = (TextView) dialogDelete.findViewById(R.id.txt_button_negative);
        txtPositive.setText("DELETE");
        txtNegative.setText("CANCEL");

        dialogDelete.findViewById(R.id.txt_button_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    arraylistItem = listItem.get(position);
                    customeEventForFirebase("template_delete");

                    File file;
                    // Template files live in filesDir/.viddata/<res>/. A failed folder delete is
                    // only printed, and the database and list removal still go ahead.
                    String path = MyApp.getInstance().getAppContext().getFilesDir().getAbsolutePath() + "/" + ".viddata/" + res + "/";
                    file = new File(path);
                    try {
                        FileUtils.deleteDirectory(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //removed from Video playlist database
                    DataAccess.deleteItemById(mcontext, String.valueOf(sr_no));
                    // The same index is removed from both lists to keep them aligned. The fragment
                    // then rebuilds with its current favourite filter.
                    listItem.remove(position);
                    allarrayitem.remove(position);
                    fragmentSavedTemplates.updateList(fragmentSavedTemplates.isOnlyFavItem);

                    // The sheet is dismissed only when every step above succeeded; any exception
                    // skips the dismiss and leaves the sheet open.
                    if (dialogDelete != null && dialogDelete.isShowing()) {
                        dialogDelete.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialogDelete.findViewById(R.id.txt_button_negative).setOnClickListener(v -> {
            if (dialogDelete != null && dialogDelete.isShowing()) {
                dialogDelete.dismiss();
            }
        });
        // The open flag is set after show and cleared by the dismiss listener, which both buttons
        // trigger through dismiss.
        dialogDelete.show();
        MyApp.getInstance().isBottomsheedOpen = true;

        dialogDelete.setOnDismissListener(dialog -> MyApp.getInstance().isBottomsheedOpen = false);
    }

    /**
     * Returns the absolute path of sample.mp4 inside the storage folder for resName when that file
     * exists. It returns "" when the folder is null, when the file is missing, or when an
     * exception is thrown.
     */
    public String checkSampleVideoLocal(String resName) {
        String sampleVid = "";
        try {
            File file;
            if (Utils.createStorageDir(resName) == null) {
                return "";
            }
            String sampleVid1 = Utils.createStorageDir(resName).getAbsolutePath() + "/" + "sample.mp4";
            file = new File(sampleVid1);
            if (!file.exists()) {
                return sampleVid;
            } else {
                sampleVid = sampleVid1;
                return sampleVid;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return sampleVid;
    }


    /**
     * video_id is "resname/id" of arraylistItem, which the callers set to the row that was
     * tapped.
     */
    private void customeEventForFirebase(String event_name) {
        Bundle selectContentParam = new Bundle();
        selectContentParam.putString("video_id", arraylistItem.getResname() + "/" + arraylistItem.getId()); // resName/id
        // Names of 36 or more characters are cut to their first 35. event_location tags the event
        // as coming from the saved-templates screen.
        selectContentParam.putString("video_name", arraylistItem.getName().length() < 36 ? arraylistItem.getName() : arraylistItem.getName().substring(0, 35)); // template name
        selectContentParam.putString("event_location", "SaveTemplate"); // location/page
        mFirebaseAnalytics.logEvent(event_name, selectContentParam);
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    /**
     * Holds a row's views, looked up once when the holder is created so that binding does not
     * repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_album_cover, img_play, id_iv_fav, ic_delete;
        TextView id_txt_videoname;
        FrameLayout fl_adnativeplaceholder;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_album_cover = itemView.findViewById(R.id.iv_album_cover);
            id_iv_fav = itemView.findViewById(R.id.id_iv_fav);
            ic_delete = itemView.findViewById(R.id.ic_delete);
            img_play = itemView.findViewById(R.id.img_play);
            id_txt_videoname = itemView.findViewById(R.id.id_txt_videoname);
        }
    }
}
