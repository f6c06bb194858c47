/*
 * Shows up to ten JSONPageItemDetail entries as image tiles, each with its name trimmed to 20
 * characters and an optional AD, PREMIUM or NEW badge, and routes taps by the item's type string.
 * URL, InApp and CHROME taps open a browser view, the purchase screen or a custom tab at once.
 * HashTag, PageTag and ACTIVITY taps record the tapped position in pos. They then either call
 * onClose directly or register this adapter as the interstitial close listener, leaving navigation
 * to onClose keyed by INTER2, INTER4 or INTER3. pos links each such tap to its later onClose call.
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
import android.widget.FrameLayout;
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

public class AdapterImageList extends RecyclerView.Adapter implements Videoly_RevenueAd.OnInterstitialCloseListener {

    Context mContext;
    /**
     * These case ids travel through showInterstitialById back into onClose: INTER2 opens the
     * search screen, INTER3 opens a class named by the item, and INTER4 opens the page-tag screen.
     */
    final int INTER2 = 2;
    final int INTER3 = 3;
    final int INTER4 = 4;
    /**
     * Holds the position of the last ad-gated tap, and onClose reads it; it is written before the
     * ad request or direct onClose call, and each new tap overwrites it.
     */
    int pos = 0;

    private ArrayList<JSONPageItemDetail> jsonPageItemDetails = new ArrayList<>();
    /**
     * Default tile layout; only the three-argument constructor replaces it, and any replacement
     * must provide the view ids ItemViewHolder looks up.
     */
    int layoutId = R.layout.item_adapter_imagelist_event;

    /**
     * Keeps the caller's list by reference, so later changes to it appear on the next bind.
     */
    public AdapterImageList(Context context, ArrayList<JSONPageItemDetail> HomePageitemDetailArrayList) {
        this.jsonPageItemDetails = HomePageitemDetailArrayList;
        this.mContext = context;
    }

    public AdapterImageList(Context context, int layoutId, ArrayList<JSONPageItemDetail> HomePageitemDetailArrayList) {
        // Delegates first so the list and context are set, then overrides the default layout.
        this(context, HomePageitemDetailArrayList);
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ItemViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        JSONPageItemDetail jsonPageItemDetail = jsonPageItemDetails.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Marking the holder non-recyclable keeps its view from being reused for another position,
        // so the badge and listener set here stay with this item.
        itemViewHolder.setIsRecyclable(false);

        String sv_msg_excerp_data;
        sv_msg_excerp_data = jsonPageItemDetail.getName();
        // Names over 20 characters are cut to their first 17 plus "...", keeping the result at 20:
        // a 25-character name becomes 17 characters and an ellipsis, while a name of exactly 20
        // stays whole.
        if (sv_msg_excerp_data.length() > 20) {
            sv_msg_excerp_data = sv_msg_excerp_data.substring(0, 17) + "...";
        }

        itemViewHolder.tv_event_name.setText(sv_msg_excerp_data.toUpperCase());
        itemViewHolder.iv_event_img.setVisibility(View.VISIBLE);

        // The image is requested for every item, with the URL built from the base URL, the
        // 1_APP_ASSETS/ssimg folder and the item's image name.
        String url = MyApp.getInstance().baseUrl1 + "1_APP_ASSETS/ssimg" + File.separator + jsonPageItemDetail.getImage();
        Glide.with(mContext).load(url).into(itemViewHolder.iv_event_img);
        // tv_event_date serves as the badge here; it starts hidden, and only the URL type (AD),
        // the InApp type (PREMIUM) or a flag of 1 or 2 reveals it.
        itemViewHolder.tv_event_date.setVisibility(View.GONE);


        switch (jsonPageItemDetails.get(position).getType()) {
            case "URL":
                itemViewHolder.tv_event_date.setText("AD");
                itemViewHolder.tv_event_date.setVisibility(View.VISIBLE);
                break;

            case "InApp":
                itemViewHolder.tv_event_date.setText("PREMIUM");
                itemViewHolder.tv_event_date.setVisibility(View.VISIBLE);
                break;
        }
        // The flag is applied after the type, so it overrides it: an InApp item with flag 1 shows
        // AD instead of PREMIUM; other flag values keep the type's label.
        if (jsonPageItemDetail.getFlag() == 1) {
            itemViewHolder.tv_event_date.setText("AD");
            itemViewHolder.tv_event_date.setVisibility(View.VISIBLE);
        } else if (jsonPageItemDetail.getFlag() == 2) {
            itemViewHolder.tv_event_date.setText("NEW");
            itemViewHolder.tv_event_date.setVisibility(View.VISIBLE);
        }


        // The position is saved as the view's tag and parsed back into pos on click; tapping row 4
        // sets pos = 4.
        itemViewHolder.ll_event.setTag(position);

        itemViewHolder.ll_event.setOnClickListener(v -> {
            // The type and URL come from the item captured at bind time, not from a fresh lookup
            // in the list; unlisted types fall to default and do nothing.
            switch (jsonPageItemDetail.getType()) {
                default: break;
                case "HashTag":
                    pos = Integer.parseInt(v.getTag().toString());
                    // The static ad counter rises on every HashTag, PageTag or ACTIVITY tap,
                    // whether or not an ad is then shown.
                    Videoly_RevenueAd.AdCounter++;
                    // With no ad object, onClose runs at once; otherwise this adapter becomes the
                    // close listener and navigation waits for the callback with the same id. The
                    // Activity cast requires mContext to be an Activity.
                    if (PreCacheAdsStatic.isRevenueAdsObjectNull(mContext)) {
                        onClose(INTER2);
                    } else {
                        PreCacheAdsStatic.videoly_revenueAd.setInterstitialCloseListener(AdapterImageList.this);
                        PreCacheAdsStatic.videoly_revenueAd.showInterstitialById((Activity) mContext, INTER2, AdPlacement.INTERSTITIAL_MAINADAPTER);
                    }
                    break;

                case "PageTag":
                    pos = Integer.parseInt(v.getTag().toString());
                    Videoly_RevenueAd.AdCounter++;
                    if (PreCacheAdsStatic.isRevenueAdsObjectNull(mContext)) {
                        onClose(INTER4);
                    } else {
                        PreCacheAdsStatic.videoly_revenueAd.setInterstitialCloseListener(AdapterImageList.this);
                        PreCacheAdsStatic.videoly_revenueAd.showInterstitialById((Activity) mContext, INTER4, AdPlacement.INTERSTITIAL_MAINADAPTER);
                    }
                    break;

                case "ACTIVITY":
                    pos = Integer.parseInt(v.getTag().toString());
                    Videoly_RevenueAd.AdCounter++;
                    if (PreCacheAdsStatic.isRevenueAdsObjectNull(mContext)) {
                        onClose(INTER3);
                    } else {
                        PreCacheAdsStatic.videoly_revenueAd.setInterstitialCloseListener(AdapterImageList.this);
                        PreCacheAdsStatic.videoly_revenueAd.showInterstitialById((Activity) mContext, INTER3, AdPlacement.INTERSTITIAL_MAINADAPTER);
                    }
                    break;

                case "URL":
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(jsonPageItemDetail.getURL()));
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
                    // Pins the custom tab to the Chrome package; setFlags replaces any builder
                    // flags with FLAG_ACTIVITY_SINGLE_TOP alone.
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    safeLaunchUrl(customTabsIntent, v.getContext(), Uri.parse(jsonPageItemDetail.getURL()));
                    break;
            }

        });
    }


    @Override
    public int getItemCount() {
        // Caps the list at ten rows, so a 14-item list shows only positions 0 to 9, and a null
        // list shows none.
        return jsonPageItemDetails != null ? Math.min(jsonPageItemDetails.size(), 10) : 0;

    }

    /**
     * Caches one tile's views; onBindViewHolder uses ll_event, tv_event_name, tv_event_date and
     * iv_event_img without null checks, so the layout must contain them.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_event;
        ImageView iv_event_img;
        TextView tv_event_name, tv_event_date;
        FrameLayout fl_item_bg;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ll_event = itemView.findViewById(R.id.ll_event);
            tv_event_name = itemView.findViewById(R.id.tv_event_name);
            tv_event_date = itemView.findViewById(R.id.tv_event_date);
            iv_event_img = itemView.findViewById(R.id.iv_event_img);

            fl_item_bg = itemView.findViewById(R.id.fl_item_bg);
        }
    }

    @Override
    public void onClose(int optionCase) {
        switch (optionCase) {

            case INTER2:
                JSONPageItemDetail item = jsonPageItemDetails.get(pos);
                // A null entry at pos opens nothing; otherwise the search screen starts with the
                // URL as its key, the search view hidden and the name as its title.
                if (item != null) {
                    Intent intent = new Intent(mContext, SearchActivity.class);
                    intent.putExtra("key", item.getURL());
                    intent.putExtra("isHideSearchView", true);
                    intent.putExtra("titleofSearch", item.getName());
                    safeStartActivity(mContext, intent);
                }
                break;

            case INTER3:

                JSONPageItemDetail homePageItemDetail = jsonPageItemDetails.get(pos);
                // The URL field of an ACTIVITY item is a fully qualified class name loaded by
                // reflection; the cast is unchecked at runtime.
                String activity = homePageItemDetail.getURL();
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> clazz = (Class<? extends Activity>) Class.forName(activity);
                    Intent startingIntent = new Intent(mContext, clazz);

                    String json = homePageItemDetail.getExtra();

                    // The extra field, when present, is a JSON object whose entries become string
                    // extras, so {"mode":"edit"} adds mode = "edit". A parse error or an
                    // unconvertible value stops the adding, but the activity still starts with the
                    // extras already put.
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
                // Records a click_pagetag event with the tag through Utility before opening the
                // page-tag screen with that same value.
                Bundle params = new Bundle();
                params.putString("tag", jsonPageItemDetails.get(pos).getURL());
                Utility.customEventForFirebase(mContext, "click_pagetag", params);

                Intent intent = new Intent(mContext, PageTagCategoryWiseActivity.class);
                intent.putExtra("PageTag", jsonPageItemDetails.get(pos).getURL());
                safeStartActivity(mContext, intent);
                break;
        }
    }

    /**
     * Logs a fixed message, returns on a null intent and otherwise starts the intent; exceptions
     * from startActivity propagate to the caller.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Logs a fixed message, returns on a null Uri and otherwise opens the custom tab for it in the
     * given context.
     */
    public static void safeLaunchUrl(CustomTabsIntent customTabsIntent, Context context, Uri uri) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/browser/customtabs/CustomTabsIntent;->launchUrl(Landroid/content/Context;Landroid/net/Uri;)V");
        if (uri == null) {
            return;
        }
        customTabsIntent.launchUrl(context, uri);
    }
}
