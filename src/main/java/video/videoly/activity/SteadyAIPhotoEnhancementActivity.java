/*
 * Runs one AI enhancement round trip on a worker thread. It scales and writes the photo to a cache
 * file, posts it with a signed multipart request, then polls the task on a fixed interval until it
 * finishes, fails or the deadline passes. Every outcome goes back to the main thread through the
 * handler. The closed flag ties the worker and the posted UI steps to the screen's lifetime: once
 * the screen is destroyed the loop stops and the posted work does nothing. The decoded result is
 * kept in a field so that showResult and saveResult can use it later.
 */
package video.videoly.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import app.settings.RemoteSettings;
import com.solririo.utils.Common;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import video.videoly.databinding.ActivitySteadyPhotoenhanceBinding;
import video.videoly.inapp.SubscriptionManager;
import video.videoly.utils.AppSettings;
import video.videoly.utils.PrefManager;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * AI enhancement of one photo ("selected_url"): the photo, at most the remote maximum size, goes
 * to the enhance service, the task is polled on the task-check service until it is done or the
 * response time runs out, and the enhanced picture is shown and can be saved to My Creations.
 * The AI photo screen opens it for pro users only.
 */
public class SteadyAIPhotoEnhancementActivity extends AppCompatActivity {

    /**
     * Holds the finished picture. The worker thread sets it before it posts showResult, and the
     * save button writes it to disk.
     */
    ActivitySteadyPhotoenhanceBinding binding;
    Bitmap result;
    /**
     * Set on the main thread in onDestroy and read by the worker loop, so it is volatile so the
     * worker sees the change.
     */
    volatile boolean closed = false;
    /**
     * Bound to the main looper so that code started on the worker thread can change views and
     * finish the screen safely.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySteadyPhotoenhanceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        String photoPath = getIntent().getStringExtra("selected_url");
        Bitmap photo = photoPath == null ? null : BitmapFactory.decodeFile(photoPath);
        // A missing extra and a file that cannot be decoded take the same path. Because the finish
        // is posted, it runs after onCreate returns.
        if (photo == null) {
            showErrorAndFinish();
            return;
        }
        binding.smallImage.setImageBitmap(photo);
        // The progress layout is shown and the save button hidden until showResult swaps them.
        binding.layoutExporting.setVisibility(View.VISIBLE);
        binding.llSave.setVisibility(View.GONE);
        binding.btnHome.setOnClickListener(v -> finish());
        binding.tvCancel.setOnClickListener(v -> finish());
        binding.llSave.setOnClickListener(v -> saveResult());
        // The blocking HTTP calls and the sleeps run off the main thread.
        new Thread(() -> enhance(photo)).start();
    }

    @Override
    protected void onDestroy() {
        // Stops the polling loop at its next check and turns any later posted UI work into a
        // no-op.
        closed = true;
        super.onDestroy();
    }

    private void enhance(Bitmap photo) {
        try {
            RemoteSettings settings = RemoteSettings.getInstance(this);
            String url = settings.getEnhanceApiUrl();
            // Both endpoints are needed. Without the check URL no task could be followed, so the
            // upload is not attempted.
            if (url.equals("") || settings.getTaskCheckApi().equals("")) {
                showErrorAndFinish();
                return;
            }
            int maxSize = settings.getAiEnhancePhotoMaxSize();
            int longest = Math.max(photo.getWidth(), photo.getHeight());
            // The photo is scaled down keeping its aspect ratio, multiplying before dividing. For
            // example, 4000x3000 with max 1024 becomes 4000*1024/4000=1024 by 3000*1024/4000=768.
            // A max of 0 or less turns scaling off.
            if (maxSize > 0 && longest > maxSize) {
                photo = Bitmap.createScaledBitmap(photo, photo.getWidth() * maxSize / longest, photo.getHeight() * maxSize / longest, true);
            }
            // The same cache file name is reused, so each run overwrites the previous upload.
            File input = new File(getCacheDir(), "enhance_input_photo.jpg");
            try (OutputStream out = new FileOutputStream(input)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }

            String templateId = MyApp.getInstance().templateItem != null ? MyApp.getInstance().templateItem.getId() : "";
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(2, TimeUnit.MINUTES).readTimeout(2, TimeUnit.MINUTES).build();
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("ImageName", "ImageName", RequestBody.create(MediaType.parse("application/octet-stream"), input))
                    .addFormDataPart("DeviceId", Utility.getHardwareId())
                    .addFormDataPart("AppVersion", Utility.appVerstion(this))
                    .addFormDataPart("TemplateId", templateId)
                    .addFormDataPart("DataCode", AppSettings.getInstance(this).getDataCode())
                    .addFormDataPart("purchase_status", SubscriptionManager.isPro(this) ? "1" : "0")
                    .addFormDataPart("purchase_token", PrefManager.getLastPurchaseToken(this))
                    .addFormDataPart("FCMToken", Utility.getFCMToken(this))
                    .build();
            // The upload is accepted only when "success" is true, "data" has a TaskId, and
            // TaskStatus is "0". Anything else, including the empty object that post returns on an
            // HTTP error, ends with an error.
            JSONObject reply = post(client, url, body, templateId);
            JSONObject data = reply.optBoolean("success") ? reply.optJSONObject("data") : null;
            if (data == null || data.optString("TaskId").isEmpty() || !data.optString("TaskStatus").equals("0")) {
                showErrorAndFinish();
                return;
            }
            String taskId = data.getString("TaskId");

            // Both settings are floored at 1 second. With a 3 s interval and a 60 s response time
            // the loop sleeps before each check, which gives about 20 checks. The last check may
            // start just after the deadline.
            long interval = 1000L * Math.max(1, settings.getEnhanceCheckApiTimeSec());
            long deadline = System.currentTimeMillis() + 1000L * Math.max(1, settings.getAiEnhanceResponseTimeSec());
            while (!closed && System.currentTimeMillis() < deadline) {
                Thread.sleep(interval);
                RequestBody check = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("DeviceId", Utility.getHardwareId())
                        .addFormDataPart("TaskId", taskId)
                        .build();
                // The task-check reply carries its status under "output", not "data". A missing
                // object reads as an empty status.
                JSONObject output = post(client, settings.getTaskCheckApi(), check, templateId).optJSONObject("output");
                String status = output == null ? "" : output.optString("TaskStatus");
                // "2" means done, and "0" or "1" keep waiting. Any other value, including an empty
                // one, fails at once.
                if (status.equals("2")) {
                    JSONArray urls = output.getJSONArray("ResultUrl");
                    // Only the first result URL is downloaded, still on the worker thread.
                    try (InputStream in = new URL(urls.getString(0)).openStream()) {
                        result = BitmapFactory.decodeStream(in);
                    }
                    if (result == null) {
                        showErrorAndFinish();
                    } else {
                        // The result is already stored in the field when showResult runs on the
                        // main thread.
                        handler.post(this::showResult);
                    }
                    return;
                } else if (!status.equals("0") && !status.equals("1")) {
                    showErrorAndFinish();
                    return;
                }
            }
            // The loop ended by timeout or by the screen closing. When closed, the posted error
            // simply returns.
            showErrorAndFinish();
        } catch (Exception e) {
            // Any failure ends the same way: I/O errors, JSON errors, a missing ResultUrl, or an
            // interrupted sleep.
            e.printStackTrace();
            showErrorAndFinish();
        }
    }

    /**
     * Signed like the other AI requests: Authorization from "ResURL|<template>|RunToken|<ms>".
     */
    private JSONObject post(OkHttpClient client, String url, RequestBody body, String templateId) throws Exception {
        // The same millisecond string goes into both the hash and the RunToken header, so they
        // match.
        String runToken = String.valueOf(System.currentTimeMillis());
        String hash = "ResURL|" + templateId + "|RunToken|" + runToken;
        Request request = new Request.Builder().url(url)
                .addHeader("Authorization", MyApp.getInstance().getSignedToken(hash))
                .addHeader("Hash", hash)
                .addHeader("RunToken", runToken)
                .post(body)
                .build();
        try (Response response = client.newCall(request).execute()) {
            // A non-2xx reply becomes an empty object, which callers treat as failure. The
            // try-with-resources block closes the response either way.
            return response.isSuccessful() ? new JSONObject(response.body().string()) : new JSONObject();
        }
    }

    private void showResult() {
        // The runnable may run after the screen is destroyed, so it touches no views then.
        if (closed) return;
        binding.ivResult.setImageBitmap(result);
        binding.layoutExporting.setVisibility(View.GONE);
        binding.llSave.setVisibility(View.VISIBLE);
    }

    private void saveResult() {
        try {
            String path = Common.MyCreationSaveFile(this, "enhanced", ".jpg");
            try (OutputStream out = new FileOutputStream(path)) {
                result.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            // The media scanner is told about the file so the gallery can list the new JPEG.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, null, null);
            Toast.makeText(this, "Saved to My Creations", Toast.LENGTH_SHORT).show();
            // The button is hidden after a save, so the same result is not written twice. When
            // saving fails it stays visible for another try.
            binding.llSave.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Save failed", Toast.LENGTH_SHORT).show();
        }
    }

    private void showErrorAndFinish() {
        handler.post(() -> {
            // The error may be posted after the screen closed, and then it shows no toast.
            if (closed) return;
            Toast.makeText(this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            finish();
        });
    }
}
