/*
 * Screen where the user fills in a template's inputs: it renders each item's chosen photo into a
 * masked, optionally effected and overlaid PNG, and returns RESULT_OK once every item is done or
 * skipped. Photos come from GetPhotosActivity, a URL picker or a crop step, all handled in
 * onActivityResult. processAllItems renders them on a worker thread, and AdapterRefresher
 * refreshes the list afterwards. Items, image paths, the template folder and flags all live in the
 * shared MyApp singleton. Banner and interstitial ads are loaded in onCreate, and back navigation
 * goes through an interstitial.
 */
package video.videoly.templatesetting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.safedk.android.utils.Logger;

import app.res.ColorIds;
import app.res.ResourceIds;
import app.res.LayoutIds;

import java.util.ArrayList;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.image.BitmapEffects;

import fx.xText.model.InputDataModel;

import app.data.TemplateConfig;

import video.videoly.PhotosSelection.GetPhotosActivity;
import video.videoly.activity.MainActivity;
import video.videoly.videolycommonad.videolyadservices.AdManager;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdUnit;
import video.videoly.videolycommonad.videolylaservices.MyApp;

import imaging.BitmapUtils;

import fx.xfx.EffectConst;
import video.videoly.templatesetting.adapter.AdapterTemplateSetting;

public class TemplateSettingActivity extends AppCompatActivity implements AdManager.AdListener {
    public static int REQUEST_SELECT_URL = 1010;
    public static int REQUEST_GET_PHOTOS = 1001;
    RecyclerView recyclerView;
    public AdapterTemplateSetting adapter;
    AdManager adManager;
    FrameLayout adContainer;

    String currentImagePath;

    Bitmap resultBitmap;
    Bitmap background;
    Bitmap overlay;

    String overlayPath;
    TemplateConfig templateData;
    /**
     * Code passed to showInterstitial and matched in onAdClosed, so only this screen's own
     * interstitial closes the activity.
     */
    final int fixedValue = 1;
    /**
     * Set only in onCreate, so the 5-second no-ad window in onBackPressed counts from when the
     * screen opened.
     */
    long lastBackPressTime = 0;
    boolean isPhotoSelected = false;

    AdView bannerAd = null;

    BottomSheetDialog bottomSheet = null;

    String effectName= "";
    String effectParam = "";
    boolean isMirrored = false;
    boolean isInverted = false;
    
    
    /**
     * Every item must be either skipped or have its input done. A skipped item without input gets
     * empty answer values and its skip flag set before the result is returned.
     */
    private void saveAndFinish() {
    try {
        boolean allNotEmpty = true;
        for (InputDataModel item : (ArrayList<InputDataModel>) MyApp.getInstance().settingItems) {
            if (item.getIsSkip() || item.isInputDone()) {
                if (item.getIsSkip() && !item.isInputDone()) {
                    item.setAnsTextValue("");
                    item.setAnsMaskValPath("");
                    item.setSkipValue(true);
                }
            } else {
                allNotEmpty = false;
                // One unfinished mandatory item is enough to block saving, so the scan stops here.
                break;
            }
        }
        if (allNotEmpty) {
            // The selected audio path is used only if it points to an existing file. Otherwise the
            // external audio settings are reset, so a stale path is never passed on.
            EffectConst.externalAudioPath = MyApp.getInstance().selectedPath;
            if (new File(EffectConst.externalAudioPath).exists()) {
                EffectConst.isExternalAudio = true;
            } else {
                EffectConst.externalAudioPath = "";
                EffectConst.isExternalAudio = false;
            }
            adapter.audioPause();
            Intent returnIntent = new Intent();
            setResult(RESULT_OK, returnIntent);
            finish();
        } else {
            Toast.makeText(this, "Please fill mandatory fields detail", Toast.LENGTH_SHORT).show();
        }
    } catch (Exception unused) {
        Toast.makeText(this, "Something going wrong", Toast.LENGTH_SHORT).show();
    }
}

    
    private void processInBackground() {
    try {
        new Thread(this::processAllItems).start();
    } catch (Exception e) {
    	e.getMessage();
        e.printStackTrace();
    }
}

/**
 * Builds the item's final image. The shape comes from a mask file or a plain white rectangle, the
 * photo is fitted and effected, then clipped to that shape, covered by the overlay and saved as
 * <inputId>_val.png in the template folder.
 */
private void renderTemplate(InputDataModel item, String selectedPath) {
    try {

            int finalWidth = EffectConst.VIDEO_WIDTH;
            int finalHeight = EffectConst.VIDEO_HEIGHT;

            if(!item.getMaskImg().equals("")){
                currentImagePath = MyApp.getInstance().templatePath+item.getMaskImg();
                background = BitmapFactory.decodeFile(currentImagePath);
            }else {
                // maskSize is "width,height"; for example "720,1280" gives a 720x1280 white
                // canvas, and a bad or partial value falls back to the video size.
                if(!item.getMaskSize().equals("")){
                    String b_color = item.getMaskSize().trim();
                    String[] parts = b_color.split(",");
                    try {
                        finalWidth =  Integer.parseInt(parts[0].trim());
                        finalHeight =  Integer.parseInt(parts[1].trim());
                    }catch (Exception e){
                        finalWidth = EffectConst.VIDEO_WIDTH;
                        finalHeight = EffectConst.VIDEO_HEIGHT;
                        e.printStackTrace();
                    }
                }

                background = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
                Rect rect = new Rect(0, 0, finalWidth, finalHeight);
                Canvas canvas = new Canvas(background);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                canvas.drawRect(rect, paint);
                canvas.save();
            }
            overlayPath = MyApp.getInstance().templatePath+item.getMaskOver();
            if(!item.getMaskOver().equals("")) {
                overlay = BitmapFactory.decodeFile(overlayPath);
            }else{
                overlay = null;
            }

            effectName = item.getPhotoEffect();
            effectParam = item.getPhotoName();
            // The gray and blur flags are copied into isMirrored and isInverted, which select the
            // blend below.
            isMirrored = item.getIsGray();
            isInverted = item.getIsBlur();
            if (background != null) {
                resultBitmap = BitmapUtils.decode(selectedPath);
                resultBitmap = BitmapUtils.fitToSize(resultBitmap, background);
                // applyBlend runs only when at least one flag or an effect name is set. With only
                // flags it is given empty effect and parameter strings, and with none of them the
                // fitted photo is kept unchanged. A null result also keeps the previous bitmap.
                if((isMirrored || isInverted) && effectName.equals("")){
                    Bitmap out = BitmapEffects.applyBlend(resultBitmap, "", "", isMirrored, isInverted, MyApp.getInstance().templatePath);
                    if (out != null) {
                        resultBitmap = out;
                    }
                }else if(!isMirrored && !isInverted  && !effectName.equals("")){
                    Bitmap out = BitmapEffects.applyBlend(resultBitmap, effectName, effectParam, isMirrored, isInverted, MyApp.getInstance().templatePath);
                    if (out != null) {
                        resultBitmap = out;
                    }
                }else if(isMirrored || isInverted  || !effectName.equals("")){
                    Bitmap out = BitmapEffects.applyBlend(resultBitmap, effectName, effectParam, isMirrored, isInverted, MyApp.getInstance().templatePath);
                    if (out != null) {
                        resultBitmap = out;
                    }
                }

                // the photo is centred and cut to the shape of the background
                Bitmap output = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);
                canvas.drawColor(ContextCompat.getColor(this, ColorIds.template_background));
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                // Centring can give negative offsets: a 720-wide background and an 800-wide photo
                // put the photo at x = (720 - 800) / 2 = -40, cropping 40 px on each side.
                canvas.drawBitmap(resultBitmap, (background.getWidth() - resultBitmap.getWidth()) / 2, (background.getHeight() - resultBitmap.getHeight()) / 2, null);
                // DST_IN keeps the pixels already drawn only where the background is opaque, so
                // the background's alpha acts as the cut-out mask.
                canvas.drawBitmap(background, 0f, 0f, paint);
                paint.setXfermode(null);

                if (overlay != null) {
                    canvas.drawBitmap(overlay, 0f, 0f, null);
                }

                String cpath = item.getInputId()+"_val.png";
                saveBitmapPng(output, cpath);
                // Only the file name is stored, and only when the PNG was actually written; a
                // failed save leaves the answer path empty.
                item.setAnsMaskValPath(new File(MyApp.getInstance().templatePath, cpath).exists() ? cpath : "");
                output.recycle();

            }
    }catch (Exception e){
    	e.getMessage();
        e.printStackTrace();
    }finally {
        // These fields are reassigned on every call, so their bitmaps are released here even after
        // an exception. The output bitmap is handled separately above.
        if (background != null) {
            background.recycle();
        }
        if (resultBitmap != null) {
            resultBitmap.recycle();
        }
        if (overlay != null){
            overlay.recycle();
        }
    }
}

/**
 * Runs on the worker thread from processInBackground and sets the shared processing flag that
 * AdapterRefresher clears on the UI thread.
 */
private void processAllItems() {
    MyApp.getInstance().isProcessing = true; // Set the processing state

    int i = 0;

    for (InputDataModel item : (ArrayList<InputDataModel>) MyApp.getInstance().settingItems) {
        String selectedPath = "";

        // photoid is 1-based: "2" with three images picks index 1. An index beyond the list, or a
        // value that is not a number, leaves the item without a photo.
        if (!item.getPhotoid().equals("")) {
            try {
                int x = Integer.parseInt(item.getPhotoid());
                if (MyApp.getInstance().imageDataList.size() >= x) {
                    selectedPath = MyApp.getInstance().imageDataList.get(x - 1).imagePath;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Items without a photoid take images in turn: with 3 images, items 0,1,2,3 use
                // indexes 0,1,2,0. An empty list throws on the modulo, is caught, and the item is
                // skipped.
                int x = i % MyApp.getInstance().imageDataList.size();
                if (MyApp.getInstance().imageDataList.size() >= x) {
                    selectedPath = MyApp.getInstance().imageDataList.get(x).imagePath;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The counter advances even for items that end up skipped, so the rotation follows the
        // item position, not the number of rendered items.
        i++;
        if (selectedPath.equals("")) continue;
        item.setMaskOrgPhotoPath(selectedPath);
        renderTemplate(item, selectedPath); // render with mask, effects and overlay
    }

    // Refresh UI
    runOnUiThread(new AdapterRefresher(TemplateSettingActivity.this));
}

/**
 * Called by AdManager with the loaded banner. A null view hides the container but keeps its space.
 */
private void showBannerAd(AdView adView) {
        bannerAd = adView;
        if (bannerAd != null) {
            adContainer.removeAllViews();
            adContainer.addView(bannerAd);
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.INVISIBLE);
        }
}

private void loadBannerAd() {
        adManager.loadBanner(adContainer, AdPlacement.BANNER_INPUTDIALOG_N_ARRENGEACTIVITY, view -> showBannerAd(view), true);
}
private void onSaveClicked(View view) {
     saveAndFinish();
    }

/**
 * The load is posted so it runs after the container has been laid out.
 */
private void showBannerContainer() {
        adContainer.setVisibility(View.VISIBLE);
        adContainer.post(this::loadBannerAd);
}

/**
 * Preloads the shared interstitial used by onBackPressed and creates the app-wide AdManager on
 * first use. Nothing is loaded if an ad is already waiting, or if the placement has no ad unit or
 * may not be shown.
 */
private void loadInterstitialAd() {
        if (MyApp.getInstance().adManager == null) {
            MyApp.getInstance().adManager = new AdManager(getApplicationContext(), this);
        }

        if (MyApp.getInstance().adManager.isInterstitialLoaded()) {
            return;
        }

        AdUnit adUnit = MyApp.getInstance().getAdConfig().getAdUnit(AdPlacement.INTERSTITIAL_MAINACTIVITY);
        if (adUnit == null || !AdManager.canShowAd(this, adUnit)) {
            return;
        }

        String adId = adUnit.getAdId();
        MyApp.getInstance().adManager.loadInterstitial(adId, true, AdPlacement.INTERSTITIAL_MAINACTIVITY);
}

private void loadTemplateData(){
    if (MyApp.getInstance().templateItem != null) {
        String list = MyApp.getInstance().templateItem.getJson();
        if (!TextUtils.isEmpty(list)) {
            try {
                templateData = new TemplateConfig(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/**
 * Replaces any older file of the same name. On a write or compress failure the partial file is
 * deleted and the error is only printed. The bitmap is recycled only after a successful write.
 */
private void saveBitmapPng(Bitmap bitmap,String fileName) {
        File file = new File(MyApp.getInstance().templatePath, fileName);

        try {
            if (file.exists()) file.delete();
            OutputStream out = new FileOutputStream(file);
            boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
            out.close();
            if (!written) throw new IOException("Could not write " + fileName);
            bitmap.recycle();
        } catch (FileNotFoundException e) {
            file.delete();
            e.printStackTrace();
        } catch (IOException e) {
            file.delete();
            e.printStackTrace();
        }
}

    /**
     * Logs the call and then ignores a null intent instead of starting anything.
     */
    public static void startActivityForResultSafely(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public void onAdClosed(int i) {
        if (i == fixedValue) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the shared item list has been emptied, this screen has nothing to edit, so the task
        // is cleared and MainActivity is reused or brought to the front.
        if(MyApp.getInstance().settingItems.size()==0){
            finishAffinity();
            startActivitySafely(TemplateSettingActivity.this, new Intent(TemplateSettingActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else {
            if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_URL) {
                String  selectedPath = data.getStringExtra("selected_url");
                if (selectedPath != null && !selectedPath.equals("")) {
                    // selectedIndex is the list row that opened the picker, so only that item is
                    // re-rendered, here on the UI thread.
                    InputDataModel item = (InputDataModel) MyApp.getInstance().settingItems.get(MyApp.getInstance().selectedIndex);
                    item.setMaskOrgPhotoPath(selectedPath);
                    renderTemplate(item, selectedPath);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (resultCode == RESULT_OK && requestCode == 69) { // crop result
                if (!MyApp.getInstance().croppedImagePath.equals("")) {
                    InputDataModel item = (InputDataModel) MyApp.getInstance().settingItems.get(MyApp.getInstance().selectedIndex);
                    renderTemplate(item, MyApp.getInstance().croppedImagePath);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // The crop path is cleared after use so a later result cannot re-render with
                    // the same image.
                    MyApp.getInstance().croppedImagePath = "";
                }
            } else  if (resultCode == RESULT_OK && requestCode == REQUEST_GET_PHOTOS) {
                String cropMethod = data.getStringExtra(GetPhotosActivity.CROP_METHOD_KEY);
                // Unless the user picked manual cropping, all items are rendered in the
                // background; with manual cropping the list is only refreshed so each photo can be
                // cropped per item.
                if(!cropMethod.equals(GetPhotosActivity.CROP_MANUAL)) {
                  processInBackground();
                }else{
                    adapter.notifyDataSetChanged();
                }
            }else if(resultCode == RESULT_CANCELED && requestCode == REQUEST_GET_PHOTOS) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * A back press within 5000 ms of opening finishes at once without an ad. Later presses show
     * the interstitial, and onAdClosed finishes the screen when it closes. Without a shared
     * AdManager the screen simply finishes, and any exception falls back to the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        try {
            long currentTime = System.currentTimeMillis();
            long timeDifference = currentTime - lastBackPressTime;
            if (timeDifference < 5000) {
                onAdClosed(fixedValue);
                return;
            }
            if (MyApp.getInstance().adManager != null) {
                MyApp.getInstance().adManager.setListener(this);
                MyApp.getInstance().adManager.showInterstitial(this, fixedValue, AdPlacement.INTERSTITIAL_MAINACTIVITY);
            } else {
                onAdClosed(fixedValue);
            }
        }catch (Exception e){
            e.printStackTrace();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_template_setting);
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        setSupportActionBar(toolbar);
        recyclerView=findViewById(ResourceIds.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        findViewById(ResourceIds.btn_save).setOnClickListener(this::onSaveClicked);
        // Local AdManager for the banner only; the interstitial uses the shared one on MyApp.
        adManager = new AdManager(this , this);
        adContainer = findViewById(ResourceIds.ad_container);
        showBannerContainer();
        loadInterstitialAd();
        lastBackPressTime = System.currentTimeMillis();
        // The adapter must exist before processInBackground starts, or the later refresh would
        // find nothing to update.
        adapter =new AdapterTemplateSetting(this);
        recyclerView.setAdapter(adapter);
        // The launching intent must carry extras; this flag tells whether photos were already
        // chosen before this screen.
        isPhotoSelected = getIntent().getExtras().getBoolean("ISPhotoSelected", false);
        if(isPhotoSelected) {
            processInBackground();
        }
        loadTemplateData();
        // The photo picker is opened only when the template defines mask inputs and no photos
        // arrived with the intent.
        if(templateData != null && !isPhotoSelected && templateData.getMaskInputs()!= null && templateData.getMaskInputs().size() > 0) {
            Intent intentStart = new Intent(TemplateSettingActivity.this, GetPhotosActivity.class);
            startActivityForResultSafely(TemplateSettingActivity.this, intentStart, REQUEST_GET_PHOTOS);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            if (bannerAd != null) {
                bannerAd.destroy();
            }

            if (adapter != null) {
                adapter.audioPause();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The shared AdManager outlives this activity, so its listener is cleared so callbacks no
        // longer reach a destroyed screen.
        if (MyApp.getInstance().adManager != null) {
            MyApp.getInstance().adManager.setListener(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (bannerAd != null) {
                bannerAd.resume();
            }
            // Applies the same empty-list exit as onActivityResult. Otherwise it redraws rows that
            // another screen may have changed.
            if (MyApp.getInstance().settingItems.size() == 0) {
                finishAffinity();
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivitySafely(this, intent);
            } else {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
}
}
