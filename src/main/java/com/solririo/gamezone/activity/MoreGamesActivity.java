/*
 * Shows a list of game items handed over in the launching Intent's extras and lets the user switch
 * between a grid and a single-column list, with a banner ad above or below the list. onCreate
 * reads the "title", "listItem" and "count" extras, fills the RecyclerView with a grid adapter, or
 * shows the empty layout when there are no items. The toggle button's click handler swaps in a new
 * adapter and layout manager and flips viewMode. The banner request is deferred with post. The
 * AdView it delivers is kept in a field so onPause and onResume can pass the lifecycle on to it.
 */
package com.solririo.gamezone.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import video.videoly.R;

import com.solririo.gamezone.adapter.AdapterGameItem;

import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdManager;

public class MoreGamesActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    LinearLayout emptyLayout;
    Toolbar toolbar;
    ArrayList gameItems = new ArrayList();
    ImageView toggleButton;
    // 0 = grid layout, 1 = single-column list layout
    int viewMode = 0;
    AdView adView = null;
    /**
     * Keeping the delivered banner lets onPause and onResume reach it. Clearing the container
     * first stops repeated callbacks from stacking banners. A null banner hides the container but
     * keeps its space, because it uses INVISIBLE rather than GONE.
     */
    private void showAdView(FrameLayout container, AdView adView) {
        this.adView = adView;
        if (this.adView != null) {
            container.removeAllViews();
            container.addView(this.adView);
            container.setVisibility(View.VISIBLE);
        } else
            container.setVisibility(View.INVISIBLE);
    }

    private void loadBannerAd(AdManager adManager, FrameLayout container) {
        adManager.showBanner(container, AdPlacement.BANNER_EXTRAITEM_ACTIVITY, adView -> showAdView(container, adView), true);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gc_activity_listing_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        toggleButton = (ImageView)findViewById(R.id.iv_toggle);
        emptyLayout = (LinearLayout)findViewById(R.id.emptyLayout);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        // When the "title" extra is absent the toolbar falls back to "Game Center".
        toolbar.setTitle(getIntent().getExtras().getString( "title") != null ? getIntent().getExtras().getString( "title") :  "Game Center" );
        setSupportActionBar(toolbar);


        {
            FrameLayout bannerAdContainer = findViewById(R.id.bannerAdLayout);
            AdManager adManager = new AdManager(MoreGamesActivity.this, null);
            // post defers the banner request until onCreate has finished and the container is
            // attached to the window.
            bannerAdContainer.post(() -> loadBannerAd(adManager, bannerAdContainer));
        }

        // The "listItem" extra replaces the initial empty list and may be null, which both the
        // check below and the toggle handler guard against.
        this.gameItems = (ArrayList)getIntent().getExtras().getSerializable("listItem");
        if(this.gameItems != null && this.gameItems.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            toggleButton.setVisibility(View.VISIBLE);
            AdapterGameItem listAdapter = new AdapterGameItem(MoreGamesActivity.this, gameItems, R.layout.game_row_grid);
            recyclerView.setAdapter(listAdapter);
            // The column count comes from the "count" extra and defaults to 2, so a count of 3
            // shows three games per row; switching back from list view uses a fixed 2.
            recyclerView.setLayoutManager(new GridLayoutManager(MoreGamesActivity.this, getIntent().getExtras().getInt("count", 2)));
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            toggleButton.setVisibility(View.GONE);
        }

        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row layout is passed when the adapter is built, so each switch creates a new
                // adapter with the other layout. If the list is null, viewMode and the icon stay
                // unchanged. The icon always shows the mode the next tap will switch to.
                if(viewMode == 0) {
                    if (gameItems != null) {
                        AdapterGameItem listAdapter = new AdapterGameItem(MoreGamesActivity.this, gameItems, R.layout.game_row_list);
                        recyclerView.setAdapter(listAdapter);
                        recyclerView.setLayoutManager(new GridLayoutManager(MoreGamesActivity.this, 1));
                        viewMode = 1;
                        toggleButton.setImageResource(R.drawable.gc_grid);
                    }
                }
                else
                {
                    if (gameItems != null) {
                        AdapterGameItem listAdapter = new AdapterGameItem(MoreGamesActivity.this, gameItems, R.layout.game_row_grid);
                        recyclerView.setAdapter(listAdapter);
                        recyclerView.setLayoutManager(new GridLayoutManager(MoreGamesActivity.this, 2));
                        viewMode = 0;
                        toggleButton.setImageResource(R.drawable.gc_list);
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The Up arrow goes through onBackPressed, which here only finishes the activity.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    protected void onPause() {
        // The banner is paused and resumed only after one has been delivered; before that adView
        // is null.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }
}
