/*
 * Shows one template's page with a banner-ad slot and an in-app purchase banner, while the banner
 * AdView itself is owned by TemplateDetailActivity and moved between fragments. onCreateView
 * builds the view and calls loadBanner. loadBanner checks the ad config, availability and the
 * revenue preference. It then either moves the activity's existing AdView into this fragment's
 * container or asks the activity to load one if no load is running. onDestroy destroys that AdView
 * only if it still sits in this fragment's container. The host must be TemplateDetailActivity;
 * each cast sits in a try block that prints and swallows failures.
 */
package app.preview;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import template.TemplateItem;
import app.res.LayoutIds;
import app.res.ResourceIds;
import logging.AppLog;

import video.videoly.activity.TemplateDetailActivity;
import video.videoly.inapp.InAppPurchaseActivity;
import video.videoly.videolycommonad.videolyadservices.AdAvailability;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdPrefs;
import video.videoly.videolycommonad.videolyadservices.AdUnit;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class TemplateBannerFragment extends Fragment {

    int position = 0;
    int index;
    String tag = "";

    /**
     * Every newInstance call overwrites this with the newest fragment.
     */
    public static TemplateBannerFragment instance = null;
    TemplateItem template;
    public FrameLayout bannerContainer;

    FirebaseAnalytics analytics;
    ConstraintLayout inappBanner;

    public TemplateBannerFragment() {

    }

    /**
     * Values are set on fields, not an arguments bundle, so a fragment the system re-creates
     * through the empty constructor has template null and index 0.
     */
    public static TemplateBannerFragment newInstance(TemplateItem template, int index) {
        instance = new TemplateBannerFragment();
        instance.template = template;
        instance.index = index;

        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * loadBanner returns early while this is true; onCreateView resets it to false each time the
     * view is built.
     */
    boolean adShown = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutIds.fragment_template_banner, container, false);

        analytics = FirebaseAnalytics.getInstance(getActivity());

        bannerContainer = view.findViewById(ResourceIds.banner_container);

        adShown = false;

        inappBanner = view.findViewById(ResourceIds.inapp_banner);

        // The container and the in-app banner must be looked up before loadBanner runs, since it
        // may add the shared AdView to bannerContainer.
        loadBanner();
        inappBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra records this in-app banner as the purchase screen's entry point.
                startActivity(new Intent(getContext(), InAppPurchaseActivity.class).putExtra("paywall_source", "template_inapp_banner"));
            }
        });


        return view;
    }

    @Override
    public void onDestroy() {
        try {

            AdView ownedAdView = ((TemplateDetailActivity) getActivity()).bannerAdView;
            // The AdView is shared, so another fragment may have taken it; only the fragment whose
            // container still holds it removes and destroys it.
            if (ownedAdView != null && bannerContainer != null && ownedAdView.getParent() == bannerContainer) {
                bannerContainer.removeView(ownedAdView);
                // Clearing the activity's reference afterwards makes the next loadBanner request a
                // fresh ad instead of reusing a destroyed view.
                ownedAdView.destroy();
                ((TemplateDetailActivity) getActivity()).bannerAdView = null;
            }
        } catch (Exception e) {
            // A null activity after detach or a host that is not TemplateDetailActivity lands
            // here, and super.onDestroy still runs.
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {

            AdView adView = ((TemplateDetailActivity) getActivity()).bannerAdView;

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            AdView adView = ((TemplateDetailActivity) getActivity()).bannerAdView;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // position keeps its initial value of 0 in this class, so the log shows 0 unless something
        // else sets it.
        AppLog.log("position " + position + " : " + isVisibleToUser);

    }

    public void loadBanner() {
        try {

            if (adShown) {
                AppLog.log("Ad already shown...");
                return;
            } else {
                AppLog.log("Go to Ad shown...");
            }

            AdUnit ad = MyApp.getInstance().getAdConfig().getAdUnit(
                    AdPlacement.BANNER_FULLSCREEN_TEMPLATE_INAPP
            );

            AdPrefs adPrefs = AdPrefs.getInstance(getActivity());

            // Gives up with no banner when no unit is configured for this placement, ads are
            // unavailable, the revenue preference is off, or the unit is disabled.
            if (ad == null || !AdAvailability.isAvailable(getActivity()) || (!adPrefs.isRevenueAd()) || ad.isDisabled()) {
                return;
            } else {
                //if the activity already holds the banner, show it here
                if (((TemplateDetailActivity) getActivity()).bannerAdView != null) {

                    // Clears this container first so only the shared AdView sits in it.
                    bannerContainer.removeAllViews();
                    bannerContainer.setVisibility(View.VISIBLE);

                    AdView sharedAdView = ((TemplateDetailActivity) getActivity()).bannerAdView;
                    // A View can have only one parent; addView would throw if the AdView were
                    // still attached to another fragment's container.
                    if (sharedAdView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) sharedAdView.getParent()).removeView(sharedAdView);
                    }
                    bannerContainer.addView(sharedAdView);
                } else {

                    // Skips a second request while the activity's banner load is already running.
                    if (!((TemplateDetailActivity) getActivity()).isBannerLoading) {
                        ((TemplateDetailActivity) getActivity()).loadBannerAd();
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
