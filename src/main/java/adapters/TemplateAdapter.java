/*
 * RecyclerView adapter that lays out a list of template items as one of three kinds of row: a
 * plain template card, an image ad card (an item flagged as ad that has both a local image and a
 * local URL), or a native ad slot filled by AdManager2. Binding the last row asks the load-more
 * listener for more data once, until the owner clears loadingMore. Tapping a template thumbnail
 * logs the event to Firebase and Facebook. It then either hands the item to the listener (in two
 * host activities) or calls onAdClosed with request code 1, which puts a template list on MyApp
 * and opens TemplateDetailActivity. Recycled native-ad holders are parked in an LruCache keyed by
 * view type and handed back by onCreateViewHolder. The fields currentItem and clickedPosition are
 * shared state rewritten on every bind and tap.
 */
package adapters;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.data.TemplateConfig;

import video.videoly.Database.DataAccess;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import app.settings.RemoteSettings;

import logging.AppLog;

import video.videoly.activity.PhotoVideoIntentActivity;
import video.videoly.activity.SearchActivity;
import video.videoly.activity.SteadyAIPhotoEditActivity;
import video.videoly.activity.TemplateDetailActivity;
import video.videoly.inapp.SubscriptionManager;
import video.videoly.utils.AppSettings;
import template.TemplateItem;
import video.videoly.downloder.ModelVideo;
import video.videoly.downloder.Utils;
import video.videoly.utils.PrefManager;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdPrefs;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Implements the ad manager's listener interface; in this class onAdClosed is also called directly
 * by onItemClicked with request code 1.
 */
public class TemplateAdapter extends RecyclerView.Adapter implements AdManager2.AdManagerListener {

    // ---------- VIEW TYPES ----------
    final int viewTypeDefault = 0;
    /**
     * These values come from getItemViewType and drive both switches. onCreateViewHolder has no
     * case for viewTypeAd, so ad rows fall to its default branch and get a TemplateViewHolder
     * built from layoutResId.
     */
    final int viewTypeNative = 1;
    final int viewTypeAd = 2;

    // ---------- CALLBACKS ----------
    TemplateSelectListener clickListener;

    private final LayoutInflater inflater;

    private final Random delayRandom = new Random();

    /**
     * Besides inflating and starting activities, its concrete class is tested with instanceof to
     * pick behaviour for search, the photo-edit screen and the photo/video intent screen.
     */
    public Context context;

    /**
     * Set to true in onBindViewHolder before onLoadMore is called, and nothing in this class sets
     * it back. The owner must reset it after appending items, or no further onLoadMore calls
     * happen.
     */
    public boolean loadingMore = false;
    ArrayList originalItems;
    AdManager2 adLoader;

    /**
     * Sent as the event_location of analytics events, and compared with "Search_hide_false" in
     * onAdClosed to decide whether the detail screen gets the whole list.
     */
    public String adapterName = "";
    AppSettings settings;
    /**
     * Row layout for default and image-ad rows; when it equals row_adapter_full_dv1 the holder
     * also has a status icon.
     */
    int layoutResId;
    PrefManager storageHelper;
    FirebaseAnalytics analytics;
    /**
     * Overwritten by every bind and by each tap, so it only holds the most recently touched item.
     */
    TemplateItem currentItem;
    Random random = new Random();
    URL url = null;
    int clickedPosition;
    int adRequestCount = 0;
    int adFailCount = 0;
    int adShownCount = 0;

    private ArrayList<TemplateItem> items;

    // ---------- UI HOLDERS ----------
    /**
     * ================= VIEW HOLDERS =================
     */
    public class TemplateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView cardView;
        LinearLayout contentLayout;
        ImageView thumbnail, statusIcon, badgeIcon;
        FrameLayout thumbnailFrame;
        TextView titleText, subtitleText, footerText, strikeText;
        TextView labelText;
        LinearLayout footerLayout, overlayLayout;

        /**
         * Inner (non-static) holder, so it can read layoutResId. statusIcon is looked up only for
         * the full dv1 layout and stays null otherwise; bind touches it only under the same check.
         * The overlay and label start hidden so a fresh row shows neither until bind decides.
         */
        public TemplateViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            thumbnailFrame = itemView.findViewById(ResourceIds.thumbnail_frame);
            contentLayout = itemView.findViewById(ResourceIds.content_layout);
            cardView = itemView.findViewById(ResourceIds.card_view);
            badgeIcon = itemView.findViewById(ResourceIds.badge_icon);
            titleText = itemView.findViewById(ResourceIds.title_text);
            thumbnail = itemView.findViewById(ResourceIds.thumbnail);
            overlayLayout = itemView.findViewById(ResourceIds.overlay_layout);
            overlayLayout.setVisibility(View.GONE);
            labelText = itemView.findViewById(ResourceIds.label_text);
            labelText.setVisibility(View.GONE);
            if (layoutResId == LayoutIds.row_adapter_full_dv1) {
                statusIcon = itemView.findViewById(ResourceIds.status_icon);
            }
            strikeText = itemView.findViewById(ResourceIds.strike_text);
            subtitleText = itemView.findViewById(ResourceIds.subtitle_text);
            footerText = itemView.findViewById(ResourceIds.footer_text);
            footerLayout = itemView.findViewById(ResourceIds.footer_layout);
            // OR-ing keeps any paint flags the layout already set and adds strike-through.
            strikeText.setPaintFlags(strikeText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        /**
         * Row-level clicks end here without effect; template selection is wired to the thumbnail
         * in onBindViewHolder.
         */
        @Override
        public void onClick(View v) {
        }
    }

    // ---------- ITEM CLICK ----------
    private void onItemClicked(int position, View view) {
        // Stored in a field because onAdClosed reads the clicked position from here rather than
        // taking it as an argument.
        clickedPosition = position;
        currentItem = items.get(clickedPosition);
        // Logged before the routing check, so both branches below record a template_play event.
        logTemplateEvent(currentItem, "template_play");
        AdManager2.templatePlayCount++;

        // In these two hosts a tap picks a template for the caller, and the early return skips the
        // detail screen.
        if (context instanceof SteadyAIPhotoEditActivity || context instanceof PhotoVideoIntentActivity) {
            if (clickListener != null) {
                clickListener.onTemplateSelected(currentItem);
            }
            return;
        }

        // Calls onAdClosed directly with code 1, the only code it handles, so the detail screen
        // opens at once using clickedPosition set above.
        MyApp.getInstance().interstitialAllowed = true;
        onAdClosed(1, false);
    }

    /**
     * Called back by loadNativeAd with the loaded ad view. Marking the item shown makes later
     * binds of the same row skip loadNativeAd, because bind only requests an ad while getIsAdShown
     * is 0.
     */
    private void onNativeAdClick(int position, AdView adView) {

        if (adView != null && items != null && isIndexValid(position, items)) {
            TemplateItem item = items.get(position);
            item.setIsAdShown(1);
            item.setAdItem(true);

            items.set(position, item);

        }
    }

    /**
     * The view's tag must hold the ad URL; bind sets it from getLocalAdUrl before attaching this
     * as the click handler.
     */
    private void openAdUrl(View view) {

        String ad_url = view.getTag().toString();
        AppLog.log("ADURL : " + ad_url);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(ad_url));
        context.startActivity(intent);
    }

    private void initAdLoader() {
        adLoader = new AdManager2(context, null);
    }

    /**
     * The same event name and video fields go to both Firebase and Facebook; video_id is resURL +
     * "/" + id. Any exception is printed and swallowed so a logging failure cannot stop the tap
     * flow.
     */
    private void logTemplateEvent(TemplateItem item, String event) {

        try {
            // FIREBASE EVENT START
            Bundle bundle = new Bundle();
            bundle.putString("video_id", item.getResURL() + "/" + item.getId());
            // Names shorter than 36 characters pass whole; a 40-character name is cut to its first
            // 35.
            bundle.putString("video_name", item.getName().length() < 36 ? item.getName() : item.getName().substring(0, 35));
            if (context instanceof SearchActivity) {
                bundle.putString("event_location", "SearchActivity");
            } else {
                bundle.putString("event_location", adapterName);
            }

            analytics.logEvent(event, bundle);

            AppEventsLogger facebookLogger = AppEventsLogger.newLogger(context);
            Bundle params = new Bundle();
            params.putString("video_id", item.getResURL() + "/" + item.getId());
            params.putString("video_name", item.getName().length() < 36 ? item.getName() : item.getName().substring(0, 35));
            facebookLogger.logEvent(event, params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null item, an empty JSON string, or JSON that fails to parse, so callers
     * must check for null as bind does.
     */
    private TemplateConfig parseConfig(TemplateItem item) {
        if (item != null) {
            try {
                String json = item.getJson();
                if (!TextUtils.isEmpty(json)) {
                    return new TemplateConfig(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // ---------- CONSTRUCTOR ----------
    public TemplateAdapter(
            Context context,
            ArrayList<TemplateItem> items,
            int layoutResId,
            String adapterName,
            ArrayList items_orig,
            TemplateSelectListener listener
    ) {
        // items must be non-null because isEmpty is called on it below.
        this.context = context;
        this.adapterName = adapterName;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
        this.storageHelper = new PrefManager(context);
        this.originalItems = items_orig;
        this.clickListener = listener;
        this.analytics = FirebaseAnalytics.getInstance(this.context);
        this.settings = AppSettings.getInstance(context);

        if (!items.isEmpty()) {
            // The cache is only ever keyed by viewTypeNative, so it holds at most one entry; a
            // 12-item list gives capacity 12, and an empty list still gets capacity 1 since
            // LruCache rejects a size of 0.
            viewHolderCache = new LruCache(items.size());
        } else {
            viewHolderCache = new LruCache(1);
        }

        // Runs after context is assigned, because AdManager2 is built from it.
        initAdLoader();
    }

    /**
     * Java runs field initializers before the constructor body, so this null never overwrites the
     * cache created in the constructor.
     */
    private LruCache viewHolderCache = null;

    // ---------- ADAPTER OVERRIDES ----------

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // A second recycled native holder replaces the first under the same key, so only the
        // latest one is kept.
        if (holder instanceof NativeAdViewHolder) {
            // Keeps recycled native-ad holders, keyed by view type, so their loaded ad view
            // can be handed back by onCreateViewHolder.
            viewHolderCache.put(holder.getItemViewType(), holder);
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // Tolerates a null list here, but getItemViewType and onBindViewHolder index items
        // directly.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // An ad item with both a local image and a local URL is an image ad. An ad item missing
        // either becomes a native slot: image "a.webp" with URL "" gives viewTypeNative.
        if (items.get(position).isAdItem() && !items.get(position).getLocalAdImage().equals("") && !items.get(position).getLocalAdUrl().equals(""))
            return viewTypeAd;
        else if (items.get(position).isAdItem()) {
            return viewTypeNative;
        } else {
            return viewTypeDefault;
        }
    }

    /**
     * Compares only against the size: on a 5-item list, 4 gives true and 5 gives false.
     */
    public Boolean isIndexValid(int index, ArrayList<TemplateItem> list) {
        return index < list.size();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private int lastBoundPosition;
    OnLoadMoreListener loadMoreListener;

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Full refresh with notifyDataSetChanged. Neither the cache capacity nor lastAnimatedPosition
     * is reset, so rows at or below the old highest animated position do not animate again.
     */
    public void updateItems(ArrayList<TemplateItem> list) {
        items = list;
        notifyDataSetChanged();
    }

    /**
     * Only positions past the highest one animated so far play the scale-in, so scrolling back up
     * does not replay it. Each plays from size 0 to 1 around the centre over a random 0 to 500 ms.
     */
    private void animateItemEntrance(View itemView, int position) {
        if (position > lastAnimatedPosition) {
            ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(new Random().nextInt(500 + 1));
            itemView.startAnimation(anim);
            lastAnimatedPosition = position;
        }
    }

    /**
     * Starting at -1 lets position 0 animate on first bind.
     */
    private int lastAnimatedPosition = -1;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // LOAD MORE LOGIC
        if (position >= getItemCount() - 1 && !loadingMore && loadMoreListener != null) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }

        int viewType = getItemViewType(position);

        switch (viewType) {
            case viewTypeAd: {
                // Image ads reuse the template card: footer hidden, label forced visible with
                // "AD".
                TemplateViewHolder h = (TemplateViewHolder) holder;
                h.contentLayout.setVisibility(View.VISIBLE);
                animateItemEntrance(h.itemView, position);
                lastBoundPosition = position;
                currentItem = items.get(position);
                h.footerLayout.setVisibility(View.GONE);
                h.labelText.setVisibility(View.VISIBLE);
                h.labelText.setText("AD");

                AppLog.log("ADURL IMG : " + currentItem.getLocalAdImage());
                // A value containing "http" in any case is used as-is. Otherwise "x.webp" becomes
                // baseUrl + "1_APP_ASSETS/ssimg/x.webp", since the separator is "/" on Android.
                String imageUrl = (currentItem.getLocalAdImage().toLowerCase().contains("http"))
                        ? currentItem.getLocalAdImage()
                        : MyApp.getInstance().baseUrl + "1_APP_ASSETS/ssimg" + File.separator + currentItem.getLocalAdImage();

                CenterCrop bitmapTransformation = new CenterCrop();
                // optionalTransform applies CenterCrop to animated WebP drawables as well as to
                // plain bitmaps.
                Glide.with(context)
                        .load(imageUrl)
                        .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(bitmapTransformation)).into(h.thumbnail);

                // Stores the click-through URL where openAdUrl reads it.
                h.thumbnail.setTag(currentItem.getLocalAdUrl());
                h.thumbnail.setOnClickListener(v -> openAdUrl(v));

                break;
            }
            case viewTypeNative: {
                currentItem = items.get(position);
                NativeAdViewHolder nativeHolder = (NativeAdViewHolder) holder;
                // If the cache still holds this exact holder, it is dropped so onCreateViewHolder
                // cannot hand it out again while it is bound here.
                if (viewHolderCache.get(viewTypeNative) == nativeHolder) {
                    viewHolderCache.remove(viewTypeNative);
                }
                if (items.get(position).getIsAdShown() == 0) {
                    // The click lambda captures this bind's position, which onNativeAdClick uses
                    // to mark the item.
                    adLoader.loadNativeAd(nativeHolder.adContainer, AdPlacement.NATIVE_MAINADAPTER, v -> onNativeAdClick(position, v), true);
                }
                break;
            }
            case viewTypeDefault: {
                TemplateViewHolder h = (TemplateViewHolder) holder;
                h.contentLayout.setVisibility(View.VISIBLE);
                h.footerLayout.setVisibility(View.GONE);
                animateItemEntrance(h.itemView, position);
                lastBoundPosition = position;
                currentItem = items.get(position);
                // Only the label text is chosen here; lines further down decide its visibility and
                // may replace the text with the item's tag. Type "10" reads the sd AI task from
                // the item's JSON config, and a missing config falls back to "AI".
                if (currentItem.getType().equals("9")) {
                    h.labelText.setText(StringIds.label_type_nine);
                } else if (currentItem.getType().equals("10")) {
                    TemplateConfig c = parseConfig(currentItem);
                    if (c != null && c.getSdAiTask().equals("2")) {
                        h.labelText.setText(StringIds.label_ai_task_two);
                    } else {
                        h.labelText.setText("AI");
                    }

                } else if (currentItem.getType().equals("-2")) {
                    h.labelText.setText(StringIds.label_type_minus_two);
                }

                // Items without an id take the else branch, which clears the recycled row so it
                // keeps no old image, title or click handler.
                if (currentItem.getId() != null) {

                    // The badge starts hidden and is shown only when the remote setting allows it,
                    // the host is not the photo-edit screen, and the type is not -2, 9 or 10. An
                    // exception while reading settings leaves it hidden.
                    h.badgeIcon.setVisibility(View.GONE);
                    try {
                        if (RemoteSettings.getInstance(context).isPlayIconShow()) {
                            if (!(context instanceof SteadyAIPhotoEditActivity)) {
                                if (!currentItem.getType().equals("-2") && !currentItem.getType().equals("9") && !currentItem.getType().equals("10")) {
                                    h.badgeIcon.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Type "13" overrides the badge decision: badge hidden, overlay shown.
                    if (currentItem.getType().equals("13")) {
                        h.badgeIcon.setVisibility(View.GONE);
                        h.overlayLayout.setVisibility(View.VISIBLE);
                    } else {
                        h.overlayLayout.setVisibility(View.GONE);
                    }

                    // For resURL "abc" the thumbnail is baseUrl + "abc/sample.webp".
                    String url = MyApp.getInstance().baseUrl + currentItem.getResURL() + "/sample.webp";

                    CenterCrop bitmapTransformation = new CenterCrop();
                    Glide.with(context)
                            .load(url)
                            .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(bitmapTransformation)).into(h.thumbnail);

                    h.thumbnail.setTag(position);
                    // The lambda captures the bound position; onItemClicked reads whatever item
                    // sits at that index when the tap happens.
                    h.thumbnail.setOnClickListener(v -> onItemClicked(position, v));


                    String sourceUrl = MyApp.getInstance().baseUrl + currentItem.getResURL() + "/source.cnt";
                    String sampleurl = MyApp.getInstance().baseUrl + currentItem.getResURL() + "/sample.mp4";


                    // Carries the resURL and source.cnt URL that isSourceDownloaded passes to
                    // Utils.createStorageDir to find this template's folder.
                    ModelVideo d = new ModelVideo();
                    d.setVideoId(currentItem.getResURL());
                    d.setResUrl(currentItem.getResURL());
                    d.setVideoUrl(sourceUrl);
                    d.setId(currentItem.getId());
                    d.setName(currentItem.getName());
                    d.setDownload("0");
                    d.setView("0");
                    d.setStatus(currentItem.getStatus());
                    d.setType(currentItem.getType());
                    d.setJson(currentItem.getJson());
                    d.setShare("0");
                    d.setQuotes(currentItem.getQuotes());

                    ModelVideo d2 = new ModelVideo();
                    d2.setVideoId(currentItem.getResURL());
                    d2.setResUrl(currentItem.getResURL());
                    d2.setId(currentItem.getId());
                    d2.setName(currentItem.getName());
                    d2.setDownload("0");
                    d2.setView("0");
                    d2.setStatus(currentItem.getStatus());
                    d2.setType(currentItem.getType());
                    d2.setJson(currentItem.getJson());
                    d2.setShare("0");
                    d2.setQuotes(currentItem.getQuotes());
                    d2.setSampleVideoURL(sampleurl);

                    boolean downloaded = isSourceDownloaded(d);

                    // statusIcon exists only for this layout (see the holder constructor); status
                    // "2" shows it.
                    if (layoutResId == LayoutIds.row_adapter_full_dv1) {
                        if (currentItem.getStatus().equals("2")) {
                            h.statusIcon.setVisibility(View.VISIBLE);
                        } else {
                            h.statusIcon.setVisibility(View.GONE);
                        }
                    }

                    // COMMON DETAILS
                    int apk_version_code = 0;
                    try {
                        apk_version_code = Integer.parseInt(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode + "");
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    // Names under 30 characters show whole; a 35-character name becomes its first
                    // 27 characters plus "...", 30 in total.
                    h.titleText.setText(currentItem.getName().length() < 30 ? currentItem.getName() : currentItem.getName().substring(0, 27) + "...");

                    // Skipped for Pro users, and for templates whose source is already downloaded
                    // when the one-time lock setting is on.
                    if (!(downloaded && AdPrefs.getInstance(context).isTemplateOnetimeLock()) && !SubscriptionManager.isPro(context)) {
                        if (currentItem.getRewardedLock().equals("1")) {
                            String templateId = currentItem.getResURL();
                            // A rewarded-locked template gets a (resURL, "1") status row on first
                            // sight; later binds look up the existing row instead of inserting a
                            // duplicate.
                            if (!DataAccess.chkRewardedStatusInserted(context, templateId)) {
                                String[] obj = new String[]{templateId, "1"};
                                DataAccess.insertRewardedStatusDetail(context, obj);
                            } else {
                                DataAccess.getRewardedStatusByResName(context, templateId);
                            }
                        }
                    }

                    // Label visibility mirrors the types that got label text above; every other
                    // type hides it.
                    if (currentItem.getType().equals("-2") || currentItem.getType().equals("9") || currentItem.getType().equals("10")) {
                        h.labelText.setVisibility(View.VISIBLE);
                    } else {
                        h.labelText.setVisibility(View.GONE);
                    }

                    String tagText = currentItem.getTag();
                    // A non-empty tag wins over the type label and is always shown, for example
                    // "new" appears as "NEW".
                    if (tagText != null && !tagText.isEmpty()) {
                        h.labelText.setText(tagText.toUpperCase());
                        h.labelText.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Cancels any pending Glide load so a recycled row does not show the previous
                    // item's image.
                    Glide.with(context).clear(h.thumbnail);
                    h.thumbnail.setOnClickListener(null);
                    h.titleText.setText("");
                    h.badgeIcon.setVisibility(View.GONE);
                    h.overlayLayout.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.parentGroup = parent;
        switch (viewType) {
            case viewTypeNative: {
                // A parked native holder is taken out of the cache and reused with its ad view
                // intact; otherwise a fresh default_native row is inflated.
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) viewHolderCache.get(viewType);
                if (holder == null) {
                    int res = LayoutIds.default_native;
                    View v = inflater.inflate(res, parent, false);
                    return new NativeAdViewHolder(v);
                } else {
                    viewHolderCache.remove(viewType);
                    return holder;
                }
            }
            case viewTypeDefault:
            default: {
                View v = inflater.inflate(layoutResId, parent, false);
                return new TemplateViewHolder(v);
            }
        }
    }

    /**
     * adContainer is the FrameLayout that loadNativeAd fills with the ad.
     */
    static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        FrameLayout adContainer;

        public NativeAdViewHolder(@NonNull View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(ResourceIds.ad_container);
        }

    }

    ViewGroup parentGroup;


    /**
     * True only when the item's storage folder resolves to a non-null directory that contains
     * source.cnt. A null folder or any exception gives false.
     */
    public boolean isSourceDownloaded(ModelVideo video) {
        try {

            if (Utils.createStorageDir(video) == null) {
                return false;
            }
            String outputPath = Utils.createStorageDir(video).getAbsolutePath();
            File sourceFile = new File(outputPath + "/source.cnt");

            if (sourceFile.exists()) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public void setItems(ArrayList<TemplateItem> items) {
        this.items = items;
    }

    /**
     * Drops any parked native holder; size is checked first so an empty cache is left alone.
     */
    public void clearCache() {
        if (viewHolderCache != null && viewHolderCache.size() > 0) {
            viewHolderCache.evictAll();
        }
    }

    @Override
    public void onAdClosed(int requestCode, boolean result) {

        // Only request code 1, sent by onItemClicked, opens the detail screen; any other code is
        // ignored.
        if (requestCode == 1) {
            AppLog.log("adapterName" + adapterName);
            ArrayList<TemplateItem> items;
            int position = clickedPosition;
            // Defaults used if reading remote settings throws: full-template scroll off, detail
            // item scroll on.
            boolean fullTemplateScroll = false;
            boolean detailItemScroll = true;
            try {
                fullTemplateScroll = RemoteSettings.getInstance(context).isSearchActivityFullTemplateScroll();
                detailItemScroll = RemoteSettings.getInstance(context).isTemplateDetailItemScroll();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The detail screen gets a one-item list when the item scroll is off, or when full
            // scroll is off inside the "Search_hide_false" adapter. Example: tapping position 7
            // with detail scroll off publishes just that item and sends position 0.
            if ((!fullTemplateScroll && adapterName.equals("Search_hide_false")) || (!detailItemScroll)) {
                items = new ArrayList<>();
                items.add(this.items.get(clickedPosition));
                // The list goes to the MyApp singleton, not the intent; the intent carries only
                // the index into it.
                MyApp.getInstance().templateList = items;
                position = 0;
            } else {
                items = this.items;
                MyApp.getInstance().templateList = items;
            }

            Intent intent = new Intent(context, TemplateDetailActivity.class);
            // REORDER_TO_FRONT brings an already running detail screen forward instead of stacking
            // another one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("position", position);
            intent.putExtra("isBackAd", true);
            context.startActivity(intent);
        }
    }
}
