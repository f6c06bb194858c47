/*
 * Plays a video the user made, shows server-supplied how-to-use content and pricing, and starts a
 * print purchase for that video. onCreate reads the file path from the "filepath" intent extra,
 * hides the page and the bottom bar, binds the views and calls requestContent. The reply returns
 * through onTaskComplete with code 65, and showContent then reveals and fills both the page and
 * the price bar. Tapping the print button runs startPurchase, which gets a media store Uri for the
 * file from getVideoUri and passes it to PrintUploader. showContent and startPurchase share the
 * filePath field, and player state sits in static JZVideoPlayer members.
 */
package video.videoly.homingos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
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

import java.io.File;
import java.util.ArrayList;

import video.videoly.utils.Utility;
import com.lib.network.GetDataFromServer;
import com.lib.network.AsyncTaskCompleteListener;
import lib.printing.sdk.upload.PrintUploader;

public class PrintVideoActivity extends AppCompatActivity
        implements AsyncTaskCompleteListener<String> {

    Toolbar toolbar;
    ActionBar actionBar;
    JZVideoPlayerStandard printedVideo;
    JZVideoPlayerStandard howToUseVideo;
    TextView videoTitle;
    TextView howToUseTitle;
    TextView howToUseDescription;
    ImageView step1Image, step2Image;
    TextView step1Title, step1Description, step2Title, step2Description;
    TextView privacyText;
    TextView specsDetail1, specsDetail2, specsDetail3;
    ScrollView scrollView;
    LinearLayout bottomBar, specsLayout, step1Layout, step2Layout;
    /**
     * Price bar views. showContent fills them from ContentData and hides the optional ones when
     * their string is empty.
     */
    TextView offerMessage, offerPrice, originalPrice, printButton;
    /**
     * Local path from the "filepath" intent extra, set in onCreate. showContent plays the file at
     * this path and startPurchase uploads it.
     */
    String filePath = "";
    FirebaseAnalytics analytics;
    boolean buyPending = false;


    /*
        firebase.analytics log event
        @param mKey  event parameter name
        @param mValue  event parameter value
        return  none
         */
    private void logAnalytics(String mKey, String mValue) {
        // Each call logs one print_video_event with a single string parameter, for example key
        // "onClick" with value "User Video".
        Bundle bundle = new Bundle();
        bundle.putString(mKey, mValue);
        analytics.logEvent("print_video_event", bundle);
    }

    /*
      parse content response and show content
      @param response  content json
      return none
    */
    private void showContent(String response) {

        // Any exception while parsing or binding is printed, then a toast is shown and the
        // activity closes.
        try {
            final ContentResponse contentResponse = new ContentResponse(response);
            // Any code other than "200" skips all binding and closes the screen.
            if (contentResponse.getCode().equals("200")) {

                scrollView.setVisibility(View.VISIBLE);
                // onCreate hid the page and the price bar; they become visible together, and only
                // on a 200 reply.
                bottomBar.setVisibility(View.VISIBLE);

                final ContentData data = contentResponse.getData();

                ArrayList<ContentItem> contentItems = ContentResponse.parseItems(data.getContentItems());
                // Either list may come back null; the step and spec checks below handle that case.
                ArrayList<SpecEntry> entries = ContentResponse.parseSpecs(data.getSpecs());

                String title = data.getTitle();
                String showTitle;
                // The action bar title is capped at 21 characters plus "...". A 25-character title
                // becomes 24 characters; a title of 21 or fewer is shown as is.
                if (title.length() > 21) {
                    showTitle = title.substring(0, 21) + "...";
                } else {
                    showTitle = title;
                }

                actionBar.setTitle(showTitle);

                // The user's own video plays from the local path, not from anything in the server
                // reply.
                printedVideo.setUp(filePath, 1, "");

                BaseRequestOptions<RequestOptions> options = new RequestOptions();
                options.centerCrop();
                // Glide reads a frame of the local file as a bitmap for the thumbnail,
                // center-cropped by the options built just above.
                Glide.with(this)
                        .asBitmap()
                        .load(filePath)
                        .apply(options)
                        .into(printedVideo.thumbImageView);
                videoTitle.setText(data.getVideoTitle());
                // Logs the tap, sets JZVideoPlayer.FULLSCREEN_ORIENTATION to 1, then hands the click to the player's own onClick
                // so its default handling still runs. A listener without that last call would lose
                // it.
                printedVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        logAnalytics("onClick", "User Video");
                        JZVideoPlayer.FULLSCREEN_ORIENTATION = 1;
                        printedVideo.onClick(view);
                    }
                });

                // The same options object is reused for this thumbnail, so both previews get the
                // same center crop.
                howToUseVideo.setUp(data.getHowToUseVideoUrl(), 1, "");
                Glide.with(this)
                        .asBitmap()
                        .load(data.getHowToUseVideoUrl())
                        .apply(options)
                        .into(howToUseVideo.thumbImageView);
                howToUseTitle.setText(data.getHowToUseTitle());
                howToUseDescription.setText(data.getHowToUseDescription());

                // Same order as the user video: log, set JZVideoPlayer.FULLSCREEN_ORIENTATION, then forward the click to the
                // player.
                howToUseVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        logAnalytics("onClick", "How to used video");
                        JZVideoPlayer.FULLSCREEN_ORIENTATION = 1;
                        howToUseVideo.onClick(view);

                    }
                });


                // Step 1 needs at least one item and step 2 at least two. A null item also hides
                // its own layout, so the steps can disappear one by one.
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

                    // Each spec line is written only if the list has an entry at that index, as
                    // "label: value". An empty list keeps the block visible with its layout text.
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

                String privacy = "By clicking print now, you agree to <a href='https://www.printwell.example/'> Printwell  </a> , <a href='https://www.printwell.example/tnc'> Terms of Use </a> and <a href='https://www.printwell.example/privacy'> Privacy Policy </a>";

                // LinkMovementMethod lets the anchors in the HTML notice open when tapped; setText
                // alone would render them without responding.
                privacyText.setClickable(true);
                privacyText.setMovementMethod(LinkMovementMethod.getInstance());
                privacyText.setText(Html.fromHtml(privacy));


                // An empty offer message hides its view; a non-empty one replaces the layout text.
                if (!data.getOfferMessage().equals("")) {
                    offerMessage.setText(data.getOfferMessage());
                } else {
                    offerMessage.setVisibility(View.GONE);
                }

                // The offer price is always shown, with the rupee sign in front: "199" becomes
                // "₹199".
                offerPrice.setText("₹" + data.getOfferPrice());

                // When present, the original price is drawn struck through. STRIKE_THRU_TEXT_FLAG
                // is OR-ed into the existing paint flags, so flags already set are kept.
                if (!data.getOriginalPrice().equals("")) {
                    originalPrice.setText("₹" + data.getOriginalPrice());
                    originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    originalPrice.setVisibility(View.GONE);
                }

                // The button text is replaced only when the server sends some; otherwise the
                // layout's label stays.
                if (!data.getPrintButtonText().equals("")) {
                    printButton.setText(data.getPrintButtonText());
                }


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
      return media store uri of the video, inserting it when not yet known
      @param context  current context
      @param videoFile print video file
      return uri of the video, or null when the file does not exist
    */
    public static Uri getVideoUri(Context context, File videoFile) {

        // Looks up the store row whose DATA column equals the file's absolute path.
        String filePath = videoFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID },
                MediaStore.Video.Media.DATA + "=? ",
                new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            // A match yields a content Uri with the row id appended: id 42 gives
            // EXTERNAL_CONTENT_URI followed by "/42".
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            // The cursor is closed on every path before the method returns.
            if (cursor != null) {
                cursor.close();
            }
            if (videoFile.exists()) {
                // Android 10 and later let no app set DATA: a file the store does not know is handed on by its path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return Uri.fromFile(videoFile);
                // Below Android 10, an existing file the store does not know gets a new row keyed
                // by its path, and the Uri returned by the insert is used.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } else {

                // A file that neither exists nor has a store row yields null.
                return null;
            }
        }
    }

    /*
      start purchase of the print video
      @param mView  clicked view
      return none
    */
    private void startPurchase(View mView) {
        // A tap that arrives while the activity is closing does nothing.
        if (isFinishing()) return;
        File videoFile = new File(filePath);

        // The file is checked again at tap time, so a file deleted after the screen opened gives
        // "File not found" instead of an upload.
        if (videoFile.exists()) {
            logAnalytics("Trying", "Buy Now");
            buyPending = false;
            // Depending on whether the store already knows the file, this is a content Uri or, on
            // Android 10 and later, a file Uri.
            Uri uri = getVideoUri(PrintVideoActivity.this, videoFile);
            PrintUploader obj = PrintUploader.Companion.getInstance(PrintVideoActivity.this);
            String tokenId = AppConfig.isDev ? "YOUR_DEV_API_TOKEN" : "YOUR_LIVE_API_TOKEN";
            // The token and the dev flag come from the same isDev switch. The first callback
            // ignores its result, and a PurchaseListener built from this activity is passed as the
            // second listener.
            obj.startUpload(uri, tokenId, AppConfig.isDev, result -> {
            }, new PurchaseListener(this));

        } else {
            Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
        }


    }


    /*
      show help dialog
      @param mView  clicked view
      return none
    */
    private void showHelp(View mView) {
        // A new dialog is created each time help is tapped.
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
            // Code 65 ties this call to the branch in onTaskComplete.
            GetDataFromServer mWeb = new GetDataFromServer(this, 65);
            // Dev and live builds use different endpoint paths and tokens, both chosen by
            // AppConfig.isDev.
            String url = AppConfig.printBaseUrl() + (AppConfig.isDev ? "printwell/promoter/resource/getContent" : "ultron/promoter/resource/getContent");
            String token = AppConfig.isDev ? "YOUR_DEV_API_TOKEN" : "YOUR_LIVE_API_TOKEN";
            mWeb.getJsonFromServerWithToken(PrintVideoActivity.this, url, token, true);
        } else {
            // Offline goes through onTaskComplete with an empty string, so it ends in the same toast
            // and finish as an empty server reply.
            onTaskComplete("", 65);
        }
    }

    @Override
    public void onTaskComplete(String response, int from) {
        // Only replies with code 65 are handled; any other code is ignored.
        if (from == 65) {
            // An empty or null reply, including the offline call, closes the screen with a toast
            // and never reaches showContent.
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
        setContentView(R.layout.activity_printvideo);

        analytics = FirebaseAnalytics.getInstance(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        printedVideo = findViewById(R.id.id_printedvideo);
        videoTitle = findViewById(R.id.title1);
        howToUseVideo = findViewById(R.id.id_howtousedvideo);
        howToUseTitle = findViewById(R.id.title2);
        howToUseDescription = findViewById(R.id.title2_desc);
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
        offerMessage = findViewById(R.id.txt_offermessage);
        offerPrice = findViewById(R.id.txt_offerprice);
        originalPrice = findViewById(R.id.txt_originalprice);
        printButton = findViewById(R.id.btn_printvideo);
        scrollView = findViewById(R.id.scrollbar);
        step1Layout = findViewById(R.id.ll_step1);
        step2Layout = findViewById(R.id.ll_step2);
        specsLayout = findViewById(R.id.ll_specs);
        bottomBar = findViewById(R.id.ll_bottom_bar);

        // Both stay hidden until showContent gets a 200 reply, so the user never sees an empty
        // page or a price bar without prices.
        scrollView.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);

        filePath = getIntent().getStringExtra("filepath");
        // A missing or empty extra toasts and finishes the screen, because there is no video to
        // show or print.
        if (filePath == null || filePath.equals("")) {
            Toast.makeText(this, "upload video not found", Toast.LENGTH_SHORT).show();
            finish();
        }


        // Print taps go to startPurchase, which checks again that the file at filePath exists.
        printButton.setOnClickListener(v -> startPurchase(v));

        findViewById(R.id.btn_help).setOnClickListener(v -> showHelp(v));

        // Set here for the player's built-in handling. The click listeners in showContent set it
        // again before forwarding each tap, since the field is static and shared by all players.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = 1;

        // Called after every view and filePath are assigned, because showContent reads them when
        // the reply arrives.
        requestContent();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home closes the screen, and the item still goes to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every JZVideoPlayer, including the user's video, when the screen leaves the
        // foreground.
        JZVideoPlayer.releaseAllVideos();
    }

}
