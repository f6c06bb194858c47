/*
 * Receives the banner result from AdManager2 for the download progress dialog. A loaded AdView
 * replaces whatever the frame holds, such as the placeholder, and becomes visible, while a null
 * result hides the frame.
 */
package app.preview;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import video.videoly.videolycommonad.videolyadservices.AdManager2;

class BannerAdCallback implements AdManager2.BannerCallback {
    final FrameLayout layout;
    final TemplateDetailFragment fragment;

    BannerAdCallback(TemplateDetailFragment target, FrameLayout frame) {
        fragment = target;
        layout = frame;
    }

    @Override
    public void onBannerLoaded(AdView adView) {
        if (adView != null) {
            layout.removeAllViews();
            layout.addView(adView);
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }
}
