/*
 * Runs the app's audio and video tools end to end: each test starts an activity by hand, takes the
 * intent it starts or its result, opens the next screen with that, and checks the files written
 * with the system's ffmpeg and ffprobe, which must both be on the path. setUp grants media
 * permissions, resets state that outlives a test (the Settings language, two static flags on
 * AudioSelectorActivity and MediaStoreStandIn's files), and makes ShadowMediaPlayer report each
 * file's real length as ffprobe reads it. Tests that need the content server call startMain; those
 * that need phone media set MediaStoreStandIn's files and register it under MediaStore's
 * authority. Sample media come from ffmpeg's generated lavfi sources, and touch and drag send a
 * finger's down, move and up.
 */
package video.videoly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.*;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;

import com.dalravik.library.activity.AudioSearchActivity;
import com.dalravik.library.activity.AudioSelectorActivity;
import com.dalravik.library.fragment.CustomCategoryFragment;
import com.soltazo.audiocutter.AudioPlayerActivity;
import com.soltazo.audiocutter.AudioToVideoActivity;
import com.soltazo.audiocutter.MP3CutterActivity;
import com.soltazo.VideoSelection.VideoCropActivity;
import com.soltazo.VideoSelection.VideoPreviewActivity;

import app.image.ImageData;
import app.res.ResourceIds;
import start.AppStart;
import start.ContentServerProcess;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/** The audio and video jobs: the music picker, the audio cutter, audio to video and the video tools. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    /**
     * Stays null unless startMain or the test itself starts a server; tearDown closes it if it is
     * set.
     */
    private ContentServerProcess server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = laterStart();
        // The user has let the app read media before (the tools ask for it on first use).
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_AUDIO, android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO);
        video.videoly.utils.Settings.getInstance(app).setLanguage(""); // a singleton: an earlier test's language choice must not stay
        AudioSelectorActivity.isFromMp3Cutter = false; // statics the selector keeps from an earlier start
        AudioSelectorActivity.isFromPhotoToVideo = false;
        MediaStoreStandIn.video = null;
        MediaStoreStandIn.audio = null;
        // The device's media player: a file it can read plays for as long as ffprobe says it lasts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            File file = new File(((String) ReflectionHelpers.getField(source, "dataSource")).replaceFirst("^file://", ""));
            try {
                // ffprobe gives seconds and MediaInfo takes milliseconds: a 4.0 s sample becomes
                // 4000. A missing file, or one ffprobe cannot read (its empty output fails
                // parseDouble), yields null instead of a length.
                return file.isFile() ? new ShadowMediaPlayer.MediaInfo((int) (duration(file) * 1000), 0) : null;
            } catch (Exception unreadable) {
                return null;
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        video.videoly.utils.Settings.getInstance(app).setLanguage("");
        // Runs even when a test fails, so no language choice and no server process carries over
        // into the next test.
        if (server != null) server.close();
    }

    /** The app's start up to the main screen, which points the content API at the server (a second start). */
    private void startMain() throws Exception {
        server = ContentServerProcess.start();
        // The server is started before the main screen and kept in the field, so tearDown can
        // close it whatever the test does.
        start.Screens.startMain(app, null);
    }

    /** Makes a tiny sample with the system's ffmpeg from one of its own generated sources. */
    private static File sample(File dir, String name, String... input) throws IOException, InterruptedException {
        dir.mkdirs();
        File out = new File(dir, name);
        // -v error keeps ffmpeg quiet, and -y overwrites an output left by an earlier run; the
        // input arguments come next and the output path goes last.
        java.util.List<String> cmd = new java.util.ArrayList<>(java.util.Arrays.asList("ffmpeg", "-v", "error", "-y"));
        cmd.addAll(java.util.Arrays.asList(input));
        cmd.add(out.getPath());
        // A non-zero exit fails the test here, before any screen sees a bad sample.
        assertEquals(0, new ProcessBuilder(cmd).redirectErrorStream(true).start().waitFor());
        return out;
    }

    /** The duration in seconds that ffprobe reads from a written file. */
    private static double duration(File file) throws IOException, InterruptedException {
        // csv=p=0 prints only the number, for example 2.000000, which parseDouble reads as 2.0.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath()).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return Double.parseDouble(out);
    }

    /**
     * Returns the first category fragment whose list already holds items, or null while none has
     * loaded, so callers poll it inside waitFor.
     */
    private static RecyclerView categoryList(AudioSelectorActivity picker) {
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomCategoryFragment && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.recyclerViewFiles);
                if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) return list;
            }
        }
        return null;
    }

    @Test
    public void pickerListsServerTracksAndPickingOneDownloadsItForTheInputScreen() throws Exception {
        startMain();
        // As the template's input screen opens it (FormFieldAdapter): the field's duration handed on.
        Intent open = new Intent(app, AudioSelectorActivity.class).putExtra("DURATION", 15);
        AudioSelectorActivity picker = Robolectric.buildActivity(AudioSelectorActivity.class, open).setup().get();
        // Four categories come from the server; index 0 is the phone-storage entry, as the next
        // test's list shows, and index 1 is the first server category.
        waitFor("the server's categories", () -> MyApp.getInstance().audioCategories.size() == 4);
        assertEquals("Happy", MyApp.getInstance().audioCategories.get(1).getCategoryName());
        // The duration the input screen asks for reaches the picker's field unchanged.
        assertEquals(15, picker.duration);

        // A one-element array lets the lambda hand the list it found back out.
        RecyclerView[] list = new RecyclerView[1];
        waitFor("the Happy tab's tracks", () -> {
            layout(picker);
            return (list[0] = categoryList(picker)) != null;
        });
        // The Happy category has two tracks on the server.
        assertEquals(2, list[0].getAdapter().getItemCount());
        layout(picker);
        View row = list[0].getChildAt(0);
        assertEquals("Sunny Tone", ((TextView) row.findViewById(R.id.textViewFileNameMyAudioItem)).getText().toString());

        // On a track not yet saved, this button starts the download; when the download is done its
        // label reads USE.
        row.findViewById(R.id.buttonSelectSection).performClick();
        // The download's place on the device is the public Music directory, under the app's folder
        // for online ringtones.
        File saved = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MUSIC), "Lyrical.ly/RingtoneOnline/a201.mp3");
        waitFor("the download", () -> {
            layout(picker);
            return "USE".equals(((TextView) list[0].getChildAt(0).findViewById(R.id.buttonSelectSection)).getText().toString());
        });
        assertTrue(saved.exists());
        // The saved file has the same size as the server's source file, so the whole track came
        // down.
        assertEquals(new File("stubs/server/data/files/audio/happy/a201.mp3").length(), saved.length());

        // A second tap, now on USE, picks the track: its path and title go to MyApp and the picker
        // closes.
        list[0].getChildAt(0).findViewById(R.id.buttonSelectSection).performClick();
        assertEquals(saved.getAbsolutePath(), MyApp.getInstance().selectedPath);
        assertEquals("Sunny Tone", MyApp.getInstance().audioTitle);
        assertTrue(picker.isFinishing());
    }

    private RecyclerView openHappyTab(AudioSelectorActivity picker) throws InterruptedException {
        RecyclerView[] list = new RecyclerView[1];
        waitFor("the Happy tab's tracks", () -> {
            layout(picker);
            return (list[0] = categoryList(picker)) != null;
        });
        layout(picker);
        return list[0];
    }

    private static String label(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.buttonSelectSection)).getText().toString();
    }

    @Test
    public void pickerLeavesOutTheCategoriesOfLanguagesNotChosen() throws Exception {
        startMain();
        // Saved as the language screen saves a choice of English alone.
        video.videoly.utils.Settings.getInstance(app).setLanguage(video.videoly.utils.JsonUtils.toJson(new java.util.ArrayList<>(java.util.Arrays.asList("English"))));
        AudioSelectorActivity picker = Robolectric.buildActivity(AudioSelectorActivity.class,
                new Intent(app, AudioSelectorActivity.class).putExtra("DURATION", 15)).setup().get();
        // Loading is done once the progress bar is hidden and the category list is filled.
        waitFor("the categories", () -> picker.findViewById(R.id.progressBar).getVisibility() == View.GONE
                && !MyApp.getInstance().audioCategories.isEmpty());
        java.util.List<String> names = new java.util.ArrayList<>();
        for (video.videoly.model.CategoryModel c : MyApp.getInstance().audioCategories) names.add(c.getCategoryName());
        // With English alone, one of the four server categories is left out, and the tab count
        // follows the list.
        assertEquals(java.util.Arrays.asList("Phone Storage", "Happy", "Calm"), names);
        assertEquals(3, ((com.google.android.material.tabs.TabLayout) picker.findViewById(R.id.tabLayout)).getTabCount());
    }

    /**
     * Returns the first fragment of the type that has a view, or null, so callers poll until the
     * tab is built.
     */
    private static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    @Test
    public void phoneSongIsCutToTheLengthTheInputScreenAsksFor() throws Exception {
        startMain();
        // A 4 s song on the phone, and the input screen asks for 2 s, so the song must be cut.
        MediaStoreStandIn.audio = sample(new File(app.getFilesDir(), "in"), "long tone.mp3", "-f", "lavfi", "-i", "sine=frequency=330:duration=4");
        // Content queries to MediaStore's authority now reach MediaStoreStandIn.query.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, android.provider.MediaStore.AUTHORITY);
        AudioSelectorActivity picker = Robolectric.buildActivity(AudioSelectorActivity.class,
                new Intent(app, AudioSelectorActivity.class).putExtra("DURATION", 2)).setup().get();
        com.dalravik.library.fragment.FragmentPhoneStorage[] phone = new com.dalravik.library.fragment.FragmentPhoneStorage[1];
        waitFor("the phone storage tab", () -> {
            layout(picker);
            return (phone[0] = fragment(picker, com.dalravik.library.fragment.FragmentPhoneStorage.class)) != null;
        });
        layout(picker);
        android.widget.GridView songs = phone[0].getView().findViewById(R.id.listViewTrimSong);
        // The picker lists one song, because the provider returns the mp3 row only for an
        // audio/mpeg query.
        assertEquals(1, songs.getAdapter().getCount());
        songs.getChildAt(0).findViewById(R.id.constraintLayoutContentMyAudio).performClick();

        android.app.Dialog crop = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("long tone.mp3", ((TextView) crop.findViewById(R.id.songname)).getText().toString());
        // The crop dialog's end time starts at the 2 s the input screen asked for.
        assertEquals("00:02", ((TextView) crop.findViewById(R.id.textViewEnd)).getText().toString());
        crop.findViewById(R.id.buttonSelectSection).performClick();
        // The cut runs off the main thread; the picker closes only once the cut file is written.
        waitFor("the cut", () -> picker.isFinishing());
        File cut = new File(MyApp.getInstance().selectedPath);
        assertEquals("ly_audioclip1.mp3", cut.getName());
        // The 4 s song cut to the requested 2 s, within 0.1 s.
        assertEquals(2.0, duration(cut), 0.1);
        assertEquals("long tone.mp3", MyApp.getInstance().audioTitle);
    }

    @Test
    public void photoToVideoTakesAPhoneSongFromThePickersResult() throws Exception {
        startMain();
        MediaStoreStandIn.audio = sample(new File(app.getFilesDir(), "in"), "tone.mp3", "-f", "lavfi", "-i", "sine=frequency=330:duration=4");
        Robolectric.setupContentProvider(MediaStoreStandIn.class, android.provider.MediaStore.AUTHORITY);
        // A single 64x48 frame of ffmpeg's test pattern, saved as a JPEG.
        File photo = sample(new File(app.getFilesDir(), "in"), "photo.jpg", "-f", "lavfi", "-i", "testsrc=size=64x48", "-frames:v", "1");
        // As a photo shared to the app opens it (PhotoVideoIntentActivity): photo first, audio to add.
        AudioToVideoActivity maker = Robolectric.buildActivity(AudioToVideoActivity.class, new Intent(app, AudioToVideoActivity.class)
                .putExtra("ISPhotoSelected", true).putExtra("isSingalPhoto", true)
                .putStringArrayListExtra("ISPhotoArrayList", new java.util.ArrayList<>(java.util.Collections.singletonList(photo.getPath())))).setup().get();
        // Adding audio starts the picker for a result, not as a plain start.
        maker.findViewById(ResourceIds.add_audio_layout).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult ask = shadowOf(maker).getNextStartedActivityForResult();
        assertEquals(AudioSelectorActivity.class.getName(), ask.intent.getComponent().getClassName());

        AudioSelectorActivity picker = Robolectric.buildActivity(AudioSelectorActivity.class, ask.intent).setup().get();
        // Opened from photo to video, the picker hides its category tabs.
        assertEquals(View.GONE, picker.findViewById(R.id.tabLayout).getVisibility());
        com.dalravik.library.fragment.FragmentPhoneStorage[] phone = new com.dalravik.library.fragment.FragmentPhoneStorage[1];
        waitFor("the phone storage tab", () -> {
            layout(picker);
            return (phone[0] = fragment(picker, com.dalravik.library.fragment.FragmentPhoneStorage.class)) != null;
        });
        layout(picker);
        View row = ((android.widget.GridView) phone[0].getView().findViewById(R.id.listViewTrimSong)).getChildAt(0);
        // A phone song needs no download, so its row offers USE at once, and tapping it closes the
        // picker.
        assertEquals("USE", ((TextView) row.findViewById(R.id.buttonSelectSection)).getText().toString());
        row.findViewById(R.id.constraintLayoutContentMyAudio).performClick();
        assertTrue(picker.isFinishing());
        // Drains every intent the picker started; nextStarted returns null once none is left, and
        // none may open the cutter.
        for (Intent next = nextStarted(picker); next != null; next = nextStarted(picker)) {
            assertFalse("no cutter on this way", next.getComponent() != null && MP3CutterActivity.class.getName().equals(next.getComponent().getClassName()));
        }

        // Hands the picker's result code and intent back to the maker, as the system would when
        // the picker closes.
        shadowOf(maker).receiveResult(ask.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The track's name is shown without its .mp3 extension, and the action now offers to
        // change the audio.
        assertEquals("tone", ((TextView) maker.findViewById(ResourceIds.audio_name_text)).getText().toString());
        assertEquals("CHANGE AUDIO", ((TextView) maker.findViewById(ResourceIds.action_text)).getText().toString());
    }

    @Test
    public void pickerReportsADownloadItCannotSaveAndLetsTheRowBeTriedAgain() throws Exception {
        startMain();
        AudioSelectorActivity picker = Robolectric.buildActivity(AudioSelectorActivity.class,
                new Intent(app, AudioSelectorActivity.class).putExtra("DURATION", 15)).setup().get();
        RecyclerView list = openHappyTab(picker);
        // The download's file can't be written: a folder stands at its place.
        File dir = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MUSIC), "Lyrical.ly/RingtoneOnline");
        // A folder at the download's temporary path makes writing the file fail; the assert also
        // requires that the folder was not there before.
        assertTrue(new File(dir, "TEMP_a202.mp3").mkdirs());

        list.getChildAt(1).findViewById(R.id.buttonSelectSection).performClick();
        waitFor("the failure", () -> "Download Fail".equals(ShadowToast.getTextOfLatestToast()));
        layout(picker);
        // After the failure the row offers SAVE again, and the temporary path is gone.
        assertEquals("SAVE", label(list, 1));
        assertFalse(new File(dir, "TEMP_a202.mp3").exists());

        // No download is left running: a second tap downloads the track.
        list.getChildAt(1).findViewById(R.id.buttonSelectSection).performClick();
        waitFor("the second try", () -> {
            layout(picker);
            return "USE".equals(label(list, 1));
        });
        // Once the temporary path is cleared, the second download can write the file, so the row
        // reaches USE.
        assertTrue(new File(dir, "a202.mp3").isFile());
    }

    @Test
    public void searchFindsATrackAndUsingASavedOneClosesSearchAndPicker() throws Exception {
        startMain();
        // A track saved by an earlier download: the list offers it to use at once.
        File dir = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MUSIC), "Lyrical.ly/RingtoneOnline");
        dir.mkdirs();
        // Copied in before the picker opens, so its list finds the track already saved.
        java.nio.file.Files.copy(new File("stubs/server/data/files/audio/calm/a203.mp3").toPath(), new File(dir, "a203.mp3").toPath());

        org.robolectric.android.controller.ActivityController<AudioSelectorActivity> pickerController = Robolectric.buildActivity(AudioSelectorActivity.class,
                new Intent(app, AudioSelectorActivity.class).putExtra("DURATION", 15)).setup();
        AudioSelectorActivity picker = pickerController.get();
        openHappyTab(picker);
        picker.findViewById(R.id.searchButton).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult open = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(AudioSearchActivity.class.getName(), open.intent.getComponent().getClassName());
        AudioSearchActivity search = Robolectric.buildActivity(AudioSearchActivity.class, open.intent).setup().get();

        androidx.appcompat.widget.SearchView box = search.findViewById(R.id.searchWidget);
        ((androidx.appcompat.widget.SearchView.OnQueryTextListener) ReflectionHelpers.getField(box, "mOnQueryChangeListener")).onQueryTextSubmit("");
        assertEquals("Enter Music Name :)", ShadowToast.getTextOfLatestToast());

        // Passing true submits the query as well as setting it.
        box.setQuery("Soft", true);
        RecyclerView results = search.findViewById(R.id.allRV);
        waitFor("search results", () -> results.getAdapter().getItemCount() > 0);
        layout(search);
        // Only the Calm track copied above matches, and since it is saved, its row offers USE.
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("Soft Hum", ((TextView) results.getChildAt(0).findViewById(R.id.textViewFileNameMyAudioItem)).getText().toString());
        assertEquals("USE", label(results, 0));

        results.getChildAt(0).findViewById(R.id.buttonSelectSection).performClick();
        assertTrue(search.isFinishing());
        // Using a track from search returns RESULT_OK and puts the track's path on MyApp.
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals(new File(dir, "a203.mp3").getAbsolutePath(), MyApp.getInstance().selectedPath);
        // The picker gets the search screen's result and closes with it.
        shadowOf(picker).receiveResult(open.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue("the picker closes with the search", picker.isFinishing());
    }

    @Test
    public void leavingSearchWithoutAChoiceThenUsingASavedTrackInTheTabClosesThePicker() throws Exception {
        startMain();
        File dir = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MUSIC), "Lyrical.ly/RingtoneOnline");
        dir.mkdirs();
        java.nio.file.Files.copy(new File("stubs/server/data/files/audio/happy/a201.mp3").toPath(), new File(dir, "a201.mp3").toPath());

        AudioSelectorActivity picker = Robolectric.buildActivity(AudioSelectorActivity.class,
                new Intent(app, AudioSelectorActivity.class).putExtra("DURATION", 15)).setup().get();
        RecyclerView list = openHappyTab(picker);
        picker.findViewById(R.id.searchButton).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult open = shadowOf(picker).getNextStartedActivityForResult();
        AudioSearchActivity search = Robolectric.buildActivity(AudioSearchActivity.class, open.intent).setup().get();
        // Back from the search screen, with nothing chosen.
        search.onBackPressed();
        assertTrue(search.isFinishing());
        // Back from search returns a result with no choice; the picker gets it and stays open.
        shadowOf(picker).receiveResult(open.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertFalse(picker.isFinishing());

        // The track copied in before the picker opened already offers USE on its row in the tab.
        assertEquals("USE", label(list, 0));
        list.getChildAt(0).findViewById(R.id.buttonSelectSection).performClick();
        assertEquals(new File(dir, "a201.mp3").getAbsolutePath(), MyApp.getInstance().selectedPath);
        assertTrue("the tab's choice closes the picker", picker.isFinishing());
    }

    @Test
    public void cutterFromThePlayerWritesTheChosenPartAndOpensIt() throws Exception {
        // A 2 s sine tone as the song.
        File song = sample(new File(app.getFilesDir(), "in"), "tone.mp3", "-f", "lavfi", "-i", "sine=frequency=440:duration=2");
        Activity player = Robolectric.buildActivity(AudioPlayerActivity.class,
                new Intent(app, AudioPlayerActivity.class).putExtra("song", song.getPath())).setup().get();
        player.findViewById(R.id.cutterButton).performClick();
        Intent open = nextStarted(player);
        // The player's cutter button starts the cutter with a plain start, not for a result.
        assertEquals(MP3CutterActivity.class.getName(), open.getComponent().getClassName());

        MP3CutterActivity cutter = Robolectric.buildActivity(MP3CutterActivity.class, open).setup().get();
        TextView end = cutter.findViewById(R.id.endtext);
        // The end time reads 00:02 once the waveform of the 2 s song has loaded.
        waitFor("the waveform", () -> "00:02".equals(end.getText().toString()));
        layout(cutter);
        int width = cutter.findViewById(R.id.waveform).getWidth();
        // The waveform spans the 2 s, so moving the end marker left by half its width moves the
        // end to 1 s: 2 s x (1 - 1/2) = 1 s, shown as 00:01.
        drag(cutter.findViewById(R.id.endmarker), -width / 2f);
        assertEquals("00:01", end.getText().toString());

        cutter.findViewById(R.id.btn_done).performClick();
        Intent[] played = new Intent[1];
        // Writing the cut runs in the background; once it is done, the cutter opens the player on
        // the cut file.
        waitFor("the cut file's player", () -> (played[0] = nextStarted(cutter)) != null);
        assertEquals(AudioPlayerActivity.class.getName(), played[0].getComponent().getClassName());
        File cut = new File(played[0].getStringExtra("song"));
        assertTrue(cut.getName().endsWith(".mp3"));
        // The written part is the 0 to 1 s chosen, within 0.1 s.
        assertEquals(1.0, duration(cut), 0.1);
    }

    @Test
    public void cutterRefusesAnEmptyRangeAndAFileItCannotRead() throws Exception {
        File song = sample(new File(app.getFilesDir(), "in"), "tone.mp3", "-f", "lavfi", "-i", "sine=frequency=440:duration=2");
        // As the phone-storage tab opens it: the picked file's path.
        MP3CutterActivity cutter = Robolectric.buildActivity(MP3CutterActivity.class,
                new Intent(app, MP3CutterActivity.class).putExtra("audioPath", song.getPath())).setup().get();
        waitFor("the waveform", () -> "00:02".equals(((TextView) cutter.findViewById(R.id.endtext)).getText().toString()));
        layout(cutter);
        int width = cutter.findViewById(R.id.waveform).getWidth();
        // Dragging the start marker two widths right stops it at the end, which leaves a range of
        // zero length.
        drag(cutter.findViewById(R.id.startmarker), width * 2f); // past the end: the start stops at it
        assertEquals("00:02", ((TextView) cutter.findViewById(R.id.starttext)).getText().toString());
        cutter.findViewById(R.id.btn_done).performClick();
        assertEquals("Audio Crop failed", ShadowToast.getTextOfLatestToast());
        // An empty range gives a toast and opens no next screen.
        assertEquals(null, nextStarted(cutter));

        File broken = new File(song.getParentFile(), "broken.mp3");
        // A file with text inside and an .mp3 name, which the cutter cannot read as audio.
        java.nio.file.Files.write(broken.toPath(), "not audio".getBytes());
        MP3CutterActivity unreadable = Robolectric.buildActivity(MP3CutterActivity.class,
                new Intent(app, MP3CutterActivity.class).putExtra("audioPath", broken.getPath())).setup().get();
        // The cutter reports it cannot read the file while loading, and Done still fails
        // afterwards.
        waitFor("the refusal", () -> "Audio file not valid".equals(ShadowToast.getTextOfLatestToast()));
        unreadable.findViewById(R.id.btn_done).performClick();
        assertEquals("Audio Crop failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void audioToVideoFromThePlayerWritesAVideoOfThePhotoWithTheSong() throws Exception {
        File dir = new File(app.getFilesDir(), "in");
        File song = sample(dir, "tone.mp3", "-f", "lavfi", "-i", "sine=frequency=440:duration=2");
        File photo = sample(dir, "photo.jpg", "-f", "lavfi", "-i", "testsrc=size=64x48", "-frames:v", "1");
        Activity player = Robolectric.buildActivity(AudioPlayerActivity.class,
                new Intent(app, AudioPlayerActivity.class).putExtra("song", song.getPath())).setup().get();
        // The player hands its song to the audio-to-video screen, which shows it by name without
        // the extension.
        player.findViewById(R.id.createVideoButton).performClick();
        Intent open = nextStarted(player);
        assertEquals(AudioToVideoActivity.class.getName(), open.getComponent().getClassName());
        AudioToVideoActivity maker = Robolectric.buildActivity(AudioToVideoActivity.class, open).setup().get();
        assertEquals("tone", ((TextView) maker.findViewById(ResourceIds.audio_name_text)).getText().toString());

        maker.findViewById(R.id.save_button).performClick();
        // Saving with a song but no photo is refused with a toast.
        assertEquals("Please add the image to continue", ShadowToast.getTextOfLatestToast());

        maker.findViewById(ResourceIds.add_photo_layout).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(maker).getNextStartedActivityForResult();
        assertEquals(video.videoly.PhotosSelection.GetPhotosActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The photo picker's answer: the chosen photos in the app's list, RESULT_OK.
        ImageData chosen = new ImageData();
        chosen.setImagePath(photo.getPath());
        MyApp.getInstance().addImageData(chosen);
        shadowOf(maker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        assertEquals("CHANGE PHOTO", ((TextView) maker.findViewById(ResourceIds.action_text)).getText().toString());

        maker.findViewById(R.id.save_button).performClick();
        Intent preview = waitForStart(maker, VideoPreviewActivity.class);
        File video = new File(preview.getStringExtra("imageUri"));
        // The video holds a picture stream and the song's sound, and lasts as long as the 2 s
        // song.
        assertEquals("video,audio", streams(video));
        assertEquals(2.0, duration(video), 0.2);
    }

    /** A 2 s clip with picture and sound. */
    private File clip() throws IOException, InterruptedException {
        // -shortest ends the output with the shorter input; both inputs last 2 s.
        return sample(new File(app.getFilesDir(), "in"), "clip.mp4", "-f", "lavfi", "-i", "testsrc=size=64x48:rate=10:duration=2",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-shortest");
    }

    /** What the device's metadata reader finds in a video (ffprobe reads it), under its path and its file: address. */
    private static void deviceReads(File video) throws IOException, InterruptedException {
        // Reads the first video stream's size, for example 64,48, which split turns into width and
        // height.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height", "-of", "csv=p=0", video.getPath()).start();
        String[] size = new String(p.getInputStream().readAllBytes()).trim().split(",");
        p.waitFor();
        // The same values are registered under the plain path and under its file: URI, so a screen
        // reading either gets them.
        for (String source : new String[]{video.getPath(), android.net.Uri.fromFile(video).toString()}) {
            org.robolectric.shadows.util.DataSource ds = org.robolectric.shadows.util.DataSource.toDataSource(source);
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(ds, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, size[0]);
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(ds, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, size[1]);
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(ds, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
            // The has-audio key is set only for a file with an audio stream; without it, a screen
            // asking for it finds nothing.
            if (streams(video).contains("audio")) {
                org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(ds, android.media.MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
            }
        }
    }

    /** The device's video view has read the clip: its prepared listener runs with a player of the clip. */
    private static void prepared(android.widget.VideoView view, File clip) throws IOException {
        // A ShadowMediaPlayer, so prepare takes the clip's length from the provider set up in
        // setUp.
        android.media.MediaPlayer player = new android.media.MediaPlayer();
        player.setDataSource(clip.getPath());
        player.prepare();
        // Calls the prepared listener the screen set on its VideoView, with that prepared player.
        shadowOf(view).getOnPreparedListener().onPrepared(player);
    }

    @Test
    public void videoSharedToTheAppIsTurnedIntoAnMp3() throws Exception {
        File clip = clip();
        deviceReads(clip);
        // A video shared to the app through ACTION_SEND, sent to the splash screen as the system
        // would send it.
        Intent share = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, android.net.Uri.fromFile(clip))
                .setClassName(app, video.videoly.activity.SplashActivity.class.getName());
        server = ContentServerProcess.start();
        Activity splash = Robolectric.buildActivity(video.videoly.activity.SplashActivity.class, share).setup().get();
        // The splash screen routes the shared video to the preview screen.
        Intent open = AppStart.runUntilNextActivity(splash);
        assertEquals(VideoPreviewActivity.class.getName(), open.getComponent().getClassName());
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, preview.findViewById(ResourceIds.btnMp3).getVisibility());

        preview.findViewById(ResourceIds.btnMp3).performClick();
        Intent tool = waitForStart(preview, VideoCropActivity.class);
        // The MP3 button opens the video tool with module 2.
        assertEquals(2, tool.getIntExtra("ModuleId", 0));
        VideoCropActivity toMp3 = Robolectric.buildActivity(VideoCropActivity.class, tool).setup().get();
        prepared(toMp3.findViewById(R.id.vk_trim_video_view), clip);
        // Saving turns the clip's sound into an mp3 and opens the player on it.
        toMp3.findViewById(R.id.vk_txtSave).performClick();

        Intent played = waitForStart(toMp3, AudioPlayerActivity.class);
        File mp3 = new File(played.getStringExtra("song"));
        assertTrue(mp3.getName().endsWith(".mp3"));
        // The mp3 has only an audio stream and keeps the clip's 2 s.
        assertEquals("audio", streams(mp3));
        assertEquals(2.0, duration(mp3), 0.2);
    }

    @Test
    public void videoIsMutedAndOnlyVideosWithSoundOfferMp3AndMute() throws Exception {
        File clip = clip();
        // The same picture as clip but with no sound track.
        File silent = sample(clip.getParentFile(), "silent.mp4", "-f", "lavfi", "-i", "testsrc=size=64x48:rate=10:duration=2");
        deviceReads(clip);
        deviceReads(silent);
        // As the player's Edit opens it: the video's address, tool module 0.
        VideoPreviewActivity quiet = Robolectric.buildActivity(VideoPreviewActivity.class,
                new Intent(app, VideoPreviewActivity.class).putExtra("imageUri", silent.getPath()).putExtra("isfrom", false)).setup().get();
        // For the silent video, MP3 and mute are hidden and GIF is still offered.
        assertEquals(View.GONE, quiet.findViewById(ResourceIds.btnMp3).getVisibility());
        assertEquals(View.GONE, quiet.findViewById(ResourceIds.btnMute).getVisibility());
        assertEquals(View.VISIBLE, quiet.findViewById(ResourceIds.btnGif).getVisibility());

        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class,
                new Intent(app, VideoPreviewActivity.class).putExtra("imageUri", clip.getPath()).putExtra("isfrom", false)).setup().get();
        assertEquals(View.VISIBLE, preview.findViewById(ResourceIds.btnMute).getVisibility());
        preview.findViewById(ResourceIds.btnMute).performClick();
        Intent tool = waitForStart(preview, VideoCropActivity.class);
        // Mute opens the video tool with module 3.
        assertEquals(3, tool.getIntExtra("ModuleId", 0));
        VideoCropActivity mute = Robolectric.buildActivity(VideoCropActivity.class, tool).setup().get();
        prepared(mute.findViewById(R.id.vk_trim_video_view), clip);
        mute.findViewById(R.id.vk_txtSave).performClick();
        // Saving shows a dialog of choices; this taps its medium option, after which the tool
        // writes the muted file.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.vk_mediumLayout).performClick();

        Intent shown = waitForStart(mute, VideoPreviewActivity.class);
        File muted = new File(shown.getStringExtra("imageUri"));
        // The muted file has only a video stream and the same 2 s.
        assertEquals("video", streams(muted));
        assertEquals(2.0, duration(muted), 0.2);
        VideoPreviewActivity after = Robolectric.buildActivity(VideoPreviewActivity.class, shown).setup().get();
        // The muted file was never registered with deviceReads, so it has no has-audio metadata,
        // and its preview hides MP3 and mute but still offers crop.
        assertEquals(View.GONE, after.findViewById(ResourceIds.btnMute).getVisibility());
        assertEquals(View.GONE, after.findViewById(ResourceIds.btnMp3).getVisibility());
        assertEquals(View.VISIBLE, after.findViewById(ResourceIds.btnCrop).getVisibility());
    }

    @Test
    public void videoOpenedWithTheAppIsEditedIntoAGifThatCanBeDeleted() throws Exception {
        File clip = clip();
        deviceReads(clip);
        // A video opened with the app through ACTION_VIEW, its data a file: URI.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(android.net.Uri.fromFile(clip), "video/mp4")
                .setClassName(app, video.videoly.activity.SplashActivity.class.getName());
        server = ContentServerProcess.start();
        Activity splash = Robolectric.buildActivity(video.videoly.activity.SplashActivity.class, view).setup().get();
        Intent open = AppStart.runUntilNextActivity(splash);
        // ACTION_VIEW leads to the player, not to the preview screen the send route opens.
        assertEquals(com.soltazo.VideoSelection.VideoplayActivity.class.getName(), open.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(com.soltazo.VideoSelection.VideoplayActivity.class, open).setup().get();

        player.findViewById(ResourceIds.editButton).performClick();
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, waitForStart(player, VideoPreviewActivity.class)).setup().get();
        preview.findViewById(ResourceIds.btnGif).performClick();
        Intent tool = waitForStart(preview, VideoCropActivity.class);
        // GIF opens the video tool with module 5.
        assertEquals(5, tool.getIntExtra("ModuleId", 0));
        VideoCropActivity toGif = Robolectric.buildActivity(VideoCropActivity.class, tool).setup().get();
        prepared(toGif.findViewById(R.id.vk_trim_video_view), clip);
        toGif.findViewById(R.id.vk_txtSave).performClick();

        Intent shown = waitForStart(toGif, com.soltazo.VideoSelection.GIFPreviewActivity.class);
        File gif = new File(shown.getStringExtra("song"));
        // The file begins with GIF8, the start of every GIF header.
        assertEquals("GIF8", new String(java.nio.file.Files.readAllBytes(gif.toPath()), 0, 4));
        // The GIF keeps the clip's 2 s, within 0.3 s.
        assertEquals(2.0, duration(gif), 0.3);

        Activity gifScreen = Robolectric.buildActivity(com.soltazo.VideoSelection.GIFPreviewActivity.class, shown).setup().get();
        // Delete removes the GIF, shows a toast and closes the screen.
        gifScreen.findViewById(R.id.btn_delete).performClick();
        assertFalse(gif.exists());
        assertEquals("GIF deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(gifScreen.isFinishing());
    }

    /** The device's media store: it lists one video and one mp3, the samples a test puts here. */
    public static class MediaStoreStandIn extends android.content.ContentProvider {
        static File video;
        static File audio;

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns the listed rows fill: file path, id, name, duration in milliseconds,
            // artist and MIME type.
            android.database.MatrixCursor rows = new android.database.MatrixCursor(new String[]{"_data", "_id", "_display_name", "duration", "artist", "mime_type"});
            // The video row is returned only for a query on a video URI with no selection.
            if (video != null && uri.getPath().contains("/video/") && selection == null) {
                rows.addRow(new Object[]{video.getPath(), 1, video.getName(), "2000", null, "video/mp4"});
            }
            // The audio row is returned only for an audio URI queried with exactly one argument,
            // audio/mpeg; any other query gets an empty cursor.
            if (audio != null && uri.getPath().contains("/audio/") && "audio/mpeg".equals(args != null && args.length == 1 ? args[0] : null)) {
                // A duration of 4000 ms matches the 4 s tone the tests put here.
                rows.addRow(new Object[]{audio.getPath(), 2, audio.getName(), 4000, "Lab", "audio/mpeg"});
            }
            return rows;
        }

        /**
         * Nothing is set up at creation, and writes are ignored, since the tests only query.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void videoCutterPicksAVideoFromThePhoneAndWritesTheChosenRange() throws Exception {
        // The clip is listed as the phone's only video.
        MediaStoreStandIn.video = clip();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, android.provider.MediaStore.AUTHORITY);
        // As a home-page tools row opens it: the class named by the row, its extras ({"ModuleId":"4"}) as strings.
        Activity select = Robolectric.buildActivity(com.soltazo.VideoSelection.SelectVideoActivity.class,
                new Intent(app, com.soltazo.VideoSelection.SelectVideoActivity.class).putExtra("ModuleId", "4")).setup().get();
        android.widget.GridView grid = select.findViewById(ResourceIds.grid_view);
        waitFor("the phone's videos", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        layout(select);
        grid.getChildAt(0).performClick();
        Intent tool = waitForStart(select, VideoCropActivity.class);
        // The selector passes the module on as an int, which getIntExtra reads as 4, together with
        // the chosen video's path.
        assertEquals(4, tool.getIntExtra("ModuleId", 0));
        assertEquals(MediaStoreStandIn.video.getPath(), tool.getStringExtra("path"));

        VideoCropActivity cutter = Robolectric.buildActivity(VideoCropActivity.class, tool).setup().get();
        prepared(cutter.findViewById(R.id.vk_trim_video_view), MediaStoreStandIn.video);
        layout(cutter);
        View range = cutter.findViewById(R.id.vk_range_seek_bar);
        // The clip lasts 2 s, so moving the end thumb from the right edge to the middle leaves 0
        // to 1 s, shown as one second.
        touch(range, range.getWidth() - 1, range.getWidth() / 2f); // the end thumb to the middle
        assertEquals("DURATION : 00:00:01", ((TextView) cutter.findViewById(R.id.vk_txtDuration)).getText().toString());

        cutter.findViewById(R.id.vk_txtSave).performClick();
        Intent preview = waitForStart(cutter, VideoPreviewActivity.class);
        File cut = new File(preview.getStringExtra("imageUri"));
        assertEquals("video,audio", streams(cut));
        // The cut keeps both streams and lasts the chosen 1 s.
        assertEquals(1.0, duration(cut), 0.2);
    }

    @Test
    public void mp3OfAVideoHoldsOnlyTheChosenRange() throws Exception {
        // A 4 s clip with sound, so that a range inside it can be chosen.
        File clip = sample(new File(app.getFilesDir(), "in"), "clip4.mp4", "-f", "lavfi", "-i", "testsrc=size=64x48:rate=10:duration=4",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=4", "-shortest");
        deviceReads(clip);
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class,
                new Intent(app, VideoPreviewActivity.class).putExtra("imageUri", clip.getPath()).putExtra("isfrom", false)).setup().get();
        preview.findViewById(ResourceIds.btnMp3).performClick();
        VideoCropActivity toMp3 = Robolectric.buildActivity(VideoCropActivity.class, waitForStart(preview, VideoCropActivity.class)).setup().get();
        prepared(toMp3.findViewById(R.id.vk_trim_video_view), clip);
        layout(toMp3);
        View range = toMp3.findViewById(R.id.vk_range_seek_bar);
        touch(range, 0, range.getWidth() * 0.3f); // the start thumb to 1 s
        touch(range, range.getWidth() - 1, range.getWidth() * 0.6f); // the end thumb to 2 s
        // The duration line shows whole seconds of the chosen range.
        assertEquals("DURATION : 00:00:01", ((TextView) toMp3.findViewById(R.id.vk_txtDuration)).getText().toString());

        toMp3.findViewById(R.id.vk_txtSave).performClick();
        File mp3 = new File(waitForStart(toMp3, AudioPlayerActivity.class).getStringExtra("song"));
        // Only the chosen range of the 4 s clip is in the mp3, about 1 s.
        assertEquals(1.0, duration(mp3), 0.2);
    }

    @Test
    public void audioToVideoTakesASongWhoseNameHasNoExtension() throws Exception {
        // -f mp3 is needed because the output name has no extension for ffmpeg to pick a format
        // from.
        File song = sample(new File(app.getFilesDir(), "in"), "tone", "-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-f", "mp3");
        Activity player = Robolectric.buildActivity(AudioPlayerActivity.class,
                new Intent(app, AudioPlayerActivity.class).putExtra("song", song.getPath())).setup().get();
        player.findViewById(R.id.createVideoButton).performClick();
        AudioToVideoActivity maker = Robolectric.buildActivity(AudioToVideoActivity.class, nextStarted(player)).setup().get();
        // With no extension to remove, the song's name is shown unchanged.
        assertEquals("tone", ((TextView) maker.findViewById(ResourceIds.audio_name_text)).getText().toString());
    }

    @Test
    public void tappingATrackToHearItPlaysItOnceDownloadedAndAnotherTabReleasesItsPlayer() throws Exception {
        startMain();
        AudioSelectorActivity picker = Robolectric.buildActivity(AudioSelectorActivity.class,
                new Intent(app, AudioSelectorActivity.class).putExtra("DURATION", 15)).setup().get();
        RecyclerView list = openHappyTab(picker);
        // Tapping play on a track not yet saved first downloads it, and the row then offers USE.
        list.getChildAt(0).findViewById(R.id.imageViewPlayPauseMyAudioItem).performClick();
        waitFor("the download", () -> {
            layout(picker);
            return "USE".equals(label(list, 0));
        });
        // The adapter keeps its player in a static field shared by all its lists.
        android.media.MediaPlayer heard = com.dalravik.library.adapter.AdapterMusicDataPagination.mediaPlayer;
        assertTrue(heard.isPlaying());
        // A tab not yet shown builds its list, with a new shared player: the one heard is let go.
        com.google.android.material.tabs.TabLayout tabs = picker.findViewById(ResourceIds.tabLayout);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        layout(picker);
        // END is the state a ShadowMediaPlayer reaches after release(), so building the last tab
        // let go of the player that was heard.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(heard).getState());
    }

    /** A finger put on a view at x and moved to x1. */
    private static void touch(View view, float x, float x1) {
        // The three events share one down time and are 50 ms apart, at the view's vertical middle,
        // in the view's own coordinates.
        long t = android.os.SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x1, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x1, y, 0));
    }

    /** The kinds of the streams in a file, in order, as ffprobe reads them. */
    private static String streams(File file) throws IOException, InterruptedException {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", file.getPath()).start();
        // ffprobe prints one stream per line in file order, so video then audio becomes
        // video,audio.
        String out = new String(p.getInputStream().readAllBytes()).trim().replace("\n", ",");
        p.waitFor();
        return out;
    }

    /** Drags a handle sideways by dx pixels, as a finger would. */
    private static void drag(View handle, float dx) {
        long t = android.os.SystemClock.uptimeMillis();
        // The finger goes down at a fixed point, x 500 and y 10 in the handle's coordinates, and
        // ends dx further along, so only the sideways move counts.
        handle.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 500, 10, 0));
        handle.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 500 + dx, 10, 0));
        handle.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 500 + dx, 10, 0));
    }
}
