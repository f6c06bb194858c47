/*
 * Shows game thumbnails from a list of JSONGameDetail entries and puts an interstitial ad in front
 * of each game launch. A tap stores its position in pos and raises the shared ad counter. If a
 * revenue-ad object is cached, the adapter registers itself as the close listener and requests the
 * interstitial. Otherwise it calls onClose directly. onClose then reads pos, logs a GamePlay
 * analytics event and opens the game URL in a Chrome custom tab.
 */
package com.solririo.gamezop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Random;

import video.videoly.R;
import video.videoly.utils.PrefManager;
import video.videoly.utils.Settings;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.PreCacheAdsStatic;
import video.videoly.videolycommonad.videolyadservices.Videoly_RevenueAd;

public class AdapterGamezop extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements  Videoly_RevenueAd.OnInterstitialCloseListener{

    private static final String TAG = "AdapterCategories";

    public Context context;
    /**
     * Request code passed to showInterstitialById and checked again in onClose; only this code
     * leads to a game launch.
     */
    final int  INTER1=1;

    private Random mRandom = new Random();
    /**
     * Starting at -1 lets position 0 pass the position > lastPosition test in setAnimation.
     */
    private int lastPosition = -1;

    private ArrayList<JSONGameDetail> allarrayitem;

    boolean isAllItemShow=false;
    private LayoutInflater Inflater;
    ViewGroup parent;
    OnLoadMoreListener loadMoreListener;
    PrefManager prefManager;
    FirebaseAnalytics mFirebaseAnalytics;
    Settings settings;

    public AdapterGamezop(Context context, ArrayList<JSONGameDetail> allarrayitem, boolean isAllItemShow) {
        this.context = context;
        this.allarrayitem = allarrayitem;
        Inflater = LayoutInflater.from(context);
        prefManager = new PrefManager(context);
        this.isAllItemShow=isAllItemShow;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        settings = Settings.getInstance(context);
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Returns a value in min..max inclusive: with max 5 and min 2, nextInt(4) gives 0..3, plus 2
     * gives 2..5. If max is below min, the bound is zero or negative and nextInt throws.
     */
    protected int getRandomIntInRange(int max, int min) {
        return mRandom.nextInt((max - min) + 1) + min;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        return new MyVholder(Inflater.inflate(R.layout.item_gamezop_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyVholder vholder = (MyVholder) holder;
        JSONGameDetail identity = allarrayitem.get(position);
        CenterCrop centerCrop = new CenterCrop();

        // The center crop is registered only for WebpDrawable, so it applies to animated WebP
        // thumbnails.
        Glide.with(context)
                .load(identity.getThumb())
                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(centerCrop))
                .into(vholder.ivv);

        // Only the image starts a game, because the row's own onClick in MyVholder is empty; the
        // bound position is copied into pos because onClose receives only a request code.
        vholder.ivv.setOnClickListener(view -> {
            try {
                pos = position;
                // Raised on every tap, whether or not an ad object is available.
                Videoly_RevenueAd.AdCounter = Videoly_RevenueAd.AdCounter + 1;

                if (!PreCacheAdsStatic.isRevenueAdsObjectNull(context)) {
                    PreCacheAdsStatic.videoly_revenueAd.setInterstitialCloseListener(this);
                    PreCacheAdsStatic.videoly_revenueAd.showInterstitialById(((Activity) context), INTER1, AdPlacement.INTERSTITIAL_MAINADAPTER);
                } else {
                    // With no cached ad object the game launches at once, through the same path as
                    // a closed interstitial.
                    onClose(1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Holds the last tapped position and is shared between the click handler and onClose; a second
     * tap before the ad closes replaces it.
     */
    int pos;

    @Override
    public int getItemCount() {
        // A null list gives 0; unless isAllItemShow is set, at most 10 items show, so 25 games
        // give 10 rows and 4 games give 4.
        return allarrayitem == null ? 0 : isAllItemShow? allarrayitem.size():Math.min(allarrayitem.size(), 10);
    }


    public class MyVholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivv;
        LinearLayout ll_templateitems;
        public MyVholder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ll_templateitems = (LinearLayout) itemView.findViewById(R.id.ll_templateitems);
            ivv = (ImageView) itemView.findViewById(R.id.iv_album_cover);
        }

        @Override
        public void onClick(View view) {
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public class AdVholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        NativeAdView native_adview;
        public AdVholder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            native_adview = (NativeAdView) itemView.findViewById(R.id.native_adview);
        }

        @Override
        public void onClick(View view) {
        }
    }

    public boolean isLoading = false;

    @Override
    public void onClose(int requestCode) {
        // Closes carrying any other request code are ignored.
        if(requestCode==INTER1){
            try {
                // get throws if pos is outside the list by now; the catch below then drops the
                // launch.
                JSONGameDetail identity = allarrayitem.get(pos);

                Bundle bundle = new Bundle();
                bundle.putString("code", identity.getCode());
                bundle.putString("name", identity.getName());
                mFirebaseAnalytics.logEvent("GamePlay", bundle);

                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                builder.setShowTitle(true);

                CustomTabsIntent customTabsIntent = builder.build();
                // Pinning the intent to Chrome makes launchUrl throw ActivityNotFoundException
                // when Chrome is absent; the catch below absorbs it.
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // An empty url from getUrl parses to an empty Uri rather than null, so the null
                // check in safeLaunchUrl does not stop it.
                safeLaunchUrl(customTabsIntent, context, Uri.parse(identity.getUrl()));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    String label;

    /**
     * Scales the view from 0 to full size around its centre over a random 0 to 500 ms. It runs
     * only for positions beyond the furthest one already animated, so scrolling back does not
     * replay the animation.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(new Random().nextInt(501));
            viewToAnimate.startAnimation(anim);
            lastPosition = position;
        }
    }
    public static void safeLaunchUrl(CustomTabsIntent customTabsIntent, Context context, Uri uri) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/browser/customtabs/CustomTabsIntent;->launchUrl(Landroid/content/Context;Landroid/net/Uri;)V");
        // A null uri returns without launching anything.
        if(uri == null) return;
        customTabsIntent.launchUrl(context, uri);
    }

}
