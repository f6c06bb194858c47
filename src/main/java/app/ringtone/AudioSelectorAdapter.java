/*
 * Lists audio rows mixed with native ad rows, previews audio through one shared MediaPlayer,
 * downloads missing files into a local ringtone folder and returns a chosen file to the app. Row
 * clicks go through handleItemClick, which pauses, replays a local copy or calls playOrDownload; a
 * download writes a TEMP_ file, renames it when done and starts playback. playingPosition,
 * downloadPosition, downloading and progressBar carry state between clicks, binds and download
 * callbacks, and refresh follows each change so rows redraw. Choosing a downloaded row stores it
 * in MyApp, shows an interstitial, then finishes the activity with RESULT_OK.
 */
package app.ringtone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalravik.library.activity.AudioSearchActivity;
import com.google.android.libraries.ads.mobile.sdk.common.VideoController;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import app.log.AppLog;

import app.download.DownloadListener;
import app.download.DownloadRequest;
import app.download.Downloader;

import video.videoly.utils.Analytics;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.NativeAdBinder;
import video.videoly.videolycommonad.videolylaservices.MyApp;

import app.model.AudioItem;

public class AudioSelectorAdapter extends RecyclerView.Adapter implements AdManager2.AdManagerListener {
    /**
     * View type codes; onCreateViewHolder maps TYPE_ITEM and TYPE_AD to their layouts and any
     * other value, such as TYPE_LOADING, to the loading layout.
     */
    public final int TYPE_ITEM = 0;
    public final int TYPE_LOADING = 1;
    public final int TYPE_AD = 2;
    /**
     * Static, so one player is shared by every adapter instance; the constructor releases whatever
     * an earlier adapter left, and each new playback replaces it with a fresh instance.
     */
    public static MediaPlayer player;
    /**
     * Set when playback starts and cleared by onPlaybackComplete; row icons are drawn from
     * player.isPlaying() rather than from this flag.
     */
    boolean playing = false;
    /**
     * The context this adapter was built with. It must be an Activity because clicks and
     * interstitial results cast it.
     */
    Context context;
    /**
     * items holds AudioItem rows, some flagged as ads; ads holds NativeAd objects that are cycled
     * through the ad rows.
     */
    ArrayList items, ads;
    LoadMoreListener loadMoreListener;
    /**
     * Guards against repeated load-more requests: set when the last row binds and cleared only by
     * refresh.
     */
    boolean loadingMore = false;
    /**
     * Set by the caller through setHasMore; false stops any further load-more requests.
     */
    boolean hasMore = true;
    /**
     * Folder under the public music directory; ringtonePath ends with a slash so file names are
     * appended to it directly.
     */
    File ringtoneDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + File.separator + "Lyrical.ly");
    String ringtonePath = ringtoneDir + File.separator + "RingtoneOnline/";
    /**
     * Row whose audio is loaded in the player, or -1 before any file has played from a click.
     */
    int playingPosition;
    /**
     * True while a download runs; handleItemClick refuses every click until onComplete or
     * onFailure clears it.
     */
    boolean downloading = false;

    /**
     * Row being downloaded, or -1; onBindViewHolder uses it to keep the progress ring on the right
     * row.
     */
    int downloadPosition = -1;
    /**
     * Ring that the download listener updates; rebinding the downloading row re-points it at that
     * row's current view.
     */
    RingProgressBar progressBar = null;

    /**
     * Counts ad binds; its value modulo ads.size() picks the next ad to show.
     */
    int adIndex = 0;

    FirebaseAnalytics analytics;

    /**
     * Lists are kept by reference, so the caller adds rows to items and then calls refresh. The
     * static player from any earlier adapter is released here so a new screen starts with an idle
     * player.
     */
    public AudioSelectorAdapter(Context context, ArrayList items, ArrayList ads) {
        this.context = context;
        this.items = items;
        this.ads = ads;
        this.playingPosition = -1;
        if (player != null)
            player.release();
        this.player = new MediaPlayer();
        this.analytics = FirebaseAnalytics.getInstance(context);
    }


    /**
     * Strips the download prefix from the name, for example "TEMP_song.mp3" becomes "song.mp3". A
     * name without "_" throws, the exception is caught, and the file is left as it is. Returns the
     * file under its new name, or s if it was not renamed.
     */
    public static File restoreFileName(File s) {
        try {
            String fileName = s.getName();
            String splitName[] = fileName.split("_", 2);
            // The split is limited to two parts, so splitName[1] is everything after the first
            // underscore: "TEMP_my_song.mp3" becomes "my_song.mp3".
            File restored = new File(s.getParentFile(), splitName[1]);
            return s.renameTo(restored) ? restored : s;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }


    /**
     * Logs an analytics event tagged with this screen and a status text; any exception is printed
     * and ignored so logging cannot interrupt playback or downloads.
     */
    private void logEvent(String eventName, String eventStatus) {

        try {
            Bundle bundle = new Bundle();
            bundle.putString("event_location", "AudioSelectorActivity");
            bundle.putString("audio_status", eventStatus);
            analytics.logEvent(eventName, bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Row views for one audio item: title, play button, a progress ring shown while downloading,
     * and a status label reading select or download.
     */
    static class SongViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        ImageView playButton;
        LinearLayout container;
        RingProgressBar ringProgress;
        TextView statusView;
        CardView cardView;

        public SongViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(ResourceIds.card_view);
            titleView = itemView.findViewById(ResourceIds.title_text);
            ringProgress = itemView.findViewById(ResourceIds.ring_progress);
            statusView = itemView.findViewById(ResourceIds.status_text);
            container = itemView.findViewById(ResourceIds.container);
            playButton = itemView.findViewById(ResourceIds.play_button);
        }
    }

    /**
     * Holds the native ad view that populateNativeAd fills.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        NativeAdView adView;

        public AdViewHolder(View itemView) {
            super(itemView);
            adView = itemView.findViewById(ResourceIds.native_ad_view);
        }
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        LottieAnimationView animationView;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            animationView = itemView.findViewById(ResourceIds.loading_animation);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than item or ad gets the loading layout.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (viewType == TYPE_ITEM) {
            return new SongViewHolder(layoutInflater.inflate(LayoutIds.item_audio, parent, false));
        } else if (viewType == TYPE_AD) {
            return new AdViewHolder(layoutInflater.inflate(LayoutIds.item_native_ad, parent, false));
        } else {
            return new LoadingViewHolder(layoutInflater.inflate(LayoutIds.item_loading, parent, false));
        }
    }

    /**
     * Redraws all rows, then clears loadingMore so that the next bind of the last row may request
     * more data.
     */
    public void refresh() {
        notifyDataSetChanged();
        loadingMore = false;
    }


    /**
     * Runs when a preview ends: rewinds to the start so the next play of that row begins at zero,
     * and clears playing.
     */
    private void onPlaybackComplete(RecyclerView.ViewHolder holder, MediaPlayer mp) {
        ((SongViewHolder) holder).playButton.setImageResource(DrawableIds.ic_play);
        player.seekTo(0);
        playing = false;
        notifyDataSetChanged();
    }

    /**
     * Card clicks and play button clicks both take the same pause, play or download path through
     * handleItemClick.
     */
    private void onDownloadClick(RecyclerView.ViewHolder holder, int position, View v) {
        handleItemClick((SongViewHolder) holder, position);
    }

    private void onPreviewClick(RecyclerView.ViewHolder holder, int position, View v) {
        handleItemClick((SongViewHolder) holder, position);
    }

    /**
     * Status label click: a row whose file is already downloaded becomes the selected audio;
     * otherwise the click acts like a play click.
     */
    private void onItemClick(int position, RecyclerView.ViewHolder holder, View v) {
        File connectedRingtone = getRingtoneFile(((AudioItem) items.get(position)).getFileName());

        if (null != connectedRingtone && connectedRingtone.exists()) {
            // These MyApp fields carry the choice back to the calling screen before the activity
            // finishes.
            MyApp.getInstance().selectedAudioPath = connectedRingtone.getAbsolutePath();
            MyApp.getInstance().audioSelected = true;
            MyApp.getInstance().selectedAudioTitle = ((AudioItem) items.get(position)).getTitle();
            MyApp.getInstance().audioChanged = true;
            // Request code 101 marks the search screen and 102 any other screen;
            // onInterstitialClosed finishes the activity for both.
            if ((Activity) context instanceof AudioSearchActivity) {
                showInterstitial(101);
            } else {
                showInterstitial(102);
            }
        } else {

            handleItemClick((SongViewHolder) holder, position);
        }
    }

    /**
     * Clicks are ignored with a toast while any download runs, so only one download is in flight
     * at a time.
     */
    private void handleItemClick(SongViewHolder holder, int position) {
        try {
            if (downloading) {
                Toast.makeText(context, "Downloading in Progress wait....", Toast.LENGTH_SHORT).show();

            } else {
                // Same row as the player: toggle. Resuming goes through playFile, which builds a
                // new player and starts from zero, so a paused preview restarts rather than
                // continues.
                if (playingPosition == position) {
                    // current song either playing or pause
                    downloading = false;

                    if (player != null && player.isPlaying()) {
                        player.pause();
                        holder.playButton.setImageResource(DrawableIds.ic_play);
                    } else {

                        String d = ((AudioItem) items.get(position)).getFileName();
                        File playableFile = getRingtoneFile(d);
                        playFile(playableFile);
                        holder.playButton.setImageResource(DrawableIds.ic_pause);
                    }

                    refresh();

                } else {

                    // A different row: a first click only pauses what is playing, and a second
                    // click on the new row plays or downloads it.
                    try {
                        if (player.isPlaying()) {
                            player.pause();

                            refresh();
                            holder.playButton.setImageResource(DrawableIds.ic_play);
                        } else {
                            // Directory plus file name form a path relative to the remote base
                            // URL; playOrDownload keeps only its last segment as the local name.
                            String path = ((AudioItem) items.get(position)).getDirectory() + File.separator + ((AudioItem) items.get(position)).getFileName();
                            playOrDownload(path
                                    , holder.playButton
                                    , holder.ringProgress
                                    , holder.statusView
                                    , position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Registers each asset view with the ad view, then fills or hides it; a missing text asset
     * becomes INVISIBLE so the layout keeps its space, while a missing icon becomes GONE.
     */
    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(ResourceIds.ad_headline));
        adView.setBodyView(adView.findViewById(ResourceIds.ad_body));
        adView.setCallToActionView(adView.findViewById(ResourceIds.ad_call_to_action));
        adView.setIconView(adView.findViewById(ResourceIds.ad_icon));
        adView.setAdvertiserView(adView.findViewById(ResourceIds.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Set the secondary views.
        if (adView.getBodyView() != null) {
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
        }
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

        NativeAdBinder.bindNativeAd(adView, nativeAd);

        VideoController vc = null;
        if (nativeAd.getMediaContent() != null) {
            vc = nativeAd.getMediaContent().getVideoController();
        }

        if (vc != null && nativeAd.getMediaContent() != null && nativeAd.getMediaContent().getHasVideoContent()) {
            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            vc.setVideoLifecycleCallbacks(
                    new VideoController.VideoLifecycleCallbacks() {
                        @Override
                        public void onVideoEnd() {
                        }
                    });
        }


    }

    /**
     * Counts ad rows as well, since ads live inside items.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's type comes from its AudioItem ad flag, so ad rows sit at fixed positions
        // within items.
        if (((AudioItem) items.get(position)).isAd()) {
            return TYPE_AD;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Plays a downloaded copy from ringtonePath, or downloads it there first. fileName is a path
     * under the base URL, and only its last segment names the local file. For example "pop/a.mp3"
     * plays ringtonePath + "a.mp3" if present; otherwise it downloads into "TEMP_a.mp3", renames
     * that to "a.mp3" on completion and plays it.
     */
    void playOrDownload(String fileName, ImageView pl, RingProgressBar ringProgress, TextView statusView, int position) {
        // Recorded first so that a rebind during the download can find the row and re-point the
        // progress ring.
        progressBar = ringProgress;
        downloadPosition = position;

        File dir = new File(ringtonePath);
        // Creates the folder on first use so both the existence check and the download target have
        // a parent.
        if (!dir.exists()) dir.mkdirs();

        String url = MyApp.getInstance().ringtoneBaseUrl + fileName;
        String fn = url.substring(url.lastIndexOf('/') + 1);

        File file = new File(ringtonePath + fn);

        if (file.exists()) {
            logEvent("render_tracking", "FileExist: " + fileName);

            statusView.setVisibility(View.VISIBLE);
            ringProgress.setVisibility(View.GONE);

            statusView.setText(StringIds.label_select);
            Uri uri = null;
            try {
                uri = Uri.parse(file.getAbsolutePath());
                // Every new playback releases the old player and builds a fresh one before
                // preparing, so no state carries over from the previous file.
                player.release();
                player = new MediaPlayer();
                if (uri != null) {
                    playing = true;
                    player.setDataSource(context, uri);
                    player.prepare();
                    player.seekTo(0);
                    player.start();
                    // playingPosition moves only after start succeeds; an IOException leaves it on
                    // the earlier row.
                    playingPosition = position;
                    pl.setImageResource(DrawableIds.ic_pause);
                } else {
                    Toast.makeText(context, "Null URI", Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            refresh();

        } else {
            logEvent("render_tracking", "FileDownloading: " + fileName);
            // The full remote address is validated first; an invalid one only shows a toast and
            // leaves downloading false.
            if (URLUtil.isValidUrl(MyApp.getInstance().ringtoneBaseUrl + fileName)) {

                // The download goes to a TEMP_ name so a partial file never matches the existence
                // check above; restoreFileName removes the prefix once the download completes.
                String fnn = "TEMP_" + fn;
                File tempFile = getRingtoneFile(fnn);

                downloading = true;
                statusView.setVisibility(View.GONE);
                ringProgress.setVisibility(View.VISIBLE);

                Downloader.getInstance().download(new DownloadRequest.DownloadRequestBuilder(MyApp.getInstance().ringtoneBaseUrl, fileName, ringtonePath + fnn)
                        .setOverwrite(true)
                        .build(), new DownloadListener() {
                    @Override
                    public void onProgress(int progress, long downloadedBytes, long totalBytes) {
                        try {

                            // Uses the field, not the captured ring, so progress lands on
                            // whichever view currently shows the downloading row after recycling.
                            if (progressBar != null) {
                                progressBar.setProgress(progress);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onComplete(File file) {
                        // Unlike onProgress, these updates use the views captured when the
                        // download started.
                        downloading = false;

                        statusView.setVisibility(View.VISIBLE);
                        ringProgress.setVisibility(View.GONE);
                        statusView.setText(StringIds.label_select);

                        // If the rename fails, restoreFileName returns the temp file and that file
                        // is played under its TEMP_ name.
                        File restored = restoreFileName(tempFile);
                        Uri uri = Uri.parse(restored.getAbsolutePath());
                        player.release();
                        player = new MediaPlayer();
                        if (uri != null) {
                            try {
                                playing = true;
                                player.setDataSource(context, uri);
                                player.prepare();
                                player.seekTo(0);
                                player.start();
                                // The player is started and tied to this row. The play button
                                // shows pause.
                                playingPosition = position;
                                pl.setImageResource(DrawableIds.ic_pause);

                            } catch (IOException e) {

                                e.printStackTrace();

                            }
                        }

                        refresh();

                    }

                    @Override
                    public void onFailure(String s) {
                        // Clearing the flag re-enables clicks, and the refresh rebinds the row so
                        // its label replaces the ring again.
                        downloading = false;
                        refresh();
                        Toast.makeText(context, "Download Fail", Toast.LENGTH_SHORT).show();

                    }
                });

            } else {
                Toast.makeText(context, "Error on Mp3 path", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only builds a path in the ringtone folder; callers such as onItemClick check whether the
     * file exists.
     */
    public File getRingtoneFile(String name) {

        try {
            File file = new File(ringtonePath + name);
            return file;
        } catch (StringIndexOutOfBoundsException e) {
            return null;
        }
    }


    /**
     * Plays a local file from the start on a new player; a missing file does nothing, and
     * playingPosition is left to the caller.
     */
    public void playFile(File file) {
        try {
            if (file.exists()) {
                Uri uri = Uri.parse(file.getAbsolutePath());
                player.release();
                player = new MediaPlayer();
                if (uri != null) {
                    try {
                        playing = true;
                        player.setDataSource(context, uri);
                        player.prepare();
                        player.seekTo(0);
                        player.start();
                    } catch (IllegalStateException exception) {

                    }
                } else {
                    Toast.makeText(context, "Null URI", Toast.LENGTH_SHORT).show();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int i) {
        // Checks if the item is at the end and there is more data, then call the load more method
        if (i >= getItemCount() - 1 && hasMore && !loadingMore && loadMoreListener != null) {
            // With 20 rows, binding row 19 asks once; later binds wait until refresh clears the
            // flag.
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }

        if (getItemViewType(i) == TYPE_ITEM) {
            SongViewHolder holder = (SongViewHolder) holder1;

            holder.titleView.setText(((AudioItem) items.get(i)).getTitle());

            // A row still downloading keeps its ring, and the listener's ring moves to this holder
            // because row views are recycled.
            if (downloadPosition == i && downloading) {
                progressBar = holder.ringProgress;
                holder.ringProgress.setVisibility(View.VISIBLE);
                holder.statusView.setVisibility(View.GONE);
            } else {
                String fileName = ((AudioItem) items.get(i)).getFileName();
                File file = new File(ringtonePath + fileName);

                if (file.exists()) {
                    holder.statusView.setText(StringIds.label_select);
                } else {
                    holder.statusView.setText(StringIds.label_download);
                }
                holder.ringProgress.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
            }
            // Every bind replaces the shared player's listener, so completion updates the most
            // recently bound item holder, then rebinds every row so the row that played shows play.
            player.setOnCompletionListener(player -> onPlaybackComplete(holder1, player));

            // Only the playing row can show pause; an exception from isPlaying falls back to the
            // play icon.
            if (playingPosition == i) {
                try {
                    if (player.isPlaying()) {
                        ((SongViewHolder) holder1).playButton.setImageResource(DrawableIds.ic_pause);
                    } else {
                        ((SongViewHolder) holder1).playButton.setImageResource(DrawableIds.ic_play);
                    }
                } catch (Exception e) {
                    holder.playButton.setImageResource(DrawableIds.ic_play);
                }
            } else {
                holder.playButton.setImageResource(DrawableIds.ic_play);
            }
            // The play button and the card both go to handleItemClick; the label goes to
            // onItemClick, which selects an already downloaded file.
            holder.playButton.setOnClickListener(v -> onPreviewClick(holder1, i, v));
            holder.titleView.setText(((AudioItem) items.get(i)).getTitle());
            holder.cardView.setOnClickListener(v -> onDownloadClick(holder1, i, v));
            holder.statusView.setOnClickListener(v -> onItemClick(i, holder1, v));
        } else if (getItemViewType(i) == TYPE_AD) {

            AudioItem audioItem = (AudioItem) items.get(i);

            // Ads are cycled: with 3 ads, successive ad binds use ads 0, 1, 2, 0 and so on.
            // Because adIndex advances on every bind, a redraw can put a different ad in the same
            // row.
            if (ads.size() > 0) {

                AdViewHolder genericViewHolder = (AdViewHolder) holder1;
                int adIndex_ = adIndex % ads.size();
                if (adIndex_ < ads.size()) {
                    NativeAd nativeAd = (NativeAd) ads.get(adIndex_);
                    if (nativeAd != null) {
                        populateNativeAd(nativeAd, genericViewHolder.adView); //fill the ad units
                        // Ad status 1 marks a row whose ad was shown, and -1 a row left without an
                        // ad.
                        audioItem.setAdStatus(1);
                        Analytics.logEvent(context, "z_ad_native_multi_show_mainadapter_category");

                    } else {
                        AppLog.log("adShow is -1 null : " + i);
                        audioItem.setAdStatus(-1);
                    }
                }

                adIndex = adIndex + 1;
            } else {
                AppLog.log("adShow is -1 : " + i);
                audioItem.setAdStatus(-1);
            }

        }
    }


    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Without an ad manager the close handler runs at once, so a selection still finishes the
     * activity.
     */
    public void showInterstitial(int requestCode) {


        if (MyApp.getInstance().adManager != null) {
            // Registers this adapter so that onInterstitialClosed receives the request code once
            // the ad closes.
            MyApp.getInstance().adManager.setListener(this);
            MyApp.getInstance().adManager.showInterstitial((Activity) context, requestCode, AdPlacement.CROP_N_AUDIO_INTERSTITIAL);
        } else {
            onInterstitialClosed(requestCode, false);
        }

    }

    public void onAdDismissed() {
        refresh();
    }

    @Override
    public void onInterstitialClosed(int resultCode, boolean isAdShown) {

        // Both request codes end the same way, with RESULT_OK, an empty intent and finish; the
        // selection itself travels in MyApp. Any other code does nothing.
        if (resultCode == 101) {
            Intent intent = new Intent();
            ((Activity) context).setResult(Activity.RESULT_OK, intent);

            ((Activity) context).finish();
        } else if (resultCode == 102) {
            Intent intent = new Intent();
            ((Activity) context).setResult(Activity.RESULT_OK, intent);

            ((Activity) context).finish();
        }

    }
}
