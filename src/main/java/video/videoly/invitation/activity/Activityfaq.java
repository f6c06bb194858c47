/*
 * Shows a help page from a remotely configured URL in a WebView, with a back button that closes
 * the screen. onCreate may block screenshots, lays the screen out edge to edge, logs an analytics
 * event and configures the WebView. It then loads the URL, or finishes at once when no URL is set
 * or the setting cannot be read.
 */
package video.videoly.invitation.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;

import app.settings.RemoteSettings;
import app.res.LayoutIds;
import app.res.ResourceIds;

import video.videoly.utils.Utility;

import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

public class Activityfaq extends AppCompatActivity {
    WebView webView;
    ImageView backButton;

    private void initViews(){
        webView = findViewById(ResourceIds.webView);
        backButton = findViewById(ResourceIds.backButton);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        try {
            // If the setting cannot be read, the exception is only logged and screenshots stay
            // allowed.
            boolean isScreenShootAllowed = RemoteSettings.getInstance(this).isScreenshotAllowed();
            if (!isScreenShootAllowed) {
                // FLAG_SECURE makes the window secure, so screenshots and screen recordings do not
                // show its content.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        setContentView(LayoutIds.activityFaq);
        EdgeToEdgeHelper.apply(this);
        SystemBarHelper.setup(this);
        SystemBarHelper.setLightStatusBar(this,false);
        SystemBarHelper.applyTopInset((LinearLayout) findViewById(ResourceIds.faqRoot));
        // This must follow setContentView, because findViewById finds no views before the layout
        // is set.
        initViews();
        Utility.customEventForFirebase(this,"IN_help_open");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        webView.setWebViewClient(new UrlWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        try {
            // A null or empty URL, or a JSONException while reading it, closes the screen instead
            // of showing a blank page.
            if (RemoteSettings.getInstance(this).getLyInvitationFaqsUrl() != null && !RemoteSettings.getInstance(this).getLyInvitationFaqsUrl().isEmpty()) {
                webView.loadUrl(RemoteSettings.getInstance(this).getLyInvitationFaqsUrl());
            }
            else {
                finish();
            }

        } catch (JSONException e) {
            finish();
        }
    }

    /**
     * Every link the page opens loads in this same WebView, so the user never leaves the app.
     * Returning true tells the WebView the load has already been handled.
     */
    private class UrlWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
