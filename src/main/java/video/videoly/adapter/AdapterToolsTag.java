/*
 * Shows a grid of tool and tag tiles from a list of page items and runs each tile's action when it
 * is tapped. Binding picks one of two looks. A full-tile remote image is used when the video-show
 * flag is "1". Otherwise an icon, a title, a description and a coloured circle are chosen by
 * priority. Taps of type InApp, URL and CHROME open their target at once. Taps of type ACTIVITY,
 * HashTag and PageTag store the row index in pos and ask the shared interstitial object to show an
 * ad. That object calls onClose with the matching id, or onClose is called directly when there is
 * no ad object.
 */
package video.videoly.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lib.json.JSONPageItemDetail;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import video.videoly.R;
import video.videoly.activity.PageTagCategoryWiseActivity;
import video.videoly.activity.SearchActivity;
import video.videoly.inapp.InAppPurchaseActivity;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.PreCacheAdsStatic;
import video.videoly.videolycommonad.videolyadservices.Videoly_RevenueAd;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class AdapterToolsTag extends RecyclerView.Adapter<AdapterToolsTag.SliderViewHolder> implements Videoly_RevenueAd.OnInterstitialCloseListener {
    private Context context;

    private ArrayList<JSONPageItemDetail> jsonHomePageItemDetailArrayList = new ArrayList<>();

    private Activity activity;
    /**
     * Eight circle backgrounds. A row's priority modulo the array length picks one of them, so
     * priorities repeat the colours in a cycle.
     */
    public static int[] colorForEventRes = new int[]{
            R.drawable.circle_cal_mddeeppurple_bg,
            R.drawable.circle_cal_mdblue_bg,
            R.drawable.circle_cal_mdteal_bg,
            R.drawable.circle_cal_mdcyan_bg,
            R.drawable.circle_cal_mddudhiya_bg,
            R.drawable.circle_cal_mdgreen_bg,
            R.drawable.circle_cal_mdlime_bg,
            R.drawable.circle_cal_mddeeporange_bg
    };

    /**
     * Ids handed to the interstitial service and passed back to onClose, which uses them to pick
     * the action: 2 opens a search, 3 opens an activity by class name, 4 opens a page tag.
     */
    final int INTER2 = 2,INTER3 = 3,INTER4 = 4;
    /**
     * pos carries the clicked row index from the click handler to onClose, because onClose
     * receives only the ad id. layoutid is replaced by the constructor argument.
     */
    int pos = 0,layoutid = R.layout.hp_tooltag_item_adapter_item;

    public AdapterToolsTag(Context context, ArrayList<JSONPageItemDetail> freeIconArrayList, int layoutid) {
        this.context = context;
        this.layoutid = layoutid;
        // Keeps the caller's list reference itself, so later edits to that list show up here once
        // the adapter is notified.
        this.jsonHomePageItemDetailArrayList = freeIconArrayList;
    }

    @NonNull
    @Override
    public SliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach false lets the item take the parent's layout params,
        // while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutid, parent, false);
        return new SliderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SliderViewHolder holder, int position) {
        JSONPageItemDetail jsonHomePageItem = jsonHomePageItemDetailArrayList.get(position);

        // The flag is compared as the string "1". Any other value, including "0", takes the
        // icon-and-text branch.
        if (jsonHomePageItem.getIsVideoShow().equals("1")){
            holder.ll_mainitem.setVisibility(View.GONE);
            // The image URL is the app's base URL, then the asset folder, then the item's image
            // name.
            final String image = MyApp.getInstance().baseUrl1 + "1_APP_ASSETS/ssimg"+ File.separator +jsonHomePageItem.getImage();
            Glide.with(context)
                    .load(image)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // A holder can be recycled for another row before the image arrives,
                            // so the drawable is applied only if the holder still shows this
                            // position.
                            if (holder.getAdapterPosition() != position) return;
                            holder.fl_mainitem.setBackground(resource);
                        }
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });

        } else {

            String url = MyApp.getInstance().baseUrl1 + "1_APP_ASSETS/ssimg"+ File.separator +jsonHomePageItemDetailArrayList.get(position).getImage();

            Glide.with(context)
                    .load(url)
                    .fitCenter()
                    .into(holder.img_icon);
            holder.txt_title.setText(jsonHomePageItemDetailArrayList.get(position).getName());
            holder.txt_desc.setText(jsonHomePageItemDetailArrayList.get(position).getDesc());

            holder.ll_mainitem.setVisibility(View.VISIBLE);
            // Maps priority onto the colour table. For example, priority 10 gives 10 % 8 = 2,
            // which is the teal circle.
            int priority = (jsonHomePageItemDetailArrayList.get(position).getPriority()) % colorForEventRes.length;
            holder.fl_mainitem.setBackground(context.getResources().getDrawable(colorForEventRes[priority]));

        }

        // The badge is hidden on each bind so that a recycled holder does not keep a badge left by
        // an earlier URL row.
        holder.img_lable.setVisibility(View.GONE);

        switch (jsonHomePageItemDetailArrayList.get(position).getType()){
            case "URL":
                holder.img_lable.setImageResource(R.drawable.ic_ad_mark);
                holder.img_lable.setVisibility(View.VISIBLE);
                break;
        }

        // The position is stored as the view's tag. The ACTIVITY, HashTag and PageTag branches
        // parse it back into pos, so row 5 gives "5" and then 5.
        holder.itemView.setTag(position);
        // The handler reads the row through the position captured at bind time and switches on the
        // item's type string. Types that match no case do nothing.
        holder.itemView.setOnClickListener(view -> {
            switch (jsonHomePageItemDetailArrayList.get(position).getType()){
                case "InApp":
                    Intent intentlist = new Intent(view.getContext(), InAppPurchaseActivity.class);
                    safeStartActivity(context,intentlist);

                    break;
                case "URL":
                    // The item's URL field is opened with a generic view intent, so the system
                    // picks the app that handles it.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(jsonHomePageItemDetailArrayList.get(position).getURL()));
                    safeStartActivity(context,browserIntent);
                    break;
                case "CHROME": {

                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(view.getContext(), R.color.colorPrimary));
                    builder.setShowTitle(true);
                    CustomTabsIntent customTabsIntent = builder.build();
                    // The custom tab intent is limited to the Chrome package and given only the
                    // single-top flag, because setFlags replaces any flags set before it.
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    safeLaunchUrl(customTabsIntent,view.getContext(), Uri.parse(jsonHomePageItemDetailArrayList.get(position).getURL()));

                }
                    break;

                case "ACTIVITY":

                    pos = Integer.parseInt(view.getTag().toString());
                    // The shared ad counter goes up on every tap of these three types, whether or
                    // not an ad is then shown.
                    Videoly_RevenueAd.AdCounter++;
                    // This adapter registers itself as the close listener on the shared ad object
                    // before showing the ad. If there is no ad object, onClose runs at once, so
                    // the tap still leads somewhere.
                    if (!PreCacheAdsStatic.isRevenueAdsObjectNull(context)) {
                        PreCacheAdsStatic.videoly_revenueAd.setInterstitialCloseListener(this);
                        PreCacheAdsStatic.videoly_revenueAd.showInterstitialById((Activity)context,INTER3, AdPlacement.INTERSTITIAL_MAINADAPTER);
                    } else {
                        onClose(INTER3);
                    }

                    break;


                case "HashTag":

                    pos = Integer.parseInt(view.getTag().toString());
                    Videoly_RevenueAd.AdCounter++;
                    if (!PreCacheAdsStatic.isRevenueAdsObjectNull(context)) {
                        PreCacheAdsStatic.videoly_revenueAd.setInterstitialCloseListener(this);
                        PreCacheAdsStatic.videoly_revenueAd.showInterstitialById((Activity)context,INTER2, AdPlacement.INTERSTITIAL_MAINADAPTER);
                    } else {
                        onClose(INTER2);
                    }
                    break;

                case "PageTag":

                    pos = Integer.parseInt(view.getTag().toString());
                    Videoly_RevenueAd.AdCounter++;
                    if (!PreCacheAdsStatic.isRevenueAdsObjectNull(context)) {
                        PreCacheAdsStatic.videoly_revenueAd.setInterstitialCloseListener(this);
                        PreCacheAdsStatic.videoly_revenueAd.showInterstitialById((Activity)context,INTER4, AdPlacement.INTERSTITIAL_MAINADAPTER);
                    } else {
                        onClose(INTER4);
                    }
                    break;

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (jsonHomePageItemDetailArrayList != null){
            return jsonHomePageItemDetailArrayList.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds the views of one tile. Both layouts look up the same ids, so any layout passed to the
     * constructor must contain them all.
     */
    class SliderViewHolder extends RecyclerView.ViewHolder {
        FrameLayout fl_mainitem;
        LinearLayout ll_mainitem;
        ImageView img_lable;
        TextView txt_title,txt_desc;;
        ImageView img_icon;

        public SliderViewHolder(View itemView) {
            super(itemView);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_desc = itemView.findViewById(R.id.txt_desc);
            img_icon = itemView.findViewById(R.id.img_icon);
            fl_mainitem = itemView.findViewById(R.id.fl_mainitem);
            ll_mainitem = itemView.findViewById(R.id.ll_mainitem);
            img_lable = itemView.findViewById(R.id.img_lable);

        }

    }

    // Runs the action of the clicked item once the interstitial is closed or skipped
    @Override
    public void onClose(int intAdID) {
        // Reads pos, which the last tap that showed an ad set, so the row used here is the one
        // tapped just before the ad.
        switch (intAdID){
            case INTER2:
                Intent intentsearch = new Intent(context, SearchActivity.class);
                intentsearch.putExtra("key", jsonHomePageItemDetailArrayList.get(pos).getURL());
                intentsearch.putExtra("isHideSearchView", true);
                intentsearch.putExtra("titleofSearch", jsonHomePageItemDetailArrayList.get(pos).getName());
                safeStartActivity(context,intentsearch);

                // the URL is used only as the search key here
                break;
            case INTER3:
                // For ACTIVITY items the URL field holds a fully qualified class name, which is
                // loaded by reflection.
                String targetActivityName = jsonHomePageItemDetailArrayList.get(pos).getURL();
                try {
                    Class<?> c = null;
                    c = Class.forName(targetActivityName);
                    Intent intent = new Intent(context, c);
                    String extra = jsonHomePageItemDetailArrayList.get(pos).getExtra();
                    if (extra != null) {
                        try {
                            // The extra string must be a JSON object. Each member becomes a string
                            // extra, so {"mode":"edit"} adds the extra mode=edit.
                            JsonObject returndata = new JsonParser().parse(extra).getAsJsonObject();
                            Set<Map.Entry<String, JsonElement>> entries = returndata.entrySet();
                            for (Map.Entry<String, JsonElement> entry: entries) {
                                // getAsString throws on a nested object or array. The inner catch
                                // then stops adding extras, but the activity is still started with
                                // the extras added so far.
                                intent.putExtra(entry.getKey(),entry.getValue().getAsString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    safeStartActivity(context,intent);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            case INTER4:
                Bundle bundle = new Bundle();
                bundle.putString("tag", jsonHomePageItemDetailArrayList.get(pos).getURL());
                // An analytics event named click_pagetag is logged with the tag before the page
                // tag screen is opened.
                Utility.customEventForFirebase(context, "click_pagetag", bundle);

                Intent pageTagActivity = new Intent(context, PageTagCategoryWiseActivity.class);
                pageTagActivity.putExtra("PageTag", jsonHomePageItemDetailArrayList.get(pos).getURL());
                safeStartActivity(context,pageTagActivity);
                break;
        }
    }

    /**
     * Logs a fixed trace message, returns without doing anything when the intent is null, and
     * otherwise starts it from the given context.
     */
    public static void safeStartActivity(Context context,Intent intent){Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");if(intent == null){return;}context.startActivity(intent);}

    /**
     * Logs a fixed trace message, returns when the URI is null, and otherwise launches the custom
     * tab for that URI.
     */
    public static void safeLaunchUrl(CustomTabsIntent customTabsIntent,Context context,Uri uri){Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/browser/customtabs/CustomTabsIntent;->launchUrl(Landroid/content/Context;Landroid/net/Uri;)V");if(uri == null){return;}customTabsIntent.launchUrl(context,uri);}
}
