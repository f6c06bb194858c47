/*
 * Shows an interstitial screen with two modes. The first launch on a given local date shows
 * randomised template counts. Later launches that day request content items for the next seven
 * days and bind up to three of them to card slots. onCreate picks the mode from a stored day
 * stamp, wires the views, fills an optional festival banner from RemoteSettings, and, for
 * non-subscribers, shows a native ad only if one is already preloaded on MyApp. The date request
 * runs through the static calendarLoader, and its listener fills the slots through bindItem.
 * Continue, close and back all lead to navigateToMain, which sets shared values on AdManager2 and
 * MyApp before opening MainActivity.
 */
package video.videoly.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.libraries.ads.mobile.sdk.common.VideoController;
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import app.api.ApiRequester;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.settings.ContentItem;
import app.settings.ItemGroup;
import app.settings.RandomListHolder;
import app.settings.RemoteSettings;
import app.settings.StoreItem;

import org.json.JSONException;

import logging.AppLog;

import video.videoly.inapp.SubscriptionManager;
import video.videoly.utils.Utility;
import video.videoly.utils.DayLabel;
import video.videoly.utils.PrefManager;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.NativeAdBinder;
import video.videoly.videolycommonad.videolylaservices.MyApp;

import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

import com.galvorix.agendacalendarview.ReadEventData;

public class LatestUpdateScreenActivity extends AppCompatActivity {
    FirebaseAnalytics analytics;
    /**
     * Held in a static field and replaced by a new instance on each loadCalendarData call;
     * onDestroy sets it back to null.
     */
    public static ApiRequester calendarLoader;
    ShimmerFrameLayout adShimmer1, adShimmer2, adShimmer3, adShimmer4, adShimmer5;
    FrameLayout adContainer;
    /**
     * Fixed at 3 and never changed here, so populateNativeAd inflates native_ad_layout_3 and
     * showShimmerForLayout reveals adShimmer3.
     */
    int layoutIndex = 3;
    TextView headerText, subHeaderText, noteText, footerText;
    TextView continueButton;
    ImageView closeButton;
    Calendar startCalendar, endCalendar;
    String startDate, endDate;
    ProgressBar loadingBar;
    LinearLayout contentContainer;
    TextView videoCountText, imageCountText, musicCountText, firstTitle, secondTitle, thirdTitle;
    TextView firstDate, secondDate, thirdDate;
    ImageView firstIcon, secondIcon, thirdIcon;
    LinearLayout sponsorContainer;
    FrameLayout firstSlotLayout, secondSlotLayout, thirdSlotLayout;
    CardView firstCard, secondCard, thirdCard;
    /**
     * The initial true is always overwritten in onCreate, from the stored day stamp, before any
     * view is filled.
     */
    boolean shownToday = true;
    Random random = new Random();
    ImageView sponsorImage;
    TextView sponsorTitle, sponsorSubtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.apply(this);
        SystemBarHelper.setLightBars(this, false);
        setContentView(LayoutIds.activity_latest_update_screen);
        analytics = FirebaseAnalytics.getInstance(this);
        // The stamp keeps only year, month and day, so two launches on the same local date compare
        // equal whatever the time. When no stamp has been stored yet the comparison fails, so the
        // very first launch takes the counts branch.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String todayDate = sdf.format(new Date());
        String lastShownDate = PrefManager.getString2(this, "latestupdatelastShownDate", "");
        // The first visit of a day shows template counts; later visits show the coming week's calendar.
        if (!todayDate.equals(lastShownDate)) {
            shownToday = false;

            // The stamp is written at once, so any later onCreate that day takes the calendar
            // branch, including when this same activity is recreated.
            PrefManager.setString(LatestUpdateScreenActivity.this, "latestupdatelastShownDate", todayDate);
        } else {
            shownToday = true;
        }
        adShimmer1 = findViewById(ResourceIds.shimmer_native_1);
        adShimmer2 = findViewById(ResourceIds.shimmer_native_2);
        adShimmer3 = findViewById(ResourceIds.shimmer_native_3);
        adShimmer4 = findViewById(ResourceIds.shimmer_native_4);
        adShimmer5 = findViewById(ResourceIds.shimmer_native_5);
        adContainer = findViewById(ResourceIds.native_ad_container);
        headerText = findViewById(ResourceIds.header_text);
        subHeaderText = findViewById(ResourceIds.sub_header_text);
        noteText = findViewById(ResourceIds.note_text);
        footerText = findViewById(ResourceIds.footer_text);
// A missing or unreadable font asset only leaves both header texts in their default typeface.
try {
    Typeface typeface = Typeface.createFromAsset(getAssets(), "berkshires.ttf");
    headerText.setTypeface(typeface);
    subHeaderText.setTypeface(typeface);
} catch (Exception e) {
    e.printStackTrace();
}


        continueButton = findViewById(ResourceIds.continue_button);
        continueButton.setVisibility(View.VISIBLE);
        continueButton.setOnClickListener(this::onContinueClick);
        closeButton = findViewById(ResourceIds.close_button);
        closeButton.setOnClickListener(this::onCloseClick);

        sponsorContainer = findViewById(ResourceIds.sponsor_container);
        sponsorContainer.setVisibility(View.GONE);
        sponsorTitle = findViewById(ResourceIds.sponsor_title);
        sponsorSubtitle = findViewById(ResourceIds.sponsor_subtitle);
        sponsorTitle.setVisibility(View.GONE);
        sponsorSubtitle.setVisibility(View.GONE);
        sponsorImage = findViewById(ResourceIds.sponsor_image);
        try {
            // The container and both texts start hidden. Each text is revealed only when the
            // festival flag is on and its own value is non-empty. An exception from a settings
            // read stops the filling at that point.
            if (RemoteSettings.getInstance(this).isFestivalActive()){
                sponsorContainer.setVisibility(View.VISIBLE);
                String festivalTitle=RemoteSettings.getInstance(this).getFestivalTitle();
                String festivalMessage=RemoteSettings.getInstance(this).getFestivalMessage();
                String image=RemoteSettings.getInstance(this).getFestivalImage();
                if (!TextUtils.isEmpty(festivalTitle)){
                    sponsorTitle.setVisibility(View.VISIBLE);
                    sponsorTitle.setText(festivalTitle);
                }
                if (!TextUtils.isEmpty(festivalMessage)){
                    sponsorSubtitle.setVisibility(View.VISIBLE);
                    sponsorSubtitle.setText(festivalMessage);
                }
                // An image value that does not contain http, in any letter case, is treated as a
                // file name. It is appended to the app image base URL plus the 1_APP_ASSETS/ssimg
                // folder, so banner.png ends in 1_APP_ASSETS/ssimg/banner.png. Otherwise it is
                // loaded as given.
                if (!TextUtils.isEmpty(image)){
                    String url= MyApp.getInstance().imageBaseUrl;
                    url=url+"1_APP_ASSETS/ssimg"+ File.separator+image;
                    if (!image.toLowerCase().contains("http")){
                        image=url;
                    }
                    Glide
                            .with(this)
                            .load(image)
                            .into(sponsorImage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        contentContainer = findViewById(ResourceIds.content_container);
        loadingBar = findViewById(ResourceIds.loading_bar);
        // Content starts visible with the progress bar hidden; loadCalendarData swaps the two
        // while its request is pending.
        contentContainer.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        videoCountText = findViewById(ResourceIds.video_count_text);
        imageCountText = findViewById(ResourceIds.image_count_text);
        musicCountText = findViewById(ResourceIds.music_count_text);
        firstSlotLayout = findViewById(ResourceIds.first_slot_layout);
        secondSlotLayout = findViewById(ResourceIds.second_slot_layout);
        thirdSlotLayout = findViewById(ResourceIds.third_slot_layout);
        firstCard = findViewById(ResourceIds.first_card);
        secondCard = findViewById(ResourceIds.second_card);
        thirdCard = findViewById(ResourceIds.third_card);
        firstTitle = findViewById(ResourceIds.first_title);
        secondTitle = findViewById(ResourceIds.second_title);
        thirdTitle = findViewById(ResourceIds.third_title);
        firstDate = findViewById(ResourceIds.first_date);
        secondDate = findViewById(ResourceIds.second_date);
        thirdDate = findViewById(ResourceIds.third_date);
        firstIcon = findViewById(ResourceIds.first_icon);
        secondIcon = findViewById(ResourceIds.second_icon);
        thirdIcon = findViewById(ResourceIds.third_icon);
        // Date labels stay hidden unless bindItem fills them, so the counts branch never shows
        // them.
        firstDate.setVisibility(View.GONE);
        secondDate.setVisibility(View.GONE);
        thirdDate.setVisibility(View.GONE);
        if (!shownToday) {
            try {
                // Each shown count is a random multiple of ten below ten times the remote bound.
                // With a bound of 50, nextInt yields 0 to 49 and the text shows 0 to 490. Each
                // bound must be positive, because nextInt rejects zero or less with an
                // IllegalArgumentException, which is not the JSONException caught below.
                videoCountText.setText(("\uD83D\uDCF9 " + (random.nextInt(RemoteSettings.getInstance(this).getFestivalVideoTemplatesCount()) * 10) + getString(StringIds.video_templates_suffix)));
                imageCountText.setText(("\uD83D\uDDBC\uFE0F " + (random.nextInt(RemoteSettings.getInstance(this).getFestivalPhotoTemplatesCount()) * 10) + getString(StringIds.photo_templates_suffix)));
                musicCountText.setText(("\uD83C\uDFB5 " + (random.nextInt(RemoteSettings.getInstance(this).getFestivalAudioTemplatesCount()) * 10) + getString(StringIds.audio_templates_suffix)));
                firstIcon.setVisibility(View.VISIBLE);
                secondIcon.setVisibility(View.VISIBLE);
                thirdIcon.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }else {
            // Later visits replace the header, footer and note texts, hide the note and the three
            // icons, and switch the count rows to fixed labels before the request starts.
            headerText.setText(StringIds.latest_update_title);
            headerText.setTextColor(ContextCompat.getColor(this, ColorIds.header_text_color));
            subHeaderText.setText("");
            footerText.setText(StringIds.latest_update_footer);
            noteText.setText(StringIds.latest_update_note);
            noteText.setVisibility(View.GONE);
            videoCountText.setText(StringIds.video_templates_label);
            imageCountText.setText(StringIds.photo_templates_label);
            musicCountText.setText(StringIds.audio_templates_label);
            firstIcon.setVisibility(View.GONE);
            secondIcon.setVisibility(View.GONE);
            thirdIcon.setVisibility(View.GONE);
            // The range runs from today to seven days ahead, both formatted as yyyy-MM-dd.
            // startDate and endDate must be set before loadCalendarData sends them.
            startCalendar = Calendar.getInstance();
            endCalendar = Calendar.getInstance();
            endCalendar.add(Calendar.DATE, 7);
            Date startDateObj = startCalendar.getTime();
            SimpleDateFormat sdff = new SimpleDateFormat("yyyy-MM-dd");
            startDate = sdff.format(startDateObj);
            endDate = sdff.format(endCalendar.getTime());
            loadCalendarData();
        }
        // Subscribers skip loadNativeAd entirely, so neither a shimmer nor an ad view is set up
        // for them.
        if (!SubscriptionManager.isPro(this)) loadNativeAd(this, adContainer);
            Utility.customEventForFirebase(this, "latestupdateactivity_start");
        try {
            Bundle bundle = new Bundle();
            // The event records whether an ad was already preloaded on MyApp at screen start,
            // which is the same condition loadNativeAd branches on.
            bundle.putBoolean("native_ad_ready", MyApp.getInstance().nativeAdSecond != null);
            Utility.customEventForFirebase(this, "latest_screen_start", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadCalendarData() {
        // The progress bar replaces the content until a result arrives. Only onDateRangeResult
        // acts on the reply; every other listener callback has an empty body.
        contentContainer.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        // The requester is created with this activity and stored in the static field, replacing
        // any earlier one.
        calendarLoader = new ApiRequester(this, new ApiRequester.ResponseListener() {
            @Override
            public void onDateRangeResult(String requestKey, ArrayList contentItems) {
                AppLog.log("calender data " + contentItems);
                // Content is shown again for any result, including a null list, in which case the
                // slots keep their layout defaults.
                contentContainer.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                if (contentItems != null) {
                    try {
                        // Slots are filled in list order, at most three. With two items the first
                        // two slots are bound and the third card, slot, title and date are hidden;
                        // items past the third are ignored. Each element is cast to ContentItem,
                        // so another type throws into the catch below and leaves the later slots
                        // unchanged.
                        if (contentItems.size() > 0) {
                            bindItem((ContentItem) contentItems.get(0), firstSlotLayout, firstTitle, firstDate, 0, firstCard);
                        } else {
                            firstCard.setVisibility(View.GONE);
                            firstSlotLayout.setVisibility(View.GONE);
                            firstTitle.setVisibility(View.GONE);
                            firstDate.setVisibility(View.GONE);
                        }

                        if (contentItems.size() > 1) {
                            bindItem((ContentItem) contentItems.get(1), secondSlotLayout, secondTitle, secondDate, 1, secondCard);
                        } else {
                            secondCard.setVisibility(View.GONE);
                            secondSlotLayout.setVisibility(View.GONE);
                            secondTitle.setVisibility(View.GONE);
                            secondDate.setVisibility(View.GONE);
                        }
                        if (contentItems.size() > 2) {
                            bindItem((ContentItem) contentItems.get(2), thirdSlotLayout, thirdTitle, thirdDate, 2, thirdCard);
                        } else {
                            thirdCard.setVisibility(View.GONE);
                            thirdSlotLayout.setVisibility(View.GONE);
                            thirdTitle.setVisibility(View.GONE);
                            thirdDate.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onVsdResult(String result, StoreItem storeItem) {

            }

            @Override
            public void onResourceResult(String result) {
            }

            @Override
            public void onAssetIdResult(String result, String assetId) {
            }

            @Override
            public void onJsonResult(String result, ArrayList items, ItemGroup itemGroup) {
            }

            @Override
            public void onOtherListResult(String result, ArrayList items) {
            }

            @Override
            public void onAssetListResult(String result, ArrayList items) {
            }

            @Override
            public void onItemListResult(String result, ArrayList items) {
            }

            @Override
            public void onTitledListResult(String result, ArrayList items) {
            }

            @Override
            public void onCampaignResult(String result, ArrayList campaigns, String firstCampaignId) {
            }

            @Override
            public void onPageDataResult(String result, ArrayList items) {
            }

            @Override
            public void onRandomListResult(String result, RandomListHolder randomListHolder, String label) {
            }

            @Override
            public void onFeedbackResult(String message) {
            }

            @Override
            public void onParamsListResult(String result, ArrayList items) {
            }

            @Override
            public void onRegistrationResult(boolean registered) {
            }

        });
        // startDate and endDate come from onCreate's calendar branch, which is the only caller of
        // this method.
        calendarLoader.sendDateRangeRequest(startDate, endDate);
    }

    /**
     * Continue and close do exactly the same thing: both hand off to navigateToMain.
     */
    private void onContinueClick(View v) {
        navigateToMain();
    }

    private void onCloseClick(View v) {
        navigateToMain();
    }

    private void navigateToMain() {
        try {
            // Copies the remote festival ad interval into the static AdManager2.adsTimeMs. A
            // failed read keeps the previous value, and navigation still goes ahead.
            AdManager2.adsTimeMs = RemoteSettings.getInstance(this).getFestivalAdsTimeMs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Sets a shared flag on MyApp that remains after this screen is gone. finish removes
            // this activity from the back stack, so backing out of MainActivity does not return
            // here.
            MyApp.getInstance().fromLatestUpdate = true;
            Utility.customEventForFirebase(this, "latest_update_screen_click");
            Utility.customEventForFirebase(this, "latest_nav_to_main");
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Picks the layout from layoutIndex. Values 0 and 1 share native_ad_layout_1; 2, 3 and any
     * unlisted value use native_ad_layout_3; 4 and 5 have their own. With the field fixed at 3
     * this inflates native_ad_layout_3.
     */
    private void populateNativeAd(Activity activity, int layoutIndex, NativeAd nativeAd, FrameLayout adContainer) {
        NativeAdView adView;
        if (layoutIndex == 0) adView = (NativeAdView) activity.getLayoutInflater()
                .inflate(LayoutIds.native_ad_layout_1, null);
        else if (layoutIndex == 1) adView = (NativeAdView) activity.getLayoutInflater()
                .inflate(LayoutIds.native_ad_layout_1, null);
        else if (layoutIndex == 2 || layoutIndex == 3) adView = (NativeAdView) activity.getLayoutInflater()
                .inflate(LayoutIds.native_ad_layout_3, null);
        else if (layoutIndex == 4) adView = (NativeAdView) activity.getLayoutInflater()
                .inflate(LayoutIds.native_ad_layout_4, null);
        else if (layoutIndex == 5) adView = (NativeAdView) activity.getLayoutInflater()
                .inflate(LayoutIds.native_ad_layout_5, null);
        else adView = (NativeAdView) activity.getLayoutInflater()
                    .inflate(LayoutIds.native_ad_layout_3, null);

        // Every asset view is optional: each one is looked up in the inflated layout and only
        // registered and filled when present, so layouts with fewer views still bind.
        if (adView.findViewById(ResourceIds.ad_attribution) != null) {

            TextView adAttribution = adView.findViewById(ResourceIds.ad_attribution);
            try {
                // When the theme-colour remote flag is on, the attribution label and the
                // call-to-action take alternate backgrounds. If the flag cannot be read, both keep
                // the layout's own.
                if (RemoteSettings.getInstance(this).isLanguageAdButtonOnThemeColor()) {
                    adAttribution.setBackground(getDrawable(DrawableIds.ad_attribution_background));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Media is attached only when the MediaView exists and the ad has media content, with
        // centre-crop scaling set before the content.
        if (adView.findViewById(ResourceIds.ad_media) != null && nativeAd.getMediaContent() != null) {
            ((MediaView) adView.findViewById(ResourceIds.ad_media)).setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            ((MediaView) adView.findViewById(ResourceIds.ad_media)).setMediaContent(nativeAd.getMediaContent());

        }
        if (adView.findViewById(ResourceIds.ad_call_to_action) != null) {
            adView.setCallToActionView(adView.findViewById(ResourceIds.ad_call_to_action));
            // Missing text assets are made INVISIBLE so they keep their space, while a missing
            // icon below is set GONE and collapses its space.
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                try {
                    if (RemoteSettings.getInstance(this).isLanguageAdButtonOnThemeColor()) {
                        ((TextView) adView.getCallToActionView()).setBackground(getDrawable(DrawableIds.ad_call_to_action_background));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (adView.findViewById(ResourceIds.ad_icon) != null) {
            adView.setIconView(adView.findViewById(ResourceIds.ad_icon));

            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }
        if (adView.findViewById(ResourceIds.ad_body) != null) {
            adView.setBodyView(adView.findViewById(ResourceIds.ad_body));
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

        }
        if (adView.findViewById(ResourceIds.ad_headline) != null) {

            adView.setHeadlineView(adView.findViewById(ResourceIds.ad_headline));
            if (nativeAd.getHeadline() == null) {
                adView.getHeadlineView().setVisibility(View.INVISIBLE);
            } else {
                adView.getHeadlineView().setVisibility(View.VISIBLE);
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            }

        }

        if (adView.findViewById(ResourceIds.ad_advertiser) != null) {
            adView.setAdvertiserView(adView.findViewById(ResourceIds.ad_advertiser));
            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }
        // Called only after all present asset views have been registered on adView.
        NativeAdBinder.bindNativeAd(adView, nativeAd);
        // The controller is taken only from ads with media, and the callbacks are attached only
        // when that media reports video content.
        VideoController vc = nativeAd.getMediaContent() != null ? nativeAd.getMediaContent().getVideoController() : null;
        if (vc != null && nativeAd.getMediaContent() != null && nativeAd
                .getMediaContent().getHasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {

                }
            });

        }
        // Clearing first keeps at most one ad view in the container. Shimmers are hidden only
        // after the ad view is attached, so an exception earlier in this method leaves the
        // placeholder showing.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        hideAllShimmers();
    }

    private void hideAllShimmers() {
        adShimmer1.setVisibility(View.GONE);
        adShimmer2.setVisibility(View.GONE);
        adShimmer3.setVisibility(View.GONE);
        adShimmer4.setVisibility(View.GONE);
        adShimmer5.setVisibility(View.GONE);
    }

    /**
     * index (0..2) selects the slot's colour from ReadEventData.colorForEventRes. That colour stays as the
     * fallback if the remote image never arrives.
     */
    private void bindItem(ContentItem item, FrameLayout slot, TextView title, TextView date, int index, CardView card) {
        // Title and visibility are set before the image and date work, so a later failure still
        // leaves the card shown with its title.
        try {
            title.setText(item.getTitle());
            card.setVisibility(View.VISIBLE);
            slot.setVisibility(View.VISIBLE);
            // The placeholder background is picked by slot position; the only callers pass 0, 1 or
            // 2.
            slot.setBackground(getResources().getDrawable(ReadEventData.colorForEventRes[index]));
            try {
                // The URL joins the common image server base, the 1_APP_ASSETS/ssimg folder and
                // the item's image name, so an image of poster.jpg ends in
                // 1_APP_ASSETS/ssimg/poster.jpg.
                String imageUrl = RemoteSettings.getInstance(this).getCommonImageServerBaseUrl() + "1_APP_ASSETS/ssimg" + File.separator + item.getImage();
                Glide
                        .with(this)
                        .load(imageUrl)
                        .into(new CustomTarget<Drawable>() {

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                                AppLog.logWithTag("Glide", "Image loaded, setting background");
                                // A successful load replaces the colour background with the
                                // downloaded drawable, drawn to the slot's bounds.
                                slot.setBackground(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                AppLog.logWithTag("Glide", "Image load cleared");
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                AppLog.logWithTag("Glide", "Failed to load image");
                            }
                        });


            } catch (Exception e) {
                e.printStackTrace();
            }

            // The item date must be yyyy-MM-dd. A parse failure or a null date goes to the outer
            // catch, which leaves the label hidden, as onCreate set it.
            String dateStr = item.getDate();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date parsedDate = sdf.parse(dateStr);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsedDate);
            // The label first gets the day and short month name in the default locale,
            // upper-cased. DayLabel.getRelativeDay's text then replaces it, upper-cased, whenever
            // that text is non-empty.
            SimpleDateFormat dsf = new SimpleDateFormat("dd MMM");
            date.setText(dsf.format(calendar.getTime()).toUpperCase());
            String relativeDateText = DayLabel.getRelativeDay(calendar.getTime());
            if (!relativeDateText.equals("")) {
                date.setText(relativeDateText.toUpperCase());
            }
            date.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        // Drops the static reference to the requester that was created with this activity.
        calendarLoader = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then navigateToMain opens MainActivity, so back
        // reaches the same place as the two buttons.
        super.onBackPressed();
        navigateToMain();
    }

    /**
     * Hides all five placeholders, then shows the one matching layoutIndex. Values 0 to 5 map to
     * shimmers 1, 2, 3, 3, 4 and 5, and any other value shows adShimmer3. Any exception is caught
     * without being logged.
     */
    public void showShimmerForLayout() {
        try {
            adShimmer1.setVisibility(View.GONE);
            adShimmer2.setVisibility(View.GONE);
            adShimmer3.setVisibility(View.GONE);
            adShimmer4.setVisibility(View.GONE);
            adShimmer5.setVisibility(View.GONE);
            if (layoutIndex == 0) adShimmer1.setVisibility(View.VISIBLE);
            else if (layoutIndex == 1) adShimmer2.setVisibility(View.VISIBLE);
            else if (layoutIndex == 2) adShimmer3.setVisibility(View.VISIBLE);
            else if (layoutIndex == 3) adShimmer3.setVisibility(View.VISIBLE);
            else if (layoutIndex == 4) adShimmer4.setVisibility(View.VISIBLE);
            else if (layoutIndex == 5) adShimmer5.setVisibility(View.VISIBLE);
            else {
                adShimmer3.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Sends no ad request; it only uses the ad preloaded in MyApp.nativeAdSecond. When there is
     * none, the container just made visible is hidden again.
     */
    public void loadNativeAd(Activity activity, FrameLayout adContainer) {
        adContainer.setVisibility(View.VISIBLE);
        showShimmerForLayout();
        if (MyApp.getInstance().nativeAdSecond != null) {
            try {
                populateNativeAd(activity, layoutIndex, MyApp.getInstance().nativeAdSecond, adContainer);
                // The loaded event is logged only after populateNativeAd returns without throwing.
                Utility.customEventForFirebase(this, "latest_native_loaded");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            adContainer.setVisibility(View.GONE);
        }

    }
}
