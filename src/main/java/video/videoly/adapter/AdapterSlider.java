/*
 * Feeds an auto image slider with promo cards built from a list of JSONPageItemDetail. Each card's
 * image is loaded from the asset server, and "URL" cards are marked with an ad badge. A tap is
 * handled according to the item's type. PageTag, HashTag and ACTIVITY taps store the position in
 * pos and go through the shared interstitial, while InApp, URL and CHROME open their target at
 * once. onClose then maps the ad id back to the screen for that type, reading the item at pos.
 * Unknown types do nothing.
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

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lib.json.JSONPageItemDetail;
import com.smarteist.autoimageslider.SliderViewAdapter;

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

public class AdapterSlider extends
        SliderViewAdapter<AdapterSlider.SliderViewHolder> implements Videoly_RevenueAd.OnInterstitialCloseListener {

    /**
     * Card data. Each item's getType selects the badge and the tap action. getURL carries,
     * depending on the type, the page tag, the search key, a class name or a web address.
     */
    private ArrayList<JSONPageItemDetail> jsonHomePageItemDetailArrayList = new ArrayList<>();
    private Context context;
    /**
     * Ad ids, one per deferred type: INTER2 for HashTag, INTER3 for ACTIVITY and INTER4 for
     * PageTag.
     */
    final int INTER2 = 2, INTER3 = 3, INTER4 = 4;

    private Activity activity;
    /**
     * Position of the last deferred tap. It is written before the ad is requested and read in
     * onClose, so only one pending tap is remembered.
     */
    int pos = 0;

    public AdapterSlider(Context context, ArrayList<JSONPageItemDetail> jsonHomePageItemDetailArrayList) {
        this.context = context;
        this.jsonHomePageItemDetailArrayList = jsonHomePageItemDetailArrayList;
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent) {

        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.hp_slider_item_adapter_item, null);
        return new SliderViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(SliderViewHolder viewHolder, int position) {
        // The image name is appended after baseUrl1, the fixed "1_APP_ASSETS/ssimg" segment and a
        // path separator.
        String imageUrl = MyApp.getInstance().baseUrl1 +
                "1_APP_ASSETS/ssimg" +
                File.separator +
                jsonHomePageItemDetailArrayList.get(position).getImage();

        Glide.with(viewHolder.itemView)
                .load(imageUrl)
                .into(viewHolder.imageViewBackground);

        // The badge is hidden first because views are recycled, and it is shown only for the "URL"
        // type.
        viewHolder.img_lable.setVisibility(View.GONE);
        switch (jsonHomePageItemDetailArrayList.get(position).getType()) {
            case "URL":
                viewHolder.img_lable.setImageResource(R.drawable.ic_ad_mark);
                viewHolder.img_lable.setVisibility(View.VISIBLE);
                break;
        }

        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setOnClickListener(view -> {

            switch (jsonHomePageItemDetailArrayList.get(position).getType()) {
                case "PageTag":
                    // pos is read from the view tag, which holds this card's position. When no
                    // cached ad object exists, onClose is called straight away with the same id.
                    pos = Integer.parseInt(view.getTag().toString());
                    Videoly_RevenueAd.AdCounter++;
                    if (!PreCacheAdsStatic.isRevenueAdsObjectNull(context)) {
                        PreCacheAdsStatic.videoly_revenueAd.setInterstitialCloseListener(this);
                        PreCacheAdsStatic.videoly_revenueAd.showInterstitialById((Activity) context, INTER4, AdPlacement.INTERSTITIAL_MAINADAPTER);
                    } else {
                        onClose(INTER4);
                    }
                    break;
                case "HashTag":
                    pos = Integer.parseInt(view.getTag().toString());
                    Videoly_RevenueAd.AdCounter++;
                    if (!PreCacheAdsStatic.isRevenueAdsObjectNull(context)) {
                        PreCacheAdsStatic.videoly_revenueAd.setInterstitialCloseListener(this);
                        PreCacheAdsStatic.videoly_revenueAd.showInterstitialById((Activity) context, INTER2, AdPlacement.INTERSTITIAL_MAINADAPTER);
                    } else {
                        onClose(INTER2);
                    }
                    break;
                case "ACTIVITY":
                    pos = Integer.parseInt(view.getTag().toString());
                    Videoly_RevenueAd.AdCounter++;
                    if (!PreCacheAdsStatic.isRevenueAdsObjectNull(context)) {
                        PreCacheAdsStatic.videoly_revenueAd.setInterstitialCloseListener(this);
                        PreCacheAdsStatic.videoly_revenueAd.showInterstitialById((Activity) context, INTER3, AdPlacement.INTERSTITIAL_MAINADAPTER);
                    } else {
                        onClose(INTER3);
                    }
                    break;
                case "InApp":
                    // InApp opens the purchase screen with no ad.
                    Intent in = new Intent(view.getContext(), InAppPurchaseActivity.class);
                    context.startActivity(in);
                    break;
                case "URL":
                    // URL hands the address to any app that can view it, with no ad.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(jsonHomePageItemDetailArrayList.get(position).getURL()));
                    context.startActivity(i);
                    break;
                case "CHROME": {
                    // CHROME opens the address in a custom tab pinned to the Chrome package, with
                    // a primary-colour toolbar and the page title shown. SINGLE_TOP reuses the top
                    // activity if it is the same one.
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(view.getContext(), R.color.colorPrimary));
                    builder.setShowTitle(true);
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    customTabsIntent.launchUrl(view.getContext(), Uri.parse(jsonHomePageItemDetailArrayList.get(position).getURL()));
                    break;
                }
                default:
                    break;
            }
        });
    }

    @Override
    public int getCount() {
        //slider view count could be dynamic size
        if (jsonHomePageItemDetailArrayList != null) {
            return jsonHomePageItemDetailArrayList.size();
        } else {
            // A null list counts as zero cards.
            return 0;
        }
    }

    /**
     * Caches the card's background image and badge views.
     */
    class SliderViewHolder extends ViewHolder {

        View itemView;
        ImageView imageViewBackground;
        ImageView img_lable;

        public SliderViewHolder(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            img_lable = itemView.findViewById(R.id.img_lable);
            this.itemView = itemView;
        }
    }

    @Override
    public void onClose(int adId) {

        if (adId == INTER2) {

            // HashTag: opens SearchActivity with the item's URL as the search key, its name as the
            // title, and the search box hidden.
            Intent i = new Intent(context, SearchActivity.class);
            i.putExtra("key", jsonHomePageItemDetailArrayList.get(pos).getURL());
            i.putExtra("isHideSearchView", true);
            i.putExtra("titleofSearch", jsonHomePageItemDetailArrayList.get(pos).getName());
            context.startActivity(i);

        } else if (adId == INTER3) {

            // ACTIVITY: the URL field must be a fully qualified class name, which is loaded with
            // Class.forName. If the class cannot be found, the exception is printed and nothing
            // opens.
            String activityName = jsonHomePageItemDetailArrayList.get(pos).getURL();
            try {
                Class<?> aClass = Class.forName(activityName);
                Intent i = new Intent(context, aClass);
                String extra = jsonHomePageItemDetailArrayList.get(pos).getExtra();

                // extras come as a JSON object of string values
                if (extra != null) {
                    try {
                        JsonObject jsonObject = new JsonParser()
                                .parse(extra)
                                .getAsJsonObject();
                        Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
                        for (Map.Entry<String, JsonElement> entry : entries) {
                            // If parsing fails or a value is not a primitive, the exception is
                            // printed. Extras added before the failure are kept, and the activity
                            // still starts.
                            i.putExtra(entry.getKey(), entry.getValue().getAsString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                context.startActivity(i);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        } else if (adId == INTER4) {

            // PageTag: logs click_pagetag with the tag, then opens PageTagCategoryWiseActivity for
            // that tag.
            Bundle bundle = new Bundle();
            bundle.putString("tag", jsonHomePageItemDetailArrayList.get(pos).getURL());
            Utility.customEventForFirebase(context, "click_pagetag", bundle);
            Intent i = new Intent(context, PageTagCategoryWiseActivity.class);
            i.putExtra("PageTag", jsonHomePageItemDetailArrayList.get(pos).getURL());
            context.startActivity(i);

        }
    }

}
