/*
 * Shows a draggable round icon over the screen that opens a gift offer. The icon image is fetched
 * from a server path and framed into a bitmap. loadFloatingIcon picks the image by type, and once
 * Glide delivers it, showFloatingIcon builds the icon and a hidden dismiss target and attaches
 * DragTouchListener. Touch handling moves the icon, snaps it to the nearer side with a damped
 * bounce, hides the view when it is dropped on the target after a long press, and treats a quick
 * tap as opening the gift dialog or the purchase screen. Unlocking goes through a rewarded ad, or
 * a fallback rewarded ad from AdManager, and ends by opening the first of today's templates, with
 * the dialog and the ad-showing flag held in the MyApp singleton.
 */
package video.videoly.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.Random;

import video.videoly.utils.BitmapUtils;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StyleIds;

import template.TemplateItem;

import video.videoly.activity.TemplateDetailActivity;
import video.videoly.inapp.InAppPurchaseActivity;
import video.videoly.utils.Utility;
import video.videoly.utils.PrefManager;
import video.videoly.videolycommonad.videolyadservices.AdAvailability;
import video.videoly.videolycommonad.videolyadservices.AdManager;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdPrefs;
import video.videoly.videolycommonad.videolyadservices.RewardedAdManager2;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Registered as the RewardedAdManager2 listener, so a finished ad load comes back through
 * onResult.
 */
public class FloatingAdsView extends RelativeLayout implements RewardedAdManager2.RewardListener {

    Bitmap floatingBitmap;
    ImageView floatingImageView, dismissTarget;
    /**
     * Filled only in showFloatingIcon; snapping, sliding, clamping and the dismiss zone all read
     * it, so showFloatingIcon must run before any touch arrives.
     */
    private final Point screenSize = new Point();
    Context context;
    /**
     * Compared with config strings; a config value equal to it keeps the built-in default.
     */
    private final String emptyText = "";
    Bitmap dismissIconNormal;
    /**
     * Created on the first requestRewardedAd and reused after that.
     */
    public RewardedAdManager2 adManager = null;
    Bitmap dismissIconActive;
    Random random = new Random();
    /**
     * Raw touch point and view margins captured on ACTION_DOWN; every move and the release are
     * measured as deltas from them.
     */
    private int touchStartX, touchStartY, viewStartX, viewStartY;
    /**
     * Set by onRewardEarned and read when the ad is dismissed; only a true value opens the
     * template.
     */
    boolean rewardEarned = false;

    private boolean onLeftSide = true;

    public FloatingAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Both dismiss bitmaps are decoded once here; their size defines the dismiss zone, and
        // they are swapped as the finger enters or leaves it.
        dismissIconNormal = BitmapFactory.decodeResource(getResources(), DrawableIds.dismissIcon);
        dismissIconActive = BitmapFactory.decodeResource(getResources(), DrawableIds.dismissIconActive);

    }

    private void slideToRight(int x) {
        final int finalX = x;
        // Runs for 500 ms and ticks about every 5 ms, so step climbs from about 0 to about 100 as
        // millisUntilFinished falls.
        new CountDownTimer(500, 5) {
            // Captured once when the timer is created; each tick changes this object and pushes it
            // back with updateViewLayout.
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) floatingImageView.getLayoutParams();

            public void onTick(long t) {
                long step = (500 - t) / 5;
                // The bounce offset is added to the right edge and decays toward it. With a
                // 1080-wide screen, x = 800 and step 20, computeBounce gives about 800 × 0.333 ×
                // −0.029 ≈ −7, so the right edge sits at 1073.
                int rightX = screenSize.x + (int) computeBounce(step, finalX);
                params.leftMargin = rightX - floatingBitmap.getWidth();
                updateViewLayout(floatingImageView, params);
            }

            public void onFinish() {
                // Ends exactly flush right, whatever position the last tick left.
                params.leftMargin = screenSize.x - floatingImageView.getWidth();
                updateViewLayout(floatingImageView, params);
            }
        }.start();
    }

    // Damped oscillation used for the bounce while snapping to an edge
    private double computeBounce(long k, long v) {
        // At step 0 the result equals v, and at step 20 it is v × 0.333 × cos(1.6) ≈ −0.029v. By
        // step 100 the factor exp(−5.5) ≈ 0.004 has nearly erased it, so both slides settle before
        // onFinish.
        double j = k;
        return v * Math.exp(-0.055 * j) * Math.cos(j * 0.08);
    }

    private void slideToLeft(int x) {
        // The amplitude is the distance from the drop point to the right edge. On a 1080-wide
        // screen with x = 300 this is −780, passed on as 780, so the first tick puts leftMargin
        // near −780 and later ticks decay toward 0.
        int maxLeftX = -screenSize.x + x;

        final int finalX = maxLeftX;

        new CountDownTimer(500, 5) {
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) floatingImageView.getLayoutParams();

            public void onTick(long t) {
                long step = (500 - t) / 5;
                int rightX = (int) computeBounce(step, -finalX);
                params.leftMargin = -rightX;
                updateViewLayout(floatingImageView, params);
            }

            public void onFinish() {
                // Ends exactly flush left.
                params.leftMargin = 0;
                updateViewLayout(floatingImageView, params);
            }
        }.start();
    }


    // Use this bitmap for the icon
    public void showFloatingIcon(Bitmap iconBitmap, Activity activity, int type) {
        // Clearing children first lets a repeated call replace the icon and target instead of
        // stacking them; a null bitmap leaves the view empty.
        this.removeAllViews();
        if (iconBitmap == null) {
            return;
        }

        floatingBitmap = buildFrameBitmap(iconBitmap);

        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dismiss target sits 50 px above the bottom, centred, and stays hidden until a long
        // press makes it visible.
        buttonLayoutParams.bottomMargin = 50;
        buttonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        dismissTarget = new ImageView(context);
        dismissTarget.setImageResource(DrawableIds.dismissIcon);

        this.addView(dismissTarget, buttonLayoutParams);
        dismissTarget.setVisibility(GONE);


        // The display size is in raw pixels, matching the raw touch coordinates it is compared
        // with later.
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Starts at two thirds of the screen height, flush right; a 2340-pixel-high screen gives
        // topMargin 1560.
        params.topMargin = (screenSize.y * 2) / 3;
        params.leftMargin = screenSize.x - floatingBitmap.getWidth();
        floatingImageView = new ImageView(context);
        floatingImageView.setImageBitmap(floatingBitmap);
        this.addView(floatingImageView, params);
        // The type is passed on so a tap opens the matching gift or purchase flow.
        floatingImageView.setOnTouchListener(new DragTouchListener(type));
    }


    private Bitmap buildFrameBitmap(Bitmap iconBitmap) {
        // The frame resource sets the size of the output canvas.
        Bitmap frameBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.floatingFrame);

        Bitmap combined = Bitmap.createBitmap(
                frameBitmap.getWidth(),
                frameBitmap.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        // The icon is scaled to 150 × 150 before rounding, whatever its aspect ratio.
        int customSize = 150;
        int radius = 1080;

        Bitmap resized = Bitmap.createScaledBitmap(iconBitmap, customSize, customSize, true);
        Bitmap roundResized = BitmapUtils.getRoundedBitmap(resized, context, radius);

        Canvas canvas = new Canvas(combined);
        // The offsets centre the rounded icon: a 200-wide frame and a 150-wide icon give 100 − 75
        // = 25.
        canvas.drawBitmap(
                roundResized,
                frameBitmap.getWidth() / 2 - roundResized.getWidth() / 2,
                frameBitmap.getHeight() / 2 - roundResized.getHeight() / 2,
                null
        );
        canvas.save();
        return combined;
    }


    private int getStatusBarHeight() {

        // Approximates the status bar as 25 dp: density 2.75 gives 68.75 px, which is rounded up
        // to 69.
        float value = context.getApplicationContext().getResources().getDisplayMetrics().density;

        float px = 25 * value;
        return (int) Math.ceil(px);
    }

    private void snapToEdge(int x) {
        // The raw x of the release decides the side: on a 1080-wide screen, x = 540 goes left and
        // 541 goes right.
        if (x <= screenSize.x / 2) {
            onLeftSide = true;
            slideToLeft(x);
        } else {
            onLeftSide = false;
            slideToRight(x);
        }
    }

    private void showGiftDialog(int type) {

        try {


            // Type 2 skips the dialog, hides the floating view and opens the purchase screen.
            if (type == 2) {
                this.setVisibility(GONE);
                startActivitySafely(context, new Intent(context, InAppPurchaseActivity.class));
                return;
            }

            // The dialog is held in the MyApp singleton, so while one is showing, a second tap
            // from any instance does nothing.
            if (MyApp.getInstance().giftDialog != null && MyApp.getInstance().giftDialog.isShowing()) {
                return;
            }


            MyApp.getInstance().giftDialog = new Dialog(context, StyleIds.giftDialogTheme);
            MyApp.getInstance().giftDialog.setContentView(LayoutIds.giftDialog);
            MyApp.getInstance().giftDialog.setCanceledOnTouchOutside(false);
            MyApp.getInstance().giftDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            MyApp.getInstance().giftDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


            ImageView imgTemplate = MyApp.getInstance().giftDialog.findViewById(ResourceIds.imgGift);
            TextView tvTitle = MyApp.getInstance().giftDialog.findViewById(ResourceIds.tvGiftTitle);
            TextView tvMsg = MyApp.getInstance().giftDialog.findViewById(ResourceIds.tvGiftMessage);

            String imgUrl = MyApp.getInstance().baseUrl1 + "1_APP_ASSETS/ssimg" + File.separator + "gift_image.png";
            String title = "Today's Gift";
            String removeAdsMsg = "Your gift can be redeemed by watching video ads";

            // Each default is replaced only by a non-empty value from the server config's dialog
            // section.
            if (MyApp.getInstance().giftConfig != null && MyApp.getInstance().giftConfig.getTdDialog() != null) {
                if (!MyApp.getInstance().giftConfig.getTdDialog().getImage().equals(emptyText))
                    imgUrl = MyApp.getInstance().baseUrl1 + "1_APP_ASSETS/ssimg" + File.separator + MyApp.getInstance().giftConfig.getTdDialog().getImage();
                if (!MyApp.getInstance().giftConfig.getTdDialog().getHeader().equals(emptyText))
                    title = MyApp.getInstance().giftConfig.getTdDialog().getHeader();
                if (!MyApp.getInstance().giftConfig.getTdDialog().getMessage().equals(emptyText))
                    removeAdsMsg = MyApp.getInstance().giftConfig.getTdDialog().getMessage();
            }

            Glide.with(context).load(imgUrl).into(imgTemplate);
            tvTitle.setText(title);
            tvMsg.setText(removeAdsMsg);

            RelativeLayout rlUnlock = MyApp.getInstance().giftDialog.findViewById(ResourceIds.rlUnlock);

            ImageView imgClose = MyApp.getInstance().giftDialog.findViewById(ResourceIds.imgClose);
            // Close only dismisses the dialog; the unlock area dismisses it too and then starts
            // the reward flow.
            imgClose.setOnClickListener(FloatingAdsView::dismissGiftDialog);
            rlUnlock.setOnClickListener(this::onGiftButtonClicked);

            MyApp.getInstance().giftDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Hides the view when there are no templates for today. Type 1 uses the gift icon and any
     * other type uses the in-app icon.
     */
    public void loadFloatingIcon(int type) {
        if (MyApp.getInstance().todayTemplates != null && !(MyApp.getInstance().todayTemplates.size() <= 0)) {

            TemplateItem template = (TemplateItem) MyApp.getInstance().todayTemplates.get(0);

            if (type == 1) {
                // Set Gift Image
                String url = MyApp.getInstance().baseUrl1 + "1_APP_ASSETS/ssimg" + File.separator + "gift_icon.png";
                if (MyApp.getInstance().giftConfig != null && MyApp.getInstance().giftConfig.getTdDialog() != null) {
                    if (!MyApp.getInstance().giftConfig.getTdDialog().getIcon().equals(emptyText))
                        url = MyApp.getInstance().baseUrl1 + "1_APP_ASSETS/ssimg" + File.separator + MyApp.getInstance().giftConfig.getTdDialog().getIcon();
                }

                // Glide loads asynchronously, so the icon appears later in onResourceReady; a
                // failed load shows no icon.
                Glide.with(context).load(url).into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {

                        if (resource != null) {
                            // Set the bitmap to the FloatingAdsView
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                            // The cast requires the view's Context to be an Activity.
                            FloatingAdsView.this.showFloatingIcon(bitmap, (Activity) context, type);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });

            } else {
                // Set IAP Image
                String url = MyApp.getInstance().baseUrl1 + "1_APP_ASSETS/ssimg" + File.separator + "inapp_icon.png";
                // Here the override comes from the top-level gift icon setting, not the dialog
                // section.
                if (MyApp.getInstance().giftConfig != null && !MyApp.getInstance().giftConfig.getGiftIcon().equals(emptyText))
                    url = MyApp.getInstance().baseUrl1 + "1_APP_ASSETS/ssimg" + File.separator + MyApp.getInstance().giftConfig.getGiftIcon();

                Glide.with(context).load(url).into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {

                        if (resource != null) {
                            // Set the bitmap to the FloatingAdsView
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                            FloatingAdsView.this.showFloatingIcon(bitmap, (Activity) context, type);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
            }
        } else {
            this.setVisibility(GONE);
        }
    }

    /**
     * Called by RewardedAdManager2 after a load. The success flag is ignored because
     * showRewardedAd itself falls back when no ad is present.
     */
    @Override
    public void onResult(Boolean success) {
        showRewardedAd();
    }

    public void requestRewardedAd() {
        if (adManager == null) {
            adManager = new RewardedAdManager2(context, AdPlacement.REWARDED_GIFT, this);
        }

        // Re-registering on every call routes the load result to this instance even when the
        // manager was created earlier.
        adManager.setListener(this);

        // With no ad loaded, load starts loading and the result returns through onResult.
        if (adManager.getRewardedAd() == null) {
            // Not Loaded
            adManager.load();
        } else {
            // Show Ad
            showRewardedAd();
        }
    }

    private void showRewardedAd() {
        try {
            // Cleared before each show so that a reward from an earlier ad cannot open the
            // template.
            rewardEarned = false;

            AdPrefs adPreferences = AdPrefs.getInstance(context);
            // If ads are unavailable, the revenue flag is off, or no ad is loaded, the fallback
            // rewarded ad is used instead.
            if (AdAvailability.isAvailable(context) && adPreferences.isRevenueAd()) {
                if (adManager != null) {
                    RewardedAd rewardedAd = adManager.getRewardedAd();
                    if (rewardedAd != null) {
                        // Show The Rewarded Ad
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.i("ad", "onAdDismissedFullScreenContent");
                                // Called when ad is dismissed.
                                adManager.clearAd();

                                MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
                                if (rewardEarned) {
                                    openTemplateDetail();

                                    AdManager2.resetShowTimestamp();
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // The failed ad is dropped so it is not shown again, and then the
                                // fallback ad gets a try.
                                adManager.mRewardedAd1 = null;
                                MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
                                Log.i("ad", "onAdFailedToShowFullScreenContent");
                                // Called when ad fails to show.
                                showFallbackAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.i("ad", "onAdShowedFullScreenContent");
                                Utility.customEventForFirebase(context, "z_ad_show_REWARDED_UNLOCK");
                            }
                        });

                        // Rewards come back through onRewardEarned; the showing flag is set after
                        // the show call returns.
                        rewardedAd.show((Activity) context, this::onRewardEarned);
                        MyApp.getInstance().isInterstitalOrRewardadedShowing = true;
                    } else {
                        showFallbackAd();
                    }
                } else {
                    showFallbackAd();
                }
            } else {
                showFallbackAd();
            }
        } catch (Exception e) {
            // Any exception during showing also ends in the fallback ad.
            showFallbackAd();
            e.printStackTrace();
        }
    }

    private void onGiftButtonClicked(View view) {
        try {
            // The dialog is closed before any ad or screen opens.
            if (MyApp.getInstance().giftDialog != null && MyApp.getInstance().giftDialog.isShowing())
                MyApp.getInstance().giftDialog.dismiss();


            AdPrefs adPreferences = AdPrefs.getInstance(context);
            // Uses the same availability check as showRewardedAd: with ads off, the template opens
            // at once without a reward.
            if (AdAvailability.isAvailable(context) && adPreferences.isRevenueAd()) {
                requestRewardedAd();
            } else {
                openTemplateDetail();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Static because it touches only the shared dialog in MyApp.
     */
    private static void dismissGiftDialog(View view) {
        try {
            if (MyApp.getInstance().giftDialog != null && MyApp.getInstance().giftDialog.isShowing())
                MyApp.getInstance().giftDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onRewardEarned(RewardItem rewardItem) {

        try {
            Bundle params = new Bundle();
            // Logs a Firebase event with no parameters before marking the reward.
            FirebaseAnalytics.getInstance(context).logEvent("GetGiftTemplate", params);

            rewardEarned = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void openTemplateDetail() {
        try {
            // Hides the floating view so the offer is gone once it is redeemed.
            this.setVisibility(GONE);

            // TemplateDetailActivity receives the list through the singleton, and position 0 picks
            // the same first template whose resource URL is saved here.
            MyApp.getInstance().templateList = MyApp.getInstance().todayTemplates;

            // A null list makes this line throw; the catch below prints the error and no activity
            // starts.
            PrefManager.setString(context, "lastGiftResUrl", ((TemplateItem) MyApp.getInstance().todayTemplates.get(0)).getResURL());

            Intent i;
            i = new Intent(context, TemplateDetailActivity.class);
            i.putExtra("position", 0);

            i.putExtra("isBackAd", false);

            startActivitySafely(context, i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFallbackAd() {

        // Second chance through AdManager: a reward opens the template and resets the AdManager2
        // show timestamp; otherwise a toast says no video is available.
        AdManager.showRewarded(context, new AdManager.RewardCallback() {
            @Override
            public void onRewardResult(Boolean rewarded) {
                if (rewarded) {
                    openTemplateDetail();
                    AdManager2.resetShowTimestamp();
                } else {
                    Toast.makeText(getContext(), "Video Ad is not available", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Per-icon touch handler that tells apart a tap, a drag, and a long-press drag toward the
     * dismiss target.
     */
    private class DragTouchListener implements OnTouchListener {
        final int position;
        /**
         * Handler on the thread that built the listener, used only to fire the long-press task.
         */
        final Handler longPressHandler = new Handler();
        long downTime = 0L;
        long upTime = 0L;
        boolean longPressed = false;
        boolean overDismissZone = false;
        final Runnable longPressRunnable = new LongPressTask(this);
        /**
         * Copied from the normal dismiss bitmap on each ACTION_DOWN. They size the dismiss zone
         * and restore the target's layout size on release.
         */
        int iconWidth = 0, iconHeight = 0;

        public DragTouchListener(int type) {
            this.position = type;
        }


        @Override
        public boolean onTouch(View view, MotionEvent event) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) floatingImageView.getLayoutParams();
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downTime = System.currentTimeMillis();
                    // If the finger is still down after 600 ms, LongPressTask turns on dismiss
                    // mode; otherwise ACTION_UP cancels it.
                    longPressHandler.postDelayed(longPressRunnable, 600);

                    iconWidth = dismissIconNormal.getWidth();
                    iconHeight = dismissIconNormal.getHeight();

                    touchStartX = x;
                    touchStartY = y;
                    viewStartX = params.leftMargin;
                    viewStartY = params.topMargin;
                    break;

                case MotionEvent.ACTION_MOVE:

                    int deltaX = x - touchStartX;
                    int deltaY = y - touchStartY;
                    // New margins are the start margins plus the finger's travel: leftMargin 880,
                    // with the finger moved from 900 to 950, becomes 930.
                    int newX = viewStartX + deltaX;
                    int newY = viewStartY + deltaY;

                    if (longPressed) {
                        // Dismiss zone around the target at the bottom center
                        int startX = screenSize.x / 2 - (int) (iconWidth * 1.5);
                        // The zone spans 1.5 icon widths on each side of centre and the bottom 1.5
                        // icon heights. With a 1080 × 2340 screen and a 120-pixel icon, that is x
                        // from 360 to 720 and y from 2160 down.
                        int endX = screenSize.x / 2 + (int) (iconWidth * 1.5);
                        int startY = screenSize.y - (int) (iconHeight * 1.5);

                        if (x >= startX && x <= endX && y >= startY) {
                            overDismissZone = true;
                            int viewW = screenSize.x;
                            int viewH = screenSize.y;
                            int statusBarHeight = getStatusBarHeight();

                            dismissTarget.setImageBitmap(dismissIconActive);

                            // Inside the zone the icon stays where it was and the target turns
                            // active; the margins are not updated.
                            return true;
                        } else {
                            overDismissZone = false;
                            dismissTarget.setImageBitmap(dismissIconNormal);

                        }
                    }

                    params.leftMargin = newX;
                    params.topMargin = newY;

                    updateViewLayout(floatingImageView, params);

                    break;

                case MotionEvent.ACTION_UP:
                    longPressed = false;
                    dismissTarget.setVisibility(GONE);
                    // Resets the target's layout size to the normal icon size.
                    dismissTarget.getLayoutParams().height = iconHeight;
                    dismissTarget.getLayoutParams().width = iconWidth;
                    // Cancelling here means a release before 600 ms never enters dismiss mode.
                    longPressHandler.removeCallbacks(longPressRunnable);

                    if (overDismissZone) {
                        // Hide the view
                        FloatingAdsView.this.setVisibility(GONE);
                        overDismissZone = false;
                    } else {

                        int delX = x - touchStartX;
                        int delY = y - touchStartY;

                        // A tap is less than 5 px of travel on both axes and under 300 ms; a
                        // slower release still snaps but opens nothing.
                        if (Math.abs(delX) < 5 && Math.abs(delY) < 5) {
                            upTime = System.currentTimeMillis();
                            long totalTime = upTime - downTime;

                            if (totalTime < 300) {
                                showGiftDialog(position);
                            }
                        }

                        int dY = viewStartY + delY;

                        // Keeps the icon between the top and the screen bottom minus its height
                        // and the status bar: a 2340 screen, a 200 icon and a 69 status bar give
                        // at most 2071.
                        int statusBar = getStatusBarHeight();
                        if (dY < 0) {
                            dY = 0;
                        } else if ((dY + floatingImageView.getHeight() + statusBar) > screenSize.y) {
                            dY = screenSize.y - (floatingImageView.getHeight() + statusBar);
                        }

                        // This changes the same params object the slide animation reads, so the
                        // clamped top is applied by its next updateViewLayout.
                        params.topMargin = dY;

                        overDismissZone = false;

                        // Snapping runs after a tap too, so the icon always returns to one side.
                        FloatingAdsView.this.snapToEdge(x);

                        dismissTarget.setImageBitmap(dismissIconNormal);

                    }
                    break;
            }

            return true;
        }


        // Enables drag-to-dismiss after a long press
        class LongPressTask implements Runnable {
            /**
             * The task keeps the listener so it can set its flag.
             */
            private final DragTouchListener listener;

            LongPressTask(DragTouchListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                // Makes ACTION_MOVE test the dismiss zone and shows the target.
                listener.longPressed = true;
                dismissTarget.setVisibility(VISIBLE);
            }
        }

    }


    /**
     * Logs a fixed message, then starts the activity only when the intent is non-null.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            context.startActivity(intent);
        }

    }
}
