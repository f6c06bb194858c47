/*
 * Turns a list of images into a video. It first writes one JPEG per frame to the theme's work
 * folder, optionally stamping a changing overlay picture on each. It then runs FFmpeg to combine
 * that frame sequence with the theme's overlay.webm into an mp4. onHandleIntent loads the images,
 * resets the shared static flags and installs the FFmpeg log callback. The bound activity must
 * then call attachToActivity, which sets the listener and starts a background thread that runs the
 * rest in a fixed order: prepareSegments, balanceImages, buildClips, renderFrames, encodeVideo,
 * runFfmpeg. Segments are kept in the MyApp singleton, and all progress, stage and result reports
 * go to the RenderListener.
 */
package fx.service;

import android.app.Activity;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.opex.makemyvideostatus.R;

import media.MediaProbe;
import render.Frame;
import render.FrameUtils;
import render.ImageItem;
import render.timeline.EncodingTiming;
import render.timeline.FrameReader;
import render.timeline.OverlayEvent;
import render.timeline.Segment;
import render.data.OverlayResources;
import render.data.ProjectData;
import render.util.BitmapUtils;
import render.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;

import video.videoly.videolycommonad.videolylaservices.MyApp;

public class SpectrumImageCreatorService extends IntentService {

    public static final Object lock = new Object();
    /**
     * Cleared in onHandleIntent and set once the frame loop in renderFrames ends.
     */
    public static boolean finished;
    /**
     * An empty string or "Simple" selects the plain overlay filter in encodeVideo, and any other
     * value selects the lighten blend. A non-empty project style replaces it.
     */
    public static String style = "Simple";
    /**
     * Index into OverlayResources.names for the overlay drawn on the current frame. It advances
     * once per frame and stops at the last name.
     */
    public static int overlayIndex = 0;
    public static boolean overlayEnabled = true;
    public static boolean overlayStarted = false;
    /**
     * Guards the one-time reset of overlayIndex once progress passes 50%, so the overlay sequence
     * replays only once.
     */
    public static boolean overlayPrepared = false;
    ProjectData project;
    String projectJson;
    /**
     * Frame count for each image slot, taken from consecutive project timestamps, so N timestamps
     * give N-1 slots.
     */
    int[] segmentFrames;
    int totalFrames;
    String themeName;
    ArrayList<ImageItem> images;
    String outputFile;
    long totalDurationMs;
    /**
     * The last image segment added. Its final frame becomes the start picture of the next
     * transition.
     */
    Segment previousSegment;
    Random random;
    MyApp app;
    /**
     * One of TR, TL, BR, BL or CC, checked in loadProject. It places the overlay picture on each
     * frame.
     */
    private String position = "TR";
    /**
     * Overlay start points in frame units, with a matching scale per entry in overlayScales.
     */
    int[] overlayTimes = null;
    float[] overlayScales = null;
    String overlayTimesText = "";
    String overlayScalesText = "";
    public boolean noOverlays = false;
    int stage = 1;
    /**
     * Alpha from 0 to 255 used for the overlay paint. The project can override it.
     */
    public int opacity = 0xff;
    String bitrate = "2M";
    private final IBinder binder = new RenderBinder();
    RenderListener listener;
    private NotificationManager notificationManager;
    private Notification.Builder notificationBuilder;
    private long startTime = 0;
    private long elapsedTime = 0;
    Handler handler = new Handler();
    /**
     * Each run reports the time elapsed since startTime and reposts itself after 1000 ms, so once
     * posted it keeps ticking until it is removed from the handler.
     */
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            elapsedTime = System.currentTimeMillis() - startTime;
            listener.onElapsed(elapsedTime);
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Running sum of segmentFrames before the slot being built, used to turn global overlay times
     * into segment-local frame indexes.
     */
    int offsetFrames = 0;
    /**
     * Global frame counter across all segments. It numbers the output JPEG files and drives
     * progress.
     */
    int frameIndex = 0;
    /**
     * Set by buildClips on any exception, so prepareSegments skips rendering.
     */
    private boolean clipsFailed = false;

    public SpectrumImageCreatorService() {
        this(ImageCreatorService.class.getName());
    }

    public SpectrumImageCreatorService(String name) {
        super(name);
    }

    // Reads the hh:mm:ss.xx value after "time=" and returns it as a percentage of the total duration.
    private float parseProgressTime(String time) {

        // Any parse failure, for example a line too short for the fixed offsets, leaves the result
        // at 0.
        float result = 0;

        try {

            String line = time.trim();
            // Fixed offsets assume two-digit fields, as in "time=00:01:05.50", which gives 0*3600
            // + 1*60 + 5 + 50/100 = 65.5.
            int start = line.indexOf("time=") + 5;
            String hours = line.substring(start, start + 2);
            String minutes = line.substring(start + 3, start + 5);
            String seconds = line.substring(start + 6, start + 8);
            String millis = line.substring(start + 9, start + 11);

            float total = 0;
            total += Float.parseFloat(hours) * 3600;
            total += Float.parseFloat(minutes) * 60;
            total += Float.parseFloat(seconds);
            total += Float.parseFloat(millis) / 100;

            // The total is in seconds. With totalDurationMs at 131, 65.5 gives 50.
            result = (total / totalDurationMs) * 100;
        } catch (Exception ignored) {

        }

        return result;

    }

    private void prepareSegments() {

        String[] timestampParts = project.getTimestamps().split(",");

        segmentFrames = new int[timestampParts.length - 1];
        totalFrames = 0;
        for (int i = 0; i < timestampParts.length - 1; i++) {
            // Each timestamp "a:b" becomes a*20+b. For "0:00" and "3:10", s1 is 0 and s2 is 70.
            int s1 = Integer.parseInt(String.valueOf(timestampParts[i].split(":")[0])) * 20 + Integer.parseInt(String.valueOf(timestampParts[i].split(":")[1]));
            int s2 = Integer.parseInt(String.valueOf(timestampParts[i + 1].split(":")[0])) * 20 + Integer.parseInt(String.valueOf(timestampParts[i + 1].split(":")[1]));
            int diff = s2 - s1;

            // Whole units of 20 give frameRate frames each, and the remainder gives one frame per
            // 2. A diff of 70 yields 3*frameRate + 5.
            segmentFrames[i] = (diff / 20) * EncodingTiming.frameRate + ((diff % 20) / 2);

            totalFrames += segmentFrames[i];
        }

        if (!overlayTimesText.equals("")) {
            String[] timeParts = overlayTimesText.split(",");
            overlayTimes = new int[timeParts.length];
            overlayScales = new float[timeParts.length];
            for (int i = 0; i < timeParts.length; i++) {
                // Overlay times use the same "a:b" form, halved with integer division, so "2:05"
                // gives 45/2 = 22.
                int s1 = (Integer.parseInt(String.valueOf(timeParts[i].split(":")[0])) * 20 + Integer.parseInt(String.valueOf(timeParts[i].split(":")[1]))) / 2;
                overlayTimes[i] = s1;
                overlayScales[i] = 0.5f;
            }

            if (!overlayScalesText.equals("")) {
                String[] scaleParts = overlayScalesText.split(",");
                for (int i = 0; i < scaleParts.length; i++) {
                    // Scale i belongs to time i. Times without a listed scale keep the 0.5
                    // default.
                    overlayScales[i] = Float.parseFloat(String.valueOf(scaleParts[i]));
                }
            }
        }

        // Must run before buildClips, which reads one image per slot by slot index.
        balanceImages();

        buildClips();

        if (!clipsFailed)
            renderFrames();
    }

    private void renderFrames() {

        frameIndex = 0;

        Canvas canvas = null;

        // Segments come in the order buildClips added them: first image, then a transition and an
        // image for each later slot.
        for (Segment segment : MyApp.getInstance().segments) {

            if (MyApp.cancelled)
                break;

            File workDir = FileUtils.getWorkDir(themeName);

            FrameReader reader = segment.reader;

            // The reader is opened with the segment's start and end pictures before frames are
            // pulled from it by index.
            reader.open(segment.transitionFrom, segment.frame);

            for (int j = 0; j < segment.frameCount; j++) {

                // Progress is measured against totalFrames, the sum of segmentFrames. For example,
                // 150 of 300 frames gives 50.
                int prog = (int) ((frameIndex * 100f) / (float) totalFrames);

                listener.onProgress(prog);

                // Past the halfway point the overlay sequence restarts from the first picture,
                // once per run.
                if (prog > 50 && !overlayPrepared) {
                    overlayIndex = 0;
                    overlayStarted = false;
                    overlayPrepared = true;
                }

                if (MyApp.cancelled)
                    break;

                Bitmap bmp = reader.frameAt(segment.frame, segment.transitionFrom, j);

                if (overlayEnabled) {
                    Bitmap dust = null;
                    // The listener doubles as the Context for asset loading, so it must be a
                    // Context as well as a RenderListener.
                    dust = FileUtils.loadAsset((Context) listener, OverlayResources.names[overlayIndex]);

                    canvas = new Canvas(bmp);

                    Paint paint = new Paint();

                    paint.setAlpha(opacity);

                    // Any unrecognised position falls back to top right, although loadProject
                    // already limits position to the five codes.
                    if (position.equals("BL")) {
                        //Bottom Left
                        canvas.drawBitmap(dust, 0, bmp.getHeight() - dust.getHeight(), paint);
                    } else if (position.equals("TR")) {
                        //Top Right
                        canvas.drawBitmap(dust, bmp.getWidth() - dust.getWidth(), 0, paint);
                    } else if (position.equals("BR")) {
                        //Bottom Right
                        canvas.drawBitmap(dust, bmp.getWidth() - dust.getWidth(), bmp.getHeight() - dust.getHeight(), paint);
                    } else if (position.equals("TL")) {
                        //Top Left
                        canvas.drawBitmap(dust, 0, 0, paint);
                    } else if (position.equals("CC")) {
                        //Center
                        canvas.drawBitmap(dust, (bmp.getWidth() / 2) - (dust.getWidth() / 2),
                                (bmp.getHeight() / 2) - (dust.getHeight() / 2), paint);
                    } else {
                        //Top Right
                        canvas.drawBitmap(dust, bmp.getWidth() - dust.getWidth(), 0, paint);
                    }

                    canvas.save();

                    // The overlay is already drawn into bmp, so its own bitmap can be freed at
                    // once.
                    dust.recycle();

                    System.gc();

                    overlayIndex++;

                    // Clamping holds the last overlay picture until the halfway reset or the end.
                    if (overlayIndex > OverlayResources.names.length - 1)
                        overlayIndex = OverlayResources.names.length - 1;

                }

                // The name must match the img%02d.jpg input pattern in encodeVideo. Frame 7
                // becomes img07.jpg and frame 123 becomes img123.jpg.
                File frameOutFile = new File(workDir, String.format("img%02d.jpg", frameIndex++));

                FileOutputStream out;

                try {
                    // Removes a frame left by an earlier run with the same number.
                    if (frameOutFile.exists()) {
                        frameOutFile.delete();
                    }
                    out = new FileOutputStream(frameOutFile);

                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);

                    out.close();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // A write failure ends the whole render, so finished is not set and encoding
                    // never starts.
                    reportFailure();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    reportFailure();
                    return;
                }

            }
        }

        // This is set only after every frame is written, or after a cancel breaks out of the loop.
        // Encoding then starts on the same thread unless the run was cancelled.
        finished = true;

        if (!MyApp.cancelled)
            encodeVideo();
    }

    private void encodeVideo() {

        // Moves from frame rendering (stage 1) to encoding (stage 2), which is reported to the
        // listener next.
        stage = 2;

        listener.onStage(2);

        File frameOutDir = FileUtils.getWorkDir(themeName);

        String imageDir = frameOutDir.getAbsolutePath();

        File exportedFile = null;

        // The timestamp down to hundredths of a second makes each "Lyrical.ly_<stamp>.mp4" name
        // distinct.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSS", Locale.getDefault());

        outputFile = FileUtils.getOutputDir(((Context) listener)).getAbsolutePath() + File.separator +
                "Lyrical" + ".ly_" + dateFormat.format(new Date()) +
                ".mp4";

        String imageFiles = imageDir + "/img%02d.jpg";

        String overlay = FileUtils.getThemeDir(themeName) + File.separator + "overlay.webm";

        // With no usable project duration, the overlay file's length in microseconds is converted
        // to whole seconds, the unit parseProgressTime divides by.
        if (totalDurationMs == 0)
            totalDurationMs = (int) (MediaProbe.getDurationUs(overlay)
                    / (1000 * 1000));

        String[] exec = null;

        exportedFile = new File(outputFile);

        // A stale file at the same path is removed before FFmpeg writes the output.
        if (exportedFile.exists()) {
            exportedFile.delete();
        }

        // In both commands, the "-c:v libvpx" placed before the second -i sets the decoder for
        // overlay.webm rather than the output encoder.
        if (style.equals("Simple") || style.equals("")) {
            //Simple
            exec = new String[]{
                    "-framerate", String.valueOf(EncodingTiming.frameRate),
                    "-i", imageFiles,
                    "-c:v", "libvpx",
                    "-i", overlay,
                    "-filter_complex", "overlay",
                    "-b:v", bitrate, "-crf", "30", outputFile};


        } else {

            // Blends the overlay over the frames in lighten mode, repeating its last frame if it
            // ends early, then encodes with libx264 at CRF 19 into yuv420p.
            exec = new String[]{
                    "-framerate", String.valueOf(EncodingTiming.frameRate),
                    "-i", imageFiles,
                    "-c:v", "libvpx",
                    "-i", overlay,
                    "-filter_complex", "[1:0] setsar=sar=1,format=rgba [1sared]; [0:0]format=rgba [0rgbd]; [0rgbd][1sared] blend=all_mode='lighten':repeatlast=1:all_opacity=1,format=yuva422p10le",
                    "-c:v", "libx264", "-preset", "slow", "-tune", "film", "-crf", "19",
                    "-c:a", "aac", "-strict", "-2", "-ac", "2", "-b:a", bitrate,
                    "-pix_fmt", "yuv420p",
                    outputFile};
        }

        // Blocks this background thread until FFmpeg returns.
        runFfmpeg(exec);
    }

    private void buildClips() {

        try {

            clipsFailed = false;

            // Clears segments from any earlier run so they are not added twice.
            MyApp.getInstance().resetSegments();

            offsetFrames = 0;

            for (int i = 0; i < segmentFrames.length; i++) {

                if (i == 0) {
                    //First clip
                    Segment prepSegment = new Segment();
                    prepSegment.reader = EncodingTiming.newSegmentReader();
                    prepSegment.frame = createFrame(images.get(i).path, i);
                    prepSegment.transitionFrom = null;
                    prepSegment.isSegment = true;
                    // The first slot loses leadFrames. Overlays before its length keep their
                    // global index, since its offset is zero.
                    prepSegment.frameCount = segmentFrames[i] - EncodingTiming.leadFrames;
                    prepSegment.reader.setFrameCount(prepSegment.frameCount);
                    if (overlayTimes != null) {
                        ArrayList<OverlayEvent> overlays = new ArrayList<>();
                        for (int o = 0; o < overlayTimes.length; o++) {
                            if (overlayTimes[o] < segmentFrames[i]) {
                                OverlayEvent ev = new OverlayEvent();
                                ev.frameIndex = overlayTimes[o];
                                ev.scale = overlayScales[o];
                                overlays.add(ev);
                            }
                            prepSegment.reader.setOverlays(overlays);
                        }
                    }
                    MyApp.getInstance().addSegment(prepSegment);
                    previousSegment = prepSegment;
                } else {

                    Segment newSegment = new Segment();
                    newSegment.reader = EncodingTiming.newSegmentReader();
                    newSegment.frame = createFrame(images.get(i).path, i);
                    newSegment.transitionFrom = null;
                    newSegment.isSegment = true;
                    // The last slot loses leadFrames, and each middle slot loses frameRate frames,
                    // the length of the transition added before it.
                    if (i == segmentFrames.length - 1)
                        newSegment.frameCount = segmentFrames[i] - EncodingTiming.leadFrames;
                    else
                        newSegment.frameCount = segmentFrames[i] - EncodingTiming.frameRate;
                    newSegment.reader.setFrameCount(newSegment.frameCount);
                    if (overlayTimes != null) {
                        ArrayList<OverlayEvent> overlays = new ArrayList<>();
                        for (int o = 0; o < overlayTimes.length; o++) {
                            // Only overlays strictly inside this slot are kept, shifted to local
                            // frames. With offset 100 and 60 slot frames, time 130 becomes 30, and
                            // time 100 is excluded.
                            if (overlayTimes[o] > offsetFrames && overlayTimes[o] < (offsetFrames + segmentFrames[i])) {
                                OverlayEvent ev = new OverlayEvent();
                                ev.frameIndex = overlayTimes[o] - offsetFrames;
                                ev.scale = overlayScales[o];
                                overlays.add(ev);
                            }
                        }
                        newSegment.reader.setOverlays(overlays);
                    }

                    // The transition runs frameRate frames from the previous segment's last
                    // picture to this segment's first. It is added before this segment so playback
                    // order holds.
                    Segment transition = new Segment();
                    transition.reader = EncodingTiming.newTransitionReader();
                    transition.transitionFrom = createTransition(previousSegment, false);
                    transition.frame = createTransition(newSegment, true);
                    transition.isSegment = false;
                    transition.frameCount = EncodingTiming.frameRate;
                    transition.reader.setFrameCount(transition.frameCount);
                    MyApp.getInstance().addSegment(transition);

                    MyApp.getInstance().addSegment(newSegment);
                    previousSegment = newSegment;
                }

                // Advances by the full slot length, not by the trimmed frameCount, so overlay
                // times stay on the timestamp grid.
                offsetFrames += segmentFrames[i];
            }

            for (Segment seg : MyApp.getInstance().segments) {
                int fc = seg.frameCount;
                int rc = seg.reader.count;
            }

        } catch (Exception e) {
            String err = "... " + e.getMessage();
            // Stops prepareSegments from rendering and tells the activity.
            clipsFailed = true;
            reportFailure();
        }
    }

    private void loadProject() {

        try {

            // With no project, it returns without calling the listener.
            if (MyApp.getInstance().project == null)
                return;

            themeName = MyApp.getInstance().project.getThemeName();
            projectJson = MyApp.getInstance().project.getJson();

            // An empty project calls onFailure directly on the calling thread, unlike
            // reportFailure, which posts to the UI thread.
            if (projectJson == null || projectJson.equals("")) {
                listener.onFailure();
                return;
            }

            project = new ProjectData(projectJson);

            EncodingTiming.source = project.getSource();

            if (!project.getStyle().equals(""))
                style = project.getStyle();

            // An unreadable duration falls back to 0, which makes encodeVideo probe the overlay
            // file instead.
            try {
                if (!project.getDuration().equals(""))
                    totalDurationMs = Integer.parseInt(project.getDuration());
                else
                    totalDurationMs = 0;
            } catch (Exception e) {
                totalDurationMs = 0;
            }

            bitrate = project.getBitrate();

            if (!project.getPosition().equals(""))
                position = project.getPosition();

            // Any position other than the five known codes is reset to top right.
            if (!position.equals("TR"))
                if (!position.equals("TL"))
                    if (!position.equals("BR"))
                        if (!position.equals("BL"))
                            if (!position.equals("CC"))
                                position = "TR";

            // An empty opacity keeps the current value. An unparsable one sets full opacity (255).
            if (!project.getOpacity().equals("")) {
                try {
                    opacity = Integer.parseInt(project.getOpacity());
                } catch (Exception e) {
                    opacity = 255;
                }
            }

            overlayTimesText = project.getOverlayTimes();
            overlayScalesText = project.getOverlayScales();

            if (overlayTimesText.equals(""))
                noOverlays = true;

            // The whole pipeline, from building segments through FFmpeg, runs on this thread. Any
            // exception it throws ends in reportFailure.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    listener.onPrepared();
                    try {
                        prepareSegments();
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportFailure();
                    }
                }
            }).start();

        } catch (JSONException e) {
            e.printStackTrace();
            reportFailure();
        }

    }

    /**
     * Repeats the images in order until there is one per slot, and drops any extras. For example,
     * images A, B, C over 5 slots give A B C A B. With no images, get(0) throws and the thread's
     * catch reports failure.
     */
    private void balanceImages() {

        ArrayList<ImageItem> newImages = new ArrayList<>();

        int index = 0;
        for (int i = 0; i < segmentFrames.length; i++) {
            ImageItem im = images.get(index++);
            newImages.add(im);
            if (index >= images.size())
                index = 0;
        }

        images = newImages;
    }

    /**
     * The log callback is global to FFmpeg. A "time=" line is treated as encoding progress; the
     * output is reported complete by runFfmpeg on a successful return.
     */
    public void setupFfmpegCallback() {

        Config.enableLogCallback(new LogCallback() {
            @Override
            public void apply(LogMessage logMessage) {

                String txt = logMessage.getText();

                if (txt.contains("time=")) {
                    float prog = parseProgressTime(logMessage.getText());
                    // The percentage is cut to an int before it is reported.
                    listener.onProgress((int) prog);
                }

            }
        });

    }

    /**
     * Uses the segment's own reader. With next set it takes frame 0, otherwise frame frameCount-1,
     * so the reader's frame count must already be set.
     */
    Frame createTransition(Segment segment, boolean next) {
        Frame tfi = new Frame();

        FrameReader segReader = segment.reader;

        segReader.open(segment.transitionFrom, segment.frame);

        if (next) {
            tfi.bitmap = segReader.frameAt(
                    segment.frame,
                    segment.transitionFrom,
                    0);
        } else {
            tfi.bitmap = segReader.frameAt(segment.frame, segment.transitionFrom, segment.frameCount - 1);

        }
        return tfi;
    }

    /**
     * Loads the image, scales it to 720 by 1280, then builds the themed frame for slot index. Both
     * intermediate bitmaps are recycled afterwards, so fi.bitmap must be a separate bitmap.
     */
    Frame createFrame(String path, int index) {

        String themeDir = FileUtils.getThemeDir(themeName) + File.separator;

        Frame fi = new Frame();

        Bitmap squareBmp = BitmapUtils.loadBitmap(path);

        Bitmap scaledBaseImage = BitmapUtils.scaleBitmap(squareBmp, 720, 1280);

        fi.bitmap = FrameUtils.buildFrame(scaledBaseImage, project, index, themeDir);

        fi.extra = null;

        scaledBaseImage.recycle();

        squareBmp.recycle();

        System.gc();

        return fi;
    }

    /**
     * Lets a bound activity reach this instance to call attachToActivity.
     */
    public class RenderBinder extends Binder {
        public SpectrumImageCreatorService getService() {
            return SpectrumImageCreatorService.this;
        }
    }

    /**
     * The activity must implement RenderListener, or the cast throws ClassCastException. Loading
     * starts at once, so images must already be set by onHandleIntent.
     */
    public void attachToActivity(Activity activity) {
        listener = (RenderListener) activity;
        loadProject();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = MyApp.getInstance();
    }

    @Override
    public void onDestroy() {
        // The FFmpeg log callback is global, so it is removed here to stop calls into this
        // instance after it is destroyed.
        Config.enableLogCallback(null);
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new Notification.Builder(this);
        notificationBuilder.setContentTitle("Preparing Video")
                .setContentText("Making in progress")
                .setSmallIcon(R.drawable.icon);


        // Runs on the IntentService worker thread and only resets state. Rendering starts later,
        // from attachToActivity.
        themeName = intent.getStringExtra("selected_theme");

        images = app.getImages();

        app.resetState();

        finished = false;

        // Static overlay state lives beyond this instance, so each new render resets it here.
        overlayIndex = 0;
        overlayStarted = false;
        overlayPrepared = false;

        random = new Random();

        stage = 1;

        setupFfmpegCallback();
    }

    @Override
    @Deprecated
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    private void runFfmpeg(String[] args) {

        // FFmpeg.execute blocks until the command finishes and returns its exit code.
        int rc = FFmpeg.execute(args);

        // Failure is reported on the UI thread of the attached activity. Success is reported here
        // once ffmpeg has returned.
        if (rc != Config.RETURN_CODE_SUCCESS) {

            //Failure

            ((Activity) listener).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure();
                }
            });
        } else {
            listener.onComplete(outputFile);
        }
    }

    /**
     * Same as the array form, but takes one command string, which "%s" passes through unchanged.
     */
    public void runFfmpeg(String cmd) {

        int rc = FFmpeg.execute(String.format("%s", cmd));

        if (rc != Config.RETURN_CODE_SUCCESS) {

            //Failure

            ((Activity) listener).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure();
                }
            });
        } else {
            listener.onComplete(outputFile);
        }
    }

    /**
     * Failure callbacks are posted to the activity's UI thread, so the listener must be an
     * Activity.
     */
    private void reportFailure() {
        ((Activity) listener).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onFailure();
            }
        });
    }

    /**
     * Progress runs from 0 to 100. Stage 1 measures it by frames written and stage 2 by FFmpeg log
     * time. onStage(2) marks the start of encoding.
     */
    public interface RenderListener {
        void onStage(int stage);

        void onPrepared();

        void onProgress(int progress);

        void onComplete(String file);

        void onFailure();

        void onElapsed(long timeElapsedMillis);

    }

}
