/*
 * Shows one remote sample image for a wallpaper or quote item as a single page, and lets the user
 * apply the wallpaper or share the quote image. newInstance stores the item and its position;
 * onCreate restores the item from the argument bundle, and onCreateView binds the views, loads the
 * sample image through initData and decides from the position whether the page is locked behind a
 * rewarded ad. The wallpaper button either runs the rewarded-ad unlock or reaches onClose(1), and
 * the share buttons reach onClose(2), which downloads the image and hands it to the share helper.
 * Taps pass through the shared isFirstPress guard, and the chosen share button is kept in
 * sharePlatefomId until the download finishes.
 */
package video.videoly.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.dalravik.library.download.DownloadListener;
import com.dalravik.library.download.DownloadUtil;
import com.dalravik.library.download.InputParameter;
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
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lib.json.JSONAppSetting;
import com.lib.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import org.json.JSONException;

import video.videoly.R;
import video.videoly.activity.MainActivity;
import video.videoly.activity.TemplateDetailActivity;
import video.videoly.downloder.ModelVideoItems;
import video.videoly.downloder.Utils;
import video.videoly.utils.SetAsWallpaperAsync;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolyadservices.PreCacheAdsStatic;
import video.videoly.videolycommonad.videolyadservices.Videoly_LASPrefbs;
import video.videoly.videolycommonad.videolyadservices.Videoly_RevenueAd;
import video.videoly.videolycommonad.videolyadservices.Videoly_RevenueSetting;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Serves as its own interstitial-close listener and click listener; onClose is also called
 * directly from this class with request code 1 (wallpaper) or 2 (quote share), so both paths end
 * in the same switch.
 */
public class TemplateExtraItemFragment extends Fragment implements Videoly_RevenueAd.OnInterstitialCloseListener, View.OnClickListener {
    /**
     * Holds the last instance built by newInstance until that instance is destroyed; every call
     * overwrites it.
     */
    public static TemplateExtraItemFragment fragment;
    //...Fragment view object
    public FrameLayout fl_template;
    /**
     * Set by newInstance, or in onCreate from the host when the page is rebuilt; the network
     * checks, toasts and share calls use it.
     */
    AppCompatActivity activity;
    /**
     * Captured in onAttach before the superclass call.
     */
    Context context;
    /**
     * The item shown on this page; getType picks the wallpaper or quote layout and getResURL names
     * its remote asset folder.
     */
    ModelVideoItems arraylistdetail;
    /**
     * Zero-based position from newInstance; onCreateView uses it only to decide whether the page
     * is locked.
     */
    int pos;

    FrameLayout card_view;
    ImageView img_sample_image;

    TextView txt_setwallpaper;
    ImageView img_template_lock;
    LinearLayout ll_wallpaper;
    LinearLayout ll_share_it, ll_bottom_bar;

    FirebaseAnalytics mFirebaseAnalytics;

    String RESNAME = "";
    Random random = new Random();

    /**
     * The item is also kept in the argument bundle, so an instance that the system rebuilds
     * restores it, and its host activity, in onCreate. pos lives only on this instance, so a
     * rebuilt page has pos 0.
     */
    public static TemplateExtraItemFragment newInstance(AppCompatActivity activity, ModelVideoItems arraylistdetail, int pos) {
        // Replaces any earlier value of the static field, so it always points at the newest page
        // built here.
        fragment = new TemplateExtraItemFragment();
        fragment.arraylistdetail = arraylistdetail;
        fragment.activity = activity;
        fragment.pos = pos;
        Bundle args = new Bundle();
        args.putSerializable("model", arraylistdetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        this.context = context;
        super.onAttach(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only fills the item when newInstance did not set it, which is the case for an instance
        // the system rebuilt from its arguments.
        if (arraylistdetail == null && getArguments() != null) {
            arraylistdetail = (ModelVideoItems) getArguments().getSerializable("model");
        }
        // A rebuilt instance has no activity field, so it falls back to the host, but only when
        // the host is an AppCompatActivity.
        if (activity == null && getActivity() instanceof AppCompatActivity) {
            activity = (AppCompatActivity) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.item_template_extra_item, container, false);
        // Lifts every StrictMode thread check on the thread running onCreateView, the main thread,
        // until another policy is set there.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        fl_template = v.findViewById(R.id.fl_template);
        card_view = v.findViewById(R.id.card_view);
        img_sample_image = v.findViewById(R.id.img_sample_image);
        ll_share_it = v.findViewById(R.id.ll_share_it);
        ll_wallpaper = v.findViewById(R.id.ll_wallpaper);
        img_template_lock = v.findViewById(R.id.img_template_lock);
        txt_setwallpaper = v.findViewById(R.id.txt_setwallpaper);

        // Resets isTemplateLock to false before the position check, so a view rebuilt on the same
        // instance starts unlocked and is locked again only if the check below says so.
        initSetWallpaperButton();

        ll_bottom_bar = v.findViewById(R.id.ll_bottom_bar);
        prgressBar = v.findViewById(R.id.prgressBar);
        id_share_whatsapp = v.findViewById(R.id.id_share_whatsapp);
        id_share_facebook = v.findViewById(R.id.id_share_facebook);
        id_share_insta = v.findViewById(R.id.id_share_insta);
        id_share_snap = v.findViewById(R.id.id_share_snap);
        id_share_more = v.findViewById(R.id.id_share_more);

        // All five share buttons go to onClick, which tells them apart by view id later, when the
        // download has finished.
        id_share_whatsapp.setOnClickListener(TemplateExtraItemFragment.this);
        id_share_facebook.setOnClickListener(TemplateExtraItemFragment.this);
        id_share_insta.setOnClickListener(TemplateExtraItemFragment.this);
        id_share_snap.setOnClickListener(TemplateExtraItemFragment.this);
        id_share_more.setOnClickListener(TemplateExtraItemFragment.this);
        // Runs before the lock check; it sets visibility and the click handler but never the
        // button text, so the lock text set below is kept.
        initData();

        try {
            // every mod-th item is locked behind a rewarded ad
            int mod = JSONAppSetting.getInstance(getContext()).WallpaperRewardedLockThreshold();
            // With a threshold of 3, positions 0, 3, 6 and so on are locked, while 1, 2, 4 and 5
            // are not; position 0 is locked for any threshold, including a rebuilt page whose pos
            // is 0.
            if (pos % mod == 0) {
                isTemplateLock = true;
                initUnLockButtonButton();
            }
        } catch (JSONException e) {
            // A settings parse failure is rethrown unchecked and leaves onCreateView without
            // returning a view.
            throw new RuntimeException(e);
        }


        return v;


    }

    /**
     * Puts the page in its unlocked state; also called after a reward is earned, so the next
     * wallpaper tap downloads instead of showing an ad.
     */
    private void initSetWallpaperButton() {
        isTemplateLock = false;
        img_template_lock.setVisibility(View.GONE);
        txt_setwallpaper.setText("SET AS WALLPAPER");
    }

    /**
     * Changes only the icon and the text; isTemplateLock is set by the caller.
     */
    private void initUnLockButtonButton() {
        img_template_lock.setVisibility(View.VISIBLE);
        txt_setwallpaper.setText("UNLOCK NOW(AD)");
    }


    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static field only when it still points at this page, so a newer page created
        // afterwards is not dropped.
        if (fragment == this) {
            fragment = null;
        }
    }


    /**
     * Sets the page to a known state first: the template and bottom bar are shown, both action
     * rows are hidden, and only the item type brings one row back.
     */
    private void initData() {
        try {
            fl_template.setVisibility(View.VISIBLE);
            ll_bottom_bar.setVisibility(View.VISIBLE);
            ll_share_it.setVisibility(View.GONE);
            ll_wallpaper.setVisibility(View.GONE);

            // With no item the page keeps the hidden action rows and never starts an image load.
            if (arraylistdetail == null)
                return;

            String Glidetemplateurl = "";
            // Type "-4" shows the wallpaper row and loads wallpaper/<resURL>/sample.jpg; type "-3"
            // shows the share row and loads quotes/<resURL>/sample.jpg; any other type leaves the
            // URL empty and both rows hidden.
            if (arraylistdetail.getType().equals("-4")) {
                img_sample_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ll_wallpaper.setVisibility(View.VISIBLE);
                Glidetemplateurl = MyApp.getInstance().ImageBaseURL + "1_APP_ASSETS/wallpaper" + File.separator + arraylistdetail.getResURL() + File.separator + "sample.jpg";

            } else if (arraylistdetail.getType().equals("-3")) {
                img_sample_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ll_share_it.setVisibility(View.VISIBLE);
                Glidetemplateurl = MyApp.getInstance().ImageBaseURL + "1_APP_ASSETS/quotes" + File.separator + arraylistdetail.getResURL() + File.separator + "sample.jpg";

            }

            // The spinner is shown before the request, and the two listener callbacks below hide
            // it on success and on failure.
            prgressBar.setVisibility(View.VISIBLE);

            // Loads a bitmap with both the source and the decoded result kept in Glide's disk
            // cache.
            Glide.with(getContext()).asBitmap().
                    load(Glidetemplateurl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            prgressBar.setVisibility(View.GONE);
                            // Returning false lets Glide carry on and put the error or the image
                            // into the view itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            prgressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(img_sample_image);



            // The handler is attached even for quote items, but their wallpaper row stays hidden,
            // so it only fires for type "-4".
            ll_wallpaper.setOnClickListener(view -> {
                // Ignores taps for two seconds after an accepted one; the same flag also guards
                // the share buttons, so a tap on either blocks both.
                if (!isFirstPress) return;
                isFirstPress = false;
                // A Handler made without a looper binds to the current thread's looper, here the
                // main thread, since click callbacks run there.
                new Handler().postDelayed(() -> {
                    isFirstPress = true;
                }, 2000);

                // A locked page goes through the rewarded ad; it stays locked until a reward
                // clears the flag.
                if (isTemplateLock) {

                    showRewarded();

                } else {
                    callToDownload();
                }


            });


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Bumps the shared static counter in Videoly_RevenueAd and then runs request code 1 right away
     * on the calling thread.
     */
    public void callToDownload() {

        Logger.logger("templatename: " + arraylistdetail.getName());
        Videoly_RevenueAd.AdCounter++;
        onClose(1);
    }

    /**
     * True when a tap may be handled; cleared on an accepted tap and set again two seconds later
     * by a posted runnable.
     */
    boolean isFirstPress = true;
    boolean isWallpaperDownload = true;



    ImageView id_share_facebook;
    ImageView id_share_insta;
    ImageView id_share_snap;
    ImageView id_share_more;
    ImageView id_share_whatsapp;
    ImageView id_share_youtube;

    //...Progress  cicle obj
    ProgressBar prgressBar;

    /**
     * Shows the cached rewarded ad only when the Videoly_RevenueSetting.isStoreVersion check
     * passes and revenue ads are enabled in preferences; when either check fails the method shows
     * nothing and the page stays locked.
     */
    private void showRewarded() {


        try {
            // Cleared before each attempt, so only a reward earned during this showing can unlock
            // the page on dismissal.
            isFullscreenAdShow = false;

            Videoly_LASPrefbs sharedPreferences = Videoly_LASPrefbs.getInstance(getActivity());
            if (Videoly_RevenueSetting.isStoreVersion(getActivity()) && sharedPreferences.getIsRevenewAd()) {
                // A missing cached ad object and a null ad inside it both lead to the fallback
                // reward below.
                if (!PreCacheAdsStatic.isRewardedAdsObjectNull(getActivity())) {

                    RewardedAd mRewardedAd = PreCacheAdsStatic.videoly_rewardedManage.getRewardedAdId();
                    if (mRewardedAd != null) {
                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.i("ad", "onAdDismissedFullScreenContent");
                                // Clears the app-wide flag raised after show(), so other code sees
                                // that no full-screen ad is up.
                                MyApp.getInstance().isInterstitalOrRewardadedShowing = false;

                                // Asks the shared manager to load a fresh rewarded ad, because the
                                // one just dismissed is not shown again here.
                                PreCacheAdsStatic.videoly_rewardedManage.requestToReloadRewardedAds();
                                // Closing the ad without earning the reward leaves
                                // isFullscreenAdShow false and the page locked.
                                if (isFullscreenAdShow) {
                                    initSetWallpaperButton();
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.i("ad", "onAdFailedToShowFullScreenContent");
                                MyApp.getInstance().isInterstitalOrRewardadedShowing = false;

                                // A failed show falls back to the other reward provider, which can
                                // still unlock the page.
                                videoAdNotAvailableCloseDialog();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.i("ad", "onAdShowedFullScreenContent");

                                Utility.customEventForFirebase(getActivity(), "z_ad_show_REWARDED_UNLOCK");
                            }
                        });


                        mRewardedAd.show(getActivity(), new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                try {

                                    // Only records the reward; the unlock itself waits for the
                                    // dismiss callback, so the button changes after the ad has
                                    // closed.
                                    isFullscreenAdShow = true;

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // This is set after show() returns. The content callbacks above arrive
                        // later, and the dismiss and failed-to-show callbacks clear the flag again.
                        MyApp.getInstance().isInterstitalOrRewardadedShowing = true;

                    } else {
                        // Cached manager present but no ad inside it: same fallback as the
                        // missing-manager case.
                        videoAdNotAvailableCloseDialog();
                    }

                } else {
                    videoAdNotAvailableCloseDialog();
                }


            }


        } catch (Exception e) {
            // Any exception while preparing or showing the ad also ends in the fallback reward.
            videoAdNotAvailableCloseDialog();
            e.printStackTrace();

        }


    }

    /**
     * True while the page is locked; set by the position check in onCreateView and cleared by
     * initSetWallpaperButton.
     */
    boolean isTemplateLock = false;
    /**
     * Set when the user earns a reward and read when the ad is dismissed to decide whether to
     * unlock.
     */
    boolean isFullscreenAdShow = false;
    /**
     * Shows the fallback rewarded ad from PreCacheAdsStatic; a true result in its close callback
     * unlocks the page, and false shows the not-available toast.
     */
    private void videoAdNotAvailableCloseDialog() {
        PreCacheAdsStatic.showAppLovinReward(getContext(), new PreCacheAdsStatic.OnApplovinRewardedResponseListener() {
            @Override
            public void onClose(Boolean isVideoAlreadyDownloaded) {
                if (isVideoAlreadyDownloaded) {
                    initSetWallpaperButton();
                } else {
                    Toast.makeText(getActivity(), "Video Ad is not available", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onClose(int requestCode) {
        switch (requestCode) {
            case 1:
                // Without a network the method returns before logging the event or opening any
                // dialog.
                if (!Utility.isNetworkAvailable(activity)) {
                    Toast.makeText(activity, "No internet connectivity", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The event carries the item's id and shortened name; see customeEventForFirebase.
                customeEventForFirebase("wallpaper_download");
                String baseUrl = MyApp.getInstance().ImageBaseURL;
                // For a resURL of "abc" this gives ImageBaseURL +
                // "1_APP_ASSETS/wallpaper/abc/wallpaper.jpg", the full image rather than the
                // sample shown on the page.
                String resPath = "1_APP_ASSETS/wallpaper" + File.separator + arraylistdetail.getResURL() + "/wallpaper.jpg";

                // The flag-taking WallpaperManager.setBitmap overload used by the dialog exists
                // only from API 24, so earlier releases use SetAsWallpaperAsync, which gets no
                // screen choice.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    showAlertDialog(baseUrl + resPath);
                } else {
                    new SetAsWallpaperAsync(getContext(), baseUrl + resPath).execute();

                }
                break;
            case 2:
                if (!Utility.isNetworkAvailable(activity)) {
                    Toast.makeText(activity, "No internet connectivity", Toast.LENGTH_SHORT).show();
                    return;
                }
                customeEventForFirebase("quotes_download");
                // The progress sheet is opened before the download so onProgress has a bar to
                // update.
                openProgressDialog("Quotes Downloading");
                baseUrl = MyApp.getInstance().ImageBaseURL;
                // Quote sharing downloads the same sample.jpg that the page shows; the file is
                // written under the path from Utils.createQuotesImageFile.
                resPath = "1_APP_ASSETS/quotes" + File.separator + arraylistdetail.getResURL() + "/sample.jpg";
                // false sends the finished file to shareImageToSocialMedia instead of
                // setWallpaper.
                fileDownload(baseUrl, resPath, Utils.createQuotesImageFile("quotes").getAbsolutePath(), false);
                break;

        }

    }

    /**
     * Logs one event named by itemName with the item's resURL/id and a name cut to at most 35
     * characters; any failure, including a null name, is caught and only printed.
     */
    private void customeEventForFirebase(String itemName) {
        try {
            if (arraylistdetail != null) {
                Bundle bundle = new Bundle();
                bundle.putString("id", arraylistdetail.getResURL() + "/" + arraylistdetail.getId());
                // Names of 35 characters or fewer pass unchanged; a 40-character name is cut to
                // its first 35.
                String lengths = arraylistdetail.getName().length() < 36 ? arraylistdetail.getName() : arraylistdetail.getName().substring(0, 35);
                bundle.putString("name", lengths);
                mFirebaseAnalytics.logEvent(itemName, bundle);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Kept in a field so the Glide callbacks inside showAlertDialog can dismiss the dialog after
     * the load returns.
     */
    AlertDialog.Builder dialogBuilder;

    AlertDialog alertDialog;

    /**
     * Shows a bottom-anchored dialog with a radio choice of target screen; the image is only
     * loaded, and the wallpaper only set, when the apply button is tapped.
     */
    public void showAlertDialog(final String wallpaperurl) {
        dialogBuilder = new AlertDialog.Builder(getContext());
        View layoutView = getLayoutInflater().inflate(R.layout.dialog_ask_set_wallpapers, null);

        final RadioGroup radioGroup = layoutView.findViewById(R.id.rg_option);
        final RadioButton button1 = layoutView.findViewById(R.id.button1);
        Boolean isLatest = button1.isChecked();

        dialogBuilder.setView(layoutView);

        alertDialog = dialogBuilder.create();
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Window features have to be requested before show(); a request made after the dialog's
        // content is built throws.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.x = 0;   //x position
        wmlp.y = 0;   //y position
        // Full width, height wrapped to the content, placed at the bottom by the gravity set above
        // with no x or y offset.
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        alertDialog.show();
        Logger.logger("wallpaper_set " + wallpaperurl);
        // Logged when the dialog opens, so it counts dialogs shown, not wallpapers applied.
        customeEventForFirebase("set_wallpaper");



        final String finalWallpaperurl = wallpaperurl;


        (layoutView.findViewById(R.id.tv_apply)).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                // The checked button is read on each apply tap, so changing the choice while the
                // dialog is open takes effect.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                RadioButton radioButton = radioGroup.findViewById(selectedId);


                Toast.makeText(getActivity(), "Wallpaper Applying...", Toast.LENGTH_SHORT).show();


                Glide.with(getActivity())
                        .load(finalWallpaperurl.replace(" ", "%20"))
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {

                                // Assumes the loaded drawable is a BitmapDrawable, which is what
                                // Glide returns for a still image.
                                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                // Copies into a mutable ARGB_8888 bitmap, so WallpaperManager is
                                // not handed the bitmap Glide holds in its cache.
                                Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                                // The choice is matched on the radio button's visible text; any
                                // text other than the two literals below sets both screens.
                                if (radioButton.getText().toString().trim().equals("Home Screen")) {

                                    try {
                                        // The dialog is dismissed before setBitmap, so it closes
                                        // even when setting the wallpaper throws.
                                        alertDialog.dismiss();
                                        // null crop hint uses the whole bitmap, true allows the
                                        // wallpaper to be backed up, and FLAG_SYSTEM limits it to
                                        // the home screen.
                                        WallpaperManager.getInstance(getContext()).setBitmap(mutableBitmap, null, true, WallpaperManager.FLAG_SYSTEM);

                                        // The toast comes two seconds later and only while the
                                        // fragment still has an activity.
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (getActivity() != null) {
                                                    // Activity.isDestroyed exists from API 17
                                                    // (JELLY_BEAN_MR1), so earlier releases show the
                                                    // toast without that check.
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                                        if (!getActivity().isDestroyed()) {
                                                            Toast.makeText(getContext(), "Wallpaper applied...", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        Toast.makeText(getContext(), "Wallpaper applied...", Toast.LENGTH_SHORT).show();
                                                    }
                                                }


                                            }
                                        }, 2000);


                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        Toast.makeText(getContext(), "Wallpaper not set.", Toast.LENGTH_SHORT).show();
                                    }

                                } else if (radioButton.getText().toString().trim().equals("Lock Screen")) {
                                    try {
                                        alertDialog.dismiss();
                                        // FLAG_LOCK sets only the lock screen and leaves the home
                                        // screen as it was.
                                        WallpaperManager.getInstance(getContext()).setBitmap(mutableBitmap, null, true, WallpaperManager.FLAG_LOCK);
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (getActivity() != null) {
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                                        if (!getActivity().isDestroyed()) {
                                                            Toast.makeText(getContext(), "Wallpaper applied...", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        Toast.makeText(getContext(), "Wallpaper applied...", Toast.LENGTH_SHORT).show();
                                                    }
                                                }


                                            }
                                        }, 2000);


                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        Toast.makeText(getContext(), "Wallpaper not set.", Toast.LENGTH_SHORT).show();
                                    }

                                } else {

                                    try {

                                        alertDialog.dismiss();
                                        Logger.logger("bitmap is null : " + (mutableBitmap == null));
                                        // The one-argument overload targets both the home and lock
                                        // screens.
                                        WallpaperManager.getInstance(getContext()).setBitmap(mutableBitmap);
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (getActivity() != null) {
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                                        if (!getActivity().isDestroyed()) {
                                                            Toast.makeText(getContext(), "Wallpaper applied...", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        Toast.makeText(getContext(), "Wallpaper applied...", Toast.LENGTH_SHORT).show();
                                                    }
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
                                super.onLoadFailed(errorDrawable);
                                alertDialog.dismiss();
                                if (getActivity() != null) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                        if (!getActivity().isDestroyed()) {
                                            Toast.makeText(getContext(), "Wallpaper not set.", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(getContext(), "Wallpaper not set.", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }

                            // No view holds the drawable and the bitmap was copied, so there is
                            // nothing to release when the request is cleared.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }
        });

    }


    /**
     * Opens the download progress sheet and fills its ad slot with either the host's banner or a
     * cached native ad; dismissing the sheet cancels the running download.
     */
    private void openProgressDialog(String titleoftheDialog) {
        dialogProgressDialog = new BottomSheetDialog(getActivity(), R.style.RoundedCornersDialog);
        dialogProgressDialog.setContentView(R.layout.dialog_downloading_progress);
        // Outside taps do not close the sheet, but setCancelable(true) below still lets the back
        // button close it, which triggers the cancel in the dismiss listener.
        dialogProgressDialog.setCanceledOnTouchOutside(false);

        dialogProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogProgressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialogProgressDialog.setCancelable(true);

        ((TextView) dialogProgressDialog.findViewById(R.id.txt_dialogtitle)).setText(titleoftheDialog);
        progress_bar = dialogProgressDialog.findViewById(R.id.progress_bar);
        // The bar starts at zero and is moved by onProgress in fileDownload through the
        // progress_bar field.
        progress_bar.setProgress(0);

        FrameLayout fl_adplaceholder = dialogProgressDialog.findViewById(R.id.fl_adnativeplaceholder);
        fl_adplaceholder.setVisibility(View.VISIBLE);
        // Clears the slot before adding an ad, so a banner or native view from an earlier sheet is
        // not left inside.
        fl_adplaceholder.removeAllViews();

        ImageView tvCancel = dialogProgressDialog.findViewById(R.id.tvCancel);
        tvCancel.setVisibility(View.GONE);


        try {
            // Setting value 0 uses the banner owned by the host, which is expected to be
            // TemplateDetailActivity; any other value uses the shared native ad.
            if (JSONAppSetting.getInstance(getActivity()).getTemplates_download_ad_type_127_up() == 0) {
                if (((TemplateDetailActivity) getActivity()).mAdView != null) {
                    try {
                        // addView throws if the banner is still attached to another parent; the
                        // catch then destroys it and clears the host's field so later sheets do
                        // not reuse it.
                        fl_adplaceholder.addView(((TemplateDetailActivity) getActivity()).mAdView);
                    } catch (Exception ex) {
                        if (((TemplateDetailActivity) getActivity()).mAdView != null) {
                            ((TemplateDetailActivity) getActivity()).mAdView.destroy();
                            ((TemplateDetailActivity) getActivity()).mAdView = null;
                        }
                        fl_adplaceholder.setVisibility(View.GONE);
                    }
                } else {
                    fl_adplaceholder.setVisibility(View.GONE);
                }
            } else {
                // When no native ad is cached, a load is requested for a later sheet and the slot
                // is hidden for this one.
                if (PreCacheAdsStatic.mNativeAd != null) {
                    Videoly_RevenueAd videoly_revenueAd = new Videoly_RevenueAd(getActivity(), null);
                    int TemplatesDownloadAdsBgColor = JSONAppSetting.getInstance(activity).getTemplatesDownloadAdsBgColor();
                    videoly_revenueAd.populateNativeAdViewSmall(activity, PreCacheAdsStatic.mNativeAd, fl_adplaceholder, TemplatesDownloadAdsBgColor);

                } else {
                    PreCacheAdsStatic.loadTemplateDownloadNative(getActivity());
                    fl_adplaceholder.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            fl_adplaceholder.setVisibility(View.GONE);
            e.printStackTrace();
        }

        dialogProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Destroys the shared native ad on every dismissal, whether the download finished,
                // failed or was cancelled.
                PreCacheAdsStatic.destroyTemplateDownloadNative(getActivity(), true);


                fl_adplaceholder.removeAllViews();
                if (downloadUtil != null) {
                    // Runs after a finished download as well, because onFinish dismisses the
                    // sheet; only downloadUtil being null skips it.
                    downloadUtil.call.cancel();
                }
            }
        });


        dialogProgressDialog.show();
    }

    /**
     * Created anew by each openProgressDialog call; fileDownload's callbacks dismiss whichever
     * sheet is current.
     */
    BottomSheetDialog dialogProgressDialog = null;
    /**
     * Points at the bar in the most recent sheet; onProgress updates it only while that sheet is
     * showing.
     */
    LinearProgressIndicator progress_bar = null;

    /**
     * Downloads baseURL + videoname to localpath; on success it closes the sheet, runs
     * Utils.changeExtension on the file and then sets a wallpaper or shares, as the
     * isWallpaperDownload parameter says.
     */
    void fileDownload(String baseURL, String videoname, String localpath, boolean isWallpaperDownload) {


        String download_url = baseURL + videoname;

        // A URL that URLUtil rejects shows an error toast and starts no download; the progress
        // sheet opened by the caller stays up.
        if (URLUtil.isValidUrl(download_url)) {

            // Marks a download as running; both onFinish and onFailed set it back to false.
            downloadstart = true;
            downloadUtil = DownloadUtil.getInstance();

            // Asking for callbacks on the UI thread is what lets the listener below touch dialogs,
            // views and toasts directly.
            final InputParameter inputParameter = new InputParameter.Builder(baseURL, videoname, localpath).setCallbackOnUiThread(true).build();
            downloadUtil.downloadFile(inputParameter, new DownloadListener() {
                @Override
                public void onFinish(File file) {
                    downloadstart = false;
                    // The sheet may already have been closed by the user; isShowing keeps dismiss
                    // from running twice.
                    if (dialogProgressDialog != null && dialogProgressDialog.isShowing()) {
                        dialogProgressDialog.dismiss();
                    }

                    // Runs after the sheet is dismissed and before the share or wallpaper step,
                    // which reads the file from its own fixed path.
                    Utils.changeExtension(new File(localpath));

                    if (isWallpaperDownload) {
                        setWallpaper();
                    } else {
                        shareImageToSocialMedia();
                    }


                }

                @Override
                public void onProgress(int progress, long current, long total) {

                    try {
                        // Progress is applied only while the sheet is showing; updates after it
                        // has closed are dropped.
                        if (dialogProgressDialog != null && dialogProgressDialog.isShowing()) {
                            if (progress_bar != null) {
                                progress_bar.setProgress(progress);

                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailed(String errorInfo) {
                    downloadstart = false;

                    // Failure is reported with a toast and the sheet closed; no retry is made.
                    Toast.makeText(activity, "Download Fail", Toast.LENGTH_SHORT).show();
                    if (dialogProgressDialog != null && dialogProgressDialog.isShowing()) {
                        dialogProgressDialog.dismiss();
                    }
                }
            });
        } else {
            Toast.makeText(activity, "Error on Image path", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Assigned when a download starts; the sheet's dismiss listener uses it to cancel the call.
     */
    DownloadUtil downloadUtil;

    /**
     * Opens the system chooser to set wallpaper.jpg from the app's wallpaper folder as a
     * wallpaper; it returns silently when the file does not exist and only prints exceptions.
     */
    private void setWallpaper() {
        File file = null;
        try {
            String path = Utils.createStorageDir("wallpaper").getAbsolutePath() + "/wallpaper.jpg";
            file = new File(path);

            if (!file.exists())
                return;

            // Wraps the file in a content URI from the app's FileProvider, so the receiving app
            // can read it without file access of its own.
            Uri contentUri = FileProvider.getUriForFile(activity, "com.opex.makemyvideostatus.fileprovider", file);
            if (contentUri != null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");

                // This call replaces the file-scheme data set on the line above; the content URI,
                // with the type the resolver reports for it, is what the chooser passes on.
                intent.setDataAndType(contentUri, activity.getContentResolver().getType(contentUri));
                // The read grant on the content URI is what lets the picked app open the file.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("mimeType", "image/*");
                startActivity(Intent.createChooser(intent, "Set Wallpaper"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the view's current bitmap to a file named after the item's resURL and returns its
     * absolute path; it returns an empty string when the drawable is not a BitmapDrawable or the
     * write fails.
     */
    public String getLocalBitmapUri(ImageView imageView) {
        String bmpUri = "";
        if (imageView.getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) imageView.getDrawable();
            Bitmap bmp = bmpDrawable.getBitmap();

            try {
                File file = Utils.createWallpaperImageFile(arraylistdetail.getResURL());

                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality value 90 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.close();

                bmpUri = file.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bmpUri;
    }


    /**
     * True from the start of a download until onFinish or onFailed.
     */
    boolean downloadstart = false;

    @Override
    public void onClick(View v) {

        // Shares the two-second guard with the wallpaper button, so one accepted tap blocks every
        // action button on the page for that time.
        if (!isFirstPress) return;
        isFirstPress = false;
        new Handler().postDelayed(() -> {
            isFirstPress = true;
        }, 2000);

        // The id is stored, not used now; shareImageToSocialMedia reads it once the download
        // finishes to pick the share target.
        sharePlatefomId = v.getId();

        Videoly_RevenueAd.AdCounter++;
        // Goes straight to request code 2, the quote download and share path.
        onClose(2);

    }

    final int INTER1 = 1, INTER2 = 2;
    int sharePlatefomId = 0;

    /**
     * Logs an event named by the first argument with one parameter giving the share destination;
     * errors are caught and printed.
     */
    private void customeEventForFirebase(String quotes_image_share, String whatsapp) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("quotes_share_to", whatsapp);
            mFirebaseAnalytics.logEvent(quotes_image_share, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shares sample.jpg from the quotes folder to the target picked by the stored button id; the
     * numbers 1, 2, 3, 4 and 6 are the target codes of Utils.shareImageWithProvider.
     */
    private void shareImageToSocialMedia() {
        try {

            File imageFile = new File(Utils.createStorageDir("quotes").getAbsolutePath() + "/" + "sample" + ".jpg");

            // A missing file ends the share silently, with no message.
            if (!imageFile.exists())
                return;

            // An id that matches none of the five buttons, such as the initial 0, shares nothing.
            switch (sharePlatefomId) {
                case R.id.id_share_whatsapp:
                    customeEventForFirebase("quotes_image_share", "whatsapp");
                    Utils.shareImageWithProvider(activity, 1, imageFile.getAbsolutePath(), "");
                    break;
                case R.id.id_share_insta:
                    customeEventForFirebase("quotes_image_share", "instagram");
                    Utils.shareImageWithProvider(activity, 2, imageFile.getAbsolutePath(), "");
                    break;
                case R.id.id_share_facebook:
                    customeEventForFirebase("quotes_image_share", "facebook");
                    Utils.shareImageWithProvider(activity, 3, imageFile.getAbsolutePath(), "");
                    break;
                case R.id.id_share_snap:
                    customeEventForFirebase("quotes_image_share", "snapchat");
                    Utils.shareImageWithProvider(activity, 4, imageFile.getAbsolutePath(), "");
                    break;
                case R.id.id_share_more:
                    customeEventForFirebase("quotes_image_share", "commanintent");
                    Utils.shareImageWithProvider(activity, 6, imageFile.getAbsolutePath(), "");
                    break;
            }
        } catch (Exception e) {
            // On any exception the whole task is closed and MainActivity is started again;
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity instance instead of
            // stacking a new one.
            getActivity().finishAffinity();

            Intent i = new Intent(getActivity(), MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        }
    }


    /**
     * Sizes the card to 70% of the screen height with a 720:1280 width-to-height ratio, centred
     * horizontally 20dp from the top; failures are only printed.
     */
    private void initCardViewSize() {
        try {
            Point point = Utility.getScreenResolution(getContext());
            if (point != null) {
                // On a screen 2000 px tall the height is 1400 px and the width is 1400 * 720 /
                // 1280 = 787.5, truncated to 787 px.
                int cardviewheight = (int) ((float) point.y * 0.7f);
                int cardviewwidht = cardviewheight * 720 / 1280;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(cardviewwidht, cardviewheight);

                // -1 is RelativeLayout.TRUE, which turns on horizontal centring in the parent.
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                lp.topMargin = Utility.convertDpToPixel(20, getContext());
                card_view.setLayoutParams(lp);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
