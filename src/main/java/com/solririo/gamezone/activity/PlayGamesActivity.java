/*
 * Downloads the game catalogue from a server, shows it in a vertical list with pull-to-refresh and
 * a banner ad, and shows an interstitial before leaving. onCreate starts the download through
 * GetDataFromServer, which calls back onTaskComplete, and that passes the body to onGamesLoaded.
 * onGamesLoaded parses the JSON with Gson into GamesResponse and fills the list or shows the empty
 * layout. The two interstitial managers live on the shared MyApp instance, are created lazily and
 * can outlive this activity. That is why onDestroy clears their listeners. Back and Up never
 * finish the activity directly: they request interstitial code 1, and onAdClosed(1) calls finish.
 */
package com.solririo.gamezone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.util.ArrayList;

import com.lib.network.AsyncTaskCompleteListener;
import com.lib.network.GetDataFromServer;

import video.videoly.R;

import com.solririo.gamezone.adapter.AdapterGameZone;
import com.solririo.gamezop.GameUtils;

import model.GamesResponse;

import video.videoly.inapp.InAppPurchaseActivity;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdConfig;
import video.videoly.videolycommonad.videolyadservices.AdUnit;
import video.videoly.videolycommonad.videolyadservices.AdManager;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class PlayGamesActivity extends AppCompatActivity implements AsyncTaskCompleteListener<String>, AdManager.AdListener {

    RecyclerView recyclerView;
    LinearLayout loadingLayout;
    Toolbar toolbar;
    ArrayList gameItems = new ArrayList();
    LinearLayout emptyLayout;
    SwipeRefreshLayout swipeRefresh;
    ImageView purchaseButton;
    AdView adView = null;

    // Shows the interstitial if available; the activity finishes once it is dismissed
    private void showInterstitialAd() {
        try {
            // With no shared manager, onAdClosed(1) is called directly so Back still closes the
            // screen. Otherwise the manager is attached to this activity before showing, because
            // it is held app-wide by MyApp.
            if(MyApp.getInstance().adManager  != null) {
                MyApp.getInstance().adManager.attachActivity(this);
                // Request code 1 must match the check in onAdClosed, or the activity
                // never finishes.
                MyApp.getInstance().adManager.showInterstitialAd(this, 1, AdPlacement.INTERSTITIAL_MAINACTIVITY);
            } else {
                onAdClosed(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is static, so the loadBannerAd callback stores the AdView field itself.
     */
    private static void showAdView(FrameLayout container, AdView adView) {
        if (adView != null) {
            container.removeAllViews();
            container.addView(adView);
            container.setVisibility(View.VISIBLE);
        } else
            container.setVisibility(View.INVISIBLE);
    }

    private void loadBannerAd(AdManager adManager, FrameLayout container) {
        adManager.showBanner(container, AdPlacement.BANNER_EXTRAITEM_ACTIVITY, adView -> {
            // The banner is kept so onPause and onResume can forward the lifecycle to it.
            this.adView = adView;
            showAdView(container, adView);
        }, true);
    }

    private void fetchGames() {
        // Request code 10 is passed back through onTaskComplete to onGamesLoaded, which does not
        // check it.
        new GetDataFromServer(PlayGamesActivity.this, 10).getJsonFromServer(PlayGamesActivity.this, GameUtils.gamesBaseUrl() + "Api/fetchgamesdata.php", null, false);
    }

    private void loadInterstitialAds() {
        // This manager is built with the application context and no listener, so its closing does
        // not reach onAdClosed.
        if(MyApp.getInstance().interstitialAdManager == null)
            MyApp.getInstance().interstitialAdManager = new AdManager(getApplicationContext(), null);

        // Each manager loads only when it has nothing loaded yet, and only when the config has an
        // enabled unit for the placement; otherwise nothing is requested.
        if(!MyApp.getInstance().interstitialAdManager.isAdLoaded()) {
            AdConfig adConfig = MyApp.getInstance().getAdConfig();
            AdPlacement placement = AdPlacement.INTERSTITIAL_TOOLS;
            AdUnit adUnit = adConfig.getAdUnit(placement);
            if (adUnit != null) {
                if (AdManager.isAdUnitEnabled(this, adUnit)) {
                    String adUnitId = adUnit.getUnitId();
                    MyApp.getInstance().interstitialAdManager.loadInterstitialAd(adUnitId, true, placement);
                }
            }
        }

        if(MyApp.getInstance().adManager == null)
            MyApp.getInstance().adManager = new AdManager(getApplicationContext(), PlayGamesActivity.this);

        if(!MyApp.getInstance().adManager.isAdLoaded()) {
            AdConfig adConfig = MyApp.getInstance().getAdConfig();
            AdPlacement placement = AdPlacement.INTERSTITIAL_MAINACTIVITY;
            AdUnit adUnit = adConfig.getAdUnit(placement);
            if (adUnit != null) {
                if (AdManager.isAdUnitEnabled(this, adUnit)) {
                    String adUnitId = adUnit.getUnitId();
                    MyApp.getInstance().adManager.loadInterstitialAd(adUnitId, true, placement);
                }
            }
        }
    }

    private void preloadAds() {
        loadInterstitialAds();
    }

    @Override
    public void onAdClosed(int requestCode) {
        // Only request code 1, the one showInterstitialAd uses, finishes the activity; other codes
        // are ignored.
        if (requestCode == 1) {
            finish();
        }
    }

    public void onGamesLoaded(String response, int requestCode) {
        // The refresh spinner stops on every result, including failures.
        swipeRefresh.setRefreshing(false);
        // An empty or missing body goes straight to the empty state, and refresh stays disabled if
        // this was the first load.
        if(response == null || response.equals("")) {
            loadingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }

        try {
            loadingLayout.setVisibility(View.GONE);

            GamesResponse gamesResponse = new Gson().fromJson(response, GamesResponse.class);
            // Pull-to-refresh is enabled only after a successful response, even one with no games,
            // so a failed first load cannot be retried by pulling.
            if(gamesResponse.isSuccess()) {
                this.gameItems = (ArrayList) gamesResponse.getGames();
                swipeRefresh.setEnabled(true);
                swipeRefresh.setRefreshing(false);
                // When a refresh returns no games, the previous adapter stays attached and the
                // empty layout is shown as well.
                if(this.gameItems != null && this.gameItems.size() > 0) {
                    AdapterGameZone listAdapter = new AdapterGameZone(PlayGamesActivity.this, gameItems);
                    recyclerView.setAdapter(listAdapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(PlayGamesActivity.this));
                    emptyLayout.setVisibility(View.GONE);
                }
                else
                    emptyLayout.setVisibility(View.VISIBLE);
            }
            else
                emptyLayout.setVisibility(View.VISIBLE);
        } catch (Throwable th) {
            // Malformed JSON, or any other error while parsing or binding, ends in the empty state
            // instead of crashing.
            th.printStackTrace();
            loadingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTaskComplete(String body, int requestCode) {
        onGamesLoaded(body, requestCode);
    }

    @Override
    public void onBackPressed() {
        // Does not finish directly; finishing happens in onAdClosed.
        showInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gc_activity_games_layout);
        // This marks on the shared MyApp instance that the game centre has been opened.
        MyApp.getInstance().gameCenterOpened = true;
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        loadingLayout = (LinearLayout) findViewById(R.id.layoutLoading);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        purchaseButton = (ImageView)findViewById(R.id.ivPurchase);

        swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipeRefresh);
        // Refresh stays disabled until the first fetch succeeds, so the user cannot pull while the
        // initial load is still running.
        swipeRefresh.setEnabled(false);
        setSupportActionBar(toolbar);

        loadingLayout.setVisibility(View.VISIBLE);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner started here is stopped in onGamesLoaded when the fetch returns.
                swipeRefresh.setRefreshing(true);
                fetchGames();
            }
        });

        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // REORDER_TO_FRONT brings an existing purchase screen to the front instead of
                // stacking a second one.
                startActivity(new Intent(PlayGamesActivity.this, InAppPurchaseActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            }
        });

        {
            FrameLayout bannerAdContainer = findViewById(R.id.bannerAdLayout);
            AdManager adManager = new AdManager(PlayGamesActivity.this, null);
            // The interstitials start loading during creation. The banner uses its own AdManager,
            // separate from the two shared ones.
            preloadAds();
            bannerAdContainer.post(() -> loadBannerAd(adManager, bannerAdContainer));
        }

        // emptyLayout is looked up before fetchGames, so the asynchronous callback always finds it
        // set.
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);

        fetchGames();
        Utility.customEventForFirebase(this,"Open_Game_Center_Activity");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The shared managers outlive this activity, so their listeners are cleared to stop
        // callbacks into a destroyed screen.
        if (MyApp.getInstance().adManager != null) {
            MyApp.getInstance().adManager.setListener(null);
        }
        if (MyApp.getInstance().interstitialAdManager != null) {
            MyApp.getInstance().interstitialAdManager.setListener(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The banner is paused and resumed only after loadBannerAd has delivered one.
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
