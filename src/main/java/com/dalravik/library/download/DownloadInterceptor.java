/*
 * Wraps each response body so that reading it through source() passes every chunk through a
 * counting ForwardingSource, and each change of the whole percentage is posted to the listener
 * through MainThreadExecutor. Progress only moves as the caller reads the body, so nothing is
 * reported for a body that is never consumed.
 */
package com.dalravik.library.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Reports a download's progress to its listener, on the main thread, as the body is read: the
 * whole percentage, the bytes read so far and the total (-1 when the server sends no length).
 */
public class DownloadInterceptor implements Interceptor {

    private final DownloadListener listener;
    private final MainThreadExecutor uiExecutor = new MainThreadExecutor();

    public DownloadInterceptor(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // With no listener or no body the response passes through untouched.
        if (listener == null || response.body() == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressBody(response.body())).build();
    }

    private class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private BufferedSource source;

        ProgressBody(ResponseBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The buffered source is built once and cached, so the byte count and last percentage
            // live in one place however often source() is called.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long read = 0;
                    int lastPercent = -1;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long count = super.read(sink, byteCount);
                        // At end of stream super.read returns -1, which must not be added to the
                        // running total.
                        if (count != -1) {
                            read += count;
                        }
                        final long total = body.contentLength();
                        final long current = read;
                        // Whole percent by integer division: 500 of 2000 bytes gives 25, 1999 of
                        // 2000 gives 99.
                        final int percent = total > 0 ? (int) (current * 100 / total) : 0;
                        // lastPercent starts at -1, so the first read always reports; with no
                        // known length the percent stays 0 and every read that got bytes reports
                        // instead.
                        if (percent != lastPercent || (total <= 0 && count > 0)) {
                            lastPercent = percent;
                            uiExecutor.execute(() -> listener.onProgress(percent, current, total));
                        }
                        return count;
                    }
                });
            }
            return source;
        }
    }
}
