/*
 * Drives a paged RecyclerView of downloadable audio clips mixed with native ad rows, and owns the
 * single static MediaPlayer used to preview those clips. Binding the last row asks the
 * OnLoadMoreListener for more data, and isLoading blocks repeat requests until notifyDataChanged
 * clears it. A tap on a clip goes through checkAudioFileForPlayAndDownload, which either toggles
 * the current clip or hands off to fileDownload. fileDownload plays a cached copy, or downloads
 * the file under a TEMP_ name, renames it with changeExtension and then plays it. The fields
 * selectpos, downloadPos, downloadstart and circularProgress carry playback and download state
 * between clicks, callbacks and rebinds.
 */
package com.dalravik.library.adapter;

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
import com.dalravik.library.download.DownloadListener;
import com.dalravik.library.download.DownloadUtil;
import com.dalravik.library.download.InputParameter;
import com.dalravik.library.models.ModelAudio;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lib.util.Logger;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import video.videoly.R;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class AdapterMusicDataPagination extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so every instance of this adapter shares one player; each new adapter and each new
     * playback releases the previous player before creating a fresh one.
     */
    public static MediaPlayer mediaPlayer;

    /**
     * View types; getItemViewType picks TYPE_AD or TYPE_MOVIE from ModelAudio.isAdItem, and
     * onCreateViewHolder inflates the loading row for any other value.
     */
    public final int TYPE_MOVIE = 0;
    public final int TYPE_LOAD = 1;
    public final int TYPE_AD = 2;
    OnLoadMoreListener loadMoreListener;
    /**
     * audio is set true when playback starts and false on completion; isLoading stays true from
     * the onLoadMore request until notifyDataChanged runs.
     */
    boolean audio = false, isLoading = false;
    /**
     * Cleared through setMoreDataAvailable to stop further onLoadMore calls once there are no more
     * pages.
     */
    boolean isMoreDataAvailable = true;
    Context context;

    ArrayList<ModelAudio> listAudio;
    ArrayList<NativeAd> listNativeAds;

    /**
     * Downloaded clips are stored in a RingtoneOnline folder under the public Music directory; dir
     * ends with a slash, so file names are appended by plain concatenation.
     */
    File imageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + File.separator + "Lyrical.ly");
    String dir = imageDir + File.separator + "RingtoneOnline/";

    /**
     * Row whose clip was last started by fileDownload, or -1 for none; it decides which row may
     * show the pause icon and whether a tap toggles playback or starts a new clip.
     */
    int selectpos = -1;
    /**
     * True from the start of a download until its onFinish or onFailed callback; while it is true,
     * play taps only show a toast, so one download runs at a time.
     */
    boolean downloadstart = false;
    /**
     * Row of the most recent download; onBindViewHolder uses it together with downloadstart to
     * keep the progress ring on that row.
     */
    int downloadPos = -1;
    /**
     * Progress ring that onProgress updates; rebinding the downloading row reassigns it, so
     * progress follows whichever view that row is currently bound to.
     */
    RingProgressBar circularProgress = null;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Counts ad-row binds so that successive ad rows cycle through listNativeAds.
     */
    int AdShowCnt = 0;

    /**
     * The lists are kept by reference, so the caller changes them and then calls
     * notifyDataChanged. Any player left by an earlier adapter is released and replaced here,
     * which stops its playback.
     */
    public AdapterMusicDataPagination(Context _context, ArrayList<ModelAudio> listAudio, ArrayList<NativeAd> listNativeAds) {
        context = _context;
        this.listAudio = listAudio;
        this.listNativeAds = listNativeAds;
        this.selectpos = -1;
        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = new MediaPlayer();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (viewType == TYPE_MOVIE) {
            return new MovieHolder(layoutInflater.inflate(R.layout.item_audiofile, parent, false));
        }

        if (viewType == TYPE_AD)
            return new AdVholder(layoutInflater.inflate(R.layout.ad_unified_audio_adapter, parent, false));

        return new LoadHolder(layoutInflater.inflate(R.layout.item_audio_load_annimaor, parent, false));
    }


    /**
     * Delegates to notifyDataChanged, so it also clears isLoading.
     */
    public void updateSuperDataSet() {
        notifyDataChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding the last row fires one onLoadMore; isLoading keeps later binds from firing again
        // until notifyDataChanged resets it, and isMoreDataAvailable false stops requests
        // entirely. With 20 rows, binding position 19 sends the request.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        if (getItemViewType(position) == TYPE_MOVIE) {
            MovieHolder mHolder = (MovieHolder) holder;
            mHolder.textViewFileNameMyAudioItem.setText(listAudio.get(position).getAudioTitle());

            // A row that is mid-download shows the ring in place of the button, and its ring
            // becomes the target of progress updates.
            if (downloadPos == position && downloadstart) {
                circularProgress = mHolder.circularProgress;
                mHolder.circularProgress.setVisibility(View.VISIBLE);
                mHolder.buttonSelectSection.setVisibility(View.GONE);
            } else {
                // Otherwise the button reads USE when the clip already exists in dir, and SAVE
                // when it still has to be downloaded.
                String tempfielpath = listAudio.get(position).getAudioFileName();
                File filepath = new File(dir + tempfielpath);
                if (filepath.exists())
                    mHolder.buttonSelectSection.setText("USE");
                else
                    mHolder.buttonSelectSection.setText("SAVE");
                mHolder.circularProgress.setVisibility(View.GONE);
                mHolder.buttonSelectSection.setVisibility(View.VISIBLE);
            }
            // The completion listener is attached on each bind to the current player. Playback
            // paths call notifyDataChanged after creating a new player, so the rebind that follows
            // attaches it there too. On completion the player rewinds and the list redraws with
            // play icons.
            mediaPlayer.setOnCompletionListener(player -> {
                mediaPlayer.seekTo(0);
                audio = false;
                notifyDataSetChanged();
            });
            // Only the selected row can show pause, and only while the player is playing;
            // isPlaying throws IllegalStateException on a released or errored player, so the catch
            // falls back to the play icon.
            if (selectpos == position) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        ((MovieHolder) holder).imageViewPlayPauseMyAudioItem.setImageResource(R.drawable.ic_audio_pauseaudio);
                    } else
                        ((MovieHolder) holder).imageViewPlayPauseMyAudioItem.setImageResource(R.drawable.ic_audio_playaudio);
                } catch (Exception e) {
                    mHolder.imageViewPlayPauseMyAudioItem.setImageResource(R.drawable.ic_audio_playaudio);
                }
            } else {
                mHolder.imageViewPlayPauseMyAudioItem.setImageResource(R.drawable.ic_audio_playaudio);
            }

            // The icon and the whole card both lead to the same play-or-download logic.
            mHolder.imageViewPlayPauseMyAudioItem.setOnClickListener(view -> {
                checkAudioFileForPlayAndDownload((MovieHolder) holder, position);
            });

            mHolder.textViewFileNameMyAudioItem.setText(listAudio.get(position).getAudioTitle());
            mHolder.maillay.setOnClickListener(view -> checkAudioFileForPlayAndDownload((MovieHolder) holder, position));

            // USE with a local file stores its path and title in the app singleton, enables music
            // and closes the screen, returning RESULT_OK when that screen is AudioSearchActivity.
            // If there is no local file, the tap downloads it instead.
            mHolder.buttonSelectSection.setOnClickListener((view) -> {

                File f = getFile(listAudio.get(position).getAudioFileName());
                if (f != null && f.exists()) {
                    MyApp.getInstance().selectedPath = f.getAbsolutePath();
                    MyApp.getInstance().isMusicEnabled = true;
                    MyApp.getInstance().audioTitle = listAudio.get(position).getAudioTitle();
                    if (context instanceof AudioSearchActivity) {
                        Intent intent = new Intent();
                        ((Activity) context).setResult(Activity.RESULT_OK, intent);
                        ((Activity) context).finish();
                    } else {
                        ((Activity) context).finish();
                    }
                } else {
                    checkAudioFileForPlayAndDownload((MovieHolder) holder, position);
                }
            });
        } else if (getItemViewType(position) == TYPE_AD) {
            // Ad rows use their ModelAudio entry to record the outcome: 1 when a NativeAd was
            // bound, -1 when the ad list is empty or the chosen entry is null.
            ModelAudio modeldata = listAudio.get(position);

            if (listNativeAds.size() > 0) {

                AdVholder adVholder = (AdVholder) holder;

                // AdShowCnt modulo the ad count picks the ad, so with 3 ads the first four ad
                // binds use entries 0, 1, 2 and 0; rebinding the same row may therefore show a
                // different ad.
                int modAdsCount = AdShowCnt % listNativeAds.size();
                if (modAdsCount < listNativeAds.size()) {
                    NativeAd nativeAd = listNativeAds.get(modAdsCount);
                    if (nativeAd != null) {
                        populateNativeAdView(nativeAd, adVholder.native_adview);
                        modeldata.setIsAdShown(1);
                        Utility.customEventForFirebase(context, "z_ad_native_multi_show_mainadapter_category");
                    } else {
                        Logger.logger("adShow is -1 null : " + position);
                        modeldata.setIsAdShown(-1);
                    }
                }
                // The counter advances on every ad bind that has a non-empty ad list, even when
                // the chosen entry was null.
                AdShowCnt = AdShowCnt + 1;

            } else {
                Logger.logger("adShow is -1 : " + position);
                modeldata.setIsAdShown(-1);
            }
        }
    }

    /**
     * Registers the layout's asset views with the NativeAdView, fills each one from the ad, and
     * hides any view whose asset is null. The icon is hidden with GONE and the others with
     * INVISIBLE, so their space stays. setNativeAd is called only after the views are registered
     * and filled.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        // Set the ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (adView.getBodyView() != null) {
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
        }

        // Call-to-action text is upper-cased, so Install shows as INSTALL.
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

        adView.setNativeAd(nativeAd);

        // Media content may be absent, so the video controller is read only when it exists, and
        // callbacks are set only for ads that have video.
        VideoController vc = nativeAd.getMediaContent() != null ? nativeAd.getMediaContent().getVideoController() : null;

        if (vc != null && vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Holder for ad rows; native_adview is the NativeAdView that populateNativeAdView fills.
     */
    public class AdVholder extends RecyclerView.ViewHolder {

        NativeAdView native_adview;

        public AdVholder(View itemView) {
            super(itemView);
            native_adview = itemView.findViewById(R.id.native_adview);

        }
    }

    /**
     * Handles a tap on a clip row, and a running download blocks it with a toast. On the selected
     * row the tap toggles: it pauses if playing, otherwise playMusic restarts the local file from
     * the beginning. On another row, a clip that is playing is only paused, so a second tap is
     * needed. That second tap goes through fileDownload, which plays the cached copy or downloads
     * it.
     */
    private void checkAudioFileForPlayAndDownload(MovieHolder mHolder, int position) {
        try {
            if (downloadstart) {
                Toast.makeText(context, "Downloading in Progress wait....", Toast.LENGTH_SHORT).show();
            } else {
                if (selectpos == position) {
                    downloadstart = false;
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        mHolder.imageViewPlayPauseMyAudioItem.setImageResource(R.drawable.ic_audio_playaudio);
                    } else {
                        String filePath = listAudio.get(position).getAudioFileName();
                        File file = getFile(filePath);
                        playMusic(file);
                        mHolder.imageViewPlayPauseMyAudioItem.setImageResource(R.drawable.ic_audio_pauseaudio);
                    }
                    // The rebind refreshes the icons and attaches the completion listener to any
                    // new player.
                    notifyDataChanged();
                } else {
                    try {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            notifyDataChanged();
                            mHolder.imageViewPlayPauseMyAudioItem.setImageResource(R.drawable.ic_audio_playaudio);
                        } else {
                            // The remote path is the entry's resource folder plus its file name,
                            // so folder pop and file song.mp3 give pop/song.mp3; fileDownload
                            // prefixes the base URL.
                            String fileNameForWillBeSave = listAudio.get(position).getResURL() + File.separator + listAudio.get(position).getAudioFileName();
                            fileDownload(fileNameForWillBeSave, mHolder.imageViewPlayPauseMyAudioItem, mHolder.circularProgress, mHolder.buttonSelectSection, position);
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
     * Resolves a name inside dir without checking that the file exists; callers test exists()
     * themselves.
     */
    public File getFile(String fileName) {
        File file = null;
        try {
            file = new File(dir + fileName);
        } catch (StringIndexOutOfBoundsException ignored) {
        }
        return file;
    }

    /**
     * Plays a local file from the start on a fresh player, releasing the old one first; a missing
     * file does nothing. audio is set true before the player is prepared.
     */
    public void playMusic(File file) {
        try {
            if (file.exists()) {
                Uri uri = Uri.parse(file.getAbsolutePath());
                if (mediaPlayer != null)
                    mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                if (null != uri) {
                    try {
                        audio = true;
                        mediaPlayer.setDataSource(context, uri);
                        // prepare is synchronous and blocks the calling thread until the file is
                        // ready; an IOException from it is printed by the outer catch.
                        mediaPlayer.prepare();
                        mediaPlayer.seekTo(0);
                        mediaPlayer.start();
                    } catch (IllegalStateException ignored) {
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
    public int getItemViewType(int position) {

        // The view type comes from the list entry itself, so ad rows take positions in listAudio
        // just as clips do.
        if (listAudio.get(position).isAdItem())
            return TYPE_AD;
        else
            return TYPE_MOVIE;
    }

    @Override
    public int getItemCount() {
        // Counts clip and ad entries together; no extra row is added for the loading layout.
        return listAudio.size();

    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * notifyDataSetChanged is final method so we cant override it
     * call adapter.notifyDataChanged(); after update the list
     */
    public void notifyDataChanged() {
        // isLoading is cleared after the refresh, so the next bind of the last row may request
        // another page.
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * Called at most once per load cycle, when the last row binds; the cycle ends when
     * notifyDataChanged clears isLoading.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Logs an analytics event under key, with a fixed event_location and the given status text;
     * failures are printed and ignored.
     */
    private void customeEventForFirebase(String key, String title) {
        try {
            Bundle event = new Bundle();
            event.putString("event_location", "AudioSelectorActivity");
            event.putString("audio_status", title);
            mFirebaseAnalytics.logEvent(key, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holder for clip rows; buttonSelectSection is a TextView used as the SAVE/USE button, and
     * circularProgress is the download ring.
     */
    static class MovieHolder extends RecyclerView.ViewHolder {
        CardView maillay;
        public TextView textViewFileNameMyAudioItem;
        RingProgressBar circularProgress;
        TextView buttonSelectSection;
        ImageView imageViewPlayPauseMyAudioItem;
        LinearLayout download;


        public MovieHolder(View itemView) {
            super(itemView);
            maillay = itemView.findViewById(R.id.maillay);
            textViewFileNameMyAudioItem = itemView.findViewById(R.id.textViewFileNameMyAudioItem);
            circularProgress = itemView.findViewById(R.id.circularProgress);
            buttonSelectSection = itemView.findViewById(R.id.buttonSelectSection);
            download = itemView.findViewById(R.id.download);
            imageViewPlayPauseMyAudioItem = itemView.findViewById(R.id.imageViewPlayPauseMyAudioItem);

        }
    }

    /**
     * Holder for the loading row, which shows a Lottie animation.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {

        LottieAnimationView animation_loadvideo;

        public LoadHolder(View itemView) {
            super(itemView);
            animation_loadvideo = itemView.findViewById(R.id.animation_loadvideo);

        }
    }

    /**
     * Plays the clip at ringpathurl and downloads it first if dir has no copy. The local name is
     * the URL's last path segment, so the base URL plus pop/song.mp3 is saved as song.mp3.
     * downloadPos and circularProgress are set first so that binds and progress callbacks target
     * this row.
     */
    void fileDownload(String ringpathurl, ImageView imageViewPlayPauseMyAudioItem, RingProgressBar circularProgress, TextView buttonSelectSection, int position) {

        this.circularProgress = circularProgress;
        downloadPos = position;

        // mkdirs creates both the Lyrical.ly and the RingtoneOnline folders if they are missing.
        File dire = new File(dir);
        if (!dire.exists())
            dire.mkdirs();

        String url = MyApp.getInstance().audioBaseUrl + ringpathurl;
        String filename = (url.substring(url.lastIndexOf('/') + 1));

        File path = new File(dir + filename);

        // A cached file is played at once, the row is marked selected and its button is set to
        // USE.
        if (path.exists()) {
            //Custome Event for Firebase
            customeEventForFirebase("render_tracking", "FileExist: " + ringpathurl);

            buttonSelectSection.setVisibility(View.VISIBLE);
            circularProgress.setVisibility(View.GONE);
            buttonSelectSection.setText("USE");

            try {
                Uri uri = Uri.parse(path.getAbsolutePath());
                if (mediaPlayer != null)
                    mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                if (null != uri) {
                    audio = true;
                    mediaPlayer.setDataSource(context, uri);
                    mediaPlayer.prepare();
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();

                    selectpos = position;
                    imageViewPlayPauseMyAudioItem.setImageResource(R.drawable.ic_audio_pauseaudio);
                } else {
                    Toast.makeText(context, "Null URI", Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Refreshes the rows, which also attaches the completion listener to the new player.
            notifyDataChanged();
        } else {
            //Custome Event for Firebase
            customeEventForFirebase("render_tracking", "FileDownloading: " + ringpathurl);


            // If the combined URL is malformed, an error toast is shown and no download starts.
            if (URLUtil.isValidUrl(MyApp.getInstance().audioBaseUrl + ringpathurl)) {

                // The download is written under a TEMP_ name, so a partial file never matches the
                // final name that the cache checks look for; onFinish renames it.
                String tempURL = "TEMP_" + filename;

                File downloadfilepath = getFile(tempURL);

                // downloadstart is set before the request, so taps stay blocked until a callback
                // clears it.
                downloadstart = true;
                buttonSelectSection.setVisibility(View.GONE);
                circularProgress.setVisibility(View.VISIBLE);

                // Callbacks are requested on the UI thread, which lets them change views and the
                // player directly.
                DownloadUtil.getInstance().downloadFile(new InputParameter.Builder(MyApp.getInstance().audioBaseUrl, ringpathurl, dir + tempURL).setCallbackOnUiThread(true).build(), new DownloadListener() {
                    @Override
                    public void onFinish(File file) {

                        downloadstart = false;

                        buttonSelectSection.setVisibility(View.VISIBLE);
                        circularProgress.setVisibility(View.GONE);
                        buttonSelectSection.setText("USE");

                        // Strips TEMP_ to get the final name; if the rename fails, the TEMP_ file
                        // is played instead.
                        File renamedFile = changeExtension(downloadfilepath);

                        Uri uri = Uri.parse(renamedFile.getAbsolutePath());
                        if (mediaPlayer != null)
                            mediaPlayer.release();
                        mediaPlayer = new MediaPlayer();
                        if (null != uri) {
                            try {
                                audio = true;
                                mediaPlayer.setDataSource(context, uri);
                                mediaPlayer.prepare();
                                mediaPlayer.seekTo(0);
                                mediaPlayer.start();
                                selectpos = position;
                                imageViewPlayPauseMyAudioItem.setImageResource(R.drawable.ic_audio_pauseaudio);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        notifyDataChanged();
                    }

                    @Override
                    public void onProgress(int progress, long soFarBytes, long totalBytes) {
                        try {
                            // Uses the field and not the captured ring, so a rebind that
                            // reassigned circularProgress still receives the updates.
                            if (AdapterMusicDataPagination.this.circularProgress != null) {
                                AdapterMusicDataPagination.this.circularProgress.setProgress(progress);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        // Clearing the flag and refreshing brings the button back on the
                        // downloading row.
                        downloadstart = false;
                        notifyDataChanged();
                        Toast.makeText(context, "Download Fail", Toast.LENGTH_SHORT).show();
                    }
                });


            } else {
                Toast.makeText(context, "Error on Mp3 path", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Strips the "TEMP_" prefix from a downloaded file's name.
    public static File changeExtension(File downloadfilepath) {

        // Splits the name at its first underscore only, so TEMP_my_song.mp3 becomes my_song.mp3. A
        // name with no underscore makes s[1] throw, which is caught; in that case, or if renameTo
        // fails, the original file is returned.
        String f = "";
        try {
            String[] s = downloadfilepath.getName().split("_", 2);
            f = s[1];

            File newfile = new File(downloadfilepath.getParentFile(), f);
            if (downloadfilepath.renameTo(newfile)) {
                downloadfilepath = newfile;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return downloadfilepath;
    }


}
