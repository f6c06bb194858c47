/*
 * Shows each game entry as a slider page with its thumbnail, title and view count, plus a lock
 * badge and overlay for locked entries unless the user is pro. A tap first checks the network and
 * stores the page index in the shared position field. It then reaches onClose(INTER2), which opens
 * the game, by one of three routes. Unlocked entries go through the app-wide interstitial manager
 * with this adapter registered as its listener, pro users on locked entries go straight through,
 * and other users get a dialog whose rewarded-ad button opens the game only after a reward is
 * earned and the ad is dismissed.
 */
package com.solririo.gamezone.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.solririo.gamezone.model.Item_game_details;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.safedk.android.utils.Logger;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;

import video.videoly.R;
import video.videoly.inapp.SubscriptionManager;
import video.videoly.inapp.InAppPurchaseActivity;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.PreCacheAdsStatic;
import video.videoly.videolycommonad.videolyadservices.Videoly_LASPrefbs;
import video.videoly.videolycommonad.videolyadservices.Videoly_RevenueAd;
import video.videoly.videolycommonad.videolyadservices.AdAvailability;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Implements the interstitial close listener so that onClose is the single place a game is opened,
 * whether it is reached from the ad manager, the pro path or the rewarded-ad dismissal.
 */
public class AdapterGameSlider extends SliderViewAdapter<AdapterGameSlider.SliderViewHolder> implements Videoly_RevenueAd.OnInterstitialCloseListener {

    /**
     * Placement id passed to showInterstitialById and checked in onClose; only this value makes
     * onClose open a game.
     */
    public int INTER2 = 2;
    /**
     * Cleared at the start of each showRewarded call, set by the reward callback and read when the
     * ad is dismissed, so a reward from an earlier ad cannot unlock the current one.
     */
    Boolean isRewardEarn = false;
    private final Context context;
    private ArrayList<Item_game_details> jsonHomePageItemDetailArrayList = new ArrayList<>();
    /**
     * Index of the most recently tapped page, read by onClose; every path must set it before
     * onClose runs, and a later tap on any page overwrites it.
     */
    int position;

    private Activity activity;
    /**
     * Keeps the caller's list itself, so later changes to that list show up on the next bind and
     * click.
     */
    public AdapterGameSlider(Context context, ArrayList<Item_game_details> jsonHomePageItemDetailArrayList) {
        this.context     = context;
        this.jsonHomePageItemDetailArrayList = jsonHomePageItemDetailArrayList;


    }

    @Override
    public AdapterGameSlider.SliderViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.gp_slider_item_adapter_item, null);

        return new AdapterGameSlider.SliderViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(SliderViewHolder viewHolder, final int position) {

        String s_Image_thumbnail =jsonHomePageItemDetailArrayList.get(position).getThumb1();

        // Loading into the same ImageView replaces any earlier request for it, so a rebound page
        // does not keep showing the previous entry's thumbnail.
        Glide.with(viewHolder.itemView).load(s_Image_thumbnail).into(viewHolder.imageViewBackground);
        viewHolder.txtName.setText(jsonHomePageItemDetailArrayList.get(position).getTitle());
        viewHolder.txtView.setText(jsonHomePageItemDetailArrayList.get(position).getViews());

        // Any non-zero lock value counts as locked; for example an entry with islock 1 shows the
        // badge and overlay for a free user but not for a pro user.
        if (jsonHomePageItemDetailArrayList.get(position).getIslock() == 0|| SubscriptionManager.isPro(context))
        {
            viewHolder.ll_unloack.setVisibility(View.GONE);
            viewHolder.iv_overlay.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.ll_unloack.setVisibility(View.VISIBLE);
            viewHolder.iv_overlay.setVisibility(View.VISIBLE);
        }


        viewHolder.itemView.setTag(position);

        // The click route is chosen from the lock value alone; for locked entries, pro status is
        // checked later, at tap time.
        if (jsonHomePageItemDetailArrayList.get(position).getIslock() == 0){


            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(Utility.isNetworkAvailable(context)){

                        // Stored before the ad is requested so that when onClose runs it opens
                        // this page's game rather than one tapped earlier.
                        AdapterGameSlider.this.position = position;
                        // Without an interstitial manager the game opens straight away, so a
                        // missing ad service does not block unlocked games.
                        if (MyApp.getInstance().interstitialAdManager!=null)
                        {
                            MyApp.getInstance().interstitialAdManager.setListener(AdapterGameSlider.this);
                            // The context must be an AppCompatActivity here, otherwise the cast
                            // throws.
                            MyApp.getInstance().interstitialAdManager.showInterstitialById((AppCompatActivity)context,INTER2, AdPlacement.INTERSTITIAL_TOOLS);
                        }
                        else
                        {
                            onClose(INTER2);
                        }

                    }
                    else {
                        Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
        else {

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Checked on each tap, so buying pro after the page was bound takes effect
                    // without rebinding.
                    if (SubscriptionManager.isPro(context))
                    {

                        if(Utility.isNetworkAvailable(context)){

                            AdapterGameSlider.this.position = position;
                            // Pro users skip both the interstitial and the unlock dialog.
                            onClose(INTER2);

                        }
                        else {
                            Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {

                        if(Utility.isNetworkAvailable(context)){
                            // Set before the dialog opens so that the rewarded path's later
                            // onClose call opens this entry.
                            AdapterGameSlider.this.position = position;
                            getGamesDialog();

                        }
                        else {
                            Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();

                        }

                    }



                }

            });
        }

    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than an exception.
        return (this.jsonHomePageItemDetailArrayList != null) ? this.jsonHomePageItemDetailArrayList.size() : 0;
    }

    @Override
    public void onClose(int placement) {

        // Other placement ids are ignored. The url and id come from the entry at the stored
        // position, so position must still point inside the list.
        if (placement == INTER2) {
            Utility.openCommonActivity(context,jsonHomePageItemDetailArrayList.get(position).getUrl(),jsonHomePageItemDetailArrayList.get(position).getId());
        }
    }
    /**
     * Reuses the download-count dialog layout for unlocking: it retitles both buttons, hides the
     * count image and sets an unlock message. Each button dismisses the dialog before acting; one
     * calls showRewarded, the other opens InAppPurchaseActivity, which does not open the game
     * itself.
     */
    public void getGamesDialog() {
        final Dialog dialogDownload;
        dialogDownload = new Dialog(context,R.style.RoundedCornersDialog);
        dialogDownload.setContentView(R.layout.dialog_download_count);
        dialogDownload.setCanceledOnTouchOutside(true);
        // A transparent window background lets the rounded-corner style show, and the width fills
        // the screen while the height follows the content.
        dialogDownload.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogDownload.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvTitle = dialogDownload.findViewById(R.id.tvTitle);
        TextView tvMessage = dialogDownload.findViewById(R.id.tvMessage);
        TextView txtUpgrade_to_pro = dialogDownload.findViewById(R.id.txtUpgrade_to_pro);
        TextView txtFreeWatchAds = dialogDownload.findViewById(R.id.txtFreeWatchAds);
        ImageView imgCount = dialogDownload.findViewById(R.id.imgCount);
        ImageView tvCancel = dialogDownload.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (dialogDownload != null && dialogDownload.isShowing())
                {
                    dialogDownload.dismiss();
                }

            }
        });

        txtUpgrade_to_pro.setText("Upgrade to pro");
        txtFreeWatchAds.setText("Watch ads to play");
        imgCount.setVisibility(View.GONE);
        tvTitle.setText("Unlock this Game");
        tvMessage.setText("You can play games by watching ads or you can use to become pro by clicking the upgrade to premium");

        RelativeLayout rel_button_positive = dialogDownload.findViewById(R.id.rel_button_positive);
        RelativeLayout rel_button_unlimited = dialogDownload.findViewById(R.id.rel_button_unlimited);
        rel_button_positive.setOnClickListener(view1 -> {
            try {

                if (dialogDownload != null && dialogDownload.isShowing()) {
                    dialogDownload.dismiss();
                }
                // The game is not opened here; it opens only from the ad's dismiss callback once a
                // reward has been earned.
                showRewarded(context);

            } catch(Exception e) {
                e.printStackTrace();
            }
        });

        rel_button_unlimited.setOnClickListener(view1 -> {
            try {

                if (dialogDownload != null && dialogDownload.isShowing()) {
                    dialogDownload.dismiss();
                }
                Intent intent_PurchaseActivity = new Intent(context, InAppPurchaseActivity.class);
                safeStartActivity(context, intent_PurchaseActivity);
            } catch(Exception e) {
                e.printStackTrace();
            }
        });

        dialogDownload.show();

    }
    /**
     * Shows a rewarded ad only when three checks pass in order: ads are available, the revenue-ad
     * preference is on, and a pre-cached rewarded ad exists. Each failed check, including a null
     * cached ad, shows the same toast and leaves the game closed; any exception is caught and
     * printed.
     */
    private void showRewarded(Context mContext) {

        try {
            isRewardEarn = false;
            Videoly_LASPrefbs videoly_appOpenBGPrefbs = Videoly_LASPrefbs.getInstance(mContext);
            if (AdAvailability.isAvailable(mContext) && videoly_appOpenBGPrefbs.getIsRevenewAd()) {
                if (!PreCacheAdsStatic.isRewardedAdsObjectNull(mContext)) {

                    RewardedAd rewarded_video_ad = PreCacheAdsStatic.videoly_rewardedManage.getRewardedAdId();
                    if (rewarded_video_ad != null) {
                        // Set before show() so the callbacks cover this showing.
                        rewarded_video_ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.i("ad", "onAdFailedToShowFullScreenContent");
                                // A failed show clears the app-wide showing flag and requests a
                                // new ad, but does not open the game.
                                MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
                                PreCacheAdsStatic.videoly_rewardedManage.requestToReloadRewardedAds();
                            }
                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.i("ad", "onAdShowedFullScreenContent");
                                Utility.customEventForFirebase(mContext, "z_ad_show_REWARDED_UNLOCK");
                            }
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.i("ad", "onAdDismissedFullScreenContent");
                                // Closing the ad clears the flag and requests a new ad whether or
                                // not a reward was earned.
                                MyApp.getInstance().isInterstitalOrRewardadedShowing = false;

                                PreCacheAdsStatic.videoly_rewardedManage.requestToReloadRewardedAds();
                                Videoly_RevenueAd.resetInterTimeAndCnt();

                                // Only a reward earned before dismissal opens the game; closing
                                // the ad early leaves the flag false and nothing opens.
                                if (isRewardEarn) {
                                    MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
                                    onClose(INTER2);
                                }
                            }
                        });

                        // The context must be an Activity for this cast to succeed.
                        rewarded_video_ad.show((Activity) mContext, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem rewardItem) {

                                try {
                                    Utility.customEventForFirebase(mContext, "Game_Unlock_By_Rewarded");
                                    // Only records the reward; the game is opened from the dismiss
                                    // callback, so it starts after the ad has closed.
                                    isRewardEarn = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Set after show() is called and cleared in the dismiss or failed-to-show callback.
                        MyApp.getInstance().isInterstitalOrRewardadedShowing = true;
                    } else {
                        Toast.makeText(mContext, "Video Ad is not available", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "Video Ad is not available", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "Video Ad is not available", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    class SliderViewHolder extends SliderViewAdapter.ViewHolder {

        // Holds the views of one slider page.
        View itemView;
        ImageView imageViewBackground;
        ImageView img_lable,iv_overlay;
        LinearLayout ll_unloack;
        TextView txtName,txtView;

        /**
         * Looks up the page's views once, so each bind only sets their content and visibility.
         */
        public SliderViewHolder(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            img_lable = itemView.findViewById(R.id.img_lable);
            ll_unloack=itemView.findViewById(R.id.ll_unloack);
            txtName=itemView.findViewById(R.id.txtName);
            txtView=itemView.findViewById(R.id.txtviews);
            iv_overlay=itemView.findViewById(R.id.iv_overlay);
            // Keeps its own reference to the page root, which onBindViewHolder uses for Glide and
            // for the click listener.
            this.itemView = itemView;
        }
    }

    /**
     * Logs the call, ignores a null intent and otherwise starts the activity from the given
     * context.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
