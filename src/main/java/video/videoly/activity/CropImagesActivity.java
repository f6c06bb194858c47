/*
 * Lets the user crop each entry of the app-wide cropItems list in turn. For each item it picks a
 * source photo from imageDataList, builds a mask from a template file or as a plain white
 * rectangle, and loads an optional overlay and frame. It applies segmentation and blend effects
 * and hands the result to MaskImageView, where the flip, rotate and zoom buttons act. Next saves
 * the view's bitmap as a PNG in templatePath on a background thread, records the file name on the
 * item and advances index. After the last item an interstitial may be shown, and the result
 * callback finishes with RESULT_OK.
 */
package video.videoly.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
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

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import app.image.ImageSegmenter;
import app.image.BitmapEffects;
import app.image.ImageData;
import app.scene.SceneWidget;
import debug.DebugLog;
import com.soltazo.audiocutter.util.FileUtils;
import imaging.BitmapUtils;
import fx.xfx.EffectConst;
import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.settings.RemoteSettings;
import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;
import video.videoly.utils.MaskImageView;
import video.videoly.videolycommonad.videolyadservices.AdConfig;
import video.videoly.videolycommonad.videolyadservices.AdConfig2;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/** @noinspection ALL*/
public class CropImagesActivity extends AppCompatActivity implements AdManager2.AdResultListener {

    /**
     * Position of the item being edited in MyApp's cropItems. It also drives the "(n/total)" title
     * and, when an item has no placeholder, which photo is used.
     */
    int index = 0;
    MaskImageView maskView;
    LottieAnimationView loadingAnimation;
    Bitmap maskBitmap;
    Bitmap overlayBitmap;
    ImageView previewImage;
    String maskFilePath;
    String overlayPath;
    String framePath;
    /**
     * Set to false before an item's images load and to true only once the mask view has its
     * images. onNextClicked refuses to save while it is false.
     */
    boolean ready = false;
    String maskName="", maskLabel="";
    boolean grayscale = false;
    boolean blurEnabled = false;

    boolean hasPending;

ArrayList cropResults = new ArrayList<>();
    TextView nextButton;
    LinearLayout flipLayout,rotateLayout,zoomInLayout,zoomOutLayout;
    Toolbar toolbar;
/**
 * True when the mask was shrunk for display because it was narrower than 40% of the screen.
 * saveCurrentImage then scales the output back up to maskWidth by maskHeight.
 */
boolean scaleMask =false;
int maskWidth,maskHeight;
Bitmap resultBitmap;
    Bitmap frameBitmap;
    SceneWidget currentItem;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_crop_images);
        EdgeToEdgeHelper.apply(this);
        SystemBarHelper.setup(CropImagesActivity.this);
        SystemBarHelper.setLightBars(this, false);
        RelativeLayout layout = findViewById(ResourceIds.root_layout);
        SystemBarHelper.applyInsets(layout);

        maskView = findViewById(ResourceIds.mask_view);
        previewImage = findViewById(ResourceIds.frame_preview);
        toolbar = findViewById(ResourceIds.toolbar);
        flipLayout = findViewById(ResourceIds.flip_layout);
        rotateLayout = findViewById(ResourceIds.rotate_layout);
        loadingAnimation = findViewById(ResourceIds.loading_animation);
        zoomInLayout = findViewById(ResourceIds.zoom_in_layout);
        progressBar = findViewById(ResourceIds.progress_bar);
        zoomOutLayout = findViewById(ResourceIds.zoom_out_layout);
        nextButton = findViewById(ResourceIds.next_button);

        Toolbar toolbar =  findViewById(ResourceIds.toolbar);
        setSupportActionBar(toolbar);

        loadInterstitialAd();

        // Returns false, so the touch is not consumed. The first touch on the animation only hides
        // it.
        loadingAnimation.setOnTouchListener((v, event) -> onImageTouch(v,event));

        flipLayout.setOnClickListener(view -> onFlipClicked(view));
        rotateLayout.setOnClickListener(view -> onRotateClicked(view));
        zoomInLayout.setOnClickListener(view -> onZoomInClicked(view));
        zoomOutLayout.setOnClickListener(view -> onZoomOutClicked(view));
        nextButton.setOnClickListener(view -> onNextClicked(view));

        index =0;
        if (MyApp.getInstance().cropItems !=null && MyApp.getInstance().cropItems.size()>0) {
            if(MyApp.getInstance().cropItems.size()==1){
                toolbar.setTitle("Crop Photo");
                nextButton.setText("Done");
            }else {
                toolbar.setTitle("Crop Photos (1/" + MyApp.getInstance().cropItems.size() + ")");
                nextButton.setText("Next");
            }
            loadingAnimation.setVisibility(View.VISIBLE);
            loadCurrentItem();
        }
    }


    private boolean onImageTouch(View v, MotionEvent event){
        loadingAnimation.setVisibility(View.GONE);
        return false;
    }

    private void onFlipClicked(View view){
       maskView.flip();
    }

    private void onRotateClicked(View view){
       maskView.rotate();
    }

    private void onZoomInClicked(View view){
        maskView.zoomIn();
    }

    private void onZoomOutClicked(View view){
      maskView.zoomOut();
    }

    /**
     * While items remain, this saves the current one if its images are loaded; otherwise it
     * cancels the activity. If cropItems is null the first test passes and currentItem is still
     * null, so that case also cancels.
     */
    private void onNextClicked(View view){

        if(MyApp.getInstance().cropItems==null || index< MyApp.getInstance().cropItems.size()){
            if(currentItem!=null && ready){
                // Saving runs off the UI thread. Every UI change it makes is posted back through
                // runOnUiThread.
                new Thread(() -> saveCurrentImage()).start();
            }else{
                Toast.makeText(this,"Something went wrong, try again",Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }
        }else{
            // This branch goes through the same interstitial path as showResultAd. The fallback
            // call to onResult finishes the activity directly when no ad manager exists.
            if (MyApp.getInstance().adManager != null) {
                MyApp.getInstance().adManager.setResultListener(this);
                MyApp.getInstance().adManager.showInterstitial(this,101,AdPlacement.CROP_N_AUDIO_INTERSTITIAL);
            } else {
                onResult(101, false);
            }
        }

    }

    private void showLoading(){

        runOnUiThread(() -> {
            progressBar.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
        });

    }

    /**
     * The one-second sleep after showLoading keeps the progress bar visible before the bitmap is
     * captured. The output name is the item's input id plus "_val.png", e.g. id "7" gives
     * "7_val.png" in templatePath.
     */
    private void saveCurrentImage(){
        showLoading();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        String maskPath = currentItem.getInputId()+"_val.png";
        Bitmap result = maskView.getBitmap();
        // maskWidth and maskHeight were recorded before the mask was scaled by 0.4. This restores
        // the output to the template's own size.
        if(scaleMask){
            result = Bitmap.createScaledBitmap(result,maskWidth, maskHeight, true);
        }

        //save to the project folder
        if(saveBitmap(result,maskPath)==null){
            runOnUiThread(() -> {
                Toast.makeText(this,"Something went wrong, try again",Toast.LENGTH_SHORT).show();
                nextButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            });
            return;
        }

        //store the saved file name on the item
        currentItem.setTitle(maskPath);

        // index is advanced only after a successful write. A failed save leaves the user on the
        // same item to retry.
        index++;

        if(index< MyApp.getInstance().cropItems.size()){
            runOnUiThread(() -> {
                //load next image
                showNextItem();
            });
        }else{
            runOnUiThread(this::showResultAd);
        }
    }


    private void showNextItem(){

        if(MyApp.getInstance().cropItems.size()>0){
            // The title is one-based. With index 1 of 3 items it reads "(2/3)".
            toolbar.setTitle(this.getResources().getString(StringIds.crop_photos)+" ("+(index+1)+"/"+MyApp.getInstance().cropItems.size()+")");
        }

        // The last item gets "Done" instead of "Next". For 3 items that happens when index is 2.
        if(index< MyApp.getInstance().cropItems.size()-1){
            nextButton.setText(this.getResources().getString(StringIds.next));
        }else {
            nextButton.setText(this.getResources().getString(StringIds.done));
        }


        loadCurrentItem();
        nextButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The source photo is chosen in one of two ways. A non-empty placeholder is read as a
     * one-based position in imageDataList, so "2" gives get(1). Otherwise items take photos
     * round-robin by index. Any parse or lookup exception leaves path empty, and then nothing is
     * loaded for this item.
     */
    private void loadCurrentItem(){

        currentItem = (SceneWidget) MyApp.getInstance().cropItems.get(index);
        String path = "";
        if(!(currentItem.getPlaceholder().equals(""))) {
            //load from target input
            try {
                int imageIndex = Integer.parseInt(currentItem.getPlaceholder());
                if(MyApp.getInstance().imageDataList.size()>=imageIndex) {
                    path = ((ImageData) MyApp.getInstance().imageDataList.get(imageIndex - 1)).imagePath;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            //load in order
            try {
                // Worked example: index 4 with 3 photos gives 4 % 3 = 1, the second photo. An
                // empty list makes the modulo throw, which the catch below absorbs.
                int imageIndex = index % MyApp.getInstance().imageDataList.size();
                if(MyApp.getInstance().imageDataList.size()>=imageIndex)
                    path = ((ImageData) MyApp.getInstance().imageDataList.get(imageIndex)).imagePath;
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        if(!path.equals("")){
            ready = false;
            // The chosen photo path is stored on the item's hint so the item carries its source
            // with it.
            currentItem.setHint(path);
            //paint current mask to bitmap
            loadItemImages(currentItem, path);


        }
    }

    /**
     * Builds every bitmap for one item and pushes them to the views. The item's font-family field
     * names the mask file, text-color the overlay file and label text the frame file. The
     * font-color field holds a "w,h" size for a generated mask, and the hint and default text feed
     * BitmapEffects. Any exception is logged and leaves ready false.
     */
    private void loadItemImages(SceneWidget item, String imagePath){

        try {


            int _maskW = EffectConst.VIDEO_WIDTH;
            int _maskH = EffectConst.VIDEO_HEIGHT;

            if(!item.getFontFamily().equals("")){
                maskFilePath = MyApp.getInstance().templatePath+item.getFontFamily();
                // The field format is "SelecetByInput#inputId#name1:name2:name3". The answer value
                // of the setting with that input id picks a name by zero-based position. For
                // example, answer "1" with "a.png:b.png" picks "b.png". The picked name replaces
                // maskFilePath without the templatePath prefix.
                if(item.getFontFamily().toLowerCase().startsWith("selecetbyinput")){
                    //SelecetByInput#index1#paths
                    //SelecetByInput#101#name1:name2:name3
                    //projects decide index
                    String inputdata[] = item.getFontFamily().split("#");
                    // Anything other than exactly three '#'-separated parts keeps the
                    // templatePath-based path. So does a failed lookup, parse or out-of-range
                    // index.
                    if(inputdata.length==3) {
                        try {
                            String val = SceneWidget.findByInputId(inputdata[1],MyApp.getInstance().settingItems).getAnswerValue();
                            Integer index = Integer.parseInt(val);
                            String[] filenames = inputdata[2].split(":");
                            String filename = filenames[index];
                            maskFilePath = filename;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                maskBitmap = BitmapFactory.decodeFile(maskFilePath);
            }else{

                // For example, "720,1280" gives a 720x1280 mask. A value that fails to parse falls
                // back to the EffectConst video size.
                if(!item.getFontColor().equals("")){
                    String parts[] = item.getFontColor().trim().split(",");
                    try{
                        _maskW = Integer.parseInt(parts[0].trim());
                        _maskH = Integer.parseInt(parts[1].trim());
                    }catch (Exception e){
                        _maskW = EffectConst.VIDEO_WIDTH;
                        _maskH = EffectConst.VIDEO_HEIGHT;
                        e.printStackTrace();
                    }

                }
                //default
                maskBitmap = Bitmap.createBitmap(_maskW,
                        _maskH, Bitmap.Config.ARGB_8888);
                Rect rect = new Rect(0, 0, _maskW,
                        _maskH);
                Canvas canvas = new Canvas(maskBitmap);
                Paint paint = new Paint();
                // Opaque white fills the whole generated mask, so the full rectangle of the photo
                // is kept.
                paint.setColor(0xFFFFFFFF);

                canvas.drawRect(rect, paint);
                canvas.save();

            }

            if(!item.getTextColor().equals("")){
                overlayPath = MyApp.getInstance().templatePath +item.getTextColor();
                // Same selection rule as for the mask, applied to the overlay file name.
                if(item.getTextColor().toLowerCase().startsWith("selecetbyinput")){
                    //SelecetByInput#index1#paths
                    //SelecetByInput#101#name1:name2:name3
                    //projects decide index
                    String inputdata[] = item.getTextColor().split("#");
                    if(inputdata.length==3) {
                        try {
                            String val = SceneWidget.findByInputId(inputdata[1],MyApp.getInstance().settingItems).getAnswerValue();
                            Integer index = Integer.parseInt(val);
                            String[] filenames = inputdata[2].split(":");
                            String filename = filenames[index];
                            overlayPath = filename;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                overlayBitmap = BitmapFactory.decodeFile(overlayPath);
            }else{
                // Cleared explicitly so an overlay from the previous item is not reused.
                overlayBitmap = null;
            }

            String frameName = item.getLabelText();
            framePath = MyApp.getInstance().templatePath +frameName;
            // A null or empty frame name also clears any frame left from the previous item.
            if(frameName!=null&&!frameName.equals(""))
            frameBitmap = BitmapFactory.decodeFile(framePath);
            else
                frameBitmap = null;

            // The mask view stays hidden unless a mask bitmap is available. A missing or
            // undecodable mask file leaves it hidden with ready false.
            maskView.setVisibility(View.GONE);
            maskName = item.getHintText();
            maskLabel = item.getDefaultText();
            grayscale = item.isSelectedFlag();
            blurEnabled = item.isCheckedFlag();

            if(maskBitmap!=null){

                if(RemoteSettings.getInstance(this).isSmallMaskScaleAtCropAct()) {
                    scaleMask = false;
                    //check if its < screen width 40%, then scale else not

                    scaleMask = FileUtils.getScreenWidth()*.4 > maskBitmap.getWidth();
                    DebugLog.log("isMaskBelowScreenThreshold: "+scaleMask);
                    DebugLog.log("getScreenWidth: "+ FileUtils.getScreenWidth()+" :: "+ FileUtils.getScreenWidth()*.4);
                    DebugLog.log("bitMask.getWidth: "+ maskBitmap.getWidth());

                    // The sizes are captured before scaling so the saved output can be restored to
                    // them.
                    maskWidth=maskBitmap.getWidth();
                    maskHeight=maskBitmap.getHeight();

                    if(scaleMask){
                        // The overlay and frame are scaled by the same factor so they stay aligned
                        // with the mask.
                        maskBitmap = BitmapUtils.scale(maskBitmap, 0.4);

                        if(overlayBitmap!=null) {
                            overlayBitmap = BitmapUtils.scale(overlayBitmap, 0.4);
                        }

                        if(frameBitmap!=null) {
                            frameBitmap = BitmapUtils.scale(frameBitmap, 0.4);
                        }
                    }
                }

                maskView.setVisibility(View.VISIBLE);

                resultBitmap = BitmapUtils.decode(imagePath);
                //mask
                resultBitmap = BitmapUtils.applyMask(resultBitmap, maskBitmap);

                // When the item's enabled flag is set, the foreground is segmented out and the
                // view shows a transparent background. Otherwise it uses the mask_background
                // colour.
                if(item.isEnabledFlag()){
                    resultBitmap = ImageSegmenter.segmentForeground(this, resultBitmap);
                    maskView.setTransparentBackground();
                }else {
                    maskView.setBGColor(ContextCompat.getColor(this, ColorIds.mask_background));
                }


                //apply the item's mask image and colour effects to the photo
                if((grayscale||blurEnabled) && (!maskName.equals(""))  ){
                    Bitmap result = BitmapEffects.applyBlend(resultBitmap,
                            maskName,maskLabel,grayscale,blurEnabled, MyApp.getInstance().templatePath);
                   if(result!=null) resultBitmap = result;

                } else if(grayscale||blurEnabled){
                    Bitmap result = BitmapEffects.applyBlend(resultBitmap,
                            "","",grayscale,blurEnabled, MyApp.getInstance().templatePath);
                    if(result!=null) resultBitmap = result;
                } else if(!maskName.equals("")){
                    Bitmap result = BitmapEffects.applyBlend(resultBitmap,
                            maskName,maskLabel,grayscale,blurEnabled, MyApp.getInstance().templatePath);
                    if(result!=null) resultBitmap = result;
                }

                // The frame is shown in the separate preview image above the mask view, not
                // composited into the cropped output.
                if(frameBitmap!=null && !item.getLabelText().equals("")){
                    previewImage.setVisibility(View.VISIBLE);
                    previewImage.setImageBitmap(frameBitmap);
                }else {
                    previewImage.setVisibility(View.GONE);
                }


                // Without segmentation the overlay is given to the mask view itself. With
                // segmentation the overlay appears only in the preview image, and only when no
                // frame name is set, because a frame would otherwise occupy that view.
                if(overlayBitmap!=null && !item.isEnabledFlag()){
                    //ovr only, not rembg
                    maskView.setImagesWithOverlay(resultBitmap, maskBitmap, overlayBitmap);
                }else if(overlayBitmap!=null && item.isEnabledFlag()){
                    maskView.setImages(resultBitmap, maskBitmap);
                    if(item.getLabelText().equals("")) {//no frame, so preview the overlay
                        previewImage.setVisibility(View.VISIBLE);
                        previewImage.setImageBitmap(overlayBitmap);
                    }
                }else{
                    //no overlay
                    maskView.setImages(resultBitmap, maskBitmap);
                }

                // This is only reached after the mask view has received its images, which is what
                // onNextClicked checks before saving.
                ready = true;
            }

        }catch (Exception e){
            e.getMessage();
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        try {


            // Each bitmap is recycled and nulled so the large pixel buffers are released when the
            // activity goes away. Exceptions are logged so the ad-listener cleanup and
            // super.onDestroy still run.
            if (maskBitmap != null) {
                maskBitmap.recycle();
                maskBitmap = null;
            }
            if (overlayBitmap != null) {
                overlayBitmap.recycle();
                overlayBitmap = null;
            }

            if (frameBitmap != null) {
                frameBitmap.recycle();
                frameBitmap = null;
            }


            if (resultBitmap != null) {
                resultBitmap.recycle();
                resultBitmap = null;
            }

            if(overlayBitmap!=null){
                overlayBitmap.recycle();
                overlayBitmap = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if (MyApp.getInstance().adManager != null) {
            // The shared ad manager outlives this activity, so its listener is cleared to stop it
            // referring to this instance.
            MyApp.getInstance().adManager.setListener(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar's home arrow behaves like the system back action.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResult(int requestCode, boolean completed) {
        this.setResult(RESULT_OK);
        finish();
    }

    /**
     * This runs on the UI thread after the last save. It restores the Next button before any ad is
     * shown.
     */
    private void showResultAd() {

        nextButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        if (MyApp.getInstance().adManager != null) {
            MyApp.getInstance().adManager.setResultListener(this);
            MyApp.getInstance().adManager.showInterstitial(this,101,AdPlacement.CROP_N_AUDIO_INTERSTITIAL);
        } else {
            onResult(101, false);
        }
    }

    /**
     * The shared AdManager2 is created on first use and then reused through MyApp. An interstitial
     * is preloaded only when none is ready and the crop placement has an enabled unit config.
     * Otherwise nothing is requested.
     */
    private void loadInterstitialAd() {

        if (MyApp.getInstance().adManager == null) {
            MyApp.getInstance().adManager = new AdManager2(getApplicationContext(), this);
        }

        if (!MyApp.getInstance().adManager.isAdReady()) {


            AdConfig adConfig = MyApp.getInstance().getAdConfig();
            AdPlacement adPlacement = AdPlacement.CROP_N_AUDIO_INTERSTITIAL;
            AdConfig2 adUnitConfig = adConfig.getUnitConfig(adPlacement);
            if (adUnitConfig != null && AdManager2.isAdEnabled(this, adUnitConfig)) {
                String adUnitId = adUnitConfig.getAdUnitId();
                MyApp.getInstance().adManager.loadInterstitial(adUnitId, false, adPlacement);
            }
        }
    }

    private String saveBitmap(Bitmap bmp, String filename) {

        // The file goes in templatePath under the given name. Any earlier file with that name is
        // deleted and rewritten.
        File file = new File(MyApp.getInstance().templatePath,filename);

        try {
            //delete old file if exist
            if(file.exists()) file.delete();

            OutputStream fOut = new FileOutputStream(file);

            // PNG is lossless, so Android ignores the quality argument of 80 for this format.
            bmp.compress(Bitmap.CompressFormat.PNG, 80, fOut);
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // Null is returned when writing failed; otherwise the absolute path.
        return file.getAbsolutePath();
    }

}
