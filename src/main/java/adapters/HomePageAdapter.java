/*
 * Turns a list of home feed items into rows of one vertical RecyclerView. Each item's source
 * listener enum picks a view type and holder, and the bind step fills that holder from the item's
 * ContentGroup. Section rows build a nested RecyclerView with its own adapter; slider, banner,
 * full-screen image, feedback and native ad rows fill fixed layouts. A row with no data, or whose
 * group has another content type, is collapsed by hideItem, and restoreItem undoes that when the
 * holder is recycled. Section taps pass through an interstitial gate and finish in onAdClosed,
 * which reads the searchCode and itemTitle fields the tap stored.
 */
package adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.galvorix.CalendarActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.common.VideoController;
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.safedk.android.utils.Logger;
import com.smarteist.autoimageslider.SliderView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.api.ApiRequester;
import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.res.StyleIds;

import app.settings.ContentGroup;
import app.settings.ItemGroup;
import app.settings.MediaItem;
import app.settings.RandomListHolder;
import app.settings.RemoteSettings;
import app.settings.StoreItem;

import feedback.FeedbackDialog;

import template.TemplateItem;
import logging.AppLog;
import com.galvorix.agendacalendarview.ReadEventData;
import video.videoly.adapter.AdapterCalender;
import video.videoly.adapter.AdapterImageList;

import video.videoly.activity.ExtraItemActivity;
import video.videoly.activity.PageTagCategoryWiseActivity;
import video.videoly.activity.SearchActivity;
import video.videoly.inapp.InAppPurchaseActivity;
import video.videoly.inapp.SubscriptionManager;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolyadservices.AdAvailability;
import video.videoly.videolycommonad.videolyadservices.AdManager;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.RevenueTracker;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdPrefs;
import video.videoly.videolycommonad.videolyadservices.AdUnit;
import video.videoly.videolycommonad.videolyadservices.MainThreadRunner;
import video.videoly.videolycommonad.videolyadservices.NativeAdBinder;
import video.videoly.videolycommonad.videolyadservices.NativeAdLoaders;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Home feed adapter. Each HomeItem becomes one row: a titled section with its own nested list, a
 * slider, a banner, a feedback prompt or a native ad. The context must be an Activity, because
 * clicks and native ads cast it to one. It implements the ad manager listener so that
 * onAdClosed can be called back after an interstitial.
 */
public class HomePageAdapter extends RecyclerView.Adapter implements AdManager2.AdManagerListener {
    /**
     * The caller's list itself, not a copy, so any later change to it must be followed by a notify
     * call on this adapter. getItemCount reports 0 when it is null, but getItemViewType and
     * onBindViewHolder index it without a null check.
     */
    ArrayList<app.audio.category.NativeAdHolder> items;
    /**
     * Used for casts to Activity, Glide loads, ad checks and every activity launch, so it must
     * stay valid for as long as the adapter lives.
     */
    Context context;
    /**
     * These are section codes given to the interstitial and handed back to onAdClosed. They
     * are not view types: view type 2 is HASHTAG, which has nothing to do with searchType. They
     * must stay final fields with constant initializers, because onAdClosed uses them as case
     * labels.
     */
    final int searchType = 2;
    final int calendarType = 3;
    final int wallpaperType = 4;
    final int quotesType = 5;
    /**
     * Built by createAdHelper in the constructor. It is wired to adListener, whose callbacks are
     * all empty, so no response from it changes this adapter.
     */
    ApiRequester adHelper;
    /**
     * Offsets are raw pixels, not dp, so they look different on screens of different density.
     */
    RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Rect.set takes left, top, right, bottom: 12 px on each side and 8 px above and below
            // every child.
            outRect.set(12, 8, 12, 8);
        }
    };
    /**
     * Each callback is an empty body, so results that reach this listener are dropped without
     * touching the rows.
     */
    ApiRequester.ResponseListener adListener = new ApiRequester.ResponseListener() {
        @Override
        public void onDateRangeResult(String type, ArrayList dateRanges) {}

        @Override
        public void onTitledListResult(String type, ArrayList records) {}

        @Override
        public void onPageDataResult(String pageId, ArrayList mediaItems) {}

        @Override
        public void onAssetIdResult(String key, String jsonResponse) {}

        @Override
        public void onOtherListResult(String tag, ArrayList storeItems) {}

        @Override
        public void onRandomListResult(String tag, RandomListHolder holder, String json) {}

        @Override
        public void onCampaignResult(String id, ArrayList ids, String json) {}

        @Override
        public void onAssetListResult(String id, ArrayList vsd) {}

        @Override
        public void onJsonResult(String tag, ArrayList contentGroups, ItemGroup itemGroup) {}

        @Override
        public void onParamsListResult(String type, ArrayList feedbackItems) {}

        @Override
        public void onFeedbackResult(String key) {}

        @Override
        public void onRegistrationResult(boolean status) {}

        @Override
        public void onResourceResult(String url) {}

        @Override
        public void onItemListResult(String type, ArrayList data) {}

        @Override
        public void onVsdResult(String id, StoreItem storeItem) {}
    };
    /**
     * These two fields carry a section's search code and name from a tap to onAdClosed, which may
     * run later from the ad manager. They are shared by all sections, so the most recent tap wins.
     * A calendar tap leaves whatever an earlier tap stored, or "" if there was none.
     */
    String searchCode = "";
    String itemTitle = "";
    /**
     * Built from the adapter's context. onCreateViewHolder inflates through the parent's context
     * instead, so this inflater plays no part in creating rows.
     */
    private final LayoutInflater inflater;

    /**
     * The list is stored by reference and the context must be an Activity, because clicks and
     * native ad code cast it. The ApiRequester is created at once, so construction needs a usable
     * context.
     */
    public HomePageAdapter(ArrayList<app.audio.category.NativeAdHolder> list, Context adapterHome) {
        items = list;
        this.context = adapterHome;
        inflater = LayoutInflater.from(context);
        createAdHelper();
        AppLog.log("updateDataSet and AdapterHomePage ");
    }

    /**
     * The group's code and name are written to fields before the ad request, because the intent
     * built in onAdClosed reads them after the interstitial closes.
     */
    private void onSearchClick(ContentGroup group, View view) {
        searchCode = group.getGroupSearchCode();
        itemTitle = group.getGroupName();
        // The static counter rises on every tap, whether or not an interstitial follows.
        AdManager2.clickCount++;

        // The first tap in the process skips the interstitial and only sets interstitialShown.
        // From then on, while ads are enabled, every tap registers this adapter as a listener and
        // asks for the ad, and the page is opened from the onAdClosed callback. The flag is
        // app-wide, so a tap in any of the four sections arms it for all of them. The context must
        // be an Activity here.
        if (!AdManager.isAdsDisabled(context) && MyApp.getInstance().interstitialAllowed) {
            // The listener is registered before the show call, so this adapter is in place for the
            // close callback that opens the page.
            AdManager.instance.addListener(this);
            AdManager.instance.showInterstitial((Activity) context, searchType,
                    AdPlacement.INTERSTITIAL_MAINADAPTER);
        } else {
            // Runs when ads are disabled or on the first tap. onAdClosed is called directly here,
            // so the page opens at once, with false as the native-ad flag.
            MyApp.getInstance().interstitialAllowed = true;
            onAdClosed(searchType, false);
        }
    }

    /**
     * The app-wide flag stops a second feedback dialog from opening over one already showing. The
     * dismiss listener clears the flag again, so the next tap can open a dialog. The four rating
     * methods below repeat this with only the Rating value changed.
     */
    private void showTerribleRatingDialog(View view) {
        if (!MyApp.getInstance().isBottomsheedOpen) {
            // The Rating constant tells the dialog which star was tapped; the false flag is passed
            // as it stands.
            Dialog dialog = new FeedbackDialog(context, StyleIds.feedbackDialog, FeedbackDialog.Rating.TERRIBLE, false);
            dialog.show();
            dialog.setOnDismissListener(dialogInterface ->
                    MyApp.getInstance().isBottomsheedOpen = false);
            // The flag is set right after show, so a fast second tap finds it true and returns
            // without stacking another dialog.
            MyApp.getInstance().isBottomsheedOpen = true;
        }
    }

    /**
     * Uses the same gate as onSearchClick. Nothing is stored first, because the calendar intent in
     * onAdClosed carries no extras.
     */
    private void onCalendarClick(View view) {
        AdManager2.clickCount++;

        if (!AdManager.isAdsDisabled(context) && MyApp.getInstance().interstitialAllowed) {
            AdManager.instance.addListener(this);
            AdManager.instance.showInterstitial((Activity) context, calendarType,
                    AdPlacement.INTERSTITIAL_MAINADAPTER);
        } else {
            MyApp.getInstance().interstitialAllowed = true;
            onAdClosed(calendarType, false);
        }
    }

    /**
     * Stores name and search code for onAdClosed, which sends them to ExtraItemActivity under the
     * Wallpaper item key.
     */
    private void onWallpaperClick(ContentGroup group, View view) {
        itemTitle = group.getGroupName();
        searchCode = group.getGroupSearchCode();
        AdManager2.clickCount++;

        if (!AdManager.isAdsDisabled(context) && MyApp.getInstance().interstitialAllowed) {
            AdManager.instance.addListener(this);
            AdManager.instance.showInterstitial((Activity) context, wallpaperType,
                    AdPlacement.INTERSTITIAL_MAINADAPTER);
        } else {
            MyApp.getInstance().interstitialAllowed = true;
            onAdClosed(wallpaperType, false);
        }
    }

    /**
     * Same flow as the wallpaper tap. onAdClosed sends the stored values under the Quotes item key
     * instead.
     */
    private void onQuotesClick(ContentGroup group, View view) {
        itemTitle = group.getGroupName();
        searchCode = group.getGroupSearchCode();
        AdManager2.clickCount++;

        if (!AdManager.isAdsDisabled(context) && MyApp.getInstance().interstitialAllowed) {
            AdManager.instance.addListener(this);
            AdManager.instance.showInterstitial((Activity) context, quotesType,
                    AdPlacement.INTERSTITIAL_MAINADAPTER);
        } else {
            MyApp.getInstance().interstitialAllowed = true;
            onAdClosed(quotesType, false);
        }
    }

    /**
     * Collapses the row and records the item id in the app-wide bannerItems collection. Later
     * binds of the INAPPBANNER case check that collection, so the banner stays hidden while the
     * application instance lives.
     */
    private void onInAppBannerDismiss(RecyclerView.ViewHolder holder, InAppBannerHolder bannerHolder,
                                      MediaItem item, View view) {
        hideItem(holder);
        bannerHolder.bannerCard.setVisibility(View.GONE);
        MyApp.getInstance().bannerItems.add(item.getId());
    }

    /**
     * A banner tap and a full-screen image tap both go to openAction, which picks the target from
     * the item's type string.
     */
    private void onBannerItemClick(MediaItem item, View view) {
        openAction(item);
    }

    private void onFullScreenImageClick(MediaItem item, View view) {
        openAction(item);
    }

    /**
     * Same guard and flag reset as the terrible-rating dialog, with the BAD rating.
     */
    private void showBadRatingDialog(View view) {
        if (!MyApp.getInstance().isBottomsheedOpen) {
            Dialog dialog = new FeedbackDialog(context, StyleIds.feedbackDialog, FeedbackDialog.Rating.BAD, false);
            dialog.show();
            dialog.setOnDismissListener(dialogInterface ->
                    MyApp.getInstance().isBottomsheedOpen = false);
            MyApp.getInstance().isBottomsheedOpen = true;
        }
    }

    /**
     * Same guard and flag reset, with the OKAY rating.
     */
    private void showOkayRatingDialog(View view) {
        if (!MyApp.getInstance().isBottomsheedOpen) {
            Dialog dialog = new FeedbackDialog(context, StyleIds.feedbackDialog, FeedbackDialog.Rating.OKAY, false);
            dialog.show();
            dialog.setOnDismissListener(dialogInterface ->
                    MyApp.getInstance().isBottomsheedOpen = false);
            MyApp.getInstance().isBottomsheedOpen = true;
        }
    }

    /**
     * Same guard and flag reset, with the GOOD rating.
     */
    private void showGoodRatingDialog(View view) {
        if (!MyApp.getInstance().isBottomsheedOpen) {
            Dialog dialog = new FeedbackDialog(context, StyleIds.feedbackDialog, FeedbackDialog.Rating.GOOD, false);
            dialog.show();
            dialog.setOnDismissListener(dialogInterface ->
                    MyApp.getInstance().isBottomsheedOpen = false);
            MyApp.getInstance().isBottomsheedOpen = true;
        }
    }

    /**
     * Same guard and flag reset, with the EXCELLENT rating.
     */
    private void showExcellentRatingDialog(View view) {
        if (!MyApp.getInstance().isBottomsheedOpen) {
            Dialog dialog = new FeedbackDialog(context, StyleIds.feedbackDialog, FeedbackDialog.Rating.EXCELLENT, false);
            dialog.show();
            dialog.setOnDismissListener(dialogInterface ->
                    MyApp.getInstance().isBottomsheedOpen = false);
            MyApp.getInstance().isBottomsheedOpen = true;
        }
    }

    /**
     * A null list counts as empty, so the RecyclerView shows no rows instead of failing.
     */
    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * These codes must match the cases in onCreateViewHolder, which choose the layout and holder
     * class. Example: GRID gives 12, which inflates homeSection into a SectionHolder, which
     * bindGridSection then casts. Code 9 is never returned. An unmatched enum gives -1, which
     * onCreateViewHolder's default turns into a SectionHolder, the same class the bind default
     * casts to.
     */
    @Override
    public int getItemViewType(int position) {
        switch (items.get(position).getSourceListener()) {
            case TEMPLATES:
                return 0;
            case SLIDER:
                return 1;
            case HASHTAG:
                return 2;
            case CALENDER:
                return 3;
            case FEEDBACK:
                return 4;
            case IMAGELIST:
                return 5;
            case SEARCH:
                return 6;
            case WALLPAPER:
                return 7;
            case QUOTES:
                return 8;
            case TOOLSTAG:
                return 10;
            case GRID:
                return 12;
            case VTEMPLATES:
                return 11;
            case NATIVE:
                return 13;
            case INAPPBANNER:
                return 14;
            case BIGIMAGELIST:
                return 15;
            case FULLSCREENIMAGE:
                return 16;
            default:
                return -1;
        }
    }

    /**
     * Holders are recycled, so restoreItem must run first. Without it, a holder collapsed for an
     * empty row would keep zero height when reused for a row that has data.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        restoreItem(holder);
        // The switch uses the same enum as getItemViewType, so each cast below matches the holder
        // class that onCreateViewHolder made for that code.
        switch (items.get(position).getSourceListener()) {
            case CALENDER: {
                SectionHolder calendarHolder = (SectionHolder) holder;
                // Content starts hidden and appears only after the data checks pass. Only the
                // calendar section turns its footer on.
                calendarHolder.contentContainer.setVisibility(View.GONE);
                calendarHolder.footerText.setVisibility(View.VISIBLE);
                ContentGroup group = items.get(position).getSource();
                // With a null group the list is also null, so the check below returns on
                // calendarList == null before group.getContentType is reached.
                ArrayList calendarList = group != null ? group.getFeedItems() : null;

                if (calendarList == null || group.getContentType() != ContentGroup.ContentType.CALENDER) {
                    hideItem(holder);
                    return;
                }

                // readEvent fills the static ReadEventData.eventList, which is read, sorted and given
                // to the adapter. The sort works on that shared list itself, not on a copy.
                ReadEventData sharedCalendarObject = new ReadEventData(context);
                sharedCalendarObject.readEvent(true, calendarList);
                List calendarItems = ReadEventData.eventList;

                // When reading yields no events, the row collapses even though the group itself
                // had feed items.
                if (calendarItems != null && calendarItems.size() > 0) {
                    calendarHolder.titleView.setText(group.getGroupName());

                    // An empty description hides the subtitle, so the header leaves no blank line.
                    if (group.getGroupDescription().equals("")) {
                        calendarHolder.subtitleView.setVisibility(View.GONE);
                    } else {
                        calendarHolder.subtitleView.setVisibility(View.VISIBLE);
                        calendarHolder.subtitleView.setText(group.getGroupDescription());
                    }

                    // The more tap goes through the interstitial gate, while the footer tap below
                    // opens the calendar directly without it.
                    calendarHolder.moreContainer.setOnClickListener(view ->
                            onCalendarClick(view));
                    // Collections.sort needs the event elements to be Comparable. It runs before
                    // the adapter is built, so the adapter receives the list already ordered.
                    Collections.sort(ReadEventData.eventList);
                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1,
                            StaggeredGridLayoutManager.HORIZONTAL);
                    calendarHolder.recyclerView.setLayoutManager(layoutManager);
                    calendarHolder.recyclerView.setNestedScrollingEnabled(true);
                    addTouchInterceptor(calendarHolder.recyclerView);
                    AdapterCalender calendarAdapter = new AdapterCalender(context, ReadEventData.eventList);
                    calendarHolder.recyclerView.setAdapter(calendarAdapter);
                    calendarHolder.contentContainer.setVisibility(View.VISIBLE);
                    // The isEventOpen extra set to true is passed to CalendarActivity; this path
                    // is the only calendar launch that sets it.
                    calendarHolder.footerText.setOnClickListener(view -> {
                        Intent intent = new Intent(view.getContext(), CalendarActivity.class);
                        intent.putExtra("isEventOpen", true);
                        startActivityLogged(view.getContext(), intent);
                    });
                } else {
                    hideItem(holder);
                }
                break;
            }

            case FEEDBACK: {
                // The feedback row has no empty state and is never collapsed. Only its header and
                // footer text depend on the play-rate setting.
                FeedbackHolder feedbackHolder = (FeedbackHolder) holder;
                feedbackHolder.feedbackContainer.setVisibility(View.VISIBLE);
                AdPrefs adConfig = AdPrefs.getInstance(context);

                // The setting hides the title, subtitle and footer texts. The five rating buttons
                // stay wired in both branches.
                if (adConfig.isPlayRate()) {
                    feedbackHolder.feedbackTitle.setVisibility(View.VISIBLE);
                    feedbackHolder.feedbackSubtitle.setVisibility(View.VISIBLE);
                    feedbackHolder.feedbackFooter.setVisibility(View.VISIBLE);
                } else {
                    feedbackHolder.feedbackTitle.setVisibility(View.GONE);
                    feedbackHolder.feedbackSubtitle.setVisibility(View.GONE);
                    feedbackHolder.feedbackFooter.setVisibility(View.GONE);
                }

                // Buttons one to five map in order to terrible, bad, okay, good and excellent. The
                // holder's constructor binds them to those view ids.
                feedbackHolder.rateButtonOne.setOnClickListener(view ->
                        showTerribleRatingDialog(view));
                feedbackHolder.rateButtonTwo.setOnClickListener(view ->
                        showBadRatingDialog(view));
                feedbackHolder.rateButtonThree.setOnClickListener(view ->
                        showOkayRatingDialog(view));
                feedbackHolder.rateButtonFour.setOnClickListener(view ->
                        showGoodRatingDialog(view));
                feedbackHolder.rateButtonFive.setOnClickListener(view ->
                        showExcellentRatingDialog(view));
                break;
            }

            // These cases return rather than break. Nothing runs after the switch, so both end the
            // bind in the same way.
            case GRID:
                bindGridSection(ContentGroup.ContentType.GRID, holder, position);
                return;

            case HASHTAG:
                bindGridSection(ContentGroup.ContentType.HASHTAG, holder, position);
                return;

            case IMAGELIST:
                // IMAGELIST and BIGIMAGELIST share a helper; the content type passed in decides
                // which item layout it inflates.
                bindImageListSection(ContentGroup.ContentType.IMAGELIST, holder, position);
                return;

            case BIGIMAGELIST:
                bindImageListSection(ContentGroup.ContentType.BIGIMAGELIST, holder, position);
                return;

            case VTEMPLATES:
                // VTEMPLATES and TEMPLATES share a helper; the content type passed in decides
                // between a two-column vertical grid and a single horizontal row.
                bindTemplateSection(ContentGroup.ContentType.VTEMPLATES, holder, position);
                return;

            case TEMPLATES:
                bindTemplateSection(ContentGroup.ContentType.TEMPLATES, holder, position);
                return;

            case SEARCH: {
                // The search row ignores the item's group and reads the app-wide recentSearches
                // list. When that list is missing or empty, the row collapses.
                SectionHolder searchHolder = (SectionHolder) holder;
                searchHolder.contentContainer.setVisibility(View.GONE);
                searchHolder.footerText.setVisibility(View.GONE);

                if (MyApp.getInstance().recentSearches != null &&
                        MyApp.getInstance().recentSearches.size() > 0) {
                    searchHolder.contentContainer.setVisibility(View.VISIBLE);
                    searchHolder.headerContainer.setVisibility(View.VISIBLE);
                    // The title and more link are hidden, and the subtitle carries a fixed history
                    // heading in their place.
                    searchHolder.moreContainer.setVisibility(View.GONE);
                    searchHolder.titleView.setVisibility(View.GONE);
                    searchHolder.subtitleView.setVisibility(View.VISIBLE);
                    searchHolder.subtitleView.setText(StringIds.searchHistoryTitle);
                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1,
                            StaggeredGridLayoutManager.HORIZONTAL);
                    searchHolder.recyclerView.setLayoutManager(layoutManager);
                    searchHolder.recyclerView.setNestedScrollingEnabled(true);
                    addTouchInterceptor(searchHolder.recyclerView);
                    SearchHistoryAdapter searchHistoryAdapter = new SearchHistoryAdapter(context,
                            MyApp.getInstance().recentSearches);
                    // The subtitle view is handed to the history adapter as its empty view.
                    searchHistoryAdapter.setEmptyView(searchHolder.subtitleView);
                    searchHolder.recyclerView.setAdapter(searchHistoryAdapter);
                } else {
                    hideItem(holder);
                }
                break;
            }

            // The wallpaper row shows the group's store items in one horizontal row of
            // TemplateItems, and its more link leads to ExtraItemActivity.
            case WALLPAPER: {
                SectionHolder wallpaperHolder = (SectionHolder) holder;
                wallpaperHolder.contentContainer.setVisibility(View.GONE);
                wallpaperHolder.footerText.setVisibility(View.GONE);
                ContentGroup group = items.get(position).getSource();
                if (group == null || group.getContentType() != ContentGroup.ContentType.WALLPAPER) {
                    hideItem(holder);
                    return;
                }
                // The list is read only after the null and type check, so group is known to be
                // non-null from here on.
                ArrayList<StoreItem> wallpaperList = group.getStoreItems();

                if (wallpaperList != null && wallpaperList.size() > 0) {
                    // Each StoreItem is copied field by field into a new TemplateItem, which is
                    // the item type TemplateAdapter takes. Language and offer fields are not
                    // copied here, unlike in bindTemplateSection.
                    ArrayList<TemplateItem> templateItems = new ArrayList<>();
                    int index = 0;

                    for (StoreItem wallpaper : wallpaperList) {
                        TemplateItem template = new TemplateItem();
                        template.setId(wallpaper.getId());
                        template.setJsonId(wallpaper.getJsonId());
                        template.setCatId(wallpaper.getCatId());
                        template.setName(wallpaper.getName());
                        template.setDescription(wallpaper.getDescription());
                        template.setResURL(wallpaper.getResUrl());
                        template.setImage(wallpaper.getImage());
                        template.setItemView(wallpaper.getItemView());
                        template.setItemShare(wallpaper.getItemShare());
                        template.setItemDownload(wallpaper.getItemDownload());
                        template.setJson(wallpaper.getJson());
                        template.setDate(wallpaper.getDate());
                        template.setStatus(wallpaper.getStatus());
                        template.setTag(wallpaper.getTag());
                        template.setType(wallpaper.getType());
                        template.setQuotes(wallpaper.getQuotes());
                        template.setRewardedLock(wallpaper.getRewardedLock());
                        template.setVersionCode(wallpaper.getVersionCode());
                        templateItems.add(template);
                        // The count rises before the ad check, so it is 1-based. With adPosition 3
                        // and five items, the list becomes item1, item2, item3, ad, item4, item5,
                        // six entries in all. An ad position of 0, or one above the item count,
                        // inserts no ad.
                        index++;

                        // The ad is skipped for Pro users and when the group has no ad block. It
                        // needs both a non-empty image and a non-empty URL, and it is added at
                        // most once because the count passes each value only once.
                        if (group.getAds() != null && !SubscriptionManager.isPro(context) &&
                                group.getAds().getAdPosition() == index) {
                            if (!group.getAds().getAdImages().equals("") && !group.getAds().getAdUrl().equals("")) {
                                TemplateItem adItem = new TemplateItem();
                                adItem.setAdItem(true);
                                adItem.setLocalAdImage(group.getAds().getAdImages());
                                adItem.setLocalAdUrl(group.getAds().getAdUrl());
                                templateItems.add(adItem);
                            }
                        }
                    }

                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1,
                            StaggeredGridLayoutManager.HORIZONTAL);
                    wallpaperHolder.recyclerView.setLayoutManager(layoutManager);
                    wallpaperHolder.recyclerView.setNestedScrollingEnabled(true);
                    addTouchInterceptor(wallpaperHolder.recyclerView);
                    // A fresh empty list is passed on every bind. The tag string starts with
                    // WallpaperHome- and ends with the group name.
                    ArrayList<TemplateItem> activityResultList = new ArrayList<>();
                    TemplateAdapter wallpaperAdapter = new TemplateAdapter(context, templateItems,
                            LayoutIds.wallpaperListItem, "WallpaperHome-" + group.getGroupName(), activityResultList, null);
                    wallpaperHolder.recyclerView.setAdapter(wallpaperAdapter);
                    wallpaperHolder.titleView.setText(group.getGroupName());

                    if (group.getGroupDescription().equals("")) {
                        wallpaperHolder.subtitleView.setVisibility(View.GONE);
                    } else {
                        wallpaperHolder.subtitleView.setVisibility(View.VISIBLE);
                        wallpaperHolder.subtitleView.setText(group.getGroupDescription());
                    }

                    if (group.getGroupIcon().equals("")) {
                        wallpaperHolder.coverImage.setVisibility(View.GONE);
                    } else {
                        wallpaperHolder.coverImage.setVisibility(View.VISIBLE);
                        // The icon URL is baseUrl, then a fixed asset path, then the separator,
                        // then the icon name. Example: base B with icon a.png gives B +
                        // "1_APP_ASSETS/ssimg/a.png", since the separator on Android is "/". An
                        // empty icon name hides the cover instead.
                        String iconUrl = MyApp.getInstance().baseUrl + "1_APP_ASSETS/ssimg" + File.separator + group.getGroupIcon();
                        Glide.with(context).load(iconUrl).into(wallpaperHolder.coverImage);
                    }

                    // The lambda keeps this bind's group, so the tap stores that group's code and
                    // name even after the holder has been reused.
                    wallpaperHolder.moreContainer.setOnClickListener(view ->
                            onWallpaperClick(group, view));
                    wallpaperHolder.contentContainer.setVisibility(View.VISIBLE);
                } else {
                    hideItem(holder);
                }
                break;
            }

            // Follows the same steps as the wallpaper case, but uses the QuotesHome- tag, the
            // quotes type check and onQuotesClick. It shares the same item layout.
            case QUOTES: {
                SectionHolder quotesHolder = (SectionHolder) holder;
                quotesHolder.contentContainer.setVisibility(View.GONE);
                quotesHolder.footerText.setVisibility(View.GONE);
                ContentGroup group = items.get(position).getSource();
                if (group == null || group.getContentType() != ContentGroup.ContentType.QUOTES) {
                    hideItem(holder);
                    return;
                }
                ArrayList<StoreItem> quotesList = group.getStoreItems();

                if (quotesList != null && quotesList.size() > 0) {
                    ArrayList<TemplateItem> templateItems = new ArrayList<>();
                    int index = 0;

                    for (StoreItem quote : quotesList) {
                        TemplateItem template = new TemplateItem();
                        template.setId(quote.getId());
                        template.setJsonId(quote.getJsonId());
                        template.setCatId(quote.getCatId());
                        template.setName(quote.getName());
                        template.setDescription(quote.getDescription());
                        template.setResURL(quote.getResUrl());
                        template.setImage(quote.getImage());
                        template.setItemView(quote.getItemView());
                        template.setItemShare(quote.getItemShare());
                        template.setItemDownload(quote.getItemDownload());
                        template.setJson(quote.getJson());
                        template.setDate(quote.getDate());
                        template.setStatus(quote.getStatus());
                        template.setTag(quote.getTag());
                        template.setType(quote.getType());
                        template.setQuotes(quote.getQuotes());
                        template.setRewardedLock(quote.getRewardedLock());
                        template.setVersionCode(quote.getVersionCode());
                        templateItems.add(template);
                        // The count is 1-based here too. An ad lands right after the item whose
                        // place equals the group's ad position.
                        index++;

                        if (group.getAds() != null && !SubscriptionManager.isPro(context) &&
                                group.getAds().getAdPosition() == index) {
                            if (!group.getAds().getAdImages().equals("") && !group.getAds().getAdUrl().equals("")) {
                                TemplateItem adItem = new TemplateItem();
                                adItem.setAdItem(true);
                                adItem.setLocalAdImage(group.getAds().getAdImages());
                                adItem.setLocalAdUrl(group.getAds().getAdUrl());
                                templateItems.add(adItem);
                            }
                        }
                    }

                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1,
                            StaggeredGridLayoutManager.HORIZONTAL);
                    quotesHolder.recyclerView.setLayoutManager(layoutManager);
                    quotesHolder.recyclerView.setNestedScrollingEnabled(true);
                    addTouchInterceptor(quotesHolder.recyclerView);
                    ArrayList<TemplateItem> activityResultList = new ArrayList<>();
                    TemplateAdapter quotesAdapter = new TemplateAdapter(context, templateItems,
                            LayoutIds.wallpaperListItem, "QuotesHome-" + group.getGroupName(), activityResultList, null);
                    quotesHolder.recyclerView.setAdapter(quotesAdapter);
                    quotesHolder.titleView.setText(group.getGroupName());

                    if (group.getGroupDescription().equals("")) {
                        quotesHolder.subtitleView.setVisibility(View.GONE);
                    } else {
                        quotesHolder.subtitleView.setVisibility(View.VISIBLE);
                        quotesHolder.subtitleView.setText(group.getGroupDescription());
                    }

                    if (group.getGroupIcon().equals("")) {
                        quotesHolder.coverImage.setVisibility(View.GONE);
                    } else {
                        quotesHolder.coverImage.setVisibility(View.VISIBLE);
                        String iconUrl = MyApp.getInstance().baseUrl + "1_APP_ASSETS/ssimg" + File.separator + group.getGroupIcon();
                        Glide.with(context).load(iconUrl).into(quotesHolder.coverImage);
                    }

                    quotesHolder.moreContainer.setOnClickListener(view ->
                            onQuotesClick(group, view));
                    quotesHolder.contentContainer.setVisibility(View.VISIBLE);
                } else {
                    hideItem(holder);
                }
                break;
            }

            // The slider row fills a card with the group's media items.
            case SLIDER: {
                SliderHolder sliderHolder = (SliderHolder) holder;
                sliderHolder.sliderCard.setVisibility(View.GONE);
                ContentGroup group = items.get(position).getSource();
                if (group == null || group.getContentType() != ContentGroup.ContentType.SLIDER) {
                    hideItem(holder);
                    return;
                }
                ArrayList<MediaItem> sliderList = group.getMediaItems();

                if (sliderList != null && sliderList.size() > 0) {
                    sliderHolder.sliderCard.setVisibility(View.VISIBLE);
                    // The touch handler keeps horizontal swipes on the slider, so the outer list
                    // does not take them for vertical scrolling.
                    addTouchHandler(sliderHolder.sliderView);

                    // A single slide gets the adapter with false as the second argument, and
                    // auto-cycling stops, so a lone image does not cycle against itself.
                    if (sliderList.size() == 1) {
                        SliderBannerAdapter sliderAdapter = new SliderBannerAdapter(context, sliderList);
                        sliderHolder.sliderView.setSliderAdapter(sliderAdapter, false);
                        sliderHolder.sliderView.stopAutoCycle();
                    } else {
                        SliderBannerAdapter sliderAdapter = new SliderBannerAdapter(context, sliderList);
                        sliderHolder.sliderView.setSliderAdapter(sliderAdapter);
                        // With two or more slides, auto-cycling starts and advances every 4
                        // seconds; the direction constant 2 is passed as it stands.
                        sliderHolder.sliderView.startAutoCycle();
                        sliderHolder.sliderView.setAutoCycleDirection(2);
                        sliderHolder.sliderView.setScrollTimeInSec(4);
                    }
                } else {
                    hideItem(holder);
                }
                break;
            }

            // The tools row lays out a grid of the group's media items, and a single item gets a
            // full-width layout of its own.
            case TOOLSTAG: {
                ToolsTagHolder toolsHolder = (ToolsTagHolder) holder;
                toolsHolder.toolsContainer.setVisibility(View.GONE);
                ContentGroup group = items.get(position).getSource();
                AppLog.log("jsonHomePageDetail H " + group);
                if (group == null || group.getContentType() != ContentGroup.ContentType.TOOLSTAG) {
                    hideItem(holder);
                    return;
                }
                ArrayList<MediaItem> toolsList = group.getMediaItems();
                AppLog.log("jsonHomePageItemDetailArrayList H " + toolsList);

                if (toolsList != null && toolsList.size() > 0) {
                    // The header container is hidden first and shown again only when the group
                    // name is non-empty, so a recycled holder does not keep a header from an
                    // earlier group.
                    toolsHolder.toolsMoreContainer.setVisibility(View.GONE);
                    int itemLayout = LayoutIds.toolsTagItem;
                    // Two columns by default. Exactly one tool switches to the single-item layout
                    // with one column, so that tool fills the width.
                    int spanCount = 2;

                    if (toolsList.size() == 1) {
                        itemLayout = LayoutIds.toolsTagSingleItem;
                        spanCount = 1;
                    }

                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount,
                            StaggeredGridLayoutManager.VERTICAL);
                    toolsHolder.toolsRecyclerView.setLayoutManager(layoutManager);
                    toolsHolder.toolsRecyclerView.setNestedScrollingEnabled(true);
                    ToolsTagAdapter toolsAdapter = new ToolsTagAdapter(context, toolsList, itemLayout);
                    toolsHolder.toolsRecyclerView.setAdapter(toolsAdapter);
                    toolsHolder.toolsContainer.setVisibility(View.VISIBLE);
                    toolsHolder.toolsTitle.setVisibility(View.VISIBLE);
                    toolsHolder.toolsTitle.setText(group.getGroupName());

                    if (!group.getGroupName().equals("")) {
                        toolsHolder.toolsMoreContainer.setVisibility(View.VISIBLE);
                    }

                    if (!group.getGroupDescription().equals("")) {
                        toolsHolder.toolsSubtitle.setText(group.getGroupDescription());
                        toolsHolder.toolsSubtitle.setVisibility(View.VISIBLE);
                    }

                    if (!group.getGroupName().equals("")) {
                        toolsHolder.toolsMoreContainer.setVisibility(View.VISIBLE);
                    }

                    // The subtitle is never reset at the top of this case. This final check is
                    // what hides it for an empty description on a recycled holder.
                    if (group.getGroupDescription().equals("")) {
                        toolsHolder.toolsSubtitle.setVisibility(View.GONE);
                    }
                } else {
                    hideItem(holder);
                }
                break;
            }

            // A native ad row loads its ad on demand and caches it on the feed item, so rebinding
            // the same item reuses the ad.
            case NATIVE: {
                NativeAdHolder nativeHolder = (NativeAdHolder) holder;
                app.audio.category.NativeAdHolder homeItem = items.get(position);
                // The default layout code 3 selects the medium ad layout in populateNativeAd.
                int nativeAdLayout = 3;

                try {
                    ContentGroup group = homeItem.getSource();
                    String groupCode = group.getGroupSearchCode();

                    // The group's search code chooses the layout code. Example: "4" gives 4. "2.5"
                    // passes the pattern but fails Integer.parseInt, so the catch leaves 3. An
                    // empty code, or a null group that throws in getGroupSearchCode, also leaves
                    // 3.
                    if (!groupCode.equals("") && groupCode.matches("\\d+(?:\\.\\d+)?")) {
                        nativeAdLayout = Integer.parseInt(groupCode);
                    }
                } catch (Exception ex) {
                }

                AppLog.log("AH Native: ");

                // A missing ad starts a load and ends the bind, so the row shows a shimmer until
                // the callback fills it.
                if (homeItem.getNativeAd() == null) {
                    AppLog.log("AH Native: go to loading");
                    loadNativeAd(AdPlacement.NATIVE_HOME_ADAPTER, homeItem, nativeHolder, nativeAdLayout);
                    return;
                }

                // When an ad is cached, all four shimmers are hidden and the ad is drawn at once,
                // with no new request.
                nativeHolder.nativeAdContainer.setVisibility(View.VISIBLE);
                AppLog.log("AH Native: Already loaded");
                nativeHolder.shimmerOne.setVisibility(View.GONE);
                nativeHolder.shimmerTwo.setVisibility(View.GONE);
                nativeHolder.shimmerThree.setVisibility(View.GONE);
                nativeHolder.shimmerFour.setVisibility(View.GONE);
                populateNativeAd((Activity) context, nativeAdLayout, homeItem.getNativeAd(),
                        nativeHolder.nativeAdContainer);
                break;
            }

            // The banner row shows only the first media item of its group.
            case INAPPBANNER: {
                InAppBannerHolder bannerHolder = (InAppBannerHolder) holder;
                bannerHolder.bannerCard.setVisibility(View.GONE);
                ContentGroup group = items.get(position).getSource();
                if (group == null || group.getContentType() != ContentGroup.ContentType.INAPPBANNER) {
                    hideItem(holder);
                    return;
                }
                ArrayList<MediaItem> bannerList = group.getMediaItems();

                if (bannerList != null && bannerList.size() > 0) {
                    // Only the first item is shown; any later items in the list are not read.
                    final MediaItem bannerItem = bannerList.get(0);
                    String imageUrl = MyApp.getInstance().baseUrl + "1_APP_ASSETS/ssimg" +
                            File.separator + bannerItem.getImage();
                    Glide.with(context).load(imageUrl).centerCrop().into(bannerHolder.bannerImage);
                    bannerHolder.bannerTitle.setText(bannerItem.getName());
                    bannerHolder.bannerSubtitle.setText(bannerItem.getDescription());

                    try {
                        // Hidden in two cases: when the item id equals the fixed string in the
                        // code and the remote setting reports the offer button on the bottom, or
                        // when the user has already dismissed this id. If the check throws, the
                        // card keeps the GONE state set at the start of this case.
                        if (bannerItem.getId().equals("467")
                                && RemoteSettings.getInstance(context).isProOfferButtonOnBottom()) {
                            bannerHolder.bannerCard.setVisibility(View.GONE);
                            hideItem(bannerHolder);
                        } else if (!MyApp.getInstance().bannerItems.contains(bannerItem.getId())) {
                            bannerHolder.bannerCard.setVisibility(View.VISIBLE);
                        } else {
                            bannerHolder.bannerCard.setVisibility(View.GONE);
                            hideItem(bannerHolder);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Both listeners are attached even when the banner is hidden. The close button
                    // gets this bind's holder and item.
                    bannerHolder.bannerCloseButton.setOnClickListener(view ->
                            onInAppBannerDismiss(holder, bannerHolder, bannerItem, view));
                    bannerHolder.itemView.setOnClickListener(view ->
                            onBannerItemClick(bannerItem, view));
                } else {
                    hideItem(holder);
                }
                break;
            }

            // The full-screen image row shows the first media item, center-cropped, and opens it
            // through openAction when tapped.
            case FULLSCREENIMAGE: {
                FullScreenImageHolder fullScreenHolder = (FullScreenImageHolder) holder;
                fullScreenHolder.fullScreenImage.setVisibility(View.GONE);
                ContentGroup group = items.get(position).getSource();
                if (group == null || group.getContentType() != ContentGroup.ContentType.FULLSCREENIMAGE) {
                    hideItem(holder);
                    return;
                }
                ArrayList<MediaItem> fullScreenList = group.getMediaItems();

                if (fullScreenList != null && fullScreenList.size() > 0) {
                    final MediaItem fullScreenItem = fullScreenList.get(0);
                    String imageUrl = MyApp.getInstance().baseUrl + "1_APP_ASSETS/ssimg" +
                            File.separator + fullScreenItem.getImage();
                    Glide.with(context).load(imageUrl).centerCrop().into(fullScreenHolder.fullScreenImage);
                    fullScreenHolder.fullScreenImage.setVisibility(View.VISIBLE);
                    fullScreenHolder.fullScreenImage.setOnClickListener(view ->
                            onFullScreenImageClick(fullScreenItem, view));
                } else {
                    hideItem(holder);
                }
                break;
            }

            default:
                // Any unmatched source collapses. The cast holds because onCreateViewHolder's
                // default also builds a SectionHolder.
                SectionHolder defaultHolder = (SectionHolder) holder;
                defaultHolder.contentContainer.setVisibility(View.GONE);
                hideItem(holder);
        }
    }

    /**
     * Most view types share the homeSection layout and SectionHolder. Their differences come
     * entirely from the bind code, so adding a type means adding a case both here and in
     * getItemViewType.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppLog.log("onCreateViewHolder in AdapterHomePage ");

        switch (viewType) {
            case 0:
                // Inflating with the parent and attachToRoot false gives the row layout params
                // from the parent. hideItem and restoreItem rely on those params being present.
                View templateView = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.homeSection, parent, false);
                return new SectionHolder(templateView);
            case 1:
                View sliderView = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.homeSlider, parent, false);
                return new SliderHolder(sliderView);
            case 2:
                View hashtagView = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.homeSection, parent, false);
                return new SectionHolder(hashtagView);
            case 3:
                View calendarView = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.homeSection, parent, false);
                return new SectionHolder(calendarView);
            case 4:
                View feedbackView = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.homeFeedback, parent, false);
                return new FeedbackHolder(feedbackView);
            case 5:
                View imageView = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.homeSection, parent, false);
                return new SectionHolder(imageView);
            case 6:
                View searchView = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.homeSection, parent, false);
                return new SectionHolder(searchView);
            case 7:
                View wallpaperView = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.homeSection, parent, false);
                return new SectionHolder(wallpaperView);
            case 8:
                View quotesView = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.homeSection, parent, false);
                return new SectionHolder(quotesView);
            case 10:
                View toolsView = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.homeToolsTag, parent, false);
                return new ToolsTagHolder(toolsView);
            case 12:
                View gridView = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.homeSection, parent, false);
                return new SectionHolder(gridView);
            case 11:
                View vtemplateView = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.homeSection, parent, false);
                return new SectionHolder(vtemplateView);
            case 13:
                View nativeView = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.homeNativeAd, parent, false);
                return new NativeAdHolder(nativeView);
            case 14:
                View bannerView = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.homeInAppBanner, parent, false);
                return new InAppBannerHolder(bannerView);
            case 15:
                View bigImageView = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.homeSection, parent, false);
                return new SectionHolder(bigImageView);
            case 16:
                View fullScreenView = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.homeFullScreenImage, parent, false);
                return new FullScreenImageHolder(fullScreenView);
            default:
                View defaultView = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.homeSection, parent, false);
                return new SectionHolder(defaultView);
        }
    }

    /**
     * The type check accepts either image-list type, whichever case called, so the contentType
     * argument only picks the item layout.
     */
    private void bindImageListSection(ContentGroup.ContentType contentType,
                                       @NonNull RecyclerView.ViewHolder holder, int position) {
        SectionHolder imageListHolder = (SectionHolder) holder;
        imageListHolder.contentContainer.setVisibility(View.GONE);
        imageListHolder.footerText.setVisibility(View.GONE);
        ContentGroup group = items.get(position).getSource();

        if (group == null || (group.getContentType() != ContentGroup.ContentType.IMAGELIST &&
                group.getContentType() != ContentGroup.ContentType.BIGIMAGELIST)) {
            hideItem(holder);
            return;
        }
        ArrayList<MediaItem> imageList = group.getMediaItems();

        // A null or empty media list collapses the row, so no empty section header is left on
        // screen.
        if (imageList == null || imageList.size() <= 0) {
            hideItem(holder);
            return;
        }

        imageListHolder.titleView.setText(group.getGroupName());

        if (group.getGroupDescription().equals("")) {
            imageListHolder.subtitleView.setVisibility(View.GONE);
        } else {
            imageListHolder.subtitleView.setVisibility(View.VISIBLE);
            imageListHolder.subtitleView.setText(group.getGroupDescription());
        }

        // The more link stays hidden, so an image-list section has no onward navigation from its
        // header.
        imageListHolder.moreContainer.setVisibility(View.GONE);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.HORIZONTAL);
        imageListHolder.recyclerView.setLayoutManager(layoutManager);
        imageListHolder.recyclerView.setNestedScrollingEnabled(true);
        addTouchInterceptor(imageListHolder.recyclerView);
        // BIGIMAGELIST uses the big item layout; IMAGELIST, and any other value, uses the regular
        // one.
        int imageLayout = (contentType == ContentGroup.ContentType.BIGIMAGELIST) ?
                LayoutIds.bigImageListItem : LayoutIds.imageListItem;
        // The raw ArrayList cast hands the media items to AdapterImageList without a generic type
        // check.
        AdapterImageList imageAdapter = new AdapterImageList(context, imageLayout, (ArrayList) imageList);
        imageListHolder.recyclerView.setAdapter(imageAdapter);
        imageListHolder.contentContainer.setVisibility(View.VISIBLE);
    }

    // Keeps horizontal drags inside the nested list and hands vertical ones back to the parent.
    private void addTouchInterceptor(RecyclerView recyclerView) {
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private float startX = 0;
            private float startY = 0;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView v, MotionEvent event) {
                // The start point is saved on down. Each move compares the absolute horizontal and
                // vertical travel since then. Example: 30 px across and 10 px down makes the
                // parent stop intercepting, so the nested list scrolls sideways. Equal travel
                // changes nothing.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float deltaX = Math.abs(event.getX() - startX);
                        float deltaY = Math.abs(event.getY() - startY);

                        if (deltaX > deltaY) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        } else if (deltaY > deltaX) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Up and cancel give interception back to the parent, so the next gesture
                        // starts from the default.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false never claims the gesture, so the nested list still receives and
                // scrolls with every event.
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView v, MotionEvent event) {}

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean bl) {}
        });
    }

    /**
     * Applies the same drag-direction rule as addTouchInterceptor, but as a plain OnTouchListener
     * for a view that is not a RecyclerView, here the slider. Returning false lets the view's own
     * touch handling run as usual.
     */
    private void addTouchHandler(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            private float startX = 0;
            private float startY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float deltaX = Math.abs(event.getX() - startX);
                        float deltaY = Math.abs(event.getY() - startY);

                        if (deltaX > deltaY) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        } else if (deltaY > deltaX) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * The item's type string decides the target. An unmatched type does nothing, and a null type
     * throws NullPointerException, as any switch on a null String does.
     */
    private void openAction(@NonNull MediaItem mediaItem) {
        String type = mediaItem.getType();
        Intent intent;

        switch (type) {
            case "InApp":
                intent = new Intent(context, InAppPurchaseActivity.class);
                // paywall_source tells the purchase screen that the user arrived from the home
                // banner.
                intent.putExtra("paywall_source", "home_page_banner");
                startActivityLogged(context, intent);
                break;

            case "HashTag":
                intent = new Intent(context, SearchActivity.class);
                // The item URL is used as the search key and its name as the title, with the
                // search box hidden, matching the extras onAdClosed sends for sections.
                intent.putExtra("key", mediaItem.getUrl());
                intent.putExtra("isHideSearchView", true);
                intent.putExtra("titleofSearch", mediaItem.getName());
                startActivityLogged(context, intent);
                break;

            case "PageTag":
                Bundle bundle = new Bundle();
                bundle.putString("tag", mediaItem.getUrl());
                // The analytics event is logged with the tag before the activity starts, so it
                // records the tap even if the launch fails.
                Utility.customEventForFirebase(context, "click_pagetag", bundle);
                intent = new Intent(context, PageTagCategoryWiseActivity.class);
                intent.putExtra("PageTag", mediaItem.getUrl());
                startActivityLogged(context, intent);
                break;

            case "ACTIVITY":
                // For ACTIVITY, the URL holds a fully qualified class name that is loaded by
                // reflection. When the class is not found, the outer catch prints the error and
                // nothing starts.
                String activityName = mediaItem.getUrl();

                try {
                    Class<?> activityClass = Class.forName(activityName);
                    intent = new Intent(context, activityClass);
                    String extra = mediaItem.getExtra();

                    // The extra must be a JSON object whose values are turned into strings.
                    // Example: an object with a = "1" and b = 2 yields string extras a = "1" and b
                    // = "2". A value that getAsString cannot read, such as a nested object,
                    // throws. The catch keeps the extras put so far and the activity still starts.
                    if (extra != null) {
                        try {
                            JsonParser parser = new JsonParser();
                            JsonObject jsonObject = parser.parse(extra).getAsJsonObject();
                            Iterator<Map.Entry<String, JsonElement>> iterator = jsonObject.entrySet().iterator();

                            while (iterator.hasNext()) {
                                Map.Entry<String, JsonElement> entry = iterator.next();
                                String key = entry.getKey();
                                String value = entry.getValue().getAsString();
                                intent.putExtra(key, value);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    startActivityLogged(context, intent);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;

            case "CHROME":
                // The custom tab uses the app's toolbar color and shows the page title.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(context, ColorIds.customTabToolbar));
                builder.setShowTitle(true);
                CustomTabsIntent customTabsIntent = builder.build();
                // The intent is pinned to the browser package named in the code, and single-top
                // reuses an instance already on top.
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                launchUrlLogged(customTabsIntent, context, Uri.parse(mediaItem.getUrl()));
                break;

            case "URL":
                // A plain VIEW intent leaves the choice of app to the system.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(mediaItem.getUrl()));
                startActivityLogged(context, intent);
                break;
        }
    }

    public void loadNativeAd(AdPlacement placement, app.audio.category.NativeAdHolder homeItem,
                             NativeAdHolder holder, int nativeLayout) {
        // A missing or disabled ad unit counts the same as ads being unavailable.
        AdUnit unit = MyApp.getInstance().getAdConfig().getAdUnit(placement);
        boolean hasAdUnit = unit != null && !unit.isDisabled();
        AdPrefs config = AdPrefs.getInstance(context);

        // A load starts only when ads are available, the revenue-ad setting is on and the unit is
        // enabled. Otherwise the else branch hides the container and every shimmer, without
        // collapsing the row height.
        if (AdAvailability.isAvailable(context) && config.isRevenueAd() && hasAdUnit) {
            holder.nativeAdContainer.setVisibility(View.VISIBLE);

            // One shimmer is shown to match the layout populateNativeAd will use: 0 uses the
            // first, 1 or 2 the second, 3 the third, 4 the fourth. Any other code, such as 7,
            // shows no shimmer, although the container is visible and the medium layout is drawn
            // later.
            if (nativeLayout == 0) {
                holder.shimmerOne.setVisibility(View.VISIBLE);
                holder.shimmerTwo.setVisibility(View.GONE);
                holder.shimmerThree.setVisibility(View.GONE);
                holder.shimmerFour.setVisibility(View.GONE);
            } else if (nativeLayout == 1 || nativeLayout == 2) {
                holder.shimmerOne.setVisibility(View.GONE);
                holder.shimmerTwo.setVisibility(View.VISIBLE);
                holder.shimmerThree.setVisibility(View.GONE);
                holder.shimmerFour.setVisibility(View.GONE);
            } else if (nativeLayout == 3) {
                holder.shimmerOne.setVisibility(View.GONE);
                holder.shimmerTwo.setVisibility(View.GONE);
                holder.shimmerThree.setVisibility(View.VISIBLE);
                holder.shimmerFour.setVisibility(View.GONE);
            } else if (nativeLayout == 4) {
                holder.shimmerOne.setVisibility(View.GONE);
                holder.shimmerTwo.setVisibility(View.GONE);
                holder.shimmerThree.setVisibility(View.GONE);
                holder.shimmerFour.setVisibility(View.VISIBLE);
            }

            final String adUnitId = unit.getUnitId();
            AppLog.log("native load " + placement);
            NativeAdLoaders.loadNativeAd(adUnitId, new NativeAdLoaderCallback() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    // Drawing is posted to the main thread, since the loader callback's thread is
                    // not assumed here.
                    MainThreadRunner.post(() ->
                            populateAd(nativeAd, homeItem, holder, nativeLayout));

                    // Each paid event reports the ad value, response info, format and unit id to
                    // the revenue tracker.
                    nativeAd.setAdEventCallback(new NativeAdEventCallback() {
                        @Override
                        public void onAdPaid(AdValue adValue) {
                            RevenueTracker.logPaidEvent(context, adValue, nativeAd.getResponseInfo(),
                                    "Native", adUnitId);
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {}

                private void populateAd(NativeAd nativeAd, app.audio.category.NativeAdHolder homeItem,
                                        NativeAdHolder holder, int nativeLayout) {
                    if (nativeAd != null) {
                        Activity activity = (Activity) context;
                        // An ad that arrives after the Activity is finishing, destroyed or being
                        // recreated for a configuration change, or for a row that already holds
                        // one, is destroyed at once, not cached or shown.
                        if (activity.isDestroyed() || activity.isFinishing() ||
                                activity.isChangingConfigurations() || homeItem.getNativeAd() != null) {
                            nativeAd.destroy();
                            return;
                        }

                        // The ad is cached before the position check. Even when the holder has
                        // moved on, the item keeps its ad, and its next bind takes the cached
                        // branch with no new request.
                        homeItem.setNativeAd(nativeAd);
                        // The holder's current adapter position is used to confirm it still shows
                        // this feed item before anything is drawn into it.
                        int boundPosition = holder.getAdapterPosition();
                        if (boundPosition == RecyclerView.NO_POSITION || boundPosition >= items.size() || items.get(boundPosition) != homeItem) {
                            // the holder now shows another row; this row draws its ad on its next bind
                            return;
                        }
                        holder.shimmerOne.setVisibility(View.GONE);
                        holder.shimmerTwo.setVisibility(View.GONE);
                        holder.shimmerThree.setVisibility(View.GONE);
                        holder.shimmerFour.setVisibility(View.GONE);
                        populateNativeAd((Activity) context, nativeLayout, nativeAd,
                                holder.nativeAdContainer);
                    }
                }
            });
        } else {
            holder.nativeAdContainer.setVisibility(View.GONE);
            holder.shimmerOne.setVisibility(View.GONE);
            holder.shimmerTwo.setVisibility(View.GONE);
            holder.shimmerThree.setVisibility(View.GONE);
            holder.shimmerFour.setVisibility(View.GONE);
        }
    }

    /**
     * The layout code picks the inflated ad layout: 0, 1 and 2 use the small layout, 3 the medium,
     * 4 the large, and any other value falls back to the medium. Inflating with a null root leaves
     * the view unattached until it is added to the container at the end.
     */
    private void populateNativeAd(Activity activity, int nativeLayout, NativeAd nativeAd,
                                   FrameLayout container) {
        AppLog.log("AH Native: populated: layoutType: " + nativeLayout);
        NativeAdView adView = null;

        if (nativeLayout == 0) {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(LayoutIds.nativeAdSmall, null);
        } else if (nativeLayout == 1 || nativeLayout == 2) {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(LayoutIds.nativeAdSmall, null);
        } else if (nativeLayout == 3) {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(LayoutIds.nativeAdMedium, null);
        } else if (nativeLayout == 4) {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(LayoutIds.nativeAdLarge, null);
        } else {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(LayoutIds.nativeAdMedium, null);
        }

        // The media view is set up only when the layout has one and the ad has media content, and
        // it crops to fill.
        if (adView.findViewById(ResourceIds.adMedia) != null &&
                nativeAd.getMediaContent() != null) {
            ((MediaView) adView.findViewById(ResourceIds.adMedia)).setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            ((MediaView) adView.findViewById(ResourceIds.adMedia)).setMediaContent(nativeAd.getMediaContent());
        }

        // Each asset view is registered only if the chosen layout contains it. A missing
        // call-to-action, body, headline or advertiser becomes INVISIBLE, which keeps its space. A
        // missing icon becomes GONE, which removes it from the layout.
        if (adView.findViewById(ResourceIds.adCallToAction) != null) {
            adView.setCallToActionView(adView.findViewById(ResourceIds.adCallToAction));

            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }

        if (adView.findViewById(ResourceIds.adIcon) != null) {
            adView.setIconView(adView.findViewById(ResourceIds.adIcon));

            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        if (adView.findViewById(ResourceIds.adBody) != null) {
            adView.setBodyView(adView.findViewById(ResourceIds.adBody));

            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
        }

        if (adView.findViewById(ResourceIds.adHeadline) != null) {
            adView.setHeadlineView(adView.findViewById(ResourceIds.adHeadline));

            if (nativeAd.getHeadline() == null) {
                adView.getHeadlineView().setVisibility(View.INVISIBLE);
            } else {
                adView.getHeadlineView().setVisibility(View.VISIBLE);
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            }
        }

        if (adView.findViewById(ResourceIds.adAdvertiser) != null) {
            adView.setAdvertiserView(adView.findViewById(ResourceIds.adAdvertiser));

            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }

        // The binder runs after every asset view is registered, so it sees the completed view.
        NativeAdBinder.bindNativeAd(adView, nativeAd);
        // Video callbacks are set only when the media content reports video. The end callback is
        // empty, so video end changes nothing in the row.
        VideoController videoController = (nativeAd.getMediaContent() != null) ?
                nativeAd.getMediaContent().getVideoController() : null;
        boolean hasVideo = videoController != null && nativeAd.getMediaContent() != null &&
                nativeAd.getMediaContent().getHasVideoContent();

        if (hasVideo) {
            videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {}
            });
        }

        // Clearing the container first means a rebind replaces the previous ad view instead of
        // stacking a second one.
        container.removeAllViews();
        container.addView(adView);
    }

    /**
     * Public, so a caller can rebuild the requester, which replaces the field with a new instance
     * tied to the same empty listener.
     */
    public void createAdHelper() {
        adHelper = new ApiRequester(context, adListener);
    }

    /**
     * Lays out a GRID section as a three-column vertical grid and a HASHTAG section as a single
     * horizontal row, both filled by BannerAdapter.
     */
    public void bindGridSection(ContentGroup.ContentType contentType,
                                 @NonNull RecyclerView.ViewHolder holder, int position) {
        SectionHolder gridHolder = (SectionHolder) holder;
        gridHolder.contentContainer.setVisibility(View.GONE);
        gridHolder.footerText.setVisibility(View.GONE);
        ContentGroup group = items.get(position).getSource();
        AppLog.log("jsonHomePageDetail H " + group);

        // Either grid type passes the check whichever case called, so the contentType argument
        // only decides the layout.
        if (group == null || (group.getContentType() != ContentGroup.ContentType.HASHTAG &&
                group.getContentType() != ContentGroup.ContentType.GRID)) {
            hideItem(holder);
            return;
        }
        ArrayList<MediaItem> gridList = group.getMediaItems();
        AppLog.log("jsonHomePageItemDetailArrayList H " + gridList);

        if (gridList == null || gridList.size() <= 0) {
            hideItem(holder);
            return;
        }

        // The header is hidden first and shown again only for a non-empty group name, so a
        // recycled holder does not keep an old header.
        gridHolder.headerContainer.setVisibility(View.GONE);
        StaggeredGridLayoutManager layoutManager;
        BannerAdapter gridAdapter;

        if (contentType == ContentGroup.ContentType.GRID) {
            // The manager starts as one horizontal span and is then changed to three spans with
            // orientation 1, which is the VERTICAL constant, giving a three-column vertical grid.
            layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
            layoutManager.setSpanCount(3);
            layoutManager.setOrientation(1);
            // Padding is in raw pixels. The negative bottom value is passed as it stands.
            gridHolder.recyclerView.setPadding(15, 0, 15, -15);
            gridAdapter = new BannerAdapter(context, gridList, LayoutIds.gridItem);
        } else {
            layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
            gridAdapter = new BannerAdapter(context, gridList, LayoutIds.hashtagItem);
            // Only the horizontal hashtag row gets the touch interceptor; the vertical grid
            // scrolls with the outer list.
            addTouchInterceptor(gridHolder.recyclerView);
        }

        gridHolder.recyclerView.setLayoutManager(layoutManager);
        gridHolder.recyclerView.setNestedScrollingEnabled(true);
        gridHolder.recyclerView.setAdapter(gridAdapter);
        gridHolder.contentContainer.setVisibility(View.VISIBLE);
        gridHolder.titleView.setVisibility(View.VISIBLE);
        gridHolder.titleView.setText(group.getGroupName());

        if (!group.getGroupName().equals("")) {
            gridHolder.headerContainer.setVisibility(View.VISIBLE);
        }

        // Grid and hashtag sections never show a subtitle or a more link, whatever the group
        // holds.
        gridHolder.subtitleView.setVisibility(View.GONE);
        gridHolder.moreContainer.setVisibility(View.GONE);
    }

    /**
     * Lays out a TEMPLATES or VTEMPLATES section from the group's store items, adds an optional ad
     * tile, and routes the more link to the search page through onSearchClick.
     */
    public void bindTemplateSection(ContentGroup.ContentType contentType,
                                     @NonNull RecyclerView.ViewHolder holder, int position) {
        SectionHolder templateHolder = (SectionHolder) holder;
        templateHolder.contentContainer.setVisibility(View.GONE);
        templateHolder.footerText.setVisibility(View.GONE);
        ContentGroup group = items.get(position).getSource();

        if (group == null || (group.getContentType() != ContentGroup.ContentType.TEMPLATES &&
                group.getContentType() != ContentGroup.ContentType.VTEMPLATES)) {
            hideItem(holder);
            return;
        }
        ArrayList<StoreItem> storeItems = group.getStoreItems();

        if (storeItems == null || storeItems.size() <= 0) {
            hideItem(holder);
            return;
        }

        ArrayList<TemplateItem> templateItems = new ArrayList<>();
        int index = 0;

        // The copy matches the wallpaper case and also carries language, offer price and offer
        // percentage.
        for (StoreItem storeItem : storeItems) {
            TemplateItem template = new TemplateItem();
            template.setId(storeItem.getId());
            template.setJsonId(storeItem.getJsonId());
            template.setCatId(storeItem.getCatId());
            template.setName(storeItem.getName());
            template.setDescription(storeItem.getDescription());
            template.setResURL(storeItem.getResUrl());
            template.setImage(storeItem.getImage());
            template.setItemView(storeItem.getItemView());
            template.setItemShare(storeItem.getItemShare());
            template.setItemDownload(storeItem.getItemDownload());
            template.setJson(storeItem.getJson());
            template.setDate(storeItem.getDate());
            template.setStatus(storeItem.getStatus());
            template.setTag(storeItem.getTag());
            template.setType(storeItem.getType());
            template.setQuotes(storeItem.getQuotes());
            template.setRewardedLock(storeItem.getRewardedLock());
            template.setVersionCode(storeItem.getVersionCode());
            template.setLanguage(storeItem.getLanguage());
            template.setOfferPrice(storeItem.getOfferPrice());
            template.setOfferPercentage(storeItem.getOfferPercentage());
            templateItems.add(template);
            // As in the wallpaper case, the 1-based count places the ad after the matching item.
            // With adPosition 1, the ad follows the first template.
            index++;

            if (group.getAds() != null && !SubscriptionManager.isPro(context) &&
                    group.getAds().getAdPosition() == index) {
                if (!group.getAds().getAdImages().equals("") && !group.getAds().getAdUrl().equals("")) {
                    TemplateItem adItem = new TemplateItem();
                    adItem.setAdItem(true);
                    adItem.setLocalAdImage(group.getAds().getAdImages());
                    adItem.setLocalAdUrl(group.getAds().getAdUrl());
                    templateItems.add(adItem);
                }
            }
        }

        AppLog.log("modelVideoListItems size " + templateItems.size());
        ArrayList<TemplateItem> activityResultList = new ArrayList<>();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.HORIZONTAL);
        TemplateAdapter templateAdapter;

        // VTEMPLATES turns the manager into a two-column vertical grid with its own item layout
        // and a negative bottom padding in pixels. TEMPLATES keeps one horizontal row and adds the
        // touch interceptor.
        if (contentType == ContentGroup.ContentType.VTEMPLATES) {
            templateHolder.recyclerView.setPadding(15, 0, 15, -50);
            layoutManager.setSpanCount(2);
            layoutManager.setOrientation(1);
            templateAdapter = new TemplateAdapter(context, templateItems, LayoutIds.verticalTemplateItem,
                    "Home-" + group.getGroupName(), activityResultList, null);
        } else {
            templateAdapter = new TemplateAdapter(context, templateItems, LayoutIds.templateItem,
                    "Home-" + group.getGroupName(), activityResultList, null);
            addTouchInterceptor(templateHolder.recyclerView);
        }

        templateHolder.recyclerView.setLayoutManager(layoutManager);
        templateHolder.recyclerView.setNestedScrollingEnabled(true);
        templateHolder.recyclerView.setAdapter(templateAdapter);
        templateHolder.titleView.setText(group.getGroupName());

        if (group.getGroupDescription().equals("")) {
            templateHolder.subtitleView.setVisibility(View.GONE);
        } else {
            templateHolder.subtitleView.setVisibility(View.VISIBLE);
            templateHolder.subtitleView.setText(group.getGroupDescription());
        }

        if (group.getGroupIcon().equals("")) {
            templateHolder.coverImage.setVisibility(View.GONE);
        } else {
            templateHolder.coverImage.setVisibility(View.VISIBLE);
            String iconUrl = MyApp.getInstance().baseUrl + "1_APP_ASSETS/ssimg" +
                    File.separator + group.getGroupIcon();
            Glide.with(context).load(iconUrl).into(templateHolder.coverImage);
        }

        // The more tap stores this group's search code and name, then goes through the
        // interstitial gate to the search page.
        templateHolder.moreContainer.setOnClickListener(view ->
                onSearchClick(group, view));
        templateHolder.contentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the ad manager after an interstitial, or directly when none is shown. The
     * isNativeAd flag is not read, and a section code outside 2 to 5 does nothing.
     */
    @Override
    public void onAdClosed(int sectionType, boolean isNativeAd) {
        switch (sectionType) {
            case searchType:
                Intent searchIntent = new Intent(context, SearchActivity.class);
                // The key and title come from the last tap. The activity opens with its search box
                // hidden, the same extras the HashTag action uses.
                searchIntent.putExtra("key", searchCode);
                searchIntent.putExtra("isHideSearchView", true);
                searchIntent.putExtra("titleofSearch", itemTitle);
                startActivityLogged(context, searchIntent);
                break;

            case calendarType:
                Intent calendarIntent = new Intent(context, CalendarActivity.class);
                startActivityLogged(context, calendarIntent);
                break;

            case wallpaperType:
                // Wallpaper and quotes both open ExtraItemActivity and differ only in the
                // extra_item value.
                Intent wallpaperIntent = new Intent(context, ExtraItemActivity.class);
                wallpaperIntent.putExtra("extra_item", "Wallpaper");
                wallpaperIntent.putExtra("extra_item_title", itemTitle);
                wallpaperIntent.putExtra("extra_item_search_code", searchCode);
                startActivityLogged(context, wallpaperIntent);
                break;

            case quotesType:
                Intent quotesIntent = new Intent(context, ExtraItemActivity.class);
                quotesIntent.putExtra("extra_item", "Quotes");
                quotesIntent.putExtra("extra_item_title", itemTitle);
                quotesIntent.putExtra("extra_item_search_code", searchCode);
                startActivityLogged(context, quotesIntent);
                break;
        }
    }

    // Logs the call, then starts the activity unless the intent is missing.
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    // Logs the call, then opens the custom tab unless the URI is missing.
    public static void launchUrlLogged(CustomTabsIntent customTabsIntent, Context context, Uri uri) {
        // Custom tab launches get the same logging and null check as activity launches.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/browser/customtabs/CustomTabsIntent;->launchUrl(Landroid/content/Context;Landroid/net/Uri;)V");
        if (uri == null) {
            return;
        }
        customTabsIntent.launchUrl(context, uri);
    }

    // Collapses the row to zero height so an empty section leaves no gap.
    void hideItem(@NonNull RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params.height != 0 && params instanceof ViewGroup.MarginLayoutParams) {
            // The copy constructor takes a snapshot, so setting the live params to zero below does
            // not change the saved entry.
            shownParams.put(holder.getItemViewType(), new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) params));
        }
        params.height = 0;

        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
        }

        holder.itemView.setLayoutParams(params);
    }

    // Height and margins each view type had before hideItem collapsed a row of that type.
    private final SparseArray<ViewGroup.MarginLayoutParams> shownParams = new SparseArray<>();

    /**
     * Restores only a row that is collapsed and whose type has a saved entry. The cast holds
     * because an entry is saved only from MarginLayoutParams, and rows of one type inflate the
     * same layout into the same parent.
     */
    private void restoreItem(@NonNull RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        ViewGroup.MarginLayoutParams shown = shownParams.get(holder.getItemViewType());
        if (params.height == 0 && shown != null) {
            params.height = shown.height;
            ((ViewGroup.MarginLayoutParams) params).setMargins(shown.leftMargin, shown.topMargin, shown.rightMargin, shown.bottomMargin);
            holder.itemView.setLayoutParams(params);
        }
    }

    /**
     * One holder class serves every section-style type. Each bind chooses which of these views to
     * show, so no view keeps its state from an earlier row.
     */
    public static class SectionHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView titleView, subtitleView, footerText;
        LinearLayout moreContainer, contentContainer;
        RelativeLayout headerContainer;
        ImageView coverImage;

        public SectionHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(ResourceIds.sectionRecyclerView);
            titleView = itemView.findViewById(ResourceIds.sectionTitle);
            subtitleView = itemView.findViewById(ResourceIds.sectionSubtitle);
            moreContainer = itemView.findViewById(ResourceIds.sectionMore);
            coverImage = itemView.findViewById(ResourceIds.sectionCover);
            contentContainer = itemView.findViewById(ResourceIds.sectionContent);
            headerContainer = itemView.findViewById(ResourceIds.sectionHeader);
            footerText = itemView.findViewById(ResourceIds.sectionFooter);
        }
    }

    /**
     * Holds the single image of a full-screen row.
     */
    public static class FullScreenImageHolder extends RecyclerView.ViewHolder {
        ImageView fullScreenImage;

        public FullScreenImageHolder(View itemView) {
            super(itemView);
            fullScreenImage = itemView.findViewById(ResourceIds.fullScreenImage);
        }
    }

    /**
     * The banner icon and content container are looked up, but the bind code in this adapter does
     * not set them.
     */
    public static class InAppBannerHolder extends RecyclerView.ViewHolder {
        CardView bannerCard;
        ImageView bannerIcon, bannerImage, bannerCloseButton;
        TextView bannerTitle, bannerSubtitle;
        LinearLayout bannerContainer;

        public InAppBannerHolder(View itemView) {
            super(itemView);
            bannerCard = itemView.findViewById(ResourceIds.bannerCard);
            bannerContainer = itemView.findViewById(ResourceIds.bannerContent);
            bannerImage = itemView.findViewById(ResourceIds.bannerImage);
            bannerIcon = itemView.findViewById(ResourceIds.bannerIcon);
            bannerSubtitle = itemView.findViewById(ResourceIds.bannerSubtitle);
            bannerTitle = itemView.findViewById(ResourceIds.bannerTitle);
            bannerCloseButton = itemView.findViewById(ResourceIds.bannerClose);
        }
    }

    /**
     * The container receives the inflated ad view, and the four shimmers are loading placeholders,
     * one per layout group.
     */
    public static class NativeAdHolder extends RecyclerView.ViewHolder {
        ShimmerFrameLayout shimmerOne, shimmerTwo, shimmerThree, shimmerFour;
        FrameLayout nativeAdContainer;

        public NativeAdHolder(View itemView) {
            super(itemView);
            nativeAdContainer = itemView.findViewById(ResourceIds.nativeAdFrame);
            shimmerOne = itemView.findViewById(ResourceIds.nativeShimmerOne);
            shimmerTwo = itemView.findViewById(ResourceIds.nativeShimmerTwo);
            shimmerThree = itemView.findViewById(ResourceIds.nativeShimmerThree);
            shimmerFour = itemView.findViewById(ResourceIds.nativeShimmerFour);
            // All shimmers start hidden, so a new holder shows none until loadNativeAd turns one
            // on.
            shimmerOne.setVisibility(View.GONE);
            shimmerTwo.setVisibility(View.GONE);
            shimmerThree.setVisibility(View.GONE);
            shimmerFour.setVisibility(View.GONE);
        }
    }

    /**
     * The holder's more container is bound to the section header id, so showing it shows the whole
     * header row.
     */
    public static class ToolsTagHolder extends RecyclerView.ViewHolder {
        RecyclerView toolsRecyclerView;
        LinearLayout toolsContainer;
        TextView toolsTitle, toolsSubtitle;
        RelativeLayout toolsMoreContainer;

        public ToolsTagHolder(View itemView) {
            super(itemView);
            toolsRecyclerView = itemView.findViewById(ResourceIds.sectionRecyclerView);
            toolsTitle = itemView.findViewById(ResourceIds.sectionTitle);
            toolsSubtitle = itemView.findViewById(ResourceIds.sectionSubtitle);
            toolsMoreContainer = itemView.findViewById(ResourceIds.sectionHeader);
            toolsContainer = itemView.findViewById(ResourceIds.toolsContent);
        }
    }

    /**
     * The buttons map in order to the terrible, bad, okay, good and excellent rating views.
     */
    public static class FeedbackHolder extends RecyclerView.ViewHolder {
        LinearLayout feedbackContainer, rateButtonOne, rateButtonTwo,
                rateButtonThree, rateButtonFour, rateButtonFive;
        TextView feedbackTitle, feedbackSubtitle, feedbackFooter;

        public FeedbackHolder(View itemView) {
            super(itemView);
            rateButtonOne = itemView.findViewById(ResourceIds.rateTerrible);
            rateButtonTwo = itemView.findViewById(ResourceIds.rateBad);
            rateButtonThree = itemView.findViewById(ResourceIds.rateOkay);
            rateButtonFour = itemView.findViewById(ResourceIds.rateGood);
            rateButtonFive = itemView.findViewById(ResourceIds.rateExcellent);
            feedbackContainer = itemView.findViewById(ResourceIds.feedbackContent);
            feedbackTitle = itemView.findViewById(ResourceIds.feedbackTitle);
            feedbackSubtitle = itemView.findViewById(ResourceIds.feedbackSubtitle);
            feedbackFooter = itemView.findViewById(ResourceIds.feedbackFooter);
        }
    }

    /**
     * Holds the card that wraps the slider; the SLIDER case hides that card until the media list
     * is confirmed non-empty.
     */
    public static class SliderHolder extends RecyclerView.ViewHolder {
        CardView sliderCard;
        SliderView sliderView;

        public SliderHolder(View itemView) {
            super(itemView);
            sliderCard = itemView.findViewById(ResourceIds.sliderCard);
            sliderView = itemView.findViewById(ResourceIds.sliderView);
        }
    }
}
