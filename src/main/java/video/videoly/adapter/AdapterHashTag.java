/*
 * Binds a list of JSONPageItemDetail entries into tiles of a caller-chosen layout, each showing
 * the upper-cased name, a background image and an optional AD, PRO or NEW badge, and routes taps
 * by the item's type string. URL, InApp and CHROME taps open a browser view, the purchase screen
 * or a custom tab at once. HashTag, PageTag and ACTIVITY taps store the tapped position in pos.
 * They then either call onClose straight away or register this adapter with the shared revenue-ad
 * object as its close listener, so the actual navigation happens in onClose, keyed by INTER2,
 * INTER4 or INTER3. pos is the only state that links a tap to its later onClose call.
 */
package video.videoly.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lib.json.JSONPageItemDetail;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import video.videoly.R;
import video.videoly.activity.PageTagCategoryWiseActivity;
import video.videoly.activity.SearchActivity;
import video.videoly.inapp.InAppPurchaseActivity;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.PreCacheAdsStatic;
import video.videoly.videolycommonad.videolyadservices.Videoly_RevenueAd;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class AdapterHashTag extends RecyclerView.Adapter implements Videoly_RevenueAd.OnInterstitialCloseListener {

    Context mContext;
    /**
     * These case ids are passed to showInterstitialById and come back into onClose: INTER2 opens
     * the search screen, INTER3 opens an activity named by the item, and INTER4 opens the page-tag
     * screen.
     */
    final int INTER2 = 2;
    final int INTER3 = 3;
    final int INTER4 = 4;
    /**
     * Holds the position of the last HashTag, PageTag or ACTIVITY tap, and onClose reads it. It
     * must therefore be set before the ad is requested or onClose is called, and a later tap
     * overwrites it.
     */
    int pos = 0;

    int layoutid = R.layout.item_adapter_ss_trend;
    private ArrayList<JSONPageItemDetail> jsonHomePageItemDetailArrayList = new ArrayList<>();

    /**
     * The list is kept by reference, not copied, so changes the caller makes show up on the next
     * bind; trendinglayout replaces the default layout and must contain the view ids
     * ItemViewHolder looks up.
     */
    public AdapterHashTag(Context context, ArrayList<JSONPageItemDetail> HomePageitemDetailArrayList, int trendinglayout) {
        this.jsonHomePageItemDetailArrayList = HomePageitemDetailArrayList;
        this.layoutid = trendinglayout;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutid, parent, false);
        return new ItemViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        JSONPageItemDetail  jsonPageItemDetail= jsonHomePageItemDetailArrayList.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        // Marking the holder non-recyclable keeps RecyclerView from reusing this row's view for
        // another position, so the badge and click listener set below stay with this item.
        itemViewHolder.setIsRecyclable(false);
        itemViewHolder.tv_item_name.setText(String.valueOf(jsonPageItemDetail.getName()).toUpperCase());
        // The badge starts hidden; only the URL type (AD), the InApp type (PRO) or a flag of 1 or
        // 2 below makes it visible, so a HashTag item with flag 0 shows no badge.
        itemViewHolder.tv_lable.setVisibility(View.GONE);

        switch (jsonHomePageItemDetailArrayList.get(position).getType()) {
            case "URL":
                itemViewHolder.tv_lable.setVisibility(View.VISIBLE);
                itemViewHolder.tv_lable.setText("AD");
                break;

            case "InApp":
                itemViewHolder.tv_lable.setVisibility(View.VISIBLE);
                itemViewHolder.tv_lable.setText("PRO");
                break;
        }

        if (!jsonPageItemDetail.getImage().equals("")) {

            try {
                Glide.with(mContext)
                        .load(MyApp.getInstance().baseUrl1 + "1_APP_ASSETS/ssimg" + File.separator + jsonPageItemDetail.getImage())
                        .into(itemViewHolder.imgBgHashTag);
            } catch (Exception e) {
                // a failed image load leaves the background empty
            }
        }

        // The flag is checked after the type, so it wins: an InApp item with flag 2 shows NEW
        // instead of PRO, while a flag other than 1 or 2 leaves the type's label as it was.
        if (jsonPageItemDetail.getFlag() == 1) {
            itemViewHolder.tv_lable.setText("AD");
            itemViewHolder.tv_lable.setVisibility(View.VISIBLE);
        } else if (jsonPageItemDetail.getFlag() == 2) {
            itemViewHolder.tv_lable.setText("NEW");
            itemViewHolder.tv_lable.setVisibility(View.VISIBLE);
        }

        // The position is stored as the view's tag and read back on click to set pos; tapping row
        // 3 parses the tag "3" into pos = 3.
        itemViewHolder.ll_item.setTag(position);

        itemViewHolder.ll_item.setOnClickListener(v -> {
            // The type is looked up again at click time from the live list, so it reflects the
            // list's contents at the moment of the tap; types not listed here do nothing.
            switch (jsonHomePageItemDetailArrayList.get(position).getType()) {
                case "HashTag":
                    pos = Integer.parseInt(v.getTag().toString());
                    // The static ad counter goes up on every HashTag, PageTag or ACTIVITY tap,
                    // whether or not an interstitial is shown afterwards.
                    Videoly_RevenueAd.AdCounter++;
                    // When the ad object is present, this adapter becomes its close listener and
                    // navigation waits for an onClose callback with INTER2; otherwise onClose runs
                    // directly. The Activity cast requires mContext to be an Activity.
                    if (!PreCacheAdsStatic.isRevenueAdsObjectNull(mContext)) {
                        PreCacheAdsStatic.videoly_revenueAd.setInterstitialCloseListener(AdapterHashTag.this);
                        PreCacheAdsStatic.videoly_revenueAd.showInterstitialById((Activity) mContext, INTER2, AdPlacement.INTERSTITIAL_MAINADAPTER);
                    } else {
                        onClose(INTER2);
                    }
                    break;

                case "PageTag":
                    pos = Integer.parseInt(v.getTag().toString());
                    Videoly_RevenueAd.AdCounter++;
                    if (!PreCacheAdsStatic.isRevenueAdsObjectNull(mContext)) {
                        PreCacheAdsStatic.videoly_revenueAd.setInterstitialCloseListener(AdapterHashTag.this);
                        PreCacheAdsStatic.videoly_revenueAd.showInterstitialById((Activity) mContext, INTER4, AdPlacement.INTERSTITIAL_MAINADAPTER);
                    } else {
                        onClose(INTER4);
                    }
                    break;

                case "ACTIVITY":
                    pos = Integer.parseInt(v.getTag().toString());
                    Videoly_RevenueAd.AdCounter++;
                    if (!PreCacheAdsStatic.isRevenueAdsObjectNull(mContext)) {
                        PreCacheAdsStatic.videoly_revenueAd.setInterstitialCloseListener(AdapterHashTag.this);
                        PreCacheAdsStatic.videoly_revenueAd.showInterstitialById((Activity) mContext, INTER3, AdPlacement.INTERSTITIAL_MAINADAPTER);
                    } else {
                        onClose(INTER3);
                    }
                    break;

                // Opens the item's URL with a generic VIEW intent, leaving the choice of handler
                // to the system.
                case "URL":
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(jsonHomePageItemDetailArrayList.get(position).getURL()));
                    safeStartActivity(mContext, intent);
                    break;

                case "InApp":
                    Intent inAppPurchaseActivity = new Intent(v.getContext(), InAppPurchaseActivity.class);
                    safeStartActivity(mContext, inAppPurchaseActivity);
                    break;

                case "CHROME":
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    int colorInt = ContextCompat.getColor(v.getContext(), R.color.colorPrimary);
                    builder.setToolbarColor(colorInt);
                    builder.setShowTitle(true);

                    CustomTabsIntent customTabsIntent = builder.build();
                    // The intent is pinned to the Chrome package, and setFlags replaces any flags
                    // the builder set with FLAG_ACTIVITY_SINGLE_TOP alone.
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    safeLaunchUrl(customTabsIntent, v.getContext(), Uri.parse(jsonHomePageItemDetailArrayList.get(position).getURL()));
                    break;
            }

        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (jsonHomePageItemDetailArrayList != null) ? jsonHomePageItemDetailArrayList.size() : 0;
    }

    /**
     * Caches the views of one tile; the layout given to the adapter must provide ll_item,
     * tv_item_name and tv_lable, because onBindViewHolder uses them without null checks.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        LinearLayout ll_item;
        ImageView imgBgHashTag;
        TextView tv_item_name, tv_lable;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_item_name = itemView.findViewById(R.id.tv_item_name);
            imgBgHashTag = itemView.findViewById(R.id.imgBgHashTag);
            view = itemView.findViewById(R.id.view);
            tv_lable = itemView.findViewById(R.id.tv_lable);
            ll_item = itemView.findViewById(R.id.ll_item);
        }
    }

    @Override
    public void onClose(int optionCase) {
        switch (optionCase) {
            case INTER2:
                JSONPageItemDetail item = jsonHomePageItemDetailArrayList.get(pos);
                // A null entry at pos starts nothing; otherwise the search screen opens with the
                // item's URL as its key, the search view hidden and the item's name as its title.
                if (item != null) {
                    Intent intent = new Intent(mContext, SearchActivity.class);
                    intent.putExtra("key", item.getURL());
                    intent.putExtra("isHideSearchView", true);
                    intent.putExtra("titleofSearch", item.getName());
                    safeStartActivity(mContext, intent);
                }
                break;

            case INTER3:
                // For ACTIVITY items the URL field holds a fully qualified class name, which is
                // loaded by reflection; the cast is unchecked at runtime, so the class type is
                // first tested when the intent is started.
                String activity = jsonHomePageItemDetailArrayList.get(pos).getURL();
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> clazz = (Class<? extends Activity>) Class.forName(activity);
                    Intent startingIntent = new Intent(mContext, clazz);

                    String json = jsonHomePageItemDetailArrayList.get(pos).getExtra();

                    // The optional extra field is a JSON object whose entries become string
                    // extras, so {"id":"7"} adds the extra id = "7". A parse error, or a value
                    // getAsString cannot convert, stops the adding, but the activity still starts
                    // with the extras already put.
                    if (json != null) {
                        try {
                            JsonParser parser = new JsonParser();
                            JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                                startingIntent.putExtra(entry.getKey(), entry.getValue().getAsString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    safeStartActivity(mContext, startingIntent);

                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                break;

            case INTER4:
                // Records a click_pagetag event carrying the tag through Utility, then opens the
                // page-tag screen with the same URL value.
                Bundle params = new Bundle();
                params.putString("tag", jsonHomePageItemDetailArrayList.get(pos).getURL());
                Utility.customEventForFirebase(mContext, "click_pagetag", params);

                Intent intent = new Intent(mContext, PageTagCategoryWiseActivity.class);
                intent.putExtra("PageTag", jsonHomePageItemDetailArrayList.get(pos).getURL());
                safeStartActivity(mContext, intent);
                break;
        }
    }

    /**
     * Logs a fixed message, skips a null intent and otherwise starts the intent from the given
     * context; any exception from startActivity reaches the caller.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Follows the same pattern for custom tabs: it logs a fixed message, returns on a null Uri and
     * otherwise launches the tab in the given context.
     */
    public static void safeLaunchUrl(CustomTabsIntent customTabsIntent, Context context, Uri uri) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/browser/customtabs/CustomTabsIntent;->launchUrl(Landroid/content/Context;Landroid/net/Uri;)V");
        if (uri == null) {
            return;
        }
        customTabsIntent.launchUrl(context, uri);
    }
}
