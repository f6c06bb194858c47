/*
 * Shows one wallpaper or quote template, lets the user apply it as wallpaper or download and share
 * it, and can put the wallpaper behind a rewarded ad. onCreateView binds the views, loads the
 * sample preview through Glide and shows the locked message when the template's rewarded-lock
 * value is "1". A preview tap either shows the rewarded ad or calls onAdClosed with type 1, which
 * opens the apply-wallpaper dialog. A share tap records the button id and calls onAdClosed with
 * type 2, which downloads the quote image under a progress dialog that also carries a banner.
 * After the download finishes, the dialog's view button calls shareQuoteImage, which uses the
 * recorded id; clickEnabled, progressDialog, downloader and selectedShareId carry state between
 * these steps.
 */
package app.preview;

import video.videoly.videolycommonad.videolyadservices.PreCacheAdsStatic;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.res.StyleIds;

import video.videoly.downloder.Utils;
import template.TemplateItem;

import logging.AppLog;

import com.dalravik.library.download.DownloadListener;
import com.dalravik.library.download.DownloadUtil;
import com.dalravik.library.download.InputParameter;

import video.videoly.activity.MainActivity;
import video.videoly.activity.ActivityPremiumOffer;
import video.videoly.inapp.SubscriptionManager;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolyadservices.AdAvailability;
import video.videoly.videolycommonad.videolyadservices.AdManager;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.RevenueTracker;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdPrefs;
import video.videoly.videolycommonad.videolyadservices.MainThreadRunner;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Acts as the click listener for all five share buttons and as the AdManager2 listener whose
 * onAdClosed drives both download paths.
 */
public class QuoteDetailFragment  extends Fragment implements AdManager2.AdManagerListener, View.OnClickListener {
    TemplateItem template;
    FirebaseAnalytics analytics;
    public FrameLayout previewContainer;
    ProgressBar previewProgress;
    /**
     * The five share targets all route to onClick, which tells them apart only by view id.
     */
    ImageView commonShareButton, whatsappButton, facebookButton, instagramButton, snapchatButton;
    ImageView previewImage;
    LinearLayout quotesLayout;
    LinearLayout wallpaperLayout;
    LinearLayout contentLayout;
    ImageView messageIcon;
    TextView messageText;
    /**
     * Holds the most recently created instance until that instance is destroyed, overwritten on
     * every newInstance call.
     */
    public static QuoteDetailFragment current;
    String pendingPath = "";
    /**
     * Replaced by each loadBannerAd call, so only the banner manager of the latest progress dialog
     * is referenced.
     */
    private AdManager2 bannerAd;
    int position;
    Random random = new Random();

    /**
     * The template is also kept in the arguments Bundle, so an instance that the system rebuilds
     * restores it, and its activity, in onCreate.
     */
    public static QuoteDetailFragment newInstance(AppCompatActivity activity, TemplateItem item, int position) {
        QuoteDetailFragment f = new QuoteDetailFragment();
        current = f;
        f.template = item;
        // activity and position are not stored in the Bundle. After the system rebuilds the
        // fragment, onCreate takes activity from the host, while position keeps its default of 0.
        f.activity = activity;
        f.position = position;
        Bundle args = new Bundle();
        args.putSerializable("template", item);
        f.setArguments(args);
        return f;
    }

    /**
     * One tap guard is shared by the preview and the share buttons. A tap clears it, and a delayed
     * task sets it back after 2000 ms, so a tap on any of them blocks all of them for two seconds.
     */
    boolean clickEnabled = true;

    private void resetClickGuard() {
        clickEnabled = true;
    }

    /**
     * These values are the type codes onAdClosed switches on: 1 is a wallpaper and 2 is a
     * quote.
     */
    final int wallpaperType = 1, quoteType = 2;
    /**
     * Overwritten by every downloadFile call. The progress dialog's view button reads it to choose
     * between the wallpaper chooser and sharing; the quote path sets it to false.
     */
    boolean openOnDownload = true;

    AppCompatActivity activity;
    FrameLayout adFrame;
    /**
     * Points at the most recent progress dialog. The download callbacks check that it is non-null
     * and showing before touching its views.
     */
    Dialog progressDialog = null;
    ProgressBar downloadProgress = null;

    /**
     * Sends id as resURL + "/" + id, and name cut to at most 35 characters. For example, a
     * 40-character name logs its first 35 characters, and a 35-character name is kept whole. Any
     * exception, such as analytics still being null before onCreateView, is printed and swallowed.
     */
    private void logTemplateEvent(String eventName) {
        try {

            if (template != null) {
                Bundle bundle = new Bundle();
                bundle.putString("id",
                        template.getResURL() + "/" + template.getId());
                bundle.putString("name",
                        (template.getName().length() < 36 ? template.getName() : template
                                .getName().substring(0, 35)));

                analytics.logEvent(eventName, bundle);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Logs the share target under the quotes_share_to key. Any failure is printed and ignored.
     */
    private void logQuoteShareEvent(String eventName, String param) {
        try {
                Bundle bundle = new Bundle();
                bundle.putString("quotes_share_to", param);
                analytics.logEvent(eventName, bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void loadPreview() {
        try {
            // Visibility is reset before the null check, so a missing template still leaves the
            // container shown with both option layouts hidden.
            previewContainer.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            quotesLayout.setVisibility(View.GONE);
            wallpaperLayout.setVisibility(View.GONE);
            if (template == null) return;
            String path = "";
            // Type "-4" builds the wallpaper sample URL and shows wallpaperLayout, and "-3" builds
            // the quotes sample URL and shows quotesLayout. Any other type leaves path empty, and
            // Glide is still asked to load it.
            if (template.getType().equals("-4")) {
                previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                wallpaperLayout.setVisibility(View.VISIBLE);
                path = MyApp.getInstance().imageBaseUrl + "1_APP_ASSETS/wallpaper" + File.separator + this.template.getResURL() + File.separator + "sample.jpg";

            } else if (template.getType().equals("-3")) {
                previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                quotesLayout.setVisibility(View.VISIBLE);
                path = MyApp.getInstance().imageBaseUrl + "1_APP_ASSETS/quotes" + File.separator + this.template.getResURL() + File.separator + "sample.jpg";
            }


            // The spinner is hidden in both listener callbacks. Returning false lets Glide still
            // deliver the bitmap or the error to previewImage.
            previewProgress.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .asBitmap()
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            previewProgress.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            previewProgress.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(previewImage);

            // Only wallpaperLayout gets a tap handler; quote templates are acted on through the
            // share buttons instead.
            wallpaperLayout.setOnClickListener(view -> onPreviewClick(view));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True while the template still needs a rewarded ad. It is set when the rewarded-lock value is
     * "1", and hideLockedMessage clears it after a reward or after a request that reports true.
     */
    boolean unlocked = false;

    /**
     * Called in onCreateView before the lock check, so every view starts with the unlocked text,
     * and only locked templates switch to the locked look.
     */
    private void hideLockedMessage() {
        unlocked = false;
        messageIcon.setVisibility(View.GONE);
        messageText.setText(StringIds.message_unlocked);
    }

    private void showLockedMessage() {
        messageIcon.setVisibility(View.VISIBLE);
        messageText.setText(StringIds.message_locked);
    }

    /**
     * A locked template goes to the rewarded ad first. Unlocking only clears the flag, so a later
     * tap is what starts the download.
     */
    private void onPreviewClick(View view) {

        if (!clickEnabled) return;

        // LOCK CLICKS ON CLICK
        clickEnabled = false;

        // new Handler() binds to the looper of the current thread, which is the main thread for
        // click callbacks. The guard reopens after two seconds whatever the outcome.
        new Handler().postDelayed(this::resetClickGuard, 2000);

        if (unlocked) {
            showRewardedAd();
        } else {
            startWallpaperDownload();
        }
    }

    /**
     * Has the same effect as resetClickGuard and is scheduled from the share-button path.
     */
    private void resetClickGuardAfterShare() {
        clickEnabled = true;
    }
    @Override
    public void onAttach(@NonNull Context context) {
        // Kept so that loadBannerAd can get a LayoutInflater from it.
        appContext = context;
        super.onAttach(context);
    }

    Context appContext;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(LayoutIds.fragment_quote_detail, container, false);
        // The thread policy set here applies to the whole calling thread from this point on, not
        // only to this fragment.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .permitAll().build());
        analytics = FirebaseAnalytics.getInstance(getActivity());

        previewContainer = rootView.findViewById(ResourceIds.preview_container);
        adFrame = rootView.findViewById(ResourceIds.ad_frame);
        previewImage = rootView.findViewById(ResourceIds.preview_image);
        quotesLayout = rootView.findViewById(ResourceIds.quotes_layout);
        wallpaperLayout = rootView.findViewById(ResourceIds.wallpaper_layout);
        messageIcon = rootView.findViewById(ResourceIds.message_icon);
        messageText = rootView.findViewById(ResourceIds.message_text);
        hideLockedMessage();
        contentLayout = rootView.findViewById(ResourceIds.content_layout);
        previewProgress = rootView.findViewById(ResourceIds.preview_progress);
        whatsappButton = rootView.findViewById(ResourceIds.whatsapp);
        facebookButton = rootView.findViewById(ResourceIds.facebook);
        instagramButton = rootView.findViewById(ResourceIds.instagram);
        snapchatButton = rootView.findViewById(ResourceIds.snapchat);
        commonShareButton = rootView.findViewById(ResourceIds.common_share);
        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        snapchatButton.setOnClickListener(this);
        commonShareButton.setOnClickListener(this);
        // Runs only after every view it touches has been bound above.
        loadPreview();

        try {
            if (template != null) {
                // A null rewarded-lock value raises an exception here, which is rethrown wrapped
                // in a RuntimeException, so view creation fails instead of carrying on.
                if (template.getRewardedLock().equals("1")) {
                    // Show locked state
                    unlocked = true;
                    showLockedMessage();
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return rootView;
    }

    /**
     * Increments the shared AdManager2 click counter and goes straight to the wallpaper branch of
     * onAdClosed, as if an ad had just closed.
     */
    public void startWallpaperDownload() {
        AppLog.log("templatename: " + template.getName());
        AdManager2.clickCount++;
        onAdClosed(1,false);
    }

    @Override
    public void onAdClosed(int type, boolean openOnDownload) {
        // A caller on another thread is re-posted to the main thread through retryDownload, which
        // calls back into this method, so the branches below always run on the main thread.
        if (!MainThreadRunner.isMainThread()) {
            MainThreadRunner.runOnMain(()-> retryDownload(type, openOnDownload));
            return;
        }
        // Type 1 opens the apply-wallpaper dialog, and type 2 shows the progress dialog and
        // downloads the quote image. Any other type does nothing.
        switch (type) {
            case wallpaperType:
                // Without a network, each branch shows only a toast and returns before logging or
                // downloading anything.
                if (!Utility.isNetworkAvailable(activity)) {
                    Toast.makeText(activity, "No internet connectivity", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    logTemplateEvent("wallpaper_download");
                    String downloadUrl = "";
                    // For example, base URL + "1_APP_ASSETS/wallpaper/" + resURL +
                    // "/wallpaper.jpg" points at the full image, while the preview loaded
                    // sample.jpg from the same folder.
                    downloadUrl = MyApp.getInstance().imageBaseUrl + "1_APP_ASSETS/wallpaper" + File.separator + this.template.getResURL() + File.separator +"wallpaper.jpg";

                    showWallpaperDialog(downloadUrl);
                }
                break;
            case quoteType:
                if (!Utility.isNetworkAvailable(activity)) {
                    Toast.makeText(activity, "No internet connectivity", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    logTemplateEvent("quotes_download");
                    // The dialog is created before the download starts, so the download callbacks'
                    // null-and-showing checks find it.
                    showProgressDialog("Quotes Downloading");
                    String downloadPath = "";
                    downloadPath = "1_APP_ASSETS/quotes" + File.separator + this.template.getResURL() + File.separator + "sample.jpg";
                    // The base URL and the relative path are passed separately, and downloadFile
                    // validates their concatenation. Passing false makes the view button share the
                    // image instead of opening the wallpaper chooser.
                    downloadFile(MyApp.getInstance().imageBaseUrl, downloadPath, Utils.createQuotesImageFile("quotes").getAbsolutePath(), false);
                }
                break;
        }
    }
    private void retryDownload(int type, boolean openOnDownload) {
        onAdClosed(type, openOnDownload);
    }

    private void retryProgressDialog(String msg) {
        showProgressDialog(msg);
    }

    /**
     * Set to true when a download starts, and back to false only in the finish and failure
     * callbacks.
     */
    boolean downloading = false;

    /**
     * Builds a fresh dialog on each call that neither Back nor an outside touch can close, and
     * stores it in progressDialog, overwriting any earlier reference.
     */
    private void showProgressDialog(String msg) {

        if (!MainThreadRunner.isMainThread()) {
            MainThreadRunner.runOnMain(
                    ()-> retryProgressDialog(msg));
            return;
        }

        progressDialog = new Dialog(getActivity(), StyleIds.dialog_theme);
        progressDialog.setContentView(LayoutIds.dialog_download_progress);

        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView dialogTitleText = progressDialog.findViewById(ResourceIds.dialog_title);
        TextView viewButton = progressDialog.findViewById(ResourceIds.view_button);

        dialogTitleText.setText(msg);
        downloadProgress = progressDialog.findViewById(ResourceIds.download_progress);
        // Reset so that the bar starts at 0 for each new download.
        downloadProgress.setProgress(0);

        final FrameLayout bannerFrame = progressDialog.findViewById(ResourceIds.banner_frame);
        bannerFrame.setVisibility(View.VISIBLE);
        bannerFrame.removeAllViews();
        ImageView cancel = progressDialog.findViewById(ResourceIds.cancel_button);
        cancel.setVisibility(View.VISIBLE);
        // The view button stays dim and disabled until onFinish enables it.
        viewButton.setAlpha(0.3f);
        viewButton.setEnabled(false);
        // IMPORTANT: delay load
        bannerFrame.post(() -> loadBannerAd(bannerFrame));

        // Dismisses the dialog first, which also runs onDialogDismissed. Utils.changeExtension is
        // then applied to the quotes file before openOnDownload picks the action.
        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                File cacheQuotesFolder = Utils.createQuotesImageFile("quotes");
                Utils.changeExtension(new File(cacheQuotesFolder.getAbsolutePath()));
                if (openOnDownload) {
                    setWallpaperViaChooser();
                } else {
                    shareQuoteImage();
                }
            }
        });

        // Dismissing runs the dismiss listener, which cancels the download in progress, so Cancel
        // needs no cancel call of its own.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        // The listener receives the banner frame as well, so the banner is cleared on every kind
        // of dismissal.
        progressDialog.setOnDismissListener(dialog -> onDialogDismissed(bannerFrame, dialog));

        progressDialog.show();
    }
    /**
     * Shows a placeholder layout until BannerLoadCallback replaces it with the ad or hides the
     * frame. A new AdManager2 is created on each call and kept in bannerAd.
     */
    private void loadBannerAd(FrameLayout container) {

        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
        }
        LayoutInflater inflater =
                (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View shimmer = inflater.inflate(LayoutIds.banner_placeholder, container, false);
        container.addView(shimmer);

        bannerAd = new AdManager2(getActivity(), this);
        bannerAd.loadBanner(AdPlacement.BANNER_TEMPLATE_DOWNLOAD, new BannerLoadCallback(QuoteDetailFragment.this, container), true);

    }


    /**
     * Runs on every dismissal, whether from Cancel, the view button or a failed download. The
     * local copy makes the null check and the cancel use the same reference. Before any download,
     * downloader is null and only the banner is cleared.
     */
    private void onDialogDismissed(FrameLayout bannerFrame, DialogInterface dialog) {
        // Cleanup banner cleanly
        bannerFrame.removeAllViews();
        DownloadUtil currentDownloader = downloader;
        if (currentDownloader != null) {
            currentDownloader.call.cancel();
        }
    }

    /**
     * Validates base + path with URLUtil.isValidUrl. An invalid URL only shows a toast, and the
     * progress dialog opened by the caller stays on screen.
     */
    void downloadFile(String url, String path, final String toLocation, boolean openOnDownload) {

        this.openOnDownload = openOnDownload;
        boolean valid = URLUtil.isValidUrl(url + path);
        if (valid == true) {
            downloading = true;
            // Kept in downloader so that onDialogDismissed can cancel its call.
            downloader = DownloadUtil.getInstance();

            InputParameter request = new InputParameter.Builder(url, path, toLocation).setCallbackOnUiThread(true).build();
            downloader.downloadFile(request, new DownloadListener() {
                @Override
                public void onFinish(File response) {
                    QuoteDetailFragment.this.downloading = false;

                    if (progressDialog != null && progressDialog.isShowing()) {
                        TextView dialogTitleText = progressDialog.findViewById(ResourceIds.dialog_title);
                        dialogTitleText.setText(StringIds.download_completed);

                        progressDialog.findViewById(ResourceIds.view_button).setEnabled(true);
                        progressDialog.findViewById(ResourceIds.view_button).setAlpha(1);
                    }
                }

                @Override
                public void onProgress(int progress, long downloadedBytes, long totalBytes) {
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            if (downloadProgress != null) {
                                downloadProgress.setProgress(progress);
                            }
                            TextView downloadProgressValue = progressDialog.findViewById(ResourceIds.progress_value);
                            downloadProgressValue.setText(progress + "%");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(String errorMessage) {
                    QuoteDetailFragment.this.downloading = false;
                    Toast.makeText(activity, "Download Fail", Toast.LENGTH_SHORT).show();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } else {
            Toast.makeText(activity, "Error on Image path", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * These hold the latest apply-wallpaper dialog. The Glide callbacks dismiss this field, so
     * they act on whichever dialog was created last.
     */
    AlertDialog dialog;
    AlertDialog.Builder dialogBuilder;

    /**
     * Shows a dialog with radio options at the bottom of the screen. Apply loads the image through
     * Glide, with spaces turned into %20, and sets it as wallpaper. The choice is matched by the
     * checked button's visible text: "Home Screen" uses FLAG_SYSTEM, "Lock Screen" uses FLAG_LOCK,
     * and any other text calls setBitmap without flags.
     */
    public void showWallpaperDialog(String imgUrl) {
        dialogBuilder = new AlertDialog.Builder(getContext());
        View dialogView = getLayoutInflater().inflate(LayoutIds.dialog_set_wallpaper, null);
        // Set up the radio group
        RadioGroup radioGroup = dialogView.findViewById(ResourceIds.wallpaper_option_group);
        RadioButton homeScreen = dialogView.findViewById(ResourceIds.home_screen);
        homeScreen.isChecked();

        dialogBuilder.setView(dialogView);

        dialog = dialogBuilder.create();
        dialog.getWindow().getAttributes().windowAnimations = StyleIds.dialog_animation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        // BOTTOM gravity with zero offsets, together with the MATCH_PARENT width below, pins the
        // dialog full-width to the bottom edge.
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.x = 0;   //x position
        wmlp.y = 0;
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        AppLog.log("wallpaper_set "+imgUrl);
        // set_wallpaper is logged when the dialog opens, before the user applies anything.
        logTemplateEvent("set_wallpaper");
        dialogView.findViewById(ResourceIds.apply_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Find the radio button by the id
                RadioButton selectedRadioButton = (RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());

                // The toast only announces the start; the image is fetched asynchronously into the
                // CustomTarget below.
                Toast.makeText(getActivity(), "Wallpaper Applying...", Toast.LENGTH_SHORT).show();
                Glide.with(getActivity())
                        .load(imgUrl.replace(" ", "%20"))
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // The mutable ARGB_8888 copy is the bitmap that every branch hands
                                // to WallpaperManager.
                                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                                // Because the label text is compared after trimming, renaming an
                                // option in the layout changes which branch runs.
                                if (selectedRadioButton.getText().toString().trim().equals("Home Screen")) {
                                    try {
                                        dialog.dismiss();
                                        // The dialog is dismissed before setBitmap runs. The null
                                        // crop hint uses the whole bitmap, and true allows the
                                        // wallpaper to be backed up.
                                        WallpaperManager.getInstance(getContext()).setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                                        // The success toast waits two seconds and is skipped if
                                        // the activity is gone by then.
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (getActivity() != null && !getActivity().isDestroyed()) {
                                                    Toast.makeText(getContext(), "Wallpaper applied...", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }, 2000);

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        Toast.makeText(getContext(), "Wallpaper not set.", Toast.LENGTH_SHORT).show();
                                    }
                                } else if (selectedRadioButton.getText().toString().trim().equals("Lock Screen")) {
                                    try {
                                        dialog.dismiss();
                                        WallpaperManager.getInstance(getContext()).setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (getActivity() != null && !getActivity().isDestroyed()) {
                                                    Toast.makeText(getContext(), "Wallpaper applied...", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }, 2000);

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        Toast.makeText(getContext(), "Wallpaper not set.", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    try {
                                        dialog.dismiss();
                                        AppLog.log("bitmap is null : " + (bitmap == null));

                                        // The single-argument setBitmap is used for any label
                                        // other than the two matched above.
                                        WallpaperManager.getInstance(getContext()).setBitmap(bitmap);
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (getActivity() != null && !getActivity().isDestroyed()) {
                                                    Toast.makeText(getContext(), "Wallpaper applied...", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }, 2000);

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        Toast.makeText(getContext(), "Wallpaper not set.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // A failed image load closes the dialog, and shows a toast only
                                // while the activity still exists.
                                super.onLoadFailed(errorDrawable);
                                dialog.dismiss();
                                if (getActivity() != null && !getActivity().isDestroyed()) {
                                    Toast.makeText(getContext(), "Wallpaper not set.", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }
        });
    }

    /**
     * Null until the first downloadFile call. After that it keeps the last instance, even once its
     * download has ended.
     */
    DownloadUtil downloader;

    /**
     * Offers wallpaper.jpg from the wallpaper storage folder to any app that handles
     * ACTION_ATTACH_DATA, through a FileProvider content URI with read permission granted. Nothing
     * happens if that file does not exist.
     */
    private void setWallpaperViaChooser() {
        try {
            File cacheWallpaperFolder = Utils.createStorageDir("wallpaper");
            String cacheWallpaperFile = cacheWallpaperFolder.getAbsolutePath() + "/wallpaper.jpg";
            File file = new File(cacheWallpaperFile);
            if (file.exists()) {
                Uri photoURI = FileProvider.getUriForFile(activity
                        , "com.opex.makemyvideostatus.fileprovider"
                        , new File(cacheWallpaperFile));
                if (photoURI != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setDataAndType(Uri.fromFile(new File(cacheWallpaperFile)), "image/*");
                    String type = activity.getContentResolver().getType(photoURI);
                    intent.setDataAndType(photoURI, type);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("mimeType", "image/*");
                    startActivity(Intent.createChooser(intent, "Set Wallpaper"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares sample.jpg from the quotes storage folder to the target picked by selectedShareId,
     * logging the target first. Each button id maps to its own code for
     * Utils.shareImageWithProvider, and an unknown id or a missing file does nothing.
     */
    private void shareQuoteImage() {
        try {
            File cacheQuotesFolder = Utils.createStorageDir("quotes");
            String cacheQuotesFile = cacheQuotesFolder.getAbsolutePath() + "/sample.jpg";

            File file = new File(cacheQuotesFile);
                if (file.exists()) {
                    if (selectedShareId == ResourceIds.whatsapp) {
                        logQuoteShareEvent("quotes_image_share","whatsapp");
                        Utils.shareImageWithProvider(activity, 1, file.getAbsolutePath(), "");
                    } else if (selectedShareId == ResourceIds.facebook) {
                        logQuoteShareEvent("quotes_image_share","facebook");
                        Utils.shareImageWithProvider(activity, 3, file.getAbsolutePath(), "");
                    } else if (selectedShareId == ResourceIds.instagram) {
                        logQuoteShareEvent("quotes_image_share","instagram");
                        Utils.shareImageWithProvider(activity, 2, file.getAbsolutePath(), "");
                    } else if (selectedShareId == ResourceIds.snapchat) {
                        logQuoteShareEvent("quotes_image_share","snapchat");
                        Utils.shareImageWithProvider(activity, 4, file.getAbsolutePath(), "");
                    } else if (selectedShareId == ResourceIds.common_share) {
                        logQuoteShareEvent("quotes_image_share","commanintent");
                        Utils.shareImageWithProvider(activity, 6, file.getAbsolutePath(), "");
                    }

                }
        } catch (Exception e) {
            // Any exception while sharing finishes every activity in the task and starts
            // MainActivity again.
            getActivity().finishAffinity();
            startActivity(new Intent(getActivity(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (template == null && getArguments() != null) {
            template = (TemplateItem) getArguments().getSerializable("template");
        }
        if (activity == null && getActivity() instanceof AppCompatActivity) {
            activity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * current is cleared only when it still points here, so destroying an older instance leaves a
     * newer one in place.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (current == this) {
            current = null;
        }
    }


    /**
     * Set on each share tap and read by shareQuoteImage only after the download finishes. A newer
     * tap before then changes which target is used.
     */
    int selectedShareId;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClick(View v) {

        if (!clickEnabled) return;

        // LOCK CLICKS ON CLICK
        clickEnabled = false;

        new Handler().postDelayed(this::resetClickGuardAfterShare, 2000);

        selectedShareId = v.getId();
        AdManager2.clickCount++;
        onAdClosed(quoteType, false);

    }


    /**
     * Acts only when ads are available and the revenue flag is on; otherwise the tap does nothing
     * beyond using up the click guard. With no cached rewarded ad, or on any exception, it
     * requests one through loadRewardedAd instead of showing.
     */
    private void showRewardedAd() {

        try {

            // Cleared before each show, so only a reward earned during this ad unlocks the
            // template.
            rewardEarned = false;

            AdPrefs adPrefs = AdPrefs.getInstance(getActivity());
            if (AdAvailability.isAvailable(getActivity()) && adPrefs.isRevenueAd()) {

                if (PreCacheAdsStatic.isRewardedAdsObjectNull(getActivity())) {
                    loadRewardedAd();

                } else {

                    RewardedAd localAd = PreCacheAdsStatic.videoly_rewardedManage.getRewardedAdId();
                    if (localAd != null) {
                        // 🔥 paid event
                        localAd.setOnPaidEventListener(value -> RevenueTracker.logPaidEvent(
                                getActivity(),
                                value,
                                localAd.getResponseInfo(),
                                "Rewarded",
                                localAd.getAdUnitId()
                        ));
                        localAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            // 🔥 full-screen dismissed
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Both callbacks hop to the main thread before touching the views
                                // and the shared flags.
                                MainThreadRunner.runOnMain(this::onDismissedAction);
                            }

                            // 🔥 SHOW FAILED EVENT
                            @Override
                            public void onAdFailedToShowFullScreenContent(
                                    AdError error) {

                                Log.i("ad", "onAdFailedToShowFullScreenContent");
                                MainThreadRunner.runOnMain(this::onFailedAction);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.i("ad", "onAdShowedFullScreenContent");
                                Utility.customEventForFirebase(
                                        getActivity(),
                                        "z_ad_show_REWARDED_UNLOCK"
                                );
                            }

                            // Clears the app-wide showing flag and asks for the next rewarded ad.
                            // It unlocks the template only if the reward callback fired before the
                            // dismissal.
                            private void onDismissedAction() {
                                Log.i("ad", "onAdDismissedFullScreenContent");
                                MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
                                PreCacheAdsStatic.videoly_rewardedManage.requestToReloadRewardedAds();

                                if (rewardEarned) {
                                    hideLockedMessage();
                                }

                                AdManager2.notifyAdDismissed();
                            }

                            // When showing fails, it requests a fresh ad through loadRewardedAd,
                            // whose result callback can still unlock the template.
                            private void onFailedAction() {
                                MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
                                PreCacheAdsStatic.videoly_rewardedManage.requestToReloadRewardedAds();
                                loadRewardedAd();
                            }
                        });

                        // The reward callback only sets rewardEarned; unlocking waits until the ad
                        // is dismissed.
                        localAd.show(
                                getActivity(),
                                QuoteDetailFragment.this::onUserEarnedReward
                        );

                        // Set after show() is called, and cleared again by the dismissed or failed
                        // handlers.
                        MyApp.getInstance().isInterstitalOrRewardadedShowing = true;

                    } else {
                        loadRewardedAd();
                    }
                }
            }
        } catch (Exception e) {
            loadRewardedAd();
            e.printStackTrace();
        }
    }

    /**
     * The outcome arrives in onRewardAdResult.
     */
    private void loadRewardedAd() {
        AdManager.requestRewardedAd(getActivity(), (Boolean success) -> onRewardAdResult(success));
    }

    boolean rewardEarned = false;

    private void onUserEarnedReward(RewardItem rewardItem) {
        try {
            rewardEarned = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A result of true unlocks the template directly, without an ad being shown here. A false
     * result sends users who are not Pro to the premium offer screen with a toast, and Pro users
     * see nothing.
     */
    private void onRewardAdResult(Boolean success) {
        if (success) {
            hideLockedMessage();
            AdManager2.notifyAdDismissed();
        } else {
            if (!SubscriptionManager.isPro(getContext())) {
                startActivity(new Intent(getContext(), ActivityPremiumOffer.class));
                Toast.makeText(getContext(), "Video Ad is not available", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
