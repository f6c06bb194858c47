/*
 * Plays the current status as a full-screen story sequence. onCreate parses the status stored in
 * Settings into the app-wide list, inflates an image or video layout for each item, and gives the
 * views to a StoryManager. The manager calls back into onItemStarted for each item. That method
 * fills in the view, releases the previous player, and for videos creates a new ExoPlayer that
 * reports the real length back to the manager. Clicks route by action type to search, a URI view,
 * or the purchase screen. Lifecycle and pause callbacks keep the player and the manager paused or
 * running together.
 */
package video.videoly.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import video.videoly.R;

import debug.DebugLog;
import ext.common.model.StatusItem;
import ext.common.model.StatusResponse;
import ext.storyview.core.StoryItem;
import ext.storyview.core.StoryListener;
import ext.storyview.core.StoryManager;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;

import video.videoly.inapp.InAppPurchaseActivity;
import video.videoly.utils.PrefManager;
import video.videoly.utils.Settings;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class StatusActivity extends AppCompatActivity implements StoryListener {

    ConstraintLayout containerLayout;
    ImageView swipeImage;
    /**
     * Indexed by the same position as itemViews and the manager callbacks, so both lists must keep
     * the same order.
     */
    ArrayList<StatusItem> statusItems;
    ArrayList<StoryItem> itemViews = new ArrayList<>();
    int currentPosition = 0;
    StoryManager storyManager = null;
    /**
     * Set the first time the current player reaches STATE_READY and cleared when a video item
     * starts, so only one ready event per video calls setDuration.
     */
    boolean durationReported = false;
    /**
     * Holds the latest video player. It stays null until the first video item starts, and it is
     * released but not nulled when the next item starts.
     */
    Player player;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);
        containerLayout = findViewById(R.id.container);
        swipeImage = findViewById(R.id.imgswipe);
        PrefManager prefManager = PrefManager.getInstance(this);
        // Marks the current status version as seen as soon as the screen opens, before any check
        // that status data exists.
        prefManager.setSeenStatusVersion(prefManager.getStatusVersion());

        // The status is the Photo page item that the main screen stored from the home feed.
        MyApp.getInstance().statusResponseList = new ArrayList<>();
        // If parsing throws, nothing is added, so the empty-list check below shows a toast and
        // finishes.
        try {
            MyApp.getInstance().statusResponseList.add(new StatusResponse(Settings.getInstance(this).getCurrentStatusData()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The early return after finish keeps the rest of onCreate from running on missing data.
        if(MyApp.getInstance().statusResponseList == null || MyApp.getInstance().statusResponseList.size() == 0){
            Toast.makeText(this, getString(R.string.status_not_available), Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }

        // Only the first response is used, since exactly one was added above.
        statusItems = MyApp.getInstance().statusResponseList.get(0).getStatusData().getItems();

        if(statusItems == null || statusItems.size() == 0){
            Toast.makeText(this, getString(R.string.status_not_available), Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }

        // A media type of "0" gets the image layout with 5, and any other value gets the video
        // layout with 30. Items "0","1" give StoryItems with 5 and 30.
        for (int i = 0; i < statusItems.size(); i++) {

            if(statusItems.get(i).getMediaType().equals("0")){

                View child = LayoutInflater.from(this).inflate(R.layout.status_image, null);
                itemViews.add(new StoryItem(child, 5));

            }else {

                View child = LayoutInflater.from(this).inflate(R.layout.status_video, null);
                itemViews.add(new StoryItem(child, 30));

            }

        }

         // The manager is not stored here; storyManager is first set in onItemStarted, so the pause
         // and resume handlers must allow it to be null.
         new StoryManager(StatusActivity.this, itemViews, containerLayout, this, R.drawable.status_green_lightgrey_drawable).start();


        // The swipe hint is a raw resource loaded through Glide. SRC_IN tinting keeps its alpha
        // shape but paints it white.
        Glide.with(this).load(R.raw.swipeupnew).into(swipeImage);
        swipeImage.setColorFilter(ContextCompat.getColor(this,R.color.white), PorterDuff.Mode.SRC_IN);

    }

    @Override
    public void onComplete() {
        // When the manager reports completion the screen closes, and onDestroy then releases any
        // player.
        this.finish();
    }

    @Override
    public void onDestroy() {
        try {
            if(player != null) {
                player.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing both together stops the video and the story progress at the same moment.
        try {
            if(player != null) {
                player.pause();
            }

            if(storyManager != null) {
                storyManager.setPaused(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The manager is still null here until the first item has started, hence the check.
        super.onResume();
        try {
            if(player != null) {
                player.play();
            }
            if(storyManager != null) {
                storyManager.setPaused(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemStarted(View startedview, StoryManager manager, final int position) {

        currentPosition = position;
        // Kept so the pause and resume handlers and the duration callback can reach the manager.
        storyManager = manager;

        DebugLog.log("go for in index "+position);
        try {
            // The previous video's player is released before the next item shows. For an image
            // item it is released and not replaced.
            if(player != null){
                player.pause();
                player.release();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if(statusItems.get(position).getMediaType().equals("0")) {

            ImageView imageView = startedview.findViewById(R.id.image);
            TextView titleTextView = startedview.findViewById(R.id.title);
            TextView adcontentTextView = startedview.findViewById(R.id.adcontent);

            titleTextView.setText(statusItems.get(position).getTitle());

             // Action types set the label: "URL" gives "sponsor", "InApp" gives "premium", and
             // "HashTag" gives the item's hashtag. Any other value leaves the label as inflated.
             switch (statusItems.get(position).getActionType()) {

                case "URL":
                    adcontentTextView.setText("sponsor");
                    break;
                case "InApp":
                    adcontentTextView.setText("premium");
                    break;
                 case "HashTag":
                     adcontentTextView.setText(statusItems.get(position).getHashTag());
                    break;
            }

            String mediaUrl = statusItems.get(position).getMediaPath();

            // A path without "http" is treated as relative. For example, "a.jpg" becomes baseUrl1
            // + "1_APP_ASSETS/ssimg/a.jpg" on Android, where the separator is "/".
            if(!mediaUrl.contains("http")){
                 mediaUrl = MyApp.getInstance().baseUrl1 + "1_APP_ASSETS/ssimg" + File.separator + statusItems.get(position).getMediaPath();
            }

            Glide
                    .with(StatusActivity.this)
                    .load(mediaUrl)
                    .into(imageView);


        }else {

            PlayerView exoPlayerView = startedview.findViewById(R.id.video);
            TextView titleTextView = startedview.findViewById(R.id.title);
            TextView adcontentTextView = startedview.findViewById(R.id.adcontent);

            titleTextView.setText(statusItems.get(position).getTitle());

            switch (statusItems.get(position).getActionType()) {

                case "URL":
                    adcontentTextView.setText("sponsor");
                    break;
                case "InApp":
                    adcontentTextView.setText("premium");
                    break;
                case "HashTag":
                    adcontentTextView.setText(statusItems.get(position).getHashTag());
                    break;
            }

            String mediaUrl = statusItems.get(position).getMediaPath();

            // Videos resolve relative paths by the same rule as images, including the ssimg
            // folder.
            if(!mediaUrl.contains("http")){
                mediaUrl = MyApp.getInstance().baseUrl1 + "1_APP_ASSETS/ssimg" + File.separator + statusItems.get(position).getMediaPath();
            }

            /************** videoPlayer Starts ************/
            Uri.parse(mediaUrl);

           // Reset before building the new player so its first ready state reports a duration.
           durationReported = false;
           player = new ExoPlayer.Builder(this).build();
            // The controller is hidden because the story callbacks drive play and pause instead.
            exoPlayerView.setUseController(false);
            exoPlayerView.setPlayer(player);

            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(mediaUrl));
            player.setMediaItem(mediaItem);
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    // once ready, report the real video length to the story progress
                    if (state == Player.STATE_READY && !durationReported) {
                        long duration = player.getDuration();
                        durationReported = true;
                        // The cast binds before the division, so milliseconds become whole seconds
                        // with the remainder dropped: 30500 ms gives 30. storyManager was set at
                        // the top of this callback, so it is not null here.
                        storyManager.setDuration(position, (int) duration / 1000);
                    }
                }
            });

            // Preparing then playing starts loading and playback as soon as the item is shown.
            player.prepare();
            player.play();
            /************** videoPlayer Ends ************/

        }

    }

    @Override
    public void onItemClicked(int position) {

        // Dispatches on the same action types as the label switch. Any other type does nothing.
        switch (statusItems.get(position).getActionType()) {

            case "HashTag":

               Intent intent = new Intent(this, SearchActivity.class);
                // The action value becomes the search key. The search view is hidden, and the item
                // title is passed as the title.
                intent.putExtra("key",statusItems.get(position).getActionValue());
                intent.putExtra("isHideSearchView", true);
                intent.putExtra("titleofSearch", statusItems.get(position).getTitle());
                // REORDER_TO_FRONT brings an existing search screen forward instead of stacking a
                // new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);

                break;
            case "URL":

                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                // For "URL" items the action value is parsed as the URI to view.
                viewIntent.setData(Uri.parse(statusItems.get(position).getActionValue()));
                viewIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(viewIntent);

                break;
            case "InApp":

                // The purchase screen opens with no extras, whatever the item's action value.
                Intent purchaseIntent = new Intent(this, InAppPurchaseActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(purchaseIntent);

                break;
        }

    }

    @Override
    public void onPauseChanged(boolean isPaused) {
        // Mirrors the manager's pause state onto the current player.
        try {
            if(player != null) {
                if(isPaused){
                    player.pause();
                }else {
                    player.play();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
