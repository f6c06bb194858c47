/*
 * Places the remove-watermark badge near the top-left corner of the image shown in previewImage
 * once layout has run, offset by the watermark_offset dimensions, and then makes it visible.
 */
package video.videoly.activity;

import android.view.View;
import android.view.ViewTreeObserver;

import app.res.Dimens;

import debug.DebugLog;

class WatermarkPlacementListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final TemplateLoadCallback loadCallback;

        WatermarkPlacementListener(TemplateLoadCallback callback) {
            this.loadCallback = callback;
        }

        @Override
        public void onGlobalLayout() {
            int[] bounds = PhotoEditActivity.computeImageBounds(loadCallback.activity.previewImage);
            // FOR WATERMARK
            loadCallback.activity.removewatermark.setX(bounds[0] + loadCallback.activity.getResources().getDimension(Dimens.watermark_offset_x));
            loadCallback.activity.removewatermark.setY(bounds[1] - loadCallback.activity.getResources().getDimension(Dimens.watermark_offset_y));
            DebugLog.log("top" + bounds[1]);

            loadCallback.activity.removewatermark.requestFocus();
            loadCallback.activity.removewatermark.setVisibility(View.VISIBLE);
            // Removed after the first call, so later layout passes don't move the badge again.
            loadCallback.activity.previewImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
