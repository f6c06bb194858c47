/*
 * Displays a swipeable pager of media file paths handed over by the launching intent and acts on
 * the page currently shown. onCreate reads the start position, a source code and the path list,
 * then adapts the buttons to the source and wires the click listeners. A page-change callback
 * keeps position and currentPath in step, and every action reads them. For source 0 or 1, the save
 * button copies the file to downloads and sharing uses the raw path. Other sources turn the save
 * button into delete and share through a FileProvider content URI. Editing first offers an
 * interstitial through the shared ad manager, then opens an editor from onResult.
 */
package com.solririo.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.soltazo.VideoSelection.VideoPreviewActivity;

import debug.DebugLog;

import java.io.File;
import java.util.ArrayList;

import gallery.MediaAdapter;

import media.MediaItem;

import com.solririo.utils.Common;
import com.solririo.utils.OnSingleClickListener;

import video.videoly.activity.PhotoVideoIntentActivity;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolyadservices.AdConfig;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdConfig2;
import video.videoly.videolycommonad.videolylaservices.MyApp;

import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

/**
 * The ad manager calls onResult after an interstitial requested by the edit button.
 */
public class PreviewActivity extends AppCompatActivity implements AdManager2.AdResultListener {
    private ViewPager2 viewPager;
    private MediaAdapter mediaAdapter;

    /**
     * Identifies the edit flow in onResult. Deletion confirmations use request code 1 instead.
     */
    final int requestCode = 101;
    private ImageView backButton,
            primaryIcon,
            downloadIcon,
            secondaryIcon;
    ImageView previewImage;
    private TextView titleText, deleteLabel;
    LinearLayout saveLayout, shareLayout, openLayout, editLayout;
    /**
     * Only read by onPause and onResume, which both tolerate null.
     */
    public VideoView videoView;
    /**
     * Saved in onPause and restored in onResume, but only when the video was playing at pause
     * time.
     */
    int playbackPosition = 0;
    boolean wasPlaying = false;
    /**
     * The file path every action works on. It is updated on page selection and by deleteItem.
     */
    private String currentPath = "";
    /**
     * source comes from the "act" extra and decides what the save, open and share buttons do.
     */
    private int position = 0, source = 0;
    /**
     * Raw list type, so each get needs a cast to String.
     */
    private ArrayList mediaPaths = new ArrayList<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Edge-to-edge and the status bar color are set before super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Enable edge-to-edge
        EdgeToEdge.enable(this);

        // Set the status bar color
        getWindow().setStatusBarColor(
                getResources().getColor(ColorIds.statusBarColor));
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityPreview);
        EdgeToEdgeHelper.apply(this);

        SystemBarHelper.setup(this);

        SystemBarHelper.setLightStatusBar(this, false);
        SystemBarHelper.applyInsets((RelativeLayout)findViewById(ResourceIds.rootLayout));

        EdgeToEdgeHelper.apply(this);
        SystemBarHelper.setLightStatusBar(this, false);
        viewPager = findViewById(ResourceIds.viewPager);
        backButton = findViewById(ResourceIds.backButton);

        primaryIcon = findViewById(ResourceIds.primaryIcon);
        editLayout = findViewById(ResourceIds.editLayout);
        saveLayout = findViewById(ResourceIds.saveLayout);
        shareLayout = findViewById(ResourceIds.shareLayout);
        openLayout = findViewById(ResourceIds.openLayout);
        downloadIcon = findViewById(ResourceIds.downloadIcon);
        secondaryIcon = findViewById(ResourceIds.secondaryIcon);
        titleText = findViewById(ResourceIds.titleText);
        deleteLabel = findViewById(ResourceIds.deleteLabel);
        previewImage = findViewById(ResourceIds.previewImage);
        Glide.with(this).load(DrawableIds.placeholderImage).into(previewImage);
        // The placeholder drawable is tinted with the icon color using SRC_IN.
        previewImage.setColorFilter(ContextCompat.getColor(this, ColorIds.iconTint), PorterDuff.Mode.SRC_IN);


        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        source = intent.getIntExtra("act", 0);
        mediaPaths = intent.getStringArrayListExtra("arraylist");
        // An empty list closes the screen with a load-error toast.
        if (!mediaPaths.isEmpty()) {
            try {
                mediaAdapter = new MediaAdapter(this, mediaPaths);
                viewPager.setAdapter(mediaAdapter);

                // Setup UI based on source
                if (source == 0) {

                    primaryIcon.setImageResource(DrawableIds.iconPrimary);
                } else if (source == 1) {

                    primaryIcon.setImageResource(DrawableIds.iconPrimary);
                } else if (source == 2) {
                    editLayout.setVisibility(View.VISIBLE);
                    deleteLabel.setText("Delete");
                    secondaryIcon.setImageResource(DrawableIds.iconSecondary);

                    primaryIcon.setImageResource(DrawableIds.iconPrimary);
                } else {
                    editLayout.setVisibility(View.VISIBLE);
                    deleteLabel.setText("Delete");
                    secondaryIcon.setImageResource(DrawableIds.iconSecondary);
                    primaryIcon.setImageResource(DrawableIds.iconAlternate);
                }

                // Jumps without smooth scrolling. An out-of-range position makes the following get
                // throw, which closes the screen through the catch below.
                viewPager.setCurrentItem(position, false);
                currentPath = (String) mediaPaths.get(position);

            } catch (Exception e1) {
                onBackPressed();
                Toast.makeText(PreviewActivity.this, getString(StringIds.loadError), Toast.LENGTH_SHORT).show();

            }

        } else {
            onBackPressed();
            Toast.makeText(PreviewActivity.this, getString(StringIds.loadError), Toast.LENGTH_SHORT).show();
        }

        // Allow back button to finish activity
        backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                onBackPressed();
            }
        });
        // Started early so an interstitial may be ready by the time edit is tapped.
        initAds();
        saveLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (MyApp.getInstance().checkOrRequestStoragePermissions(PreviewActivity.this)) {
                    if (source == 0 || source == 1) {
                        Utility.customEventForFirebase(PreviewActivity.this, "tools_SSMedia_Downloads");
                        try {
                            // If the saved folder exists, the copy uses the false flag. Otherwise
                            // it uses the true flag on Android Q and above. Below Q it throws, so
                            // the catch shows the failure toast.
                            if (Common.savedDir(PreviewActivity.this).exists()) {
                                Common.saveToDownloads(PreviewActivity.this, currentPath, false);

                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                Common.saveToDownloads(PreviewActivity.this, currentPath, true);
                            } else {
                                throw new IllegalStateException();
                            }
                            File file = new File(currentPath);
                            // Built only to decide whether the success toast says video or image.
                            MediaItem t = new MediaItem(file, file.getName(), file.getAbsolutePath());

                            if (t.isVideo()) {
                                Toast.makeText(PreviewActivity.this, "Video Saved SuccessFully", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(PreviewActivity.this, "Image Saved SuccessFully", Toast.LENGTH_SHORT).show();

                            }
                        } catch (Exception ex) {
                            Toast.makeText(PreviewActivity.this, "Sorry we can't move file.try with other file.", Toast.LENGTH_SHORT).show();


                        }
                    } else {
                        // For sources other than 0 and 1, this button deletes the current page.
                        deleteItem(position);
                    }
                } else {
                    Toast.makeText(PreviewActivity.this, "Please allow Storage permission.", Toast.LENGTH_SHORT).show();

                }
            }
        });

        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.customEventForFirebase(PreviewActivity.this, "Click_StatusSaverToEdit");

                // Without an ad manager, onResult is called directly, so the editor still opens.
                if (MyApp.getInstance().adManager != null) {
                    MyApp.getInstance().adManager.setListener(PreviewActivity.this);
                    MyApp.getInstance().adManager.showInterstitial(PreviewActivity.this, requestCode, AdPlacement.INTERSTITIAL_TOOLS);

                } else {
                    onResult(requestCode, false);
                }


            }
        });

        openLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Sources 0 and 1 parse currentPath into a Uri as it is. Other sources look up a
                // MediaStore content Uri for the file. The last argument is 0 for video and 1 for
                // image.
                if (source == 0 || source == 1) {
                    File file = new File(currentPath);
                    MediaItem t = new MediaItem(file, file.getName(), file.getAbsolutePath());
                    if (t.isVideo()) {
                        Common.setAs(PreviewActivity.this, Uri.parse(currentPath), 1, 0);
                    } else {
                        Common.setAs(PreviewActivity.this, Uri.parse(currentPath), 1, 1);
                    }


                } else {
                    File file = new File(currentPath);
                    MediaItem t = new MediaItem(file, file.getName(), file.getAbsolutePath());
                    if (t.isVideo()) {
                        Uri uri = Utility.getVideoContentUri(MyApp.getAppContext(), file);

                        Common.setAs(PreviewActivity.this, uri, 1, 0);
                    } else {
                        Uri uri = Utility.getImageContentUri(MyApp.getAppContext(), file);
                        Common.setAs(PreviewActivity.this, uri, 1, 1);

                    }
                }
            }
        });

        shareLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Other sources share through a FileProvider URI with a read grant. Sources 0 and
                // 1 send currentPath parsed as a Uri.
                if (source != 0 && source != 1) {
                    File file = new File(currentPath);
                    MediaItem t = new MediaItem(file, file.getName(), file.getAbsolutePath());

                    Uri screenshotUri = FileProvider.getUriForFile(PreviewActivity.this, "com.opex.makemyvideostatus.fileprovider", new File(t.getFilePath()));

                    Intent intent = null;
                    if (t.isVideo()) {
                        intent = ShareCompat.IntentBuilder.from(PreviewActivity.this)
                                .setType("video/*")
                                .setStream(screenshotUri)
                                .setChooserTitle("Share  Video")
                                .createChooserIntent()
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        intent = ShareCompat.IntentBuilder.from(PreviewActivity.this)
                                .setType("image/*")
                                .setStream(screenshotUri)
                                .setChooserTitle("Share Image")
                                .createChooserIntent()
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }

                    startActivity(intent);
                } else {
                    File file = new File(currentPath);
                    MediaItem t = new MediaItem(file, file.getName(), file.getAbsolutePath());
                    if (t.isVideo()) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("video/mp4");
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(currentPath));
                        startActivity(Intent.createChooser(intent, getString(StringIds.shareVideoTitle)));

                    } else {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpg");
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(currentPath));
                        startActivity(Intent.createChooser(intent, "Share image"));

                    }
                }
            }
        });
        // Only onPageSelected adds behavior. The other overrides just call the base class.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(
                        position,
                        positionOffset,
                        positionOffsetPixels
                );
            }

            @Override
            public void onPageSelected(int index) {
                super.onPageSelected(index);
                // Keeps position and currentPath in step with the visible page, since the actions
                // read both.
                position = index;

                if (mediaPaths.size() == 0) {
                    finish();
                } else currentPath = (String) mediaPaths.get(index);

                try {
                    // The preview image shows unless there is a single item or the last page is
                    // selected. Example: with 3 items, indexes 0 and 1 show it and index 2 hides
                    // it.
                    if (!(mediaPaths.size() == 1
                            || index == mediaPaths.size() - 1)) {
                        previewImage.setVisibility(View.VISIBLE);
                    } else {
                        previewImage.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates the shared AdManager2 lazily and loads the tools interstitial only if none is ready
     * and the placement config exists and is allowed.
     */
    private void initAds() {
        if (MyApp.getInstance().adManager == null) {
            MyApp.getInstance().adManager = new AdManager2(getApplicationContext(), this);
        }
        //Interstitial
        if (MyApp.getInstance()
                .adManager.isInterstitialReady() == false) {
            AdConfig adConfig = MyApp.getInstance().getAdConfig();
            AdConfig2 interQuality = adConfig.getAdPlacementModel(AdPlacement.INTERSTITIAL_TOOLS);


            if (interQuality != null && AdManager2.isAdAllowed(PreviewActivity.this, interQuality)) {
                String insID = interQuality.getUnitId();
                MyApp.getInstance()
                        .adManager.loadInterstitial(insID, true, AdPlacement.INTERSTITIAL_TOOLS);
            }
        }

    }

    /**
     * Picks a video content Uri when the lowercased path contains ".mp4", and an image Uri
     * otherwise.
     */
    private void deleteItem(int position) {
        currentPath = (String) mediaPaths.get(position);
        this.position = position;
        File file = new File(currentPath);
        ArrayList<Uri> deleteUris = new ArrayList<>();
        Uri uri;
        if (file.getAbsolutePath().toLowerCase().contains(".mp4")) {
            uri = (Utility.getVideoContentUri(PreviewActivity.this, file));
        } else {
            uri = (Utility.getImageContentUri(PreviewActivity.this, file));
        }

        deleteUris.add(uri);
        // On Android R and above, the system asks the user to confirm. The result returns to
        // onActivityResult with request code 1, and the pager is updated only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PendingIntent pendingIntent = MediaStore.createDeleteRequest(getContentResolver(), deleteUris);
            try {
                startIntentSenderForResult(pendingIntent.getIntentSender(), 1, new Intent(), 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                DebugLog.logTag("uri ex", e.getMessage() + "  ......  ");
                e.printStackTrace();
            }
        } else {
            // Below R, the file is removed at once and the pager is updated here.
            Common.removeFile(currentPath);
            Toast.makeText(PreviewActivity.this, getString(StringIds.deleteSuccess), Toast.LENGTH_SHORT).show();
            mediaAdapter.removeItem(this.position);
            // Steps back when the last page was removed. Example: with 3 items, deleting index 2
            // leaves 2 items, so position becomes 1. Deleting the only item gives -1, and the
            // screen then finishes.
            if (this.position == mediaAdapter.getItemCount()) {
                this.position--;
            }

            viewPager.setCurrentItem(this.position, false);
            if (mediaAdapter.getItemCount() < 1) {
                finish();
            }

        }

    }

    /**
     * Applies the same pager update as the pre-R delete branch, but only after a confirmed delete
     * request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a confirmed delete request removes the item from the pager.
        if (requestCode == 1 && RESULT_OK == resultCode) {
            mediaAdapter.removeItem(position);
            if (position == mediaAdapter.getItemCount()) {
                this.position--;
            }

            viewPager.setCurrentItem(this.position, false);
            if (mediaAdapter.getItemCount() < 1) {
                finish();
            }
        }

    }

    /**
     * Clearing the listener stops the shared ad manager from calling back into a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {

        Glide.with(getApplicationContext()).onDestroy();
        if (MyApp.getInstance().adManager != null) {
            MyApp.getInstance().adManager.setListener(null);
        }
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            if (videoView.isPlaying()) {
                playbackPosition = videoView.getCurrentPosition();
                wasPlaying = true;
                videoView.pause();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            if (wasPlaying) {
                wasPlaying = false;
                videoView.seekTo(playbackPosition);
                videoView.start();
            }
        }

    }

    /**
     * The result flag is ignored, so the editor opens whether or not an ad was shown. A video goes
     * to the video editor with moduleId reset to 0. An image goes to the photo editor as a single
     * photo.
     */
    @Override
    public void onResult(int request, boolean result) {
        if (request == requestCode) {
            File file = new File(currentPath);
            MediaItem t = new MediaItem(file, file.getName(), file.getAbsolutePath());
            if (t.isVideo()) {
                Intent intent = new Intent(PreviewActivity.this, VideoPreviewActivity.class);
                Bundle args = new Bundle();
                args.putString("imageUri", currentPath);
                args.putBoolean("isfrom", false);
                MyApp.getInstance().moduleId = 0;
                intent.putExtras(args);
                startActivity(intent);
            } else {
                Intent intent = new Intent(PreviewActivity.this, PhotoVideoIntentActivity.class);
                intent.putExtra("imageUri", currentPath);
                intent.putExtra("isfrom", true);
                intent.putExtra("PreviewActivity", true);
                intent.putExtra("isSingalPhoto", true);
                startActivity(intent);

            }
        }

    }
}
