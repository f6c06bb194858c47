/*
 * Takes the user through the template's setting steps in MyApp.getInstance().settingItems, one at
 * a time, with stepIndex pointing at the step on screen. showStep reads that SceneWidget and shows
 * one of its sections: photo editing with a frame, mask and overlay; text entry; a choice list; a
 * date or time picker; or a background-audio row. The export button runs runExport on a worker
 * thread, which posts hideProgress back to the UI thread, and hideProgress calls advanceStep.
 * advanceStep checks the input, stores it in the step or saves the edited photo as a PNG in the
 * template folder, then increments stepIndex and rebuilds the screen with initViews, clearInputs
 * and showStep. After the last step it finishes with RESULT_OK, while leaving through back or up
 * asks first and finishes with RESULT_CANCELED.
 */
package video.videoly.templatesetting;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalravik.library.activity.AudioSelectorActivity;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import video.videoly.templatesetting.adapter.AdapterSpinnerItem;

import imaging.BitmapUtils;
import app.image.BitmapEffects;
import app.image.ImageData;
import app.scene.SceneWidget;
import fx.xText.InputTypeSetting;
import fx.xText.FullCustomizeConstant;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StyleIds;
import fx.xfx.EffectConst;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

import video.videoly.PhotosSelection.GetPhotosActivity;
import video.videoly.activity.MainActivity;
import video.videoly.utils.MaskImageView;
import video.videoly.utils.PrefManager;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Is itself the click listener for the buttons wired in initViews. As an
 * AdManager2.AdResultListener, its onResult closes the activity when the reported action equals
 * exitAction.
 */
public class TemplateSettingEditActivity1 extends AppCompatActivity implements View.OnClickListener, AdManager2.AdResultListener {

    TextView spinnerText;
    ImageView spinnerIcon;
    ImageView dateIcon;
    ImageView editIcon;
    TextView dateText;
    TextView stepsLabel;
    TextView exportButton;
    TextView skipButton;
    ProgressBar progressBar;
    LinearLayout photoSection;
    MaskImageView photoMask;
    ImageView photoPreview;
    ImageView overlayPreview;
    RecyclerView thumbnailList;
    LinearLayout thumbnailPanel;
    ImageView addPhotoButton;
    ImageView toggleGalleryButton;
    ImageView rotateButton;
    ImageView flipButton;
    ImageView zoomInButton;
    ImageView zoomOutButton;
    FrameLayout bottomBar;
    LinearLayout textSection;
    LinearLayout dateSection;
    LinearLayout spinnerSection;
    LinearLayout audioSection;
    EditText inputField;
    TextView charCountText;
    TextView hintLabel;
    LinearLayout audioRow;
    TextView audioNameText;
    ImageView audioPlayIcon;
    ActionBar actionBar;
    FrameLayout adContainer;
    /**
     * The action code that onResult compares against; a result with this code ends the activity as
     * cancelled.
     */
    final int exitAction = 1;
    PrefManager audioHelper;
    MediaPlayer mediaPlayer;
    /**
     * Static, so every ThumbnailAdapter sees the thumbnail highlighted last and can reset its
     * background on the next tap; onDestroy sets it back to null.
     */
    public static ImageView selectedThumb;
    String photoPath;
    String maskPath;
    String overlayPath;
    /**
     * photoBitmap is the template frame read from photoPath, maskBitmap and overlayBitmap are
     * optional and null when the step names no file, and editedBitmap is the user's photo after
     * effects, as built by loadPhoto.
     */
    Bitmap photoBitmap;
    Bitmap maskBitmap;
    Bitmap overlayBitmap;
    Bitmap editedBitmap;
    /**
     * Request code for GetPhotosActivity; onActivityResult handles only results that carry it.
     */
    private final int photoRequestCode = 1012;
    /**
     * Index into settingItems of the step on screen; skip and advanceStep increment it, and
     * showStep reads it.
     */
    public int stepIndex = 0;
    /**
     * Playback position in milliseconds, saved when pausing so toggleAudio resumes from there;
     * playAudio resets it to 0.
     */
    int playbackPosition;
    /**
     * Stays null until showStep loads a step, and is also null if the list holds a null entry;
     * onResume and onActivityResult then restart MainActivity.
     */
    SceneWidget currentStep = null;
    FirebaseAnalytics analytics;
    long startTime = 0;
    AdView adView = null;
    /**
     * Watermark text, subtext and the grayscale and blur flags are copied from the step in
     * showStep and used by loadPhoto when it builds editedBitmap.
     */
    String watermarkText = "";
    String watermarkSubtext = "";
    boolean grayscale = false;
    boolean blur = false;
    /**
     * Set by loadPhoto and cleared whenever the step changes; rotate, flip, zoom and advancing
     * past a photo step require it.
     */
    boolean photoSelected = false;
    /**
     * The resolved hint of the current step, added to the end of each validation toast.
     */
    String hintText = "";
    AdManager2 adManager;
    /**
     * Set just before AudioSelectorActivity starts, so that onResume reloads the newly chosen
     * audio; showStep clears it.
     */
    boolean awaitingAudioResult = false;
    /**
     * The icon that playback switches between play and pause; playAudio sets it.
     */
    ImageView playIcon = null;
    /**
     * Holds the option-picker dialog from showOptionPicker so that onOptionSelected can dismiss
     * it.
     */
    Dialog audioDialog = null;
    BottomSheetDialog exitDialog = null;
    /**
     * Tracks whether the thumbnail panel is open, so the gallery button can toggle it.
     */
    boolean photoListExpanded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EdgeToEdge.enable is called before super.onCreate, and the helpers after setContentView
        // apply the system-bar setup and insets to the inflated root.
        EdgeToEdge.enable(this);

        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityTemplateSettingEdit);
        EdgeToEdgeHelper.apply(this);
        SystemBarHelper.setup(this);
        SystemBarHelper.setLightBars(this, false);
        SystemBarHelper.applyInsets(findViewById(ResourceIds.rootLayout));
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        analytics = FirebaseAnalytics.getInstance(this);
        audioHelper = new PrefManager(this);
        // initViews must run before showStep, because showStep fills the views it looks up. The ad
        // container is found next, and only then can showBannerAd use it.
        initViews();
        showStep();
        this.adContainer = findViewById(ResourceIds.adContainer);
        logEvent("render_tracking", "open");
        adManager = new AdManager2(this, this);
        showBannerAd();
        // Start time of the editing session, taken once setup is done.
        startTime = System.currentTimeMillis();
    }


    /**
     * Looks up every view and wires the click listeners. It also runs again on each step change,
     * and each call builds a new ThumbnailAdapter over MyApp's picked-image list and resets the
     * export button, skip button and progress bar to their starting visibility.
     */
    private void initViews() {
        this.exportButton = findViewById(ResourceIds.exportButton);
        this.skipButton = findViewById(ResourceIds.skipButton);
        this.progressBar = findViewById(ResourceIds.progressBar);
        this.exportButton.setVisibility(View.VISIBLE);
        // Skip starts hidden; showStep shows it only for locked steps.
        this.skipButton.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        this.stepsLabel = findViewById( ResourceIds.stepsLabel);
        this.photoSection = findViewById( ResourceIds.photoSection);
        this.photoMask = findViewById( ResourceIds.photoMask);
        this.photoPreview = findViewById( ResourceIds.photoPreview);
        this.overlayPreview = findViewById(ResourceIds.overlayPreview);
        this.overlayPreview.setVisibility(View.GONE);
        this.thumbnailPanel = findViewById( ResourceIds.thumbnailPanel);
        this.addPhotoButton = findViewById( ResourceIds.addPhotoButton);
        this.thumbnailList = findViewById( ResourceIds.thumbnailList);
        this.toggleGalleryButton = findViewById(ResourceIds.toggleGalleryButton);
        this.rotateButton = findViewById( ResourceIds.rotateButton);
        this.flipButton  = findViewById( ResourceIds.flipButton);
        this.zoomInButton  = findViewById( ResourceIds.zoomInButton);
        this.zoomOutButton  = findViewById( ResourceIds.zoomOutButton);
        this.bottomBar = findViewById( ResourceIds.bottomBar);
        this.textSection  = findViewById( ResourceIds.textSection);
        this.dateSection = findViewById( ResourceIds.dateSection);
        this.spinnerSection  = findViewById( ResourceIds.spinnerSection);
        this.audioSection = findViewById( ResourceIds.audioSection);
        this.inputField = findViewById( ResourceIds.inputField);
        this.hintLabel = findViewById( ResourceIds.hintLabel);
        this.charCountText = findViewById( ResourceIds.charCountText);
        this.editIcon = findViewById( ResourceIds.editIcon);
        this.dateText = findViewById( ResourceIds.dateText);
        this.dateIcon = findViewById( ResourceIds.dateIcon);
        this.spinnerIcon = findViewById( ResourceIds.spinnerIcon);
        this.spinnerText = findViewById( ResourceIds.spinnerText);
        this.audioNameText = findViewById( ResourceIds.audioNameText);
        this.audioPlayIcon = findViewById( ResourceIds.audioPlayIcon);
        this.audioRow = findViewById( ResourceIds.audioRow);

        this.toggleGalleryButton.setOnClickListener(this);
        this.rotateButton.setOnClickListener(this);
        this.flipButton.setOnClickListener(this);
        this.zoomInButton.setOnClickListener(this);
        this.zoomOutButton.setOnClickListener(this);

        this.thumbnailPanel.setVisibility(View.GONE);
        // A staggered grid with one span in horizontal orientation lays the thumbnails out as a
        // single scrolling row.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        this.thumbnailList.setLayoutManager(layoutManager);
        ThumbnailAdapter adapter = new ThumbnailAdapter(this, MyApp.getInstance().imageDataList);
        this.thumbnailList.setAdapter(adapter);
        this.addPhotoButton.setOnClickListener(this);
        this.exportButton.setOnClickListener(this);
        this.skipButton.setOnClickListener(this);
    }

    /**
     * Called back by AdManager2 with the loaded banner, or null when none loaded. Removing the old
     * views first keeps only one banner in the container, and with no ad the container becomes
     * INVISIBLE, so it still takes up its space.
     */
    private void onAdLoaded(AdView adView) {
        this.adView = adView;

        if (adView != null) {
            adContainer.removeAllViews();
            adContainer.addView(adView);
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void showProgress() {
        exportButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the export button and then runs advanceStep, so the progress bar is the only
     * visible sign of an export.
     */
    private void hideProgress() {
        exportButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        advanceStep();
    }

    /**
     * Runs on the thread started by the export click. Both UI changes are posted with
     * runOnUiThread, and the 100 ms sleep between them keeps the progress bar on screen briefly
     * before advanceStep runs on the main thread.
     */
    private void runExport() {
        try {
            runOnUiThread(this::showProgress);
            Thread.sleep(100);
            runOnUiThread(this::hideProgress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadBanner() {
        // The banner is requested for a fixed placement, and the result arrives in onAdLoaded.
        adManager.loadAdaptiveBanner(adContainer, AdPlacement.BANNER_INPUTDIALOG_N_ARRENGEACTIVITY, this::onAdLoaded, true);
    }

    private void showBannerAd() {
        adContainer.setVisibility(View.VISIBLE);
        // Posting to the container's queue delays loadBanner until after onCreate has returned.
        this.adContainer.post(this::loadBanner);
    }

    /**
     * Builds a new bottom sheet on each call. A tap outside does not close it. Cancel only
     * dismisses it, and Exit dismisses it and ends the activity with RESULT_CANCELED and an empty
     * intent.
     */
    private void showExitDialog() {
        exitDialog = new BottomSheetDialog(this, StyleIds.bottomSheetTheme);
        exitDialog.setContentView(LayoutIds.dialogExit);
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ((ImageView) exitDialog.findViewById(ResourceIds.dialogIcon)).setImageResource(DrawableIds.exitWarning);
        ((ImageView) exitDialog.findViewById(ResourceIds.dialogIcon)).setVisibility(View.VISIBLE);
        ((TextView) exitDialog.findViewById(ResourceIds.dialogTitle)).setText("Not exported the video");
        ((TextView) exitDialog.findViewById(ResourceIds.dialogMessage)).setText("Are you sure do you want to exit?");
        TextView btnCancel = exitDialog.findViewById(ResourceIds.dialogCancel);
        TextView btnExit = exitDialog.findViewById(ResourceIds.dialogExit);
        btnCancel.setText("CANCEL");
        btnExit.setText("EXIT");
        exitDialog.findViewById(ResourceIds.dialogCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        exitDialog.findViewById(ResourceIds.dialogExit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    exitDialog.dismiss();
                    setResult(RESULT_CANCELED, new Intent());
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        exitDialog.show();
    }

    private void onTextFieldClick(View view) {
        showOptionPicker();
    }

    /**
     * The picker opens on today's date, and DateSetListener writes the chosen date back into
     * dateText and the step.
     */
    private void showDatePicker(View view) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog strDate = new DatePickerDialog(this, StyleIds.datePickerTheme, new DateSetListener(this), year, month, day);
        strDate.show();
    }

    /**
     * Completion listener for the player: when the track ends, the remembered icon goes back to
     * the play image.
     */
    private void resetPlayIcon(MediaPlayer mp) {
        if (playIcon != null) {
            playIcon.setImageResource(DrawableIds.play);
        }
    }

    private void onAudioPlayClick(View v) {
        this.toggleAudio();
    }

    /**
     * Pauses the preview and sets awaitingAudioResult before the selector starts; the step's
     * getFontSize value is passed as the "DURATION" extra. The selector is started with
     * startActivity, so no result comes back here; onResume reads the choice from MyApp's
     * selectedPath and audioTitle.
     */
    private void onAudioSelectClick(View v) {
        this.audioHelper.markTooltipShown();
        this.pauseAudio();
        this.awaitingAudioResult = true;
        Intent intent = new Intent(this, AudioSelectorActivity.class);
        intent.putExtra("DURATION", this.currentStep.getFontSize());
        startActivity(intent);
    }

    /**
     * Builds a new dialog each time. Its decor view scales and fades in from 0 to 1 over 500 ms.
     * The choices come from the step's colon-separated getAudioUrl value, so "Red:Green:Blue"
     * gives three rows, and a tap reports the row index to onOptionSelected.
     */
    private void showOptionPicker() {
        audioDialog = new Dialog(this);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder
                (audioDialog.getWindow().getDecorView(),
                        PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                        PropertyValuesHolder.ofFloat("scaleY", 0f, 1f),
                        PropertyValuesHolder.ofFloat("alpha", 0f, 1f));
        animator.setDuration(500);
        animator.start();
        audioDialog.setContentView(LayoutIds.dialogOptionPicker);
        audioDialog.setCanceledOnTouchOutside(false);
        audioDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        audioDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        LinearLayout bottomSheet = (LinearLayout) audioDialog.findViewById(ResourceIds.dialogRoot);
        RecyclerView recyclerView = (RecyclerView) audioDialog.findViewById(ResourceIds.optionList);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        String[] strArr = this.currentStep.getAudioUrl().split(":");
        AdapterSpinnerItem labelAdapter = new AdapterSpinnerItem(this, this::onOptionSelected, strArr);
        recyclerView.setAdapter(labelAdapter);
        audioDialog.show();
    }

    /**
     * Picks the check by the step's input control, compared without regard to case. An empty value
     * shows a toast naming hintText and returns false, and a valid value is written with
     * setAnswerValue before returning true. "spinner" stores the label, "spinnerid" stores the
     * label's index, "date" and "time" store the dateText text, and any other control stores the
     * trimmed field text after updateTextCase.
     */
    private boolean validateInput() {
        String text = "";
        String answer = "";
        if (this.currentStep.getInputControl().toLowerCase().equals("spinner")) {
            answer = this.spinnerText.getText().toString();
            if (answer.equals("")) {
                Toast.makeText(this, "Please select value " + this.hintText, Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if (this.currentStep.getInputControl().toLowerCase().equals("spinnerid")) {
            answer = "";
            if (this.spinnerText.getText().toString().equals("")) {
                Toast.makeText(this, "Please select value " + this.hintText, Toast.LENGTH_SHORT).show();
                return false;
            }

            try {
                String[] options = this.currentStep.getAudioUrl().split(":");
                String selected = this.spinnerText.getText().toString();
                if (selected.equals("")) {
                    Toast.makeText(this, "Please select value " + this.hintText, Toast.LENGTH_SHORT).show();
                    return false;
                }

                // Linear search from the start, so when labels repeat, the first match wins.
                int index = -1;
                int i = 0;
                while (true) {
                    if (i >= options.length) {
                        break;
                    }

                    if (selected.equals(options[i])) {
                        index = i;
                        break;
                    }

                    ++i;
                }

                if (index == -1) {
                    selected = "";
                } else {
                    selected = "" + index;
                }

                answer = selected;
                if (answer.equals("")) {
                    Toast.makeText(this, "Please select value " + this.hintText, Toast.LENGTH_SHORT).show();
                    return false;
                }
            } catch (Exception e) {
                Toast.makeText(this, "Please select value " + this.hintText, Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if (this.currentStep.getInputControl().toLowerCase().equals("date") || this.currentStep.getInputControl().toLowerCase().equals("time")) {
            // The text shown replaces any case-adjusted answer that the date or time listener
            // stored earlier.
            answer = answer + this.dateText.getText().toString();
            if (answer.equals("")) {
                Toast.makeText(this, "Please enter value " + this.hintText, Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            text = this.inputField.getText().toString().trim();
            if (text.equals("")) {
                Toast.makeText(this, "Please enter value " + this.hintText, Toast.LENGTH_SHORT).show();
                return false;
            }

            // Only free-text input goes through updateTextCase here; the date and time listeners
            // apply it themselves when a value is picked.
            answer = FullCustomizeConstant.updateTextCase(text, this.currentStep.getScript());
        }

        this.currentStep.setAnswerValue(answer);
        return true;
    }

    /**
     * Saves the path in the step's hint, which showStep checks first, so coming back to the step
     * reloads the same photo. The photo is decoded, effects are applied, and it is combined with
     * the frame and optional mask in photoMask, which replaces the plain frame preview.
     */
    private void loadPhoto(String path) {
        currentStep.setHint(path);
        photoPreview.setVisibility(View.GONE);
        photoMask.setVisibility(View.VISIBLE);
        editedBitmap = BitmapUtils.decode(path);

        // Grayscale/blur alone works on the original bitmap; a watermark needs it resized first
        if ((grayscale || blur) && watermarkText.equals("")) {
            Bitmap finalBitmap = BitmapEffects.applyBlend(editedBitmap, "", "", grayscale, blur, MyApp.getInstance().templatePath);
            if (finalBitmap != null) {
                editedBitmap = finalBitmap;
            }
        } else if (!watermarkText.equals("")) {
            // The photo is scaled to the video size before the watermark is blended in. If either
            // blend returns null, editedBitmap keeps its unblended bitmap.
            Bitmap img = BitmapUtils.scale(editedBitmap, EffectConst.VIDEO_WIDTH, EffectConst.VIDEO_HEIGHT);
            Bitmap finalBitmap = BitmapEffects.applyBlend(img, watermarkText, watermarkSubtext, grayscale, blur, MyApp.getInstance().templatePath);
            if (finalBitmap != null) {
                editedBitmap = finalBitmap;
            }

        }

        // A mask, when present, goes to setImagesWithOverlay; otherwise only the edited photo and
        // the frame are passed.
        if (maskBitmap != null) {
            photoMask.setImagesWithOverlay(editedBitmap, photoBitmap, maskBitmap);
        } else {
            photoMask.setImages(editedBitmap, photoBitmap);
        }

        // The overlay shows only when its bitmap decoded and the step's label text is not empty.
        if (overlayBitmap == null || currentStep.getLabelText().equals("")) {
            overlayPreview.setVisibility(View.GONE);
        } else {
            overlayPreview.setVisibility(View.VISIBLE);
            overlayPreview.setImageBitmap(overlayBitmap);
        }

        this.photoSelected = true;
    }

    /**
     * The index from the adapter points into the same colon-split list that showOptionPicker used.
     * An index outside that list is caught and logged, and the dialog stays open. The answer
     * itself is stored only when validateInput runs at export.
     */
    public void onOptionSelected(int index) {
        try {
            if (currentStep != null) {
                String[] data = this.currentStep.getAudioUrl().split(":");
                this.spinnerText.setText(data[index]);
                if (audioDialog != null) {
                    audioDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results from the photo picker are handled. A null currentStep means the
        // step state is gone, so all activities in the task are finished and MainActivity is
        // started fresh.
        if (resultCode == RESULT_OK && requestCode == this.photoRequestCode) {
            if (currentStep == null) {
                finishAffinity();
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else {
                // The picker returns the path in "selected_url"; a missing or empty path leaves
                // the current photo as it is.
                String path = data.getStringExtra("selected_url");
                if (path == null || path.equals("")) {
                    return;
                }
                loadPhoto(path);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation through the exit sheet instead of closing at once.
        showExitDialog();
    }

    public void onClick(View view) {
        // Skip clears the step's answer and title, sets setAutoPlay(true), and moves on without
        // any check.
        if (view.getId() == ResourceIds.skipButton) {
            currentStep.setAnswerValue("");
            currentStep.setTitle("");
            currentStep.setAutoPlay(true);
            this.photoSelected = false;
            stepIndex++;
            if (stepIndex < MyApp.getInstance().settingItems.size()) {
                // The order is needed: clearInputs empties the previous step's values before
                // showStep fills in the new step's defaults.
                initViews();
                clearInputs();
                showStep();
            } else {
                setResult(RESULT_OK, new Intent());
                // Finish when all steps are complete
                super.onBackPressed();
            }
        } else if (view.getId() == ResourceIds.addPhotoButton) { //select photo
            Intent intent = new Intent(this, GetPhotosActivity.class);
            intent.putExtra("is_single_selection", true);
            startActivityForResult(intent, photoRequestCode);

        } else if (view.getId() == ResourceIds.toggleGalleryButton) { //gallery list select
            // When picked images exist, the button opens or closes the thumbnail row; when there
            // are none, it opens the picker instead.
            if (MyApp.getInstance().imageDataList.size() > 0) {
                if (!this.photoListExpanded) {
                    thumbnailPanel.setVisibility(View.VISIBLE);
                    photoListExpanded = true;

                } else {
                    photoListExpanded = false;
                    thumbnailPanel.setVisibility(View.GONE);
                }

            } else {
                Intent intent = new Intent(this, GetPhotosActivity.class);
                intent.putExtra("is_single_selection", true);
                startActivityForResult(intent, photoRequestCode);
            }
        } else if (view.getId() == ResourceIds.rotateButton) {
            // Rotate, flip, zoom in and zoom out each need a loaded photo; without one a toast is
            // shown.
            if (photoSelected) {
                photoMask.rotate();
            } else
                Toast.makeText(this, "please select photo", Toast.LENGTH_SHORT).show();
        } else if (view.getId() == ResourceIds.flipButton) {
            if (photoSelected) {
                photoMask.flip();
            } else
                Toast.makeText(this, "please select photo", Toast.LENGTH_SHORT).show();
        } else if (view.getId() == ResourceIds.zoomInButton) {
            if (photoSelected) {
                photoMask.zoomIn();
            } else
                Toast.makeText(this, "please select photo", Toast.LENGTH_SHORT).show();
        } else if (view.getId() == ResourceIds.zoomOutButton) {
            if (photoSelected) {
                photoMask.zoomOut();
            } else
                Toast.makeText(this, "please select photo", Toast.LENGTH_SHORT).show();
        } else if (view.getId() == ResourceIds.exportButton) { // export
            // Export runs on a new thread, and runExport posts all UI work back to the main
            // thread.
            new Thread(this::runExport).start();
        }
    }

    /**
     * Empties the text field, date text and choice text so nothing from the previous step carries
     * over; showStep then puts in the new step's saved values.
     */
    private void clearInputs() {
        inputField.setText("");
        dateText.setText("");
        spinnerText.setText("");
    }

    /**
     * Called on the main thread from hideProgress. Non-audio steps that are not enabled are photo
     * steps: the composed bitmap is saved, and if the step is not visible it ends there. Other
     * non-audio steps, and visible photo steps, must pass validateInput. Audio steps publish the
     * chosen file to EffectConst. All paths that do not return early share the increment at the
     * end.
     */
    private void advanceStep() {
        // With no step loaded there is nothing to save, so the activity finishes with RESULT_OK.
        if(currentStep == null) {
            setResult(RESULT_OK, new Intent());
            finish();
            return;
        }

        if (!currentStep.isBgmEnabled()) {
            if (!currentStep.isEnabled()) {
                if (!this.photoSelected) {
                    Toast.makeText(this, "please select photo", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The frame, photo and mask combined by photoMask; a null result blocks advancing,
                // just like having no photo.
                Bitmap imageBitmap = photoMask.getBitmap();
                if (imageBitmap == null) {
                    Toast.makeText(this, "please select photo", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The file name comes from the step's input id, so an id "x" is saved as
                // "x_val.png" in the template folder. A later save for the same step overwrites
                // it.
                String fileName = currentStep.getInputId() + "_val.png";
                saveBitmap(imageBitmap, fileName);
                // The title records the file name only if the file really exists after the save,
                // and is empty otherwise.
                currentStep.setTitle(new File(MyApp.getInstance().templatePath, fileName).exists() ? fileName : "");
                if (!currentStep.isVisible()) {
                    // No input needed for this step, move on
                    stepIndex++;
                    if (stepIndex < MyApp.getInstance().settingItems.size()) {
                        this.photoSelected = false;
                        initViews();
                        clearInputs();
                        showStep();
                    } else {
                        setResult(RESULT_OK, new Intent());
                        // Finish when all steps are complete
                        finish();
                    }
                    return;
                }
            }
            // Validate and save user input
            if (!validateInput()) {
                return;
            }


            // Set once a valid answer is stored, as DateSetListener and the audio setup in
            // showStep also do.
            currentStep.setLoopEnabled(true);
            // Hide keyboard
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocusedView = getCurrentFocus();
            if (currentFocusedView != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else {
            // Copies the chosen audio path into EffectConst. isExternalAudio is true only when
            // that file exists; otherwise the path is cleared.
            EffectConst.externalAudioPath = MyApp.getInstance().selectedPath;
            File audioFile = new File(EffectConst.externalAudioPath);
            if (audioFile.exists()) {
                EffectConst.isExternalAudio = true;
            } else {
                EffectConst.externalAudioPath ="";
                EffectConst.isExternalAudio = false;
            }
            this.pauseAudio();
        }

        // Move to next step
        stepIndex++;
        // After the last step the activity finishes with RESULT_OK; before that, the screen is
        // rebuilt for the next step in the same order as skip.
        if (stepIndex < MyApp.getInstance().settingItems.size()) {
            this.photoSelected = false;
            initViews();
            clearInputs();
            showStep();
        } else {
            setResult(RESULT_OK, new Intent());
            // Finish when all steps are complete
            finish();
        }
    }

    /**
     * Replaces any earlier player. The new one is prepared synchronously, then started and paused
     * at once, so it sits ready at position 0 with the play icon still shown, and toggleAudio
     * starts it. Failures are only logged.
     */
    private void playAudio(String path, ImageView icon) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
            mediaPlayer.pause();
            mediaPlayer.setOnCompletionListener(this::resetPlayIcon);
            playbackPosition = 0;
            playIcon = icon;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showStep() {
        // Cleared first, so that onResume reloads audio only after a selector launched from this
        // step.
        this.awaitingAudioResult = false;
        try {

            // An index outside the list, or a list that is empty, throws here. The outer catch
            // only logs it, so the screen keeps what initViews set.
            currentStep = (SceneWidget) MyApp.getInstance().settingItems.get(stepIndex);
            if (currentStep == null)
                return;
            // Steps without background music are photo or input steps; music steps use the audio
            // branch further down.
            if (!currentStep.isBgmEnabled()) {
                if (currentStep.isLocked())
                    skipButton.setVisibility(View.VISIBLE);
                else
                    skipButton.setVisibility(View.GONE);
                // Steps that are not enabled show the photo editor. Each template value below may
                // be a selecetbyinput() reference that is resolved first.
                if (!currentStep.isEnabled()) {
                    photoSection.setVisibility(View.VISIBLE);
                    // "selecetbyinput()#<input name>#<a:b:c>" picks a value by the index chosen in another step
                    String previewPhoto = currentStep.getFontFamily();
                    if (currentStep.getFontFamily().toLowerCase().startsWith("selecetbyinput()")) {
                        // With the value "selecetbyinput()#x#a.png:b.png" and step "x" answered
                        // "1", the result is "b.png". A missing step, an answer that is not a
                        // number, or an index outside the list is caught, and the raw value is
                        // kept.
                        String[] tempFrame = currentStep.getFontFamily().split("#");
                        if (tempFrame.length == 3) {
                            try {
                                SceneWidget step = SceneWidget.findByInputId(tempFrame[1], MyApp.getInstance().settingItems);
                                int value = Integer.parseInt(step.getAnswerValue());
                                String[] framers = tempFrame[2].split(":");
                                previewPhoto = framers[value];

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }


                    // The mask file name is resolved in the same way as the frame.
                    String previewMask = currentStep.getTextColor();
                    if (currentStep.getTextColor().toLowerCase().startsWith("selecetbyinput()")) {
                        String[] tempFrame = currentStep.getTextColor().split("#");
                        if (tempFrame.length == 3) {
                            try {
                                SceneWidget step = SceneWidget.findByInputId(tempFrame[1], MyApp.getInstance().settingItems);
                                int value = Integer.parseInt(step.getAnswerValue());
                                String[] framers = tempFrame[2].split(":");
                                previewMask = framers[value];

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The overlay file name is resolved in the same way; an empty result means no
                    // overlay.
                    String previewWatermark = currentStep.getLabelText();
                    if (currentStep.getLabelText().toLowerCase().startsWith("selecetbyinput()")) {
                        String[] tempFrame = currentStep.getLabelText().split("#");
                        if (tempFrame.length == 3) {
                            try {
                                SceneWidget step = SceneWidget.findByInputId(tempFrame[1], MyApp.getInstance().settingItems);
                                int value = Integer.parseInt(step.getAnswerValue());
                                String[] framers = tempFrame[2].split(":");
                                previewWatermark = framers[value];

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    String previewAuto = currentStep.getSubtitle();
                    if (currentStep.getSubtitle().toLowerCase().startsWith("selecetbyinput()")) {
                        String[] tempFrame = currentStep.getSubtitle().split("#");
                        if (tempFrame.length == 3) {
                            try {
                                SceneWidget step = SceneWidget.findByInputId(tempFrame[1], MyApp.getInstance().settingItems);
                                int value = Integer.parseInt(step.getAnswerValue());
                                String[] framers = tempFrame[2].split(":");
                                previewAuto = framers[value];

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }


                    this.actionBar.setTitle("Edit Photo");
                    logEvent("render_tracking", "Image:" + (stepIndex + 1));
                    // The step label is 1-based, so index 0 in a list of 4 shows "Steps (1/4)".
                    stepsLabel.setText("Steps (" + (stepIndex + 1) + "/" + MyApp.getInstance().settingItems.size() + ")");

                    // The paths are built by plain concatenation, so templatePath must end with a
                    // separator for them to point inside the folder.
                    photoPath = MyApp.getInstance().templatePath + previewPhoto;
                    photoBitmap = BitmapFactory.decodeFile(photoPath);
                    maskPath = MyApp.getInstance().templatePath + previewMask;

                    if (!previewMask.equals("")) {
                        maskBitmap = BitmapFactory.decodeFile(maskPath);
                    } else {
                        maskBitmap = null;
                    }

                    overlayPath = MyApp.getInstance().templatePath + previewWatermark;
                    if (!previewWatermark.equals("")) {
                        overlayBitmap = BitmapFactory.decodeFile(overlayPath);
                    } else {
                        overlayBitmap = null;
                    }

                    // The plain frame shows until a photo is loaded; loadPhoto then hides it and
                    // shows photoMask.
                    photoPreview.setImageBitmap(photoBitmap);
                    photoPreview.setVisibility(View.VISIBLE);
                    photoMask.setVisibility(View.GONE);

                    // The effect settings are read before any loadPhoto call below, so a photo
                    // that loads at once already gets this step's watermark, grayscale and blur.
                    watermarkText = currentStep.getHintText();
                    watermarkSubtext = currentStep.getDefaultText();
                    grayscale = currentStep.isSelectedFlag();
                    blur = currentStep.isCheckedFlag();

                    // The photo source is chosen in order: a photo already picked for this step
                    // (kept in the hint), then a 1-based placeholder position in the user's picked
                    // images, then a template file named by getAnswerText.
                    if (currentStep.getHint() != null && !currentStep.getHint().equals("")) {
                        loadPhoto(currentStep.getHint());
                    } else if (!currentStep.getPlaceholder().equals("")) {
                        try {
                            // Placeholder 2 with 3 images loads index 1. Larger positions wrap
                            // around: 7 with 3 images gives 7-3=4, then 4%3=1, so index 1 is
                            // loaded. With no images, the modulo throws and the error is only
                            // logged.
                            int photoposition = Integer.parseInt(currentStep.getPlaceholder());
                            if (MyApp.getInstance().imageDataList.size() >= photoposition) {
                                String selected_path = MyApp.getInstance().imageDataList.get(photoposition - 1).imagePath;
                                loadPhoto(selected_path);
                            } else {
                                try {
                                    photoposition = photoposition - MyApp.getInstance().imageDataList.size();
                                    int next = photoposition % MyApp.getInstance().imageDataList.size();
                                    if (MyApp.getInstance().imageDataList.size() > next) {
                                        String selected_path = MyApp.getInstance().imageDataList.get(next).imagePath;
                                        loadPhoto(selected_path);
                                    }
                                } catch (Exception et) {
                                    et.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    } else if (!currentStep.getAnswerText().equals("")) {
                        try {
                            String selected_path = MyApp.getInstance().templatePath + currentStep.getAnswerText();
                            loadPhoto(selected_path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // An invisible photo step needs no input, so the bottom bar is hidden and
                    // input setup is skipped; advanceStep then moves on after saving the image.
                    if (!currentStep.isVisible()) {
                        bottomBar.setVisibility(View.GONE);
                        return;
                    }
                } else {
                    photoSection.setVisibility(View.GONE);


                }
                bottomBar.setVisibility(View.VISIBLE);
                // The hint is resolved in the same way as the file names; it is shown in the input
                // and used as hintText in the toasts.
                String previewHint = currentStep.getImageUrl();
                if (currentStep.getImageUrl().toLowerCase().startsWith("selecetbyinput()")) {
                    String[] tempFrame = previewHint.split("#");
                    if (tempFrame.length == 3) {
                        try {
                            SceneWidget step = SceneWidget.findByInputId(tempFrame[1], MyApp.getInstance().settingItems);
                            int value = Integer.parseInt(step.getAnswerValue());
                            String[] framers = tempFrame[2].split(":");
                            previewHint = framers[value];

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                hintText = previewHint;

                // Photo steps have already set the steps label above, so only enabled steps set it
                // here.
                if (currentStep.isEnabled()) {
                    stepsLabel.setText("Steps (" + (stepIndex + 1) + "/" + MyApp.getInstance().settingItems.size() + ")");
                }
                if (currentStep.getInputControl().toLowerCase().equals("spinner") || currentStep.getInputControl().toLowerCase().equals("spinnerid")) {
                    logEvent("render_tracking", "Spinner:" + (stepIndex + 1));
                    this.actionBar.setTitle("Select Text");
                    textSection.setVisibility(View.GONE);
                    dateSection.setVisibility(View.GONE);
                    spinnerSection.setVisibility(View.VISIBLE);
                    audioSection.setVisibility(View.GONE);
                    spinnerText.setHint(previewHint);
                    spinnerIcon.setImageResource(DrawableIds.dropdown);

                    // "-1" and the empty string both count as no saved answer. A saved "spinnerid"
                    // answer is an index, so with options "A:B:C" the answer "2" shows "C"; a bad
                    // index is logged and nothing is shown.
                    String defText = currentStep.getAnswerValue();
                    if (!defText.equals("") && !defText.equals("-1")) {
                        if (currentStep.getInputControl().toLowerCase().equals("spinner"))
                            spinnerText.setText(defText);
                        else if (currentStep.getInputControl().toLowerCase().equals("spinnerid")) {
                            try {
                                String[] options = currentStep.getAudioUrl().split(":");
                                spinnerText.setText(options[Integer.parseInt(defText)]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    spinnerSection.setOnClickListener(view -> onTextFieldClick(view));
                } else if (currentStep.getInputControl().toLowerCase().equals("date")) {
                    logEvent("render_tracking", "Calender:" + (stepIndex + 1));
                    this.actionBar.setTitle("Select Date");
                    textSection.setVisibility(View.GONE);
                    dateSection.setVisibility(View.VISIBLE);
                    spinnerSection.setVisibility(View.GONE);
                    audioSection.setVisibility(View.GONE);


                    dateText.setHint(previewHint);
                    dateIcon.setImageResource(DrawableIds.calendar);

                    String defText = currentStep.getAnswerValue();
                    if (!defText.equals("") && !defText.equals("-1")) {
                        dateText.setText(defText);
                    }
                    // Opens a picker starting at today, and DateSetListener stores the result.
                    dateSection.setOnClickListener(view -> showDatePicker(view));

                } else if (currentStep.getInputControl().toLowerCase().equals("time")) {
                    logEvent("render_tracking", "Time:" + (stepIndex + 1));
                    this.actionBar.setTitle("Select Time");
                    textSection.setVisibility(View.GONE);
                    dateSection.setVisibility(View.VISIBLE);
                    spinnerSection.setVisibility(View.GONE);
                    audioSection.setVisibility(View.GONE);

                    dateText.setHint(previewHint);
                    dateIcon.setImageResource(DrawableIds.clock);
                    String defText = currentStep.getAnswerValue();
                    if (!defText.equals("") && !defText.equals("-1")) {
                        dateText.setText(defText);
                    }
                    dateSection.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Calendar mcurrentTime = Calendar.getInstance();
                            int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                            int minute = mcurrentTime.get(Calendar.MINUTE);
                            // A step value of exactly "24" turns on 24-hour mode for the picker
                            // and for the shown text.
                            boolean is24 = currentStep.getAudioUrl().equals("24");
                            TimePickerDialog timePickerDialog = new TimePickerDialog(TemplateSettingEditActivity1.this, StyleIds.timePickerTheme,
                                    new TimePickerDialog.OnTimeSetListener() {
                                        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
                                            String minH = "";
                                            minH = minH + selectedMinute;
                                            String add = "";
                                            if (selectedMinute < 10) {
                                                minH = "0" + minH;
                                            }
                                            // In 12-hour mode, 13:05 becomes "01:05 PM", 12:00
                                            // stays "12:00 PM" and 0:30 becomes "12:30 AM".
                                            if (!is24) {
                                                if (selectedHour < 12) {
                                                    add = " AM";
                                                } else {
                                                    add = " PM";
                                                }
                                                if (selectedHour > 12) {
                                                    selectedHour = selectedHour - 12;
                                                }
                                                if (selectedHour == 0) {
                                                    selectedHour = 12;
                                                }
                                            }
                                            String hourH = "";
                                            hourH = hourH + selectedHour;
                                            // The hour is padded like the minutes, so 9:05 in
                                            // 24-hour mode shows "09:05".
                                            if (selectedHour < 10) {
                                                hourH = "0" + hourH;
                                            }
                                            dateText.setText(hourH + ":" + minH + add);
                                            // The case-adjusted text is stored only when it is not
                                            // empty.
                                            String formattedOutput = FullCustomizeConstant.updateTextCase(dateText.getText().toString().trim(), currentStep.getScript());
                                            if (!formattedOutput.equals(""))
                                                currentStep.setAnswerValue(formattedOutput);
                                        }
                                    }, hour, minute, is24);
                            timePickerDialog.show();

                        }
                    });
                } else {
                    logEvent("render_tracking", "Text:" + (stepIndex + 1));
                    this.actionBar.setTitle("Edit Text");
                    this.inputField.requestFocus();
                    final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT);
                    textSection.setVisibility(View.VISIBLE);
                    dateSection.setVisibility(View.GONE);
                    spinnerSection.setVisibility(View.GONE);
                    audioSection.setVisibility(View.GONE);
                    this.inputField.setHint(previewHint);
                    editIcon.setImageResource(DrawableIds.edit);
                    // The old length filter is removed first so the previous step's limit cannot
                    // cut off the prefilled text; the new limit is applied after the text is set.
                    inputField.setFilters(new InputFilter[0]);
                    // The field is prefilled with the step's getAudioUrl value, and a saved answer
                    // replaces it.
                    inputField.setText(currentStep.getAudioUrl());
                    String defText = currentStep.getAnswerValue();
                    if (!defText.equals("") && !defText.equals("-1")) {
                        inputField.setText(defText);
                    }
                    // getOrdinal is the maximum length, padded to two digits, so 8 shows as "08".
                    // An empty field shows "00", so the label reads "00/08".
                    final int maxLength = currentStep.getOrdinal();
                    String stlen = "";
                    if (maxLength <= 9) {
                        stlen = "0" + maxLength;
                    } else {
                        stlen = "" + maxLength;
                    }
                    String charCount = "";
                    if (!inputField.getText().toString().equals("")) {
                        charCount = inputField.getText().toString().length() + "";
                    } else
                        charCount = "00";
                    charCountText.setText(charCount + "/" + stlen);
                    InputFilter[] filters = new InputFilter[1];
                    filters[0] = new InputFilter.LengthFilter(maxLength);
                    inputField.setFilters(filters);

                    // getVideoUrl names the keyboard input type; a blank value falls back to
                    // "text".
                    String inputType = currentStep.getVideoUrl();
                    if (!inputType.trim().equals("")) {
                        int type = InputTypeSetting.getInputTypeByName(inputType);
                        inputField.setInputType(type);
                    } else {
                        int type = InputTypeSetting.getInputTypeByName("text");
                        inputField.setInputType(type);
                    }
                    // The example text is resolved and written back with setIconUrl, so later
                    // visits to this step read the resolved value instead of the reference.
                    if (currentStep.getIconUrl().toLowerCase().startsWith("selecetbyinput()")) {
                        String[] tempFrame = currentStep.getIconUrl().split("#");
                        if (tempFrame.length == 3) {
                            try {
                                SceneWidget step = SceneWidget.findByInputId(tempFrame[1], MyApp.getInstance().settingItems);
                                int value = Integer.parseInt(step.getAnswerValue());
                                String[] framers = tempFrame[2].split(":");
                                currentStep.setIconUrl(framers[value]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    textSection.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            inputField.requestFocus();
                            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT);
                        }
                    });
                    hintLabel.setText("");
                    // A non-empty example is shown as "(e.g. value)" under the field; otherwise
                    // the label stays empty.
                    if (!currentStep.getIconUrl().equals("")) {
                        String example = "(e.g. " + currentStep.getIconUrl() + ")";
                        hintLabel.setText(example + "");
                    }
                    // The counter updates as the user types: 7 characters with a maximum of 30
                    // show "07/30", and 12 with a maximum of 8 show "12/08".
                    inputField.addTextChangedListener(new TextWatcher() {

                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        public void onTextChanged(CharSequence s, int start, int before, int count) {


                            String len = "";
                            len = len + s;
                            int contentLen = len.length();
                            String strlen = "";
                            if (len.length() < 10) {
                                strlen = "0" + contentLen;
                            } else {
                                strlen = "" + contentLen;
                            }
                            if (maxLength < 10) {
                                strlen = strlen + "/0" + maxLength;
                            } else {
                                strlen = strlen + "/" + maxLength;
                            }

                            charCountText.setText(strlen);

                        }

                        public void afterTextChanged(Editable s) {

                        }


                    });

                }
            } else {
                // Music step: only the audio row is shown.
                photoSection.setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
                textSection.setVisibility(View.GONE);
                dateSection.setVisibility(View.GONE);
                spinnerSection.setVisibility(View.GONE);
                audioSection.setVisibility(View.VISIBLE);
                String previewAudio = currentStep.getMusicTitle();
                // The music title is resolved the same way, except that an answer of -1 gives
                // "Background Music".
                if (currentStep.getMusicTitle().toLowerCase().startsWith("selecetbyinput")) {
                    String[] tempFrame = previewAudio.split("#");
                    if (tempFrame.length == 3) {
                        try {
                            SceneWidget step = SceneWidget.findByInputId(tempFrame[1], MyApp.getInstance().settingItems);
                            int value = Integer.parseInt(step.getAnswerValue());
                            String[] framers = tempFrame[2].split(":");
                            if (value == -1) {
                                previewAudio = "Background Music";
                            } else {
                                previewAudio = framers[value];
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (previewAudio.equals(""))
                    previewAudio = "Background Music";
                // MyApp's audioTitle is set only while it is still empty, and that stored title is
                // always the one shown, so a title from an earlier choice wins over this step's.
                if (MyApp.getInstance().audioTitle.equals(""))
                    MyApp.getInstance().audioTitle = previewAudio;
                previewAudio = MyApp.getInstance().audioTitle;
                this.actionBar.setTitle("Change Music");
                stepsLabel.setText("Steps (" + (stepIndex + 1) + "/" + MyApp.getInstance().settingItems.size() + ")");

                logEvent("render_tracking", "Spinner:" + (stepIndex + 1));

                // Show preview of previous input or default
                String selecetd_audio = MyApp.getInstance().selectedPath;
                if (selecetd_audio.equals("")) {
                    if (!currentStep.getText().equals("")) {
                        selecetd_audio = currentStep.getText();
                        if (currentStep.getText().toLowerCase().startsWith("selecetbyinput")) {
                            String[] tempFrame = selecetd_audio.split("#");
                            if (tempFrame.length == 3) {
                                try {
                                    SceneWidget step = SceneWidget.findByInputId(tempFrame[1], MyApp.getInstance().settingItems);
                                    int value = Integer.parseInt(step.getAnswerValue());
                                    String[] framers = tempFrame[2].split(":");
                                    selecetd_audio = framers[value];
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        selecetd_audio = "audio.mp3";
                    }

                    selecetd_audio = MyApp.getInstance().templatePath + selecetd_audio;
                    MyApp.getInstance().selectedPath = selecetd_audio;
                    MyApp.getInstance().isMusicEnabled = true;
                }
                audioNameText.setText(previewAudio);


                // When no usable file exists, the row asks the user to pick audio and hides the
                // play icon.
                if (selecetd_audio == null || selecetd_audio.equals("") || !new File(selecetd_audio).exists()) {
                    audioNameText.setText("Please select audio file");
                    audioPlayIcon.setVisibility(View.INVISIBLE);
                } else {
                    audioPlayIcon.setVisibility(View.VISIBLE);
                    audioPlayIcon.setImageResource(DrawableIds.play);
                    // The player is prepared but left paused, and the loop flag marks the step as
                    // having audio.
                    this.playAudio(selecetd_audio, audioPlayIcon);
                    currentStep.setLoopEnabled(true);
                }

                audioPlayIcon.setOnClickListener(this::onAudioPlayClick);
                // The play icon toggles playback, and the row itself opens the audio selector.
                this.audioRow.setOnClickListener(this::onAudioSelectClick);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up asks through the exit sheet; the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            showExitDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // The banner and any playing audio are paused when the activity leaves the foreground.
        if (adView != null) adView.pause();
        pauseAudio();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The banner and player are released, and the static thumbnail reference is dropped.
        if (adView != null) adView.destroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        selectedThumb = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) adView.resume();

        // A null step when resuming means the step state is gone, so the user is sent back to
        // MainActivity.
        if (currentStep == null) {
            finishAffinity();
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }

        // Returning from the audio selector: when music is enabled and the chosen file exists, the
        // title is shown and the player is rebuilt paused. The flag stays set until the next
        // showStep.
        if (awaitingAudioResult) {
            if (MyApp.getInstance().isMusicEnabled) {
                File file = new File(MyApp.getInstance().selectedPath);
                if (file.exists()) {
                    audioPlayIcon.setVisibility(View.VISIBLE);
                    audioPlayIcon.setImageResource(DrawableIds.play);
                    String audioName = MyApp.getInstance().audioTitle;
                    audioNameText.setText(audioName);
                    this.playAudio(MyApp.getInstance().selectedPath, audioPlayIcon);
                }
            }
        }
    }

    /**
     * Acts only while playing: it saves the position for toggleAudio and shows the play icon
     * again.
     */
    public void pauseAudio() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playbackPosition = mediaPlayer.getCurrentPosition();

                if (playIcon != null) {
                    playIcon.setImageResource(DrawableIds.play);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Switches between pausing, which saves the position, and resuming from the saved position,
     * changing the icon each time; with no player nothing happens.
     */
    public void toggleAudio() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playbackPosition = mediaPlayer.getCurrentPosition();

                if (playIcon != null) {
                    playIcon.setImageResource(DrawableIds.play);
                }
            } else {
                mediaPlayer.seekTo(playbackPosition);
                mediaPlayer.start();
                if (playIcon != null) {
                    playIcon.setImageResource(DrawableIds.pause);
                }
            }
        }
    }

    @Override
    public void onResult(int action, boolean success) {
        // Only exitAction is handled; any other action is ignored.
        if (action == this.exitAction) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }
    }

    /**
     * Any existing file is deleted before writing. The PNG format is lossless and ignores the
     * quality of 80. A failed write leaves no file, and the caller then records no file name.
     */
    private void saveBitmap(Bitmap bitmap, String fileName) {
        OutputStream fOut = null;

        File file = new File(MyApp.getInstance().templatePath, fileName);
        try {
            if (file.exists()) file.delete();
            fOut = new FileOutputStream(file);
            boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 80, fOut);
            fOut.close();
            if (!written) file.delete();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            file.delete();
            e.printStackTrace();

        }
    }

    /**
     * Items are ImageData. Tapping one highlights it and loads it into the current step.
     */
    public class ThumbnailAdapter extends RecyclerView.Adapter {
        private ArrayList photos;
        private Context context;
        LayoutInflater inflater;

        public ThumbnailAdapter(Context context, ArrayList object) {
            // Keeps the list reference it is given, so it shows whatever MyApp's list holds when
            // rows are bound.
            this.photos = object;
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getItemCount() {
            return photos != null ? photos.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            // Glide decodes each thumbnail at 200 by 200 instead of full size.
            com.bumptech.glide.request.RequestOptions options = (com.bumptech.glide.request.RequestOptions) new com.bumptech.glide.request.RequestOptions().override(200, 200);
            Glide.with(context).asBitmap().apply(options).load(((ImageData) photos.get(position)).imagePath).into(thumbnailHolder.photoImage);
            thumbnailHolder.loadingIndicator.setVisibility(View.VISIBLE);
            thumbnailHolder.loadingIndicator.setVisibility(View.GONE);
            thumbnailHolder.photoImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The earlier highlighted thumbnail goes back to the unselected colour before
                    // the tapped one is marked. The position is fixed when the row is bound, and
                    // the tapped photo goes straight into loadPhoto.
                    if (selectedThumb != null) {
                        selectedThumb.setBackgroundColor(ContextCompat.getColor(context, ColorIds.thumbUnselected));
                    }

                    selectedThumb = thumbnailHolder.photoImage;
                    selectedThumb.setBackgroundResource(DrawableIds.thumbSelected);
                    String addPhoto = ((ImageData) photos.get(position)).imagePath;
                    loadPhoto(addPhoto);
                }
            });

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemThumbnail, parent, false);
            return new ThumbnailHolder(view);
        }

        public class ThumbnailHolder extends RecyclerView.ViewHolder {

            ImageView photoImage;
            ImageView loadingIndicator;

            public ThumbnailHolder(View v) {
                super(v);
                loadingIndicator = v.findViewById( ResourceIds.loadingIndicator);
                photoImage = v.findViewById( ResourceIds.photoImage);
            }
        }
    }

    /**
     * Sends an analytics event with the template's category and id, its name cut to 35 characters,
     * and the given value as "input_pos". A 50-character name is logged as its first 35
     * characters. Failures are only logged.
     */
    private void logEvent(String event, String value) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("video_id", MyApp.getInstance().templateItem.getCatId() + "/" + MyApp.getInstance().templateItem.getId());
            String bundleNmae = MyApp.getInstance().templateItem.getName().length() < 36 ? MyApp.getInstance().templateItem.getName() : MyApp.getInstance().templateItem.getName().substring(0, 35);
            bundle.putString("video_name", bundleNmae);
            bundle.putString("event_location", "TemplateSettingEditActivity1");
            bundle.putString("input_pos", value);
            this.analytics.logEvent(event, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
