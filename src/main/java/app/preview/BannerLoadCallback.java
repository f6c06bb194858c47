/*
 * Puts a loaded banner AdView into the given frame and shows the frame, or hides the frame when
 * the ad is null.
 */
package app.preview;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import video.videoly.videolycommonad.videolyadservices.AdManager2;

class BannerLoadCallback implements AdManager2.BannerCallback {
    final QuoteDetailFragment fragment;
    final FrameLayout layout;

    BannerLoadCallback(QuoteDetailFragment fragment, FrameLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onBannerLoaded(AdView view) {
        if (view != null) {
            // Removing children first drops the placeholder view that loadBannerAd put in the
            // frame.
            layout.removeAllViews();
            layout.addView(view);
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }
}
