/*
 * Fetches how-to-use content from the server when the screen opens and fills a scrolling page with
 * it. The page holds an intro video, up to two illustrated steps, up to three spec lines and a
 * linked legal notice. onCreate binds every view and then calls requestContent. The reply, or an
 * empty string when offline, comes back through onTaskComplete with request code 65, which passes
 * any non-empty text to showContent. A failed fetch, a non-200 code or a parsing exception all end
 * in the same toast and close the screen. Playback state lives in static JZVideoPlayer members, so
 * the back press and onPause go through those members rather than through a field.
 */
package video.videoly.homingos;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.jzvd.JZVideoPlayerStandard;
import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import video.videoly.R;

import java.util.ArrayList;

import video.videoly.utils.Utility;
import com.lib.network.GetDataFromServer;
import com.lib.network.AsyncTaskCompleteListener;

/**
 * Screen that loads how-to-use content from the content endpoint and shows it. The reply comes
 * back through onTaskComplete with request code 65.
 */
public class InfoPrintVideoActivity extends AppCompatActivity
        implements AsyncTaskCompleteListener<String> {

    Toolbar toolbar;
    ActionBar actionBar;
    /**
     * Player for the intro video; showContent gives it the URL from the reply, and Glide puts a
     * frame into its thumbImageView.
     */
    JZVideoPlayerStandard howToUseVideo;
    TextView mainTitle;
    TextView mainDescription;
    ImageView step1Image, step2Image;
    TextView step1Title, step1Description, step2Title, step2Description;
    TextView privacyText;
    TextView specsDetail1, specsDetail2, specsDetail3;
    ScrollView scrollView;
    /**
     * showContent sets these wrappers to GONE when their step or spec data is missing, so no empty
     * block stays on screen.
     */
    LinearLayout specsLayout, step1Layout, step2Layout;
    String filePath = "";
    FirebaseAnalytics analytics;


    /*
      parse content response and show content
      @param response  content json
      return none
    */
    private void showContent(String response) {

        // Any exception while parsing or binding is printed, then the toast is shown and the
        // screen is closed.
        try {
            // ContentResponse parses the JSON text. Content is shown only when its code is the
            // string "200"; any other code takes the else branch, which toasts and finishes.
            final ContentResponse contentResponse = new ContentResponse(response);
            if (contentResponse.getCode().equals("200")) {

                scrollView.setVisibility(View.VISIBLE);

                final ContentData data = contentResponse.getData();

                // Either helper may return null. For the steps, the checks below treat null like a
                // list that is too short; for the specs, null hides the whole block.
                ArrayList<ContentItem> contentItems = ContentResponse.parseItems(data.getContentItems());
                ArrayList<SpecEntry> entries = ContentResponse.parseSpecs(data.getSpecs());

                String title = data.getTitle();
                String showTitle;
                // Titles longer than 21 characters are cut for the action bar. A 30-character
                // title keeps its first 21 characters plus "...", 24 in all, while a title of
                // exactly 21 is shown unchanged.
                if (title.length() > 21) {
                    showTitle = title.substring(0, 21) + "...";
                } else {
                    showTitle = title;
                }

                actionBar.setTitle(showTitle);

                // The same URL feeds the player here and the thumbnail request below.
                howToUseVideo.setUp(data.getHowToUseVideoUrl(), 1, "");

                // Center-crop options for the thumbnail, so the frame fills the player's thumb
                // view.
                BaseRequestOptions<RequestOptions> options = new RequestOptions();
                options.centerCrop();
                Glide.with(this)
                        .asBitmap()
                        .load(data.getHowToUseVideoUrl())
                        .apply(options)
                        .into(howToUseVideo.thumbImageView);

                mainTitle.setText(data.getHowToUseTitle());

                mainDescription.setText(data.getHowToUseDescription());


                // FULLSCREEN_ORIENTATION is static in JZVideoPlayer, so this value applies to
                // every player that enters fullscreen afterwards.
                JZVideoPlayer.FULLSCREEN_ORIENTATION = 1;


                // Step 1 needs at least one item and step 2 at least two. An item that is itself
                // null also hides its layout, so a list of [item, null] shows step 1 and hides
                // step 2.
                if (contentItems == null || contentItems.size() <= 0) {
                    step1Layout.setVisibility(View.GONE);
                } else {
                    ContentItem contentItem1 = contentItems.get(0);
                    if (contentItem1 != null) {
                        Glide.with(this)
                                .load(contentItem1.getImageUrl())
                                .into(step1Image);
                        step1Title.setText(contentItem1.getTitle());

                        step1Description.setText(contentItem1.getDescription());
                    } else {
                        step1Layout.setVisibility(View.GONE);
                    }
                }

                if (contentItems == null || contentItems.size() <= 1) {
                    step2Layout.setVisibility(View.GONE);
                } else {
                    ContentItem contentItem2 = contentItems.get(1);
                    if (contentItem2 != null) {
                        Glide.with(this)
                                .load(contentItem2.getImageUrl())
                                .into(step2Image);
                        step2Title.setText(contentItem2.getTitle());
                        step2Description.setText(contentItem2.getDescription());
                    } else {
                        step2Layout.setVisibility(View.GONE);
                    }
                }

                if (entries == null) {
                    specsLayout.setVisibility(View.GONE);


                } else {

                    // Each spec line is filled only when the list reaches that index, as "label:
                    // value". With two entries, the third text view keeps whatever text the layout
                    // gave it.
                    if (entries.size() > 0) {
                        SpecEntry entry1 = entries.get(0);
                        specsDetail1.setText(String.valueOf(entry1.getLabel() + ": " + entry1.getValue()));
                    }

                    if (entries.size() > 1) {
                        SpecEntry entry2 = entries.get(1);
                        specsDetail2.setText(String.valueOf(entry2.getLabel() + ": " + entry2.getValue()));
                    }

                    if (entries.size() > 2) {
                        SpecEntry entry3 = entries.get(2);
                        specsDetail3.setText(String.valueOf(entry3.getLabel() + ": " + entry3.getValue()));
                    }

                }

                String privacy = "You can read <a href='https://www.printwell.example/'> Printwell  </a> , <a href='https://www.printwell.example/tnc'> Terms of Use </a> and <a href='https://www.printwell.example/privacy'> Privacy Policy </a> here.";

                // LinkMovementMethod makes the anchors in the HTML respond to taps; without it the
                // links are drawn but do nothing.
                privacyText.setClickable(true);
                privacyText.setMovementMethod(LinkMovementMethod.getInstance());
                privacyText.setText(Html.fromHtml(privacy));


            } else {
                Toast.makeText(this, "Server not responding", Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Server not responding", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    /*
      show help dialog
      @param mView  clicked view
      return none
    */
    private void showHelp(View mView) {
        // A new dialog is built on every tap of the help button.
        HelpDialog hlpDialog = new HelpDialog(this);
        hlpDialog.show();
    }


    /*
      request content, or report an empty response when offline
      @param none
      return none
    */
    public void requestContent() {
        // 65 is the request code of the content call
        if (Utility.isNetworkAvailable(this)) {
            // The server call reports back to this activity with code 65, the value onTaskComplete
            // checks.
            GetDataFromServer mWeb = new GetDataFromServer(this, 65);
            // Both the path segment and the token switch on AppConfig.isDev, so dev and live
            // builds call different endpoints with their own tokens.
            String url = AppConfig.printBaseUrl() + (AppConfig.isDev ? "printwell/promoter/resource/getContent" : "ultron/promoter/resource/getContent");
            String token = AppConfig.isDev ? "YOUR_DEV_API_TOKEN" : "YOUR_LIVE_API_TOKEN";
            mWeb.getJsonFromServerWithToken(InfoPrintVideoActivity.this, url, token, true);
        } else {
            // Offline goes through onTaskComplete with an empty string, so it ends in the same toast
            // and finish as an empty server reply.
            onTaskComplete("", 65);
        }
    }

    @Override
    public void onTaskComplete(String response, int from) {
        // Replies with any other request code are ignored.
        if (from == 65) {
            // Both null and empty text mean no content, so the toast and finish here also cover
            // the offline call from requestContent.
            if (response != null && !response.equals("")) {
                showContent(response);
            } else {
                Toast.makeText(this, "Server not responding", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While a player is fullscreen or tiny, back leaves that mode instead of closing the screen.
        if (JZVideoPlayer.backPress()) {
            return;
        } else {

            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infoprintvideo);

        analytics = FirebaseAnalytics.getInstance(this);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // The up arrow shown here is handled as home in onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);


        howToUseVideo = findViewById(R.id.id_howtousedvideo);
        mainTitle = findViewById(R.id.title2);
        mainDescription = findViewById(R.id.title2_desc);
        step1Image = findViewById(R.id.img_step1);
        step2Image = findViewById(R.id.img_step2);
        step1Title = findViewById(R.id.txt_step1_title);
        step1Description = findViewById(R.id.txt_step1_desc);
        step2Title = findViewById(R.id.txt_step2_title);
        step2Description = findViewById(R.id.txt_step2_desc);
        specsDetail1 = findViewById(R.id.txt_specs_detail_1);
        specsDetail2 = findViewById(R.id.txt_specs_detail_2);
        specsDetail3 = findViewById(R.id.txt_specs_detail_3);
        privacyText = findViewById(R.id.txt_privacy);
        scrollView = findViewById(R.id.scrollbar);
        step1Layout = findViewById(R.id.ll_step1);
        step2Layout = findViewById(R.id.ll_step2);
        specsLayout = findViewById(R.id.ll_specs);

        findViewById(R.id.btn_help).setOnClickListener(v -> showHelp(v));

        // Requested last, after every view field is assigned, because showContent writes to those
        // fields when the reply arrives.
        requestContent();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home closes the screen; the item is still passed to the superclass afterwards.
            finish();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every JZVideoPlayer whenever the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
