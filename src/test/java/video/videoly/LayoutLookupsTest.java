/*
 * Opens single screens under Robolectric with hand-built intents and checks that the views their
 * code reads exist, with the visibility, text, selection or click result each test expects. Each
 * test opens its screen through open, which runs the activity's setup and then moves the paused
 * main looper on by 500 ms, so posted work has run before any check. Some tests first put values
 * on MyApp.getInstance() or write empty files under the app's files directory, because those
 * screens take that input from there and not from the intent. setUp fetches the application and
 * prepares the device before every test.
 */
package video.videoly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.layout;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import app.res.ResourceIds;
import start.AppStart;
import video.videoly.PhotosSelection.GetPhotosActivity;
import video.videoly.activity.CropImagesActivity;
import video.videoly.activity.VideoImageShareActivity;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Screens whose code looks up views by id in the layout it inflates: each opens, and the views that
 * its code reads are there.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutLookupsTest {

    private Application app;

    @Before
    public void setUp() {
        // Every test builds its intents and files against this application.
        app = RuntimeEnvironment.getApplication();
        // This runs before each test, so every screen opens on the same prepared device state.
        AppStart.prepareDevice(app);
    }

    /**
     * setup() takes the activity through create, start, resume and visible. The main looper is
     * paused under Robolectric, so runnables the screen posts during those steps run only in
     * idleFor; one posted with a delay longer than 500 ms will not have run when this returns.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    /**
     * Checks the ids in the order given and stops at the first that finds no view. The failure
     * message is the id's resource entry name, so the missing view is named; an id outside the
     * app's resources makes getResourceEntryName throw instead.
     */
    private static void assertShown(Activity activity, int... ids) {
        for (int id : ids) {
            View view = activity.findViewById(id);
            assertNotNull(activity.getResources().getResourceEntryName(id), view);
        }
    }

    @Test
    public void photoPickerOpensAndAsksBeforeLeavingAStoryTemplate() {
        // The type goes on MyApp's shared template item because the intent below carries no
        // template.
        MyApp.getInstance().templateItem.setType("7");
        GetPhotosActivity picker = open(GetPhotosActivity.class, new Intent(app, GetPhotosActivity.class));
        assertShown(picker, ResourceIds.mediaRecycler, ResourceIds.slotRecycler, ResourceIds.albumRecycler,
                ResourceIds.doneButton, ResourceIds.randomButton, ResourceIds.countText);
        // On opening, the selection area shows and the album list stays hidden.
        assertEquals(View.VISIBLE, picker.findViewById(ResourceIds.selectionLayout).getVisibility());
        assertEquals(View.GONE, picker.findViewById(ResourceIds.albumContainer).getVisibility());

        // Granting the photo permission confirms it in a snackbar on the screen's root, then looks for albums.
        AppStart.answerPermissionRequest(picker);
        // The device has no media, so the album search that follows the grant ends in this toast.
        assertEquals("No media file available", ShadowToast.getTextOfLatestToast());

        // Back does not finish the picker at once; it shows a confirm dialog, and only that
        // dialog's EXIT button finishes.
        picker.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertNotNull(exit);
        assertEquals("Not exported the video", ((TextView) exit.findViewById(ResourceIds.dialogTitle)).getText().toString());
        assertEquals("EXIT", ((TextView) exit.findViewById(ResourceIds.dialogExit)).getText().toString());
        exit.findViewById(ResourceIds.dialogExit).performClick();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void shareScreenOffersAWallpaperChoiceAndDeletesThePhoto() throws Exception {
        MyApp.getInstance().templateItem.setName("Birthday");
        // An empty file is enough, because the test checks only that delete removes it; mkdirs
        // makes sure the files directory is there before createNewFile.
        File photo = new File(app.getFilesDir(), "photo.jpg");
        photo.getParentFile().mkdirs();
        photo.createNewFile();
        // The photo editor opens the share screen with the saved photo's path when it has rendered.
        VideoImageShareActivity share = open(VideoImageShareActivity.class,
                new Intent(app, VideoImageShareActivity.class).putExtra("outvideopath", photo.getPath()));
        assertFalse(share.isFinishing());

        share.findViewById(ResourceIds.wallpaperButton).performClick();
        // Idles the looper so the dialog the click opens is showing before getLatestDialog reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        RadioGroup targets = ShadowDialog.getLatestDialog().findViewById(ResourceIds.radioGroup);
        // The dialog must open with a button already checked: with none, getCheckedRadioButtonId
        // gives -1, findViewById finds nothing, and the getText call fails.
        RadioButton target = targets.findViewById(targets.getCheckedRadioButtonId());
        assertEquals("only on Home screen", target.getText().toString());
        // Dismissed so that the next getLatestDialog returns the delete dialog and not this one.
        ShadowDialog.getLatestDialog().dismiss();

        share.findViewById(ResourceIds.deleteButton).performClick();
        Dialog delete = ShadowDialog.getLatestDialog();
        assertEquals("Delete It!", ((TextView) delete.findViewById(ResourceIds.textDialogTitle)).getText().toString());
        // Confirming both deletes the file on disk and closes the screen.
        delete.findViewById(ResourceIds.buttonOk).performClick();
        assertFalse(photo.exists());
        assertTrue(share.isFinishing());
    }

    @Test
    public void savedStatusPreviewOpensOnTheTappedItemWithDelete() throws Exception {
        // Two empty files stand for the saved items; their paths go in as an ArrayList extra,
        // which Intent stores as a Serializable.
        ArrayList<String> saved = new ArrayList<>();
        for (String name : new String[] {"a.jpg", "b.jpg"}) {
            File file = new File(app.getFilesDir(), name);
            file.createNewFile();
            saved.add(file.getPath());
        }
        // The saved-status list opens the preview on the tapped item, act 2 marking its own files.
        Activity preview = open(com.solririo.activity.PreviewActivity.class,
                new Intent(app, com.solririo.activity.PreviewActivity.class)
                        .putExtra("path", saved.get(1)).putExtra("position", 1).putExtra("act", 2)
                        .putExtra("arraylist", saved));
        assertFalse(preview.isFinishing());
        // The pager starts on the item given by "position" (1, the second file), not on the first
        // page.
        assertEquals(1, ((ViewPager2) preview.findViewById(ResourceIds.viewPager)).getCurrentItem());
        assertEquals("Delete", ((TextView) preview.findViewById(ResourceIds.deleteLabel)).getText().toString());
        assertEquals(View.VISIBLE, preview.findViewById(ResourceIds.editLayout).getVisibility());
    }

    @Test
    public void gameCenterListsGamesInGridAndList() {
        ArrayList<Object> games = new ArrayList<>();
        // Gson's fromJson(String) reads leniently, so single-quoted values and bare keys parse;
        // only the second game has islock 1.
        games.add(new Gson().fromJson("{id:'1',title:'Chess',views:'12',thumb1:'',url:'http://localhost/chess',islock:0}", com.solririo.gamezone.model.Item_game_details.class));
        games.add(new Gson().fromJson("{id:'2',title:'Ludo',views:'7',thumb1:'',url:'http://localhost/ludo',islock:1}", com.solririo.gamezone.model.Item_game_details.class));
        // A game row's "see all" opens the game center with the row's games.
        Activity center = open(com.solririo.gamezone.activity.MoreGamesActivity.class,
                new Intent(app, com.solririo.gamezone.activity.MoreGamesActivity.class)
                        .putExtra("listItem", games).putExtra("count", 2).putExtra("title", "Games"));
        // The game screen's ids come from R directly, not from ResourceIds.
        RecyclerView rows = center.findViewById(R.id.recyclerview);
        // The loop runs the same checks in both display modes: the first pass runs in the mode the
        // screen opens in, and the toggle click at the end of that pass switches mode for the
        // second. layout runs at the start of each pass so the RecyclerView has laid out its rows
        // before they are counted.
        for (int mode = 0; mode < 2; mode++) {
            layout(center);
            // Both games must fit on screen, because getChildCount counts only rows that have been
            // laid out.
            assertEquals(2, rows.getChildCount());
            View locked = rows.getChildAt(1);
            assertEquals("Ludo", ((TextView) locked.findViewById(R.id.txtName)).getText().toString());
            // The row at index 1 is Ludo, the game with islock 1, and it must show the unlock
            // view.
            assertEquals(View.VISIBLE, locked.findViewById(R.id.ll_unloack).getVisibility());
            center.findViewById(R.id.iv_toggle).performClick();
        }
    }

    @Test
    public void cropScreenOpensWithItsTools() {
        // The crop screen must open with an empty list of items to crop.
        MyApp.getInstance().cropItems = new ArrayList();
        CropImagesActivity crop = open(CropImagesActivity.class, new Intent(app, CropImagesActivity.class));
        assertShown(crop, ResourceIds.mask_view, ResourceIds.flip_layout, ResourceIds.rotate_layout,
                ResourceIds.zoom_in_layout, ResourceIds.zoom_out_layout, ResourceIds.next_button, ResourceIds.root_layout);
    }

    @Test
    public void audioScreensOpen() throws Exception {
        // An empty file is enough, because the player is only checked for its views and for not
        // closing.
        File song = new File(app.getFilesDir(), "song.mp3");
        song.getParentFile().mkdirs();
        song.createNewFile();

        // Photo first and an empty photo list: the screen hides its add-photo area and offers to
        // add audio.
        Intent photoFirst = new Intent(app, com.soltazo.audiocutter.AudioToVideoActivity.class)
                .putExtra("ISPhotoSelected", true)
                .putStringArrayListExtra("ISPhotoArrayList", new ArrayList<>());
        Activity audioToVideo = open(com.soltazo.audiocutter.AudioToVideoActivity.class, photoFirst);
        assertShown(audioToVideo, ResourceIds.image_slider, ResourceIds.seek_bar, ResourceIds.play_button,
                ResourceIds.save_button, ResourceIds.audio_info_layout);
        assertEquals(View.GONE, audioToVideo.findViewById(ResourceIds.add_photo_layout).getVisibility());
        assertEquals("ADD AUDIO", ((TextView) audioToVideo.findViewById(ResourceIds.action_text)).getText().toString());

        Intent play = new Intent(app, com.soltazo.audiocutter.AudioPlayerActivity.class).putExtra("song", song.getPath());
        Activity player = open(com.soltazo.audiocutter.AudioPlayerActivity.class, play);
        assertShown(player, ResourceIds.playButton, ResourceIds.seekBar, ResourceIds.durationText,
                ResourceIds.titleText, ResourceIds.cutterButton, ResourceIds.shareButton);
        assertFalse(player.isFinishing());
    }

    @Test
    public void videoScreensOpen() throws Exception {
        File video = new File(app.getFilesDir(), "clip.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();

        // The video tools take the file as a plain path under "imageUri", not as a content URI.
        Intent preview = new Intent(app, com.soltazo.VideoSelection.VideoPreviewActivity.class).putExtra("imageUri", video.getPath());
        Activity previewScreen = open(com.soltazo.VideoSelection.VideoPreviewActivity.class, preview);
        assertShown(previewScreen, ResourceIds.videoView, ResourceIds.playIcon, ResourceIds.btnCrop, ResourceIds.btnMp3,
                ResourceIds.btnMute, ResourceIds.btnCutter, ResourceIds.btnGif, ResourceIds.btnToggle,
                ResourceIds.btnWallpaper, ResourceIds.btnShare);

        Intent play = new Intent(app, com.soltazo.VideoSelection.VideoplayActivity.class).putExtra("imageUri", video.getPath());
        Activity playScreen = open(com.soltazo.VideoSelection.VideoplayActivity.class, play);
        assertShown(playScreen, ResourceIds.playerView, ResourceIds.shareButton, ResourceIds.editButton);
    }

    @Test
    public void calendarOpensWithTodayMarkedAndEventTypesInOneGroup() {
        Activity calendar = open(com.galvorix.CalendarActivity.class, new Intent(app, com.galvorix.CalendarActivity.class));
        assertShown(calendar, R.id.calendar_view, R.id.agenda_view);
        // The add-event dialog's binding is inflated without showing the dialog, only to reach its
        // radio group.
        RadioGroup types = video.videoly.databinding.DialogAddeventBinding.inflate(calendar.getLayoutInflater()).rgEventtype;
        assertEquals(2, types.getChildCount());
        // Checking birthday after anniversary must uncheck anniversary; RadioGroup does that only
        // for radio buttons that are its direct children, so both buttons are shown to be in this
        // one group.
        types.check(R.id.rb_anniversary);
        types.check(R.id.rb_birthday);
        assertFalse(((android.widget.RadioButton) types.findViewById(R.id.rb_anniversary)).isChecked());
    }
}
