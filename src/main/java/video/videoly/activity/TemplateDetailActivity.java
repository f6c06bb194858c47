package video.videoly.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import java.util.ArrayList;

import app.preview.QuoteDetailFragment;
import app.preview.TemplateBannerFragment;
import app.preview.TemplateDetailFragment;
import app.res.ResourceIds;
import template.TemplateItem;
import video.videoly.R;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Pages vertically through MyApp.templateList, starting at the "position" extra: one
 * TemplateDetailFragment per template, a QuoteDetailFragment per quote or wallpaper and one
 * TemplateBannerFragment per ad item. It owns the
 * banner that the banner pages borrow, and answers the pages' download permission check.
 */
public class TemplateDetailActivity extends AppCompatActivity implements AdManager2.AdManagerListener {

    public AdView bannerAdView = null;
    public boolean isBannerLoading = false;

    private static final int STORAGE_REQUEST = 11;
    private boolean isBackAd = false;
    private ArrayList templates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_detail);

        templates = MyApp.getInstance().templateList;
        if (templates == null || templates.isEmpty()) {
            finish();
            return;
        }
        int position = getIntent().getIntExtra("position", 0);
        isBackAd = getIntent().getBooleanExtra("isBackAd", false);
        MyApp.getInstance().templateDetailShown = true;

        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        ViewPager2 viewPager = findViewById(ResourceIds.viewPager);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int index) {
                TemplateItem item = (TemplateItem) templates.get(index);
                if (item.isAdItem()) {
                    return TemplateBannerFragment.newInstance(item, index);
                }
                // "-3" quote and "-4" wallpaper templates have their own page.
                if (item.getType().equals("-3") || item.getType().equals("-4")) {
                    return QuoteDetailFragment.newInstance(TemplateDetailActivity.this, item, index);
                }
                return TemplateDetailFragment.newInstance(TemplateDetailActivity.this, item, index);
            }

            @Override
            public int getItemCount() {
                return templates.size();
            }
        });
        viewPager.setCurrentItem(Math.min(position, templates.size() - 1), false);
    }

    /**
     * True when the template files may be written now. Before Android 10 that needs the storage
     * permission, which is asked for here; the page's button is tapped again once it is granted.
     */
    public boolean canStartDownload() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST);
        return false;
    }

    /**
     * Requests the banner that the banner pages show; a filled banner is kept in bannerAdView and
     * handed to the page on screen.
     */
    public void loadBannerAd() {
        isBannerLoading = true;
        new AdManager2(this, null).loadAdaptiveBanner(AdPlacement.BANNER_FULLSCREEN_TEMPLATE_INAPP, adView -> {
            isBannerLoading = false;
            if (adView != null && !isFinishing()) {
                bannerAdView = new AdView(this);
                bannerAdView.addView(adView);
                if (TemplateBannerFragment.instance != null && TemplateBannerFragment.instance.isAdded()) {
                    TemplateBannerFragment.instance.loadBanner();
                }
            }
        }, true);
    }

    @Override
    public void onBackPressed() {
        // "isBackAd" asks for an interstitial on leaving; the screen closes once it is dismissed.
        if (isBackAd && MyApp.getInstance().adManager != null && MyApp.getInstance().adManager.isInterstitialReady()) {
            isBackAd = false;
            MyApp.getInstance().adManager.addListener(this);
            MyApp.getInstance().adManager.showInterstitial(this, 1, AdPlacement.INTERSTITIAL_MAINACTIVITY);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onAdClosed(int requestCode, boolean adShown) {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        super.onDestroy();
    }
}
