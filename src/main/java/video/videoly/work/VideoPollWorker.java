/*
 * A WorkManager worker that polls a remote task-check endpoint until a video generation task named
 * in its input data finishes, then downloads the resulting video. doWork first moves the worker to
 * the foreground, then takes its poll timing from RemoteSettings. On each round it POSTs the
 * device and task ids with the auth headers from the input. When a status of 2 comes back with
 * result URLs, downloadVideo blocks on a lock until the download callback fires or five minutes
 * pass. All notifications share the channel VideoGenerationChannel. Id 12345 is the ongoing
 * progress and foreground notification, and id 12346 is the final ready or failure message. Each
 * outcome is reported to ErrorReporter and returned as a Result with either failure_kind or
 * key_output_path.
 */
package video.videoly.work;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.annotation.NonNull;
import android.app.NotificationChannel;
import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import com.dalravik.library.download.DownloadListener;
import com.dalravik.library.download.InputParameter;
import com.dalravik.library.download.DownloadUtil;

import logging.AppLog;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.solririo.utils.Common;

import app.res.AppIcons;

import app.settings.RemoteSettings;

import video.videoly.downloder.Utils;

import video.videoly.activity.AIVideoActivity;
import video.videoly.activity.VideoImageShareActivity;
import video.videoly.utils.Utility;
import video.videoly.utils.Constants;
import video.videoly.utils.ErrorReporter;

public class VideoPollWorker extends Worker {
    private Context context;
    /**
     * Obtained once in the constructor and shared by every notification helper below.
     */
    private NotificationManager notificationManager;

    public VideoPollWorker(@NonNull Context context, @NonNull WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Builds the notification that WorkManager shows while the worker runs in the foreground. On
     * API 26 and later this is the only place the channel is created, and the other helpers post
     * to that channel id. doWork therefore calls this before any of them.
     */
    private ForegroundInfo createForegroundInfo(String title, String text) {
        if (Build.VERSION.SDK_INT >= 26) {
            this.notificationManager.createNotificationChannel(new NotificationChannel("VideoGenerationChannel", "AI Video Generation", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = new NotificationCompat.Builder(this.context, "VideoGenerationChannel").setContentTitle(title).setContentText(text).setSmallIcon(AppIcons.smallIcon).setOngoing(true).setOnlyAlertOnce(true).setPriority(NotificationCompat.PRIORITY_LOW).build();
        // API 34 and later need a foreground service type, so data sync is declared there, while
        // older versions use the two-argument form. Sharing id 12345 with showProgressNotification
        // means later progress posts replace this notification.
        return Build.VERSION.SDK_INT >= 34 ? new ForegroundInfo(12345, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC) : new ForegroundInfo(12345, notification);
    }

    /**
     * Saves videoUrl to a new file from Common.MyCreationSaveFile and blocks this worker thread
     * until the listener reports success or failure, or until five minutes pass. Returns the saved
     * path on success and null otherwise, after posting the ready or failure notification itself.
     */
    private String downloadVideo(String videoUrl, String resUrl, String videoName) {
        try {
            showProgressNotification("Finalizing...", "Downloading your video...");
            final String outputPath = Common.MyCreationSaveFile(this.context, resUrl, ".mp4");
            DownloadUtil downloader = DownloadUtil.getInstance();
            // One-element arrays let the anonymous listener hand its result back to the waiting
            // thread, and the listener writes them only while holding lock.
            final boolean[] succeeded = {false};
            final boolean[] finished = {false};
            final Object lock = new Object();
            // The URL is split at its last slash, so a/b/v.mp4 gives the base a/b/ and the name
            // v.mp4, while a string with no slash gives an empty base and the whole string as the
            // name. Callbacks are asked for off the UI thread.
            downloader.downloadFile(new InputParameter.Builder(videoUrl.substring(0, videoUrl.lastIndexOf("/") + 1), videoUrl.substring(videoUrl.lastIndexOf("/") + 1), outputPath).setCallbackOnUiThread(false).build(), new DownloadListener() {
                private int lastProgress = -1;

                @Override
                public void onFinish(File file) {
                    // Utils.changeExtension runs before the signal, so the waiting thread only
                    // sees success after that step has finished.
                    Utils.changeExtension(new File(outputPath));
                    synchronized (lock) {
                        succeeded[0] = true;
                        finished[0] = true;
                        lock.notifyAll();
                    }
                }

                @Override
                public void onFailed(String error) {
                    synchronized (lock) {
                        succeeded[0] = false;
                        finished[0] = true;
                        lock.notifyAll();
                    }
                }

                @Override
                public void onProgress(int progress, long current, long total) {
                    // Only a changed percentage is published, so repeated callbacks at the same
                    // value do not call setProgressAsync again.
                    if (progress != this.lastProgress) {
                        this.lastProgress = progress;
                        VideoPollWorker.this.setProgressAsync(new Data.Builder().putInt("progress", progress).putString("status", "Downloading").build());
                    }
                }
            });
            // Wait up to five minutes for the download callback.
            synchronized (lock) {
                // The loop recomputes the remaining time on each pass, so spurious wakeups neither
                // end the wait early nor stretch it past the deadline. The > 0 check also stops
                // wait(0) from being called, since that would wait forever.
                long deadline = System.currentTimeMillis() + 300000L;
                long remaining;
                while (!finished[0] && (remaining = deadline - System.currentTimeMillis()) > 0) {
                    lock.wait(remaining);
                }
            }
            // A timeout leaves succeeded false and is reported like a failed download. A callback
            // that arrives later only changes these local arrays.
            if (succeeded[0]) {
                showReadyNotification(outputPath, videoName);
                return outputPath;
            }
            showFailureNotification("Download Failed", "Could not save video.");
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            showFailureNotification("Error", "Failed to save video.");
            return null;
        }
    }

    /**
     * Only statuses listed in Constants.emptyIntArray count as failed. A null status, an empty
     * list or a non-numeric status all give false, and " 4 " is trimmed before parsing.
     */
    private static boolean isFailedStatus(String status) {
        int[] failedStatuses;
        // Constants.emptyIntArray supplies the failed codes. When it has length zero no status
        // ever counts as failed, so doWork logs such statuses and keeps polling.
        if (status == null || (failedStatuses = Constants.emptyIntArray).length == 0) {
            return false;
        }
        try {
            int parseInt = Integer.parseInt(status.trim());
            for (int failedStatus : failedStatuses) {
                if (failedStatus == parseInt) {
                    return true;
                }
            }
            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Reads ResultUrl either as a JSON array or as a string holding one, so a string containing
     * the array ["u1","u2"] yields [u1, u2]. Returns null when the key is absent or parsing
     * throws. An empty array gives an empty list, which doWork treats the same as having no URLs.
     */
    private static ArrayList<String> parseResultUrls(JSONObject output) {
        try {
            if (!output.has("ResultUrl")) {
                return null;
            }
            Object resultUrl = output.get("ResultUrl");
            if (!(resultUrl instanceof JSONArray)) {
                // The URLs may also arrive as a JSON array encoded in a string.
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                // Text that is not a JSON array of strings makes Gson throw, and the catch below
                // turns that into null.
                return (ArrayList) new Gson().fromJson(output.getString("ResultUrl"), type);
            }
            JSONArray urlArray = (JSONArray) resultUrl;
            ArrayList<String> urls = new ArrayList<>();
            for (int index = 0; index < urlArray.length(); index++) {
                urls.add(urlArray.getString(index));
            }
            return urls;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses id 12346, separate from the ongoing 12345, so progress posts never overwrite it. It is
     * not ongoing and cancels itself when tapped, and a later final message replaces an earlier
     * one.
     */
    private void showFailureNotification(String title, String text) {
        this.notificationManager.notify(12346, new NotificationCompat.Builder(this.context, "VideoGenerationChannel").setContentTitle(title).setContentText(text).setSmallIcon(AppIcons.smallIcon).setAutoCancel(true).setOngoing(false).build());
    }

    /**
     * Posts nothing when AIVideoActivity reports that it is resumed. Otherwise a tap opens
     * VideoImageShareActivity with the saved path under outvideopath. Request code 0 together with
     * FLAG_UPDATE_CURRENT means a newer ready notification updates the extras of any earlier
     * pending intent.
     */
    private void showReadyNotification(String outputPath, String videoName) {
        if (AIVideoActivity.isActivityResumed) {
            return;
        }
        Intent intent = new Intent(this.context, VideoImageShareActivity.class);
        intent.putExtra("outvideopath", outputPath);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent activity = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        this.notificationManager.notify(12346, new NotificationCompat.Builder(this.context, "VideoGenerationChannel").setContentTitle("Video Ready!").setContentText(videoName + " is ready. Tap to view.").setSmallIcon(AppIcons.smallIcon).setContentIntent(activity).setAutoCancel(true).setOngoing(false).setPriority(NotificationCompat.PRIORITY_HIGH).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).build());
    }

    /**
     * Reposts id 12345, the foreground notification, with an indeterminate bar (max 0, progress 0,
     * indeterminate true). setOnlyAlertOnce keeps the repeated updates silent.
     */
    private void showProgressNotification(String title, String text) {
        this.notificationManager.notify(12345, new NotificationCompat.Builder(this.context, "VideoGenerationChannel").setContentTitle(title).setContentText(text).setSmallIcon(AppIcons.smallIcon).setOngoing(true).setOnlyAlertOnce(true).setPriority(NotificationCompat.PRIORITY_LOW).setProgress(0, 0, true).build());
    }

    /**
     * Needs task_id and res_url in the input data and fails straight away without either. Returns
     * success only after a finished status and a saved download. Otherwise it returns failure,
     * marked download_failed, server_failed or timeout where the cause is known.
     */
    @Override
    @NonNull
    public ListenableWorker.Result doWork() {
        Context applicationContext = this.context.getApplicationContext();
        String taskId = getInputData().getString("task_id");
        String resUrl = getInputData().getString("res_url");
        String authToken = getInputData().getString("auth_token");
        String hashHeader = getInputData().getString("hash_header");
        String runToken = getInputData().getString("run_token");
        String videoName = getInputData().getString("video_name");
        if (taskId != null && resUrl != null) {
            try {
                // Blocks until WorkManager has moved the worker to the foreground. If that fails,
                // the task is reported as aborted and the catch sets the interrupt flag before
                // returning failure.
                setForegroundAsync(createForegroundInfo("Generating Video...", "Starting...")).get();
            } catch (ExecutionException | InterruptedException e) {
                AppLog.debug("VideoPollWorker", "Foreground failed: " + e.getMessage());
                ErrorReporter.onTaskAborted(applicationContext);
                Thread.currentThread().interrupt();
                return ListenableWorker.Result.failure();
            }
            setProgressAsync(new Data.Builder().putInt("progress", 0).build());
            showProgressNotification("Processing Video...", "Starting...");
            // Each poll request gets five-minute connect, read and write timeouts.
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5L, TimeUnit.MINUTES).readTimeout(5L, TimeUnit.MINUTES).writeTimeout(5L, TimeUnit.MINUTES).build();
            // These defaults of a 3-second interval and 100 attempts stay in place when
            // RemoteSettings throws JSONException.
            long pollIntervalMs = 3000;
            int maxAttempts = 100;
            try {
                RemoteSettings settings = RemoteSettings.getInstance(applicationContext);
                // The interval is at least 1 s, which also rules out division by zero, and the
                // total time is at least 60 s. Attempts are the total divided by the interval plus
                // 15, with a floor of 30. For example, interval 5 and total 300 give 5000 ms and
                // max(30, 75) = 75 attempts, while interval 10 and total 60 give max(30, 21) = 30.
                int intervalSeconds = Math.max(1, settings.getVideoAiCheckApiTimeSec());
                int timeoutSeconds = Math.max(60, settings.getVideoAiFullTimeSec());
                pollIntervalMs = 1000L * intervalSeconds;
                maxAttempts = Math.max(30, (timeoutSeconds / intervalSeconds) + 15);
            } catch (JSONException e) {
                AppLog.debug("VideoPollWorker", "Poll timing defaults: " + e.getMessage());
            }
            // Poll the task status until it finishes, fails or the attempts run out.
            int attempt = 0;
            // Every round that does not return adds exactly one to attempt, so the loop runs at
            // most maxAttempts rounds. A stop request breaks out to the same timeout path below.
            while (attempt < maxAttempts) {
                try {
                    if (isStopped()) {
                        break;
                    }
                    // The first poll goes out without a delay. An InterruptedException from this
                    // sleep reaches the outer catch.
                    if (attempt > 0) {
                        Thread.sleep(pollIntervalMs);
                    }
                    try {
                        // Sends the hardware id and task id as multipart form data. The endpoint
                        // URL is read from RemoteSettings again on every round.
                        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("DeviceId", Utility.getHardwareId()).addFormDataPart("TaskId", taskId).build();
                        String pollUrl = RemoteSettings.getInstance(applicationContext).getTaskCheckApi();
                        // try-with-resources closes each response before the next round begins.
                        try (Response response = client.newCall(new Request.Builder().url(pollUrl).addHeader("Authorization", authToken).addHeader("Hash", hashHeader).addHeader("RunToken", runToken).method("POST", body).build()).execute()) {
                        if (response.isSuccessful()) {
                            String responseBody = response.body().string();
                            JSONObject json = new JSONObject(responseBody);
                            if (json.has("output")) {
                                JSONObject output = json.getJSONObject("output");
                                if (output.has("TaskStatus")) {
                                    String taskStatus = output.getString("TaskStatus");
                                    // Status 2 means finished, 0 and 1 mean still running, and any
                                    // other value is checked against isFailedStatus.
                                    if (taskStatus.equals(String.valueOf(2))) {
                                        ArrayList<String> resultUrls = parseResultUrls(output);
                                        if (resultUrls != null && !resultUrls.isEmpty()) {
                                            String videoUrl = resultUrls.get(0);
                                            showProgressNotification("Finalizing...", "Downloading your video...");
                                            // Blocks for up to five minutes. On success,
                                            // downloadVideo has already posted the ready
                                            // notification.
                                            String outputPath = downloadVideo(videoUrl, resUrl, videoName);
                                            if (outputPath != null) {
                                                ErrorReporter.onTaskFinished(applicationContext);
                                                // Success carries the saved path under
                                                // key_output_path for anyone observing the work.
                                                return ListenableWorker.Result.success(new Data.Builder().putString("key_output_path", outputPath).build());
                                            }
                                            showFailureNotification("Download Failed", "Could not save video.");
                                            ErrorReporter.onTaskFinished(applicationContext);
                                            return ListenableWorker.Result.failure(new Data.Builder().putString("failure_kind", "download_failed").build());
                                        }
                                        // A status of 2 without URLs falls through to the shared
                                        // increment below, so it still uses up an attempt.
                                        AppLog.debug("VideoPollWorker", "CompletedSuccess without usable URLs; keep polling");
                                    } else if (!taskStatus.equals(String.valueOf(1)) && !taskStatus.equals(String.valueOf(0))) {
                                        if (isFailedStatus(taskStatus)) {
                                            showFailureNotification("Video Generation Failed", "Something went wrong.");
                                            ErrorReporter.onTaskFinished(applicationContext);
                                            return ListenableWorker.Result.failure(new Data.Builder().putString("failure_kind", "server_failed").build());
                                        }
                                        AppLog.debug("VideoPollWorker", "Non-terminal TaskStatus=" + taskStatus + "; keep polling");
                                    } else {
                                        // Only this branch publishes progress, so attempt 30 of 75
                                        // gives 30 * 100 / 75 = 40. The continue skips the shared
                                        // increment so the round is counted only once.
                                        attempt++;
                                        int progress = (attempt * 100) / maxAttempts;
                                        setProgressAsync(new Data.Builder().putInt("progress", progress).build());
                                        showProgressNotification("Processing Video...", "Your video is being created...");
                                        continue;
                                    }
                                }
                            }
                        } else {
                            // A non-2xx reply is logged and counted as an attempt.
                            AppLog.debug("VideoPollWorker", "API Fail: " + response.code());
                        }
                        }
                        attempt++;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Thread.sleep(pollIntervalMs);
                        attempt++;
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    ErrorReporter.onTaskAborted(applicationContext);
                    return ListenableWorker.Result.failure(new Data.Builder().putString("failure_kind", "timeout").build());
                } catch (Throwable th) {
                    AppLog.debug("VideoPollWorker", "Worker error: " + th.getMessage());
                    ErrorReporter.onTaskAborted(applicationContext);
                    return ListenableWorker.Result.failure();
                }
            }
            // Reached when the attempts run out or when a stop request breaks the loop.
            showFailureNotification("Timeout", "Video generation took too long.");
            ErrorReporter.onTaskAborted(applicationContext);
            return ListenableWorker.Result.failure(new Data.Builder().putString("failure_kind", "timeout").build());
        }
        // Reached only when task_id or res_url is missing.
        ErrorReporter.onTaskAborted(applicationContext);
        return ListenableWorker.Result.failure();
    }
}
