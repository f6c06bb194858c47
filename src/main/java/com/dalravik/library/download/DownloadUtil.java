/*
 * Downloads a file over HTTP with Retrofit and OkHttp, writes it to a local path and reports the
 * result to a DownloadListener. downloadFile builds a new client and service for each call from a
 * shared OkHttp builder, then enqueues a streaming GET. A successful body goes to a single
 * background thread that writes the file. A write that returns false, or a network failure,
 * removes the file at the target path before the error is reported. Each callback either goes
 * through MainThreadExecutor or runs directly, as the input parameter chooses.
 */
package com.dalravik.library.download;

import com.lib.util.Logger;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DownloadUtil {
    private static final String TAG = "DownloadUtil";

    private static final int DEFAULT_TIMEOUT = 60;

    /**
     * With one worker thread, file writes run one at a time in submission order, off the Retrofit
     * callback thread.
     */
    private final ExecutorService mExecutorService = Executors.newSingleThreadExecutor();


    private final MainThreadExecutor uiExecutor = new MainThreadExecutor();


    public static DownloadUtil getInstance() {
        return DownloadUtil.SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is loaded only on the first getInstance call, so the single instance is
     * created lazily, and JVM class initialization makes it thread-safe.
     */
    private static class SingletonHolder {
        private static final DownloadUtil INSTANCE = new DownloadUtil();
    }

    /**
     * Null until initConfig is called or the first download runs; then the default builder is
     * created and kept for later downloads.
     */
    private OkHttpClient.Builder mBuilder;

    private DownloadUtil() {
    }

    /**
     * Only downloads started after this call use the new builder, because each downloadFile builds
     * its client from mBuilder at that moment.
     */
    public void initConfig(OkHttpClient.Builder builder) {
        mBuilder = builder;
    }

    /**
     * Holds only the most recently enqueued call; each downloadFile replaces it.
     */
    public Call<ResponseBody> call;

    /**
     * The relative URL is resolved against the base URL. Results go to the listener, through the
     * main thread when isCallbackOnUiThread is set.
     */
    public void downloadFile(final InputParameter inputParam, final DownloadListener listener) {
        DownloadInterceptor interceptor = new DownloadInterceptor(listener);
        // This download's interceptor is added only to a copy of the stored builder, so it does
        // not stay for later downloads.
        if (mBuilder == null) {
            // Default: retries on connection failure and waits at most DEFAULT_TIMEOUT (60)
            // seconds to connect.
            mBuilder = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);  //设置连接超时时间
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(inputParam.getBaseUrl())
                .client(mBuilder.build().newBuilder().addInterceptor(interceptor).build())
                .build();

        DownloadService service = retrofit.create(DownloadService.class);
        call = service.downloadWithDynamicUrl(inputParam.getRelativeUrl());
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // Because the endpoint is @Streaming, the body is read from the network while
                    // it is written, so it is consumed here on the executor thread rather than in
                    // the callback.
                    mExecutorService.execute(() -> {
                        try {
                            File file = new File(inputParam.getLoadedFilePath());
                            ResponseBody responseBody = response.body();
                            boolean isSuccess = FileUtil.writeFile(file, responseBody.byteStream());
                            if (isSuccess) {
                                if (listener != null) {
                                    if (inputParam.isCallbackOnUiThread()) {
                                        uiExecutor.execute(() -> listener.onFinish(file));
                                    } else {
                                        listener.onFinish(file);
                                    }
                                }
                            } else {
                                // A false result can mean a null body stream or an IOException
                                // partway through, so any file left at the path is removed,
                                // including one that was already there.
                                if (new File(inputParam.getLoadedFilePath()).exists()) {
                                    new File(inputParam.getLoadedFilePath()).delete();
                                }
                                if (inputParam.isCallbackOnUiThread()) uiExecutor.execute(() -> listener.onFailed("failed to download")); else listener.onFailed("failed to download");
                            }
                        } catch (final Exception e) {
                            if (listener != null) {
                                if (inputParam.isCallbackOnUiThread()) {
                                    if (new File(inputParam.getLoadedFilePath()).exists()) {
                                        new File(inputParam.getLoadedFilePath()).delete();
                                    }
                                    uiExecutor.execute(() -> listener.onFailed(e.getMessage()));
                                } else {
                                    if (new File(inputParam.getLoadedFilePath()).exists()) {
                                        new File(inputParam.getLoadedFilePath()).delete();
                                    }
                                    listener.onFailed(e.getMessage());
                                }
                            }
                        }
                    });
                } else if (listener != null) {
                    // For example, a 404 response reports "failed to download: 404"; this branch
                    // leaves the file path untouched.
                    final String msg = "failed to download: " + response.code();
                    if (inputParam.isCallbackOnUiThread()) uiExecutor.execute(() -> listener.onFailed(msg)); else listener.onFailed(msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.logger("execute", "onFailure...");
                // The request never produced a response, so any file already at the target path is
                // deleted before the error is reported.
                if (new File(inputParam.getLoadedFilePath()).exists()) {
                    new File(inputParam.getLoadedFilePath()).delete();
                }

                if (inputParam.isCallbackOnUiThread()) uiExecutor.execute(() -> listener.onFailed(t.getMessage())); else listener.onFailed(t.getMessage());
            }
        });
    }
}
