/*
 * Binds game items into a RecyclerView and decides what a tap does. Unlocked items, after a
 * network check, go through an interstitial whose close callback, onClose, opens the game. Locked
 * items open directly for pro subscribers; other users get a dialog offering a rewarded ad or the
 * purchase screen. The tapped index is stored in the shared position field before any ad is shown,
 * and onClose later reads it to pick the game, so that index must still be valid when an ad
 * closes. A rewarded ad opens the game only if its reward callback set isRewardEarn before the ad
 * was dismissed.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solririo.gamezone.model.Item_game_details;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;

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
 * Registers itself as the interstitial close listener, so onClose continues the tap once the ad is
 * gone.
 */
public class AdapterGameItem extends RecyclerView.Adapter<AdapterGameItem.viewHolder> implements Videoly_RevenueAd.OnInterstitialCloseListener {

    private final Context context;
    private final ArrayList<Item_game_details> jsonHomePageItemDetailArrayList;
    /**
     * Index of the last tapped item. Click listeners write it and onClose reads it, possibly later
     * from an ad callback.
     */
    int position;
    /**
     * Reset to false at the start of each showRewarded call and set to true only by the reward
     * callback.
     */
    Boolean isRewardEarn = false;
    /**
     * Layout resource inflated for every item row.
     */
    int layout_id;
    /**
     * Id passed to showInterstitialById and matched in onClose; only this id opens a game.
     */
    int INTER1 = 1;

    public AdapterGameItem(Context context, ArrayList<Item_game_details> jsonSliderImageArrayList, int layout_id) {
        this.context = context;
        this.jsonHomePageItemDetailArrayList = jsonSliderImageArrayList;
        this.layout_id = layout_id;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(layout_id, null);
        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(viewHolder viewHolder, int i) {
        String image = jsonHomePageItemDetailArrayList.get(i).getThumb1();
        Glide.with(viewHolder.itemView)
                .load(image).into(viewHolder.imageViewBackground);

        viewHolder.txtName.setText(jsonHomePageItemDetailArrayList.get(i).getTitle());
        viewHolder.txtView.setText(jsonHomePageItemDetailArrayList.get(i).getViews());

        viewHolder.itemView.setTag(i);

        // The lock overlay shows only for locked items when the user is not pro. For example,
        // islock 1 without pro shows it, islock 1 with pro hides it, and islock 0 always hides it.
        if (jsonHomePageItemDetailArrayList.get(i).getIslock() == 0 || SubscriptionManager.isPro(context)) {
            viewHolder.ll_unloack.setVisibility(View.GONE);
            viewHolder.iv_overlay.setVisibility(View.GONE);
        } else {
            viewHolder.ll_unloack.setVisibility(View.VISIBLE);
            viewHolder.iv_overlay.setVisibility(View.VISIBLE);
        }
        // The listener is chosen from islock alone, not from pro status, so a pro user's locked
        // item gets the second listener, which opens without an interstitial. Both listeners
        // capture index i from this bind.
        if (jsonHomePageItemDetailArrayList.get(i).getIslock() == 0) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (Utility.isNetworkAvailable(context)) {
                        // Saved before the ad so that onClose, called by the ad manager after the
                        // interstitial closes, opens this item.
                        position = i;

                        if (MyApp.getInstance().interstitialAdManager != null) {
                            MyApp.getInstance().interstitialAdManager.setListener(AdapterGameItem.this);
                            // The cast requires the constructor's context to be an
                            // AppCompatActivity.
                            MyApp.getInstance().interstitialAdManager.showInterstitialById((AppCompatActivity) context, INTER1, AdPlacement.INTERSTITIAL_TOOLS);
                        } else {
                            // With no ad manager, the game opens at once through the same onClose
                            // path.
                            onClose(INTER1);
                        }
                    } else {
                        Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } else {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SubscriptionManager.isPro(context)) {
                        if (Utility.isNetworkAvailable(context)) {
                            position = i;
                            onClose(INTER1);
                        } else {
                            Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (Utility.isNetworkAvailable(context)) {
                            position = i;
                            // Non-pro users of locked items get the unlock dialog; position is
                            // already set for a later rewarded unlock.
                            getGamesDialog();
                        } else {
                            Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds and shows a new unlock dialog on each call. The positive button dismisses it and
     * starts a rewarded ad, and the unlimited button opens the purchase screen. Cancel or a touch
     * outside only closes it.
     */
    public void getGamesDialog() {
        final Dialog dialog_download = new Dialog(context, R.style.RoundedCornersDialog);
        dialog_download.setContentView(R.layout.dialog_download_count);
        dialog_download.setCanceledOnTouchOutside(true);
        // Transparent window background, with full width and wrap-content height for the dialog
        // window.
        dialog_download.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_download.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        final TextView tvTitle = (TextView) dialog_download.findViewById(R.id.tvTitle);
        final TextView tvMessage = (TextView) dialog_download.findViewById(R.id.tvMessage);
        final TextView txtUpgrade_to_pro = (TextView) dialog_download.findViewById(R.id.txtUpgrade_to_pro);
        final TextView txtFreeWatchAds = (TextView) dialog_download.findViewById(R.id.txtFreeWatchAds);
        final ImageView tvCancel = (ImageView) dialog_download.findViewById(R.id.tvCancel);
        final ImageView imgCount = (ImageView) dialog_download.findViewById(R.id.imgCount);

        txtUpgrade_to_pro.setText("Upgrade to pro");

        txtFreeWatchAds.setText("Watch ads to play");

        // The count image from the shared dialog layout is hidden here.
        imgCount.setVisibility(View.GONE);

        tvTitle.setText("Get Unlimited Games");
        tvMessage.setText("You can play games by watching ads or you can use to become pro by clicking the upgrade to premium");

        final RelativeLayout rel_button_positive = (RelativeLayout) dialog_download.findViewById(R.id.rel_button_positive);
        final RelativeLayout rel_button_unlimited = (RelativeLayout) dialog_download.findViewById(R.id.rel_button_unlimited);

        rel_button_positive.setOnClickListener(view -> {
            try {
                if (dialog_download != null && dialog_download.isShowing())
                    dialog_download.dismiss();

                // The dialog is dismissed before the ad is shown; an exception from either step is
                // only printed.
                showRewarded(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog_download != null && dialog_download.isShowing()) {
                    dialog_download.dismiss();
                }
            }
        });

        rel_button_unlimited.setOnClickListener(view -> {
            try {
                if (dialog_download != null && dialog_download.isShowing())
                    dialog_download.dismiss();
                Intent in = new Intent(context, InAppPurchaseActivity.class);
                context.startActivity(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        dialog_download.show();
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty.
        if (jsonHomePageItemDetailArrayList != null)
            return jsonHomePageItemDetailArrayList.size();
        else
            return 0;
    }

    class viewHolder extends RecyclerView.ViewHolder {

        ImageView imageViewBackground;
        TextView txtName;
        TextView txtView;
        LinearLayout ll_unloack;
        ImageView img_lable;
        /**
         * Holds the same view as the inherited itemView field that it shadows.
         */
        View itemView;
        ImageView iv_overlay;

        public viewHolder(View itemView) {
            super(itemView);
            this.imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            this.img_lable = itemView.findViewById(R.id.img_lable);
            this.txtName = itemView.findViewById(R.id.txtName);
            this.txtView = itemView.findViewById(R.id.txtviews);
            this.ll_unloack = itemView.findViewById(R.id.ll_unloack);
            this.iv_overlay = itemView.findViewById(R.id.iv_overlay);
            this.itemView = itemView;
        }
    }


    @Override
    public void onClose(int id_) {
        if (id_ == INTER1) {
            Utility.openCommonActivity(context, jsonHomePageItemDetailArrayList.get(position).getUrl(), jsonHomePageItemDetailArrayList.get(position).getId());
        }
    }


    /**
     * Tries to show the preloaded rewarded ad. It needs the availability check and the revenue-ad
     * preference both true, a non-null rewarded ads object and a loaded ad; each failed check only
     * shows a toast. Any exception, including a failed cast of mContext to Activity, is caught and
     * printed.
     */
    private void showRewarded(Context mContext) {
        try {
            isRewardEarn = false;

            Videoly_LASPrefbs lasPrefbs = Videoly_LASPrefbs.getInstance(mContext);
            if (!AdAvailability.isAvailable(mContext) || !lasPrefbs.getIsRevenewAd()) {
                Toast.makeText(mContext, "Video Ad is not available", Toast.LENGTH_SHORT).show();

            } else {
                if (!PreCacheAdsStatic.isRewardedAdsObjectNull(mContext)) {

                    RewardedAd mRewardedAd = PreCacheAdsStatic.videoly_rewardedManage.getRewardedAdId();
                    if (mRewardedAd != null) {
                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError p0) {
                                Log.i("ad", "onAdFailedToShowFullScreenContent");
                                // Called when ad fails to show.
                                MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
                                // A reload is requested so a later unlock attempt can find a new
                                // ad.
                                PreCacheAdsStatic.videoly_rewardedManage.requestToReloadRewardedAds();
                                Toast.makeText(mContext, "Video Ad is not available", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.i("ad", "onAdShowedFullScreenContent");
                                Utility.customEventForFirebase(mContext, "z_ad_show_REWARDED_UNLOCK");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.i("ad", "onAdDismissedFullScreenContent");
                                MyApp.getInstance().isInterstitalOrRewardadedShowing = false;

                                // The shown ad is used up after dismissal, so a reload is
                                // requested and the interstitial time and count are reset.
                                PreCacheAdsStatic.videoly_rewardedManage.requestToReloadRewardedAds();
                                Videoly_RevenueAd.resetInterTimeAndCnt();
                                // The game opens only if the reward callback ran before dismissal;
                                // closing the ad early leaves isRewardEarn false, and nothing
                                // opens.
                                if (isRewardEarn) {
                                    MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
                                    onClose(INTER1);
                                }
                            }
                        });
                        // The reward listener only records the reward; opening the game waits for
                        // onAdDismissedFullScreenContent.
                        mRewardedAd.show((Activity) mContext, rewardItem -> {
                            try {

                                Utility.customEventForFirebase(mContext, "Game_Unlock_By_Rewarded");
                                isRewardEarn = true;

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                        // Set after show() returns and cleared again in
                        // onAdDismissedFullScreenContent or onAdFailedToShowFullScreenContent.
                        MyApp.getInstance().isInterstitalOrRewardadedShowing = true;
                    } else {
                        Toast.makeText(mContext, "Video Ad is not available", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "Video Ad is not available", Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
