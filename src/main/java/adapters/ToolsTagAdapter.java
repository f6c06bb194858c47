/*
 * Shows MediaItem tool tags in a RecyclerView and routes a tap by the item's type string. An item
 * whose isVideoShow is "1" shows only its image, loaded as the background of the image frame.
 * Other items get a cropped thumbnail, name, description and a background chosen from their
 * priority. HashTag, ACTIVITY and PageTag taps save the position in clickedIndex and reach
 * onAdClosed either through AdManager after an interstitial or directly, while URL, CHROME and
 * InApp taps launch at once. The constructor chooses which row layout is inflated.
 */
package adapters;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.safedk.android.utils.Logger;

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
 * Grid adapter for MediaItem tool tags with the same tap routing as SliderBannerAdapter. Its
 * onAdClosed instead sends ACTIVITY codes on to a reflective launch.
 */
public class ToolsTagAdapter extends RecyclerView.Adapter implements AdManager2.AdManagerListener {

    /**
     * MediaItem objects read by position with a cast; a null list gives a count of zero.
     */
    private ArrayList items;
    private Context context;
    /**
     * Eight tag backgrounds, picked in bindItem by priority modulo the array length; the array is
     * static, so every instance shares it.
     */
    public static int[] PLACEHOLDER_COLORS = new int[]{DrawableIds.tagBackground1, DrawableIds.tagBackground2, DrawableIds.tagBackground3,
            DrawableIds.tagBackground4, DrawableIds.tagBackground5, DrawableIds.tagBackground6, DrawableIds.tagBackground7, DrawableIds.tagBackground8};

    class ToolsTagHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ImageView icon;
        LinearLayout labelLayout;

        FrameLayout container;
        TextView titleView;
        TextView subtitleView;
        RelativeLayout backgroundLayout;

        /**
         * Finds each view once. Whichever layout the constructor was given must contain all these
         * ids, since bindItem uses labelLayout, thumbnail, the text views, the badge and the
         * frames.
         */
        public ToolsTagHolder(View v) {
            super(v);
            container = v.findViewById(ResourceIds.imageFrame);
            labelLayout = v.findViewById(ResourceIds.labelLayout);
            thumbnail = v.findViewById(ResourceIds.thumbnail);
            icon = v.findViewById(ResourceIds.urlBadge);
            titleView = v.findViewById(ResourceIds.descriptionText);
            subtitleView = v.findViewById(ResourceIds.nameText);
            backgroundLayout = v.findViewById(ResourceIds.backgroundLayout);
        }
    }

    /**
     * These codes go into showInterstitial and come back through onAdClosed, so they must match
     * its cases.
     */
    final int TYPE_SEARCH = 2;
    final int TYPE_ACTIVITY = 3;
    final int TYPE_PAGE_TAG = 4;
    /**
     * Saved at tap time because onAdClosed receives only the type code.
     */
    int clickedIndex = 0;

    public void bindItem(ToolsTagHolder holder, int pos) {
        MediaItem mediaItem = ((MediaItem) items.get(pos));
        String isShow = mediaItem.getIsVideoShow();
        // isVideoShow must be non-null here, and only the exact string "1" takes the image-only
        // branch.
        if (isShow.equals("1")) {
            // The text labels are hidden, and the image goes on the frame's background instead of
            // into the thumbnail view.
            holder.labelLayout.setVisibility(View.GONE);
            String videoUrl = MyApp.getInstance().baseUrl1 + "1_APP_ASSETS/ssimg" + (File.separator) + ((MediaItem) items.get(pos)).getImage();
            // Loaded into a CustomTarget rather than a view, so the result can arrive after this
            // holder has been rebound to another item.
            Glide.with(context)
                    .load(videoUrl)
                    .into(new CustomTarget() {
                        @Override
                        public void onResourceReady(Object o, Transition transition) {
                            // Glide calls the Object overload, which casts to Drawable and
                            // forwards to the typed overload below.
                            onResourceReady((Drawable) o, transition);

                        }

                        @Override
                        public void onLoadCleared(Drawable drawable) {

                        }

                        public void onResourceReady(Drawable f, Transition transition) {
                            // Drops the image if the holder now shows another position; for
                            // example, a load started for position 3 is ignored once the holder
                            // shows position 9.
                            if (holder.getAdapterPosition() != pos) return;
                            holder.container.setBackground(f);
                        }

                    });
        } else {
            // Same URL scheme as the image-only branch: base URL, asset folder, separator, image
            // name.
            String imageUrl = MyApp.getInstance().baseUrl1 + "1_APP_ASSETS/ssimg" + (File.separator) + ((MediaItem) items.get(pos)).getImage();
            ((RequestBuilder) Glide.with(context)
                    .load(imageUrl).centerCrop())
                    .into(holder.thumbnail);

            holder.subtitleView.setText(((MediaItem) items.get(pos)).getName());
            holder.titleView.setText(((MediaItem) items.get(pos)).getDescription());

            holder.labelLayout.setVisibility(View.VISIBLE);
            // Example: priority 10 gives 10 % 8 = 2, the third background. This holds for
            // non-negative priorities.
            int placeholderIndex = ((MediaItem) items.get(pos)).getPriority() % PLACEHOLDER_COLORS.length;
            int placeholderId = PLACEHOLDER_COLORS[placeholderIndex];
            // Set on every bind of this branch, so recycled rows get the background of their
            // current item.
            holder.backgroundLayout.setBackground(context.getResources().getDrawable(placeholderId));
        }
        // Reset before the type check so only URL rows keep the link badge after recycling.
        holder.icon.setVisibility(View.GONE);
        String type = ((MediaItem) items.get(pos)).getType();
        switch (type) {
            case "URL":
                holder.icon.setImageResource(DrawableIds.linkBadge);
                holder.icon.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // The tag stores the position for onItemClick to parse back into clickedIndex.
        holder.itemView.setTag(pos);
        holder.itemView.setOnClickListener(view -> onItemClick(pos, view));
    }

    private void onItemClick(int position, View view) {
        String type = ((MediaItem) items.get(position)).getType();
        switch (type) {
            case "HashTag":
                clickedIndex = Integer.parseInt(view.getTag().toString());
                // Counted on each HashTag, ACTIVITY and PageTag tap, whether or not an ad is
                // shown.
                AdManager2.clickCount++;
                // An interstitial is shown only when the user is not ad-free and
                // interstitialAllowed is set. The listener is registered before showing so the
                // close returns here with TYPE_SEARCH, and returning leaves navigation to that
                // callback.
                if (!AdManager.isAdFree(context)) {
                    if (MyApp.getInstance().interstitialAllowed) {
                        AdManager.instance.setListener(this);
                        AdManager.instance.showInterstitial((Activity) context, TYPE_SEARCH, AdPlacement.INTERSTITIAL_MAINADAPTER);
                        return;
                    }
                }
                // No ad is shown, so the flag is set for the next tap to try one, and onAdClosed
                // runs now with reward false.
                MyApp.getInstance().interstitialAllowed = Boolean.TRUE;
                onAdClosed(TYPE_SEARCH, false);
                return;
            case "ACTIVITY":
                // Same flow as HashTag; onAdClosed sends TYPE_ACTIVITY to the reflective launch
                // after its switch.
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
                // Opens the url in any app that handles ACTION_VIEW, without an ad step.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(((MediaItem) items.get(position)).getUrl()));
                startActivityTracked(context, intent);
                return;
            case "CHROME":
                // Custom tab with the app's toolbar colour and the title shown, pinned to one
                // browser package. setFlags replaces the intent's flags with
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
                Intent intentPlan = new Intent(view.getContext(), InAppPurchaseActivity.class);
                // The paywall_source value differs from the slider's, which keeps the two sources
                // apart in the extra.
                intentPlan.putExtra("paywall_source", "tools_tag_banner");
                startActivityTracked(context, intentPlan);
                return;
            case "PageTag":
                // Same flow as HashTag, for the page tag screen.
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

    /**
     * Row layout used by onCreateViewHolder; the constructor sets it from its id argument.
     */
    int layoutId = LayoutIds.toolsTagItem;

    public ToolsTagAdapter(Context context, ArrayList items, int id) {
        this.context = context;
        this.layoutId = id;
        this.items = items;
    }

    @Override
    public ToolsTagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        return new ToolsTagHolder(inflate);
    }

    @Override
    public int getItemCount() {
        if (items != null)
            return items.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ToolsTagHolder) holder, position);
    }

    @Override
    public void onAdClosed(int type, boolean reward) {
        switch (type) {
            case TYPE_ACTIVITY:
                break;
            case TYPE_SEARCH:
                Intent i = new Intent(context, SearchActivity.class);
                // The item's url is the search key and its name is the title for the search
                // screen.
                i.putExtra("key", ((MediaItem) items.get(clickedIndex)).getUrl());
                i.putExtra("isHideSearchView", true);
                i.putExtra("titleofSearch", ((MediaItem) items.get(clickedIndex)).getName());
                startActivityTracked(context, i);
                // Returns so a search never reaches the reflective launch.
                return;
            case TYPE_PAGE_TAG:
                // Logs a click_pagetag analytics event with the tag, then opens the page tag
                // screen.
                Bundle bundle = new Bundle();
                bundle.putString("tag", ((MediaItem) items.get(clickedIndex)).getUrl());
                Utility.customEventForFirebase(context, "click_pagetag", bundle);
                Intent intentPageTag = new Intent(context, PageTagCategoryWiseActivity.class);
                intentPageTag.putExtra("PageTag", ((MediaItem) items.get(clickedIndex)).getUrl());
                startActivityTracked(context, intentPageTag);
                return;
            default:
                return;
        }

        // The item's url is taken as a fully qualified class name. Class.forName throws for an
        // unknown name and the outer catch only logs it, so no screen opens.
        String targetActivity = ((MediaItem) items.get(clickedIndex)).getUrl();
        try {
            Class<?> targetClass = Class.forName(targetActivity);
            Intent intent = new Intent(context, targetClass);
            // A JSON object in extra is copied as string extras; for example {"from":"tools"}
            // gives extra from=tools. A parse error is logged, and the intent still starts with
            // whatever extras were added before the error.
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
