/*
 * Lets the user pick photos from the device's MediaStore image albums and returns them to the
 * calling screen as the activity result. loadAlbums builds the album list, and loadAlbum queries
 * image paths into mediaPaths for the grid. The public onPhotoPicked and clearPhoto take a picked
 * path or a slot index. In multi-selection mode, picks fill the fixed-size photoSlots list held in
 * the MyApp singleton, which the slot strip and the count text both read. Done copies the chosen
 * paths into MyApp lists and finishes with a crop-method extra, while a single-selection pick
 * finishes at once with a selected_url extra, or first goes through UCrop when type is "10".
 * Storage permission and MyApp.maxCount must be settled in onCreate before albums and slots are
 * built.
 */
package video.videoly.PhotosSelection;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.safedk.android.utils.Logger;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;

import video.videoly.PhotosSelection.Adapter.AlbumAdapter;
import video.videoly.PhotosSelection.Adapter.ImagesAdapter;
import video.videoly.PhotosSelection.Adapter.SelectedImagesAdapter;

import app.image.ImageData;


import app.settings.RemoteSettings;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.res.StyleIds;

import fx.util.FileUtils;

import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

import app.data.TemplateConfig;

import video.videoly.activity.CropImagesActivity;
import video.videoly.utils.Constants;
import video.videoly.utils.Settings;
import video.videoly.utils.Utility;
import video.videoly.utils.BitmapUtils;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class GetPhotosActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Column order matters: loadAlbums reads index 0 as the bucket id, 1 as the album name and 2
     * as a file path.
     */
    private static final String[] BUCKET_PROJECTION = {"bucket_id",
                                                       "bucket_display_name",
                                                       "_data"};

    /**
     * Extra key that carries CROP_MANUAL or CROP_AUTO in the RESULT_OK intent built by
     * returnResult.
     */
    public static String CROP_METHOD_KEY = "crop_method";
    public static String CROP_MANUAL = "crop_manual";
    public static String CROP_AUTO = "crop_AUTO";

    private final int modeAlbum = 0;
    private final int modeRecent = 1;
    private final int modeCount = 2;

    /**
     * Read from the "type" extra in onCreate and left empty when that extra is missing; the value
     * "10" sends a single pick through UCrop.
     */
    public String type = "";

    /**
     * Set from the "is_manual_crop_show_tools" extra; when false, done always returns CROP_AUTO
     * without showing the crop dialog.
     */
    public boolean manualCropShown = true;

    TextView countText;
    RecyclerView slotRecycler;
    RecyclerView mediaRecycler;
    RecyclerView albumRecycler;
    RelativeLayout rootLayout;
    TemplateConfig videoJson;
    Random random = new Random();

    FirebaseAnalytics analytics;
    boolean fromPhotoVideo = false;

    ImageView randomButton;

    boolean fromAudioToVideo = false;
    AdView adView = null;
    /**
     * Kept in step with albumContainer's visibility and the arrow icon by setAlbumTitle and the
     * album button handler.
     */
    boolean albumListOpen = false;
    LinearLayout albumContainer;
    LinearLayout albumButton;
    TextView albumNameText;
    ImageView albumArrow;
    /**
     * Name written back into the header when the album list closes, since opening the list
     * replaces the header text with "ALBUM".
     */
    String currentAlbum = "ALBUM";
    BottomSheetDialog exitDialog = null;
    BottomSheetDialog cropDialog = null;

    CardView topCard;
    LinearLayout hintLayout;

    /**
     * Raw list of path strings for the current album. loadMediaFiles replaces it only when its
     * cursor has rows, and fillRandomPhotos draws from it.
     */
    private ArrayList mediaPaths = new ArrayList<>();

    private SelectedImagesAdapter slotAdapter = null;

    private AlbumAdapter albumAdapter;

    private ImagesAdapter mediaAdapter;

    private Cursor albumCursor;

    private Cursor mediaCursor;

    /**
     * From "is_single_selection"; in this mode photoSlots is emptied and one pick ends the
     * activity.
     */
    private boolean singleSelection = false;

    private boolean hintShown = false;

    /**
     * From "is_hint_type"; setupHintView fills the card only for "face" and "fullbody", and any
     * other value leaves the card's layout content unchanged.
     */
    private String hintType = "";

    /**
     * Returns true when every permission for the running API level is granted; from API 33 the two
     * media permissions replace the external storage pair. Otherwise it requests them with code 3
     * and returns false, and onRequestPermissionsResult loads the albums only if all are then
     * granted.
     */
    private boolean hasStoragePermission() {
        String[] permissions;
        if (Build.VERSION.SDK_INT >= 33) {
            permissions = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
        } else {
            permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission" +
                    ".READ_EXTERNAL_STORAGE"};
        }
        if (!hasAllPermissions(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 3);
            return false;
        }
        return true;
    }


    private void hideTopCard(View view) {
        topCard.setVisibility(View.GONE);
    }

    /**
     * Receives the loaded banner or null. A non-null view replaces whatever the container held;
     * null hides the container with INVISIBLE, so it still keeps its space. Storing the view lets
     * onPause, onResume and onDestroy forward the lifecycle to it.
     */
    private void showBannerAd(FrameLayout adContainer, AdView adView) {
        this.adView = adView;
        if (adView != null) {
            adContainer.removeAllViews();
            adContainer.addView(this.adView);
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void loadBannerAd(AdManager2 adMgr, FrameLayout adContainer) {
        adMgr.loadAdaptiveBanner(adContainer, AdPlacement.BANNER_PHOTOACTIVITY, view -> showBannerAd(adContainer, view), true);
    }

    /**
     * Fills both imageDataList and selectedList from the chosen slots before opening the crop
     * screen.
     */
    private void onCropManualClick(View view) {
        Utility.customEventForFirebase(this, "crop_manual");
        // cropImages must be filled before CropImagesActivity starts. The result arrives under
        // request code 101. The crop screen reads the photos from selectedImages.
        saveSelectedToMyApp();
        saveSelectedToAppList();
        cropDialog.dismiss();
        safeStartActivityForResult(this, new Intent(this, CropImagesActivity.class), 101);
    }

    /**
     * Skips the crop screen: only imageDataList is filled before the activity finishes with
     * CROP_AUTO.
     */
    private void onCropAutoClick(View view) {
        Utility.customEventForFirebase(this, "crop_auto");
        saveSelectedToMyApp();
        cropDialog.dismiss();
        returnResult(CROP_AUTO);
    }

    /**
     * Confirmation sheet shown only by onBackPressed, for multi-selection templates of type "7".
     * Touches outside the sheet do not dismiss it, and the cancel button only closes it.
     */
    private void showExitDialog() {
        exitDialog = new BottomSheetDialog(this, StyleIds.bottomSheetDialog);
        exitDialog.setContentView(LayoutIds.dialogExit);
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.getWindow().setLayout(-1, -2);
        ImageView icon = exitDialog.findViewById(ResourceIds.dialogIcon);
        icon.setImageResource(DrawableIds.exitIcon);
        icon.setVisibility(View.VISIBLE);
        TextView title = exitDialog.findViewById(ResourceIds.dialogTitle);
        TextView body = exitDialog.findViewById(ResourceIds.dialogMessage);
        title.setText("Not exported the video");
        body.setText("Are you sure do you want to exit?");
        TextView negButton = exitDialog.findViewById(ResourceIds.dialogCancel);
        TextView posButton = exitDialog.findViewById(ResourceIds.dialogExit);
        negButton.setText("CANCEL");
        posButton.setText("EXIT");
        exitDialog.findViewById(ResourceIds.dialogCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });
        exitDialog.findViewById(ResourceIds.dialogExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exit resets the shared selection state in MyApp, so a later visit starts with no
                // slots and index 0, then reports RESULT_CANCELED.
                Utils.SELECTED_MEDIA_COUNT = 0;
                updateCountText();
                MyApp.getInstance().photoSlots.clear();
                MyApp.getInstance().currentSlotIndex = 0;
                setResult(RESULT_CANCELED, new Intent());
                exitDialog.dismiss();
                finish();
            }
        });
        exitDialog.show();
    }

    /**
     * Offers the two crop paths; touches outside the sheet are ignored. Manual crop goes on to
     * CropImagesActivity, and auto crop finishes at once.
     */
    private void showCropDialog() {
        cropDialog = new BottomSheetDialog(this, StyleIds.bottomSheetDialog);
        cropDialog.setContentView(LayoutIds.dialogCrop);
        cropDialog.setCanceledOnTouchOutside(false);
        cropDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cropDialog.getWindow().setLayout(-1, -2);
        RelativeLayout cropAutoBtn = cropDialog.findViewById(ResourceIds.cropAutoButton);
        RelativeLayout cropManualBtn = cropDialog.findViewById(ResourceIds.cropManualButton);
        cropManualBtn.setOnClickListener(view -> onCropManualClick(view));
        cropAutoBtn.setOnClickListener(view -> onCropAutoClick(view));
        cropDialog.show();
    }

    /**
     * Rebuilds photoSlots as maxCount empty slots and resets the pick index, ignoring
     * keepSelection; the clear button uses it. The adapter is created on first use and otherwise
     * receives the list again. With maxCount 0 the list stays empty and no adapter is attached.
     */
    private void initPhotoSlots() {
        if (MyApp.getInstance().photoSlots == null) {
            MyApp.getInstance().photoSlots = new ArrayList<>();
        }
        MyApp.getInstance().photoSlots.clear();
        MyApp.getInstance().currentSlotIndex = 0;
        for (int i = 0; i < MyApp.getInstance().maxCount; i++) {
            MyApp.getInstance().photoSlots.add(new ArraySelectedImg());
        }
        if (MyApp.getInstance().photoSlots != null && MyApp.getInstance().photoSlots.size() > 0) {
            if (slotAdapter == null) {
                slotAdapter = new SelectedImagesAdapter(this, MyApp.getInstance().photoSlots);
                slotRecycler.setAdapter(slotAdapter);
            } else {
                slotAdapter.setItems(MyApp.getInstance().photoSlots);
            }
        }
    }

    /**
     * Derives MyApp.maxCount from the current template. Four crop items give 4; with no crop items
     * and a photo count string of "6", the result is 6. A JSON string that fails to parse is
     * logged as Json_Issue with the category/id pair. maxCount then stays at the crop item count.
     * A missing template or empty JSON leaves maxCount untouched.
     */
    private void loadVideoInfo() {
        if (MyApp.getInstance().templateItem != null) {
            String videoJsonString = MyApp.getInstance().templateItem.getJson();
            if (!TextUtils.isEmpty(videoJsonString)) {
                try {
                    videoJson = new TemplateConfig(videoJsonString);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                if (videoJson == null) {
                    Bundle args = new Bundle();
                    args.putString("video_id", MyApp.getInstance().templateItem.getCatId() + "/" + MyApp.getInstance().templateItem.getId());
                    analytics.logEvent("Json_Issue", args);
                }

                MyApp.getInstance().maxCount = MyApp.getInstance().cropItems.size();
                if (MyApp.getInstance().cropItems.isEmpty() && videoJson != null && !videoJson.getNoPhoto().isEmpty()) {
                    MyApp.getInstance().maxCount = Integer.parseInt(videoJson.getNoPhoto());
                }
            }
        }
        updateCountText();
    }

    /**
     * Copies the _data column of every row into a new path list and hands it to the grid adapter,
     * closing the cursor in both branches. On an empty cursor, mediaPaths and the grid keep the
     * previous album's paths and only a toast appears.
     */
    private void loadMediaFiles(Cursor cursor) {
        if (cursor.getCount() > 0) {
            mediaPaths = new ArrayList<String>();
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                int columnIndex = cursor.getColumnIndex("_data");
                mediaPaths.add(cursor.getString(columnIndex));
            }
            cursor.close();
            mediaAdapter.setItems(mediaPaths);
        } else {
            cursor.close();
            Toast.makeText(this, "No media file available.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the crop method travels in the intent, so callers fill the MyApp image lists before
     * calling this.
     */
    private void returnResult(String crop_method) {
        Intent data = new Intent();
        data.putExtra(CROP_METHOD_KEY, crop_method);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * For example, two selected slots with maxCount 5 give "Please select (2/5) photos".
     */
    private void updateCountText() {
        StringBuilder sb = new StringBuilder();
        sb.append("Please select (");
        sb.append(countSelected());
        sb.append("/");
        sb.append(MyApp.getInstance().maxCount);
        sb.append(") photos");
        countText.setText(sb.toString());
    }

    /**
     * Also closes the album list. A 25-character name shows its first 20 characters plus "...",
     * all in upper case.
     */
    private void setAlbumTitle(String album) {
        currentAlbum = album;
        albumListOpen = false;
        albumContainer.setVisibility(View.GONE);
        String displayTitle = album;
        if (album.length() > 20) {
            displayTitle = album.substring(0, 20) + "...";
        }
        albumNameText.setText(displayTitle.toUpperCase());
        albumArrow.setImageResource(DrawableIds.arrowDown);
    }

    private boolean hasAllPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts by the selected flag, not by path, so a slot cleared through clearPhoto stops
     * counting.
     */
    private int countSelected() {
        int count = 0;
        for (int i = 0; i < MyApp.getInstance().photoSlots.size(); i++) {
            if (MyApp.getInstance().photoSlots.get(i).selected) {
                count++;
            }
        }
        return count;
    }

    /**
     * Every unselected slot gets a path drawn at random from the current album. The same photo can
     * therefore fill several slots, and slots already chosen are kept. With an empty path list,
     * random.nextInt(0) throws IllegalArgumentException, which the catch absorbs, and the adapters
     * and count are then not refreshed.
     */
    private void fillRandomPhotos() {
        try {
            if (mediaPaths != null) {
                for (int i = 0; i < MyApp.getInstance().photoSlots.size(); i++) {
                    ArraySelectedImg slot = MyApp.getInstance().photoSlots.get(i);
                    if (!slot.selected) {
                        ArrayList arrayList = mediaPaths;
                        slot.path = (String) arrayList.get(random.nextInt(arrayList.size()));
                        slot.selected = true;
                    }
                }
                mediaAdapter.setItems(mediaPaths);
                slotAdapter.setItems(MyApp.getInstance().photoSlots);
                updateCountText();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs after the manual crop screen returns RESULT_OK. It rebuilds imageDataList from
     * selectedList, which saveSelectedToAppList filled before that screen started, so any change
     * made to selectedList in between carries into the result.
     */
    private void saveSelectedToCrop() {
        MyApp.getInstance().imageDataList.clear();
        ArrayList<ImageData> deviceImageModels = MyApp.getInstance().selectedList;
        for (ImageData imageModel : deviceImageModels) {
            MyApp.getInstance().addImageData(imageModel);
        }
    }

    /**
     * Like initPhotoSlots, but keeps the existing slots when MyApp.keepSelection is set, so an
     * earlier selection is shown again instead of emptied. The count text is refreshed in both
     * cases.
     */
    private void initSlotsFromCount() {
        if (!MyApp.getInstance().keepSelection) {
            if (MyApp.getInstance().photoSlots == null) {
                MyApp.getInstance().photoSlots = new ArrayList<>();
            }
            MyApp.getInstance().photoSlots.clear();
            MyApp.getInstance().currentSlotIndex = 0;
            for (int i = 0; i < MyApp.getInstance().maxCount; i++) {
                MyApp.getInstance().photoSlots.add(new ArraySelectedImg());
            }
        }
        if (MyApp.getInstance().photoSlots != null && MyApp.getInstance().photoSlots.size() > 0) {
            if (slotAdapter == null) {
                slotAdapter = new SelectedImagesAdapter(this, MyApp.getInstance().photoSlots);
                slotRecycler.setAdapter(slotAdapter);
            } else {
                slotAdapter.setItems(MyApp.getInstance().photoSlots);
            }
        }
        updateCountText();
    }

    /**
     * Shows the hint card in single-selection mode; its close icon only hides the card again.
     */
    private void setupHintView() {
        topCard.setVisibility(View.VISIBLE);
        ImageView closeIcon = findViewById(ResourceIds.hintClose);
        ImageView iconFirst = findViewById(ResourceIds.hintIconFirst);
        ImageView iconSecond = findViewById(ResourceIds.hintIconSecond);
        ImageView iconThird = findViewById(ResourceIds.hintIconThird);
        TextView titleFirst = findViewById(ResourceIds.hintTitleFirst);
        TextView titleSecond = findViewById(ResourceIds.hintTitleSecond);
        TextView titleThird = findViewById(ResourceIds.hintTitleThird);
        closeIcon.setOnClickListener(v -> hideTopCard(v));

        if (hintType.equals("face")) {
            iconFirst.setImageResource(DrawableIds.hintFace);
            iconSecond.setImageResource(DrawableIds.hintFaceCovered);
            iconThird.setImageResource(DrawableIds.hintGroup);
            titleFirst.setText("Single face");
            titleSecond.setText("Face covered");
            titleThird.setText("Group photo");
        } else if (hintType.equals("fullbody")) {
            iconFirst.setImageResource(DrawableIds.hintFullBody);
            iconSecond.setImageResource(DrawableIds.hintFaceCovered);
            iconThird.setImageResource(DrawableIds.hintHalfLength);
            titleFirst.setText("Full body");
            titleSecond.setText("Face covered");
            titleThird.setText("Half length");
        }
    }

    /**
     * Single selection, or any template type other than "7", cancels at once; multi-selection with
     * type "7" asks through the exit dialog first.
     */
    @Override
    public void onBackPressed() {
        if (singleSelection || !MyApp.getInstance().templateItem.getType().equals("7")) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        } else {
            showExitDialog();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.clearButton) {
            // Clear empties every slot, resets the pick index and refreshes both adapters.
            initPhotoSlots();
            updateCountText();
            slotAdapter.setItems(MyApp.getInstance().photoSlots);
            mediaAdapter.setItems(mediaPaths);
        } else if (id == ResourceIds.doneButton) {
            // Done needs at least one selected slot. The crop dialog appears only when
            // manualCropShown is true, the template type is not "7", and the remote manual-crop
            // setting is modeTwo, or modeOne with a template that asks for crop tools. Every other
            // case, and any exception while checking, fills imageDataList and returns CROP_AUTO.
            if (!hasSelection()) {
                Toast.makeText(this, "Please select at least 1 photo", Toast.LENGTH_SHORT).show();
                return;
            }
            updateCountText();
            try {
                if (manualCropShown) {
                    if ((RemoteSettings.getInstance(this).getManualCropShow() == RemoteSettings.modeTwo || (videoJson != null && RemoteSettings.getInstance(this).getManualCropShow() == RemoteSettings.modeOne && videoJson.isImageCropShowing()))
                            && !MyApp.getInstance().templateItem.getType().equals("7")) {
                        showCropDialog();
                    } else {
                        saveSelectedToMyApp();
                        returnResult(CROP_AUTO);
                    }
                } else {
                    saveSelectedToMyApp();
                    returnResult(CROP_AUTO);
                }
            } catch (Exception e) {
                saveSelectedToMyApp();
                returnResult(CROP_AUTO);
            }
        } else if (id == ResourceIds.backButton) {
            onBackPressed();
        } else if (id == ResourceIds.albumButton) {
            // The header toggles the album list. Closing restores the current album name and the
            // down arrow; opening shows "ALBUM" and the up arrow.
            if (albumListOpen) {
                albumListOpen = false;
                albumContainer.setVisibility(View.GONE);
                albumNameText.setText(currentAlbum.toUpperCase());
                albumArrow.setImageResource(DrawableIds.arrowDown);
                return;
            }
            albumListOpen = true;
            albumContainer.setVisibility(View.VISIBLE);
            albumNameText.setText("ALBUM");
            albumArrow.setImageResource(DrawableIds.arrowUp);
        }
    }

    /**
     * Order matters here. mediaAdapter must exist before loadAlbums, because with permission
     * already granted an album loads at once and loadMediaFiles hands its paths to the adapter.
     * MyApp.maxCount must be final before initSlotsFromCount builds the slots.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EdgeToEdge.enable is called before super.onCreate.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.activityGetPhotos);
        rootLayout = findViewById(ResourceIds.rootLayout);
        EdgeToEdgeHelper.apply(this);
        SystemBarHelper.setup(this);
        SystemBarHelper.setLightStatusBar(this, false);
        SystemBarHelper.applyInsets(rootLayout);
        analytics = FirebaseAnalytics.getInstance(this);
        countText = findViewById(ResourceIds.countText);
        albumRecycler = findViewById(ResourceIds.albumRecycler);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        albumRecycler.setLayoutManager(layoutManager);
        if (getIntent() == null || getIntent().getExtras() == null) {
            type = "";
        } else {
            type = getIntent().getExtras().getString("type") != null ? getIntent().getExtras().getString("type") : "";
        }

        albumNameText = findViewById(ResourceIds.albumName);
        albumArrow = findViewById(ResourceIds.albumArrow);
        albumButton = findViewById(ResourceIds.albumButton);
        albumButton.setOnClickListener(this);

        albumContainer = findViewById(ResourceIds.albumContainer);
        albumContainer.setVisibility(View.GONE);
        albumListOpen = false;

        topCard = findViewById(ResourceIds.hintCard);

        topCard.setVisibility(View.GONE);
        mediaRecycler = findViewById(ResourceIds.mediaRecycler);
        StaggeredGridLayoutManager mediaLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mediaRecycler.setLayoutManager(mediaLayoutManager);
        mediaAdapter = new ImagesAdapter(this, mediaPaths);
        mediaRecycler.setAdapter(mediaAdapter);
        slotRecycler = findViewById(ResourceIds.slotRecycler);
        StaggeredGridLayoutManager slotLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        slotRecycler.setLayoutManager(slotLayoutManager);
        ImageView clearImage = findViewById(ResourceIds.clearButton);
        // This cast requires the clear button's drawable to be a BitmapDrawable; a gradient copy
        // of that bitmap then replaces the image.
        Bitmap src = ((BitmapDrawable) clearImage.getDrawable()).getBitmap();
        clearImage.setImageBitmap(BitmapUtils.addGradientToBitmap(src));
        clearImage.setOnClickListener(this);
        findViewById(ResourceIds.doneButton).setOnClickListener(this);
        findViewById(ResourceIds.backButton).setOnClickListener(this);

        if (getIntent() != null && getIntent().getExtras() != null) {
            manualCropShown = getIntent().getExtras().getBoolean("is_manual_crop_show_tools", true);
        }

        // Passes the maxCount held at this point; the branches below can still change
        // MyApp.maxCount.
        Utils.setSelectionLimit(((MyApp) getApplication()).maxCount);

        // Without permission, the albums load later from onRequestPermissionsResult.
        if (hasStoragePermission()) {
            loadAlbums();
        }

        randomButton = findViewById(ResourceIds.randomButton);
        randomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fillRandomPhotos();
            }
        });
        hintLayout = findViewById(ResourceIds.selectionLayout);
        hintLayout.setVisibility(View.VISIBLE);

        singleSelection = getIntent().getBooleanExtra("is_single_selection", false);
        fromPhotoVideo = getIntent().getBooleanExtra("ISFromPhotoVideoActivity", false);
        fromAudioToVideo = getIntent().getBooleanExtra("AudioToVideoActivity", false);
        // Single selection keeps photoSlots empty, so picks bypass the slots and finish directly
        // in onPhotoPicked.
        if (singleSelection) {
            MyApp.getInstance().photoSlots.clear();
            logSelectionEvent("render_tracking", "Single");
            hintLayout.setVisibility(View.GONE);
            hintShown = getIntent().getBooleanExtra("is_hint_show", false);
            if (hintShown) {
                hintType = getIntent().getStringExtra("is_hint_type");
                setupHintView();
            }
        } else {
            // Both flags together give one slot, and photo-video alone uses the Constants limit.
            // Otherwise the template count comes from loadVideoInfo, and only this path logs the
            // Multi event.
            if (fromAudioToVideo && fromPhotoVideo) {
                MyApp.getInstance().maxCount = 1;
            } else if (fromPhotoVideo) {
                MyApp.getInstance().maxCount = Constants.MaxPhotoForPhotoVideoActivity;
            } else {
                logSelectionEvent("render_tracking", "Multi");
                loadVideoInfo();
            }
            initSlotsFromCount();
        }
        FrameLayout adContainer = findViewById(ResourceIds.adContainer);

        AdManager2 adManager = new AdManager2(this, null);
        // post defers the banner load until the UI thread's message queue reaches it, after
        // onCreate has returned.
        adContainer.post(() -> loadBannerAd(adManager, adContainer));

    }

    @Override
    public void onDestroy() {
        // Releases the banner, if one was shown, before the activity is torn down.
        BaseAdView adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        BaseAdView adView = this.adView;
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 3 matches the request from hasStoragePermission. Only a full grant loads the
        // albums; any denial just shows a snackbar and leaves the grid empty.
        if (requestCode == 3) {
            if (BitmapUtils.allGranted(grantResults)) {
                Snackbar.make(rootLayout, StringIds.permissionGranted, Snackbar.LENGTH_SHORT).show();
                loadAlbums();
            } else {
                Snackbar.make(rootLayout, StringIds.permissionDenied, Snackbar.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseAdView adView = this.adView;
        if (adView != null) {
            adView.resume();
        }

    }

    /**
     * Unselects one slot and clears its path. currentSlotIndex is left as is, so the next pick
     * still goes to the slot it already pointed at, not the cleared one.
     */
    public void clearPhoto(int index) {
        MyApp.getInstance().photoSlots.get(index).selected = false;
        MyApp.getInstance().photoSlots.get(index).path = "";
        updateCountText();
        mediaAdapter.setItems(mediaPaths);
    }

    /**
     * In single selection with type "10", UCrop crops the pick into a fixed crop_images.jpg in the
     * temp directory. It offers five ratios with 9:16 preselected and caps the result to the
     * remote maximum size, which stays 0 if reading that setting fails. onActivityResult then
     * returns the cropped path, and other single picks finish at once.
     */
    public void onPhotoPicked(String path) {
        if (singleSelection) {
            if (type.equals("10")) {
                MyApp.getInstance().croppedImagePath = FileUtils.createTmpFileDirectory() + File.separator + "crop_images.jpg";
                UCrop.Options options = new UCrop.Options();
                options.setAspectRatioOptions(0, new AspectRatio("9:16", 9.0f, 16.0f), new AspectRatio("1:2", 1.0f, 2.0f), new AspectRatio("3:4", 3.0f, 4.0f), new AspectRatio("16:9", 16.0f, 9.0f), new AspectRatio("1:1", 1.0f, 1.0f));
                int maxSize = 0;
                try {
                    maxSize = RemoteSettings.getInstance(this).getAiEnhancePhotoMaxSize();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(new File(MyApp.getInstance().croppedImagePath))).withOptions(options).withMaxResultSize(maxSize, maxSize).start(this);
                return;
            }
            Intent data = new Intent();
            data.putExtra("selected_url", path);
            setResult(RESULT_OK, data);
            finish();
        } else if (MyApp.getInstance().photoSlots != null && MyApp.getInstance().photoSlots.size() > 0) {
            // In multi-selection, the path fills the slot at currentSlotIndex, overwriting any
            // path already there.
            ArraySelectedImg slot = MyApp.getInstance().photoSlots.get(MyApp.getInstance().currentSlotIndex);
            slot.path = path;
            slot.selected = true;
            slotAdapter.setItems(MyApp.getInstance().photoSlots);
            // The index advances but is clamped to the last slot. With maxCount 3, picks fill
            // slots 0, 1 and 2, and every later pick overwrites slot 2.
            MyApp.getInstance().currentSlotIndex++;
            if (MyApp.getInstance().currentSlotIndex > MyApp.getInstance().maxCount - 1) {
                MyApp.getInstance().currentSlotIndex = MyApp.getInstance().maxCount - 1;
            }
            updateCountText();
        }
    }

    /**
     * Request 101 is the manual crop screen. UCrop's request code brings back the single-photo
     * crop and is ignored when croppedImagePath is empty. Any other result, including cancels,
     * leaves this activity open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 101) {
            saveSelectedToCrop();
            returnResult(CROP_MANUAL);
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP && !MyApp.getInstance().croppedImagePath.equals("")) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("selected_url", MyApp.getInstance().croppedImagePath);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }


    /**
     * Returns true at the first selected slot; an empty slot list, as in single selection, gives
     * false.
     */
    public boolean hasSelection() {
        for (int i = 0; i < MyApp.getInstance().photoSlots.size(); i++) {
            if (MyApp.getInstance().photoSlots.get(i).selected) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears imageDataList and rebuilds it with one ImageData per selected slot, in slot order and
     * with an empty folder name. Unselected slots are skipped, so gaps close up.
     */
    public void saveSelectedToMyApp() {
        MyApp.getInstance().imageDataList.clear();
        for (int i = 0; i < MyApp.getInstance().photoSlots.size(); i++) {
            if (MyApp.getInstance().photoSlots.get(i).selected) {
                ImageData imageData = new ImageData();
                imageData.folderName = "";
                imageData.imagePath = MyApp.getInstance().photoSlots.get(i).path;
                MyApp.getInstance().addImageData(imageData);
            }
        }
    }

    /**
     * Same copy as saveSelectedToMyApp, but into selectedList, which the manual crop path reads.
     */
    public void saveSelectedToAppList() {
        MyApp.getInstance().selectedList.clear();
        for (int i = 0; i < MyApp.getInstance().photoSlots.size(); i++) {
            if (MyApp.getInstance().photoSlots.get(i).selected) {
                ImageData imageData = new ImageData();
                imageData.folderName = "";
                imageData.imagePath = MyApp.getInstance().photoSlots.get(i).path;
                MyApp.getInstance().selectedList.add(imageData);
            }
        }
    }

    /**
     * bucketId -5 marks the Recent Photos entry and queries all images, newest first. Any other id
     * filters by display name using label, not by id, so albums that share a name load together.
     * Exceptions are only printed.
     */
    public void loadAlbum(String label, int bucketId) {
        try {
            setAlbumTitle(label);
            if (bucketId == -5) {
                String[] projection = {"_data", "_id", "_size", "duration"};
                mediaCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_modified DESC");
            } else {
                String[] selectionArgs = {label};
                String[] projection = {"_data", "_id"};
                mediaCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "bucket_display_name = ?", selectionArgs, "date_modified DESC");
            }
            loadMediaFiles(mediaCursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one analytics event with the template id, name and selection type. Names of 36
     * characters or more are cut to 35, so a 40-character name keeps its first 35. Failures such
     * as a missing templateItem are only printed.
     */
    private void logSelectionEvent(String category, String action) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("video_id", MyApp.getInstance().templateItem.getCatId() + "/" + MyApp.getInstance().templateItem.getId());
            String videoName = MyApp.getInstance().templateItem.getName();
            if (videoName.length() >= 36) {
                videoName = videoName.substring(0, 35);
            }
            bundle.putString("video_name", videoName);
            bundle.putString("event_location", "GetPhotosActivity");
            bundle.putString("SelectionType", action);
            analytics.logEvent(category, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the album list with a Recent Photos entry first, then one entry per distinct bucket
     * from the image rows, sorted by name. The start entry is the album whose name matches the one
     * stored in Settings, ignoring case, or entry 0 if none matches. albumIndex tracks each added
     * album's position, so startIndex points into albums.
     */
    private void loadAlbums() {
        albumCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, BUCKET_PROJECTION, null, null, "bucket_display_name");
        ArrayList<BucketEntry> albums = new ArrayList<>();
        try {
            BucketEntry recentAlbum = new BucketEntry(-5, "Recent Photos", null);
            albums.add(recentAlbum);
            int startIndex = 0;
            int albumIndex = 1;
            while (albumCursor.moveToNext()) {
                BucketEntry album = new BucketEntry(albumCursor.getInt(0), albumCursor.getString(1), albumCursor.getString(2));
                // Each image row repeats its bucket, so contains, which uses BucketEntry equality,
                // keeps only the first row of each bucket.
                if (!albums.contains(album)) {
                    albums.add(album);
                    if (album.bucketName.equalsIgnoreCase(Settings.getInstance(this).getAlbumName())) {
                        startIndex = albumIndex;
                    }
                    albumIndex++;
                }
            }

            // This counts image rows, so with no images at all the album adapter is never set and
            // only the toast appears.
            if (albumCursor.getCount() > 0) {
                albumAdapter = new AlbumAdapter(this, albums, startIndex);
                albumRecycler.setAdapter(albumAdapter);
                setAlbumTitle(albums.get(startIndex).bucketName);

                loadAlbum(albums.get(startIndex).bucketName, albums.get(0).bucketId);
            } else {
                Toast.makeText(this, "No media file available", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally closes the album cursor on every path, including after an exception.
            if (albumCursor != null) {
                albumCursor.close();
            }
        }
    }

    /**
     * Logs the call, then starts the activity for a result only when the intent is non-null.
     */
    public static void safeStartActivityForResult(ComponentActivity componentActivity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent != null) {
            componentActivity.startActivityForResult(intent, requestCode);
        }
    }
}
