/*
 * Drives the app end to end under Robolectric against a local content server that is started
 * before every test and closed after it. A photo shared into the app goes through the picker's
 * slide show templates, the template download and the editor to a rendered video, which is then
 * saved with or without the ad gate and shared. Other tests cover the detail screen's download,
 * offline and server-down cases, the update prompt, screens Android makes again, the photo picker,
 * My creations and the arrange grid's drag order. The tests share state through the MyApp
 * instance's lists and flags and through files under the app's files directory; waitForStart links
 * each screen to the intent that opens the next.
 */
package video.videoly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.*;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.preview.HomeFragment;
import app.preview.TemplateDetailFragment;
import fx.service.T8ImageCreatorService;
import start.AppStart;
import start.ContentServerProcess;
import template.TemplateItem;
import video.videoly.Database.DataAccess;
import video.videoly.PhotosSelection.GetPhotosActivity;
import video.videoly.activity.MainActivity;
import video.videoly.activity.MyCreation;
import video.videoly.activity.PhotoVideoIntentActivity;
import video.videoly.activity.T8NewVideoEditActivity;
import video.videoly.activity.TemplateDetailActivity;
import video.videoly.activity.VideoImageShareActivity;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/** The template jobs: a template's download and inputs, its render into a video, and the share screen. */
@RunWith(RobolectricTestRunner.class)
public class TemplateJobsTest {

    /**
     * The content server the app downloads templates from; one test closes it part way through to
     * make the server unreachable.
     */
    private ContentServerProcess server;
    /**
     * The application returned by laterStart, used for the files directories, the package manager,
     * preferences and Robolectric shadows.
     */
    private Application app;

    /**
     * Runs before every test; the server is started first, so it is already up when laterStart
     * hands back the application.
     */
    @Before
    public void startServer() throws Exception {
        server = ContentServerProcess.start();
        app = laterStart();
    }

    /**
     * JUnit runs this even when the test fails, so the server is closed before the next test
     * starts its own.
     */
    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** Waits until the app starts the given activity, passing over other started intents. */
    private static Intent waitForStart(Activity from, Class<? extends Activity> type, long millis) throws InterruptedException {
        // A one-element array, because the lambda below cannot assign a local variable; it carries
        // the match out of waitFor.
        Intent[] found = new Intent[1];
        // The wait is labelled with the activity's simple name, and the condition below is checked
        // again on every round.
        waitFor(type.getSimpleName(), millis, () -> {
            // Answered on every round before the started intents are read, so a start that follows
            // the permission grant can still turn up in the same wait.
            AppStart.answerPermissionRequest(from);
            // Drains every intent started so far; those that do not match are dropped, so a later
            // call cannot see them.
            for (Intent next = nextStarted(from); next != null; next = nextStarted(from)) {
                // Matches on the fully qualified class name of an explicit component; an intent
                // with no component, such as a chooser, is passed over.
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** A photo on the device, as a gallery app shares it. */
    private File writePhoto() throws Exception {
        // The same file name every time, so a second call overwrites the first photo and both
        // callers end up with one path.
        File photo = new File(app.getExternalFilesDir(null), "photo.png");
        // A 48 by 64 pixel portrait image filled with a single colour.
        Bitmap bitmap = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 160, 80));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /**
     * A photo shared into the app, through the photo/video picker's slide show templates, the sample template's
     * download and the editor, rendered by the service the editor starts. Returns the editor showing the render.
     */
    private T8NewVideoEditActivity renderSharedPhoto() throws Exception {
        // The render service, bound as Android binds it once the editor starts it.
        ServiceController<T8ImageCreatorService> render = Robolectric.buildService(T8ImageCreatorService.class).create();
        // Makes Robolectric hand this service's binder to any bindService call for that component,
        // so the editor's bind reaches the service created above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, T8ImageCreatorService.class), render.get().onBind(null));
        T8NewVideoEditActivity editor = openEditorWithSharedPhoto();
        // The create action sits in the editor's bottom sheet fragment, found by its tag
        // "BottomSheetDialog".
        View create = editor.getSupportFragmentManager().findFragmentByTag("BottomSheetDialog").getView().findViewById(R.id.actionButton);
        create.performClick();
        // Robolectric records the startService intent but does not run the service, so the test
        // delivers it by calling onStartCommand with flags 0 and start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(T8ImageCreatorService.class.getName(), started.getComponent().getClassName());
        render.get().onStartCommand(started, 0, 1);
        // The render counts as done once the editor's private videoPath field names a non-empty
        // .mp4 file; it is given up to 40 s because the encoding really runs.
        waitFor("the rendered video", 40000, () -> {
            String path = (String) ReflectionHelpers.getField(editor, "videoPath");
            return path != null && path.endsWith(".mp4") && new File(path).length() > 0;
        });
        return editor;
    }

    /** The editor of the sample template, opened for a photo shared into the app, with the photo placed in its mask. */
    private T8NewVideoEditActivity openEditorWithSharedPhoto() throws Exception {
        // Written first, so the shared Uri points to a real file.
        File photo = writePhoto();
        // A send intent carrying a file Uri in EXTRA_STREAM, the way a gallery app shares an
        // image.
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Aimed at the launcher component, so the splash screen receives the share.
        share.setComponent(launch.getComponent());
        // The launcher class is looked up from the package's launch intent, so the test does not
        // depend on its name.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), share).setup().get();
        Intent open = waitForStart(splash, PhotoVideoIntentActivity.class, 20000);
        // The forwarded intent carries the plain absolute path under "imageUri", not the Uri.
        assertEquals(photo.getAbsolutePath(), open.getStringExtra("imageUri"));

        // Built from the forwarded intent, so the picker sees the shared photo's path.
        PhotoVideoIntentActivity pick = Robolectric.buildActivity(PhotoVideoIntentActivity.class, open).setup().get();
        pick.findViewById(R.id.slideShowTab).performClick();
        AppStart.answerPermissionRequest(pick); // the tab asks for the media permissions first; tapped again once granted
        pick.findViewById(R.id.slideShowTab).performClick();
        RecyclerView list = pick.findViewById(R.id.recyclerView);
        // The slide show list fills asynchronously; waiting for a non-zero item count allows up to
        // 15 s.
        waitFor("the slide show templates", 15000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Lays the screen out so the list has child views and getChildAt(0) is not null.
        layout(pick);

        // Tapping the first template's thumbnail downloads its package and opens the editor.
        list.getChildAt(0).findViewById(R.id.thumbnail).performClick();
        Intent edit = waitForStart(pick, T8NewVideoEditActivity.class, 15000);
        // Template packages unpack under files/.viddata/<resource name>; the first slide show
        // template here is t01.
        File template = new File(app.getFilesDir(), ".viddata/t01");
        assertTrue("the template package is downloaded", new File(template, "source.cnt").length() > 0);

        T8NewVideoEditActivity editor = Robolectric.buildActivity(T8NewVideoEditActivity.class, edit).setup().get();
        // m1_val.png is the layer made from the photo for the mask; the isProcessing flag must
        // also be off, so the editor has finished with it.
        waitFor("the photo placed in the template's mask", 15000, () -> new File(template, "m1_val.png").exists() && !MyApp.getInstance().isProcessing);
        layout(editor);
        return editor;
    }

    /**
     * The file the render wrote, read from the editor's private videoPath field, for comparing
     * with the saved file.
     */
    private static File rendered(T8NewVideoEditActivity editor) {
        return new File((String) ReflectionHelpers.getField(editor, "videoPath"));
    }

    @Test
    public void sharedPhotoBecomesAVideoFromADownloadedTemplate() throws Exception {
        // Renders the sample template from the shared photo before any save step.
        T8NewVideoEditActivity editor = renderSharedPhoto();

        // An unpaid user removes the watermark only by a rewarded ad or a purchase: no ad, so it stays.
        editor.findViewById(R.id.adUnlockButton).performClick();
        // The latest dialog is the watermark-removal choice opened by the unlock button.
        Dialog remove = ShadowDialog.getLatestDialog();
        assertEquals("Remove Watermark by", ((TextView) remove.findViewById(R.id.dialogTitle)).getText().toString());
        // Cleared, so only a toast raised by the tap below can match.
        ShadowToast.reset();
        remove.findViewById(R.id.watchAdButton).performClick();
        // No rewarded ad is available in the test, so the app answers with this refusal toast.
        waitFor("the refusal", 10000, () -> "Video Ad is not available".equals(ShadowToast.getTextOfLatestToast()));
        // The unlock button stays visible, so the watermark was not removed.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.adUnlockButton).getVisibility());

        // Save: through the save dialog's ad button; the ad does not fill, so the save goes on, with the watermark.
        editor.findViewById(R.id.saveButton).performClick();
        // A save by an unpaid user first shows this gate dialog.
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        assertEquals("Save Your Work", ((TextView) gate.findViewById(R.id.dialogTitle)).getText().toString());
        // The ad does not fill, so the save continues without it.
        gate.findViewById(R.id.watchAdButton).performClick();
        // Up to 30 s, because the save writes a new file from the render.
        Intent shown = waitForStart(editor, VideoImageShareActivity.class, 30000);
        File video = new File(shown.getStringExtra("outvideopath"));
        assertTrue("the saved video is written", video.length() > 0);
        // Files.mismatch returns -1 only for identical contents, so any other value shows the
        // saved file differs from the render.
        assertTrue("the watermark pass wrote a new file", Files.mismatch(video.toPath(), rendered(editor).toPath()) != -1);
        // Needs ffprobe on the test machine's path; it prints the first video stream's width and
        // height as "w,h" with no section prefix.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height",
                "-of", "csv=p=0", video.getAbsolutePath()).redirectErrorStream(true).start();
        // The saved video must be 270 by 480 pixels.
        assertEquals("270,480", new String(probe.getInputStream().readAllBytes()).trim());

        VideoImageShareActivity result = Robolectric.buildActivity(VideoImageShareActivity.class, shown).setup().get();
        // The share screen stays open for the saved video rather than finishing at once.
        assertTrue(!result.isFinishing());
        assertEquals(View.VISIBLE, result.findViewById(R.id.videoView).getVisibility());

        // A fresh creations screen lists exactly one item, the video just saved.
        MyCreation creations = Robolectric.buildActivity(MyCreation.class).setup().get();
        RecyclerView saved = creations.findViewById(R.id.recyclerview_downloadedvideo);
        assertEquals(1, saved.getAdapter().getItemCount());
    }

    @Test
    public void paidUserSavesTheRenderAsItIsWithoutTheSaveGate() throws Exception {
        // test-only: the user has paid (the billing stand-in answers unpaid)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isLyPro", true).commit();
        // Renders exactly as the unpaid test does; only the stored flag differs.
        T8NewVideoEditActivity editor = renderSharedPhoto();
        // A paid user's save goes straight to the share screen.
        editor.findViewById(R.id.saveButton).performClick();
        Intent shown = waitForStart(editor, VideoImageShareActivity.class, 10000);
        File video = new File(shown.getStringExtra("outvideopath"));
        // A mismatch of -1 means the saved file is byte for byte the render, with no watermark
        // pass.
        assertEquals(-1, Files.mismatch(video.toPath(), rendered(editor).toPath()));
        Dialog last = ShadowDialog.getLatestDialog();
        // Passes when no dialog was ever shown, or when the latest one has no ad button.
        assertTrue("no save gate for a paid user", last == null || last.findViewById(R.id.watchAdButton) == null);
    }

    /** Android brings My creations back in a new process, before the main screen has set the ad frequency: a share goes on. */
    @Test
    public void shareFromMyCreationsInANewProcess() throws Exception {
        video.videoly.videolycommonad.videolyadservices.AdManager2.adFrequency = 0; // a new process: nothing has set it
        // A one-byte file is enough; the test only needs it listed and shared.
        File saved = new File(com.solririo.utils.Common.MyCreationSaveDir(app), "saved.mp4");
        Files.write(saved.toPath(), new byte[] {0});
        // As on a device, the public folders lie under the external storage (Robolectric puts that elsewhere).
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(saved.getParentFile().getParentFile().getParentFile().toPath());
        // The list is built from the folder holding the saved file.
        MyCreation creations = Robolectric.buildActivity(MyCreation.class).setup().get();
        // Lays out the list so its first row exists for the share tap.
        layout(creations);
        ((RecyclerView) creations.findViewById(R.id.recyclerview_downloadedvideo)).getChildAt(0).findViewById(R.id.ic_sharewhatsapp).performClick();
        Intent[] chooser = new Intent[1];
        // The assignment inside the condition keeps the first started intent that is not null.
        waitFor("the share chooser", () -> (chooser[0] = nextStarted(creations)) != null);
        // The share goes out wrapped in a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
    }

    /** The device's media store as the photo picker queries it: one album holding the given photos. */
    public static class DevicePhotos extends ContentProvider {
        /**
         * Static, so a test can fill it before Robolectric creates the provider; the test clears
         * it first because the list outlives one provider.
         */
        static final List<File> photos = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Columns follow the caller's projection, so the cursor fits whatever the picker asks
            // for.
            MatrixCursor cursor = new MatrixCursor(projection);
            // One row per file in the list; an empty list gives an empty cursor.
            for (File photo : photos) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        // Every photo is in bucket 1, named "Camera", so the picker sees a single
                        // album.
                        case "_data": row[c] = photo.getAbsolutePath(); break;
                        case "bucket_id": row[c] = 1; break;
                        case "bucket_display_name": row[c] = "Camera"; break;
                        // Ids are 1-based list positions, e.g. two photos get 1 and 2; a file
                        // listed twice gets the id of its first occurrence.
                        case "_id": row[c] = photos.indexOf(photo) + 1; break;
                        // Any other column reads as 0.
                        default: row[c] = 0;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * Returning true reports the provider as loaded.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Every Uri reports the PNG type, whatever it names.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Writes change nothing: insert returns null, delete and update report 0 rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    @Test
    public void changingPhotosInTheEditorPicksFromTheDevicesPhotosAndRemakesTheLayer() throws Exception {
        // Opens the editor with the shared photo already placed in the mask.
        T8NewVideoEditActivity editor = openEditorWithSharedPhoto();
        File layer = new File(app.getFilesDir(), ".viddata/t01/m1_val.png");
        // Deleted so that its coming back proves the layer was made again; the assertion also
        // checks that it existed.
        assertTrue(layer.delete());
        File other = new File(app.getExternalFilesDir(null), "other.png");
        // A copy under another name, so the picked path can be told apart from the shared one.
        Files.copy(new File(app.getExternalFilesDir(null), "photo.png").toPath(), other.toPath());
        DevicePhotos.photos.clear();
        DevicePhotos.photos.add(other);
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        // Registered under MediaStore.AUTHORITY, so the picker's media queries reach DevicePhotos.
        Robolectric.buildContentProvider(DevicePhotos.class).create(media);

        androidx.fragment.app.DialogFragment sheetFragment = (androidx.fragment.app.DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("BottomSheetDialog");
        // The sheet's dialog window is not laid out on its own here; measuring and laying out its
        // decor at 1080 by 1920 gives the field list its child views.
        View decor = sheetFragment.getDialog().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        View sheet = sheetFragment.getView();
        View change = null;
        RecyclerView fields = sheet.findViewById(R.id.itemList);
        // Takes the first field row whose photo-pick view is visible and stops there.
        for (int i = 0; i < fields.getChildCount() && change == null; i++) {
            View pick = fields.getChildAt(i).findViewById(R.id.ll_photo_pick);
            if (pick != null && pick.getVisibility() == View.VISIBLE) change = pick;
        }
        assertNotNull("the sheet offers to change the photos", change);
        change.performClick();
        // Changing photos opens the photo picker within 5 s.
        Intent pickIntent = waitForStart(editor, GetPhotosActivity.class, 5000);
        GetPhotosActivity picker = Robolectric.buildActivity(GetPhotosActivity.class, pickIntent).setup().get();
        // Grants the picker's permission prompt so it can read the photos.
        AppStart.answerPermissionRequest(picker);
        layout(picker);
        TextView count = picker.findViewById(R.id.txt_total_count);
        // "0/1": the template needs one photo and none is chosen yet.
        assertEquals("Please select (0/1) photos", count.getText().toString());

        ShadowToast.reset();
        // Confirming with nothing chosen is refused with a toast, and the picker stays open.
        picker.findViewById(R.id.txt_selected_items_okay).performClick();
        assertEquals("Please select at least 1 photo", ShadowToast.getTextOfLatestToast());
        assertTrue(!picker.isFinishing());

        RecyclerView grid = picker.findViewById(R.id.rv_images);
        // The grid holds the single photo DevicePhotos returns.
        assertEquals(1, grid.getAdapter().getItemCount());
        // Selecting it moves the counter to 1 of 1.
        grid.getChildAt(0).findViewById(R.id.card_view).performClick();
        assertEquals("Please select (1/1) photos", count.getText().toString());
        picker.findViewById(R.id.txt_selected_items_okay).performClick();
        Dialog crop = ShadowDialog.getLatestDialog();
        // A crop dialog may or may not appear after confirming; when it does, its auto button is
        // pressed.
        if (crop != null && crop.isShowing() && crop.findViewById(R.id.rel_Button_Auto) != null) crop.findViewById(R.id.rel_Button_Auto).performClick();
        assertTrue(picker.isFinishing());
        // The picked photo's path is now the first entry of the shared image list.
        assertEquals(other.getAbsolutePath(), ((app.image.ImageData) MyApp.getInstance().imageDataList.get(0)).imagePath);

        // Hands the picker's result code and intent back to the editor, as Android would deliver
        // the activity result.
        shadowOf(editor).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The layer file reappears and processing ends, so the editor made it again from the new
        // photo.
        waitFor("the layer made again from the new photo", 15000, () -> layer.exists() && !MyApp.getInstance().isProcessing);
    }

    /**
     * Starts the launcher activity with its own launch intent, then builds the main screen from
     * the intent the splash starts.
     */
    private MainActivity startMain() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        return Robolectric.buildActivity(MainActivity.class, waitForStart(splash, MainActivity.class, 20000)).setup().get();
    }

    /** The use button of the detail page on screen (TemplateDetailFragment). */
    private static View useButton(TemplateDetailActivity detail, int page) throws InterruptedException {
        // ViewPager2 keeps several page fragments alive at once, so the one on screen is found
        // below by its resumed state.
        ViewPager2 pager = detail.findViewById(R.id.viewPager);
        // false jumps to the page without a smooth scroll.
        pager.setCurrentItem(page, false);
        View[] found = new View[1];
        waitFor("the detail page " + page, 10000, () -> {
            // Laid out on every round, so the pager can attach and resume the page's fragment.
            layout(detail);
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                // Only a resumed detail fragment whose use button is visible counts; a hidden
                // button means that page is not ready.
                if (f instanceof TemplateDetailFragment && f.isResumed() && f.getView() != null
                        && f.getView().findViewById(R.id.use_button).getVisibility() == View.VISIBLE) found[0] = f.getView().findViewById(R.id.use_button);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A later start (the first one stored the category list and the content server's file address), then a tap on the home feed's first template: the detail screen's intent. */
    private Intent openFirstTemplateOfTheHomeFeed() throws Exception {
        // Values written before the main screen starts, as a first run would have stored them.
        video.videoly.utils.Settings earlier = video.videoly.utils.Settings.getInstance(app);
        // A single category, "Birthday" with id 1.
        earlier.setJsonMasterItemList("[{\"Id\":\"1\",\"CategoryName\":\"Birthday\"}]");
        // Both base addresses point to the local server's /files/ path, so every download reaches
        // it.
        earlier.setJsonMasterBaseUrl("http://127.0.0.1:" + ContentServerProcess.PORT + "/files/");
        earlier.setJsonMasterBaseUrl1("http://127.0.0.1:" + ContentServerProcess.PORT + "/files/");
        MainActivity main = startMain();
        // HomeFragment.current is set once the home feed exists; the wait also needs its list to
        // hold at least one item.
        waitFor("the home feed", 15000, () -> HomeFragment.current != null && HomeFragment.current.getView() != null
                && ((RecyclerView) HomeFragment.current.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        layout(main);
        // The home feed's first template view, searched within the fragment's view tree.
        View first = firstTemplate((ViewGroup) HomeFragment.current.getView());
        assertNotNull(first);
        first.performClick();
        // The tap opens the detail screen; its intent is returned for the caller to build the
        // screen.
        return waitForStart(main, TemplateDetailActivity.class, 10000);
    }

    @Test
    public void detailScreenDownloadsTheTemplateAndSavesItOrSaysWhyNot() throws Exception {
        Intent open = openFirstTemplateOfTheHomeFeed();
        TemplateDetailActivity detail = Robolectric.buildActivity(TemplateDetailActivity.class, open).setup().get();
        // The intent's "position" indexes the shared template list, defaulting to 0.
        TemplateItem shown = (TemplateItem) MyApp.getInstance().templateList.get(open.getIntExtra("position", 0));
        // The first template of the feed is the one with id 101.
        assertEquals("101", shown.getId());

        useButton(detail, open.getIntExtra("position", 0)).performClick();
        File source = new File(app.getFilesDir(), ".viddata/t01/source.cnt");
        waitFor("the template package", 15000, () -> source.exists());
        // The downloaded package has the same size as the server's copy, read from a path relative
        // to the working directory.
        assertEquals(new File("stubs/server/data/files/t01/source.cnt").length(), source.length());
        // The download is also recorded in the app's database.
        assertTrue("the downloaded template is saved", DataAccess.chkitemInserted(detail, "101"));
        Dialog progress = ShadowDialog.getLatestDialog();
        // Finished once the progress dialog's message reads the download-complete string.
        waitFor("the finished download", 5000, () -> ((TextView) progress.findViewById(R.id.dialog_message)).getText().toString()
                .equals(app.getString(R.string.download_complete)));
        // The use-now button turns on once the download is complete.
        assertTrue(progress.findViewById(R.id.btn_use_now).isEnabled());
        progress.findViewById(R.id.dialog_close).performClick();

        // The next template while the device is offline: no download starts, the message says why, nothing is saved.
        int other = -1;
        // Picks the first non-ad template of type "8" whose package is not t01, so nothing of it
        // has been downloaded; if none exists, other stays -1 and the get below throws.
        for (int i = 0; i < MyApp.getInstance().templateList.size() && other < 0; i++) {
            TemplateItem t = (TemplateItem) MyApp.getInstance().templateList.get(i);
            if (!t.isAdItem() && "8".equals(t.getType()) && !"t01".equals(t.getResURL())) other = i;
        }
        TemplateItem missing = (TemplateItem) MyApp.getInstance().templateList.get(other);
        // Kept so the connection can be restored after the offline check.
        android.net.NetworkInfo connected = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null active network makes the device read as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ShadowToast.reset();
        useButton(detail, other).performClick();
        assertEquals("No internet connectivity", ShadowToast.getTextOfLatestToast());
        // No progress dialog stays open, because no download started.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!new File(app.getFilesDir(), ".viddata/" + missing.getResURL() + "/source.cnt").exists());
        assertTrue(!DataAccess.chkitemInserted(detail, missing.getId()));

        // Online again, but the content server is down: the download fails with the code's message, nothing is saved.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(connected);
        // Closed here, so the retry below cannot reach the server.
        server.close();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // a tap blocks the buttons for 2 s
        useButton(detail, other).performClick();
        // The download fails and the app shows "Download Fail".
        waitFor("the failure message", 15000, () -> "Download Fail".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!new File(app.getFilesDir(), ".viddata/" + missing.getResURL() + "/source.cnt").exists());
        assertTrue(!DataAccess.chkitemInserted(detail, missing.getId()));
    }

    @Test
    public void templateForANewerAppVersionOffersOnlyTheUpdate() throws Exception {
        // The sample template, made to need a version code one higher than the installed app's.
        TemplateItem newer = balloons();
        newer.setVersionCode(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode + 1);
        // The list is replaced, so position 0 is this template.
        MyApp.getInstance().templateList.clear();
        MyApp.getInstance().templateList.add(newer);
        TemplateDetailActivity detail = Robolectric.buildActivity(TemplateDetailActivity.class,
                new Intent(app, TemplateDetailActivity.class).putExtra("position", 0)).setup().get();
        layout(detail);
        // Lets the screen's posted work run for a second before its views are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Only the update option shows; the use and unlock actions are hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.watch_ad_layout).getVisibility());
        assertTrue(detail.findViewById(R.id.use_button).getVisibility() != View.VISIBLE);
        assertTrue(detail.findViewById(R.id.unlock_layout).getVisibility() != View.VISIBLE);
        detail.findViewById(R.id.watch_ad_layout).performClick();
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.update_app_title), ((TextView) update.findViewById(R.id.premium_title)).getText().toString());
        update.findViewById(R.id.premium_positive).performClick();
        Intent store = shadowOf(detail).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        // Nothing of the template is downloaded.
        assertTrue(!new File(app.getFilesDir(), ".viddata/t01/source.cnt").exists());
    }

    /** While the template's files download, the dialog's use-now button stays off; it turns on once they are in. */
    @Test
    public void useNowWaitsForTheTemplateDownload() throws Exception {
        // Reaches the detail screen through a later start of the app and the home feed.
        Intent open = openFirstTemplateOfTheHomeFeed();
        TemplateDetailActivity detail = Robolectric.buildActivity(TemplateDetailActivity.class, open).setup().get();
        useButton(detail, open.getIntExtra("position", 0)).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Checked right after the tap, before any wait, while the files are still downloading.
        assertTrue("use now is off while the files download", !progress.findViewById(R.id.btn_use_now).isEnabled());
        // Same completion check as in the download test, with up to 15 s.
        waitFor("the finished download", 15000, () -> ((TextView) progress.findViewById(R.id.dialog_message)).getText().toString()
                .equals(app.getString(R.string.download_complete)));
        assertTrue(progress.findViewById(R.id.btn_use_now).isEnabled());
    }

    /** t01, the video template that renders for real, with no photo to pick and no lock. */
    private static TemplateItem balloons() {
        // No version code is set here; one test raises it afterwards.
        TemplateItem template = new TemplateItem();
        template.setId("101");
        template.setName("Happy Birthday Balloons");
        template.setResURL("t01");
        template.setType("8");
        // Type "8" with "nophoto" set to "1", so no photo is picked; rewardedLock "0" leaves it
        // unlocked.
        template.setJson("{\"type\":\"8\",\"nophoto\":\"1\"}");
        template.setRewardedLock("0");
        return template;
    }

    /** The detail screen that Android makes again (as when the phone turns): a template's page still offers its use button, a quote's page still shares. */
    @Test
    public void detailPagesMadeAgainKeepTheirTemplates() throws Exception {
        // Position 0 is the video template and position 1 the quote.
        TemplateItem template = balloons();
        TemplateItem quote = new TemplateItem();
        quote.setId("q1");
        quote.setName("Morning");
        quote.setResURL("q1");
        // Type "-3" marks the item as a quote, shown on a quote page.
        quote.setType("-3");
        MyApp.getInstance().templateList.clear();
        MyApp.getInstance().templateList.add(template);
        MyApp.getInstance().templateList.add(quote);
        Intent open = new Intent(app, TemplateDetailActivity.class).putExtra("position", 0);
        // The screen is made again on page 0; useButton must still find that page's visible use
        // button.
        useButton(madeAgain(Robolectric.buildActivity(TemplateDetailActivity.class, open).setup()), 0);
        // A second screen opened on the quote, position 1, and then made again.
        TemplateDetailActivity detail = madeAgain(Robolectric.buildActivity(TemplateDetailActivity.class, new Intent(open).putExtra("position", 1)).setup());
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            // Taps the share button on the resumed quote page.
            if (f instanceof app.preview.QuoteDetailFragment && f.isResumed()) f.getView().findViewById(R.id.whatsapp).performClick();
        }
        // The share starts the quote download dialog, so the page still knows its quote after
        // being made again.
        assertEquals("Quotes Downloading", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
    }

    /** A creation's preview that Android makes again (as when the phone turns) still shares its file. */
    @Test
    public void creationPreviewMadeAgainStillSharesItsFile() throws Exception {
        // A one-byte file stands in the creations folder.
        File saved = new File(com.solririo.utils.Common.MyCreationSaveDir(app), "saved.jpg");
        Files.write(saved.toPath(), new byte[] {0});
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(saved.getParentFile().getParentFile().getParentFile().toPath());
        MyApp.getInstance().exportItems = new ArrayList<>(List.of(saved)); // as the creations list hands it on
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear(); // roots of an earlier test's folders
        // Position 0 indexes the export list set above.
        Intent open = new Intent(app, video.videoly.activity.MyCreationDetailActivity.class).putExtra("position", 0);
        // The preview made again as Android would after a turn.
        Activity preview = madeAgain(Robolectric.buildActivity(video.videoly.activity.MyCreationDetailActivity.class, open).setup());
        preview.findViewById(R.id.commonShare).performClick();
        // Read once, without waiting: the tap must have started the share at once.
        Intent next = nextStarted(preview);
        assertNotNull(next);
        assertEquals(Intent.ACTION_CHOOSER, next.getAction());
        // The preview stays open after sharing.
        assertTrue(!preview.isFinishing());
    }

    /** A photo kept among the creations under the .jpeg spelling shows in My creations on the main screen. */
    @Test
    public void myCreationsListsAJpegPhoto() throws Exception {
        // The .jpeg spelling, not .jpg, is what this test checks.
        File saved = new File(com.solririo.utils.Common.MyCreationSaveDir(app), "photo.jpeg");
        Bitmap bitmap = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
        // Real JPEG data at quality 90.
        try (FileOutputStream out = new FileOutputStream(saved)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MainActivity main = startMain();
        RecyclerView[] list = new RecyclerView[1];
        // The tab is tapped on every round until the creations fragment is resumed and its list is
        // taken.
        waitFor("My creations", () -> {
            main.findViewById(R.id.myCreationTab2).performClick();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof video.videoly.fragments.FragmentMyCreation && f.isResumed()) list[0] = f.getView().findViewById(R.id.recyclerview_downloadedvideo);
            }
            return list[0] != null;
        });
        assertEquals(View.VISIBLE, list[0].getVisibility());
        // The single .jpeg photo is listed.
        assertEquals(1, list[0].getAdapter().getItemCount());
    }

    /** A photo picked from the list in a template item's editor, then the phone turned: the editor made again still edits that item. */
    @Test
    public void itemEditorMadeAgainAfterAPhotoPickStillEditsItsItem() throws Exception {
        MyApp.getInstance().imageDataList.clear(); // the photos chosen for the template
        // Both entries get the same path, because writePhoto rewrites the same file.
        for (int i = 0; i < 2; i++) {
            app.image.ImageData chosen = new app.image.ImageData();
            chosen.setImagePath(writePhoto().getPath());
            MyApp.getInstance().imageDataList.add(chosen);
        }
        ArrayList<fx.xText.model.InputDataModel> rows = new ArrayList<>(); // two photo inputs, as the template's inputs are read
        for (String label : new String[] {"Front", "Back"}) {
            fx.xText.model.InputDataModel row = new fx.xText.model.InputDataModel();
            // Input ids are the lowercase labels, "front" and "back"; the other fields are empty
            // strings.
            row.setInputId(label.toLowerCase());
            row.setMaskLable(label);
            row.setMaskImg("");
            row.setMaskOver("");
            row.setMaskHintOver("");
            row.setPhotoid("");
            row.setPhotourl("");
            rows.add(row);
        }
        MyApp.getInstance().settingItems = rows; // the settings list's only opener is out of the build, so it is opened here
        // Opened with ISPhotoSelected set to false.
        Activity list = Robolectric.buildActivity(video.videoly.templatesetting.TemplateSettingActivity.class,
                new Intent(app, video.videoly.templatesetting.TemplateSettingActivity.class).putExtra("ISPhotoSelected", false)).setup().get();
        RecyclerView inputs = list.findViewById(R.id.recycler_view);
        // Scrolled and laid out so the second row's view holder exists.
        inputs.scrollToPosition(1);
        layout(list);
        // Opens the editor for the second input, "Back".
        inputs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_image).performClick();
        Intent open = waitForStart(list, video.videoly.templatesetting.TemplateSettingEditActivity.class, 5000);
        org.robolectric.android.controller.ActivityController<video.videoly.templatesetting.TemplateSettingEditActivity> editor =
                Robolectric.buildActivity(video.videoly.templatesetting.TemplateSettingEditActivity.class, open).setup();
        // Shows the photo list, then lays it out so its first thumbnail can be tapped.
        editor.get().findViewById(R.id.toggle_photo_list_button).performClick();
        layout(editor.get());
        ((RecyclerView) editor.get().findViewById(R.id.photo_recycler_view)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail_image).performClick();
        video.videoly.templatesetting.TemplateSettingEditActivity again = madeAgain(editor); // the phone turns: Android makes the editor again
        // The title "Back" shows the remade editor still edits the second item.
        assertEquals("Back", again.getSupportActionBar().getTitle().toString());
    }

    /** A photo held and dragged up a row in the arrange grid: the order kept is the order the grid showed. */
    @Test
    public void photoDraggedUpARowInTheArrangeGridKeepsTheShownOrder() throws Exception {
        MyApp.getInstance().imageDataList.clear();
        // Paths photo1.png to photo5.png; the digit sits at index 5 of each path.
        for (int i = 1; i <= 5; i++) {
            app.image.ImageData photo = new app.image.ImageData();
            photo.setImagePath("photo" + i + ".png");
            MyApp.getInstance().imageDataList.add(photo);
        }
        // Built after the list is filled, so the grid shows the five photos in that order.
        Activity arrange = Robolectric.buildActivity(video.videoly.activity.ImageArrangeActivity.class).setup().get();
        // A short idle lets the grid lay out its items.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView grid = arrange.findViewById(R.id.rvVideoAlbum);
        View fifth = grid.findViewHolderForAdapterPosition(4).itemView, second = grid.findViewHolderForAdapterPosition(1).itemView;
        // x is the fifth item's centre; the finger starts at its vertical centre and ends a
        // quarter down the second item, inside its upper half.
        float x = fifth.getX() + fifth.getWidth() / 2f, from = fifth.getY() + fifth.getHeight() / 2f, to = second.getY() + second.getHeight() / 4f;
        // One down time is shared by every event, so they form a single gesture.
        long down = android.os.SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // held: the drag starts
        // Ten steps, each a tenth of the distance, with 100 ms idled after each so the drag can
        // follow.
        for (int step = 1; step <= 10; step++) {
            grid.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Lifting the finger drops the photo where it was dragged.
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        StringBuilder order = new StringBuilder();
        // Reads each path's digit, e.g. "photo5.png".charAt(5) gives '5'.
        for (Object photo : MyApp.getInstance().imageDataList) order.append(((app.image.ImageData) photo).imagePath.charAt(5));
        // "15234": the fifth photo is now second and photos 2 to 4 each moved on by one.
        assertEquals("the fifth photo put second and the others moved on, as the grid showed it", "15234", order.toString());
    }
}
