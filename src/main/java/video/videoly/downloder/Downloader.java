/*
 * Runs HTTP file downloads for videos through one shared async client and keeps two static
 * collections: a waiting queue and a map of running tasks keyed by a prefixed id. startAction
 * creates a target file, starts a MyDownloadTask, registers it in the map and then tells the start
 * listener. addInQue never starts anything; the task callbacks onCancel and onFinish take the head
 * of the queue and start it, so the queue only moves when some download ends. Cancelling removes
 * the entry, stops the request and deletes the partial file, while the queue helpers match entries
 * by video id alone.
 */
package video.videoly.downloder;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;

import androidx.core.app.NotificationCompat;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import video.videoly.videolycommonad.videolylaservices.MyApp;

public final class Downloader {
    /**
     * Shared by every task, so the redirect settings applied in startDownload hold for all
     * requests.
     */
    private static final AsyncHttpClient CLIENT = new AsyncHttpClient();
    /**
     * Waiting videos in arrival order; its head is removed and started whenever a running download
     * ends or is cancelled.
     */
    private static final ArrayList<ModelVideo> listQue = new ArrayList<>();
    /**
     * Running tasks keyed by getUniqueTmpVideoId, so a normal and a sample download of the same
     * video id can be held side by side.
     */
    private static final HashMap<String, MyDownloadTask> listRunningTask = new HashMap<>();
    /**
     * Only one listener is kept; each call to the setter replaces the previous one.
     */
    private static OnDownloadingStartListener mOnDownloadingStartListener;

    /**
     * Only appends, so duplicates are allowed, and the video waits until a running task ends and
     * pulls it from the head.
     */
    public static void addInQue(ModelVideo modelVideo) {
        listQue.add(modelVideo);
    }

    /**
     * Clears the queue before cancelling, so the onCancel callbacks of the stopped tasks find it
     * empty and start nothing new. Entries stay in the map here and are left for those onCancel
     * callbacks to remove.
     */
    public static void cancelAllRequest(Context context) {
        listQue.clear();
        if (listRunningTask.isEmpty()) {
            return;
        }
        for (String key : listRunningTask.keySet()) {
            MyDownloadTask myDownloadTask = listRunningTask.get(key);
            myDownloadTask.cancel(true);
            // Deletes whatever the request had written so far.
            if (myDownloadTask.getFile().exists()) {
                myDownloadTask.getFile().delete();
            }
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);
    }

    /**
     * Handles both cases: a running video is found by its prefixed key, and a queued one by its
     * raw video id.
     */
    public static void cancelTask(final ModelVideo modelVideo) {
        // running tasks are keyed by their unique tmp id, not the raw video id
        String key = getUniqueTmpVideoId(modelVideo);
        if (listRunningTask.containsKey(key)) {

            // The entry is removed before cancelling, so the later onCancel finds nothing to
            // remove but still starts the head of the queue.
            final MyDownloadTask myDownloadTask = listRunningTask.remove(key);
            myDownloadTask.cancel(true);

            if (myDownloadTask.getFile().exists()) {
                myDownloadTask.getFile().delete();
            }

            // One second later the notification is cleared and the file is checked again. For
            // example, video id "42" cancels notification 42, while a non-numeric id such as "abc"
            // fails to parse and notification 0 is cancelled.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int id = 0;
                    try {
                        id = Integer.parseInt(modelVideo.getVideoId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (myDownloadTask.getNotifyManager() != null) {
                        myDownloadTask.getNotifyManager().cancel(id);
                    }
                    if (myDownloadTask.getFile().exists()) {
                        myDownloadTask.getFile().delete();
                    }
                }
            }, 1000L);
        } else {
            // ModelVideo defines no equals, so this check passes only for the very instance that
            // was queued; the loop then drops every entry sharing its video id.
            if (!listQue.contains(modelVideo)) {
                return;
            }
            Iterator<ModelVideo> it = listQue.iterator();
            while (it.hasNext()) {
                if (it.next().getVideoId().equals(modelVideo.getVideoId())) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Removes every queued entry whose video id matches, whether it is a sample or not.
     */
    public static void cancelTaskInQue(ModelVideo modelVideoInQue) {
        Iterator<ModelVideo> it = listQue.iterator();
        while (it.hasNext()) {
            if (it.next().getVideoId().equals(modelVideoInQue.getVideoId())) {
                it.remove();
            }
        }
    }

    /**
     * Returns null when no task runs under the prefixed key.
     */
    public static MyDownloadTask getDownloadingTask(ModelVideo modelVideo) {
        return listRunningTask.get(getUniqueTmpVideoId(modelVideo));
    }

    /**
     * Returns the live map, so any change a caller makes alters the downloader's own state.
     */
    public static HashMap<String, MyDownloadTask> getDownloadingTasksMap() {
        return listRunningTask;
    }

    /**
     * Looks the key up exactly as given; stored keys carry the T or S prefix, so only a value from
     * getUniqueTmpVideoId can match.
     */
    public static boolean isDownloadRunning(String videoId) {
        return listRunningTask.containsKey(videoId);
    }

    /**
     * Compares video ids only, so a sample and a normal entry with the same id both count.
     */
    public static boolean isVideoInQue(ModelVideo modelVideo) {
        if (listQue.isEmpty()) {
            return false;
        }
        for (ModelVideo modelVideoQue : listQue) {
            if (modelVideoQue.getVideoId().equals(modelVideo.getVideoId())) {
                return true;
            }
        }
        return false;
    }

    public static void setOnDownloadingStartListener(OnDownloadingStartListener onDownloadingStartListener) {
        mOnDownloadingStartListener = onDownloadingStartListener;
    }

    /**
     * Starts at once without consulting the queue; starting again under a key that is already
     * running replaces that map entry.
     */
    public static void startAction(ModelVideo modelVideo, int position, String isSelectedVideo) {
        startDownload(modelVideo, position, isSelectedVideo);
    }

    /**
     * The sample flag picks which Utils factory makes the target file; if it returns null, nothing
     * is started, stored or announced.
     */
    private static void startDownload(ModelVideo modelVideo, int position, String isSelectedVideo) {

        File file = null;
        if (!modelVideo.isSampleVideoDownalod()) {
            file = Utils.createFile(modelVideo);
        } else {
            file = Utils.createVideoFile(modelVideo);
        }

        if (file != null) {
            MyDownloadTask myDownloadTask = new MyDownloadTask(modelVideo, file, position, isSelectedVideo);
            myDownloadTask.startDownload();

            listRunningTask.put(getUniqueTmpVideoId(modelVideo), myDownloadTask);
            if (mOnDownloadingStartListener != null) {
                mOnDownloadingStartListener.onDownloadStart(modelVideo);
            }
        }
    }

    /**
     * The prefix keeps normal and sample downloads apart: video id 42 gives "T42" normally and
     * "S42" for a sample.
     */
    public static String getUniqueTmpVideoId(ModelVideo modelVideo) {

        String videoId = "";
        if (!modelVideo.isSampleVideoDownalod()) {
            videoId = "T" + modelVideo.getVideoId();
        } else {
            videoId = "S" + modelVideo.getVideoId();
        }
        return videoId;
    }

    public interface OnDownloadingStartListener {
        void onDownloadStart(ModelVideo modelVideo);
    }

    /**
     * One HTTP download of a video into a fixed file; its callbacks report to an optional progress
     * listener and drive the queue forward.
     */
    public static class MyDownloadTask {
        private Context context;
        private final File file;
        final String videoUrl;
        String videoId;
        RequestHandle requestHandle;
        ModelVideo modelVideo;
        OnProgressDownloadInterface onProgressDownloadInterface;

        int position;
        String successStatus;
        String failedStatus;
        String cancelStatus;
        private NotificationManager mNotifyManager;
        private NotificationCompat.Builder mBuilder;
        private boolean isMinusLength;
        /**
         * Starts as the model's file size and is replaced by the total the response reports in
         * onProgress.
         */
        private long totalSizeModel;
        private String selectedVideo;

        private MyDownloadTask(ModelVideo modelVideo, File file, int position, String isSelectedVideo) {
            this.videoId = modelVideo.getVideoId();
            this.isMinusLength = false;
            this.totalSizeModel = 0L;
            this.failedStatus = "download_failed";
            this.successStatus = "download_success";
            this.cancelStatus = "download_cancel";
            if (!modelVideo.isSampleVideoDownalod()) {
                this.videoUrl = modelVideo.getVideoUrl();
            } else {
                this.videoUrl = modelVideo.getSampleVideoURL();
            }
            this.file = file;
            this.modelVideo = modelVideo;
            this.position = position;
            this.selectedVideo = isSelectedVideo;
            // Taken from the application singleton, so the task does not hold the caller's
            // context.
            this.context = MyApp.getInstance().getAppContext();
            this.totalSizeModel = modelVideo.getFileSize();
        }

        public void setOnProgressDownloadInterface(OnProgressDownloadInterface onProgressDownloadInterface) {
            this.onProgressDownloadInterface = onProgressDownloadInterface;
        }

        File getFile() {
            return this.file;
        }

        /**
         * Needs startDownload to have run first, since requestHandle is only set there.
         */
        void cancel(boolean mayInterruptIfRunning) {
            this.requestHandle.cancel(mayInterruptIfRunning);
        }

        NotificationManager getNotifyManager() {
            return this.mNotifyManager;
        }

        /**
         * The URL is chosen again from the sample flag, the same way the constructor picks
         * videoUrl.
         */
        void startDownload() {
            String url;
            this.videoId = this.modelVideo.getVideoId();
            if (!this.modelVideo.isSampleVideoDownalod()) {
                url = this.modelVideo.getVideoUrl();
            } else {
                url = this.modelVideo.getSampleVideoURL();
            }
            // Turns on redirects, relative redirects and circular redirects on the shared client.
            CLIENT.setEnableRedirects(true, true, true);
            this.requestHandle = CLIENT.get(url, new FileAsyncHttpResponseHandler(this.file) {
                private int lastPercentage = 0;

                // Clears the running entry when the request is cancelled, then starts the next
                // queued video with position 0 and an empty selection flag.
                public void onCancel() {
                    super.onCancel();
                    Downloader.listRunningTask.remove(Downloader.getUniqueTmpVideoId(MyDownloadTask.this.modelVideo));
                    if (!Downloader.listQue.isEmpty()) {
                        Downloader.startDownload(Downloader.listQue.remove(0), 0, "");
                    }
                }

                public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                    // A failed download leaves no file behind; the listener gets the position
                    // given at start, or 0 for a video started from the queue.
                    if (file.exists()) {
                        file.delete();
                    }
                    throwable.printStackTrace();
                    if (Downloader.MyDownloadTask.this.onProgressDownloadInterface != null) {
                        Downloader.MyDownloadTask.this.onProgressDownloadInterface.onFailed(Downloader.MyDownloadTask.this.modelVideo, Downloader.MyDownloadTask.this.position);
                    }
                }

                // Starts the next queued video with position 0 and an empty selection flag, then
                // drops this task's entry and, unless onFailure deleted the file, hands it to the
                // listener; the library calls this after onFailure as well as after onSuccess.
                public void onFinish() {
                    super.onFinish();
                    if (!Downloader.listQue.isEmpty()) {
                        Downloader.startDownload(Downloader.listQue.remove(0), 0, "");
                    }
                    Downloader.listRunningTask.remove(Downloader.getUniqueTmpVideoId(MyDownloadTask.this.modelVideo));
                    if (Downloader.MyDownloadTask.this.onProgressDownloadInterface != null && Downloader.MyDownloadTask.this.file.exists()) {
                        Downloader.MyDownloadTask.this.onProgressDownloadInterface.onFinish(Downloader.MyDownloadTask.this.modelVideo, Downloader.MyDownloadTask.this.file);
                    }
                }

                // For example, 2,500,000 bytes written of 10,000,000 gives 25. The listener is
                // called only when the whole percentage rises, so it hears at most one call per
                // percent.
                public void onProgress(long bytesWritten, long totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    // The size reported by the response overrides the size copied from the model.
                    MyDownloadTask.this.totalSizeModel = totalSize;
                    if (MyDownloadTask.this.totalSizeModel <= 0) {
                        if (MyDownloadTask.this.isMinusLength) {
                            return;
                        } else {
                            MyDownloadTask.this.isMinusLength = true;
                        }
                    }

                    int percentage = (int) ((bytesWritten * 100) / MyDownloadTask.this.totalSizeModel);
                    if (this.lastPercentage < percentage) {
                        this.lastPercentage = percentage;
                        if (Downloader.MyDownloadTask.this.onProgressDownloadInterface != null) {
                            Downloader.MyDownloadTask.this.onProgressDownloadInterface.onProgress(Downloader.MyDownloadTask.this.modelVideo, percentage);
                        }
                    }
                }

                public void onStart() {
                    super.onStart();
                }

                // Left empty: the finished file reaches the listener through onFinish.
                public void onSuccess(int statusCode, Header[] headers, File file) {
                }
            });
        }
    }
}
