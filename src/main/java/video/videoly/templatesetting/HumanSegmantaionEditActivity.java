/*
 * Lets the user cut the foreground out of a photo and touch up the resulting mask before it is
 * saved for a template input. The input comes from an app-wide list at the selected index. For a
 * new input the user first picks a photo; for an edit, the input's stored original photo is
 * reused. The photo is decoded and segmented on a worker thread, then handed back to the UI
 * thread, where mask and overlay images are loaded and shown with the drawing view. Tool buttons
 * switch drawing modes, and Save waits a second off the UI thread before SaveMaskRunnable writes
 * the mask and closes the screen.
 */
package video.videoly.templatesetting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.safedk.android.utils.Logger;

import debug.DebugLog;

import app.dialog.InputSheetDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import fx.xText.model.InputDataModel;
import imaging.BitmapUtils;
import app.image.ImageSegmenter;

import video.videoly.PhotosSelection.GetPhotosActivity;
import video.videoly.utils.MaskImageView;
import video.videoly.videolycommonad.videolylaservices.MyApp;

import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

import app.res.LayoutIds;
import app.res.ResourceIds;

public class HumanSegmantaionEditActivity extends AppCompatActivity {
    ImageView maskImageView;
    MaskImageView maskDrawingImageView;
    ImageView overlayImageView;
    private LottieAnimationView loadingAnimation;
    private ProgressBar loadingProgressBar;
    LinearLayout firstToolLayout;
    LinearLayout secondToolLayout;
    LinearLayout thirdToolLayout;
    LinearLayout fourthToolLayout;
    Toolbar toolbar;
    ProgressBar progressBar;


    /**
     * This is the input being edited. SaveMaskRunnable reads it for the input id and records the
     * saved mask name on it.
     */
    InputDataModel cropItem;

    /**
     * These are decoded in applyMasks and recycled in onDestroy.
     */
    Bitmap bitMask;
    Bitmap bitOver;
    String maskPath;
    String overlayPath;
    TextView saveTextView;


    /**
     * This is set from the launching intent's is_editing_mode extra. It decides between picking a
     * new photo and reusing the input's stored original photo.
     */
    boolean isEditingMode = false;

    /**
     * This runs on the worker thread that startSaving starts. After the one-second pause,
     * SaveMaskRunnable is posted to the UI thread, because it touches views and shows a Toast. An
     * interrupt ends the worker thread with a RuntimeException, and nothing is saved.
     */
    private void waitAndSave() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        runOnUiThread(new SaveMaskRunnable(this));
    }

    /**
     * The save label is hidden while the spinner shows, so it cannot be tapped again while a save
     * is pending. SaveMaskRunnable restores both.
     */
    private void startSaving(View v) {

        loadingProgressBar.setVisibility(View.VISIBLE);
        saveTextView.setVisibility(View.GONE);


        new Thread(this::waitAndSave).start();

    }

    /**
     * The mode comes from the drawing view's mask-moving listener. 0 shows the overlay fully
     * opaque and 1 at half alpha; any other value leaves the alpha as it was.
     */
    private void updateOverlayAlpha(int mode) {

        switch (mode) {
            case 0:
                overlayImageView.setAlpha(1f);
                break;
            case 1:
                overlayImageView.setAlpha(0.5f);
                break;
        }
    }

    /**
     * The hint type is passed as is_hint_type. The picked path comes back in onActivityResult
     * under RESULT_RENDER.
     */
    private void openPhotoPicker(String type) {
        Intent resultIntent = new Intent(this, GetPhotosActivity.class);
        resultIntent.putExtra("is_single_selection", true);
        resultIntent.putExtra("is_hint_show", true);
        resultIntent.putExtra("is_hint_type", type);
        startActivityForResultSafe(HumanSegmantaionEditActivity.this, resultIntent, InputSheetDialog.RESULT_RENDER);
    }

    /**
     * Replaces any existing file of the same name. A null bitmap or a failed write leaves no file.
     * The quality value has no effect for PNG, which is lossless. Failures are only logged.
     */
    private void saveBitmapToFile(Bitmap bitmap, String maskFileName) {

        // The file is written under templatePath with the given name. SaveMaskRunnable checks for
        // a file at this same path to learn whether the save worked.
        File file = new File(MyApp.getInstance().templatePath, maskFileName);
        OutputStream fOut = null;

        try {
            if (file.exists()) file.delete();
            fOut = new FileOutputStream(file);

            // The null check short-circuits, so a null bitmap skips compress and counts as a
            // failed write.
            boolean written = bitmap != null && bitmap.compress(Bitmap.CompressFormat.PNG, 80, fOut);


            fOut.close();
            if (!written) file.delete();
        } catch (Exception e) {
            file.delete();
            e.printStackTrace();
        }
    }

    /**
     * Works out the mask and overlay file names for the current input by the same selector rule,
     * decodes both from templatePath, and gives the photo and mask to the drawing view.
     */
    private void applyMasks(Bitmap orginalBitmap) {
        String maskImg, overImg;
        maskImg = cropItem.getMaskImg();
        DebugLog.log("hs : maskImg" + maskImg);
        // "selecetbyinput()#<input>#a:b:c" picks the file name by the numeric value of another input
        if (cropItem.getMaskImg().toLowerCase().startsWith("selecetbyinput()")) {
            String name = cropItem.getMaskImg();
            String[] split = name.split("#");

            // The selector is used only when it splits into exactly three parts; otherwise the
            // whole string stays as the file name.
            if (split.length == 3) {
                try {
                    // Example: with selecetbyinput()#size#a.png:b.png and the size input answered
                    // "1", maskImg becomes b.png. A non-numeric answer, a missing input or an
                    // index past the list is caught, and the selector string is kept as the name.
                    int number = Integer.parseInt(InputDataModel.findInputDataModelById(split[1], MyApp.getInstance().settingItems).getAnsTextValue());
                    String[] strings = split[2].split(":");
                    maskImg = strings[number];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        overImg = cropItem.getMaskOver();


        if (cropItem.getMaskOver().toLowerCase().startsWith("selecetbyinput()")) {
            String name = cropItem.getMaskOver();
            String[] split = name.split("#");
            if (split.length == 3) {
                try {
                    int number = Integer.parseInt(InputDataModel.findInputDataModelById(split[1], MyApp.getInstance().settingItems).getAnsTextValue());
                    String[] strings = split[2].split(":");
                    overImg = strings[number];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        maskPath = MyApp.getInstance().templatePath + maskImg;
        // A missing or undecodable file gives a null bitMask, which is still passed to both views.
        bitMask = BitmapFactory.decodeFile(maskPath);
        DebugLog.log("hs : bitMask is null " + (bitMask == null));
        overlayPath = MyApp.getInstance().templatePath + overImg;
        // An empty overlay name means no overlay, and the overlay view keeps whatever it showed
        // before.
        if (!overImg.equals("")) {
            bitOver = BitmapFactory.decodeFile(overlayPath);
        } else {
            bitOver = null;
        }
        DebugLog.log("hs : bitOver is null " + (bitOver == null));
        maskDrawingImageView.setImages(orginalBitmap, bitMask);
        maskImageView.setImageBitmap(bitMask);
        if (bitOver != null) {
            overlayImageView.setImageBitmap(bitOver);
        }
        // From here on, the overlay alpha follows the moving mode that the drawing view reports.
        maskDrawingImageView.setOnMaskMovingListener(this::updateOverlayAlpha);
        DebugLog.log("hs : is finish ");
    }

    /**
     * These package-level accessors let SaveMaskRunnable reach the private progress bar and the
     * save method.
     */
    static ProgressBar getLoadingProgressBar(HumanSegmantaionEditActivity activity) {
        return activity.loadingProgressBar;
    }

    static void saveMaskBitmap(HumanSegmantaionEditActivity activity, Bitmap bitmap, String fileName) {
        activity.saveBitmapToFile(bitmap, fileName);
    }

    /**
     * A path that cannot be decoded does nothing here: no spinner is shown, no segmentation runs,
     * and the screen stays open.
     */
    private void loadImageFromPath(String selected_url) {
        Bitmap decodeFile = BitmapFactory.decodeFile(selected_url);
        if (decodeFile != null) {
            progressBar.setVisibility(View.VISIBLE);
            new Thread(() -> removeBackground(decodeFile)).start();
        }
    }

    /**
     * This runs on the UI thread. A null segmentation result cancels and closes the screen.
     * Otherwise the masks are applied and the loading animation shows until the user touches it.
     */
    private void onBitmapProcessed(Bitmap decodeFile) {

        DebugLog.log("bitmap status is null : " + (decodeFile == null));
        if (decodeFile != null) {
            applyMasks(decodeFile);
            progressBar.setVisibility(View.GONE);
            loadingAnimation.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(HumanSegmantaionEditActivity.this, "Please Choose Proper Photo", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }

    }

    private void removeBackground(Bitmap decodeFile) {
        // This runs on a worker thread: it segments the result of BitmapUtils.copy, then pauses
        // 500 ms before posting to the UI thread. The result may be null, which onBitmapProcessed
        // handles.
        Bitmap bitmap = ImageSegmenter.segmentForeground(HumanSegmantaionEditActivity.this, BitmapUtils.copy(decodeFile));
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        runOnUiThread(() -> onBitmapProcessed(bitmap));
    }

    /**
     * The four tool buttons map in order to restore, erase, restore-all and erase-all on the
     * drawing view.
     */
    private void onFirstToolClicked(View view) {
        maskDrawingImageView.toolRestore();
    }

    private void onSecondToolClicked(View view) {
        maskDrawingImageView.toolErase();
    }

    private void onThirdToolClicked(View view) {
        maskDrawingImageView.toolRestoreAll();
    }

    private void onFourthToolClicked(View view) {
        maskDrawingImageView.toolEraseAll();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_RENDER results are handled. An OK result with an empty or missing
        // selected_url is ignored, which leaves the screen open with nothing loaded. A cancelled
        // picker cancels this screen too.
        if (resultCode == RESULT_OK && requestCode == InputSheetDialog.RESULT_RENDER) {
            String selected_url = data.getStringExtra("selected_url");
            if (selected_url != null && !selected_url.equals("")) {
                loadImageFromPath(selected_url);
            }
        } else if (resultCode == RESULT_CANCELED && requestCode == InputSheetDialog.RESULT_RENDER) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always cancels; the edited mask is not saved.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityHumanSegmentation);
        EdgeToEdgeHelper.apply(this);
        SystemBarHelper.setup(this);
        SystemBarHelper.setLightStatusBar(this,false);
        SystemBarHelper.applyTopInset((RelativeLayout) findViewById(ResourceIds.segmentationRoot));
        maskImageView = findViewById(ResourceIds.maskImage);
        maskDrawingImageView = findViewById(ResourceIds.maskDrawingView);
        overlayImageView = findViewById(ResourceIds.overlayImage);
        loadingProgressBar = findViewById(ResourceIds.loadingProgress);
        firstToolLayout = findViewById(ResourceIds.firstTool);
        loadingAnimation = findViewById(ResourceIds.loadingAnimation);
        secondToolLayout = findViewById(ResourceIds.secondTool);
        toolbar = findViewById(ResourceIds.toolbar);
        progressBar = findViewById(ResourceIds.progressBar);
        thirdToolLayout = findViewById(ResourceIds.thirdTool);
        fourthToolLayout = findViewById(ResourceIds.fourthTool);
        saveTextView = findViewById(ResourceIds.saveText);
        isEditingMode = getIntent().getBooleanExtra("is_editing_mode", false);

        setSupportActionBar(toolbar);

        // Touching the loading animation hides it. Returning false leaves the touch unconsumed.
        loadingAnimation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                loadingAnimation.setVisibility(View.GONE);
                return false;
            }
        });

        // Outside editing mode, the input must exist at selectedIndex in settingItems and have
        // background removal on. Otherwise the screen closes before any listener below is set. The
        // picker hint type defaults to face and is lower-cased.
        if (!isEditingMode) {

            if (MyApp.getInstance().settingItems == null || MyApp.getInstance().settingItems.size() <= MyApp.getInstance().selectedIndex) {
                finish();
                return;
            } else {
                cropItem = (InputDataModel) MyApp.getInstance().settingItems.get(MyApp.getInstance().selectedIndex);
                if (cropItem == null || !cropItem.isHs_bgremove()) {
                    finish();
                    return;
                }
            }
            String type = "face";
            if (cropItem != null && cropItem.getHs_bgremovetype() != null) type = cropItem.getHs_bgremovetype().toLowerCase();
            openPhotoPicker(type);
        } else {
            // Editing mode reads the input from cropItems and reloads its stored original photo
            // without opening the picker.
            cropItem = (InputDataModel) MyApp.getInstance().cropItems.get(MyApp.getInstance().selectedIndex);

            if (cropItem == null || !cropItem.isHs_bgremove()) {
                finish();
                return;
            }

            loadImageFromPath(cropItem.getMaskOrgPhotoPath());
        }

        firstToolLayout.setOnClickListener(this::onFirstToolClicked);
        secondToolLayout.setOnClickListener(this::onSecondToolClicked);
        thirdToolLayout.setOnClickListener(this::onThirdToolClicked);
        fourthToolLayout.setOnClickListener(this::onFourthToolClicked);
        saveTextView.setOnClickListener(this::startSaving);
    }

    @Override
    protected void onDestroy() {

        try {
            // This frees the decoded mask and overlay bitmaps. Any exception is only logged, so
            // super.onDestroy still runs.
            if (bitMask != null) {
                bitMask.recycle();
                bitMask = null;
            }
            if (bitOver != null) {
                bitOver.recycle();
                bitOver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home cancels and finishes, and the item is still passed on to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        return super.onSupportNavigateUp();
    }

    /**
     * A null intent is ignored and nothing is launched.
     */
    public static void startActivityForResultSafe(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
