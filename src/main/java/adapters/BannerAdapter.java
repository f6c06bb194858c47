/*
 * Binds a list of MediaItem entries into banner tiles, each with an upper-cased name, an optional
 * Glide icon from a fixed asset path under the app's base URL, and a badge chosen by type and
 * flag. A tap acts on the item's type. URL and InApp items start an activity at once, and CHROME
 * opens the URL in a Chrome custom tab. ACTIVITY, HashTag and PageTag items store the tapped
 * position in clickedPosition, then either call onAdClosed directly or register the adapter with
 * the ad manager, which calls onAdClosed after the interstitial. onAdClosed reads the item back
 * through clickedPosition and builds the intent for that target type.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds;

import app.settings.MediaItem;

import video.videoly.activity.PageTagCategoryWiseActivity;
import video.videoly.activity.SearchActivity;
import video.videoly.inapp.InAppPurchaseActivity;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolyadservices.AdManager;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Adapter for banner tiles backed by MediaItem entries. It also acts as the ad manager's listener,
 * so a tile opened behind an interstitial is launched later through onAdClosed.
 */
public class BannerAdapter extends RecyclerView.Adapter implements AdManager2.AdManagerListener {

    /**
     * These values go to the ad manager and come back as the first argument of onAdClosed, so they
     * must stay distinct and match the cases there.
     */
    final int SEARCH_TYPE = 2;
    final int ACTIVITY_TYPE = 3;
    final int PAGETAG_TYPE = 4;
    /**
     * Layout inflated for each tile; the constructor replaces this default with its layoutId
     * argument.
     */
    int layoutId = LayoutIds.bannerItem;
    /**
     * Adapter position of the last ACTIVITY, HashTag or PageTag tile clicked. onAdClosed reads the
     * item from here because the ad callback carries only the target type.
     */
    int clickedPosition = 0;
    Context context;
    private ArrayList items = new ArrayList();

    /**
     * Keeps the caller's list reference rather than a copy. The context must be an Activity for
     * the interstitial path, which casts it.
     */
    public BannerAdapter(final Context context, final ArrayList items, int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        // A null list yields zero tiles instead of throwing.
        return (items != null ? items.size() : 0);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        BannerAdapter.BannerViewHolder simpleHolder = (BannerAdapter.BannerViewHolder) holder;
        final MediaItem model = (MediaItem) items.get(position);
        // Marks the holder as not recyclable, so RecyclerView does not hand it to another
        // position.
        simpleHolder.setIsRecyclable(false);
        simpleHolder.title.setText(String.valueOf(model.getName()).toUpperCase());
        simpleHolder.badge.setVisibility(View.GONE);
        // The type sets the first badge: InApp shows PRO and URL shows AD, while HashTag,
        // ACTIVITY, FXID and any other type leave it hidden.
        switch (((MediaItem) items.get(position)).getType()) {
            case "HashTag":
            case "ACTIVITY":
            case "FXID":
                break;
            case "InApp":
                simpleHolder.badge.setVisibility(View.VISIBLE);
                simpleHolder.badge.setText("PRO");
                break;
            case "URL":
                simpleHolder.badge.setVisibility(View.VISIBLE);
                simpleHolder.badge.setText("AD");
                break;
        }
        // Icons load only for a non-empty image name, e.g. a.png gives baseUrl1 +
        // 1_APP_ASSETS/ssimg/a.png. Any exception from Glide is swallowed and no icon is loaded.
        if (!model.getImage().equals("")) {
            try {
                Glide.with(context)
                        .load(MyApp.getInstance().baseUrl1 + "1_APP_ASSETS/ssimg" + File.separator + model.getImage())
                        .into(simpleHolder.icon);

            } catch (Exception e) {
            }
        }
        // Runs after the type switch and overrides it: flag 1 shows AD and flag 2 shows NEW, even
        // on an InApp tile, while other flags keep what the type chose.
        if (model.getFlag() == 1) {
            simpleHolder.badge.setText("AD");
            simpleHolder.badge.setVisibility(View.VISIBLE);
        } else if (model.getFlag() == 2) {
            simpleHolder.badge.setText("NEW");
            simpleHolder.badge.setVisibility(View.VISIBLE);
        }

        // The ACTIVITY, HashTag and PageTag branches parse this tag back into clickedPosition; the
        // other branches use the captured position directly.
        simpleHolder.container.setTag(position);
        simpleHolder.container.setOnClickListener((view) -> {

            switch (((MediaItem) items.get(position)).getType()) {
                case "URL":
                    // A plain VIEW intent, so the system picks the handler for the URL.
                    Intent chromeCustomTabIntent = new Intent(Intent.ACTION_VIEW);
                    chromeCustomTabIntent.setData(Uri.parse(((MediaItem) items.get(position)).getUrl()));
                    BannerAdapter.startActivitySafe(
                            context, chromeCustomTabIntent);
                    break;
                case "ACTIVITY":
                    clickedPosition = Integer.parseInt(view.getTag().toString());
                    // Each gated tap bumps the shared AdManager2 counter, whether or not an ad
                    // follows.
                    AdManager2.clickCount = AdManager2.clickCount + 1;
                    // The first click and ad-free users open the target directly; later clicks show an interstitial first.
                    if (AdManager.isAdFree(context) || !MyApp.getInstance().interstitialAllowed) {
                        // Opening directly sets the global flag, so the next gated tap from any
                        // code that reads it goes to the interstitial unless the user is ad-free.
                        MyApp.getInstance().interstitialAllowed = Boolean.TRUE;
                        onAdClosed(ACTIVITY_TYPE, false);
                        return;
                    }

                    // Registered just before each show so the close callback reaches this adapter.
                    AdManager.instance.setListener(this);
                    // The context must be an Activity here. The ad manager later calls onAdClosed
                    // on this listener with ACTIVITY_TYPE.
                    AdManager.instance.showInterstitial((Activity) context,
                            ACTIVITY_TYPE, AdPlacement.INTERSTITIAL_MAINADAPTER);

                    break;

                // Same gate as ACTIVITY, ending in the search screen through SEARCH_TYPE.
                case "HashTag":
                    clickedPosition = Integer.parseInt(view.getTag().toString());
                    AdManager2.clickCount = AdManager2.clickCount + 1;
                    if (AdManager.isAdFree(context) || !MyApp.getInstance().interstitialAllowed) {
                        MyApp.getInstance().interstitialAllowed = Boolean.TRUE;
                        onAdClosed(SEARCH_TYPE, false);
                        return;
                    }

                    AdManager.instance.setListener(this);
                    AdManager.instance.showInterstitial((Activity) context, SEARCH_TYPE, AdPlacement.INTERSTITIAL_MAINADAPTER);
                    break;
                // Same gate again, ending in the page-tag screen through PAGETAG_TYPE.
                case "PageTag":

                    clickedPosition = Integer.parseInt(view.getTag().toString());
                    AdManager2.clickCount = AdManager2.clickCount + 1;
                    if (AdManager.isAdFree(context) || !MyApp.getInstance().interstitialAllowed) {
                        MyApp.getInstance().interstitialAllowed = Boolean.TRUE;
                        onAdClosed(PAGETAG_TYPE, false);
                        return;
                    }

                    AdManager.instance.setListener(this);
                    AdManager.instance.showInterstitial((Activity) context, PAGETAG_TYPE, AdPlacement.INTERSTITIAL_MAINADAPTER);
                    break;

                case "InApp":
                    // Starts the purchase screen with a fixed paywall_source extra naming this
                    // banner as its origin.
                    Intent inappIntent = new Intent(view.getContext(), InAppPurchaseActivity.class);
                    inappIntent.putExtra("paywall_source", "hashtag_banner");
                    BannerAdapter.startActivitySafe(
                            context, inappIntent);
                    break;

                case "CHROME":
                    CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                    intentBuilder.setToolbarColor(ContextCompat.getColor(view.getContext(), ColorIds.customTabToolbar));
                    intentBuilder.setShowTitle(true);
                    CustomTabsIntent customIntent = intentBuilder.build();

                    // Pinned to the Chrome package; SINGLE_TOP reuses an instance already at the
                    // top, and setFlags replaces any flags set before.
                    customIntent.intent.setPackage("com.android.chrome");
                    customIntent.intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    BannerAdapter.launchUrlSafe(customIntent, view.getContext(), Uri.parse(((MediaItem) items.get(position))

                            .getUrl()));
                    break;

            }
        });


    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int type) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new BannerAdapter.BannerViewHolder(view);
    }

    @Override
    public void onAdClosed(int position, boolean isSponsered) {
        // The switch value is the target type given to showInterstitial or to the direct call, not
        // an adapter position; any other value does nothing.
        switch (position) {
            case SEARCH_TYPE:

                // clickedPosition must still index the tapped item; if the list shrank since the
                // tap, get throws.
                MediaItem model = (MediaItem) items.get(clickedPosition);

                if (model != null) {


                    Intent intent = new Intent(context, SearchActivity.class);
                    // The item's URL field carries the search key and its name the screen title;
                    // the search view is hidden.
                    intent.putExtra("key", model.getUrl());
                    intent.putExtra("isHideSearchView", true);
                    intent.putExtra("titleofSearch", model.getName());
                    BannerAdapter.startActivitySafe(context, intent);
                }
                break;
            case ACTIVITY_TYPE:
                // For ACTIVITY items the URL field holds a fully qualified class name, loaded by
                // reflection. An unknown name throws, the stack trace is printed and nothing
                // starts.
                String cls = ((MediaItem) items.get(clickedPosition)).getUrl();
                try {
                    Class<?> className = Class.forName(cls);
                    Intent activityIntent = new Intent(context, className);

                    String extra = ((MediaItem) (items.get(clickedPosition))).getExtra();

                    // extra must be a JSON object whose values are read as strings, e.g. {"id":5}
                    // becomes string extra id = "5". A failure is printed, stops adding further
                    // extras, and the activity still starts.
                    if (extra != null) {
                        try {
                            JsonObject json = new JsonParser().parse(extra).getAsJsonObject();

                            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                                activityIntent.putExtra(entry.getKey(), entry.getValue().getAsString());

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    BannerAdapter.startActivitySafe(context, activityIntent);
                } catch (Exception ex) {
                    try {
                        ex.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case PAGETAG_TYPE:

                // Logs a click_pagetag analytics event with the tag, then opens the page-tag
                // screen with the same value.
                Bundle bundletag = new Bundle();
                bundletag.putString("tag", ((MediaItem) items.get(clickedPosition)).getUrl());
                Utility.customEventForFirebase(context, "click_pagetag", bundletag);


                Intent intentPage = new Intent(context, PageTagCategoryWiseActivity.class);
                intentPage.putExtra("PageTag", ((MediaItem) items.get(clickedPosition)).getUrl());
                BannerAdapter.startActivitySafe(context, intentPage);

                break;


        }
    }

    /**
     * Caches the tile's views by resource id so bind does not search the layout again.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        View root;
        TextView title;
        ImageView icon;
        TextView badge;

        public BannerViewHolder(final View view) {
            super(view);

            title = view.findViewById(ResourceIds.bannerTitle);
            icon = view.findViewById(ResourceIds.bannerIcon);
            root = view.findViewById(ResourceIds.bannerRoot);
            badge = view.findViewById(ResourceIds.bannerBadge);
            container = view.findViewById(ResourceIds.bannerContainer);
        }

    }

    /**
     * Writes a fixed debug log line, then starts the activity with the given context unless the
     * intent is null.
     */
    public static void startActivitySafe(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Same pattern for custom tabs: logs a fixed line, then launches unless the URI is null.
     */
    public static void launchUrlSafe(CustomTabsIntent customTabsIntent, Context context, Uri url) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/browser/customtabs/CustomTabsIntent;->launchUrl(Landroid/content/Context;Landroid/net/Uri;)V");
        if (url == null) {
            return;
        }
        customTabsIntent.launchUrl(context, url);
    }
}
