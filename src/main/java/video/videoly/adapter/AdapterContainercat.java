/*
 * Binds a RecyclerView to a mixed list of template items, native ad slots and image-link ad slots.
 * getItemViewType sorts each position into one of these three kinds, and onCreateViewHolder
 * inflates the native ad layout for ad slots and the caller's layout for the other two.
 * onBindViewHolder fills each row and calls the load-more listener when the last position binds. A
 * template tap logs analytics and may show an interstitial. It then reaches onClose(1), which puts
 * the list in MyApp.templateList and opens TemplateDetailActivity; temppos carries the tapped
 * position from the tap to onClose. Binds and taps also reuse the fields arraylistdetail, pos,
 * AdShowCnt and lastPosition.
 */
package video.videoly.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lib.json.JSONAppSetting;
import com.lib.util.Logger;

import fx.json.ThemeJson;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import video.videoly.Database.DataAccess;
import video.videoly.Database.model.ItemModel;
import video.videoly.R;
import video.videoly.activity.PhotoVideoIntentActivity;
import video.videoly.activity.SearchActivity;
import video.videoly.activity.SteadyAIPhotoEditActivity;
import video.videoly.activity.TemplateDetailActivity;
import video.videoly.downloder.ModelVideo;
import template.TemplateItem;
import video.videoly.downloder.Utils;
import video.videoly.inapp.SubscriptionManager;
import video.videoly.utils.BitmapUtils;
import video.videoly.utils.Constants;
import video.videoly.utils.PrefManager;
import video.videoly.utils.Settings;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.PreCacheAdsStatic;
import video.videoly.videolycommonad.videolyadservices.Videoly_LASPrefbs;
import video.videoly.videolycommonad.videolyadservices.Videoly_RevenueAd;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Implements the interstitial close listener so that an interstitial shown from a template tap can
 * resume the flow through onClose once it is dismissed.
 */
public class AdapterContainercat extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements Videoly_RevenueAd.OnInterstitialCloseListener {

    private static final String TAG = "AdapterCategories";
    /**
     * The three view types returned by getItemViewType; local ad rows and template rows both use
     * MyVholder, and native ad rows use AdVholder.
     */
    public static final int INT_TYPE_TEMPLATEITEM = 0;
    public static final int INT_TYPE_NATIVEADS = 1;
    public static final int INT_TYPE_LOCALADS = 2;
    public static boolean isToolTipShow = true;
    public Context context;
    /**
     * Layout inflated for template and local ad rows. It is also compared with
     * R.layout.videolistnormal1 to decide whether the new-mark view exists.
     */
    int layoutid;
    /**
     * Backing list, held by reference. getItemCount treats null as empty, but binding reads from
     * it directly.
     */
    private ArrayList<TemplateItem> allarrayitem;
    AdapterContainercat.OnLoadMoreListener loadMoreListener;
    private final LayoutInflater Inflater;
    FirebaseAnalytics mFirebaseAnalytics;
    public static String RESNAME;
    PrefManager prefManager;
    /**
     * Set true just before onLoadMore is called, and only reset from outside this class. This
     * limits the load-more request to once per reset.
     */
    public boolean isLoading = false;
    String label;
    /**
     * Counts native ad binds. Its remainder by the ad list size picks which preloaded ad a slot
     * shows.
     */
    int AdShowCnt;
    /**
     * Shared scratch item that every bind and tap overwrites. Listeners therefore read their item
     * from tags or the captured position, not from this field.
     */
    TemplateItem arraylistdetail;
    public String adapterName = "";
    int pos;
    Settings settings;
    URL url;
    /**
     * Preloaded native ads. A null entry makes its slot show the shimmer placeholder instead.
     */
    ArrayList<NativeAd> listNativeAds;
    OnSliderClickListner onSliderClickListner;
    Videoly_RevenueAd videoly_revenueAd;
    final int INTER1 = 1;
    final int INTER2 = 2;
    private final Random mRandom = new Random();

    /**
     * Keeps the list and ad list by reference, and sets up preferences, analytics and settings
     * before any bind runs.
     */
    public AdapterContainercat(Context context, ArrayList<TemplateItem> allarrayitem, int layoutid, String adapterName, ArrayList<NativeAd> listNativeAds, OnSliderClickListner onSliderClicklisener) {
        this.context = context;
        this.adapterName = adapterName;
        this.allarrayitem = allarrayitem;
        Inflater = LayoutInflater.from(context);
        this.layoutid = layoutid;
        prefManager = new PrefManager(context);
        this.listNativeAds = listNativeAds;

        onSliderClickListner = onSliderClicklisener;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
        settings = Settings.getInstance(context);
        loadAd();
    }

    private void loadAd() {
        videoly_revenueAd = new Videoly_RevenueAd(context, null);
    }

    public void setLoadMoreListener(AdapterContainercat.OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    Random rand = new Random();

    /**
     * Returns a value in the inclusive range [min, max]; note that max comes first. For example,
     * max 5 and min 2 give nextInt(4) + 2, so 2 to 5. With max < min, nextInt gets a non-positive
     * bound and throws IllegalArgumentException.
     */
    protected int getRandomIntInRange(int max, int min) {
        return mRandom.nextInt(max - min + 1) + min;
    }

    /**
     * Swaps in a new list and redraws every row. AdShowCnt and lastPosition are not reset, so the
     * ad rotation and the entry animations continue from where they were.
     */
    public void setProductList(ArrayList<TemplateItem> allarrayitem) {
        this.allarrayitem = allarrayitem;
        notifyDataSetChanged();


    }

    ViewGroup parent;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        // Only native ad slots get the ad layout. Local ad slots are inflated from layoutid,
        // because their binding casts the holder to MyVholder.
        if (viewType == INT_TYPE_NATIVEADS) {
            return new AdVholder(Inflater.inflate(R.layout.ad_unified_big_bottom_button_with_shimmer, parent, false));
        } else {
            return new MyVholder(Inflater.inflate(layoutid, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {

        // Adapters whose name contains "Cat-" force each row to full width and wrap-content
        // height, with 5 pixel side margins. The values are pixels because setMargins takes raw
        // pixels.
        if (adapterName.contains("Cat-")) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            mlp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            mlp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            int LRMargin = 5;
            mlp.setMargins(LRMargin, 0, LRMargin, 0);
            holder.itemView.setLayoutParams(mlp);
            holder.itemView.requestLayout();

        }


        // Binding the last position triggers paging. For example, with 20 items, binding position
        // 19 calls onLoadMore once while isLoading is false, and later binds are ignored until
        // isLoading is cleared.
        if ((pos >= getItemCount() - 1)) {
            if (!isLoading) {
                if (loadMoreListener != null) {
                    isLoading = true;
                    loadMoreListener.onLoadMore();
                }
            }
        }

        // The view type is recomputed from the item's fields, which matches the type that chose
        // the holder in onCreateViewHolder.
        int viewType = getItemViewType(pos);


        switch (viewType) {
            case INT_TYPE_LOCALADS:
                MyVholder myHolder2 = (MyVholder) holder;
                myHolder2.ll_templateitems.setVisibility(View.VISIBLE);
                setAnimation(myHolder2.itemView, pos);
                this.pos = pos;
                arraylistdetail = allarrayitem.get(pos);
                Logger.logger("ADURL IMG : " + arraylistdetail.getLocalAdImage());


                // An image value containing "http" in any case is used as a full URL. Otherwise it
                // is treated as a file name under baseUrl1 + "1_APP_ASSETS/ssimg/". For example,
                // "a.webp" becomes baseUrl1 + "1_APP_ASSETS/ssimg/a.webp".
                String url = arraylistdetail.getLocalAdImage().toLowerCase().contains("http") ?
                        arraylistdetail.getLocalAdImage() :
                        MyApp.getInstance().baseUrl1 + "1_APP_ASSETS/ssimg" + File.separator + arraylistdetail.getLocalAdImage();

                CenterCrop centerCrop = new CenterCrop();
                // optionalTransform registers center-crop for WebpDrawable results, so animated
                // WebP images are cropped the same way as still ones.
                Glide.with(context).load(url).optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(centerCrop)).into(
                        myHolder2.ivv);
                myHolder2.id_photo_lable.setVisibility(View.VISIBLE);
                // A recycled holder may still show a lock from a template row, so the lock is
                // hidden and the label is forced to "AD".
                myHolder2.id_rewarded_lock.setVisibility(View.GONE);
                myHolder2.id_photo_lable.setText("AD");
                // The link is kept in the view's tag, so the click opens the URL bound to this row
                // even after later binds overwrite arraylistdetail.
                myHolder2.ivv.setTag(arraylistdetail.getLocalAdUrl());
                myHolder2.ivv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String link = v.getTag().toString();
                        Logger.logger("ADURL : " + link);
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        context.startActivity(i);
                    }
                });


                break;
            case INT_TYPE_NATIVEADS:
                arraylistdetail = allarrayitem.get(pos);
                AdVholder adVholder = (AdVholder) holder;


                // The ad is picked by rotation. For example, with 3 ads and AdShowCnt 4, the index
                // is 4 % 3 = 1. The counter goes up on every bind, including rebinds while
                // scrolling, so a slot can show a different ad each time it is rebound.
                if (listNativeAds.size() > 0) {
                    int AD_SHOW_POS = AdShowCnt % listNativeAds.size();

                    if (AD_SHOW_POS < listNativeAds.size()) {
                        NativeAd unifiedNativeAd2 = listNativeAds.get(AD_SHOW_POS);
                        // A null ad entry leaves the shimmer showing and marks the item with
                        // isAdShown -1. A populated slot is marked 1 and logs a show event.
                        if (unifiedNativeAd2 != null) {
                            adVholder.native_adview.setVisibility(View.VISIBLE);
                            adVholder.layoutShimmer1.setVisibility(View.GONE);
                            populateNativeAdView(unifiedNativeAd2, adVholder.native_adview);

                            arraylistdetail.setIsAdShown(1);
                            Utility.customEventForFirebase(context, "z_ad_native_multi_show_mainadapter_category");
                        } else {
                            adVholder.native_adview.setVisibility(View.GONE);
                            adVholder.layoutShimmer1.setVisibility(View.VISIBLE);
                            Logger.logger("adShow is -1 null : " + pos);

                            arraylistdetail.setIsAdShown(-1);
                        }
                    }
                    AdShowCnt++;
                } else {
                    adVholder.native_adview.setVisibility(View.GONE);
                    adVholder.layoutShimmer1.setVisibility(View.VISIBLE);
                    Logger.logger("adShow is -1 : " + pos);

                    arraylistdetail.setIsAdShown(-1);
                }


                break;
            case INT_TYPE_TEMPLATEITEM:
                MyVholder myHolder = (MyVholder) holder;
                myHolder.ll_templateitems.setVisibility(View.VISIBLE);
                setAnimation(myHolder.itemView, pos);
                this.pos = pos;
                arraylistdetail = allarrayitem.get(pos);


                // Picks the label text: type "9" gets GIF, and type "10" gets FACE SWAP when the
                // parsed theme's sdAiTask is "2", or AI otherwise. Every other type gets PHOTO.
                // Whether the label is visible is decided at the end of the bind.
                if (arraylistdetail.getType().equals("9")) {
                    myHolder.id_photo_lable.setText("GIF");
                } else if (arraylistdetail.getType().equals("10")) {
                    ThemeJson themeJson = readJsonForCount(arraylistdetail);
                    if (themeJson != null && themeJson.getSdAiTask().equals("2")) {
                        myHolder.id_photo_lable.setText("FACE SWAP");
                    } else {
                        myHolder.id_photo_lable.setText("AI");
                    }

                } else {
                    myHolder.id_photo_lable.setText("PHOTO");
                }


                // Items without an id stop here, so only the label text is updated and the other
                // views keep their current state.
                if (arraylistdetail.getId() == null)
                    break;

                // The play icon is hidden first and shown again only when all three hold: the app
                // setting allows it, the host is not SteadyAIPhotoEditActivity, and the type is
                // not "-2", "9" or "10". If reading the setting throws, the icon stays hidden.
                myHolder.img_play.setVisibility(View.GONE);
                try {
                    JSONAppSetting jsonAppSetting = JSONAppSetting.getInstance(context);
                    if (jsonAppSetting.getIsPlayIconShow()) {
                        if (!(context instanceof SteadyAIPhotoEditActivity)) {
                            if (!arraylistdetail.getType().equals("-2")
                                    && !arraylistdetail.getType().equals("9")
                                    && !arraylistdetail.getType().equals("10")
                            ) {
                                myHolder.img_play.setVisibility(View.VISIBLE);
                            }

                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // The preview comes from baseUrl1 + resURL + "/sample.webp". For example, resURL
                // "abc" loads baseUrl1 + "abc/sample.webp".
                String prefSampleStaticURL = MyApp.getInstance().baseUrl1 + arraylistdetail.getResURL() + "/sample.webp";

                CenterCrop centerCrop2 = new CenterCrop();
                Glide.with(context).load(prefSampleStaticURL).optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(centerCrop2)).into(
                        myHolder.ivv);


                myHolder.ivv.setTag(pos);
                // The lambda captures the bind position and reads the item from the list again at
                // tap time, so it uses whatever list this adapter holds at that moment.
                myHolder.ivv.setOnClickListener(v -> {

                    // Stored for onClose, which may run later from the interstitial's close
                    // callback rather than inside this lambda.
                    temppos = pos;
                    arraylistdetail = allarrayitem.get(pos);
                    customeEventForFirebase(arraylistdetail, "template_play");


                    // The shared ad counter goes up on every template tap, before the code decides
                    // whether an interstitial is shown.
                    Videoly_RevenueAd.AdCounter++;

                    // Inside the photo/video intent and AI photo edit screens, a tap is passed to
                    // the slider listener and the detail screen is not opened.
                    if (context instanceof PhotoVideoIntentActivity || context instanceof SteadyAIPhotoEditActivity) {
                        if (onSliderClickListner != null) {
                            onSliderClickListner.itemClick(arraylistdetail);
                        }
                    } else {
                        // An interstitial is shown only when the preloaded ad object exists and
                        // the item's rewarded lock is not "1". In every other case onClose(1) runs
                        // at once. The cast requires the context to be an Activity.
                        if (!PreCacheAdsStatic.isRevenueAdsObjectNull(context) && !arraylistdetail.getRewardedLock().equals("1")) {
                            PreCacheAdsStatic.videoly_revenueAd.setInterstitialCloseListener(AdapterContainercat.this);
                            PreCacheAdsStatic.videoly_revenueAd.showInterstitialById((Activity) context, 1, AdPlacement.INTERSTITIAL_MAINADAPTER);
                        } else {
                            onClose(1);
                        }


                    }


                });


                // These two URLs use baseUrl, while the preview images above use baseUrl1.
                String prefwebpString = MyApp.getInstance().baseUrl + arraylistdetail.getResURL() + "/source.cnt";
                String prefMp4String = MyApp.getInstance().baseUrl + arraylistdetail.getResURL() + "/sample.mp4";


                // This model supplies the fields that Utils.createStorageDir uses to locate the
                // template's local folder in checklocaldata.
                ModelVideo modelVideo = new ModelVideo();
                modelVideo.setVideoId(arraylistdetail.getResURL());
                modelVideo.setResUrl(arraylistdetail.getResURL());
                modelVideo.setVideoUrl(prefwebpString);
                modelVideo.setId(arraylistdetail.getId());
                modelVideo.setName(arraylistdetail.getName());
                modelVideo.setDownload("0");
                modelVideo.setView("0");
                modelVideo.setStatus(arraylistdetail.getStatus());
                modelVideo.setType(arraylistdetail.getType());
                modelVideo.setJson(arraylistdetail.getJson());
                modelVideo.setShare("0");
                modelVideo.setQuotes(arraylistdetail.getQuotes());


                ModelVideo modelVideo1 = new ModelVideo();
                modelVideo1.setVideoId(arraylistdetail.getResURL());
                modelVideo1.setResUrl(arraylistdetail.getResURL());
                modelVideo1.setId(arraylistdetail.getId());
                modelVideo1.setName(arraylistdetail.getName());
                modelVideo1.setDownload("0");
                modelVideo1.setView("0");
                modelVideo1.setStatus(arraylistdetail.getStatus());
                modelVideo1.setType(arraylistdetail.getType());
                modelVideo1.setJson(arraylistdetail.getJson());
                modelVideo1.setShare("0");
                modelVideo1.setQuotes(arraylistdetail.getQuotes());
                modelVideo1.setSampleVideoURL(prefMp4String);


                // The warning, favourite and lock views are reset on each bind because recycled
                // holders keep their last state.
                myHolder.id_listwarning.setVisibility(View.GONE);
                myHolder.id_iv_fav.setVisibility(View.GONE);
                myHolder.id_rewarded_lock.setVisibility(View.GONE);


                // True only when the template's source.cnt is already stored locally; the
                // favourite lookup and the one-time unlock preference depend on it.
                boolean isLocalData = checklocaldata(modelVideo);
                if (isLocalData) {
                    // The favourite image is chosen from the stored favorites value, "1" for the
                    // filled icon. The icon's visibility stays GONE on each branch here.
                    if (DataAccess.chkitemInserted(context, arraylistdetail.getId())) {
                        ItemModel itemModel = DataAccess.getItemDetailById(context, arraylistdetail.getId());
                        myHolder.id_iv_fav.setVisibility(View.GONE);
                        if (itemModel != null) {
                            if (itemModel.getFavorites().equals("1")) {
                                myHolder.id_iv_fav.setImageResource(R.drawable.img_fullscreen_favourite_3);
                            } else {
                                myHolder.id_iv_fav.setImageResource(R.drawable.img_fullscreen_favourite_1);
                            }
                        } else {
                            myHolder.id_iv_fav.setVisibility(View.GONE);
                        }


                    } else {
                        myHolder.id_iv_fav.setVisibility(View.GONE);

                    }
                } else {

                    myHolder.id_iv_fav.setVisibility(View.GONE);

                }


                // The id and the holder are stored as tags, so the click handler updates the
                // database row and the icon of the row as it was bound.
                myHolder.id_iv_fav.setTag(R.id.videomodel, arraylistdetail.getId());
                myHolder.id_iv_fav.setTag(R.id.videoholder, myHolder);

                myHolder.id_iv_fav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // Loads the database row by id and flips favorites between "1" and "0",
                        // swapping the icon to match. It then writes all nine columns back in the
                        // order id, resname, name, views, downloads, favorites, type, json, share.
                        // If no row exists, nothing changes.
                        String xpos = view.getTag(R.id.videomodel).toString();
                        MyVholder vholder1 = (MyVholder) view.getTag(R.id.videoholder);
                        ItemModel itemModel = DataAccess.getItemDetailById(context, xpos);
                        if (itemModel != null) {

                            if (itemModel.getFavorites().equals("1")) {
                                itemModel.setFavorites("0");
                                vholder1.id_iv_fav.setImageResource(R.drawable.img_fullscreen_favourite_1);
                            } else {
                                itemModel.setFavorites("1");
                                vholder1.id_iv_fav.setImageResource(R.drawable.img_fullscreen_favourite_3);
                            }
                            String[] values = new String[9];
                            values[0] = xpos;
                            values[1] = itemModel.getResname();
                            values[2] = itemModel.getName();
                            values[3] = itemModel.getViews();
                            values[4] = itemModel.getDownloads();
                            values[5] = itemModel.getFavorites();
                            values[6] = itemModel.getType();
                            values[7] = itemModel.getJson();
                            values[8] = itemModel.getShare();
                            DataAccess.updateItemById(context, xpos, values);


                        }
                    }
                });


                // img_new_mark is only found for this layout, so it is touched only under the same
                // check; status "2" shows it.
                if (layoutid == R.layout.videolistnormal1) {

                    if (arraylistdetail.getStatus().equals("2")) {
                        myHolder.img_new_mark.setVisibility(View.VISIBLE);
                    } else
                        myHolder.img_new_mark.setVisibility(View.GONE);

                }


                // Defaults to 9999 if the package lookup fails. The value is compared later with
                // the item's required version to decide whether to show the warning.
                int VersionCode = 9999;
                try {
                    VersionCode = Integer.parseInt(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode + "");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }


                myHolder.ll_statastic.setVisibility(View.GONE);
                // Names of 30 or more characters are cut to 27 characters plus "...", which is 30
                // in all. For example, a 35-character name keeps its first 27 characters.
                myHolder.id_txt_videoname.setText((arraylistdetail.getName().length() < 30) ? arraylistdetail.getName() : arraylistdetail.getName().substring(0, 27) + "...");
                boolean isTemplateUnlockInOneTime = false;


                if (isLocalData) {
                    // The one-time unlock preference only applies to templates already stored
                    // locally; for others the lock check below always runs.
                    isTemplateUnlockInOneTime = Videoly_LASPrefbs.getInstance(context).getIsTemplateOnetimeLock();
                }


                boolean isPro = SubscriptionManager.isPro(context);
                // The lock is considered only for non-pro users without a one-time unlock, on
                // items whose rewarded lock is "1". The first time such a resURL is seen, a status
                // row of "1" is inserted.
                if (!isTemplateUnlockInOneTime && !isPro && arraylistdetail.getRewardedLock().equals("1")) {
                    String resURL = arraylistdetail.getResURL();

                    boolean isLockClicked = DataAccess.chkRewardedStatusInserted(context, resURL);


                    String RewardedStatus = "1";
                    if (!isLockClicked) {


                        String[] value = new String[2];
                        value[0] = resURL;
                        value[1] = "1";

                        DataAccess.insertRewardedStatusDetail(context, value);

                    } else {
                        RewardedStatus = DataAccess.getRewardedStatusByResName(context, resURL);
                    }


                    // The badge is skipped only when a stored row exists with status "0". A
                    // freshly inserted row counts as "1", so a new item shows the badge. The
                    // remote-config flag, which defaults to true, then decides whether the badge
                    // is visible.
                    if (!(isLockClicked && RewardedStatus.equals("0"))) {

                        myHolder.id_listwarning.setVisibility(View.GONE);
                        myHolder.id_iv_fav.setVisibility(View.GONE);

                        boolean isRCRewardedLockEnable = PrefManager.getBoolean2(context, context.getString(R.string.firebace_rc_is_pro_lable), true);

                        if (isRCRewardedLockEnable) {
                            myHolder.id_rewarded_lock.setVisibility(View.VISIBLE);
                        } else {
                            myHolder.id_rewarded_lock.setVisibility(View.GONE);

                        }

                    }

                }


                // An unsupported type, or an item needing a newer app version than the installed
                // one, shows the warning and hides the favourite and lock views. This runs after
                // the lock decision, so it overrides it.
                boolean videoType = Constants.chkVideoTypeSupported(arraylistdetail.getType());


                if (!videoType || (VersionCode < arraylistdetail.getVersionCode())) {
                    myHolder.id_listwarning.setVisibility(View.VISIBLE);
                    myHolder.id_iv_fav.setVisibility(View.GONE);
                    myHolder.id_rewarded_lock.setVisibility(View.GONE);

                }


                // The type label shows only for types "-2", "9" and "10", and only when the lock
                // badge is not visible. This must run after the lock and warning steps because it
                // reads the lock's final visibility.
                if (!(myHolder.id_rewarded_lock.getVisibility() == View.VISIBLE) && (arraylistdetail.getType().equals("-2") || arraylistdetail.getType().equals("9") || arraylistdetail.getType().equals("10"))) {
                    myHolder.id_photo_lable.setVisibility(View.VISIBLE);
                } else {
                    myHolder.id_photo_lable.setVisibility(View.GONE);
                }


                break;
        }

    }

    /**
     * Parses the item's JSON into a ThemeJson. It returns null for a null item, empty JSON or any
     * parse failure, so callers must null-check the result.
     */
    private ThemeJson readJsonForCount(TemplateItem arraylistdetail) {
        if (arraylistdetail != null) {
            try {
                String json = arraylistdetail.getJson();
                if (!TextUtils.isEmpty(json)) {
                    try {
                        return new ThemeJson(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    @Override
    public int getItemViewType(int position) {

        // An ad item with both a non-empty local image and a non-empty local link becomes a local
        // ad. Any other ad item becomes a native ad slot, and all non-ad items are templates.
        if (allarrayitem.get(position).isAdItem() && !allarrayitem.get(position).getLocalAdImage().equals("") && !allarrayitem.get(position).getLocalAdUrl().equals("")) {
            return INT_TYPE_LOCALADS;
        } else if (allarrayitem.get(position).isAdItem()) {
            return INT_TYPE_NATIVEADS;
        } else {
            return INT_TYPE_TEMPLATEITEM;
        }
    }

    @Override
    public int getItemCount() {
        return allarrayitem != null ? allarrayitem.size() : 0;
    }

    /**
     * Holder for template and local ad rows. Its own click handler does nothing, because taps are
     * handled on ivv and on the favourite icon.
     */
    public class MyVholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_templateitems;
        CardView cv;
        ImageView id_img_used;
        LinearLayout ll_statastic;
        TextView id_txt_videoname, id_txt_downloads, id_txt_share, id_txt_timestemp;
        ImageView ivv;
        ImageView id_listwarning;
        ImageView img_play;
        ImageView img_new_mark;
        ImageView id_iv_fav;
        LinearLayout id_rewarded_lock;
        TextView id_photo_lable;
        FrameLayout fl_adnativeplaceholder;


        public MyVholder(View v) {
            super(v);
            v.setOnClickListener(this);
            fl_adnativeplaceholder = v.findViewById(R.id.fl_adnativeplaceholder);
            ll_templateitems = v.findViewById(R.id.ll_templateitems);
            cv = (CardView) v.findViewById(R.id.card_view);
            id_img_used = (ImageView) v.findViewById(R.id.id_img_used);
            ll_statastic = (LinearLayout) v.findViewById(R.id.ll_statastic);
            img_play = v.findViewById(R.id.img_play);
            id_txt_videoname = (TextView) v.findViewById(R.id.id_txt_videoname);
            id_listwarning = (ImageView) v.findViewById(R.id.id_listwarning);
            ivv = v.findViewById(R.id.iv_album_cover);
            id_txt_downloads = (TextView) v.findViewById(R.id.id_txt_downloads);
            id_txt_share = (TextView) v.findViewById(R.id.id_txt_share);
            id_txt_timestemp = (TextView) v.findViewById(R.id.id_txt_timestemp);
            id_iv_fav = v.findViewById(R.id.id_iv_fav);
            id_rewarded_lock = v.findViewById(R.id.id_rewarded_lock);
            id_photo_lable = v.findViewById(R.id.id_photo_lable);
            // The label starts hidden; each bind decides whether to show it.
            id_photo_lable.setVisibility(View.GONE);

            // For other layouts img_new_mark stays null, which is why onBindViewHolder only
            // touches it under the same layout check.
            if (layoutid == R.layout.videolistnormal1) {
                img_new_mark = v.findViewById(R.id.img_new_mark);
            }

            // Replaces the warning icon with a gradient copy once per holder. This requires the
            // layout's drawable to be a BitmapDrawable, or the cast throws.
            Bitmap source = ((BitmapDrawable) id_listwarning.getDrawable()).getBitmap();
            Bitmap _bmp = BitmapUtils.addGradientToBitmap(source);
            id_listwarning.setImageBitmap(_bmp);


        }

        @Override
        public void onClick(View view) {
        }


    }

    /**
     * Holder for native ad slots. The bind shows either the populated ad view or the shimmer
     * placeholder, never both.
     */
    public class AdVholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ShimmerFrameLayout layoutShimmer1;
        NativeAdView native_adview;

        public AdVholder(View v) {
            super(v);
            v.setOnClickListener(this);

            native_adview = v.findViewById(R.id.native_adview);
            layoutShimmer1 = v.findViewById(R.id.layoutShimmer1);

        }

        @Override
        public void onClick(View view) {
        }


    }


    /**
     * Highest position animated so far. Starting at -1 lets position 0 animate.
     */
    private int lastPosition = -1;

    /**
     * Scales a row from zero to full size around its center, over a random 0 to 500 ms. This
     * happens only when the position is past every position animated before, so scrolling back up
     * shows no animation.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {

            Random ran = new Random();

            ScaleAnimation anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(ran.nextInt(500 + 1));
            viewToAnimate.startAnimation(anim);

            lastPosition = position;

        }


    }

    int scroll_state = 0;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    int adLastPos = 0;
    int temppos;


    /**
     * Logs the same event name to Firebase Analytics and to Facebook App Events. video_id is
     * "resURL/id", and names are cut to 35 characters. event_location, either "SearchActivity" or
     * the adapter name, goes only to the Firebase bundle. Exceptions are caught and printed so
     * that logging never stops the tap.
     */
    private void customeEventForFirebase(TemplateItem videoItems, String eventName) {
        try {
            Bundle bundle = new Bundle();


            bundle.putString("video_id", videoItems.getResURL() + "/" + videoItems.getId());
            bundle.putString("video_name", videoItems.getName().length() < 36 ? videoItems.getName() : videoItems.getName().substring(0, 35));
            if (context instanceof SearchActivity) {
                bundle.putString("event_location", "SearchActivity");
            } else {
                bundle.putString("event_location", adapterName);

            }
            mFirebaseAnalytics.logEvent(eventName, bundle);


            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            Bundle params = new Bundle();
            params.putString("video_id", videoItems.getResURL() + "/" + videoItems.getId());
            params.putString("video_name", videoItems.getName().length() < 36 ? videoItems.getName() : videoItems.getName().substring(0, 35));
            logger.logEvent(eventName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClose(int showTime) {

        if (showTime == 1) {

            Logger.logger("adapterName" + adapterName);

            int POS = temppos;

            boolean flagForShowMoreTemplateInSearch = false;

            try {
                JSONAppSetting jsonAppSetting = JSONAppSetting.getInstance(context);
                flagForShowMoreTemplateInSearch = jsonAppSetting.IsSearchActivityFullTemplateScroll();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When the full-scroll setting is off and the adapter name is "Search_hide_false", the
            // detail screen gets a one-item list at position 0. For example, a tap at position 7
            // sends [item 7] with position 0.
            if (!flagForShowMoreTemplateInSearch && adapterName.equals("Search_hide_false")) {
                ArrayList<TemplateItem> list = new ArrayList<TemplateItem>();
                list.add(allarrayitem.get(temppos));
                MyApp.getInstance().templateList = list;
                POS = 0;

            } else {
                // Otherwise the adapter's own list is passed by reference, and the tapped index is
                // used as the position.
                MyApp.getInstance().templateList = allarrayitem;
            }

            Intent intent1 = new Intent(context, TemplateDetailActivity.class);
            // REORDER_TO_FRONT brings an existing TemplateDetailActivity forward instead of
            // stacking a new one; it reads its list from MyApp.templateList.
            intent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent1.putExtra("position", POS);
            context.startActivity(intent1);

        }
    }


    /**
     * Returns true only when the storage folder resolves and contains source.cnt. A null folder or
     * any exception gives false.
     */
    public boolean checklocaldata(ModelVideo modelVideo) {

        try {
            File dir = Utils.createStorageDir(modelVideo);
            if (dir == null)
                return false;

            String prefDirctory = dir.getAbsolutePath();
            File prefSqliteFile = new File(prefDirctory + "/source.cnt");
            if (!prefSqliteFile.exists()) {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Registers each asset view only if the layout contains it. A missing headline, body, call to
     * action or advertiser becomes INVISIBLE, which keeps its space, while a missing icon becomes
     * GONE. setNativeAd is called after all asset views are registered.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        if (adView.findViewById(R.id.ad_media) != null) {
            adView.setMediaView(adView.findViewById(R.id.ad_media));

            if (nativeAd.getMediaContent() != null) {
                adView.getMediaView().setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
            }
        }

        if (adView.findViewById(R.id.ad_call_to_action) != null) {
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }


        if (adView.findViewById(R.id.ad_app_icon) != null) {
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        if (adView.findViewById(R.id.ad_body) != null) {
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
        }
        if (adView.findViewById(R.id.ad_headline) != null) {

            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            if (nativeAd.getHeadline() == null) {
                adView.getHeadlineView().setVisibility(View.INVISIBLE);
            } else {
                adView.getHeadlineView().setVisibility(View.VISIBLE);
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            }
        }

        if (adView.findViewById(R.id.ad_advertiser) != null) {

            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);

            }
        }


        RelativeLayout buttonRl = (RelativeLayout) adView.findViewById(R.id.ad_unit_content);
        TextView buttonTv = (TextView) adView.findViewById(R.id.ad_call_to_action);


        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        if (nativeAd.getMediaContent() == null) return;
        // A video callback is only attached when the media content actually contains video.
        VideoController mVideoController = nativeAd.getMediaContent().getVideoController();


        if (mVideoController.hasVideoContent()) {

            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();


                }
            });
        }
    }


}
