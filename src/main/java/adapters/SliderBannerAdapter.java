/*
 * Shows MediaItem banners in an image slider and turns a tap into navigation chosen by the item's
 * type string. bindItem loads each image from the app's base URL plus an asset path, and shows a
 * link badge for URL items. Taps of type HashTag, ACTIVITY and PageTag store the position in
 * clickedIndex. They then either show an interstitial through AdManager, which later calls
 * onAdClosed with the type code, or call onAdClosed directly. URL, CHROME and InApp taps open
 * their target at once, and every launch goes through startActivityTracked or launchUrlTracked.
 */
package adapters;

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
import com.safedk.android.utils.Logger;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;

import app.settings.MediaItem;

import video.videoly.activity.PageTagCategoryWiseActivity;
import video.videoly.activity.SearchActivity;
import video.videoly.inapp.InAppPurchaseActivity;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdManager;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Slider adapter for MediaItem banners that routes each tap by the item's type string. As
 * AdManagerListener it is handed to AdManager before an interstitial, and onAdClosed is the method
 * that receives the type code back.
 */
public class SliderBannerAdapter extends SliderViewAdapter implements AdManager2.AdManagerListener {

    /**
     * MediaItem objects read by position with a cast. The list may be null, in which case getCount
     * reports zero.
     */
    private ArrayList items;
    private Context context;

    public SliderBannerAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    class SliderBannerHolder extends SliderViewAdapter.ViewHolder {
        View root;
        ImageView image;
        ImageView overlay;

        public SliderBannerHolder(View v) {
            super(v);
            image = v.findViewById(ResourceIds.bannerImage);
            overlay = v.findViewById(ResourceIds.urlBadge);
            root = v;
        }
    }

    /**
     * These codes go into showInterstitial and come back through onAdClosed, so they must match
     * the cases there.
     */
    final int TYPE_SEARCH = 2;
    final int TYPE_ACTIVITY = 3;
    final int TYPE_PAGE_TAG = 4;
    /**
     * onAdClosed receives only a type code, so the tapped position is stored here first. It is
     * still read later if the tap first shows an ad.
     */
    int clickedIndex = 0;

    public void bindItem(SliderBannerHolder holder, int pos) {
        // Example: an image named a.jpg gives baseUrl1 + "1_APP_ASSETS/ssimg/a.jpg" on Android,
        // where File.separator is "/".
        String imageUrl = MyApp.getInstance().baseUrl1 + "1_APP_ASSETS/ssimg" + (File.separator) + ((MediaItem) items.get(pos)).getImage();
        Glide.with(holder.root)
                .load(imageUrl)
                .into(holder.image);
        // Hidden first so a recycled holder drops the badge of an earlier URL item; only the URL
        // type turns it back on.
        holder.overlay.setVisibility(View.GONE);
        String type = ((MediaItem) items.get(pos)).getType();
        switch (type) {
            case "URL":
                holder.overlay.setImageResource(DrawableIds.linkBadge);
                holder.overlay.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // The position is stored as the tag and read back in onItemClick to fill clickedIndex.
        holder.root.setTag(pos);
        holder.root.setOnClickListener(view -> onItemClick(pos, view));
    }

    private void onItemClick(int position, View view) {
        // Types not listed in this switch make the tap do nothing.
        String type = ((MediaItem) items.get(position)).getType();
        switch (type) {
            case "HashTag":
                clickedIndex = Integer.parseInt(view.getTag().toString());
                // Counted on every HashTag, ACTIVITY and PageTag tap, whether or not an
                // interstitial is then shown.
                AdManager2.clickCount++;
                // An interstitial is tried only when the user is not ad-free and
                // interstitialAllowed is set. Registering this adapter as listener first lets
                // AdManager route the close back to onAdClosed with TYPE_SEARCH, and the early
                // return leaves navigation to that callback.
                if (!AdManager.isAdFree(context)) {
                    if (MyApp.getInstance().interstitialAllowed) {
                        AdManager.instance.setListener(this);
                        AdManager.instance.showInterstitial((Activity) context, TYPE_SEARCH, AdPlacement.INTERSTITIAL_MAINADAPTER);
                        return;
                    }
                }
                // When no ad is shown, the flag is set so a later tap may try one, and navigation
                // runs at once with reward false.
                MyApp.getInstance().interstitialAllowed = Boolean.TRUE;
                onAdClosed(TYPE_SEARCH, false);
                return;
            case "ACTIVITY":
                // Same flow as HashTag, with TYPE_ACTIVITY routed to the reflective launch in
                // onAdClosed.
                clickedIndex = Integer.parseInt(view.getTag().toString());

                AdManager2.clickCount++;
                if (!AdManager.isAdFree(context)) {
                    if (MyApp.getInstance().interstitialAllowed) {
                        AdManager.instance.setListener(this);
                        AdManager.instance.showInterstitial((Activity) context, TYPE_ACTIVITY, AdPlacement.INTERSTITIAL_MAINADAPTER);
                        return;
                    }
                }
                MyApp.getInstance().interstitialAllowed = Boolean.TRUE;
                onAdClosed(TYPE_ACTIVITY, false);
                return;
            case "URL":
                // Opens the item's url in whatever app handles ACTION_VIEW for it, with no ad
                // step.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(((MediaItem) items.get(position)).getUrl()));
                startActivityTracked(context, intent);
                return;
            case "CHROME":
                // Builds a custom tab with the app's toolbar colour and the page title shown, tied
                // to one browser package by setPackage. setFlags replaces the intent's flags with
                // FLAG_ACTIVITY_SINGLE_TOP.
                final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(view.getContext(), ColorIds.customTabToolbar));
                builder.setShowTitle(true);
                final CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                launchUrlTracked(customTabsIntent, view.getContext(), Uri.parse(((MediaItem) items.get(position)).getUrl()));
                return;
            case "InApp":
                // Marks this slider as the source in the paywall_source extra.
                Intent intentPlan = new Intent(view.getContext(), InAppPurchaseActivity.class);
                intentPlan.putExtra("paywall_source", "slider_banner");
                startActivityTracked(context, intentPlan);
                return;
            case "PageTag":
                // Same flow as HashTag, reaching the page tag screen through onAdClosed.
                clickedIndex = Integer.parseInt(view.getTag().toString());
                AdManager2.clickCount++;
                if (!AdManager.isAdFree(context)) {
                    if (MyApp.getInstance().interstitialAllowed) {
                        AdManager.instance.setListener(this);
                        AdManager.instance.showInterstitial((Activity) context, TYPE_PAGE_TAG, AdPlacement.INTERSTITIAL_MAINADAPTER);
                        return;
                    }
                }
                MyApp.getInstance().interstitialAllowed = Boolean.TRUE;
                onAdClosed(TYPE_PAGE_TAG, false);
                return;
        }
    }

    @Override
    public SliderBannerHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with a null parent, so the row's root layout params are not resolved against
        // the slider.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.sliderBannerItem, null);
        return new SliderBannerHolder(inflate);
    }

    @Override
    public void onBindViewHolder(SliderViewAdapter.ViewHolder viewHolder, int position) {
        bindItem((SliderBannerHolder) viewHolder, position);

    }

    @Override
    public int getCount() {
        if (items != null)
            return items.size();
        return 0;
    }


    @Override
    public void onAdClosed(int type, boolean reward) {
        switch (type) {
            case TYPE_ACTIVITY:
                // For ACTIVITY items the url field holds a fully qualified class name that
                // Class.forName loads. An unknown name throws and ends in the outer catch, so
                // nothing is launched.
                String targetActivity = ((MediaItem) items.get(clickedIndex)).getUrl();
                try {
                    Class<?> targetClass = Class.forName(targetActivity);
                    Intent intent = new Intent(context, targetClass);
                    // extra, when present, is a JSON object whose values are copied as string
                    // extras; for example {"mode":"edit"} adds extra mode=edit. A parse failure is
                    // only logged, and the activity still starts.
                    String params = ((MediaItem) items.get(clickedIndex)).getExtra();
                    if (params != null) {
                        try {
                            JsonObject jsonParams = new JsonParser().parse(params).getAsJsonObject();
                            for (Map.Entry<String, JsonElement> entry : jsonParams.entrySet()) {
                                String key = entry.getKey();
                                String value = entry.getValue().getAsString();
                                intent.putExtra(key, value);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    startActivityTracked(context, intent);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            case TYPE_SEARCH:
                Intent i = new Intent(context, SearchActivity.class);
                // The item's url is the search key and its name is the screen title.
                i.putExtra("key", ((MediaItem) items.get(clickedIndex)).getUrl());
                i.putExtra("isHideSearchView", true);
                i.putExtra("titleofSearch", ((MediaItem) items.get(clickedIndex)).getName());
                startActivityTracked(context, i);
                break;
            case TYPE_PAGE_TAG:
                // Logs a click_pagetag analytics event with the tag before opening the page tag
                // screen.
                Bundle bundle = new Bundle();
                bundle.putString("tag", ((MediaItem) items.get(clickedIndex)).getUrl());
                Utility.customEventForFirebase(context, "click_pagetag", bundle);
                Intent intentPageTag = new Intent(context, PageTagCategoryWiseActivity.class);
                intentPageTag.putExtra("PageTag", ((MediaItem) items.get(clickedIndex)).getUrl());
                startActivityTracked(context, intentPageTag);
                break;
            default:
        }
    }

    // Logs the call, then starts the activity; a null intent is ignored.
    public static void startActivityTracked(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    // Logs the call, then launches the custom tab; a null uri is ignored.
    public static void launchUrlTracked(CustomTabsIntent customTabsIntent, Context context, Uri uri) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/browser/customtabs/CustomTabsIntent;->launchUrl(Landroid/content/Context;Landroid/net/Uri;)V");
        if (uri == null) {
            return;
        }
        customTabsIntent.launchUrl(context, uri);
    }
}
