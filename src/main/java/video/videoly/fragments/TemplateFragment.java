/*
 * Shows a single template: a looping preview video, a title, a photo count and a set of action
 * buttons whose visibility depends on the template type, the app version, the pro status and a
 * per-template rewarded lock. When the model handed in lacks id, json, name or resURL, the full
 * record is fetched through LASCommanClass and initData runs from that callback; otherwise
 * initData runs straight from onCreateView. Each button handler stores the model to act on in
 * selectedVideoModel and sets isDownloadCall4Template and isTemp, and callToDownload turns those
 * into one of the onClose(int) codes that fetch the template package, share, save the sample or
 * search for similar items. Downloads run behind a bottom-sheet progress dialog, and free users
 * spend from a daily download count kept in PrefManager, which rewarded ads or the more-downloads
 * dialog can raise from 0 to 1.
 */
package video.videoly.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dalravik.library.download.DownloadListener;
import com.dalravik.library.download.DownloadUtil;
import com.dalravik.library.download.InputParameter;
import com.solririo.utils.Common;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lib.json.JSONAppSetting;
import com.lib.json.JSONAppsDetail;
import com.lib.json.JSONAudioItemDetail;
import com.lib.json.JSONCalenderEventDetail;
import com.lib.json.JSONCategoryDetail;
import com.lib.json.JSONCategoryItemDetail;
import com.lib.json.JSONExitApps;
import com.lib.json.JSONGroupApps;
import com.lib.json.JSONMaster;
import com.lib.json.JSONPageDetail;
import com.lib.json.JSONSmartSearchDetail;
import com.lib.json.JSONSpecialApps;
import com.lib.json.JsonParser;
import com.lib.las.LASCommanClass;
import com.lib.util.Logger;

import fx.json.ThemeJson;
import fx.xfx.EffectConst;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import video.videoly.Database.DataAccess;
import video.videoly.Database.model.ItemModel;
import video.videoly.R;
import video.videoly.activity.LiteNInputTextScreenEditActivity;
import video.videoly.activity.SearchActivity;
import video.videoly.activity.T8InputTextScreenEditActivity;
import video.videoly.activity.TemplateDetailActivity;
import video.videoly.downloder.ModelVideo;
import video.videoly.downloder.ModelVideoItems;
import video.videoly.downloder.Utils;
import video.videoly.inapp.IAPHelper;
import video.videoly.inapp.InAppPurchaseActivity;
import video.videoly.model.CategoryModel;
import video.videoly.model.DownloadItem;
import video.videoly.utils.BitmapUtils;
import video.videoly.utils.Constants;
import video.videoly.utils.PrefManager;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.PreCacheAdsStatic;
import video.videoly.videolycommonad.videolyadservices.Videoly_AdModel;
import video.videoly.videolycommonad.videolyadservices.Videoly_LASPrefbs;
import video.videoly.videolycommonad.videolyadservices.Videoly_RevenueAd;
import video.videoly.videolycommonad.videolyadservices.Videoly_RevenueSetting;
import video.videoly.videolycommonad.videolyadservices.Videoly_RewardedManage_With_Listener;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Implements two listener interfaces that both use the name onClose. The int overload is
 * registered with the shared interstitial and is also called directly by callToDownload and the
 * Similar button. The Boolean overload is the callback registered with the rewarded manager in
 * LoadRewarded.
 */
public class TemplateFragment extends Fragment implements Videoly_RevenueAd.OnInterstitialCloseListener, Videoly_RewardedManage_With_Listener.OnRewardedResponseListener {
    /**
     * Points at the newest instance built by newInstance. onDestroy clears it only when it still
     * points at the instance being destroyed, so destroying an older page does not drop a newer
     * one.
     */
    public static TemplateFragment fragment;
    /**
     * Host activity used for toasts, starting screens and finishing. It is set by newInstance, or
     * in onCreate from getActivity when the system rebuilt the fragment.
     */
    AppCompatActivity activity;
    /**
     * The template shown here. onResultJSONDetail overwrites its fields in place when the first
     * copy was incomplete, so every later read sees the fetched values.
     */
    ModelVideoItems arraylistdetail;
    PlayerView exo_player;

    /**
     * Created in initData and null until then, which is why onResume, onPause and onDestroy check
     * it first.
     */
    Player player;
    public FrameLayout fl_template;
    public ProgressBar prgressBar;
    LinearLayout ll_createvideo, ll_download, ll_unloack,ll_notsupported,ll_share;
    LinearLayout ll_share_it, ll_photocounter,ll_bottom_bar,ll_Similar;
    TextView txtCreateVideo;

    public MediaPlayer mMediaPlayer;
    TextView txt_photocounter;
    TextView txt_download_count;
    TextView txt_template_title;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * The model a button acts on, written just before callToDownload or onClose runs. Use Now
     * stores the copy whose video URL points at source.cnt; the other buttons store the copy
     * carrying the sample video URL.
     */
    ModelVideo selectedVideoModel;
    /**
     * Built lazily by LoadRewarded and then kept, so later taps reuse the same manager and any ad
     * it already holds.
     */
    public Videoly_RewardedManage_With_Listener videoly_rewardedManage_with_listener = null;
    /**
     * True only on the Use Now path. callToDownload maps true to code 1, and false to code 2 or 4
     * depending on isTemp.
     */
    public boolean isDownloadCall4Template = true;
    /**
     * Raised while fileDownload has a request in flight, and lowered on finish, on failure or when
     * the URL is invalid.
     */
    boolean downloadstart = false;
    /**
     * resURL of the template being unlocked. The unlock button sets it, and the reward callbacks
     * read it after the ad closes, both for the database update and for analytics.
     */
    String RESNAME = "";
    int pos;
    /**
     * Shared tap guard for every button wired in initData. A tap sets it false and a delayed task
     * sets it back after 2000 ms, so a tap on any button blocks all of them, not just the same
     * one, for two seconds.
     */
    boolean isFirstPress = true;

    /**
     * Create instances only through this factory. arraylistdetail, activity and pos are plain
     * fields that the rest of the class reads; the model is also kept in the arguments Bundle, so
     * an instance that the system rebuilds restores it, and its activity, in onCreate. Each call
     * also replaces the static fragment with the newest instance, which onDestroy clears again.
     */
    public static TemplateFragment newInstance(AppCompatActivity activity, ModelVideoItems modelVideoItems, int position) {
        fragment = new TemplateFragment();
        fragment.arraylistdetail = modelVideoItems;
        fragment.activity = activity;
        fragment.pos = position;
        Bundle args = new Bundle();
        // The key "model" must match the one read back in onCreate.
        args.putSerializable("model", modelVideoItems);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields set by newInstance take precedence. After the system recreates the fragment
        // through its empty constructor they are null, so the model comes back from the arguments
        // and the activity from the host, but the activity only when the host is an
        // AppCompatActivity.
        if (arraylistdetail == null && getArguments() != null) {
            arraylistdetail = (ModelVideoItems) getArguments().getSerializable("model");
        }
        if (activity == null && getActivity() instanceof AppCompatActivity) {
            activity = (AppCompatActivity) getActivity();
        }
    }

    /**
     * Created in initLasServices during onCreateView, before the first request goes out;
     * openShareIntent also uses it to report a share.
     */
    LASCommanClass lasCommanClass = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_template_detail, container, false);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        fl_template = rootView.findViewById(R.id.fl_template);
        exo_player = rootView.findViewById(R.id.exo_player);
        prgressBar = rootView.findViewById(R.id.prgressBar);
        ll_createvideo = rootView.findViewById(R.id.ll_createvideo);
        ll_Similar = rootView.findViewById(R.id.ll_Similar);
        txtCreateVideo = rootView.findViewById(R.id.txtCreateVideo);
        txt_download_count = rootView.findViewById(R.id.txt_download_count);
        ll_download = rootView.findViewById(R.id.ll_download);
        ll_unloack = rootView.findViewById(R.id.ll_unloack);
        ll_notsupported = rootView.findViewById(R.id.ll_notsupported);
        ll_share_it = rootView.findViewById(R.id.ll_share_it);
        txt_photocounter = rootView.findViewById(R.id.txt_photocounter);
        ll_photocounter = rootView.findViewById(R.id.ll_photocounter);
        ll_bottom_bar = rootView.findViewById(R.id.ll_bottom_bar);
        ll_share = rootView.findViewById(R.id.ll_share);
        txt_template_title = rootView.findViewById(R.id.txt_template_title);

        // The create, unlock, not-supported and quote-share buttons start hidden; initData decides
        // which of them to show once the model is complete.
        ll_createvideo.setVisibility(View.GONE);
        ll_unloack.setVisibility(View.GONE);
        ll_notsupported.setVisibility(View.GONE);
        ll_share_it.setVisibility(View.GONE);

        // Free users get a download allowance stored under download_count_template, read with a
        // default of 2 when never saved, and a timestamp under timer_download saved on the first
        // visit. Once more than 86,400,000 ms (24 hours) have passed since that stamp, the stamp
        // moves to now and an allowance of 0 becomes 1. Example: a count of 0 with a stamp 25
        // hours old gives a count of 1 and a fresh stamp, while a count of 2 stays 2, because only
        // 0 is raised.
        if (!IAPHelper.getIsLyPro(getContext())){
            txt_download_count.setVisibility(View.VISIBLE);
            if (PrefManager.getStringTimer(getContext(), getString(R.string.timer_download)).equals("")) {
                PrefManager.SaveStringTimer(getContext(), getString(R.string.timer_download), String.valueOf(System.currentTimeMillis()));
            }
            long currentTime=System.currentTimeMillis();

            long timer = Long.parseLong(PrefManager.getStringTimer(getContext(), getString(R.string.timer_download)));
            if ((currentTime - timer) > (1000 * 60 * 60 * 24)) {
                PrefManager.SaveStringTimer(getContext(), getString(R.string.timer_download), String.valueOf(currentTime));
                if (PrefManager.getInt(getContext(), getString(R.string.download_count_template), 2)==0){
                    PrefManager.SaveInt(getContext(), getString(R.string.download_count_template), 1);
                }
            }
            txt_download_count.setText(String.valueOf(PrefManager.getInt(getContext(), getString(R.string.download_count_template), 2)));
        }else {
            txt_download_count.setVisibility(View.GONE);
        }

        // Prepares the shared interstitial early, so it may already be loaded by the time Similar
        // is tapped.
        loadInter();

        initLasServices();
        // An incomplete model starts a fetch by resURL and shows the spinner. initData then runs
        // from onResultJSONDetail instead of here, so nothing after this point can rely on the
        // model being complete when onCreateView returns.
        if (!checkModelIsCompeleted()) {
            lasCommanClass.callJsonItemJsonValue(arraylistdetail.getResURL());
            prgressBar.setVisibility(View.VISIBLE);
        } else {
            initData();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the pro status and the allowance on every resume, so values saved while this
        // page was in the background, for example on InAppPurchaseActivity, show up here.
        if (!IAPHelper.getIsLyPro(getContext())){
            if (txt_download_count!=null){
                txt_download_count.setVisibility(View.VISIBLE);
                txt_download_count.setText(String.valueOf(PrefManager.getInt(getContext(), getString(R.string.download_count_template), 2)));
            }
        }else {
            if (txt_download_count!=null){
                txt_download_count.setVisibility(View.GONE);
            }
        }

        // Resumes the preview that onPause paused. Before initData has run the player is null and
        // nothing happens.
        try {
            if (player != null){
                player.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Pausing keeps the player and its position, so onResume can continue from the same point;
        // the player is released only in onDestroy.
        try {
            if (player != null){
                player.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // Releases the player built in initData. A released player cannot play again, which is why
        // onPause only pauses it.
        try {
            if (player != null){
                player.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fragment == this) {
            fragment = null;
        }
        super.onDestroy();
    }


    /**
     * The interstitial lives in MyApp and is shared by every page. The first fragment to get here
     * creates it with itself as the close listener, and the Similar button later points the
     * listener at the current fragment before showing the ad. A new load starts only when nothing
     * is loaded yet and the placement config exists and passes checkAtLoadTimeAdBaseOnConfig.
     */
    private void loadInter() {
        if (MyApp.getInstance().videoly_revenueAd_INTERSTITIAL_MAINACTIVITY == null) {
            MyApp.getInstance().videoly_revenueAd_INTERSTITIAL_MAINACTIVITY = new Videoly_RevenueAd(getContext(), TemplateFragment.this);
        }

        if (!MyApp.getInstance().videoly_revenueAd_INTERSTITIAL_MAINACTIVITY.hasInterstitialLoaded()) {
            Videoly_AdModel commanInterstitialModel = MyApp.getInstance().getJsonAdPrasingModel().getAdPlacementDataModel(AdPlacement.INTERSTITIAL_MAINACTIVITY);
            boolean isLoad = commanInterstitialModel != null && Videoly_RevenueAd.checkAtLoadTimeAdBaseOnConfig(getContext(), commanInterstitialModel);
            if (isLoad) {
                String full_id = commanInterstitialModel.getBestUnitId();
                MyApp.getInstance().videoly_revenueAd_INTERSTITIAL_MAINACTIVITY.loadInterstitialById(full_id, true, AdPlacement.INTERSTITIAL_MAINACTIVITY);
            }
        }

    }

    /**
     * Returns false when any of id, json, name or resURL is null or empty, which makes
     * onCreateView fetch the full record. Any exception thrown during the check is caught, and the
     * model then counts as complete.
     */
    private boolean checkModelIsCompeleted() {
        try {
            if (arraylistdetail.getId() == null || arraylistdetail.getId().equals("")
                    || arraylistdetail.getJson() == null || arraylistdetail.getJson().equals("")
                    || arraylistdetail.getName() == null || arraylistdetail.getName().equals("")
                    || arraylistdetail.getResURL() == null || arraylistdetail.getResURL().equals("")
            ) return false;
            else return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Fills the page from a complete model and wires every button. It runs from onCreateView or
     * from the fetch callback. Everything sits in one try block, so an exception part-way through
     * skips every later step, including the click listeners not yet set.
     */
    private void initData() {
        try {
            fl_template.setVisibility(View.VISIBLE);
            ll_bottom_bar.setVisibility(View.VISIBLE);
            String templateName = arraylistdetail.getName();
            // Names longer than 24 characters keep their first 23 and gain "...". A 30-character
            // name is shown as 26 characters, while a 24-character name is shown unchanged.
            if (templateName.length() > 24) {
                templateName = templateName.substring(0, 23);
                templateName = templateName + "...";
            }
            txt_template_title.setText(templateName);


            // A sample already saved in local storage is preferred; otherwise the preview streams
            // from BaseURL1 plus resURL plus "/sample.mp4". The check returns an empty string, not
            // null, when there is no local file.
            String sampleResLocal = checkSampleVideoLocal(arraylistdetail.getResURL());

            if (sampleResLocal.equals("")) {
                sampleResLocal = MyApp.getInstance().BaseURL1 + arraylistdetail.getResURL() + File.separator + "sample.mp4";
            }

            // Must run before the photo counter text below, because it sets MyApp.MAXCount, and
            // before any Use Now tap, because it fills jsonAIModel for onClose(1). MAXCount is
            // global and changes only when the JSON has a noPhoto value, so a template without one
            // shows the previous template's count.
            readJsonForCount(arraylistdetail);

            // The player loops its one item and is prepared here but not started. Playback begins
            // in onResume, or right after the fetch callback calls initData.
            player = new SimpleExoPlayer.Builder(getActivity()).build();
            exo_player.setUseController(false);
            exo_player.setPlayer(player);
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(sampleResLocal));
            player.addMediaItem(mediaItem);
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            player.prepare();

            // Both URLs are built on BaseURL, while the preview above streams from BaseURL1.
            // ResURL names the template package source.cnt, and ResURL_Sample names the sample
            // video.
            String ResURL = MyApp.getInstance().BaseURL + arraylistdetail.getResURL() + "/source.cnt";
            String ResURL_Sample = MyApp.getInstance().BaseURL + arraylistdetail.getResURL() + "/sample.mp4";

            // item carries the source.cnt URL and is used only by Use Now. item1 below copies the
            // same fields but carries the sample URL instead, and is used by share, download and
            // similar.
            ModelVideo item = new ModelVideo();
            item.setVideoId(arraylistdetail.getResURL());
            item.setResUrl(arraylistdetail.getResURL());
            item.setVideoUrl(ResURL);
            item.setId(arraylistdetail.getId());
            item.setName(arraylistdetail.getName());
            item.setDownload(arraylistdetail.getItemDownload());
            item.setView(arraylistdetail.getItemView());
            item.setStatus(arraylistdetail.getStatus());
            item.setType(arraylistdetail.getType());
            item.setJson(arraylistdetail.getJson());
            item.setShare(arraylistdetail.getItemShare());
            item.setQuotes(arraylistdetail.getQuotes());

            ModelVideo item1 = new ModelVideo();
            item1.setVideoId(arraylistdetail.getResURL());
            item1.setResUrl(arraylistdetail.getResURL());
            item1.setId(arraylistdetail.getId());
            item1.setName(arraylistdetail.getName());
            item1.setDownload(arraylistdetail.getItemDownload());
            item1.setView(arraylistdetail.getItemView());
            item1.setStatus(arraylistdetail.getStatus());
            item1.setType(arraylistdetail.getType());
            item1.setJson(arraylistdetail.getJson());
            item1.setShare(arraylistdetail.getItemShare());
            item1.setQuotes(arraylistdetail.getQuotes());
            item1.setSampleVideoURL(ResURL_Sample);

            // Worked values: MAXCount 0 shows "NO PICTURE NEED", 1 shows "NEED 1 PICTURE" and 5
            // shows "NEED 1~5 PICTURES". The branches for 2, 3 and larger values all build the
            // same range text.
            if (MyApp.getInstance().MAXCount < 1) {
                ll_photocounter.setVisibility(View.VISIBLE);
                txt_photocounter.setText("NO PICTURE NEED");
            } else {
                ll_photocounter.setVisibility(View.VISIBLE);
                String minMax="";
                if (MyApp.getInstance().MAXCount==1) {
                    minMax="1"+" PICTURE";
                }else if (MyApp.getInstance().MAXCount==2) {
                    minMax="1"+"~"+MyApp.getInstance().MAXCount+" PICTURES";
                }else if (MyApp.getInstance().MAXCount==3) {
                    minMax="1"+"~"+MyApp.getInstance().MAXCount+" PICTURES";
                }else {
                    minMax="1"+"~"+MyApp.getInstance().MAXCount+" PICTURES";
                }
                txt_photocounter.setText("NEED " + minMax);
            }

            // A template counts as free only when its source.cnt is already on disk and the
            // one-time-lock setting is on. Either one alone leaves the decision to the pro and
            // rewarded-lock checks below.
            boolean isDownloaded = checklocaldata(item);

            boolean isOneTimeUnlock = Videoly_LASPrefbs.getInstance(getActivity()).getIsTemplateOnetimeLock();

            boolean temp_free = false;
            if (isDownloaded && isOneTimeUnlock) {
                temp_free = true;
            } else {
                temp_free = false;
            }

            // The version string from Utility.appVerstion must parse as an int; otherwise the
            // outer catch ends the setup at this step.
            int lasVersionCode = Integer.parseInt(Utility.appVerstion(getActivity()));

            ll_share_it.setVisibility(View.GONE);

            // Download and Similar are only ever made visible by these settings. Nothing earlier
            // hides them, so when a setting is off they keep the visibility the layout gives them.
            if (JSONAppSetting.getInstance(getContext()).getIsDownloadShow()) {
                ll_download.setVisibility(View.VISIBLE);
            }
            if (JSONAppSetting.getInstance(getContext()).getIsSimilarShow()) {
                ll_Similar.setVisibility(View.VISIBLE);
            }
            ll_share.setVisibility(View.VISIBLE);


            // Type "-1" is shown as a quote. The quote text replaces the photo count and is
            // trimmed to 39 characters plus "..." when longer than 40; only the quote-share button
            // remains. With no quote, the counter row is hidden.
            if (arraylistdetail.getType().equals("-1")) {
                ll_createvideo.setVisibility(View.INVISIBLE);
                ll_unloack.setVisibility(View.INVISIBLE);
                ll_notsupported.setVisibility(View.INVISIBLE);
                ll_photocounter.setVisibility(View.VISIBLE);
                ll_share_it.setVisibility(View.VISIBLE);
                ll_share.setVisibility(View.GONE);
                ll_Similar.setVisibility(View.GONE);
                ll_download.setVisibility(View.GONE);
                String quotes = arraylistdetail.getQuotes();
                if (quotes != null && !quotes.equals("")) {
                    if (quotes.length() > 40) {
                        quotes = quotes.substring(0, 39);
                        quotes = quotes + "...";
                    }
                    txt_photocounter.setText(quotes);
                } else {
                    ll_photocounter.setVisibility(View.INVISIBLE);
                }


            } else if (Constants.chkVideoTypeSupported(arraylistdetail.getType()) && lasVersionCode >= arraylistdetail.getVersionCode()) {
                // Reached for supported types whose required versionCode is not above the
                // installed app's. Pro users, or a template that is free here, get Use Now.
                // Otherwise a rewarded lock of "1" is settled through the database below, and any
                // other lock value also shows Use Now.
                if (temp_free || IAPHelper.getIsLyPro(getActivity())) {
                    addNameToUseNowButton();
                    ll_unloack.setVisibility(View.INVISIBLE);
                    ll_notsupported.setVisibility(View.INVISIBLE);
                }else {
                    if (arraylistdetail.getRewardedLock().equals("1")) {
                        String getRESNAME__StatusInDB = "";
                        String RESNAMEs = arraylistdetail.getResURL();
                        // Each template has a row holding "1" for locked and "0" for unlocked. The
                        // first visit inserts "1", and because ischkgetRESNAME is false at that
                        // point the unlock button shows. Later visits read the stored value, and
                        // only the "0" written by unlockedTemplate leads to Use Now.
                        boolean ischkgetRESNAME = DataAccess.chkRewardedStatusInserted(getActivity(), RESNAMEs);
                        if (!ischkgetRESNAME) {
                            getRESNAME__StatusInDB = "1";
                            String[] itemdata = {RESNAMEs, getRESNAME__StatusInDB};
                            DataAccess.insertRewardedStatusDetail(getActivity(), itemdata);
                        } else {
                            getRESNAME__StatusInDB = DataAccess.getRewardedStatusByResName(getActivity(), RESNAMEs);
                        }

                        if (ischkgetRESNAME && getRESNAME__StatusInDB.equals("0")) {
                            addNameToUseNowButton();
                            ll_unloack.setVisibility(View.INVISIBLE);
                            ll_notsupported.setVisibility(View.INVISIBLE);
                        } else {
                            ll_createvideo.setVisibility(View.INVISIBLE);
                            ll_unloack.setVisibility(View.VISIBLE);
                            ll_notsupported.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        addNameToUseNowButton();
                        ll_unloack.setVisibility(View.INVISIBLE);
                        ll_notsupported.setVisibility(View.INVISIBLE);
                    }
                }


            } else {
                // Unsupported types, or a versionCode newer than the installed app, show only the
                // not-supported button, which opens the update dialog when tapped.
                ll_createvideo.setVisibility(View.INVISIBLE);
                ll_unloack.setVisibility(View.INVISIBLE);
                ll_notsupported.setVisibility(View.VISIBLE);
            }

            // Runs after the branches above, so type "9" hides Download and Similar whatever the
            // settings say.
            if (arraylistdetail.getType().equals("9")) {
                ll_Similar.setVisibility(View.GONE);
                ll_download.setVisibility(View.GONE);
            }





            // The no-argument Handler binds to the looper of the current thread, which is the main
            // thread for click listeners, so the reset of isFirstPress also runs there.
            ll_createvideo.setOnClickListener(view -> {
                if (!isFirstPress) {
                    return;
                }
                isFirstPress = false;
                new Handler().postDelayed(() -> {
                    isFirstPress = true;
                }, 2000);

                // Use Now picks item and sets isDownloadCall4Template, which sends callToDownload
                // to onClose(1). The cast requires the host to be a TemplateDetailActivity, and
                // when its permission check returns false this tap does nothing more.
                selectedVideoModel = item;
                isDownloadCall4Template = true;
                if (((TemplateDetailActivity) getActivity()).isStoragePermissionGranted()) {
                    callToDownload(isDownloadCall4Template);
                }
            });

            ll_notsupported.setOnClickListener(view -> {
                if (!isFirstPress){
                    return;
                }
                isFirstPress = false;
                new Handler().postDelayed(() -> {
                    isFirstPress = true;
                }, 2000);
                openUpdateDialog();
            });
            ll_unloack.setOnClickListener(view -> {
                if (!isFirstPress){
                    return;
                }
                isFirstPress = false;
                new Handler().postDelayed(() -> {
                    isFirstPress = true;
                }, 2000);

                // RESNAME must be set before the ad is shown, because the reward callbacks read it
                // after the ad closes. The rewarded ad is used only on store builds with revenue
                // ads enabled; otherwise the template unlocks at once.
                RESNAME = arraylistdetail.getResURL();
                boolean isShowRewardedDialog = false;
                if (Videoly_RevenueSetting.isStoreVersion(getActivity()) && Videoly_LASPrefbs.getInstance(getActivity()).getIsRevenewAd()) {
                    isShowRewardedDialog = true;
                } else {
                    isShowRewardedDialog = false;
                }
                if (isShowRewardedDialog) {
                    showRewarded();
                } else {
                    unlockedTemplate();
                }
            });

            ll_share.setOnClickListener(view -> {
                if (!isFirstPress){
                    return;
                }
                isFirstPress = false;
                new Handler().postDelayed(() -> {
                    isFirstPress = true;
                }, 2000);
                // Share sets isTemp, so callToDownload, called with isDownloadCall4Template false,
                // chooses onClose(2).
                isTemp = true;

                selectedVideoModel = item1;
                isDownloadCall4Template = false;
                if (((TemplateDetailActivity) getActivity()).isStoragePermissionGranted()) {
                    callToDownload(isDownloadCall4Template);
                }
            });

            ll_download.setOnClickListener(view -> {
                if (!isFirstPress){
                    return;
                }
                isFirstPress = false;
                new Handler().postDelayed(() -> {
                    isFirstPress = true;
                }, 2000);

                // Download clears isTemp, which leads to onClose(4). Free users whose allowance is
                // 0 get the more-downloads dialog instead, and pro users skip the count entirely.
                isDownloadCall4Template = false;
                isTemp = false;
                selectedVideoModel = item1;
                if (!IAPHelper.getIsLyPro(getContext())) {
                    MyApp.getInstance().isDownloadClick = true;
                    if (PrefManager.getInt(getContext(), getString(R.string.download_count_template), 2) != 0) {
                        if (((TemplateDetailActivity) getActivity()).isStoragePermissionGranted()) {
                            callToDownload(isDownloadCall4Template);
                        }
                    } else {
                        getMoreDownloadsDialog();
                    }
                } else {
                    if (((TemplateDetailActivity) getActivity()).isStoragePermissionGranted()) {
                        callToDownload(isDownloadCall4Template);
                    }
                }

            });
            ll_Similar.setOnClickListener(view -> {
                if (!isFirstPress){
                    return;
                }
                isFirstPress = false;
                new Handler().postDelayed(() -> {
                    isFirstPress = true;
                }, 2000);
                // The 3 passed when showing the interstitial matches the similar-search branch of
                // onClose(int), and this fragment was registered as the close listener just
                // before. When no interstitial object exists, that branch runs directly.
                selectedVideoModel = item1;

                if (MyApp.getInstance().videoly_revenueAd_INTERSTITIAL_MAINACTIVITY != null) {
                    customeEventForFirebase("click_similar_with_ads");
                    MyApp.getInstance().videoly_revenueAd_INTERSTITIAL_MAINACTIVITY.setInterstitialCloseListener(TemplateFragment.this);
                    MyApp.getInstance().videoly_revenueAd_INTERSTITIAL_MAINACTIVITY.showInterstitialById(getActivity(), 3, AdPlacement.INTERSTITIAL_MAINACTIVITY);
                } else {
                    onClose(3);
                }
            });

            // The quote-share button follows the same path as Share: item1, isTemp true, and
            // therefore onClose(2).
            ll_share_it.setOnClickListener(view -> {
                if (!isFirstPress){
                    return;
                }
                isFirstPress = false;
                new Handler().postDelayed(() -> {
                    isFirstPress = true;
                }, 2000);
                selectedVideoModel = item1;
                isDownloadCall4Template = false;
                isTemp = true;
                if (((TemplateDetailActivity) getActivity()).isStoragePermissionGranted()) {
                    callToDownload(isDownloadCall4Template);
                }
            });


        } catch (Exception ex) {
            // Logs the exception and swallows it; the page stays in whatever state setup had
            // reached.
            Logger.logger("ex: ", ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Offers a free user who is out of downloads three actions. One closes the dialog. One watches
     * a rewarded ad on store builds with revenue ads on, and grants a credit directly otherwise.
     * One opens the purchase screen. Credits only go through increaseDownloadCount, which turns 0
     * into 1.
     */
    public void getMoreDownloadsDialog() {
        Dialog dialog = new Dialog(getContext(), R.style.RoundedCornersDialog);
        dialog.setContentView(R.layout.dialog_download_count);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        RelativeLayout rel_button_positive = dialog.findViewById(R.id.rel_button_positive);
        RelativeLayout rel_button_unlimited = dialog.findViewById(R.id.rel_button_unlimited);
        ImageView tvCancel = (ImageView) dialog.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        rel_button_positive.setOnClickListener(v -> {
            try {

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                boolean isShowRewardedDialog = false;
                if (Videoly_RevenueSetting.isStoreVersion(getContext()) && Videoly_LASPrefbs.getInstance(getContext()).getIsRevenewAd()) {
                    isShowRewardedDialog = true;
                } else {
                    isShowRewardedDialog = false;
                }
                if (isShowRewardedDialog) {
                    LoadRewarded();
                } else {
                    Logger.logger("unlocking.....");
                    increaseDownloadCount();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
        rel_button_unlimited.setOnClickListener(v -> {
            try {

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                startActivity(new Intent(getContext(), InAppPurchaseActivity.class));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
        dialog.show();
    }

    /**
     * True while a share is in progress and false for a plain save. callToDownload reads it, and
     * so does the sample download's finish handler, to choose between sharing and counting a
     * download.
     */
    boolean isTemp = false;

    /**
     * Maps the flags to action codes. isDownload true gives 1, which fetches the template and
     * opens the editor; false with isTemp false gives 4, which saves the sample; false with isTemp
     * true gives 2, which shares.
     */
    public void callToDownload(boolean isDownload) {
        try {
            Logger.logger("templatename: " + arraylistdetail.getName());
            if (isDownload) {
                onClose(1);
            } else {
                if (!isTemp) {
                    onClose(4);
                } else {
                    onClose(2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only onResultJSONDetail acts on a result; every other callback of the listener interface is
     * left empty.
     */
    private void initLasServices() {
        lasCommanClass = new LASCommanClass(getActivity(), new LASCommanClass.OnLASCommanClassListener() {
            @Override
            public void onResultJSONMaster(String response, ArrayList<JSONCategoryDetail> arrayList, JSONMaster jsonMaster) {

            }

            @Override
            public void onResultJSONCatItemVSDUpdate(String coincide, JSONCategoryItemDetail jsonCategoryItemDetail) {

            }

            @Override
            public void onResultJSONDetail(String coincide) {

                // A null response is ignored, and the spinner keeps showing. The first parsed item
                // overwrites every field of arraylistdetail and marks it as not an ad item, then
                // initData builds the page. The player is created inside initData, after onResume
                // may already have found it null, so playback is started here.
                if (coincide != null) {
                    Logger.logger("Model: " + coincide);
                    ArrayList<JSONCategoryItemDetail> largeitemDetails = JsonParser.getCategoryItemDetail(coincide);
                    Logger.logger("Model: " + largeitemDetails.size());
                    if (largeitemDetails.size() > 0) {
                        JSONCategoryItemDetail jsonCatItemDetl = largeitemDetails.get(0);
                        arraylistdetail.setId(jsonCatItemDetl.getId());
                        arraylistdetail.setJsonId(jsonCatItemDetl.getJsonId());
                        arraylistdetail.setCatId(jsonCatItemDetl.getCatId());
                        arraylistdetail.setName(jsonCatItemDetl.getName());
                        arraylistdetail.setDescription(jsonCatItemDetl.getDescription());
                        arraylistdetail.setResURL(jsonCatItemDetl.getResURL());
                        arraylistdetail.setImage(jsonCatItemDetl.getImage());
                        arraylistdetail.setItemView(jsonCatItemDetl.getItemView());
                        arraylistdetail.setItemShare(jsonCatItemDetl.getItemShare());
                        arraylistdetail.setItemDownload(jsonCatItemDetl.getItemDownload());
                        arraylistdetail.setJson(jsonCatItemDetl.getJson());
                        arraylistdetail.setDate(jsonCatItemDetl.getDate());
                        arraylistdetail.setStatus(jsonCatItemDetl.getStatus());
                        arraylistdetail.setTag(jsonCatItemDetl.getTag());
                        arraylistdetail.setType(jsonCatItemDetl.getType());
                        arraylistdetail.setQuotes(jsonCatItemDetl.getQuotes());
                        arraylistdetail.setRewardedLock(jsonCatItemDetl.getRewardedLock());
                        arraylistdetail.setVersionCode(jsonCatItemDetl.getVersionCode());
                        arraylistdetail.setLanguage(jsonCatItemDetl.getLanguage());
                        arraylistdetail.setAdItem(false);
                        initData();
                        if (player != null) {
                            player.play();
                        }
                        prgressBar.setVisibility(View.GONE);
                    } else {
                        // An empty result leaves nothing to show, so the host activity is
                        // finished.
                        getActivity().finish();
                    }
                }


            }


            @Override
            public void onResultHomePageDetail(String coincide, ArrayList<JSONPageDetail> jsonPageDetails) {

            }

            @Override
            public void onResultSpecialAdList(String coincide, ArrayList<JSONSpecialApps> arrayListSpecialApps, String adType) {

            }

            @Override
            public void onResultSmartSearchDetail(String coincide, ArrayList<JSONSmartSearchDetail> jsonSmartSearchDetails) {

            }

            @Override
            public void onResultAudioItemDetail(String coincide, ArrayList<JSONAudioItemDetail> jsonAudioItemDetails) {

            }

            @Override
            public void onResultJSONCalenderEventDetail(String coincide, ArrayList<JSONCalenderEventDetail> jsonCalenderEventDetails) {

            }

            @Override
            public void onResultJSONCatItemDetail(String coincide, ArrayList<JSONCategoryItemDetail> jsonCatItemDetails) {

            }

            @Override
            public void onResultAppDetail(String coincide, ArrayList<JSONAppsDetail> jsonAppsDetails) {

            }

            @Override
            public void onResultExitAdList(String coincide, ArrayList<JSONExitApps> arrayListExitApps) {

            }

            @Override
            public void onResultGroupAdList(String coincide, JSONGroupApps jsonGroupApps, String adType) {

            }

            @Override
            public void onResultDownlaodUpdate(boolean coincide) {

            }

            @Override
            public void onResultFavouriteUpdate(String coincide, String favArr) {

            }

            @Override
            public void onResultFeedback(String coincide) {

            }

        });
    }

    /**
     * Names of the AI model files listed in the template JSON. It stays null until
     * readJsonForCount finds them, and onClose(1) reads it to queue any missing models.
     */
    JSONArray jsonAIModel = null;

    /**
     * Reads the template JSON into globals: MyApp.MAXCount from noPhoto, and
     * EffectConst.VIDEO_WIDTH and VIDEO_HEIGHT. A null model or empty JSON changes nothing. An
     * exception, such as a noPhoto that is not a number, stops at that step and leaves jsonAIModel
     * and the sizes as they were.
     */
    private void readJsonForCount(ModelVideoItems model) {
        if (model != null) {
            String json_strings = model.getJson();
            if (!TextUtils.isEmpty(json_strings)) {
                try {

                    ThemeJson jSON0 = new ThemeJson(json_strings);
                    if (!jSON0.getNoPhoto().equals("")) {
                        int counts = Integer.parseInt(jSON0.getNoPhoto());
                        MyApp.getInstance().MAXCount = counts;

                    }
                    jsonAIModel = jSON0.getAIModel();

                    EffectConst.VIDEO_WIDTH = jSON0.getWidth();
                    EffectConst.VIDEO_HEIGHT = jSON0.getHeight();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * True only when source.cnt exists in the item's storage folder. A null folder or any
     * exception counts as not downloaded, which makes onClose(1) queue the package.
     */
    public boolean checklocaldata(ModelVideo item) {
        try {
            if (Utils.createStorageDir(item) == null) {
                return false;
            }
            String dir = Utils.createStorageDir(item).getAbsolutePath();
            String mFile = dir + "/source.cnt";
            File file = new File(mFile);
            if (!file.exists()) {
                return false;
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the full path of a local sample.mp4, or an empty string when there is none; callers
     * test the result with equals("").
     */
    public String checkSampleVideoLocal(String resURL) {
        try {
            if (Utils.createStorageDir(resURL) == null) {
                return "";
            }
            String dir = Utils.createStorageDir(resURL).getAbsolutePath();
            String mFile = dir + "/" + "sample.mp4";
            File file = new File(mFile);
            if (!file.exists()) {
                return "";
            }
            return mFile;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }


    /**
     * Sends the same event to Firebase Analytics and to the Facebook App Events logger. video_id
     * is resURL plus "/" plus id, and the name is cut to its first 35 characters when it has 36 or
     * more. When the model is null, only the Firebase part is skipped; the second part then
     * throws, and the catch ends the method.
     */
    private void customeEventForFirebase(String _CustomeEventName) {
        try {
            if (arraylistdetail != null) {
                Bundle bundle = new Bundle();
                bundle.putString("video_id", arraylistdetail.getResURL() + "/" + arraylistdetail.getId());
                String videoName = "";
                if (arraylistdetail.getName().length() < 36) {
                    videoName = arraylistdetail.getName();
                } else {
                    videoName = arraylistdetail.getName().substring(0, 35);
                }
                bundle.putString("video_name", videoName);
                mFirebaseAnalytics.logEvent(_CustomeEventName, bundle);
            }
            AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
            Bundle parameters = new Bundle();
            parameters.putString("video_id", arraylistdetail.getResURL() + "/" + arraylistdetail.getId());
            String videoName = "";
            if (arraylistdetail.getName().length() < 36) {
                videoName = arraylistdetail.getName();
            } else {
                videoName = arraylistdetail.getName().substring(0, 35);
            }
            parameters.putString("video_name", videoName);
            logger.logEvent(_CustomeEventName, parameters);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches the action codes produced by callToDownload and by the Similar button. Each
     * branch reads selectedVideoModel and arraylistdetail as the click handlers left them.
     */
    @Override
    public void onClose(int res) {
        if (res == 1) {
            // Code 1 builds a download queue. Each AI model name whose "<name>.model" file is
            // missing from the model folder is queued first, then source.cnt when checklocaldata
            // finds it absent. Example: models ["a","b"] with a.model present and no local source
            // give two items, b's model and then the source.
            ArrayList<DownloadItem> downloadItems = new ArrayList<>();
            downloadItems.clear();
            if (jsonAIModel != null) {
                for (int i = 0; i < jsonAIModel.length(); i++) {
                    try {
                        String model = jsonAIModel.getString(i);
                        model = model + ".model";

                        String strTarget = Utils.createModelStorageDir().getAbsolutePath() + File.separator + jsonAIModel.getString(i) + ".model";
                        File target = new File(strTarget);
                        if (!target.exists()) {
                            String strTargetPath = strTarget + ".crt";
                            // Targets end in ".crt" and are passed to Utils.changeExtension after
                            // their download, while the existence checks look for the names
                            // without ".crt". The true flag marks an AI model, so its finish
                            // handler writes no database row.
                            downloadItems.add(new DownloadItem(MyApp.getInstance().ModelBaseURL, model, jsonAIModel.getString(i), true, strTargetPath));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            boolean chkLocal = checklocaldata(selectedVideoModel);
            if (!chkLocal) {
                customeEventForFirebase("template_download");
                // The source path is relative to BaseURL. A null storage folder shows a toast and
                // returns before anything is downloaded.
                String retriveUrl = arraylistdetail.getResURL() + "/source.cnt";
                if (Utils.createStorageDir(selectedVideoModel) == null) {
                    Toast.makeText(activity, "Download Fail", Toast.LENGTH_SHORT).show();
                    return;
                }
                String strTarget = Utils.createStorageDir(selectedVideoModel).getAbsolutePath() + File.separator + "source.cnt.crt";
                downloadItems.add(new DownloadItem(MyApp.getInstance().BaseURL, retriveUrl, "-", false, strTarget));
            }
            // An empty queue means everything is already local, so the editor opens at once.
            // Otherwise the device must be online before the dialog opens.
            if (downloadItems.size() > 0) {
                if (!Utility.isNetworkAvailable(activity)) {
                    Toast.makeText(activity, "No internet connectivity", Toast.LENGTH_SHORT).show();
                    return;
                }
                // downloadCnt indexes the queue for downloadTemplates and must start at 0 for each
                // new run.
                downloadCnt = 0;
                openProgressDialog("Template Downloading");
                Logger.logger("downloadTemplates :: size " + downloadItems.size());
                downloadTemplates(downloadItems);
            } else {
                openNextActivity();
            }
        } else if (res == 2) {
            // Code 2 shares. When video sharing is off and the item is not a quote, the sample
            // image is shared instead. Otherwise a local sample is shared at once, and a missing
            // one is first downloaded into the template's storage folder; its finish handler then
            // shares it, because isTemp is true.
            try {
                if (!Videoly_LASPrefbs.getInstance(activity).getIsVideoShare() && !selectedVideoModel.getType().equals("-1")) {
                    openShareIntent(false);

                } else {
                    if (checkSampleVideoLocal(selectedVideoModel.getResUrl()).equals("")) {

                        if (!Utility.isNetworkAvailable(activity)) {
                            Toast.makeText(activity, "No internet connectivity", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        customeEventForFirebase("sample_video_download");
                        String retriveUrl = arraylistdetail.getResURL() + "/sample.mp4";
                        String strTarget = Utils.createStorageDir(selectedVideoModel).getAbsolutePath() + File.separator + "sample.mp4.crt";
                        DownloadItem item = new DownloadItem(MyApp.getInstance().BaseURL, retriveUrl, "-", false, strTarget);
                        openProgressDialog("Video Downloading");
                        downloadShareTemplates(item);
                    } else {
                        openShareIntent(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (res == 3) {
            // Code 3 opens SearchActivity with the query "Auto " plus the name, the language and
            // the category names taken from the special-category list. It passes isHideSearchView
            // true and excludes this template's resURL from the results.
            customeEventForFirebase("click_similar_total_cnt");
            String categoriesFromId = CategoryModel.getCategoriesFromId(MyApp.getInstance().jsonSpecialCategoryDetails, arraylistdetail.getCatId());
            String searchString = "Auto " + arraylistdetail.getName() + " " + arraylistdetail.getLanguage() + " " + categoriesFromId;
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            intent.putExtra("key", searchString);
            intent.putExtra("isHideSearchView", true);
            intent.putExtra("titleofSearch", "Similar Templates...");
            intent.putExtra("excludeResURL", arraylistdetail.getResURL());
            startActivity(intent);
        } else if (res == 4) {
            // Code 4 saves the sample into a creations file named after resURL. The finish handler
            // in downloadShareTemplates then counts the download, because isTemp is false.
            try {
                if (!Utility.isNetworkAvailable(activity)) {
                    Toast.makeText(activity, "No internet connectivity", Toast.LENGTH_SHORT).show();
                    return;
                }
                String retriveUrl = arraylistdetail.getResURL() + "/sample.mp4";
                String resuRL = "";
                // The saved file name comes from this fragment's model. The name stays empty when
                // that model has no resURL.
                if (arraylistdetail.getResURL() != null && !arraylistdetail.getResURL().equals("")) {
                    resuRL = arraylistdetail.getResURL();
                }
                String strTarget = Common.MyCreationSaveFile(activity, resuRL, ".mp4");
                DownloadItem item = new DownloadItem(MyApp.getInstance().BaseURL, retriveUrl, "-", false, strTarget);
                openProgressDialog("Video Downloading");
                downloadShareTemplates(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void openNextActivity() {
        // The chosen template reaches the editor through MyApp.selectedModelVideoItem, which is
        // set before the null check. Type "7" opens LiteNInputTextScreenEditActivity, and types
        // "8" and "9" open T8InputTextScreenEditActivity, each at pos 0; other supported types
        // open nothing. The host finishes afterwards only when the app setting asks for it.
        MyApp.getInstance().isUsedNowClick = true;
        MyApp.getInstance().selectedModelVideoItem = arraylistdetail;
        if (arraylistdetail == null) {
            return;
        }
        if (Constants.chkVideoTypeSupported(MyApp.getInstance().selectedModelVideoItem.getType())) {


            if (MyApp.getInstance().selectedModelVideoItem.getType().equals("7")) {
                Intent intent = new Intent(activity, LiteNInputTextScreenEditActivity.class);
                intent.putExtra("pos", 0);
                startActivity(intent);
                try {
                    if (JSONAppSetting.getInstance(getActivity()).IsTemplateFragmentFinishOnClick()){
                        activity.finish();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            } else if (MyApp.getInstance().selectedModelVideoItem.getType().equals("8") || MyApp.getInstance().selectedModelVideoItem.getType().equals("9")) {
                Intent intent = new Intent(activity, T8InputTextScreenEditActivity.class);
                intent.putExtra("pos", 0);
                startActivity(intent);
                try {
                    if (JSONAppSetting.getInstance(getActivity()).IsTemplateFragmentFinishOnClick()){
                        activity.finish();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.video_not_support_msg), Toast.LENGTH_SHORT).show();
        }
    }

    // Share Videos
    private void openShareIntent(boolean isShareSampleVideo) {
        // Reports the share through callJsonCatItemDetailVSD with the id and "2" before building
        // the link; a failure there does not stop the share.
        customeEventForFirebase("sample_video_share");
        if (arraylistdetail == null) {
            return;
        }
        try {
            lasCommanClass.callJsonCatItemDetailVSD(arraylistdetail.getId(), "2");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String sharingLink = getDynamicLink(arraylistdetail.getResURL(), arraylistdetail.getType());
            // The sample video is read from filesDir/.viddata/<resURL>/sample.mp4. The image path
            // instead downloads sample.webp from ImageBaseURL into a thumbnail file, and
            // fileDownload's finish handler shares it.
            if (isShareSampleVideo) {
                String retriveUrl = arraylistdetail.getResURL() + "/sample.mp4";
                File fileOri = new File(activity.getFilesDir(), ".viddata");
                File targetFile = new File(fileOri, retriveUrl);
                Utils.shareFileThroughProvider(activity, targetFile, sharingLink);
            } else {
                String ImageZipBaseURL = MyApp.getInstance().ImageBaseURL;
                String strTargetZipUrl = ImageZipBaseURL + File.separator + arraylistdetail.getResURL();
                openProgressDialog("Processing....");
                String retriveUrl = arraylistdetail.getResURL() + "/sample.webp";
                File filex = Utils.createThumbImageFile("quotes");
                String strTarget = filex.getAbsolutePath();
                fileDownload(MyApp.getInstance().ImageBaseURL, retriveUrl, strTarget, sharingLink);
            }
        } catch (Exception e) {
            Toast.makeText(activity, "file failed to share" + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * Downloads one image with callbacks on the UI thread, then shares the sample.webp in the
     * "quotes" storage folder when it exists. An invalid combined URL shows a toast and starts
     * nothing.
     */
    void fileDownload(String baseUrl, String imageUrl, String targetImage, String sharingLink) {
        boolean isURLBaseValid = URLUtil.isValidUrl(baseUrl + imageUrl);
        if (isURLBaseValid) {
            downloadstart = true;
            DownloadUtil downloadUtils = DownloadUtil.getInstance();
            InputParameter inputParameter = new InputParameter.Builder(baseUrl, imageUrl, targetImage).setCallbackOnUiThread(true).build();
            downloadUtils.downloadFile(inputParameter, new DownloadListener() {
                @Override
                public void onFinish(File file) {
                    downloadstart = false;
                    if (dialogProgressDialog != null && dialogProgressDialog.isShowing()) {
                        dialogProgressDialog.dismiss();
                    }
                    File target = new File(targetImage);
                    Utils.changeExtension(target);
                    String strTargetThumb = Utils.createStorageDir("quotes").getAbsolutePath() + "/sample.webp";
                    File target_thumb = new File(strTargetThumb);
                    if (target_thumb.exists()) {
                        Utils.shareImageWithProvider(activity, 6, strTargetThumb, sharingLink);
                    }

                }

                @Override
                public void onProgress(int progress, long downloadedBytes, long totalBytes) {

                    try {
                        if (dialogProgressDialog != null && dialogProgressDialog.isShowing() && progress_bar != null) {
                            progress_bar.setProgress(progress);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailed(String errMsg) {
                    downloadstart = false;
                    Toast.makeText(activity, "Download Fail", Toast.LENGTH_SHORT).show();
                    if (dialogProgressDialog != null && dialogProgressDialog.isShowing()) {
                        dialogProgressDialog.dismiss();
                    }
                }
            });
        } else {
            downloadstart = false;
            Toast.makeText(activity, "Error on Image path", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds "referrer=sharecamp&tmpid=<b64 resURL>&type=<b64 type>", URL-encodes the whole query
     * and puts Constants.LYRICALLY_DYNAMIC_LINK in front. Base64.DEFAULT ends each value with a
     * newline, so type "7" becomes "Nw==\n", which reads "Nw%3D%3D%0A" after encoding, and each
     * "&" becomes "%26". getBytes uses the platform default charset.
     */
    private String getDynamicLink(String resURL, String type) {
        String result = "";
        StringBuilder finalresult = new StringBuilder();
        finalresult.append("referrer=sharecamp");
        finalresult.append("&");
        result = "tmpid=" + Base64.encodeToString(resURL.getBytes(), Base64.DEFAULT);
        finalresult.append(result);
        finalresult.append("&");
        result = "type=" + Base64.encodeToString(type.getBytes(), Base64.DEFAULT);
        finalresult.append(result);
        try {
            String str_encode = URLEncoder.encode(finalresult.toString(), "utf-8");
            str_encode = Constants.LYRICALLY_DYNAMIC_LINK + str_encode;
            return str_encode;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Index of the queue item now downloading in downloadTemplates; onClose(1) resets it before
     * each run.
     */
    int downloadCnt = 0;
    /**
     * The single progress dialog and its bar, replaced each time openProgressDialog runs; download
     * callbacks update or dismiss whichever one is current.
     */
    BottomSheetDialog dialogProgressDialog = null;
    LinearProgressIndicator progress_bar = null;
    /**
     * The last DownloadUtil used by downloadTemplates or downloadShareTemplates; dismissing the
     * progress dialog cancels its call.
     */
    DownloadUtil downloadUtil;


    /**
     * The setting getTemplates_download_ad_type_127_up picks the layout. 0 shows the host's banner
     * and allows cancelling. 1 blocks cancelling, adds a close button and shows the cached native
     * ad. Any other value shows the native ad and allows cancelling. When no native ad is cached,
     * loading starts for next time and the slot is hidden.
     */
    private void openProgressDialog(String title) {
        Utility.customEventForFirebase(getActivity(), "z_ad_banner_open_t_download_dialog");
        dialogProgressDialog = new BottomSheetDialog(getActivity(), R.style.RoundedCornersDialog);
        dialogProgressDialog.setContentView(R.layout.dialog_downloading_progress);
        dialogProgressDialog.setCanceledOnTouchOutside(false);
        dialogProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogProgressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView txt_dialogtitle = dialogProgressDialog.findViewById(R.id.txt_dialogtitle);
        txt_dialogtitle.setText(title);

        progress_bar = dialogProgressDialog.findViewById(R.id.progress_bar);
        progress_bar.setProgress(0);

        FrameLayout fl_adNative = dialogProgressDialog.findViewById(R.id.fl_adnativeplaceholder);
        fl_adNative.setVisibility(View.VISIBLE);
        fl_adNative.removeAllViews();

        ImageView tvCancel = (ImageView) dialogProgressDialog.findViewById(R.id.tvCancel);
        tvCancel.setVisibility(View.GONE);

        try {
            if (JSONAppSetting.getInstance(getActivity()).getTemplates_download_ad_type_127_up() == 0) {
                dialogProgressDialog.setCancelable(true);
                if (((TemplateDetailActivity) getActivity()).mAdView != null) {
                    try {
                        Utility.customEventForFirebase(getActivity(), "z_ad_banner_show_t_download_dialog");
                        // addView throws IllegalStateException when the banner still has a parent,
                        // so on any failure the banner is destroyed and cleared on the host.
                        fl_adNative.addView(((TemplateDetailActivity) getActivity()).mAdView);
                    } catch (Exception e) {
                        Utility.customEventForFirebase(getActivity(), "z_ad_banner_notload_ex_t_download_dialog");
                        if (((TemplateDetailActivity) getActivity()).mAdView != null) {
                            ((TemplateDetailActivity) getActivity()).mAdView.destroy();
                            ((TemplateDetailActivity) getActivity()).mAdView = null;
                        }
                        fl_adNative.setVisibility(View.GONE);
                    }
                } else {
                    Utility.customEventForFirebase(getActivity(), "z_ad_banner_notload_t_download_dialog");
                    fl_adNative.setVisibility(View.GONE);
                }
            } else if (JSONAppSetting.getInstance(getActivity()).getTemplates_download_ad_type_127_up() == 1) {
                tvCancel.setVisibility(View.VISIBLE);
                tvCancel.setImageResource(R.drawable.baseline_clear_24);
                tvCancel.setOnClickListener(view -> {
                    if (dialogProgressDialog != null && dialogProgressDialog.isShowing()) {
                        dialogProgressDialog.dismiss();
                    }
                });
                dialogProgressDialog.setCancelable(false);
                if (PreCacheAdsStatic.mNativeAd != null) {
                    Videoly_RevenueAd videoly_revenueAd = new Videoly_RevenueAd(getActivity(), null);
                    videoly_revenueAd.populateNativeAdViewSmall(activity, PreCacheAdsStatic.mNativeAd, fl_adNative, JSONAppSetting.getInstance(activity).getTemplatesDownloadAdsBgColor());
                } else {
                    PreCacheAdsStatic.loadTemplateDownloadNative(getActivity());
                    fl_adNative.setVisibility(View.GONE);
                }
            } else {
                dialogProgressDialog.setCancelable(true);
                if (PreCacheAdsStatic.mNativeAd != null) {
                    Videoly_RevenueAd videoly_revenueAd = new Videoly_RevenueAd(getActivity(), null);
                    videoly_revenueAd.populateNativeAdViewSmall(activity, PreCacheAdsStatic.mNativeAd, fl_adNative, JSONAppSetting.getInstance(activity).getTemplatesDownloadAdsBgColor());
                } else {
                    PreCacheAdsStatic.loadTemplateDownloadNative(getActivity());
                    fl_adNative.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            fl_adNative.setVisibility(View.GONE);
            e.printStackTrace();
        }

        // Dismissing the dialog for any reason destroys the native ad and cancels the running
        // download through downloadUtil.call.
        dialogProgressDialog.setOnDismissListener(dialog -> {
            PreCacheAdsStatic.destroyTemplateDownloadNative(getActivity(), true);
            fl_adNative.removeAllViews();
            if (downloadUtil != null) {
                downloadUtil.call.cancel();
            }

        });

        dialogProgressDialog.show();
    }


    BottomSheetDialog dialogUpdate = null;

    /**
     * Shows an update prompt for templates this app version cannot handle. UPDATE opens the store
     * listing through the market scheme and falls back to the web page when no app handles that.
     * The cast assumes ic_warning loads as a BitmapDrawable.
     */
    private void openUpdateDialog() {
        dialogUpdate = new BottomSheetDialog(getActivity(), R.style.RoundedCornersDialog);
        dialogUpdate.setContentView(R.layout.dialog_commonlayout);
        dialogUpdate.setCanceledOnTouchOutside(false);
        dialogUpdate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogUpdate.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


        ImageView img_info = (ImageView) dialogUpdate.findViewById(R.id.img_info);
        img_info.setImageResource(R.drawable.ic_warning);
        img_info.setVisibility(View.VISIBLE);
        Drawable mDrawable = img_info.getDrawable();
        Bitmap mBitmap = ((BitmapDrawable) mDrawable).getBitmap();
        Bitmap mBitmap1 = BitmapUtils.addGradientToBitmap(mBitmap);
        img_info.setImageBitmap(mBitmap1);

        TextView txt_header = dialogUpdate.findViewById(R.id.txt_header);
        TextView txt_message = dialogUpdate.findViewById(R.id.txt_message);

        txt_header.setText("Update Required !!");
        txt_message.setText(getActivity().getResources().getString(R.string.video_not_support_msg));

        TextView txt_button_positive = dialogUpdate.findViewById(R.id.txt_button_positive);
        TextView txt_button_negative = dialogUpdate.findViewById(R.id.txt_button_negative);

        txt_button_positive.setText("UPDATE");
        txt_button_negative.setText("NOT NOW");

        dialogUpdate.findViewById(R.id.txt_button_positive).setOnClickListener(v -> {
            try {
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));

            } catch (ActivityNotFoundException anfe) {
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
            }
            if (dialogUpdate != null && dialogUpdate.isShowing()) {
                dialogUpdate.dismiss();
            }

        });

        dialogUpdate.findViewById(R.id.txt_button_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogUpdate != null && dialogUpdate.isShowing()) {
                    dialogUpdate.dismiss();
                }
            }
        });
        dialogUpdate.show();
    }

    /**
     * Set false before each rewarded show and true once the reward callback runs.
     */
    boolean isFullscreenAdShow = false;

    /**
     * Unlocks the template with the pre-cached rewarded ad; the reward callback logs the unlock
     * and calls unlockedTemplate. A missing ad, a failed show or an exception falls back to
     * videoAdNotAvailableCloseDialog(false). The caller only gets here on store builds with
     * revenue ads on, and this method checks that again.
     */
    private void showRewarded() {
        try {
            isFullscreenAdShow = false;
            boolean isShowRevenue = Videoly_LASPrefbs.getInstance(getActivity()).getIsRevenewAd();
            if (Videoly_RevenueSetting.isStoreVersion(getActivity()) && isShowRevenue) {
                if (!PreCacheAdsStatic.isRewardedAdsObjectNull(getActivity())) {
                    RewardedAd rewardedAdId = PreCacheAdsStatic.videoly_rewardedManage.getRewardedAdId();
                    if (rewardedAdId != null) {
                        // Dismissal requests a fresh rewarded ad for the next unlock, while a
                        // failed show goes to the fallback ad instead; both clear the flag that
                        // marks a full-screen ad as showing.
                        rewardedAdId.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.i("ad", "onAdDismissedFullScreenContent");
                                MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
                                PreCacheAdsStatic.videoly_rewardedManage.requestToReloadRewardedAds();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.i("ad", "onAdFailedToShowFullScreenContent");
                                MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
                                videoAdNotAvailableCloseDialog(false);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.i("ad", "onAdShowedFullScreenContent");
                                Utility.customEventForFirebase(getActivity(), "z_ad_show_REWARDED_UNLOCK");
                            }

                        });
                        rewardedAdId.show(getActivity(), rewardItem -> {
                            try {
                                isFullscreenAdShow = true;
                                Bundle bundle = new Bundle();
                                bundle.putString("video_id", RESNAME);
                                bundle.putString("ad_type", "RewardedIterstitial");
                                mFirebaseAnalytics.logEvent("UnlockedTemplate", bundle);
                                unlockedTemplate();

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        });
                        // Raised after show is called, and lowered again by the dismiss and
                        // failure callbacks.
                        MyApp.getInstance().isInterstitalOrRewardadedShowing = true;
                    } else {
                        videoAdNotAvailableCloseDialog(false);
                    }
                } else {
                    videoAdNotAvailableCloseDialog(false);
                }
            }
        } catch (Exception e) {
            videoAdNotAvailableCloseDialog(false);
            e.printStackTrace();

        }
    }


    /**
     * Downloads the queue one item at a time: each finish handler raises downloadCnt and calls
     * this method again for the next item. A failure shows a toast and dismisses the dialog,
     * leaving the rest of the queue undone. A null or destroyed activity stops the chain without a
     * message.
     */
    private void downloadTemplates(ArrayList<DownloadItem> downloadItems) {
        try {
            // Each item is worth 100 / n percent of the bar. With three items and the second one
            // at 60%, the bar shows 1 × 33.33 + 60 / 3 = 53.
            float perMachineProg = (float) 100 / downloadItems.size();
            DownloadItem downloadItem = downloadItems.get(downloadCnt);
            Logger.logger("template: baseurl " + downloadItem.getBaseurl());
            Logger.logger("template: retrive " + downloadItem.getSourceUrl());
            Logger.logger("template: local " + downloadItem.getTargetPath());

            downloadUtil = DownloadUtil.getInstance();
            InputParameter inputParameter = new InputParameter.Builder(downloadItem.getBaseurl(), downloadItem.getSourceUrl(), downloadItem.getTargetPath()).setCallbackOnUiThread(true).build();
            downloadUtil.downloadFile(inputParameter, new DownloadListener() {
                @Override
                public void onFinish(File file) {
                    if (activity == null) {
                        return;
                    }
                    if (activity.isDestroyed()) {
                        return;
                    }
                    File target = new File(downloadItem.getTargetPath());
                    Utils.changeExtension(target);
                    Logger.logger("template: " + downloadItem.getTargetPath());
                    // Only the template package, not the AI models, is recorded in the database.
                    // An existing row keeps its favorites value, and a new row starts with "0".
                    if (!downloadItem.getModel()) {
                        String id = selectedVideoModel.getId();
                        boolean isInserted = DataAccess.chkitemInserted(activity, id);
                        if (isInserted) {
                            ItemModel itemData = DataAccess.getItemDetailById(activity, id);
                            String[] itemdata = {id, selectedVideoModel.getVideoId(),
                                    selectedVideoModel.getName(),
                                    selectedVideoModel.getView(),
                                    selectedVideoModel.getDownload(),
                                    itemData.getFavorites(),
                                    selectedVideoModel.getType(), selectedVideoModel.getJson(),
                                    selectedVideoModel.getShare()};

                            DataAccess.updateItemById(activity, id, itemdata);

                        } else {
                            String[] itemdata = {id, selectedVideoModel.getVideoId(),
                                    selectedVideoModel.getName(),
                                    selectedVideoModel.getView(),
                                    selectedVideoModel.getDownload(),
                                    "0",
                                    selectedVideoModel.getType(), selectedVideoModel.getJson(),
                                    selectedVideoModel.getShare()
                            };


                            DataAccess.insertitemdetail(activity, itemdata);
                        }

                    }

                    downloadCnt++;
                    // After the last item, ad type 0 or 2 closes the dialog and opens the editor.
                    // Type 1 keeps the dialog open, retitles it "Download Success" and makes the
                    // check button open the editor.
                    if (downloadCnt >= downloadItems.size()) {
                        try {
                            int temples_download_ad_type_127_up = JSONAppSetting.getInstance(getContext()).getTemplates_download_ad_type_127_up();
                            if (temples_download_ad_type_127_up == 0 || temples_download_ad_type_127_up == 2) {
                                if (dialogProgressDialog != null && dialogProgressDialog.isShowing()) {
                                    dialogProgressDialog.dismiss();
                                }
                                openNextActivity();
                            } else if (JSONAppSetting.getInstance(getContext()).getTemplates_download_ad_type_127_up() == 1) {
                                if (dialogProgressDialog != null && dialogProgressDialog.isShowing()) {
                                    TextView txt_dialogtitle = dialogProgressDialog.findViewById(R.id.txt_dialogtitle);
                                    txt_dialogtitle.setText("Download Success");

                                    ImageView tvCancel = (ImageView) dialogProgressDialog.findViewById(R.id.tvCancel);
                                    tvCancel.setImageResource(R.drawable.baseline_check_24);
                                    dialogProgressDialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (dialogProgressDialog != null && dialogProgressDialog.isShowing()) {
                                                dialogProgressDialog.dismiss();
                                            }
                                            openNextActivity();
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        downloadTemplates(downloadItems);
                    }


                }

                @Override
                public void onProgress(int progress, long downloadedBytes, long totalBytes) {

                    try {
                        int currentMachineProg = progress / downloadItems.size();
                        int totalProg = (int) ((downloadCnt * perMachineProg) + currentMachineProg);
                        if (dialogProgressDialog != null && dialogProgressDialog.isShowing() && progress_bar != null) {
                            progress_bar.setProgress(totalProg);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

                @Override
                public void onFailed(String errMsg) {
                    Toast.makeText(activity, "Download Fail", Toast.LENGTH_SHORT).show();
                    if (dialogProgressDialog != null && dialogProgressDialog.isShowing()) {
                        dialogProgressDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads one sample video. It then points the preview at the local copy when one is found,
     * and either shares it (isTemp) or counts a saved download.
     */
    private void downloadShareTemplates(DownloadItem downloadItem) {
        try {
            downloadUtil = DownloadUtil.getInstance();
            InputParameter inputParameter = new InputParameter.Builder(downloadItem.getBaseurl(), downloadItem.getSourceUrl(), downloadItem.getTargetPath()).setCallbackOnUiThread(true).build();
            downloadUtil.downloadFile(inputParameter, new DownloadListener() {
                @Override
                public void onFinish(File file) {
                    File target = new File(downloadItem.getTargetPath());
                    Utils.changeExtension(target);
                    Logger.logger("template: " + downloadItem.getTargetPath());
                    if (dialogProgressDialog != null && dialogProgressDialog.isShowing()) {
                        dialogProgressDialog.dismiss();
                    }

                    String sampleVideoUrl = checkSampleVideoLocal(selectedVideoModel.getResUrl());
                    if (sampleVideoUrl.equals("")) {
                        sampleVideoUrl = MyApp.getInstance().BaseURL1 + selectedVideoModel.getResUrl() + File.separator + "sample.mp4";
                    }
                    // The preview is swapped only when the player exists, so the page keeps
                    // playing after a save or a share.
                    if (player != null) {
                        MediaItem item = MediaItem.fromUri(Uri.parse(sampleVideoUrl));
                        // setMediaItem replaces the current playlist with this single item.
                        // With REPEAT_MODE_ALL the player loops this item.
                        player.setMediaItem(item);
                        player.prepare();
                        player.play();
                    }

                    if (isTemp) {
                        openShareIntent(true);
                    } else {
                        // Spends one download for free users without going below 0: 2 becomes 1,
                        // then 0, and 0 stays 0. The media scan then makes the saved video visible
                        // to other apps.
                        if (!IAPHelper.getIsLyPro(getContext())) {
                            if (PrefManager.getInt(getContext(), getString(R.string.download_count_template), 2)!=0){
                                PrefManager.SaveInt(getContext(), getString(R.string.download_count_template), PrefManager.getInt(getContext(), getString(R.string.download_count_template), 2)-1);
                            }
                            txt_download_count.setText(String.valueOf(PrefManager.getInt(getContext(), getString(R.string.download_count_template), 2)));
                        }
                        customeEventForFirebase("sample_video_Download_counter");
                        MediaScannerConnection.scanFile(getContext(), new String[]{downloadItem.getTargetPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.d("Scan complete for: ", path);
                            }
                        });
                        // The toast shows the full saved path, which for code 4 comes from
                        // Common.MyCreationSaveFile.
                        Toast.makeText(getActivity(), "Video saved to" + downloadItem.getTargetPath(), Toast.LENGTH_SHORT).show();


                    }


                }

                @Override
                public void onProgress(int progress, long downloadedBytes, long totalBytes) {

                    try {
                        if (dialogProgressDialog != null && dialogProgressDialog.isShowing() && progress_bar != null) {
                            progress_bar.setProgress(progress);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

                @Override
                public void onFailed(String errMsg) {
                    Toast.makeText(activity, "Download Fail", Toast.LENGTH_SHORT).show();
                    if (dialogProgressDialog != null && dialogProgressDialog.isShowing()) {
                        dialogProgressDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the download-credit rewarded ad at once when the manager already holds one; otherwise
     * it asks the manager to load. This fragment is the manager's OnRewardedResponseListener, and
     * its onClose(Boolean) shows the ad.
     */
    public void LoadRewarded() {
        if (videoly_rewardedManage_with_listener == null) {
            videoly_rewardedManage_with_listener = new Videoly_RewardedManage_With_Listener(getContext(), AdPlacement.REWARDED_DOWNLOAD_CREDIT, TemplateFragment.this);
        }
        videoly_rewardedManage_with_listener.setOnRewardedResponseListener(this);

        if (videoly_rewardedManage_with_listener.getRewardedAdId() == null) {
            videoly_rewardedManage_with_listener.loadRewardedAds();
        } else {
            showRewardedDownload();
        }
    }

    /**
     * Ignores the result flag, because showRewardedDownload itself falls back to another ad when
     * none is held.
     */
    @Override
    public void onClose(Boolean res) {
        showRewardedDownload();
    }

    /**
     * Grants one download credit after a rewarded view. The reward callback clears the held ad, so
     * the next request loads a fresh one, and then calls increaseDownloadCount. A failed show
     * nulls mRewardedAd1, and every branch without an ad falls back to
     * videoAdNotAvailableCloseDialog(true).
     */
    private void showRewardedDownload() {
        try {
            isFullscreenAdShow = false;
            boolean isShowRevenue = Videoly_LASPrefbs.getInstance(getActivity()).getIsRevenewAd();
            if (Videoly_RevenueSetting.isStoreVersion(getActivity()) && isShowRevenue) {

                if (videoly_rewardedManage_with_listener != null) {
                    RewardedAd rewardedAdId = videoly_rewardedManage_with_listener.getRewardedAdId();
                    if (rewardedAdId != null) {
                        rewardedAdId.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.i("ad", "onAdDismissedFullScreenContent");
                                Toast.makeText(getActivity(), "You have access to download 1 video, Enjoy It!", Toast.LENGTH_SHORT).show();
                                MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.i("ad", "onAdFailedToShowFullScreenContent");
                                MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
                                videoly_rewardedManage_with_listener.mRewardedAd1 = null;
                                videoAdNotAvailableCloseDialog(true);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.i("ad", "onAdShowedFullScreenContent");
                                Utility.customEventForFirebase(getActivity(), "z_ad_show_REWARDED_Download");
                            }

                        });
                        rewardedAdId.show(getActivity(), rewardItem -> {
                            try {
                                isFullscreenAdShow = true;

                                Bundle bundle = new Bundle();
                                mFirebaseAnalytics.logEvent("watch_Ads_Rewarded_download", bundle);

                                videoly_rewardedManage_with_listener.clearRewardedAdId();
                                increaseDownloadCount();

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        });
                        MyApp.getInstance().isInterstitalOrRewardadedShowing = true;
                    } else {
                        videoAdNotAvailableCloseDialog(true);
                    }
                } else {
                    videoAdNotAvailableCloseDialog(true);
                }
            } else {
                videoAdNotAvailableCloseDialog(true);
            }
        } catch (Exception e) {
            videoAdNotAvailableCloseDialog(true);
            e.printStackTrace();
        }
    }

    /**
     * Falls back to PreCacheAdsStatic.showAppLovinReward. A true result grants a download credit
     * when isDownloadRewarded is true, or unlocks the template otherwise, logging an event either
     * way; false shows a toast.
     */
    private void videoAdNotAvailableCloseDialog(Boolean isDownloadRewarded) {
        PreCacheAdsStatic.showAppLovinReward(getContext(), new PreCacheAdsStatic.OnApplovinRewardedResponseListener() {
            @Override
            public void onClose(Boolean res) {
                if (res) {
                    if (isDownloadRewarded) {
                        try {
                            Bundle bundle = new Bundle();
                            mFirebaseAnalytics.logEvent("Applovin_watch_Ads_Rewarded_download", bundle);
                            increaseDownloadCount();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("video_id", RESNAME);
                        bundle.putString("ad_type", "Applovin_Rewarded");
                        mFirebaseAnalytics.logEvent("Applovin_UnlockedTemplate", bundle);

                        unlockedTemplate();
                    }

                } else {
                    Toast.makeText(getActivity(), "Video Ad is not available", Toast.LENGTH_SHORT).show();
                }
            }


        });
    }

    /**
     * Only an allowance of 0 is raised, so rewards never stack: 0 becomes 1, while 1 or 2 stay as
     * they are.
     */
    private void increaseDownloadCount() {
        if (PrefManager.getInt(getContext(), getString(R.string.download_count_template), 2)==0){
            PrefManager.SaveInt(getContext(), getString(R.string.download_count_template), 1);
        }
        txt_download_count.setText(String.valueOf(PrefManager.getInt(getContext(), getString(R.string.download_count_template), 2)));
    }

    /**
     * The unlock is saved as "0" only when the one-time-lock setting is on. With it off the row
     * keeps "1", so the next visit shows the lock again.
     */
    private void unlockedTemplate() {
        if (Videoly_LASPrefbs.getInstance(getActivity()).getIsTemplateOnetimeLock()) {
            DataAccess.updateRewardedStatusByResName(getActivity(), RESNAME, new String[]{RESNAME, "0"});
        }

        addNameToUseNowButton();
        ll_unloack.setVisibility(View.INVISIBLE);
        ll_notsupported.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows Use Now with a label from the app settings: the GIF label for type "9" and the video
     * label otherwise. On a JSONException it sets "Use Now" and then rethrows the error wrapped in
     * a RuntimeException, which initData's catch absorbs but other callers do not.
     */
    public void addNameToUseNowButton() {
        ll_createvideo.setVisibility(View.VISIBLE);
        if (arraylistdetail != null && arraylistdetail.getType().equals("9")) {
            try {
                txtCreateVideo.setText(JSONAppSetting.getInstance(getContext()).getGifLabel());
            } catch (JSONException e) {
                txtCreateVideo.setText("Use Now");
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        } else {
            try {
                txtCreateVideo.setText(JSONAppSetting.getInstance(getContext()).getVideoLabel());
            } catch (JSONException e) {
                txtCreateVideo.setText("Use Now");
                throw new RuntimeException(e);
            }
        }
    }


}
