/*
 * Drives the app's photo screens under Robolectric against a local content server, then checks
 * what they save and which screens they start. Before each test, startServer starts the server and
 * runs the app's start up to its next screen, and stopServer closes the server afterwards. The
 * helpers supply the inputs the screens read: useTemplate fetches a template and stores it in
 * MyApp's shared templateItem, photo writes a known two-colour JPEG, pick plays the photo picker
 * and hands its answer back, and setPaid sets the stored pro flag. Assertions read saved files
 * pixel by pixel, along with toasts and started intents.
 */
package video.videoly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.*;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCropActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import start.AppStart;
import start.ContentServerProcess;
import template.TemplateItem;
import video.videoly.PhotosSelection.GetPhotosActivity;
import video.videoly.activity.PhotoEditActivity;
import video.videoly.activity.PhotoVideoIntentActivity;
import video.videoly.activity.SteadyAIPhotoEditActivity;
import video.videoly.activity.SteadyAIPhotoEnhancementActivity;
import video.videoly.activity.VideoImageShareActivity;
import video.videoly.inapp.InAppPurchaseActivity;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/** The photo jobs: photo templates, AI photo and its enhancement, segmentation; each from the intent the app starts. */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {

    /**
     * Opened before each test and closed after it, so each test talks to its own server run.
     */
    private ContentServerProcess server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = ContentServerProcess.start();
        // The server is started first, so anything the app fetches while starting finds it
        // listening.
        app = laterStart();
        // The app's start (splash) stores the remote settings (the AI services' addresses among them) as on a device.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Builds the launcher activity named by the package's launch intent, instead of naming the
        // splash class directly.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // A null result would mean the splash never moved on, so the remote settings it stores
        // could be missing.
        assertNotNull("the start reaches the main screen", AppStart.runUntilNextActivity(splash));
    }

    @After
    public void stopServer() throws Exception {
        // Tests such as aiPhotoFailsWithItsMessageWhenTheServiceIsDown close the server early, so
        // this is a second close in that case.
        server.close();
    }

    /** A template as the server lists it (OneItemDetail.aspx), made the current one as the detail screen does before it opens an editor. */
    private static TemplateItem useTemplate(String resUrl) throws Exception {
        // Posts a form body to the local server on ContentServerProcess.PORT. For resUrl "t14" the
        // body is "ResURL=t14".
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + ContentServerProcess.PORT + "/OneItemDetail.aspx").openConnection();
        // Needed before getOutputStream, which makes this request a POST carrying the form body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("ResURL=" + resUrl).getBytes(StandardCharsets.UTF_8));
        }
        String body;
        try (InputStream in = c.getInputStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JsonObject answer = new Gson().fromJson(body, JsonObject.class);
        // The answer is a JSON object whose "Key" array holds the template, and only the first
        // element is used. An empty array would throw here.
        TemplateItem item = new Gson().fromJson(answer.getAsJsonArray("Key").get(0), TemplateItem.class);
        // Editors read the current template from this shared field, so later screens in the test
        // see this item.
        MyApp.getInstance().templateItem = item;
        return item;
    }

    /** A photo on the device: a file the test writes, left half red and right half blue with a white square. */
    private File photo(String name) throws Exception {
        // The pixel pattern is fixed so later assertions can tell the halves apart: red where x <
        // 64, blue where x >= 64, and white for x and y in 41..87, since the bounds are exclusive.
        Bitmap b = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 128; y++) {
            for (int x = 0; x < 128; x++) {
                int c = x < 64 ? Color.rgb(200, 40, 40) : Color.rgb(40, 40, 200);
                if (x > 40 && x < 88 && y > 40 && y < 88) c = Color.WHITE;
                b.setPixel(x, y, c);
            }
        }
        // Files are written in the app's external cache dir, which the picker and editors can read
        // by path.
        File f = new File(app.getExternalCacheDir(), name);
        // Creates the cache dir in case it does not exist yet, since FileOutputStream fails if the
        // parent is missing.
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            // JPEG at quality 95 is lossy, so the colours read back are only near (200, 40, 40)
            // and (40, 40, 200). That is why the assertions use thresholds and not exact values.
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return f;
    }

    /** Paid, as the billing stand-in never answers: set by the test alone. */
    private void setPaid() {
        // commit writes synchronously, so the very next screen action already reads the user as
        // paid.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isLyPro", true).commit();
    }

    /** The user picks the photo (the device's only one) in the photo picker, which crops it first for AI templates (uCrop); the picker's answer goes back. */
    private static void pick(Activity activity, Intent pickerIntent, File picked) {
        // The caller's intent has to target the app's photo picker. Any other screen fails here,
        // before anything is simulated.
        assertEquals(GetPhotosActivity.class.getName(), pickerIntent.getComponent().getClassName());
        // The shared photo list is cleared and refilled, so the picker's query sees exactly this
        // one file, which is why row 0 is the picked photo.
        TemplateJobsTest.DevicePhotos.photos.clear();
        TemplateJobsTest.DevicePhotos.photos.add(picked);
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        // Registers the photo provider under the MediaStore authority, so the picker's queries of
        // the media store are answered by it.
        Robolectric.buildContentProvider(TemplateJobsTest.DevicePhotos.class).create(media);
        GetPhotosActivity picker = Robolectric.buildActivity(GetPhotosActivity.class, pickerIntent).setup().get();
        // The picker asks for storage permission before it lists photos. Answering it lets the
        // list fill.
        AppStart.answerPermissionRequest(picker);
        // Lays out the picker's views, because a RecyclerView only has child views once it has
        // been laid out.
        layout(picker);
        ((RecyclerView) picker.findViewById(R.id.rv_images)).getChildAt(0).findViewById(R.id.card_view).performClick();
        // Drains every activity the picker started. Only uCrop starts are played, and all other
        // intents are skipped.
        for (Intent next = nextStarted(picker); next != null; next = nextStarted(picker)) {
            // A null component marks an implicit intent, which is skipped like any non-uCrop
            // start.
            if (next.getComponent() == null || !UCropActivity.class.getName().equals(next.getComponent().getClassName())) continue;
            UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, next).setup().get();
            // The crop screen's result code and data are fed back to the picker as if uCrop had
            // returned. Without this the picker never finishes for AI templates.
            shadowOf(picker).receiveResult(next, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        }
        // The picker only finishes once it has set its answer, so a false here means no photo was
        // returned.
        assertTrue("the picker answers", picker.isFinishing());
        // Hands the picker's result to the screen that opened it, completing the round trip that a
        // real device performs.
        shadowOf(activity).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void aiPhotoTemplateUploadsPhotoPollsAndSavesServersResult() throws Exception {
        // Runs the whole AI flow up to the point where the server's result is shown.
        SteadyAIPhotoEditActivity screen = aiResult();
        layout(screen);
        // The enhance button stays hidden because the app's settings leave enhancement off.
        assertEquals("no enhance offer while the app's settings leave it off", View.GONE, screen.findViewById(R.id.enhanceButton).getVisibility());
        screen.findViewById(R.id.saveButton).performClick();
        // The save reports its path in a toast, so the test waits for the toast with the known
        // prefix.
        waitFor("the save", 10000, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Image Saved at: "));
        // Everything after the "Image Saved at: " prefix is the saved file's path.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("Image Saved at: ".length()));
        Bitmap out = BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertNotNull("the saved picture " + saved, out);
        // The saved width matches the 128-pixel input, which shows the padded picture was not
        // rescaled.
        assertEquals(128, out.getWidth());
        // The picker cropped the photo to 9:16 (72 x 128), which the screen pads with black to 128 x 128.
        assertTrue(Integer.toHexString(out.getPixel(20, 110)), Color.red(out.getPixel(20, 110)) < 20);
        // The server's style (colours posterized) reached the file: the red half is now pure red, not the picked (200, 40, 40).
        int red = out.getPixel(40, 110);
        // Red above 160 with green and blue below 20 passes only if the server's posterizing
        // replaced the input's (200, 40, 40).
        assertTrue(Integer.toHexString(red), Color.green(red) < 20 && Color.blue(red) < 20 && Color.red(red) > 160);
    }

    @Test
    public void sharedPhotoIntoPhotoTemplateRendersAndSavesPhoto() throws Exception {
        // Being paid skips the ad prompt that unpaid users get before saving.
        setPaid(); // a paid user saves at once (the unpaid rule has its own test)
        File input = photo("shared.jpg");
        // An ACTION_SEND share carrying the photo as EXTRA_STREAM, aimed explicitly at the
        // launcher activity, as when another app shares a photo into this one.
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(input))
                .setClassName(app, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(Class.forName(share.getComponent().getClassName()).asSubclass(Activity.class), share).setup().get();
        Intent open = AppStart.runUntilNextActivity(splash);
        assertNotNull("the shared photo opens the next screen", open);
        // A shared photo routes the start to the photo/video choice screen and not to the main
        // screen.
        assertEquals(PhotoVideoIntentActivity.class.getName(), open.getComponent().getClassName());
        PhotoVideoIntentActivity choose = Robolectric.buildActivity(PhotoVideoIntentActivity.class, open).setup().get();

        // The first tap is expected to raise a permission request. Once it is answered, the second
        // tap goes on to list the templates.
        choose.findViewById(R.id.photoEditTab).performClick();
        AppStart.answerPermissionRequest(choose);
        choose.findViewById(R.id.photoEditTab).performClick();
        RecyclerView list = choose.findViewById(R.id.recyclerView);
        // Reads the screen's live list by reflection, so the wait below can watch it fill.
        ArrayList<TemplateItem> found = ReflectionHelpers.getField(choose, "photoItems");
        waitFor("the photo templates", 15000, () -> list.getAdapter() != null && !found.isEmpty());
        int at = -1;
        // The loop keeps overwriting at, so it ends on the last template whose type is "-2" (a
        // photo template).
        for (int i = 0; i < found.size(); i++) if ("-2".equals(found.get(i).getType())) at = i;
        assertTrue("a photo template is offered", at >= 0);
        // Scrolls, then lays out, so that findViewHolderForAdapterPosition returns a holder and
        // not null.
        list.scrollToPosition(at);
        layout(choose);
        list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.thumbnail).performClick();

        PhotoEditActivity editor = Robolectric.buildActivity(PhotoEditActivity.class, waitForStart(choose, PhotoEditActivity.class)).setup().get();
        waitForPhotoRendered(editor);
        editor.findViewById(R.id.render).performClick();
        // The share screen receives the saved file's path in the "outvideopath" extra.
        File saved = new File(waitForStart(editor, VideoImageShareActivity.class).getStringExtra("outvideopath"));
        Bitmap out = BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertNotNull("the saved photo " + saved, out);
        JSONObject config = new JSONObject(MyApp.getInstance().templateItem.getJson());
        // The first text effect's first mask setting gives the place of the photo layer through
        // maskleft and masktop.
        JSONObject place = config.getJSONArray("texteffect").getJSONObject(0).getJSONArray("masksettings").getJSONObject(0);
        // The output size has to equal the template's declared canvas size.
        assertEquals(config.getInt("width"), out.getWidth());
        assertEquals(config.getInt("height"), out.getHeight());
        // The layer made from the picked photo with the template's oval (mask1.png) sits where the template puts it.
        // (Robolectric's canvas copies bitmaps but ignores blend modes and fills, so colours are not compared.)
        Bitmap oval = BitmapFactory.decodeFile(MyApp.getInstance().templatePath + "mask1.png");
        // The centre of the oval layer is its left and top offsets plus half the mask's width and
        // height.
        int cx = place.getInt("maskleft") + oval.getWidth() / 2, cy = place.getInt("masktop") + oval.getHeight() / 2;
        // OR-ing with 0xFF0F0F0F gives white only if each channel is at least 0xF0. For example,
        // 0xFFF5F2F8 passes, while 0xFFE0FFFF fails on red.
        assertEquals(Color.WHITE, out.getPixel(cx, cy) | 0xFF0F0F0F);
        // The point at y = 2, above the oval and near the top edge, has to be dark, so the white
        // centre belongs to the layer and not to the whole frame.
        assertTrue(Integer.toHexString(out.getPixel(cx, 2)), Color.red(out.getPixel(cx, 2)) < 40);
        assertTrue("saved among the creations", saved.getParentFile().equals(com.solririo.utils.Common.MyCreationSaveDir(app)));
    }

    /** Waits until the editor has made the photo's layer (m1_val.png) and rendered the template with it. */
    private static void waitForPhotoRendered(PhotoEditActivity editor) throws InterruptedException {
        // && binds tighter than ||, so the wait ends either when the editor finishes or when
        // m1_val.png exists and rendering has stopped, both in the editor field and in MyApp.
        waitFor("the rendered photo", 20000, () -> editor.isFinishing() || new File(MyApp.getInstance().templatePath, "m1_val.png").isFile()
                && Boolean.FALSE.equals(ReflectionHelpers.getField(editor, "isRenderProcess")) && !MyApp.getInstance().isRendering);
        // Separates the two ways the wait can end. The last toast becomes the failure message if
        // the editor gave up.
        assertFalse(ShadowToast.getTextOfLatestToast(), editor.isFinishing());
    }

    /** Opens the AI photo screen as the detail screen does and picks a photo; returns once the server's result shows. */
    private SteadyAIPhotoEditActivity aiResult() throws Exception {
        // t14 is the AI photo template used by every test in this class that opens an AI screen.
        useTemplate("t14");
        SteadyAIPhotoEditActivity screen = Robolectric.buildActivity(SteadyAIPhotoEditActivity.class,
                new Intent(app, SteadyAIPhotoEditActivity.class)).setup().get();
        // The AI screen opens the picker by itself once it is set up, so the first started intent
        // is the picker.
        Intent picker = nextStarted(screen);
        assertNotNull("the AI screen opens the photo picker", picker);
        pick(screen, picker, photo("ai_in.jpg"));
        View result = screen.findViewById(R.id.resultLayout);
        // Waits on two outcomes at once, so a failure ends the wait early instead of running out
        // the full limit.
        waitFor("the AI result", 40000, () -> result.getVisibility() == View.VISIBLE || screen.isFinishing());
        assertFalse(ShadowToast.getTextOfLatestToast(), screen.isFinishing());
        return screen;
    }

    @Test
    public void aiPhotoFailsWithItsMessageWhenTheServiceIsDown() throws Exception {
        useTemplate("t14");
        SteadyAIPhotoEditActivity screen = Robolectric.buildActivity(SteadyAIPhotoEditActivity.class,
                new Intent(app, SteadyAIPhotoEditActivity.class)).setup().get();
        Intent picker = nextStarted(screen);
        // The server is closed after the screen opens but before the photo is picked, so the
        // upload that follows has nothing to reach.
        server.close();
        pick(screen, picker, photo("ai_down.jpg"));
        waitFor("the screen to give up", 20000, screen::isFinishing);
        assertEquals("Something Went Wrong", ShadowToast.getTextOfLatestToast());
        // The result panel stays hidden when the request fails.
        assertEquals(View.GONE, screen.findViewById(R.id.resultLayout).getVisibility());
    }

    @Test
    public void aiEnhanceIsForPaidUsersOnly() throws Exception {
        SteadyAIPhotoEditActivity screen = aiResult();
        screen.findViewById(R.id.enhanceButton).performClick();
        // Unpaid, the enhance button opens the paywall and not the enhancement screen.
        Intent paywall = nextStarted(screen);
        assertEquals(InAppPurchaseActivity.class.getName(), paywall.getComponent().getClassName());
        // The paywall is told where it was opened from through "paywall_source".
        assertEquals("ai_photo_enhancement", paywall.getStringExtra("paywall_source"));

        // The same tap, once paid, opens enhancement with the result picture's path, which has to
        // name an existing file.
        setPaid();
        screen.findViewById(R.id.enhanceButton).performClick();
        Intent enhance = nextStarted(screen);
        assertEquals(SteadyAIPhotoEnhancementActivity.class.getName(), enhance.getComponent().getClassName());
        assertTrue(new File(enhance.getStringExtra("selected_url")).isFile());
    }

    @Test
    public void enhancementSendsPhotoAndSavesTheServersLargerPicture() throws Exception {
        useTemplate("t14");
        // The intent the AI photo screen starts for a paid user, with its result picture.
        Intent open = new Intent(app, SteadyAIPhotoEnhancementActivity.class).putExtra("ISPhotoSelected", true)
                .putExtra("selected_url", photo("enhance_in.jpg").getAbsolutePath());
        SteadyAIPhotoEnhancementActivity screen = Robolectric.buildActivity(SteadyAIPhotoEnhancementActivity.class, open).setup().get();
        View save = screen.findViewById(R.id.ll_Save);
        // The save row appears only once the server's picture has arrived.
        waitFor("the enhanced picture", 30000, () -> save.getVisibility() == View.VISIBLE || screen.isFinishing());
        assertFalse(ShadowToast.getTextOfLatestToast(), screen.isFinishing());
        save.performClick();
        assertEquals("Saved to My Creations", ShadowToast.getTextOfLatestToast());
        // Only files named with the "enhanced_" prefix are counted, so other files in the
        // creations folder do not affect the check.
        File[] saved = com.solririo.utils.Common.MyCreationSaveDir(app).listFiles((d, n) -> n.startsWith("enhanced_"));
        assertEquals(1, saved.length);
        Bitmap out = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        // The 128 by 128 input comes back as 256 by 256, twice the size on each side.
        assertEquals(256, out.getWidth());
        assertEquals(256, out.getHeight());
    }

    @Test
    public void segmentationWithNoPersonFoundCancelsWithItsMessage() throws Exception {
        // The template settings list opens the editor for a background-removal photo row, as its adapter does.
        fx.xText.model.InputDataModel row = new fx.xText.model.InputDataModel();
        // A single settings row asking for face background removal, the kind the editor reads at
        // selectedIndex.
        row.setHs_bgremove(true);
        row.setHs_bgremovetype("Face");
        // The editor reads the rows and the chosen index from MyApp, so both are set before it is
        // built.
        MyApp.getInstance().settingItems = new ArrayList<>(java.util.Collections.singletonList(row));
        MyApp.getInstance().selectedIndex = 0;
        video.videoly.templatesetting.HumanSegmantaionEditActivity screen = Robolectric.buildActivity(
                video.videoly.templatesetting.HumanSegmantaionEditActivity.class,
                new Intent(app, video.videoly.templatesetting.HumanSegmantaionEditActivity.class).putExtra("is_editing_mode", false)).setup().get();
        Intent picker = nextStarted(screen);
        // The picker receives the hint in lower case, although the row stores "Face".
        assertEquals("face", picker.getStringExtra("is_hint_type"));
        pick(screen, picker, photo("segment_in.jpg"));
        // The segmentation service (a stand-in here) finds nobody in the photo.
        waitFor("the editor to give up", 10000, screen::isFinishing);
        assertEquals("Please Choose Proper Photo", ShadowToast.getTextOfLatestToast());
        // Giving up cancels the result, so the caller keeps its earlier row unchanged.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void photoTemplateFromDetailScreenAsksUnpaidUsersForAnAdBeforeSaving() throws Exception {
        // t15 is an oval photo frame template, which is fetched here as the detail screen would
        // fetch it.
        TemplateItem item = useTemplate("t15");
        // The detail screen downloads the template's package into its folder before it opens the editor.
        File pack = new File(app.getFilesDir(), ".viddata/" + item.getResURL() + "/source.cnt");
        pack.getParentFile().mkdirs();
        try (InputStream in = new URL("http://127.0.0.1:" + ContentServerProcess.PORT + "/files/" + item.getResURL() + "/source.cnt").openStream();
             OutputStream out = new FileOutputStream(pack)) {
            // Copies the whole download stream into the file before the editor is built.
            in.transferTo(out);
        }
        PhotoEditActivity editor = Robolectric.buildActivity(PhotoEditActivity.class, new Intent(app, PhotoEditActivity.class).putExtra("pos", 0)).setup().get();
        Intent picker = waitForStart(editor, GetPhotosActivity.class);
        // The picker's multi-photo answer: the picked photos in the shared list, and how they were cropped.
        app.image.ImageData picked = new app.image.ImageData();
        picked.imagePath = photo("detail_in.jpg").getAbsolutePath();
        // Clearing the list first leaves this photo as its only entry.
        MyApp.getInstance().imageDataList.clear();
        MyApp.getInstance().addImageData(picked);
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(GetPhotosActivity.CROP_METHOD_KEY, GetPhotosActivity.CROP_AUTO));
        waitForPhotoRendered(editor);

        editor.findViewById(R.id.render).performClick();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Save your work", ((TextView) ask.findViewById(R.id.ad_title)).getText().toString());
        // Choosing the ad with no ad available has to end in a toast and no save.
        ask.findViewById(R.id.watch_ad).performClick();
        waitFor("the ad's answer", 10000, () -> "Video Ad is not available".equals(ShadowToast.getTextOfLatestToast()));
        // Drains every start. None of them may be the share screen, because without an ad nothing
        // is saved.
        for (Intent next = nextStarted(editor); next != null; next = nextStarted(editor)) {
            assertFalse("no ad, no save", VideoImageShareActivity.class.getName().equals(next.getComponent() == null ? "" : next.getComponent().getClassName()));
        }
        editor.findViewById(R.id.render).performClick();
        // The prompt's subscribe option leads to the purchase screen.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.subscribe).performClick();
        assertEquals(InAppPurchaseActivity.class.getName(), waitForStart(editor, InAppPurchaseActivity.class).getComponent().getClassName());
    }

    /** The saved AI picture, after a tap on save. */
    private static Bitmap saveAi(SteadyAIPhotoEditActivity screen) throws InterruptedException {
        // Without the reset, the wait could match the earlier save's toast and read the old file.
        ShadowToast.reset();
        screen.findViewById(R.id.saveButton).performClick();
        waitFor("the save", 10000, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Image Saved at: "));
        // Returns null if the toast's path names no decodable image.
        return BitmapFactory.decodeFile(ShadowToast.getTextOfLatestToast().substring("Image Saved at: ".length()));
    }

    @Test
    public void aiResultKeepsTheWatermarkUntilPaid() throws Exception {
        SteadyAIPhotoEditActivity screen = aiResult();
        // Where the watermark goes: scaled with the picture's width against the template width.
        int padding = 128 * 50 / fx.xfx.EffectConst.VIDEO_WIDTH;
        // With the same width of 720, 160 * 128 / 720 = 28, so markHeight = 48 * 28 / 160 = 8. The
        // sample point then lies two pixels inside the mark and halfway down it.
        int markHeight = 48 * (160 * 128 / fx.xfx.EffectConst.VIDEO_WIDTH) / 160;
        int x = padding + 2, y = padding + markHeight / 2;
        int marked = saveAi(screen).getPixel(x, y);
        // That spot would be the black margin without a mark, so green above 60 shows the
        // watermark is drawn.
        assertTrue(Integer.toHexString(marked), Color.green(marked) > 60);

        screen.findViewById(R.id.removeWatermarkButton).performClick();
        android.app.Dialog offer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Unpaid, removing the watermark only opens the premium offer dialog.
        assertTrue(offer.isShowing() && offer.findViewById(R.id.goPremiumOption) != null);
        offer.dismiss();
        marked = saveAi(screen).getPixel(x, y);
        // After the dialog is dismissed, the next save is still marked.
        assertTrue("unpaid: still marked", Color.green(marked) > 60);

        setPaid();
        screen.findViewById(R.id.removeWatermarkButton).performClick();
        int clean = saveAi(screen).getPixel(x, y);
        // Paid, the mark is gone and the same spot shows the black margin beside the 9:16 crop.
        assertTrue("the black margin beside the crop: " + Integer.toHexString(clean), Color.green(clean) < 20 && Color.red(clean) < 20);
    }
}
