/*
 * Receives TemplateRenderer results for PhotoEditActivity and applies them on its UI thread. An
 * error clears the render lock, hides the loader and shows the message. A success records the
 * image as the activity's result and displays it; for non-pro users with the watermark still on,
 * it also places the watermark badge after the next layout.
 */
package video.videoly.activity;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import engine.TemplateRenderer;

import video.videoly.inapp.SubscriptionManager;

class TemplateLoadCallback implements TemplateRenderer.RenderCallback {
        final PhotoEditActivity activity;

        TemplateLoadCallback(PhotoEditActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onError(String error) {
            activity.runOnUiThread(() -> {
                // The render has ended, so startRender accepts the next request.
                activity.isRenderProcess = false;
                activity.loadingBar.setVisibility(View.GONE);
                showToast(error);
            });
        }

        @Override
        public void onSuccess(String imagePath) {
            activity.runOnUiThread(() -> showTemplateImage(imagePath));
        }

        /**
         * hasResultImage and resultPath feed handleExit and the save flow. Clearing
         * isRenderProcess lets startRender accept the next request. The badge is placed by a
         * layout listener because the image bounds need a laid-out view.
         */
        private void showTemplateImage(String imagePath) {
            activity.hasResultImage = true;
            activity.isRenderProcess = false;
            activity.loadingBar.setVisibility(View.GONE);
            activity.resultPath =imagePath;
            activity.previewImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
            activity.previewImage.setVisibility(View.VISIBLE);
            if (!SubscriptionManager.isPro(activity) && activity.showwatermark) {
                try {
                activity.previewImage.getViewTreeObserver().addOnGlobalLayoutListener(new WatermarkPlacementListener(TemplateLoadCallback.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            }
        }

        private void showToast(String message) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
