/*
 * Shows a web page or game full screen in a WebView, taking the address from the launching
 * intent's "url" extra. onCreate sets up the window and WebView, sends a count request for the
 * "gameId" extra, and starts two background threads. One advances a loading bar to 100 by posting
 * to the main handler. The other chooses how to load the page: when both "height" and "width"
 * extras are non-empty, the URL is wrapped in a local HTML page holding a fixed-size iframe, and
 * otherwise it is loaded directly. The back key and the toolbar home button both open an exit
 * dialog before the activity finishes.
 */
package video.videoly.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import com.solririo.gamezop.GameUtils;

import network.HttpRequest;
import network.ResultCallback;

import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

public class WebViewActivity extends AppCompatActivity implements ResultCallback {

    WebView webView;
    LinearLayout loadingLayout;
    ProgressBar progressBar;
    TextView progressText;
    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and lets the worker thread touch views safely.
     */
    private final Handler mainHandler = new Handler();
    /**
     * Written by the progress thread and read by the runnables it posts, so each runnable shows
     * the value current when it runs, not when it was posted.
     */
    private int progress = 0;

    /**
     * Positive button of the exit dialog: closes the dialog and then ends the activity.
     */
    private void onExitConfirmed(DialogInterface dialog, int which){
        dialog.dismiss();
        finish();
    }
    /**
     * Negative button: only closes the dialog, and the activity stays open.
     */
    private static void onExitCancelled(DialogInterface dialog, int which){
        dialog.cancel();
    }
    /**
     * Request code 11 comes back as the method argument of onResult. The call is skipped for a
     * null or empty "gameId". The id is appended to the query string as given. The intent must
     * carry extras, or getExtras() returns null here.
     */
    private void updateGameCount(){
        HttpRequest httpget=new HttpRequest(this, 11);
        if(getIntent().getExtras().getString("gameId")!=null && !getIntent().getExtras().getString("gameId").equals("")){
            httpget.execute(this,GameUtils.gamesBaseUrl()+"Api/UpDateCount.php?Id="+getIntent().getExtras().getString("gameId"),null,false);
        }
    }
    /**
     * The request result is expected to be a String; any other type fails this cast with
     * ClassCastException.
     */
    @Override
    public void onResult(Object result, int method) {
        String resultValue = (String) result;
        handleResult(resultValue, method);
    }

    /**
     * The dialog is not cancelable, so a back press or an outside tap cannot dismiss it; only Yes
     * or No closes it.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
        builder.setTitle(StringIds.EXIT_TITLE);
        builder.setMessage(StringIds.EXIT_MESSAGE);
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", this::onExitConfirmed);
        builder.setNegativeButton("No", WebViewActivity::onExitCancelled);
        AlertDialog alert = builder.create();
        alert.show();

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate so it applies to the window before content
        // is set.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        EdgeToEdgeHelper.apply(this);
        SystemBarHelper.setLightStatusBar(this, false);

        // On API 28 and later, the suffix gives this process its own WebView data directory.
        // Android throws IllegalStateException if a WebView was already initialised in the
        // process, and that case is logged and ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            try {
                WebView.setDataDirectorySuffix("webView2");
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        setContentView(LayoutIds.ACTIVITY_WEBVIEW);
        webView = this.findViewById(ResourceIds.webView);
        this.loadingLayout = this.findViewById(ResourceIds.loadingLayout);
        this.progressBar = this.findViewById(ResourceIds.progressBar);
        this.progressText = this.findViewById(ResourceIds.progressText);
        // The custom client keeps every clicked link inside this WebView instead of handing it to
        // another app.
        this.webView.setWebViewClient(new CustomWebViewClient());
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.getSettings().setLoadsImagesAutomatically(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        updateGameCount();
        // Counting starts from the bar's current value, not from zero.
        progress=this.progressBar.getProgress();
        Thread thread = new Thread(new Runnable() {
            public void run() {
                // Adds one point every 100 ms, so a bar starting at 0 reaches 100 after 100 steps,
                // about ten seconds.
                while (progress < 100) {
                    progress += 1;
                    // Update the progress bar and display the
                    //current value in the text view
                    mainHandler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(progress+"/"+progressBar.getMax());
                            // The loading overlay is removed only by the runnable that sees
                            // progress at 100.
                            if(progress==100){
                                loadingLayout.setVisibility(View.GONE);
                            }
                        }
                    });
                    try {
                        // Sleep for 100 milliseconds.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        thread.start();

        // Extras are read off the UI thread, but each load is posted back with runOnUiThread
        // because WebView calls must run on the UI thread. With null extras, nothing is loaded.
        new Thread(new Runnable() {
            public void run() {
                final Bundle extras = WebViewActivity.this.getIntent().getExtras();
                if (extras != null) {
                    // If either dimension is missing or empty, the URL is loaded directly.
                    if (extras.getString("height") == null || extras.getString("height").equals("") || extras.getString("width") == null || extras.getString("width").equals("")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                webView.loadUrl(extras.getString("url"));
                            }
                        });

                    } else {
                        final String mimeType = "text/html";
                        final String encoding = "UTF-8";

                        final String frameUrl = extras.getString("url");
                        // The height and width values only choose this branch; the iframe is
                        // always 720 by 1280. The URL is HTML-escaped, and a null URL becomes the
                        // literal text "null".
                        final String data = ("<!DOCTYPE html><html> <head> <meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"target-densitydpi=high-dpi\" /> <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"> <link rel=\"stylesheet\" media=\"screen and (-webkit-device-pixel-ratio:1.5)\" href=\"hdpi.css\" /></head> <body style=\"background:black;margin:0 0 0 0; padding:0 0 0 0;\"> <iframe style=\"background:black;\" width=\' 720\' height=\'1280\' src=\"" + (frameUrl == null ? "null" : TextUtils.htmlEncode(frameUrl)) + "\" frameborder=\"0\"></iframe> </body> </html> ");
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // The frame URL is used as the base URL, so relative references
                                // such as hdpi.css resolve against it.
                                webView.loadDataWithBaseURL(extras.getString("url"), data, mimeType, encoding, null);
                            }
                        });

                    }
                }
            }
        }).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow routes to the same exit dialog; super still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void handleResult(String resultValue, int method) {
        if (resultValue != null && resultValue.equals("")) {
        }
    }


    /**
     * Loads every requested URL in the same view and returns true, so the system never opens a
     * browser for it.
     */
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
