/*
 * RecyclerView adapter that renders a list of TemplateItem entries as three kinds of rows:
 * wallpaper or quote thumbnails, native ads taken in turn from a supplied list, and local ads
 * whose image opens a web address. getItemViewType picks the row kind per item, and
 * onBindViewHolder fills the row and fires the load-more callback when the last row is bound. A
 * thumbnail tap stores the tapped position in temppos and may show an interstitial first. onClose
 * then publishes the list to MyApp and opens TemplateDetailActivity at that position, so temppos
 * and arraylistdetail carry state from the click handler to the close callback.
 */
package video.videoly.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lib.util.Logger;

import app.image.FilterUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import video.videoly.R;
import video.videoly.activity.SearchActivity;
import video.videoly.activity.TemplateDetailActivity;
import template.TemplateItem;
import video.videoly.utils.PrefManager;
import video.videoly.utils.Settings;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.PreCacheAdsStatic;
import video.videoly.videolycommonad.videolyadservices.Videoly_RevenueAd;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Implements the interstitial close listener so navigation can wait until a shown ad is dismissed.
 */
public class AdapterContainerExtra extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Videoly_RevenueAd.OnInterstitialCloseListener {

    // -------------------- CONSTANT -------------------
    final int INTER1 = 1;
    final int INTER2 = 2;
    private static final String TAG = "AdapterCategories";
    /**
     * Row kinds returned by getItemViewType; local-ad rows reuse the template layout and
     * MyVholder, since onCreateViewHolder only special-cases native ads.
     */
    public static final int INT_TYPE_TEMPLATEITEM = 0;
    public static final int INT_TYPE_NATIVEADS = 1;
    public static final int INT_TYPE_LOCALADS = 2;
    public static String RESNAME;
    // -------------------- OBJECT OF CLASS'S -------------------
    int layoutid;
    private LayoutInflater Inflater;
    public Context context;
    ArrayList<NativeAd> listNativeAds;
    ViewGroup parent;
    PrefManager prefManager;
    Videoly_RevenueAd videoly_revenueAd;
    Settings settings;
    TemplateItem arraylistdetail;
    FirebaseAnalytics mFirebaseAnalytics;
    // -------------------- VARIABLES -------------------
    int temppos;
    /**
     * Set to true here when load-more fires and never reset by this class, so the owner must set
     * it back to false after loading for the callback to fire again.
     */
    public boolean isLoading = false;
    public String adapterName = "";
    String b;
    // -------------------- ARRAYLIST -------------------
    private ArrayList<TemplateItem> allarrayitem;
    /**
     * Advances on every native-ad bind and, modulo the ad list size, picks the ad; with 3 ads,
     * four binds show ads 0, 1, 2, 0.
     */
    int AdShowCnt = 0;
    /**
     * Highest position already animated; starting at -1 lets position 0 animate.
     */
    private int lastPosition = -1;
    private Random mRandom = new Random();

    /**
     * The list is held by reference and not copied; analytics and settings come from their shared
     * instances.
     */
    public AdapterContainerExtra(Context context, ArrayList<TemplateItem> allarrayitem, int layoutid, String adapterName, ArrayList<NativeAd> listNativeAds) {
        this.context = context;
        this.adapterName = adapterName;
        this.allarrayitem = allarrayitem;
        Inflater = LayoutInflater.from(context);
        this.layoutid = layoutid;
        prefManager = new PrefManager(context);
        this.listNativeAds = listNativeAds;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
        settings = Settings.getInstance(context);
        loadAd();
    }

    OnLoadMoreListener loadMoreListener;

    /**
     * Called when the last row is bound and isLoading is false.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Inclusive range with max first: max 5, min 2 gives nextInt(4) in 0..3, plus 2, so 2..5.
     */
    protected int getRandomIntInRange(int max, int min) {
        return mRandom.nextInt((max - min) + 1) + min;
    }

    private void loadAd() {
        videoly_revenueAd = new Videoly_RevenueAd(context, null);
    }

    /**
     * For INTER1, publishes this adapter's list to MyApp before starting the detail screen, so the
     * "position" extra is an index into the same list; REORDER_TO_FRONT brings an existing detail
     * activity forward instead of stacking another. Other flags do nothing.
     */
    @Override
    public void onClose(int requestAdFlag) {
        // do something - after ad close

        switch (requestAdFlag) {
            case INTER1:
                MyApp.getInstance().templateList = allarrayitem;
                Intent mainIntent = new Intent(context, TemplateDetailActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                mainIntent.putExtra("position", temppos);
                (context).startActivity(mainIntent);
                break;
            default:
                break;
        }
    }


    /**
     * Replaces the list reference and rebinds everything; lastPosition is kept, so positions
     * already seen do not animate again.
     */
    public void setProductList(ArrayList<TemplateItem> allarrayitem) {
        this.allarrayitem = allarrayitem;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        // Only native ads get the ad layout; the MyVholder casts in onBindViewHolder rely on both
        // other kinds using layoutid.
        if (viewType == INT_TYPE_NATIVEADS) {
            View itemView = Inflater.inflate(R.layout.ad_unified_adapter_small, parent, false);
            return new AdVholder(itemView);
        } else {
            View itemView = Inflater.inflate(layoutid, parent, false);
            return new MyVholder(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // A local ad needs both a non-empty image and a non-empty URL; an ad item missing either
        // falls through to a native-ad row.
        if (allarrayitem.get(position).isAdItem() && !allarrayitem.get(position).getLocalAdImage().equals("") && !allarrayitem.get(position).getLocalAdUrl().equals("")) {
            return INT_TYPE_LOCALADS;
        } else if (allarrayitem.get(position).isAdItem()) {
            return INT_TYPE_NATIVEADS;
        } else {
            return INT_TYPE_TEMPLATEITEM;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {

        // Home rows named with these prefixes get a right margin of 25 pixels; the cast holds
        // because RecyclerView item params extend MarginLayoutParams.
        if (adapterName.contains("WallpaperHome-") || adapterName.contains("QuotesHome-")) {
            ViewGroup.MarginLayoutParams marginLayoutParams =
                    (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            marginLayoutParams.setMargins(0, 0, 25, 0);

            holder.itemView.setLayoutParams(marginLayoutParams);
            holder.itemView.requestLayout();
        }
        // Binding the last row requests more data once; isLoading blocks repeat requests while the
        // previous load is pending.
        if (pos >= getItemCount() - 1 && isLoading == false && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        switch (getItemViewType(pos)) {
            case INT_TYPE_TEMPLATEITEM:
                final MyVholder myVholder = (MyVholder) holder;

                // Holders are recycled between template and local-ad rows, so visibility of the ad
                // label must be reset on every bind.
                myVholder.ll_templateitems.setVisibility(View.VISIBLE);
                myVholder.id_ad_lable.setVisibility(View.GONE);

                setAnimation(myVholder.itemView, pos);
                this.pos = pos;
                arraylistdetail = allarrayitem.get(pos);
                // An item without an id clears the image and click listener so a recycled row does
                // not keep the previous item's picture or action.
                if (arraylistdetail.getId() == null) {
                    Glide.with(context).clear(myVholder.ivv);
                    myVholder.ivv.setOnClickListener(null);
                    return;
                }
                String imageBaseUrl;
                imageBaseUrl = "";

                // "-4" is a wallpaper item, "-3" a quote item
                if (arraylistdetail.getType().equals("-4")) {
                    imageBaseUrl = settings.getJsonMasterImageBaseUrl() + "1_APP_ASSETS/wallpaper/" + arraylistdetail.getResURL() + "/thumb.jpg";
                } else if (arraylistdetail.getType().equals("-3")) {
                    imageBaseUrl = settings.getJsonMasterImageBaseUrl() + "1_APP_ASSETS/quotes/" + arraylistdetail.getResURL() + "/thumb.jpg";
                }

                CenterCrop centerCrop1 = new CenterCrop();

                // optionalTransform applies the centre crop only when the result is an animated
                // WebP drawable.
                Glide.with(context).load(imageBaseUrl).optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(centerCrop1)).into(myVholder.ivv);

                // The field arraylistdetail is overwritten by later binds, so the click handler
                // restores the item captured here before logging the event.
                final TemplateItem boundItem = arraylistdetail;
                myVholder.ivv.setTag(pos);
                myVholder.ivv.setOnClickListener(view -> {
                    temppos = pos;
                    arraylistdetail = boundItem;

                    if (arraylistdetail.getType().equals("-4")) {
                        customeEventForFirebase("wallpaper_open");
                    } else if (arraylistdetail.getType().equals("-3")) {
                        customeEventForFirebase("quotes_open");
                    }

                    // With a cached ad object, this adapter becomes its close listener and
                    // navigation waits for onClose; without one, onClose runs at once. The cast
                    // requires the context to be an Activity.
                    if (!PreCacheAdsStatic.isRevenueAdsObjectNull(context)) {
                        PreCacheAdsStatic.videoly_revenueAd.setInterstitialCloseListener(this);
                        PreCacheAdsStatic.videoly_revenueAd.showInterstitialById((Activity) context, INTER1, AdPlacement.INTERSTITIAL_MAINADAPTER);
                    } else {
                        onClose(INTER1);
                    }
                });
                break;

            case INT_TYPE_NATIVEADS:
                // An isAdShown value of 1 marks an ad filled into the row; -1 marks a null entry
                // or an empty ad list. The modulo keeps the index below the size, and because the
                // counter advances per bind, scrolling back can show a different ad.
                arraylistdetail = allarrayitem.get(pos);
                if (listNativeAds.size() > 0) {
                    final AdVholder adVholder = (AdVholder) holder;
                    int i = AdShowCnt % listNativeAds.size();
                    if (i < listNativeAds.size()) {
                        NativeAd nativeAd1 = listNativeAds.get(i);
                        if (nativeAd1 != null) {
                            adVholder.native_adview.findViewById(R.id.txt_ad_loading_lbl).setVisibility(View.GONE);
                            adVholder.native_adview.findViewById(R.id.ll_adview).setVisibility(View.VISIBLE);
                            populateNativeAdView(nativeAd1, adVholder.native_adview);
                            arraylistdetail.setIsAdShown(1);
                            Utility.customEventForFirebase(context, "z_ad_native_multi_show_mainadapter_extraitem");
                        } else {
                            arraylistdetail.setIsAdShown(-1);
                        }
                    }
                    AdShowCnt++;
                } else {
                    arraylistdetail.setIsAdShown(-1);
                }
                break;

            case INT_TYPE_LOCALADS:
                final MyVholder myVholder2 = (MyVholder) holder;
                myVholder2.ll_templateitems.setVisibility(View.VISIBLE);
                myVholder2.id_ad_lable.setVisibility(View.VISIBLE);
                setAnimation(myVholder2.itemView, pos);
                this.pos = pos;
                arraylistdetail = allarrayitem.get(pos);
                String url;
                // Any image value containing "http" is used as a full URL; otherwise, for
                // "x.webp", the URL is baseUrl1 plus "1_APP_ASSETS/ssimg/x.webp".
                if (arraylistdetail.getLocalAdImage().toLowerCase().contains("http")) {
                    url = arraylistdetail.getLocalAdImage();
                } else {
                    url = MyApp.getInstance().baseUrl1 + "1_APP_ASSETS/ssimg" + File.separator + arraylistdetail.getLocalAdImage();
                }
                Logger.logger("ADURL IMG : " + arraylistdetail.getLocalAdImage());
                CenterCrop centerCrop = new CenterCrop();
                Glide.with(context).load(url).optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(centerCrop)).into(myVholder2.ivv);

                // The target URL is stored on the view so the click reads this row's address, not
                // the shared field that later binds overwrite.
                myVholder2.ivv.setTag(arraylistdetail.getLocalAdUrl());

                myVholder2.ivv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String adUrl = v.getTag().toString();
                        Logger.logger("ADURL : " + adUrl);

                        // Hands the address to whichever app handles ACTION_VIEW for it, usually a
                        // browser.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(adUrl));
                        context.startActivity(intent);

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * The empty onClick only consumes taps on the row itself; ad clicks go through the asset views
     * registered with NativeAdView.
     */
    public class AdVholder extends RecyclerView.ViewHolder implements View.OnClickListener {

        NativeAdView native_adview;

        public AdVholder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            native_adview = (NativeAdView) itemView.findViewById(R.id.native_adview);
        }


        @Override
        public void onClick(View v) {
        }
    }

    int pos;

    /**
     * The ad label starts hidden and is shown only when a local ad is bound.
     */
    public class MyVholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        FrameLayout fl_adnativeplaceholder;
        LinearLayout ll_templateitems;
        CardView cv;
        ImageView ivv, id_iv_fav, id_img_used;
        TextView id_ad_lable;

        public MyVholder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            fl_adnativeplaceholder = (FrameLayout) itemView.findViewById(R.id.fl_adnativeplaceholder);
            ll_templateitems = itemView.findViewById(R.id.ll_templateitems);
            cv = itemView.findViewById(R.id.card_view);
            id_img_used = itemView.findViewById(R.id.id_img_used);
            ivv = itemView.findViewById(R.id.iv_album_cover);
            id_iv_fav = itemView.findViewById(R.id.id_iv_fav);
            id_ad_lable = itemView.findViewById(R.id.id_ad_lable);
            id_ad_lable.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Reads the shared arraylistdetail, so the caller must set it first, as the thumbnail click
     * handler does. Names of 36 or more characters are cut to their first 35. The event goes to
     * Firebase and Facebook app events; any exception is printed and swallowed, so the click
     * continues to the interstitial.
     */
    private void customeEventForFirebase(String eventName) {
        try {
            String contentName = "";

            Bundle params = new Bundle();
            params.putString("id", arraylistdetail.getResURL() + "/" + arraylistdetail.getId());
            if (arraylistdetail.getName().length() < 36) {
                contentName = arraylistdetail.getName();
            } else {
                contentName = arraylistdetail.getName().substring(0, 35);
            }
            params.putString("name", contentName);

            if (context instanceof SearchActivity) {
                params.putString("event_location", "SearchActivity");
            } else {
                params.putString("event_location", adapterName);
            }

            mFirebaseAnalytics.logEvent(eventName, params);
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logEvent(eventName, params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only positions beyond the highest one animated so far scale up from the centre, so scrolling
     * back does not replay. Duration is random in 0..500 ms, so some rows appear almost at once.
     */
    private void setAnimation(View itemView, int i) {

        if (i > lastPosition) {
            ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(new Random().nextInt(501));
            itemView.startAnimation(anim);
            lastPosition = i;
        }
    }

    @Override
    public int getItemCount() {
        // A null list is reported as empty.
        return allarrayitem != null ? allarrayitem.size() : 0;
    }


    /**
     * Asset views are registered with the NativeAdView before setNativeAd so the ad SDK can attach
     * its click handling to them.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        adView.findViewById(R.id.txt_ad_loading_lbl).setVisibility(View.GONE);
        adView.findViewById(R.id.ll_adview).setVisibility(View.VISIBLE);
        MediaView mediaView = adView.findViewById(R.id.ad_media);

        adView.setMediaView(mediaView);

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        try {
            // A blurred copy of the main image becomes the row background. A null image, or one
            // that is not a BitmapDrawable, throws here; the exception is logged and the
            // background is left unchanged. The copy is mutable ARGB_8888 for the filter.
            BitmapDrawable bd = (BitmapDrawable) nativeAd.getMediaContent().getMainImage();
            Bitmap blurBitmap = bd.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
            blurBitmap = FilterUtils.applyFilter(context, blurBitmap, "gaussianblur#2.0");
            BitmapDrawable newBitmapDrawable = new BitmapDrawable(context.getResources(), blurBitmap);

            (adView.findViewById(R.id.ll_adview)).setBackground(newBitmapDrawable);
        } catch (Exception ec) {
            Logger.logger("btimap blurBitmap ex: " + ec.getMessage());
        }

        // Each optional asset is hidden when the ad lacks it; the call-to-action text is
        // upper-cased.
        if (adView.getCallToActionView() != null) {
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction().toUpperCase());
            }
        }
        if (adView.getIconView() != null) {
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }
        if (adView.getPriceView() != null) {
            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
        }
        if (adView.getStoreView() != null) {
            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }
        }
        if (adView.getStarRatingView() != null) {
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }
        if (adView.getAdvertiserView() != null) {
            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }

        // setNativeAd comes after all views are filled. Video callbacks are attached only when
        // media content exists and contains video.
        adView.setNativeAd(nativeAd);
        if (nativeAd.getMediaContent() == null) return;
        VideoController vc = nativeAd.getMediaContent().getVideoController();
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }
}
