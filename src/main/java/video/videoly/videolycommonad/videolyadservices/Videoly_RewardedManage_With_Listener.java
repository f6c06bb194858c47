/*
 * Loads a rewarded ad on demand for one placement while a cancelable dialog shows a loading
 * percentage, then reports the outcome through a listener. loadRewardedAds shows the dialog and
 * starts requestForAds1, which falls back from the best unit id to next best ones after each
 * failure. Each attempt owns an equal share of 100 percent, and StartCountDownTimer animates the
 * label up to that share. Success passes true to onClose, and failure with no unit left passes
 * false; a cancelled dialog silences both. The context must be an AppCompatActivity, since it is
 * cast to one for the destroyed checks.
 */
package video.videoly.videolycommonad.videolyadservices;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lib.util.Logger;

import video.videoly.R;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class Videoly_RewardedManage_With_Listener {

    /**
     * Still set after a cancelled load, because onAdLoaded stores the ad before it checks
     * isBackPressed.
     */
    public RewardedAd mRewardedAd1 = null;
    int unitIdCount = 1;
    int total = 0;
    int reqCnt = 0;
    int adCount = 0;
    /**
     * Bumped by each request, so progress timers started by an earlier request stop rescheduling
     * themselves.
     */
    int timerGen = 0;
    boolean isBackPressed = false;


    Context context;
    AdPlacement adPlacement;
    OnRewardedResponseListener onRewardedResponseListener;

    public Videoly_RewardedManage_With_Listener(Context context, AdPlacement adPlacement, OnRewardedResponseListener onRewardedResponseListener) {
        this.context = context;
        this.adPlacement = adPlacement;
        this.onRewardedResponseListener = onRewardedResponseListener;
        isAdLodingStarted = false;

    }

    public void loadRewardedAds() {

        // Reset here, so a cancelled load that is still in flight will reach the listener if this
        // is called again before it finishes.
        isBackPressed = false;
        // While a request is pending, only the existing dialog is shown again, and no second
        // request starts.
        if (!isAdLodingStarted) {
            showAdDialog();
            Videoly_LASPrefbs myPrefB = Videoly_LASPrefbs.getInstance(context);
            if (AdAvailability.isAvailable(context) && myPrefB.getIsRevenewAd()) {


                if (!((AppCompatActivity) context).isDestroyed()) {
                    if (dialogad != null && !dialogad.isShowing()) {
                        dialogad.show();
                    }
                }

                adCount = 0;
                reqCnt = 0;
                requestForAds1(false);

            }
        } else {
            if (!((AppCompatActivity) context).isDestroyed()) {
                if (dialogad != null && !dialogad.isShowing()) {
                    dialogad.show();
                }
            }
        }

    }

    Dialog dialogad;
    ImageView tvCancel;
    TextView txt_adLoadingPercentage;

    /**
     * Builds a new dialog on each call; the cancel image and the back key both end in onCancel,
     * which sets isBackPressed.
     */
    private void showAdDialog() {

        dialogad = new Dialog(context);
        dialogad.setContentView(R.layout.adloadingdialog);

        dialogad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogad.setCancelable(true);


        txt_adLoadingPercentage = (TextView) dialogad.findViewById(R.id.txt_adLoadingPercentage);
        tvCancel = dialogad.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogad.cancel();
            }
        });

        dialogad.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isBackPressed = true;
                dialog.dismiss();

            }
        });
    }

    public void setOnRewardedResponseListener(OnRewardedResponseListener onRewardedResponseListener) {
        this.onRewardedResponseListener = onRewardedResponseListener;
    }

    public interface OnRewardedResponseListener {
        void onClose(Boolean status);
    }


    /**
     * True from the start of a request until its load callback runs.
     */
    boolean isAdLodingStarted = false;

    private void requestForAds1(boolean isFromNextBestId) {

        Videoly_AdModel adModel = MyApp.getInstance().getAdConfig().getAdPlacementDataModel(adPlacement);
        if (adModel == null) {
            if (!((AppCompatActivity) context).isDestroyed()) {
                if (dialogad != null && dialogad.isShowing())
                    dialogad.dismiss();
            }
            Toast.makeText(context, "Video Ad is not available", Toast.LENGTH_SHORT).show();
            return;
        }
        unitIdCount = adModel.getUnitIdListSize();
        // Worked example: with 3 unit ids, total is 33. The first attempt animates from 0 to 33
        // and a retry from 33 to 66. Because of integer division, the last attempt tops out at 99.
        total = 100 / unitIdCount;
        reqCnt = total * adCount;
        adCount++;
        timerGen++;
        StartCountDownTimer();

        String unitId = (isFromNextBestId) ? adModel.getNextBestUnitId() : adModel.getBestUnitId();

        Logger.logger("RewardedA: " + adPlacement, "unitId " + unitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        isAdLodingStarted = true;

        RewardedAd.load(context, unitId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                Logger.logger("RewardedA: " + adPlacement, "onAdLoaded ");
                Utility.customEventForFirebase(context, "z_ad_load_REWARDED");
                mRewardedAd1 = rewardedAd;
                isAdLodingStarted = false;
                if (isBackPressed) return;
                onRewardedResponseListener.onClose(true);

                if (!((AppCompatActivity) context).isDestroyed()) {
                    if (dialogad != null && dialogad.isShowing()) {
                        dialogad.dismiss();
                    }
                }

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mRewardedAd1 = null;
                isAdLodingStarted = false;
                if (isBackPressed) return;
                Logger.logger("RewardedA: " + adPlacement, "onAdFailedToLoad: " + loadAdError.getMessage());
                Utility.customEventForFirebase(context, "z_ad_failed_to_load_REWARDED");
                // Each failure recurses with the next best unit and moves the progress share
                // forward, until the model has no unit left.
                if (adModel.hasNextBestUnitId()) {
                    requestForAds1(true);
                } else {
                    onRewardedResponseListener.onClose(false);
                    if (!((AppCompatActivity) context).isDestroyed()) {
                        if (dialogad != null && dialogad.isShowing()) {
                            dialogad.dismiss();
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the cached ad or null, and does not start a load.
     */
    public RewardedAd getRewardedAdId() {
        return (mRewardedAd1);
    }

    // Steps the loading percentage up by one every 200 ms until it reaches the share of the current request.
    public void StartCountDownTimer() {
        if (txt_adLoadingPercentage != null)
            txt_adLoadingPercentage.setText(reqCnt + "%");

        // Stops once reqCnt reaches total * adCount, the top of the current attempt's share.
        if (total * adCount > reqCnt) {
            reqCnt++;

            // Captures the generation, so a delayed tick from a superseded request ends its chain
            // and only the newest request keeps stepping the label.
            final int gen = timerGen;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gen == timerGen)
                        StartCountDownTimer();
                }
            }, 200);
        }
    }

    /**
     * Forgets the cached ad and also calls Videoly_RevenueAd.resetInterTimeAndCnt.
     */
    public void clearRewardedAdId() {
        mRewardedAd1 = null;
        Videoly_RevenueAd.resetInterTimeAndCnt();
    }

}
