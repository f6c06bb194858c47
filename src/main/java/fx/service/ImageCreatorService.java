/*
 * Turns the user's selected images into an MP4 slideshow. A bound Activity gets the service
 * through LocalBinder and calls attachToActivity, which loads the selected template's project. On
 * a new thread it splits the project's timestamps into segments, assigns one image per segment,
 * and builds a clip list in MyApp: an image clip, then a blend plus an image clip for each later
 * segment. It writes every frame as a numbered JPEG, and FFmpeg then combines those frames with
 * the project's overlay.webm. The Activity doubles as ProgressListener, Context and UI thread, and
 * MyApp.stopRendering ends rendering early without encoding.
 */
package fx.service;

import media.MediaProbe;

import android.app.Activity;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.opex.makemyvideostatus.R;

import maker.Frame;
import maker.FrameUtils;
import maker.ImageItem;
import maker.TransitionSettings;
import maker.VideoClip;
import maker.project.OverlayResources;
import maker.project.ProjectData;
import maker.util.BitmapUtils;
import maker.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;

import video.videoly.videolycommonad.videolylaservices.MyApp;

public class ImageCreatorService extends IntentService {
    public static final Object lock = new Object();
    /**
     * Index into OverlayResources.names for the next frame's overlay; it advances once per
     * rendered frame, then stays on the last name, and renderFrames resets it to 0 once progress
     * passes 50.
     */
    public static int overlayIndex = 0;
    /**
     * Set true once every clip has been rendered without a stop request, just before the
     * frame-count check and encoding; loadProject clears it.
     */
    public static boolean finished = false;
    public static boolean overlayEnabled = true;
    public static boolean overlayAtBottom = false;
    /**
     * Guards the one-time overlay reset in renderFrames; nothing in this class sets it back to
     * false.
     */
    public static boolean overlayStarted = false;
    private String workDir;
    /**
     * 1 while frames are rendered, 2 once encodeVideo starts.
     */
    int stage = 1;
    String ffmpegCommand, outputFile;
    String projectPath;
    /**
     * Frame count the whole video should have (last timestamp times frame rate); renderFrames
     * divides by it to get percent progress.
     */
    int totalFrames;
    /**
     * Default for ffmpeg's -b:v; loadProject replaces it with the project's value.
     */
    String bitrate = "2M";
    /**
     * The bound Activity; it is also cast to Context for asset and output-directory lookup and to
     * Activity for runOnUiThread, so it must be one.
     */
    ProgressListener listener;
    ProjectData project;
    ArrayList<ImageItem> images;
    /**
     * durations[i] is the gap between timestamps i and i+1, so there is one fewer duration than
     * timestamps.
     */
    int[] timestamps, durations;
    Random random;
    /**
     * Denominator for ffmpeg log progress: the probed overlay duration divided by 1,000,000 and
     * truncated to an int; left unchanged if probing fails.
     */
    long totalDurationMs;
    /**
     * Last image clip built, so the next blend clip can start from its final frame.
     */
    VideoClip previousClip;
    MyApp app;
    private final IBinder binder = new LocalBinder();
    private NotificationManager notificationManager;
    private Notification.Builder notificationBuilder;
    private long startTime = 0;
    private long elapsedTime = 0;
    /**
     * Handler bound to the looper of the thread that constructs the service.
     */
    Handler handler = new Handler();

    /**
     * Reports the time since startTime and reposts itself every 1000 ms, so once posted it repeats
     * until removed from handler.
     */
    Runnable timerRunnable = new Runnable() {
        @Override public void run() {
            long millis = System.currentTimeMillis() - startTime;
            elapsedTime = millis;
            listener.onElapsedTime(millis);

            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Running frame number across all clips; it names each JPEG and drives render progress.
     */
    int frameIndex = 0;
    Random shuffleRandom = new Random();

    /**
     * The name is passed to IntentService, which uses it for its worker thread.
     */
    public ImageCreatorService() {
        super(ImageCreatorService.class.getName());
    }

    public ImageCreatorService(String name) {
        super(name);
    }

    // ===================== FFMPEG Callback =====================

    private float parseTimeProgress(String log) {
        try {
            String t = log.trim();
            // Fixed offsets assume the "time=HH:MM:SS.xx" layout; any other layout or parse error
            // yields 0. Example: "time=00:01:05.40" gives 60 + 5 + 40/100 = 65.4.
            int index = t.indexOf("time=") + 5;

            float hours = Float.parseFloat(t.substring(index, index + 2));
            float minutes = Float.parseFloat(t.substring(index + 3, index + 5));
            float seconds = Float.parseFloat(t.substring(index + 6, index + 8));
            float milli = Float.parseFloat(t.substring(index + 9, index + 11));

            float sec = (3600 * hours) + (60 * minutes) + seconds + milli / 100;

            // Example: 65.4 with totalDurationMs of 130 gives 50.3, which the log callback
            // truncates to 50.
            return (sec / (float) totalDurationMs) * 100;
        } catch (Exception e) {
            return 0;
        }
    }

    private void startVideoRender() {
        try {
            timestamps = project.getTimestamps();
            durations = new int[timestamps.length - 1];

            for (int i = 0; i < timestamps.length - 1; i++) {
                durations[i] = timestamps[i + 1] - timestamps[i];
            }
            int fps = TransitionSettings.frameRate;
            // With timestamps {0, 4, 9, 15} durations are {4, 5, 6}, and at 25 fps totalFrames is
            // 15 × 25 = 375, the same total the clip builders produce (100 + 25 + 100 + 25 + 125).
            totalFrames = timestamps[timestamps.length - 1] * fps;


            // Must run before building clips, because the builders index images by segment and
            // need one image per duration.
            balanceImages();

            ImageCreatorService.this.buildVideoClips();
            renderFrames();

        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure();
        }
    }

    // ===================== Render in background thread =====================

    private void renderFrames() {
        frameIndex = 0;

        // Walks the clip list the builder left in MyApp, in insertion order, so each blend falls
        // between the image clips it joins.
        for (VideoClip c : MyApp.getInstance().clips) {
            if (MyApp.stopRendering) break;
            File imagesDir = FileUtils.imagesDir(workDir);

            // prepare is called once per clip with its own endpoints before any of its frames are
            // rendered.
            c.transition.prepare(c.from, c.to);

            for (int i = 0; i < c.durationFrames; i++) {


                // Progress spans all clips: frame 150 of 375 gives 40.
                final int progress = (int) (frameIndex * 100.0F / totalFrames);
                listener.onProgress(progress);
                // The first frame past 50% restarts the overlay sequence at its first asset,
                // placed in the top-right corner.
                if (progress > 50 && !overlayStarted) {
                    overlayIndex = 0;
                    overlayAtBottom = false;
                    overlayStarted = true;
                }

                // Drawing Frame =============================
                if (MyApp.stopRendering) {
                    String workS = workDir;
                    workS = workS + " break";
                    // This break leaves the current clip's frame loop; the check at the top of the
                    // outer loop then ends it, and the partial frames are not encoded.
                    break;
                }
                // Each call produces a new bitmap for step i of durationFrames; arguments go in
                // to-then-from order, as in createClipFrame.
                Bitmap bmp = c.transition.render(c.to, c.from, null, i, c.durationFrames);

                // Overlay on Drawing Frame =============================
                if (overlayEnabled) {
                    // The overlay asset is reloaded for every frame and recycled after drawing, so
                    // only the frame bitmap survives the step.
                    Bitmap b = FileUtils.loadAsset((Context) listener, OverlayResources.names[overlayIndex]);
                    Canvas canvas = new Canvas(bmp);
                    // Bottom placement puts the overlay in the bottom-left corner; the default
                    // puts it in the top-right corner.
                    if (overlayAtBottom) {
                        canvas.drawBitmap(b, 0, bmp.getHeight() - b.getHeight(), null);
                    } else {
                        canvas.drawBitmap(b, bmp.getWidth() - b.getWidth(), 0, null);
                    }
                    canvas.save();
                    b.recycle();
                    System.gc();

                    overlayIndex++;
                    // Clamping keeps the index on the last overlay name instead of wrapping, so
                    // the final asset repeats for the rest of the video.
                    if (overlayIndex > OverlayResources.names.length - 1) overlayIndex = OverlayResources.names.length - 1;
                }
                // =========== One Frame Done =============

                File output = new File(imagesDir, String.format("img%02d.jpg", frameIndex++));
                // Frames are named img00.jpg, img01.jpg and so on, the pattern encodeVideo hands
                // to ffmpeg; frameIndex is incremented as each name is made.
                OutputStream fOut = null;
                try {
                    // A file left from an earlier run under the same name is removed before
                    // writing.
                    if (output.exists()) {
                        output.delete();
                    }

                    fOut = new FileOutputStream(output);
                    // JPEG at quality 100; the stream is closed only on success, and any error is
                    // rethrown unchecked so the caller's catch reports failure.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    throw new RuntimeException(ioe);
                }

            }

        }
        // A stop request skips both encoding and the finished flag.
        if (MyApp.stopRendering) return;
        ImageCreatorService.finished = true;
        // Encoding runs only if the frame directory holds more files than one second's worth of
        // frames.
        if (hasEnoughFrames()) {
            encodeVideo();
        } else {
            listener.onFailure();
        }
    }

    // ===================== Photo Render =====================

    private void startPhotoRender() {
        // Mirrors startVideoRender, except that clips come from buildPhotoClips, whose image
        // frames are composed with their source image.
        try {
        timestamps = project.getTimestamps();
        durations = new int[timestamps.length - 1];

        for (int i = 0; i < timestamps.length - 1; i++) {
            durations[i] = timestamps[i + 1] - timestamps[i];
        }

        int fps = TransitionSettings.frameRate;
        totalFrames = timestamps[timestamps.length - 1] * fps;

        balanceImages();
        buildPhotoClips();
        renderFrames();
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure();
        }


    }

    // ===================== FFMPEG Encoding =====================

    private void encodeVideo() {
        // Stage 2 marks the switch to encoding; ffmpeg log progress then reuses onProgress.
        stage = 2;
        listener.onStageChanged(2);
        String framePath = FileUtils.imagesDir(workDir).getAbsolutePath();
        String outputPath = FileUtils.outputDir((Context) listener).getAbsolutePath();


        // The name carries a timestamp from year down to milliseconds, so separate runs get
        // distinct files.
        outputFile = outputPath + File.separator + "Lyrical.ly_" + new SimpleDateFormat("yyyyMMddHHmmssSS", Locale.getDefault()).format(new Date()) + ".mp4";
        String imageInputPath = framePath + File.separator + "img%02d.jpg";
        String overlayPath = FileUtils.getProjectDir(workDir) + File.separator + "overlay.webm";

        try {
            // The probed overlay duration becomes the denominator for log-based progress; a probe
            // error is swallowed, leaving the previous value.
            totalDurationMs = (int) (MediaProbe.getDuration(overlayPath) / 1000000);
        } catch (Exception e) {
            String workS = "video:  ........4 " + e.getMessage();
        }

        File out = new File(outputFile);
        if (out.exists()) {
            out.delete();
        }


        // Frames are the first input at the project frame rate, overlay.webm (decoded with libvpx)
        // the second, and the overlay filter draws the second over the first.
        ffmpegCommand = ( " -framerate " +
                TransitionSettings.frameRate + " -i " + imageInputPath +
                " -c:v libvpx  -i " + overlayPath +
                " -filter_complex overlay -b:v " + bitrate + " -crf 30 " + outputFile);

        // Blocks this render thread until ffmpeg exits; the result is reported from there.
        runFfmpeg(ffmpegCommand);


    }

    // ===================== Photo Clip Builder =====================

    private void buildPhotoClips() {
        // Clips are rebuilt from scratch in MyApp on each run.
        MyApp.getInstance().clearClips();
        for (int i = 0; i < durations.length; i++) {
            // The first segment is a lone image clip lasting its full duration.
            if (i == 0) {
                VideoClip clip = new VideoClip();
                clip.transition = TransitionSettings.imageTransitions[random.nextInt(TransitionSettings.imageTransitions.length)];
                // createImageFrameWithTransition composes the source image with the framed one,
                // unlike the video path.
                clip.to = createImageFrameWithTransition(images.get(i).path, i);
                clip.from = null;
                clip.isImageClip = true;
                clip.durationFrames = durations[i] * TransitionSettings.frameRate;


                MyApp.getInstance().addClip(clip);
                previousClip = clip;
            } else {
                VideoClip clip = new VideoClip();
                clip.transition = TransitionSettings.imageTransitions[random.nextInt(TransitionSettings.imageTransitions.length)];
                clip.to = createImageFrameWithTransition(images.get(i).path, i);
                clip.from = null;
                clip.isImageClip = true;
                // Later segments give their first second to a blend clip: a 5-second segment at 25
                // fps becomes a 25-frame blend plus a 100-frame image clip.
                clip.durationFrames = (durations[i] - 1) * TransitionSettings.frameRate;


                VideoClip transitionClip = new VideoClip();
                transitionClip.transition = TransitionSettings.blendTransitions[random.nextInt(TransitionSettings.blendTransitions.length)];
                // The blend runs from the last frame of the previous image clip to the first frame
                // of the new one, so both endpoint clips must exist first.
                transitionClip.from = createClipFrame(previousClip, false);
                transitionClip.to = createClipFrame(clip, true);
                transitionClip.isImageClip = false;
                transitionClip.durationFrames = TransitionSettings.frameRate;


                // The blend is added before its image clip so the order is image, blend, image.
                MyApp.getInstance().addClip(transitionClip);
                MyApp.getInstance().addClip(clip);
                previousClip = clip;
            }

        }
    }

    // ===================== Video Clip Builder =====================

    private void buildVideoClips() {   try{
        // Same clip layout as buildPhotoClips, but image frames come from createImageFrame alone.
        MyApp.getInstance().clearClips();

        for (int i = 0; i < durations.length; i++) {

            if (i == 0) {

                VideoClip clip = new VideoClip();
                clip.transition = TransitionSettings.imageTransitions[random.nextInt(TransitionSettings.imageTransitions.length)];


                clip.to = createImageFrame(images.get(i).path, i);
                clip.from = null;
                clip.isImageClip = true;
                clip.durationFrames = durations[i] * TransitionSettings.frameRate;


                MyApp.getInstance().addClip(clip);
                previousClip = clip;
            } else {
                VideoClip clip = new VideoClip();
                clip.transition = TransitionSettings.imageTransitions[random.nextInt(TransitionSettings.imageTransitions.length)];


                clip.to = createImageFrame(images.get(i).path, i);
                clip.from = null;
                clip.isImageClip = true;
                clip.durationFrames = (durations[i] - 1) * TransitionSettings.frameRate;


                VideoClip transitionClip = new VideoClip();
                transitionClip.transition = TransitionSettings.blendTransitions[random.nextInt(TransitionSettings.blendTransitions.length)];
                transitionClip.from = createClipFrame(previousClip, false);
                transitionClip.to = createClipFrame(clip, true);
                transitionClip.isImageClip = false;
                transitionClip.durationFrames = TransitionSettings.frameRate;

                MyApp.getInstance().addClip(transitionClip);
                MyApp.getInstance().addClip(clip);
                previousClip = clip;
            }

        }
    }catch (Exception e){
        String workS="... "+e.getMessage();
        // Rethrown unchecked so startVideoRender's catch reports the failure.
        throw new RuntimeException(e);
    }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns the same LocalBinder to every client.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Cached for loadProject, which reads the selected images from it.
        app = MyApp.getInstance();
    }

    @Override
    public void onDestroy() {
        // Clears the log callback registered in setupFfmpegCallback, which refers to this service
        // and its listener.
        Config.enableLogCallback(null);
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker for each start intent; it builds a notification without
        // showing it and registers the ffmpeg log callback.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationBuilder = new Notification.Builder(this)
                .setContentTitle("Preparing Video")
                .setContentText("Making in progress")
                .setSmallIcon(R.drawable.icon);

        setupFfmpegCallback();


    }

    @Deprecated
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

    }

    public void attachToActivity(Activity activity) {
        // Call after binding; the Activity must implement ProgressListener or the cast throws, and
        // rendering starts at once.
        listener = (ProgressListener) activity;
        loadProject();
    }

    private void loadProject() {
        try{images = app.getSelectedImages( );
        app.resetSelection();

        finished = false;
        random = new Random();
        stage = 1;


        // Without a selected template nothing is rendered and the listener is not notified.
        if (MyApp.getInstance().selectedTemplate != null) {

            workDir = MyApp.getInstance().selectedTemplate.getWorkDir();
            projectPath = MyApp.getInstance().selectedTemplate.getProjectPath( );
            // A null or empty project path is reported as a failure on the caller's thread.
            if (projectPath == null || projectPath.equals( "")) {
                listener.onFailure();
                return;
            }


            project = new ProjectData(projectPath);
            // ProjectData parsing can throw JSONException, caught below as a failure.
            bitrate = project.getBitrate();

            // Rendering and encoding run on this new thread, so onStarted, render progress and
            // onOutputReady are called off the UI thread.
            new Thread(new Runnable() {
                @Override public void run() {
                    listener.onStarted();
                    // Only the exact type "photo" takes the photo path; any other value renders as
                    // video.
                    if (project.getType().equals("photo")) {
                        ImageCreatorService.this.startPhotoRender();
                    } else {
                        ImageCreatorService.this.startVideoRender();
                    }
                }
            }).start();
        }
    }catch (JSONException e){
            e.printStackTrace();
            listener.onFailure();
        }
}
    public void setupFfmpegCallback() {
        // The callback lives in ffmpeg's global Config, so it stays active until onDestroy clears
        // it.
        Config.enableLogCallback(new LogCallback() {
            @Override
            public void apply(LogMessage message) {
                String logs = message.getText();
                // Output readiness is signalled by a zero exit code in runFfmpeg, not by a log line.
                if (logs.contains("time=")) {
                    // Progress is recomputed from the log text each time a time= line appears.
                    float progress = parseTimeProgress(message.getText());

                    listener.onProgress((int) progress);
                }
            }
        });
    }

    public void runFfmpeg(String command) {

        // execute blocks until ffmpeg finishes. A non-zero return is reported on the UI
        // thread.
        final int rc = FFmpeg.execute(String.format("%s", command));
        // Success notifies the listener directly on this thread, with the timestamped path set by
        // encodeVideo.
        if (rc == 0) {
            listener.onOutputReady(outputFile);
        }
        if (rc != 0) {
            ((Activity) listener).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    listener.onFailure();
                }
            });
        }
    }


    // ===================== Frame Balancing =====================


    private void balanceImages() {
        // Cycles through the selected images in order to get one per segment: images A, B and five
        // durations give A, B, A, B, A. An empty selection throws here, which the render entry
        // point reports as a failure.
        ArrayList<ImageItem> arr = new ArrayList<>();

        int frameIndex = 0;
        for (int i = 0; i < durations.length; i++) {
            if (images.get(frameIndex) != null) {
                arr.add(images.get(frameIndex++));
                if (frameIndex >= images.size()) frameIndex = 0;
            }
        }

        images = arr;
    }


    // ===================== Encoding fit check =====================

    public boolean hasEnoughFrames() {
        // Counts every file in the frame directory, including any left from earlier runs; a
        // missing directory yields null and so false.
        String framePath = FileUtils.imagesDir(workDir).getAbsolutePath();

        File frameDir = new File(framePath);
        File[] images = frameDir.listFiles();
        // At 25 fps at least 26 files are needed.
        return images != null && images.length > TransitionSettings.frameRate;
    }


    // ===================== Clip Creation =====================

    Frame createClipFrame(VideoClip clip, boolean isTo) {

        // Builds a blend endpoint: isTo renders the clip's first step (0), otherwise its last
        // (durationFrames - 1), after the same prepare call renderFrames makes.
        Frame f = new Frame();
        clip.transition.prepare(clip.from, clip.to);
        if (isTo) {
            f.bitmap = clip.transition.render(clip.to, clip.from, null, 0, clip.durationFrames);

        } else {
            f.bitmap = clip.transition.render(clip.to, clip.from, null, clip.durationFrames - 1, clip.durationFrames);

        }

        return f;
    }

    Frame createImageFrame(String file, int frameIndex) {

        // The project directory path, ending in a separator, goes to FrameUtils.createFrame as the
        // frame id, with the segment index.
        String frameId = FileUtils.getProjectDir(workDir) + File.separator;
        Frame f = new Frame();
        Bitmap b = BitmapUtils.decodeFile(file);
        Bitmap s = BitmapUtils.scale(b, MyApp.frameWidth, MyApp.frameHeight);

        f.bitmap = FrameUtils.createFrame(s, project, frameIndex, frameId);

        f.background = null;
        // The decoded and scaled bitmaps are recycled once the framed bitmap exists; only f.bitmap
        // is kept.
        s.recycle();
        b.recycle();
        System.gc();
        return f;
    }

    Frame createImageFrameWithTransition(String file, int frameIndex) {
        String frameId = FileUtils.getProjectDir(workDir) + File.separator;
        Frame f = new Frame();
        Bitmap b = BitmapUtils.decodeFile(file);
        Bitmap s = BitmapUtils.scale(b, MyApp.frameWidth, MyApp.frameHeight);
        f.bitmap = FrameUtils.createFrame(s, project, frameIndex, frameId);
        // The decoded original is composed with the framed frame at output size, and that composed
        // frame is returned instead of f.
        Frame t = BitmapUtils.compose(b, f, MyApp.frameWidth, MyApp.frameHeight);
        s.recycle();
        b.recycle();
        System.gc();
        return t;
    }


    /**
     * Callbacks for a render run; onProgress carries 0 to 100 during both frame rendering and
     * encoding, and onStageChanged reports 2 when encoding starts.
     */
    public interface ProgressListener {
        void onStageChanged(int i);

        void onStarted( );

        void onFailure( );

        void onElapsedTime(long millis);


        void onOutputReady(String path);

        void onProgress(int progress);
    }

    /**
     * Lets clients in the same process reach this service instance after binding.
     */
    public class LocalBinder extends Binder {
        public ImageCreatorService getService() {
            return ImageCreatorService.this;
        }
    }

}
