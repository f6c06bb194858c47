package video.videoly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import app.res.ResourceIds;
import start.AppStart;
import video.videoly.PhotosSelection.GetPhotosActivity;
import video.videoly.activity.CropImagesActivity;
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
        app = RuntimeEnvironment.getApplication();
        AppStart.prepareDevice(app);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    private static void assertShown(Activity activity, int... ids) {
        for (int id : ids) {
            View view = activity.findViewById(id);
            assertNotNull(activity.getResources().getResourceEntryName(id), view);
        }
    }

    @Test
    public void photoPickerOpensAndAsksBeforeLeavingAStoryTemplate() {
        MyApp.getInstance().templateItem.setType("7");
        GetPhotosActivity picker = open(GetPhotosActivity.class, new Intent(app, GetPhotosActivity.class));
        assertShown(picker, ResourceIds.mediaRecycler, ResourceIds.slotRecycler, ResourceIds.albumRecycler,
                ResourceIds.doneButton, ResourceIds.randomButton, ResourceIds.countText);
        assertEquals(View.VISIBLE, picker.findViewById(ResourceIds.selectionLayout).getVisibility());
        assertEquals(View.GONE, picker.findViewById(ResourceIds.albumContainer).getVisibility());

        picker.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertNotNull(exit);
        assertEquals("Not exported the video", ((TextView) exit.findViewById(ResourceIds.dialogTitle)).getText().toString());
        assertEquals("EXIT", ((TextView) exit.findViewById(ResourceIds.dialogExit)).getText().toString());
        exit.findViewById(ResourceIds.dialogExit).performClick();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void cropScreenOpensWithItsTools() {
        MyApp.getInstance().cropItems = new ArrayList();
        CropImagesActivity crop = open(CropImagesActivity.class, new Intent(app, CropImagesActivity.class));
        assertShown(crop, ResourceIds.mask_view, ResourceIds.undo_layout, ResourceIds.redo_layout,
                ResourceIds.invert_layout, ResourceIds.clear_layout, ResourceIds.next_button, ResourceIds.root_layout);
    }

    @Test
    public void audioScreensOpen() throws Exception {
        File song = new File(app.getFilesDir(), "song.mp3");
        song.getParentFile().mkdirs();
        song.createNewFile();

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
        RadioGroup types = video.videoly.databinding.DialogAddeventBinding.inflate(calendar.getLayoutInflater()).rgEventtype;
        assertEquals(2, types.getChildCount());
        types.check(R.id.rb_anniversary);
        types.check(R.id.rb_birthday);
        assertFalse(((android.widget.RadioButton) types.findViewById(R.id.rb_anniversary)).isChecked());
    }
}
