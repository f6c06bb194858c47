/*
 * Shows a three-column grid of games from the list held in MyApp, under a toolbar titled with the
 * "extra_item_title" intent extra, with a banner ad at the bottom. The banner is requested once
 * the container's queued runnable runs, and the AdManager callback hands the result to
 * showBannerAd. showBannerAd keeps it in adView, which onPause, onResume and onDestroy then pause,
 * resume and destroy. A Lottie animation is started and hidden straight away.
 */
package com.solririo.gamezop;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;

import app.res.AnimIds;
import app.res.ResourceIds;
import app.res.LayoutIds;

import video.videoly.videolycommonad.videolyadservices.AdManager;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class GameZopActivity extends AppCompatActivity {

    LottieAnimationView animationView;
    private RecyclerView recyclerView;
    private AdapterGamezop adapter;
    GridLayoutManager gridLayoutManager;
    /**
     * Null until the ad callback delivers a banner, so every lifecycle method checks it before
     * use.
     */
    AdView adView = null;

    Toolbar toolbar;
    String itemTitle = "";

    /**
     * removeAllViews keeps a second delivered banner from stacking on an earlier one. A null
     * banner hides the container with INVISIBLE rather than GONE, so its space in the layout stays
     * reserved.
     */
    private void showBannerAd(final FrameLayout layout, AdView bannerAdView) {
        adView = bannerAdView;
        if (adView != null) {
            layout.removeAllViews();
            layout.addView(adView);
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The loaded view, or null, comes back through the callback into showBannerAd rather than as a
     * return value.
     */
    private void loadBannerAd(final AdManager adManager, final FrameLayout layout) {
        adManager.loadBanner(layout, AdPlacement.BANNER_EXTRAITEM_ACTIVITY, bannerView -> showBannerAd(layout, bannerView), true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_game_zop);

        // Becomes null if the intent carries no such extra, replacing the "" default.
        itemTitle = getIntent().getStringExtra("extra_item_title");

        toolbar = findViewById(ResourceIds.toolbar);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setTitle(itemTitle);
        actionBar.setDisplayHomeAsUpEnabled(true);

        FrameLayout layoutBnnrBottom = findViewById(ResourceIds.banner_container);

        AdManager adManager = new AdManager(GameZopActivity.this, null);
        // post queues the ad request on the UI thread to run after the current work, when the
        // container is attached to the window.
        layoutBnnrBottom.post(() -> loadBannerAd(adManager, layoutBnnrBottom));

        animationView = findViewById(ResourceIds.lottie_animation);
        animationView.playAnimation();
        animationView.setVisibility(View.GONE);

        recyclerView = findViewById(ResourceIds.recycler_view);

        // Three columns per row.
        gridLayoutManager = new GridLayoutManager(this, 3);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The games shown are whatever MyApp's jsonGameDetailArrayList holds when this runs.
        adapter = new AdapterGamezop(this, MyApp.getInstance().jsonGameDetailArrayList, true);
        recyclerView.setAdapter(adapter);

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, AnimIds.layout_animation);

        recyclerView.setLayoutAnimation(controller);
        // The loaded item animation plays on the grid's next layout pass.
        recyclerView.scheduleLayoutAnimation();
    }

    @Override
    public void onDestroy() {
        // Only a banner that was actually delivered is destroyed, before the activity's own
        // teardown.
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen; the event still goes on to the superclass.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // An exception from pausing the ad is printed and swallowed, so super.onPause is always
        // reached.
        try {
            if (adView != null) {
                adView.pause();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
