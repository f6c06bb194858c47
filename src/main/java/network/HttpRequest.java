/*
 * Runs one blocking HttpURLConnection call on a new thread for each execute and posts the result
 * back through a main-looper Handler. request builds a form body when params exist and reads the
 * whole response as UTF-8. Any exception gives "". The stored method code is passed back to the
 * callback, so one callback can tell its requests apart.
 */
package network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One HTTP request on a background thread. The body, or "" when the request fails, goes to the
 * callback on the main thread together with the method code given here.
 */
public class HttpRequest {

    private final Context context;
    /**
     * A caller-chosen code, not an HTTP verb; it is only handed back in onResult.
     */
    private final int method;

    public HttpRequest(Context context, int method) {
        this.context = context;
        this.method = method;
    }

    /**
     * GET when params is null, else a form POST of params. With showProgress a spinner dialog
     * stays up until the answer arrives.
     */
    public void execute(ResultCallback callback, String url, Map<String, String> params, boolean showProgress) {
        // The dialog is created on the calling thread before the worker starts, so execute is
        // called on the main thread when showProgress is set.
        ProgressDialog progress = showProgress ? ProgressDialog.show(context, null, "Please Wait...", true) : null;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String body = request(url, params);
            main.post(() -> {
                // The isShowing check skips dismiss when the dialog is already gone.
                if (progress != null && progress.isShowing()) progress.dismiss();
                callback.onResult(body, method);
            });
        }).start();
    }

    private static String request(String url, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Allows 15 s to connect and 15 s for each read; a timeout throws and ends as "".
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (params != null) {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Pairs are joined with &, and each key and value is URL-encoded; for example
                    // a=1 and b="x y" give a=1&b=x+y. The pair order follows the map's iteration.
                    if (form.length() > 0) form.append('&');
                    form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
            }
            // For a status of 400 or above, getInputStream throws, so error bodies come back as
            // "".
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) buffer.write(chunk, 0, n);
                return buffer.toString("UTF-8");
            }
        } catch (Exception e) {
            return "";
        } finally {
            // Runs on success and on failure, releasing the connection either way.
            if (connection != null) connection.disconnect();
        }
    }
}
