/*
 * Shows a freshly rendered video or photo, named by the "outvideopath" intent extra, and offers
 * sharing, follow-up tools, deletion, a favorite toggle and a grid of related templates. Much of
 * its state lives on the app-wide MyApp instance: the current templateItem, the shared
 * interstitial manager and the once-per-session flags that decide whether ads or the subscription
 * dialog appear. Tool buttons and exits either hand an action code to the interstitial manager or
 * call onResult directly. onResult then launches the matching screen, opens the wallpaper dialog
 * or finishes. onCreate must run its setup steps in order, because later steps read fields, views
 * and animations that earlier ones fill.
 */
package video.videoly.activity;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import adapters.TemplateAdapter;
import com.lib.json.JSONMaster;
import com.lib.json.JSONGroupApps;
import com.lib.json.JSONCategoryItemDetail;
import app.settings.RemoteSettings;
import app.audio.category.SearchItem;
import app.res.AnimIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.res.StyleIds;
import feedback.FeedbackDialog;
import app.dialogs.SubscriptionDialog;
import video.videoly.Database.DataAccess;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltazo.VideoSelection.VideoCropActivity;
import com.soltazo.VideoSelection.VideoPreviewActivity;
import com.soltazo.audiocutter.AudioToVideoActivity;
import com.safedk.android.utils.Logger;

import com.lib.las.LASCommanClass;

import debug.DebugLog;

import fx.service.T8ImageCreatorService;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;

import video.videoly.downloder.Utils;
import template.TemplateItem;

import video.videoly.inapp.SubscriptionManager;
import video.videoly.utils.Constants;
import video.videoly.utils.Settings;
import video.videoly.utils.Utility;
import video.videoly.utils.BitmapUtils;
import video.videoly.videolycommonad.videolyadservices.AdAction;
import video.videoly.videolycommonad.videolyadservices.AdConfig;
import video.videoly.videolycommonad.videolyadservices.AdConfig2;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolylaservices.MyApp;

import video.videoly.Database.model.ItemModel;

import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

public class VideoImageShareActivity extends AppCompatActivity implements View.OnClickListener, AdManager2.AdResultListener {

	/**
	 * These codes travel through the interstitial manager and come back in onResult, which
	 * switches on them.
	 */
	final int actionShareCode = 1;
	/**
	 * The codes must stay distinct, since onResult uses them as case labels; being final with
	 * constant initializers is what lets them appear there. Code 1 has no case in onResult and
	 * falls to the default branch, which does nothing.
	 */
	final int actionEditCode = 2;
	final int actionGifCode = 3;
	final int actionMp3Code = 4;
	final int actionAudioCode = 5;
	final int actionWallpaperCode = 7;
	final int actionFinishCode = 6;
	DisplayMetrics displayMetrics;
	BottomSheetDialog shareDialog = null;
	ImageView instagramButton;
	/**
	 * Starts true because the menu buttons begin expanded. toggleVideoMenu and togglePhotoMenu
	 * both flip this one field, so each click alternates between the hide and show animations.
	 */
	boolean menuExpanded = true;
	int resumeState = 0;
	ImageView whatsappButton;
	ImageView facebookButton;
	ImageView snapchatButton;
	ImageView shareIntentButton;
	/**
	 * The local database record for the current template. saveVideoItem sets it before initViews
	 * reads its favorite flag, and onClick writes it back on each favorite toggle.
	 */
	ItemModel savedItem;
	LinearLayout controlsMenu;
	ActionBar actionBar;
	MediaController mediaController;
	FloatingActionButton shareFab;
	LinearLayout videoMenu;
	LinearLayout addAudioButton;
	LinearLayout wallpaperButton;
	LinearLayout audioButton;
	LinearLayout gifButton;
	LinearLayout deleteButton;
	LinearLayout editButton;
	ImageView playIcon;
	VideoView videoView;
	FrameLayout videoContainer;
	ImageView photoView;
	/**
	 * Evaluated during field initialization, before onCreate runs, so the application context held
	 * by MyApp must already exist when this activity is created.
	 */
	String filesDir = MyApp.getAppContext().getFilesDir().getAbsolutePath();
	boolean youMayLikeLoaded = false;
	AlertDialog wallpaperDialog;
	ImageView homeButton;
	/**
	 * Read from the intent in onCreate. showMedia, finishAfterAd and onResult call methods on it
	 * directly, and its extension decides between photo and video behavior.
	 */
	String videoPath;
	String itemId;
	TextView titleText;
	String sourcePath = null;
	BottomSheetDialog deleteDialog = null;
	LinearLayout youMayLikeLayout;
	LinearLayout infoLayout;
	RecyclerView youMayLikeRecycler;
	FrameLayout videoFrame;
	Toolbar toolbar;
	/**
	 * Gates interstitials. onCreate sets it true only on the session's first share screen.
	 * onResult sets it to the opposite of whether an ad was actually shown. Tapping delete forces
	 * it true.
	 */
	boolean showAds = false;
	FirebaseAnalytics analytics;
	FirebaseCrashlytics crashlytics;
	/**
	 * This screen's own manager, used for the native ad. Interstitials go through the separate
	 * manager stored on MyApp.
	 */
	AdManager2 adManager;
	AlertDialog.Builder dialogBuilder;
	RelativeLayout controlsLayout;
	LinearLayout playerLayout;
	RelativeLayout rootContainer;
	Animation scaleInAnimation;
	Animation fadeInAnimation;
	LASCommanClass searchClient;
	Animation slideInAnimation;
	Animation scaleOutAnimation;
	Animation fadeOutAnimation;
	/**
	 * The lifecycle methods pause, resume and destroy it only when it is non-null.
	 */
	AdView bannerAd = null;
	Animation slideOutAnimation;
	Animation showMenuAnimation;
	ImageView twitterButton;
	Animation hideMenuAnimation;
	LinearLayout toggleLayout;
	Animation hideButtonAnimation;
	Animation showButtonAnimation;
	FloatingActionButton favoriteButton;
	LinearLayout favoriteLayout;
	/**
	 * Written to the state bundle under "SEEK_POSITION_KEY" and read back from it on restore.
	 */
	private int seekPosition;


	/**
	 * Builds <filesDir>/<folder name string>/video/ and creates it along with any missing parents.
	 * An existing directory is left alone, and the result of mkdirs is not checked.
	 */
	private void createVideoDirectory() {
		File file = new File(this.filesDir + "/" + getResources().getString(StringIds.stringFolderName) + "/video/");
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * Sends the same bundle to Firebase Analytics and to the Facebook app events logger. video_id
	 * joins the template's resource URL and its id with a slash. Any exception, for example a null
	 * templateItem, is printed and the event is dropped.
	 */
	private void logVideoEvent(String eventName) {
		try {
			Bundle bundle = new Bundle();
			bundle.putString("video_id", MyApp.getInstance().templateItem.getResURL() + "/" + MyApp.getInstance().templateItem.getId());
			String inputName = MyApp.getInstance().templateItem.getName();
			// Names of 36 characters or more are cut to their first 35. A 40-character name and a
			// 36-character name both become 35 characters, while a 35-character name passes
			// unchanged.
			if (inputName.length() >= 36) {
				inputName = inputName.substring(0, 35);
			}
			bundle.putString("video_name", inputName);
			bundle.putString("event_location", "VideoImageShareActivity");
			this.analytics.logEvent(eventName, bundle);
			AppEventsLogger.newLogger(this).logEvent(eventName, bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Carries the same payload as logVideoEvent plus video_share_to, which holds the caller's
	 * label for the share button that was pressed.
	 */
	private void logShareEvent(String eventName, String shareTo) {
		try {
			Bundle bundle = new Bundle();
			bundle.putString("video_id", MyApp.getInstance().templateItem.getResURL() + "/" + MyApp.getInstance().templateItem.getId());
			String inputName = MyApp.getInstance().templateItem.getName();
			if (inputName.length() >= 36) {
				inputName = inputName.substring(0, 35);
			}
			bundle.putString("video_name", inputName);
			bundle.putString("event_location", "VideoImageShareActivity");
			bundle.putString("video_share_to", shareTo);
			this.analytics.logEvent(eventName, bundle);
			AppEventsLogger.newLogger(this).logEvent(eventName, bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an empty string when either argument is null or encoding throws, so callers never
	 * receive null.
	 */
	private String buildShareUrl(String templateId, String type) {
		if (templateId == null || type == null) {
			return "";
		}
		try {
			// Each value is Base64-encoded with DEFAULT flags, which append a newline, and the
			// whole query is then URL-encoded once. For templateId "abc" and type "x", tmpid is
			// YWJj plus a newline and type is eA== plus a newline. After URLEncoder, every '=',
			// '&' and newline becomes %3D, %26 and %0A. The appended text therefore starts
			// referrer%3Dsharecamp%26tmpid%3DYWJj%0A.
			String query = "referrer=sharecamp&tmpid=" + Base64.encodeToString(templateId.getBytes(), Base64.DEFAULT) + "&type=" + Base64.encodeToString(type.getBytes(), Base64.DEFAULT);
			return Constants.LYRICALLY_DYNAMIC_LINK + URLEncoder.encode(query, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Only onResultJSONCatItemDetail is handled here; every other callback does nothing.
	 */
	private void initRecommendations() {
		// reportShareClick reuses this client too. Its share result arrives in
		// onResultJSONCatItemVSDUpdate, which is left empty, so sharing changes nothing on screen.
		this.searchClient = new LASCommanClass(getApplicationContext(), new LASCommanClass.OnLASCommanClassListener() {

			@Override
			public void onResultExitAdList(String tag, ArrayList list) {

			}

			@Override
			public void onResultJSONCalenderEventDetail(String tag, ArrayList list) {

			}

			@Override
			public void onResultGroupAdList(String tag, JSONGroupApps errorInfo, String message) {

			}

			@Override
			public void onResultJSONMaster(String tag, ArrayList list, JSONMaster apiError) {

			}

			@Override
			public void onResultSmartSearchDetail(String tag, ArrayList list) {

			}

			@Override
			public void onResultHomePageDetail(String tag, ArrayList list) {

			}

			@Override
			public void onResultJSONCatItemDetail(String tag, ArrayList list) {
				// A null or empty list leaves the section hidden, as requestRecommendations left
				// it. Any non-empty list shows the section, even when filtering removes every
				// entry and the grid ends up empty.
				if (list != null) {
					if (list.size() > 0) {
						DebugLog.log("response : " + list.size());
						ArrayList<TemplateItem> templates = new ArrayList<TemplateItem>();
						// The raw list is cast to JSONCategoryItemDetail items. A list with any other element
						// type fails here with ClassCastException.
						for (JSONCategoryItemDetail result : (ArrayList<JSONCategoryItemDetail>) list) {
							// skip the template that was just rendered
							if (result.getResURL().equals(MyApp.getInstance().templateItem.getResURL()) == false) {
								// Each kept result is copied field by field into a TemplateItem,
								// since the adapter below is given a TemplateItem list.
								TemplateItem item = new TemplateItem();
								item.setDescription(result.getDescription());
								item.setImage(result.getImage());
								item.setCatId(result.getCatId());
								item.setName(result.getName());
								item.setId(result.getId());
								item.setResURL(result.getResURL());
								item.setItemDownload(result.getItemDownload());
								item.setItemShare(result.getItemShare());
								item.setItemView(result.getItemView());
								item.setJson(result.getJson());
								item.setJsonId(result.getJsonId());
								item.setLanguage(result.getLanguage());
								item.setDate(result.getDate());
								item.setStatus(result.getStatus());
								item.setType(result.getType());
								item.setQuotes(result.getQuotes());
								item.setTag(result.getTag());
								item.setRewardedLock(result.getRewardedLock());
								item.setVersionCode(result.getVersionCode());

								templates.add(item);
							}
						}
						// A new layout manager and adapter replace any earlier ones each time
						// results arrive, so a repeated response rebuilds the grid instead of
						// appending to it.
						StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
						youMayLikeRecycler.setLayoutManager(manager);
						youMayLikeRecycler.setNestedScrollingEnabled(true);

						ArrayList playList = new ArrayList<>();
						TemplateAdapter recAdapter = new TemplateAdapter(VideoImageShareActivity.this, templates, LayoutIds.layoutTemplateItem, "RenderActivity-YouMayLike", playList, null);
						youMayLikeRecycler.setAdapter(recAdapter);
						youMayLikeLoaded = true;
						youMayLikeLayout.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onResultAppDetail(String tag, ArrayList list) {

			}

			@Override
			public void onResultSpecialAdList(String tag, ArrayList list, String key) {

			}

			@Override
			public void onResultJSONCatItemVSDUpdate(String tag, JSONCategoryItemDetail item) {

			}

			@Override
			public void onResultAudioItemDetail(String tag, ArrayList list) {

			}

			@Override
			public void onResultFavouriteUpdate(String tag, String message) {

			}

			@Override
			public void onResultFeedback(String tag) {

			}

			@Override
			public void onResultJSONDetail(String tag) {

			}

			@Override
			public void onResultDownlaodUpdate(boolean loading) {

			}

		});
	}

	/**
	 * Must run after saveVideoItem, because it reads savedItem for the favorite icon. Must run
	 * before showMedia, which uses photoView, videoView, videoContainer, homeButton and infoLayout
	 * found here. It also sets MyApp's shareScreenActive flag, which this class never clears.
	 */
	private void initViews() {
		this.toolbar = findViewById(ResourceIds.toolbar);
		this.setSupportActionBar(this.toolbar);
		this.actionBar = this.getSupportActionBar();
		this.actionBar.setDisplayHomeAsUpEnabled(true);
		this.playerLayout = findViewById(ResourceIds.playerLayout);
		this.analytics = FirebaseAnalytics.getInstance(this);
		this.twitterButton = findViewById(ResourceIds.twitterButton);
		this.whatsappButton = findViewById(ResourceIds.whatsappButton);
		this.facebookButton = findViewById(ResourceIds.facebookButton);
		this.instagramButton = findViewById(ResourceIds.instagramButton);
		this.snapchatButton = findViewById(ResourceIds.snapchatButton);
		this.shareIntentButton = findViewById(ResourceIds.shareIntentButton);
		this.playIcon = findViewById(ResourceIds.playIcon);
		this.toggleLayout = findViewById(ResourceIds.toggleLayout);
		this.editButton = findViewById(ResourceIds.editButton);
		this.audioButton = findViewById(ResourceIds.audioButton);
		this.gifButton = findViewById(ResourceIds.gifButton);
		this.deleteButton = findViewById(ResourceIds.deleteButton);
		this.titleText = findViewById(ResourceIds.titleText);
		this.shareFab = findViewById(ResourceIds.shareFab);
		this.favoriteLayout = findViewById(ResourceIds.favoriteLayout);
		this.favoriteButton = findViewById(ResourceIds.favoriteButton);
		// The favorite control is wired but hidden, and the delete button starts INVISIBLE.
		// showMedia later makes delete VISIBLE, and toggleVideoMenu checks that state before
		// animating it.
		this.favoriteLayout.setVisibility(View.GONE);
		this.favoriteLayout.setOnClickListener(this);
		this.deleteButton.setVisibility(View.INVISIBLE);
		this.deleteButton.setOnClickListener(this);
		// The FAB icon is read back as a bitmap and replaced by a gradient copy. The drawable must
		// be a BitmapDrawable; any other type makes the cast throw, and onCreate's catch then
		// finishes the activity.
		Bitmap icon = ((BitmapDrawable) this.shareFab.getDrawable()).getBitmap();
		Bitmap gradientIcon = BitmapUtils.addGradientToBitmap(icon);
		this.shareFab.setImageBitmap(gradientIcon);
		this.addAudioButton = findViewById(ResourceIds.addAudioButton);
		this.wallpaperButton = findViewById(ResourceIds.wallpaperButton);
		this.whatsappButton.setOnClickListener(this);
		this.facebookButton.setOnClickListener(this);
		this.instagramButton.setOnClickListener(this);
		this.snapchatButton.setOnClickListener(this);
		this.shareIntentButton.setOnClickListener(this);
		this.twitterButton.setOnClickListener(this);
		this.fadeInAnimation = AnimationUtils.loadAnimation(this, AnimIds.fadeIn);
		this.fadeOutAnimation = AnimationUtils.loadAnimation(this, AnimIds.fadeOut);
		this.slideInAnimation = AnimationUtils.loadAnimation(this, AnimIds.slideIn);
		this.slideOutAnimation = AnimationUtils.loadAnimation(this, AnimIds.slideOut);
		this.scaleOutAnimation = AnimationUtils.loadAnimation(this, AnimIds.scaleOut);
		this.scaleInAnimation = AnimationUtils.loadAnimation(this, AnimIds.scaleIn);
		this.mediaController = new MediaController(this);
		this.displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
		// Whenever saveVideoItem ran first, savedItem is non-null here, because that method either
		// loads or creates it. A favorites value of "1" means on, and any other value shows the
		// off icon.
		if (this.savedItem != null) {
			if (this.savedItem.getFavorites().equals("1")) {
				this.setFavoriteIcon(DrawableIds.drawableFavoriteOn);
			} else {
				this.setFavoriteIcon(DrawableIds.drawableFavoriteOff);
			}

		}
		this.photoView = findViewById(ResourceIds.photoView);
		this.photoView.setVisibility(View.GONE);

		this.videoView = findViewById(ResourceIds.videoView);
		this.videoContainer = findViewById(ResourceIds.videoContainer);
		this.playIcon = findViewById(ResourceIds.playIcon);
		videoContainer.setVisibility(View.GONE);

		// When playback ends the play icon comes back, and the next tap on play/pause starts the
		// VideoView again through resumeVideo.
		this.videoView.setOnCompletionListener(player -> onVideoCompletion(player));

		this.findViewById(ResourceIds.playPause).setOnClickListener(view -> onPlayPauseClick(view));


		this.infoLayout = findViewById(ResourceIds.infoLayout);
		this.infoLayout.setVisibility(View.GONE);



		MyApp.getInstance().shareScreenActive = true;
		this.homeButton = findViewById(ResourceIds.imageHome);
		this.homeButton.setVisibility(View.GONE);
		this.homeButton.setOnClickListener(view -> onHomeClick(view));
	}

	private void onVideoCompletion(MediaPlayer player) {
		this.playIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * Acts only while videoContainer is visible, which showMedia sets for both photos and videos.
	 * It pauses if the video is playing and otherwise starts it.
	 */
	private void onPlayPauseClick(View view) {
		if(videoContainer.getVisibility() == View.VISIBLE){
			if (this.videoView.isPlaying()) {
				this.pauseVideo();

			} else {
				this.resumeVideo();

			}
		}
	}

	/**
	 * Shows the subscription dialog at most once per session. It needs a network,
	 * subscriptionDialogShown still false and a plan config enabled value of 1, and it sets the
	 * flag before showing. Both paths end with finishAffinity and a start of MainActivity with
	 * CLEAR_TOP and SINGLE_TOP. The dialog path does this only when the dialog is dismissed.
	 */
	private void onHomeClick(View view) {
		if (Utility.isNetworkAvailable(this) && !MyApp.getInstance().subscriptionDialogShown && MyApp.getInstance().planConfig.getEnabled() == 1) {
			MyApp.getInstance().subscriptionDialogShown = true;
			// If the activity is already finishing or destroyed, the flag is still set, but no
			// dialog appears and the home tap does nothing more.
			if (!this.isFinishing() && !this.isDestroyed()) {
				SubscriptionDialog dialog = new SubscriptionDialog(this, MyApp.getInstance().planConfig, new SubscriptionDialog.DismissCallback() {
					public void onDismissed() {
						VideoImageShareActivity.this.finishAffinity();
						startActivity((new Intent(VideoImageShareActivity.this, MainActivity.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
					}
				});
				dialog.show();
			}
		} else {
			this.finishAffinity();
			safedkStartActivity(this, (new Intent(VideoImageShareActivity.this, MainActivity.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
		}
	}

	/**
	 * Called by the native ad load callback, and a null ad is ignored. The ad is drawn into
	 * videoFrame using the background color from RemoteSettings; a JSONException from that call is
	 * printed and swallowed.
	 */
	private void populateNativeAd(NativeAd nativeAd) {
		if (nativeAd != null) {
			try {
				adManager.renderNativeAd(VideoImageShareActivity.this, nativeAd, videoFrame, RemoteSettings.getInstance(VideoImageShareActivity.this).getRenderScreenAdsBgColor());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * There are three cases based on videoPath. A path containing the JPG extension with showAds
	 * true goes through the interstitial. A JPG path with showAds false finishes at once. Any
	 * other path always goes through the interstitial, whatever showAds holds. The interstitial
	 * route finishes through onResult with actionFinishCode.
	 */
	private void finishAfterAd() {
		if (videoPath.contains(T8ImageCreatorService.EXT_JPG) && showAds) {
			showInterstitialThen(actionFinishCode);

		} else if (videoPath.contains(T8ImageCreatorService.EXT_JPG) && !showAds) {
			finish();
		} else {
			showInterstitialThen(actionFinishCode);
		}

	}

	/**
	 * The four tool handlers share one pattern. Each logs a click event. When the shared
	 * interstitial manager exists and showAds is true, it shows an ad tagged with the action code.
	 * Otherwise it calls onResult directly with adsShown false, which also sets showAds to true.
	 * This one leads to AudioToVideoActivity.
	 */
	private void onAddAudioClick(View view) {
		Utility.customEventForFirebase(VideoImageShareActivity.this, "click_PhotoEditActivityToAddAudio");
		if (MyApp.getInstance().interstitialAdManager != null && showAds) {
			// The manager is shared through MyApp, so it is pointed at this activity before each
			// show.
			MyApp.getInstance().interstitialAdManager.setActivity(VideoImageShareActivity.this);
			MyApp.getInstance().interstitialAdManager.showInterstitial(VideoImageShareActivity.this, actionAudioCode, AdPlacement.INTERSTITIAL_RENDERACTIVITY, AdAction.INTERSTITIAL_RENDERACTIVITY_VIDIMG_CONTROL_CREATEVIDEO);

		} else {
			onResult(actionAudioCode, false);
		}
	}

	/**
	 * Same pattern as onAddAudioClick with actionWallpaperCode, which ends in showWallpaperDialog.
	 */
	private void onWallpaperClick(View view) {
		Utility.customEventForFirebase(VideoImageShareActivity.this, "click_PhotoEditActivityToSetWallpaper");
		if (MyApp.getInstance().interstitialAdManager != null && showAds) {
			MyApp.getInstance().interstitialAdManager.setActivity(VideoImageShareActivity.this);
			MyApp.getInstance().interstitialAdManager.showInterstitial(VideoImageShareActivity.this, actionWallpaperCode, AdPlacement.INTERSTITIAL_RENDERACTIVITY, AdAction.INTERSTITIAL_RENDERACTIVITY_VIDIMG_CONTROL_WALLPAPER);

		} else {
			onResult(actionWallpaperCode, false);
		}
	}

	/**
	 * In photo mode, the toggle control's click runs this method, which collapses or expands the
	 * photo menu; showPhotoControls wires it up.
	 */
	private void onDeleteClick(View view) {
		this.togglePhotoMenu();
	}





	/**
	 * Reads the checked radio button once, then loads the image through Glide and applies it in
	 * the target callback. The option is chosen by exact comparison of the button's label text, so
	 * these three strings must match the labels in the dialog layout. Spaces in the path become
	 * %20 before loading, so "/x/my pic.jpg" loads as "/x/my%20pic.jpg".
	 */
	private void applyWallpaper(RadioGroup radioGroup, String path, View view) {
		RadioButton radioButton = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
		Toast.makeText(this, "Wallpaper Applying...", Toast.LENGTH_SHORT).show();
		SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
			@Override
			public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
				// The loaded resource must be a BitmapDrawable. This cast sits outside the try
				// block below.
				Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
				String radio = radioButton.getText().toString();
				boolean atStart = radio.equals("only on Home screen");
				boolean atEnd = radio.equals("only on Lock screen");
				boolean onBoth = radio.equals("on Home and Lock screens");

				try {
					WallpaperManager manager = WallpaperManager.getInstance(VideoImageShareActivity.this);

					if (atStart) {
						// Only Home Screen
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							// From API 24 (N), the flag form sets only the chosen target, with no
							// crop hint and allowBackup true.
							manager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
						} else {
							// Before API 24 there is no separate lock screen wallpaper, so the
							// single-target options set the whole wallpaper. On API 24 and later,
							// the flagless call used for the both-screens option sets home and
							// lock together.
							manager.setBitmap(bitmap);
						}
					} else if (atEnd) {
						// Only Lock Screen
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							manager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
						} else {
							manager.setBitmap(bitmap);
						}
					} else if (onBoth) {
						// Both Home and Lock Screen
						manager.setBitmap(bitmap);
					}

					// The success toast and dismissal happen only if no call above threw. After an
					// exception the dialog stays open, so the user can try again.
					Toast.makeText(VideoImageShareActivity.this, "Wallpaper Set Successfully.", Toast.LENGTH_SHORT).show();
					wallpaperDialog.dismiss();
				} catch (Exception e) {
					Toast.makeText(VideoImageShareActivity.this, "Error Setting Wallpaper.", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}

		};


		Glide.with(VideoImageShareActivity.this).load(path.replace(" ", "%20")).into(target);
	}

	/**
	 * Same pattern as onAddAudioClick with actionMp3Code, which opens VideoCropActivity with
	 * ModuleId 2.
	 */
	private void onAudioClick(View view) {
		Utility.customEventForFirebase(VideoImageShareActivity.this, "click_T8InputTextScreenEditActivityToAudio");
		if (MyApp.getInstance().interstitialAdManager != null && showAds) {
			MyApp.getInstance().interstitialAdManager.setActivity(VideoImageShareActivity.this);
			MyApp.getInstance().interstitialAdManager.showInterstitial(VideoImageShareActivity.this, actionMp3Code, AdPlacement.INTERSTITIAL_RENDERACTIVITY, AdAction.INTERSTITIAL_RENDERACTIVITY_VIDIMG_CONTROL_AUDIO);

		} else {
			onResult(actionMp3Code, false);
		}
	}

	private void onToggleClick(View view) {
		this.toggleVideoMenu();
	}

	/**
	 * Same pattern with actionEditCode, which leads to VideoPreviewActivity.
	 */
	private void onEditClick(View view) {
		Utility.customEventForFirebase(VideoImageShareActivity.this, "click_T8InputTextScreenEditActivityToEdit");
		if (MyApp.getInstance().interstitialAdManager != null && showAds) {
			MyApp.getInstance().interstitialAdManager.setActivity(VideoImageShareActivity.this);
			MyApp.getInstance().interstitialAdManager.showInterstitial(VideoImageShareActivity.this, actionEditCode, AdPlacement.INTERSTITIAL_RENDERACTIVITY, AdAction.INTERSTITIAL_RENDERACTIVITY_VIDIMG_CONTROL_EDIT);

		} else {
			onResult(actionEditCode, false);
		}
	}

	/**
	 * Same pattern with actionGifCode, which opens VideoCropActivity with ModuleId 5.
	 */
	private void onGifClick(View view) {
		Utility.customEventForFirebase(VideoImageShareActivity.this, "click_T8InputTextScreenEditActivityToGif");
		if (MyApp.getInstance().interstitialAdManager != null && showAds) {
			MyApp.getInstance().interstitialAdManager.setActivity(VideoImageShareActivity.this);
			MyApp.getInstance().interstitialAdManager.showInterstitial(VideoImageShareActivity.this, actionGifCode, AdPlacement.INTERSTITIAL_RENDERACTIVITY, AdAction.INTERSTITIAL_RENDERACTIVITY_VIDIMG_CONTROL_GIF);

		} else {
			onResult(actionGifCode, false);
		}
	}

	/**
	 * Skipped entirely for pro subscribers. Otherwise it asks this screen's adManager for the
	 * native render-screen placement, and any exception from the request is printed.
	 */
	private void loadNativeAd() {
		if (!SubscriptionManager.isPro(this)) {
			try {
				adManager.loadNativeAdForPlacement(AdPlacement.NATIVE_RENDERACTIVITY, nativeAd -> populateNativeAd(nativeAd), true);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Must run after initRecommendations, which creates searchClient. It resets the section to
	 * hidden until onResultJSONCatItemDetail fills it.
	 */
	private void requestRecommendations() {
		try {
			this.youMayLikeLoaded = false;
			this.youMayLikeLayout = this.findViewById(ResourceIds.recommendLayout);
			this.youMayLikeLayout.setVisibility(View.GONE);
			this.youMayLikeRecycler = this.findViewById(ResourceIds.youmayLikeRecyclerView);
			MyApp.getInstance().templateItem.getJsonId();
			String categoryName = SearchItem.findCategoryName(MyApp.getInstance().categories, MyApp.getInstance().templateItem.getCatId());
			DebugLog.log("Language :: catName, " + MyApp.getInstance().templateItem.getJsonId() + " : " + categoryName);
			// Searches by category name. A template whose category resolves to "Birthday" sends
			// SearchText=Auto Birthday, page 1, ten results and Type=D, plus the JsonId string
			// resource.
			String searchText = "Auto " + categoryName;
			String[] params = new String[]{"JsonId=" + getResources().getString(StringIds.stringJsonId), "SearchText=" + searchText, "PageIdx=" + 1, "Num=10", "Type=" + "D"};
			String query = "";

			// The five params are joined with '&' only for the debug log, for example
			// JsonId=…&SearchText=Auto Birthday&PageIdx=1&Num=10&Type=D. The array itself is what
			// goes to the client.
			for (int index = 0; index < 5; ++index) {
				String param = params[index];
				if (query.equals("")) {
					query = query + param;
				} else {
					query = query + "&" + param;
				}
			}

			DebugLog.log(query + " param");
			this.searchClient.callJsonCategoryCommonItemDetail(params);
		} catch (Exception e) {
			// Any failure, including a null templateItem or categories list, leaves the section
			// hidden and reports nothing to the user.
			e.printStackTrace();
		}

	}

	/**
	 * Creates the app-wide interstitial manager on first use, with the application context and
	 * this activity as listener, and reuses it afterwards. A load starts only when no ad is
	 * already loaded, the ad config has an entry for the render-screen interstitial placement and
	 * AdManager2.isAdAllowed accepts it.
	 */
	private void loadInterstitial() {
		if (MyApp.getInstance().interstitialAdManager == null) {
			MyApp.getInstance().interstitialAdManager = new AdManager2(getApplicationContext(), this);
		}

		if (!MyApp.getInstance().interstitialAdManager.isInterstitialLoaded()) {
			AdConfig adConfig = MyApp.getInstance().getAdConfig();
			AdPlacement placement = AdPlacement.INTERSTITIAL_RENDERACTIVITY;
			AdConfig2 placementConfig;
			if ((placementConfig = adConfig.getPlacementConfig(placement)) != null && AdManager2.isAdAllowed(this, placementConfig)) {
				String adUnitId = placementConfig.getAdUnitId();
				MyApp.getInstance().interstitialAdManager.loadInterstitial(adUnitId, true, placement);
			}

		}
	}

	/**
	 * Runs last in onCreate's setup. The native ad renders into videoFrame, which onCreate found
	 * earlier.
	 */
	private void initAds() {
		this.adManager = new AdManager2(this, this);
		this.loadNativeAd();
		this.loadInterstitial();
	}

	/**
	 * Builds a fresh bottom sheet on each call. Outside touches are ignored, so only the two
	 * buttons close it.
	 */
	private void showDeleteDialog() {
		this.deleteDialog = new BottomSheetDialog(this, StyleIds.styleBottomSheet);
		this.deleteDialog.setContentView(LayoutIds.layoutDeleteDialog);
		this.deleteDialog.setCanceledOnTouchOutside(false);
		this.deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		this.deleteDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ImageView deleteImage = this.deleteDialog.findViewById(ResourceIds.bottomImage);
		deleteImage.setImageResource(DrawableIds.drawableDeleteIcon);
		deleteImage.setVisibility(View.VISIBLE);
		// Uses the same gradient replacement as the share FAB, so the icon resource must decode to
		// a BitmapDrawable.
		Bitmap deleteIcon = ((BitmapDrawable) deleteImage.getDrawable()).getBitmap();
		Bitmap gradientIcon = BitmapUtils.addGradientToBitmap(deleteIcon);
		deleteImage.setImageBitmap(gradientIcon);
		TextView tvDialogTitle = this.deleteDialog.findViewById(ResourceIds.textDialogTitle);
		TextView tvDialogMsg = this.deleteDialog.findViewById(ResourceIds.textMessage);
		tvDialogTitle.setText("Delete It!");
		tvDialogMsg.setText("Are you sure do you want to delete this event?");
		TextView deleteBtn = this.deleteDialog.findViewById(ResourceIds.buttonOk);
		TextView cancelBtn = this.deleteDialog.findViewById(ResourceIds.buttonCancel);
		deleteBtn.setText("DELETE");
		cancelBtn.setText("CANCEL");
		this.deleteDialog.findViewById(ResourceIds.buttonOk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Pausing first stops playback of the file that is about to be removed. The file
				// is deleted only if it exists, and the result of delete is not checked.
				try {
					if (videoView.isPlaying()) {
						videoView.pause();

					}

					File file = new File(VideoImageShareActivity.this.videoPath);
					File checkFile = new File(VideoImageShareActivity.this.videoPath);
					if (checkFile.exists()) {
						file.delete();
					}

					deleteDialog.dismiss();
					// Calls the framework's back handling directly and bypasses this class's
					// onBackPressed. After a delete, no subscription dialog, feedback dialog or
					// interstitial appears.
					VideoImageShareActivity.super.onBackPressed();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		this.deleteDialog.findViewById(ResourceIds.buttonCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				deleteDialog.dismiss();
			}
		});
		this.deleteDialog.show();
	}

	/**
	 * Add-audio and wallpaper listeners are attached here, not in initViews, so those buttons do
	 * nothing until showMedia picks photo mode. Edit, GIF and audio are hidden, and the toggle
	 * collapses the photo menu.
	 */
	private void showPhotoControls() {
		this.addAudioButton.setOnClickListener(view -> onAddAudioClick(view));
		this.wallpaperButton.setOnClickListener(view -> onWallpaperClick(view));
		this.deleteButton.setVisibility(View.VISIBLE);
		this.editButton.setVisibility(View.GONE);
		this.gifButton.setVisibility(View.GONE);
		this.audioButton.setVisibility(View.GONE);
		this.addAudioButton.setVisibility(View.VISIBLE);
		this.wallpaperButton.setVisibility(View.VISIBLE);
		this.titleText.setText("Delete Photo");
		this.toggleLayout.setOnClickListener(view -> onDeleteClick(view));
	}

	/**
	 * Reports the share of the current template through searchClient, passing "2" as the second
	 * argument.
	 */
	private void reportShareClick() {
		this.searchClient.callJsonCatItemDetailVSD(MyApp.getInstance().templateItem.getId(), "2");
	}

	/**
	 * Video counterpart of showPhotoControls. Edit, GIF and audio get their listeners only here,
	 * and the photo-only buttons are hidden.
	 */
	private void showVideoControls() {
		this.editButton.setOnClickListener(view -> onEditClick(view));
		this.gifButton.setOnClickListener(view -> onGifClick(view));
		this.audioButton.setOnClickListener(view -> onAudioClick(view));
		this.editButton.setVisibility(View.VISIBLE);
		this.gifButton.setVisibility(View.VISIBLE);
		this.audioButton.setVisibility(View.VISIBLE);
		this.deleteButton.setVisibility(View.VISIBLE);
		this.addAudioButton.setVisibility(View.GONE);
		this.wallpaperButton.setVisibility(View.GONE);
		this.titleText.setText("Delete Video");
		this.toggleLayout.setOnClickListener(view -> onToggleClick(view));
	}

	/**
	 * Relies on the four animations that showMedia loads before it wires this toggle. The delete
	 * button is animated only when it is not INVISIBLE, but its clickability is always flipped
	 * along with the others.
	 */
	private void toggleVideoMenu() {
		if (this.menuExpanded) {
			this.toggleLayout.startAnimation(this.hideButtonAnimation);
			if (this.deleteButton.getVisibility() != View.INVISIBLE) {
				this.deleteButton.startAnimation(this.hideMenuAnimation);
			}

			this.gifButton.startAnimation(this.hideMenuAnimation);
			this.audioButton.startAnimation(this.hideMenuAnimation);
			this.editButton.startAnimation(this.hideMenuAnimation);
			this.gifButton.setClickable(false);
			this.audioButton.setClickable(false);
			this.editButton.setClickable(false);
			this.deleteButton.setClickable(false);
			this.menuExpanded = false;
		} else {
			this.toggleLayout.startAnimation(this.showButtonAnimation);
			if (this.deleteButton.getVisibility() != View.INVISIBLE) {
				this.deleteButton.startAnimation(this.showMenuAnimation);
			}

			this.gifButton.startAnimation(this.showMenuAnimation);
			this.audioButton.startAnimation(this.showMenuAnimation);
			this.editButton.startAnimation(this.showMenuAnimation);
			this.gifButton.setClickable(true);
			this.audioButton.setClickable(true);
			this.editButton.setClickable(true);
			this.deleteButton.setClickable(true);
			this.menuExpanded = true;
		}

	}

	/**
	 * Photo counterpart. It always animates delete, wallpaper and add-audio together and flips
	 * their clickability, using the same menuExpanded field as the video toggle.
	 */
	private void togglePhotoMenu() {
		if (this.menuExpanded) {
			this.toggleLayout.startAnimation(this.hideButtonAnimation);
			this.deleteButton.startAnimation(this.hideMenuAnimation);
			this.wallpaperButton.startAnimation(this.hideMenuAnimation);
			this.addAudioButton.startAnimation(this.hideMenuAnimation);
			this.deleteButton.setClickable(false);
			this.wallpaperButton.setClickable(false);
			this.addAudioButton.setClickable(false);
			this.menuExpanded = false;
		} else {
			this.toggleLayout.startAnimation(this.showButtonAnimation);
			this.deleteButton.startAnimation(this.showMenuAnimation);
			this.wallpaperButton.startAnimation(this.showMenuAnimation);
			this.addAudioButton.startAnimation(this.showMenuAnimation);
			this.deleteButton.setClickable(true);
			this.wallpaperButton.setClickable(true);
			this.addAudioButton.setClickable(true);
			this.menuExpanded = true;
		}

	}

	/**
	 * Upserts the local record for the current template by id. An existing record takes fresh
	 * views, downloads, type, json and share values from templateItem but keeps its stored
	 * resname, name and favorites. A missing record is created with favorites "0".
	 */
	private void saveVideoItem() {
		this.itemId = MyApp.getInstance().templateItem.getId();
		this.savedItem = DataAccess.getItemDetailById(this, this.itemId);
		if (this.savedItem != null) {
			this.savedItem.setViews(MyApp.getInstance().templateItem.getItemView());
			this.savedItem.setDownloads(MyApp.getInstance().templateItem.getItemDownload());
			this.savedItem.setType(MyApp.getInstance().templateItem.getType());
			this.savedItem.setJson(MyApp.getInstance().templateItem.getJson());
			this.savedItem.setShare(MyApp.getInstance().templateItem.getItemShare());
			// Both branches write nine values in this order: id, resname, name, views, downloads,
			// favorites, type, json, share. onClick repeats the same order, so the three arrays
			// must stay aligned.
			String[] data = new String[]{this.itemId, this.savedItem.getResname(), this.savedItem.getName(), this.savedItem.getViews(), this.savedItem.getDownloads(), this.savedItem.getFavorites(), this.savedItem.getType(), this.savedItem.getJson(), this.savedItem.getShare()};
			DataAccess.updateItemById(this, this.itemId, data);


		} else {


			this.savedItem = new ItemModel();
			this.savedItem.setId(this.itemId);
			this.savedItem.setResname(MyApp.getInstance().templateItem.getResURL());
			this.savedItem.setName(MyApp.getInstance().templateItem.getName());
			this.savedItem.setViews(MyApp.getInstance().templateItem.getItemView());
			this.savedItem.setDownloads(MyApp.getInstance().templateItem.getItemDownload());
			this.savedItem.setFavorites("0");
			this.savedItem.setType(MyApp.getInstance().templateItem.getType());
			this.savedItem.setJson(MyApp.getInstance().templateItem.getJson());
			this.savedItem.setShare(MyApp.getInstance().templateItem.getItemShare());
			DataAccess.insertitemdetail(this, new String[]{this.itemId, this.savedItem.getResname(), this.savedItem.getName(), this.savedItem.getViews(), this.savedItem.getDownloads(), this.savedItem.getFavorites(), this.savedItem.getType(), this.savedItem.getJson(), this.savedItem.getShare()});

		}
	}

	/**
	 * Unlike the tool handlers, this ignores showAds and uses the share/back action tag. When no
	 * manager exists, it runs the action at once through onResult with adsShown false.
	 */
	public void showInterstitialThen(int action) {
		if (MyApp.getInstance().interstitialAdManager != null) {
			MyApp.getInstance().interstitialAdManager.setActivity(VideoImageShareActivity.this);
			MyApp.getInstance().interstitialAdManager.showInterstitial(VideoImageShareActivity.this, action, AdPlacement.INTERSTITIAL_RENDERACTIVITY, AdAction.INTERSTITIAL_RENDERACTIVITY_VIDIMG_SHARE_BACK);

		} else {
			onResult(action, false);
		}

	}

	/**
	 * Shows the play icon only when something was actually paused. A null or stopped view is left
	 * as it is.
	 */
	void pauseVideo() {
		try {
			if (this.videoView != null && this.videoView.isPlaying()) {
				this.videoView.pause();
				this.playIcon.setVisibility(View.VISIBLE);
			}


		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Starts the VideoView whenever it exists and hides the play icon. Exceptions are printed and
	 * swallowed.
	 */
	void resumeVideo() {
		try {
			if (this.videoView != null) {
				this.videoView.start();
				this.playIcon.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Loads the drawable with this activity's theme, so theme attributes in the icon resource
	 * resolve.
	 */
	public void setFavoriteIcon(int drawableIcon) {
		this.favoriteButton.setImageDrawable(this.getResources().getDrawable(drawableIcon, this.getTheme()));
	}

	/**
	 * The mode depends on whether videoPath, not the argument, contains the MP4 extension;
	 * anything else is treated as a photo. Photos load through Glide with disk and memory caches
	 * off, so an image rewritten at the same path shows its current contents. controlsLayout stays
	 * hidden for non-JPG images, but showPhotoControls still wires the buttons. Video mode only
	 * sets the path, and playback starts in onResume.
	 */
	public void showMedia(String ourVideoPath) {

		videoContainer.setVisibility(View.VISIBLE);
		playIcon.setVisibility(View.GONE);
		deleteButton.setVisibility(View.VISIBLE);
		homeButton.setVisibility(View.VISIBLE);
		infoLayout.setVisibility(View.VISIBLE);

		// These four animations must be loaded before the toggle listeners are set below, because
		// both toggle methods pass them to startAnimation.
		this.showMenuAnimation = AnimationUtils.loadAnimation(this, AnimIds.showMenu);
		this.hideMenuAnimation = AnimationUtils.loadAnimation(this, AnimIds.hideMenu);
		this.hideButtonAnimation = AnimationUtils.loadAnimation(this, AnimIds.hideButton);
		this.showButtonAnimation = AnimationUtils.loadAnimation(this, AnimIds.showButton);


		if (!videoPath.contains(T8ImageCreatorService.EXT_MP4)) {
			//photo
			videoView.setVisibility(View.GONE);
			photoView.setVisibility(View.VISIBLE);
			RequestBuilder requestBuilder = Glide.with(this).load(ourVideoPath).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true);
			requestBuilder.into(this.photoView);
			this.controlsLayout.setVisibility(View.GONE);
			if (videoPath.contains(T8ImageCreatorService.EXT_JPG)) {
				this.actionBar.setTitle(getResources().getString(StringIds.stringTitlePhoto));
				this.controlsLayout.setVisibility(View.VISIBLE);
			} else {
				this.actionBar.setTitle(getResources().getString(StringIds.stringTitleImage));
			}
			this.showPhotoControls();
		} else {
			this.actionBar.setTitle(getResources().getString(StringIds.stringTitleVideo));
			this.videoView.setVisibility(View.VISIBLE);
			this.photoView.setVisibility(View.GONE);
			this.videoView.setVideoPath(ourVideoPath);
			this.controlsLayout.setVisibility(View.VISIBLE);
			this.showVideoControls();
			this.playerLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds a new dialog on each call and stores it in wallpaperDialog, which applyWallpaper
	 * dismisses on success. The wallpaper event is logged when the dialog opens, not when a
	 * wallpaper is actually set.
	 */
	public void showWallpaperDialog(String path) {
		this.dialogBuilder = new AlertDialog.Builder(this);
		View dialogView = this.getLayoutInflater().inflate(LayoutIds.layoutWallpaperDialog, null);
		RadioGroup radioGroup = dialogView.findViewById(ResourceIds.radioGroup);
		this.dialogBuilder.setView(dialogView);
		this.wallpaperDialog = this.dialogBuilder.create();
		this.wallpaperDialog.getWindow().getAttributes().windowAnimations = StyleIds.styleWindowAnimation;
		this.wallpaperDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		this.wallpaperDialog.requestWindowFeature(1);
		this.wallpaperDialog.getWindow().getAttributes().gravity = 80;
		this.wallpaperDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.wallpaperDialog.show();
		DebugLog.log("wallpaper_set " + path);
		logVideoEvent("set_photo_as_wallpaper");
		dialogView.findViewById(ResourceIds.applywp).setOnClickListener(view -> applyWallpaper(radioGroup, path, view));
	}


	/**
	 * Only logs the request and result codes; no result is acted on.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DebugLog.logTag("keep", requestCode + " :: " + resultCode);
	}

	/**
	 * Uses the same once-per-session subscription gate as onHomeClick. Dismissing the dialog leads
	 * to finishAfterAd. The normal path goes to exitActivity, which may show the feedback dialog
	 * instead. If the activity is already finishing or destroyed, the flag is set and back does
	 * nothing.
	 */
	@Override
	public void onBackPressed() {
		if (Utility.isNetworkAvailable(this) && !MyApp.getInstance().subscriptionDialogShown && MyApp.getInstance().planConfig.getEnabled() == 1) {
			MyApp.getInstance().subscriptionDialogShown = true;
			if (!this.isFinishing() && !this.isDestroyed()) {
				SubscriptionDialog dialog = new SubscriptionDialog(this, MyApp.getInstance().planConfig, new SubscriptionDialog.DismissCallback() {
					public void onDismissed() {
						VideoImageShareActivity.this.finishAfterAd();
					}
				});
				dialog.show();
			}
		} else {
			exitActivity();

		}


	}

	/**
	 * Only views registered with this listener in initViews arrive here: the favorite layout, the
	 * six share buttons and the delete button.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == ResourceIds.favoriteLayout) {
			// Flips the favorite flag in memory and on the icon, then writes the full record back.
			if (this.savedItem.getFavorites().equals("1")) {
				this.savedItem.setFavorites("0");
				this.setFavoriteIcon(DrawableIds.drawableFavoriteOff);
			} else {
				this.savedItem.setFavorites("1");
				this.setFavoriteIcon(DrawableIds.drawableFavoriteOn);
			}

			String[] data = new String[]{this.itemId, this.savedItem.getResname(), this.savedItem.getName(), this.savedItem.getViews(), this.savedItem.getDownloads(), this.savedItem.getFavorites(), this.savedItem.getType(), this.savedItem.getJson(), this.savedItem.getShare()};
			DataAccess.updateItemById(this, this.itemId, data);
		} else if (id == ResourceIds.whatsappButton) {
			// Every share follows the same order: report through searchClient, log analytics, then
			// hand off. The target numbers are passed to Utils.shareVideo unchanged.
			this.reportShareClick();
			this.logShareEvent("video_share", "whatsapp");
			this.shareTo(1);
		} else if (id == ResourceIds.twitterButton) {
			this.reportShareClick();
			this.logShareEvent("video_share", "twitter");
			this.shareTo(8);
		} else if (id == ResourceIds.facebookButton) {
			this.reportShareClick();
			this.logShareEvent("video_share", "facebook");
			this.shareTo(3);
		} else if (id == ResourceIds.instagramButton) {
			this.reportShareClick();
			this.logShareEvent("video_share", "instagram");
			this.shareTo(2);
		} else if (id == ResourceIds.snapchatButton) {
			this.reportShareClick();
			this.logShareEvent("video_share", "snapchat");
			this.shareTo(4);
		} else if (id == ResourceIds.shareIntentButton) {
			this.reportShareClick();
			this.logShareEvent("video_share", "commanintent");
			this.shareTo(6);
		} else if (id == ResourceIds.deleteButton) {
			// The delete path itself never reads showAds, since it exits through
			// super.onBackPressed. The flag matters only if the dialog is cancelled and the user
			// later leaves another way, which then offers an interstitial.
			this.showAds = true;
			this.showDeleteDialog();
		}

	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		int orientation = configuration.orientation;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		EdgeToEdge.enable(this);
		super.onCreate(savedInstanceState);
		this.crashlytics = FirebaseCrashlytics.getInstance();
		DebugLog.log("T8 create");
		this.setContentView(LayoutIds.layoutVideoImageShare);
		EdgeToEdgeHelper.apply(this);
		SystemBarHelper.setup(this);
		SystemBarHelper.setLightBars(this, false);
		this.rootContainer = this.findViewById(ResourceIds.main);
		SystemBarHelper.applyInsets(this.rootContainer);
		this.videoFrame = this.findViewById(ResourceIds.videoLayout);
		// Installs a VM policy built with no detections, replacing whatever StrictMode VM policy
		// was active in the process.
		StrictMode.VmPolicy.Builder policyBuilder =
				new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(policyBuilder.build());
		// controlsLayout is found here, before showMedia reads it, and stays hidden until
		// showMedia picks a mode.
		this.controlsLayout = this.findViewById(ResourceIds.controlsLayout);
		this.controlsLayout.setVisibility(View.GONE);
		MyApp.getInstance().isRendering = false;
		// ads are only offered on the first share screen of the session
		if (!MyApp.getInstance().shareScreenSeen) {
			this.showAds = true;
			MyApp.getInstance().shareScreenSeen = true;
		} else {
			this.showAds = false;
		}

		// The steps depend on their order. saveVideoItem fills savedItem for initViews,
		// initRecommendations creates searchClient for requestRecommendations, and videoPath must
		// be read before showMedia. Any exception is logged and the activity finishes, so a null
		// templateItem or a missing view closes the screen.
		try {
			this.saveVideoItem();
			this.createVideoDirectory();
			this.initViews();
			this.initRecommendations();
			this.requestRecommendations();
			this.sourcePath = MyApp.getInstance().templatesDir + MyApp.getInstance().templateItem.getResURL() + "/source.mp4";
			// A missing extra yields null. showMedia then throws on it, and the catch below
			// finishes the activity.
			this.videoPath = this.getIntent().getStringExtra("outvideopath");
			this.showMedia(this.videoPath);
			this.initAds();
			this.logVideoEvent("render_tracking");
		} catch (Exception e) {
			DebugLog.logTag("T8Screen", "onCreate: catch" + e.getMessage());
			this.finish();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The interstitial manager lives on MyApp and outlives this activity. Clearing its
		// listener stops it from calling onResult on a destroyed screen.
		if (MyApp.getInstance().interstitialAdManager != null) {
			MyApp.getInstance().interstitialAdManager.setListener(null);
		}
		DebugLog.log("T8 onDestroy...");
		if (this.bannerAd != null) {
			this.bannerAd.destroy();
		}

		Runtime.getRuntime().gc();
		System.gc();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow takes the same route as the back button. The superclass result is
		// still returned for every item.
		if (item.getItemId() == android.R.id.home) {
			this.onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		if (this.bannerAd != null) {
			this.bannerAd.pause();
		}


		// The icon is shown whenever the video is visible, playing or not. onResume hides it again
		// when it restarts playback.
		if (this.videoView != null && this.videoView.getVisibility() == View.VISIBLE) {
			if (this.videoView.isPlaying()) {
				this.videoView.pause();
			}
			this.playIcon.setVisibility(View.VISIBLE);

		}

		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		this.seekPosition = savedInstanceState.getInt("SEEK_POSITION_KEY");
		new StringBuilder().append("onRestoreInstanceState Position=").append(this.seekPosition);

	}

	@Override
	public void onResume() {
		super.onResume();

		try {
			if (this.bannerAd != null) {
				this.bannerAd.resume();
			}

			// Playback starts here, not in showMedia, so the video plays on the first resume after
			// onCreate and again each time the user returns to the screen.
			if (this.videoView != null && this.videoView.getVisibility() == View.VISIBLE) {
				this.playIcon.setVisibility(View.GONE);
				this.videoView.start();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("SEEK_POSITION_KEY", this.seekPosition);
	}

	/**
	 * The message is the template's quotes, a space, then the link from buildShareUrl(resURL,
	 * type). If resURL or type is null, the link is empty and the message ends with that single
	 * space.
	 */
	public void shareTo(int target) {
		String link = MyApp.getInstance().templateItem.getResURL();
		String text = MyApp.getInstance().templateItem.getType();
		link = this.buildShareUrl(link, text);
		text = MyApp.getInstance().templateItem.getQuotes();
		Utils.shareVideo(this, target, this.videoPath, text + " " + link);
	}

	@Override
	public void onResult(int action, boolean adsShown) {
		// Every action ends here, either from the interstitial manager after an ad or from a
		// direct call with adsShown false. Setting showAds first means a shown ad suppresses the
		// next offer, while a skipped ad leaves the next offer open.
		showAds = !adsShown;
		switch (action) {
		case actionEditCode:
			// Each launch is skipped when videoPath is empty. Edit opens VideoPreviewActivity and
			// resets MyApp's moduleId to 0. GIF and MP3 both open VideoCropActivity with CLEAR_TOP
			// and differ only in ModuleId, 5 and 2.
			if (!this.videoPath.equals("")) {
				Utility.customEventForFirebase(this, "tools_T8Input_EditVideo");
				Intent intent = new Intent(this, VideoPreviewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("imageUri", this.videoPath);
				bundle.putBoolean("isfrom", false);
				MyApp.getInstance().moduleId = 0;
				intent.putExtras(bundle);
				safedkStartActivity(this, intent);
			}
			break;
		case actionGifCode:
			if (!this.videoPath.equals("")) {
				Utility.customEventForFirebase(this, "tools_T8Input_VideoToGif");
				Intent intent = new Intent(this, VideoCropActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("path", this.videoPath);
				intent.putExtra("ModuleId", 5);
				safedkStartActivity(this, intent);
			}
			break;
		case actionMp3Code:
			if (!this.videoPath.equals("")) {
				Utility.customEventForFirebase(this, "tools_T8Input_VideoToMp3");
				Intent intent = new Intent(this, VideoCropActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("path", this.videoPath);
				intent.putExtra("ModuleId", 2);
				safedkStartActivity(this, intent);
			}
			break;
		case actionAudioCode:
			// Photo-to-video passes a one-item list holding videoPath, flagged as a single
			// selected photo.
			if (!this.videoPath.isEmpty()) {
				Utility.customEventForFirebase(this, "tools_PhotoEdit_PhotoTOVideo");
				ArrayList photos = new ArrayList();
				photos.add(this.videoPath);
				Intent intent = new Intent(this, AudioToVideoActivity.class);
				intent.putExtra("ISPhotoSelected", true);
				intent.putExtra("isSingalPhoto", true);
				intent.putExtra("ISPhotoArrayList", photos);
				safedkStartActivity(this, intent);
			}
			break;
		// Reached from finishAfterAd, exitActivity and showInterstitialThen. The activity finishes
		// whether or not an ad was shown.
		case actionFinishCode:
			finish();
			break;
		case actionWallpaperCode:
			if (!this.videoPath.isEmpty()) {
				Utility.customEventForFirebase(this, "tools_PhotoEdit_SetWallpaper");
				this.showWallpaperDialog(this.videoPath);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * When the feedback-at-end setting is on, only the feedback dialog is shown, and this method
	 * does not finish the activity. Otherwise showAds chooses between an interstitial that
	 * finishes through onResult and an immediate finish. Exceptions are printed and the screen
	 * stays open.
	 */
	void exitActivity() {
		try {
			if (videoView.isPlaying()) {
				videoView.pause();
			}


			if (Settings.getInstance(this).getIsFeedbackAtEnd()) {
				new FeedbackDialog(VideoImageShareActivity.this, StyleIds.styleFeedback, FeedbackDialog.Rating.NONE, true).show();
			} else {
				if (showAds) {
					showInterstitialThen(actionFinishCode);
				} else {
					finish();
				}
			}


		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	// logs the call for SafeDK before starting the activity
	public static void safedkStartActivity(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		// A null intent is dropped silently after the log line.
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}


}
