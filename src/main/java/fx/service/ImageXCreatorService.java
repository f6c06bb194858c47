/*
 * Turns a chosen template's JSON config and the user's media items into an MP4 by rendering JPEG
 * frames and then running FFmpeg over them. A bound activity calls start2, which resets shared
 * state and runs loadSettings on the caller's thread; a new worker thread then runs
 * prepareSegments, repeatMediaItems, createJobs, renderFrames, buildCommand and executeCommand in
 * that order. Progress, stage changes, failure and the output path go back through the
 * ServiceCallback the activity implements. MyApp's job list, the static flags and EncoderSettings'
 * static fields are state shared with other classes.
 */
package fx.service;

import android.app.Activity;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import media.MediaProbe;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;

import core.util.debug.DebugLog;

import creator.FrameRenderer;
import creator.FrameResult;
import creator.MediaItem;
import creator.config.ProjectConfig;
import creator.util.BitmapUtils;
import creator.util.FileStorage;
import creator.render.EncoderSettings;
import creator.render.RenderJob;
import creator.render.SeekableFrameSource;
import creator.render.SpeedPoint;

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

/**
 * Runs both as an IntentService and as a bound service; rendering is driven through the bound
 * reference, not through onHandleIntent.
 */
public class ImageXCreatorService extends IntentService {

    /**
     * Static flag that becomes true only after every frame file has been written and no
     * cancellation was seen.
     */
    public static boolean framesReady;
    public static boolean useOverlayFilter = true;
    public static final Object lock = new Object();
    private String overlayPosition = "TR";
    private boolean audioEnabled = false;

    private String tempDir;
    public static boolean startedEncode;

    /**
     * Reported to the callback through onStageChanged when encoding begins.
     */
    int stage = 1;// 1 = preparing frames, 2 = encoding
    /**
     * Parsed from the config in loadSettings; left unchanged when the config value is empty and
     * reset to 255 when it cannot be parsed.
     */
    public int overlayOpacity = 255;//255 means 100%
    long totalDuration = 0;
    String bitrate = "2M";


    /**
     * Hands a bound client the service instance itself, so the client can call start2 directly.
     */
    public class LocalBinder extends Binder {
        public ImageXCreatorService getService() {
            return ImageXCreatorService.this;
        }
    }

    // Binder given to clients
    private final IBinder binder = new LocalBinder();

    public ImageXCreatorService() {
        this(ImageXCreatorService.class.getName());
    }

    public ImageXCreatorService(String name) {
        super(name);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The MyApp singleton supplies media items, the selected template and the job list used
        // throughout rendering.
        app = MyApp.getInstance();

    }

    @Override
    public void onDestroy() {
        // Clears the FFmpeg log callback registered in setupLogCallback, so it no longer reaches
        // this service's callback after destruction.
        Config.enableLogCallback(null);
        super.onDestroy();
    }

    private NotificationManager notificationManager;
    private android.app.Notification.Builder notificationBuilder;

    @Override
    protected void onHandleIntent(final Intent intent) {


        // Builds a progress notification and registers the FFmpeg log callback; neither step
        // starts any rendering.
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new Notification.Builder(this);
        notificationBuilder.setContentTitle("Preparing Video")
                .setContentText("Making in progress")
                .setSmallIcon(com.opex.makemyvideostatus.R.mipmap.ic_launcher);


        setupLogCallback();


    }

    @Override
    @Deprecated
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }




    /**
     * Implemented by the activity passed to start2. onOutputReady is called on the worker thread,
     * while onFailure from executeCommand is posted to the activity's UI thread.
     */
    public interface ServiceCallback {
        void onProgress(int progress);

        void onFailure();

        void onPreparing();

        void onOutputReady(String outputFilePath);

        void onStageChanged(int stage);
        void onElapsedTime(long milliseconds);
    }


    /**
     * Entry point for a bound activity. The activity must implement ServiceCallback, or the cast
     * throws ClassCastException; it is later also cast to Context and Activity.
     */
    public void start2(Activity activity) {

        callback = (ServiceCallback) activity;

        MyApp.getInstance().videoCreated = false;

        // Both cache areas are cleared before a new run so that no frame files from an earlier run
        // get picked up.
        FileStorage.clearCache(this, true);
        FileStorage.clearCache(this, false);

        EncoderSettings.reset();

        loadSettings();

    }

    private long startTime = 0L;
    private long elapsedTime = 0L;
    Handler handler = new Handler();


    /**
     * Once posted, re-posts itself every 1000 ms and reports time since startTime until it is
     * removed from the handler.
     */
    Runnable ticker = new Runnable() {
        @Override
        public void run() {
            elapsedTime = System.currentTimeMillis() - startTime;
            callback.onElapsedTime(elapsedTime);
            handler.postDelayed(this, 1000); // every second
        }
    };



    ArrayList<MediaItem> mediaItems;
    /**
     * Reads the template config into fields and EncoderSettings, then moves frame preparation to a
     * new thread. A missing template returns without any callback; an empty config or a
     * JSONException calls onFailure.
     */
    private void loadSettings() {
        try {

            mediaItems = app.getMediaItems();
            app.resetCreation();

            framesReady = false;

            random = new Random();

            stage = 1;


            if (MyApp.getInstance().selectedTemplate == null)
                return;

            tempDir = MyApp.getInstance().selectedTemplate.getFolderPath();
            configJson = MyApp.getInstance().selectedTemplate.getConfigJson();

            if (configJson == null || configJson.equals("")) {
                callback.onFailure();
                return;
            }


            // getMediaType feeds the "photo" check in createJobs, which picks blended or plain
            // frames.
            config = new ProjectConfig(configJson);
            EncoderSettings.mediaType = config.getMediaType();


            // Taken as seconds: "30" gives 30. Empty or unparsable text leaves 0, and buildCommand
            // then probes the overlay video for the duration.
            try {
                if (!config.getDurationText().equals("")) {
                    totalDuration = Integer.parseInt(config.getDurationText());
                } else {
                    totalDuration = 0;
                }

            } catch (Exception e) {
                totalDuration = 0;
            }

            if (!config.getOverlayPosition().equals("")) {
                overlayPosition = config.getOverlayPosition();
            }

            // Any position other than the five handled by the switch in buildCommand falls back to
            // top right.
            if (!(overlayPosition.equals("TR")
                    || overlayPosition.equals("TL")
                    || overlayPosition.equals("BR")
                    || overlayPosition.equals("BL")
                    || overlayPosition.equals("CC")
            )) {
                overlayPosition = "TR";
            }

            String configBitrate = config.getBitrate();
            // Accepts values such as "2M", "1500k", "2.5M" or "2Mi"; anything else, such as
            // "fast", keeps the default "2M".
            if (configBitrate != null && configBitrate.matches("[0-9]+(\\.[0-9]+)?([kKMG]i?)?B?")) {
                bitrate = configBitrate;
            }
            audioEnabled = config.isAudioEnabled();

            if (!config.getOverlayOpacity().equals("")) {
                try {
                    overlayOpacity = Integer.parseInt(config.getOverlayOpacity());
                } catch (Exception e) {
                    overlayOpacity = 255;
                }
            }

            // Speed times and the A and B values are parallel comma lists matched by index. With
            // times "0,40" and A values "1.0,2.0", two points are built. A list shorter than
            // times, or a non-numeric entry, throws and ends up as an empty list, dropping the
            // points already added.
            try {
                if (!config.getSpeedTimes().equals("")) {
                    if (EncoderSettings.speedPoints == null)
                        EncoderSettings.speedPoints = new ArrayList<>();

                    EncoderSettings.speedPoints.clear();

                    String[] times = config.getSpeedTimes().split(",");
                    String[] speedA = null;
                    if (!config.getSpeedValuesA().equals(""))
                        speedA = config.getSpeedValuesA().split(",");

                    String[] speedB = null;
                    if (!config.getSpeedValuesB().equals(""))
                        speedB = config.getSpeedValuesB().split(",");

                    for (int i = 0; i < times.length; i++) {
                        SpeedPoint point = new SpeedPoint();
                        point.time = Integer.parseInt(times[i]);

                        if (speedA != null)
                            point.valueA = Float.parseFloat(speedA[i]);
                        if (speedB != null)
                            point.valueB = Float.parseFloat(speedB[i]);
                        EncoderSettings.speedPoints.add(point);
                    }
                }

            } catch (Exception ignored) {
                EncoderSettings.speedPoints = null;
                EncoderSettings.speedPoints = new ArrayList<>();
                EncoderSettings.speedPoints.clear();

            }


            // Rendering and encoding block for a long time, so they run on their own thread;
            // exceptions there are handled inside prepareSegments.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    //load frame Sources

                    callback.onPreparing();
                    prepareSegments();


                }
            }).start();

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure();
        }
    }

    int[] segmentFrames;
    ProjectConfig config;
    String configJson;
    Random random;

    int totalFrames;


    /**
     * Converts segment boundaries into frame counts, then builds and renders the jobs. Any
     * exception, including a malformed time or an empty media list, is reported once through
     * onFailure.
     */
    private void prepareSegments() {
        int firstFrame = 0;
        int lastFrame = 0;


        String[] segs = null;
        try {

            segs = config.getSegmentTimes().split(",");

            // N boundary times define N-1 segments.
            segmentFrames = new int[segs.length - 1];
            totalFrames = 0;

            // segment times are "seconds:twentieths"
            for (int i = 0; i < segs.length - 1; i++) {
                // A boundary "3:10" becomes 3*20+10 = 70 twentieths.
                firstFrame = Integer.parseInt(String.valueOf(segs[i].split(":")[0])) * 20 + Integer.parseInt(String.valueOf(segs[i].split(":")[1]));
                lastFrame = Integer.parseInt(String.valueOf(segs[i + 1].split(":")[0])) * 20 + Integer.parseInt(String.valueOf(segs[i + 1].split(":")[1]));

                // From "0:0" to "3:10" the span is 70 twentieths: 3 whole seconds and 10 left
                // over. At a frame rate of 30 this gives 3*30 + 10/2 = 95 frames. The leftover
                // twentieths always add half their count, whatever the frame rate.
                int remaining = (lastFrame - firstFrame) - ((lastFrame - firstFrame) / 20) * 20;
                segmentFrames[i] = (((lastFrame - firstFrame) / 20) * EncoderSettings.frameRate + remaining / 2);
                totalFrames += segmentFrames[i];
            }



            // repeatMediaItems must run before createJobs, which reads one item per segment by
            // index.
            repeatMediaItems();
            createJobs();
            renderFrames();

        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure();
        }
    }

    public static boolean halfwayReached;
    public static int progress;

    /**
     * Writes every job's frames in order into one numbered JPEG sequence and reports a percentage
     * from the running frame index over totalFrames. MyApp.cancelled is checked before each job
     * and each frame.
     */
    private void renderFrames() {

        frameIndex = 0;
        progress = 0;

        int progressProcessed = 0;


        for (RenderJob job : MyApp.getInstance().jobs) {
            if (MyApp.cancelled)
                break;

            File framesDir = FileStorage.getFramesDir(tempDir);
            // Seekable sources are moved to the job's global start index so their output lines up
            // with the frame numbering.
            if (job.source instanceof SeekableFrameSource)
                ((SeekableFrameSource) job.source).seek(job.startIndex);

            job.source.prepare(job.fromFrame, job.toFrame);


            for (int j = 0; j < job.frameCount; j++) {
                // At frame 150 of 300 this reports 50.
                progressProcessed = (int) (((frameIndex * 100.0f) / totalFrames));
                callback.onProgress(progressProcessed);
                // The first time progress passes 50, the shared static progress and startedEncode
                // are reset. The halfwayReached flag keeps this from happening again for later
                // frames.
                if ((progressProcessed > 50) && !halfwayReached) {
                    progress = 0;
                    startedEncode = false;
                    halfwayReached = true;
                }


                if (MyApp.cancelled)
                    break;

                // j counts from 0 within the job, while frameIndex keeps counting across all jobs.
                final Bitmap bmp = job.source.getFrame(job.toFrame, job.fromFrame, j);
                // Names are img00.jpg, img01.jpg and so on, matching the input pattern
                // buildCommand hands to FFmpeg.
                File frameFile = new File(framesDir, String.format("img%02d.jpg", frameIndex++));

                try {
                    if (frameFile.exists())
                        frameFile.delete();

                    final OutputStream outputStream = new FileOutputStream(frameFile);

                    // Quality 100 is used. A write failure is rethrown unchecked and ends in
                    // prepareSegments' onFailure.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.close();
                } catch (final FileNotFoundException fe) {
                    fe.printStackTrace();
                    throw new RuntimeException(fe);
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }

            }
        }

        // When the loops stop on MyApp.cancelled, encoding does not start.
        if (MyApp.cancelled)
            return;
        framesReady = true;

        buildCommand();

    }


    String ffmpegCommand;
    String outputPath;

    /**
     * Builds the FFmpeg argument string from the frame sequence, the template's overlay video and
     * an audio file, then runs it synchronously on the worker thread.
     */
    private void buildCommand() {
        stage = 2;
        callback.onStageChanged(stage);

        String frames = FileStorage.getFramesDir(tempDir).getAbsolutePath();


        // The timestamp in the file name keeps each run's output separate; a file already at that
        // path is deleted first.
        outputPath = FileStorage.getOutputDir((Context) callback).getAbsolutePath() + File.separator +
                "Lyrical.ly_" +
                new SimpleDateFormat("yyyyMMddHHmmssSS",
                        Locale.getDefault()).format(new Date())
                + ".mp4";

        String overlay = frames + File.separator + "img%02d.jpg";
        String overlayVideo = FileStorage.getOverlayDir(tempDir) + File.separator + "overlay.webm";


        // The probed duration is divided by 1,000,000 and truncated, giving the value
        // parseProgressTime divides by.
        if (totalDuration == 0)
            totalDuration = (int) (MediaProbe.getDuration(overlayVideo) / 1000000L);


        File file = new File(outputPath);
        if (file.exists())
            file.delete();

        String videoFilters = "";
        if (!useOverlayFilter) {

            // Only two inputs are used here, with FFmpeg's default overlay placement; bitrate is
            // passed only in this branch.
            ffmpegCommand = " -framerate " + EncoderSettings.frameRate + " -i " + overlay + " " +
                    "-c:v libvpx " +
                    " -i " + overlayVideo + "" +
                    " -filter_complex overlay -b:v " + bitrate + " " +
                    "-crf 30 " +
                    outputPath;


        } else {


            // Input 2's video is slowed with setpts 4.0*PTS and placed on input 1 at the chosen
            // corner. The result then goes over the rendered frames (input 0), and shortest=1 ends
            // the output with the shortest stream. With no matching case, videoFilters stays
            // empty.
            switch (overlayPosition) {

                case "TR":
                    videoFilters = " -filter_complex \"[2:v]setpts=4.0*PTS[OVR1]; [1:v][OVR1]overlay=x=" + (EncoderSettings.videoWidth - FileStorage.overlayWidth) + ":y=" + (0) + "[OVR]; [0][OVR]overlay=shortest=1[VID]\" ";//top right
                    break;
                case "TL":
                    videoFilters = " -filter_complex \"[2:v]setpts=4.0*PTS[OVR1]; [1:v][OVR1]overlay=x=" + (0) + ":y=" + (0) + "[OVR]; [0][OVR]overlay=shortest=1[VID]\" ";//top left
                    break;
                case "BR":
                    videoFilters = " -filter_complex \"[2:v]setpts=4.0*PTS[OVR1]; [1:v][OVR1]overlay=x=" + (EncoderSettings.videoWidth - FileStorage.overlayWidth) + ":y=" + (EncoderSettings.videoHeight - FileStorage.overlayHeight) + "[OVR]; [0][OVR]overlay=shortest=1[VID]\" ";//bottom right
                    break;
                case "BL":
                    videoFilters = " -filter_complex \"[2:v]setpts=4.0*PTS[OVR1]; [1:v][OVR1]overlay=x=" + (0) + ":y=" + (EncoderSettings.videoHeight - FileStorage.overlayHeight) + "[OVR]; [0][OVR]overlay=shortest=1[VID]\" ";//bottom left
                    break;
                case "CC":
                    // For a 720-wide video and a 200-wide overlay, x = 360 - 100 = 260.
                    videoFilters = " -filter_complex \"[2:v]setpts=4.0*PTS[OVR1]; [1:v][OVR1]overlay=x=" + (EncoderSettings.videoWidth / 2 - FileStorage.overlayWidth / 2) + ":y=" + (EncoderSettings.videoHeight / 2 - FileStorage.overlayHeight / 2) + "[OVR]; [0][OVR]overlay=shortest=1[VID]\" ";//center
                    break;
            }

            // Each "-c:v libvpx" comes before an -i, so it picks the decoder for that input.
            // "-stream_loop -1" loops the audio input indefinitely. The output takes the filtered
            // [VID] stream and audio from input 1.
            ffmpegCommand = " -framerate " + EncoderSettings.frameRate + " -i " + overlay + " " +
                    "-c:v libvpx " +
                    " -i " + overlayVideo + "" +
                    " -c:v libvpx -stream_loop -1 " +
                    "-i " + FileStorage.getAudioPath(!audioEnabled)
                    + videoFilters +
                    " -map \"[VID]\"  -map 1:a  " +
                    "-crf 30 " +
                    outputPath;

        }


        DebugLog.log("cmd " + ffmpegCommand);

        executeCommand(ffmpegCommand);

    }

    /**
     * Turns FFmpeg log lines containing "time=" into progress percentages through
     * parseProgressTime. This callback is global to the FFmpeg library and is cleared in
     * onDestroy.
     */
    public void setupLogCallback() {

        Config.enableLogCallback(new LogCallback() {
            public void apply(LogMessage message) {

                String progressStr = message.getText();

                // Every "time=" line becomes a percentage. onOutputReady is called once from
                // executeCommand after ffmpeg ends successfully.
                if (progressStr.contains("time=")) {
                    float progress = parseProgressTime(message.getText());

                    callback.onProgress((int) progress);
                }
            }
        });

    }

    /**
     * If totalDuration is 0, the division gives infinity or NaN, and the caller's int cast reports
     * that value to onProgress.
     */
    private float parseProgressTime(String time) {
        float progress = 0;
        try {


            String str = time.trim();

            // The caller has already checked for "time=", so the index points just past it.
            int index = str.indexOf("time=") + 5;


            String hour = str.substring(index, index + 2);
            String min = str.substring(index + 3, index + 5);
            String sec = str.substring(index + 6, index + 8);
            String mil = str.substring(index + 9, index + 11);

            // Expects "HH:MM:SS.xx" right after "time=". "time=00:01:30.50" gives 90 + 50 / 100 =
            // 90.5 s, which against a totalDuration of 180 reports about 50 percent. Any parse
            // error yields 0.
            progress = (Float.parseFloat(hour) * 3600 + Float.parseFloat(min) * 60 + Float.parseFloat(sec) + Float.parseFloat(mil) / 100) / (totalDuration) * 100.0f;

        } catch (Exception ignored) {

        }


        return progress;

    }

    ServiceCallback callback;


    /**
     * FFmpeg.execute returns only after encoding finishes; a return code of 0 means success.
     */
    public void executeCommand(final String command) {


        int rc = FFmpeg.execute(String.format("%s", command));

        // Failure is posted to the activity's UI thread, while success is reported directly on the
        // worker thread.
        if (rc != 0) {

            ((Activity) callback).runOnUiThread(new Runnable() {
                public void run() {
                    callback.onFailure();
                }
            });


        } else {
            callback.onOutputReady(outputPath);
        }
    }


    RenderJob lastJob;
    MyApp app;

    int frameIndex = 0;


    /**
     * Builds one main job per segment, with a transition job between consecutive segments that
     * blends the previous main job's last frame into the next one's first frame. startIndex
     * accumulates so jobs cover consecutive frame ranges, and any exception is rethrown unchecked.
     */
    private void createJobs() {
        try {
            MyApp.getInstance().clearJobs();

            int start = 0;
            for (int i = 0; i < segmentFrames.length; i++) {


                if (i == 0) {
                    //add main

                    RenderJob mediaJob = new RenderJob();
                    mediaJob.source = EncoderSettings.createSource();
                    if ("photo".equals(EncoderSettings.mediaType))
                        mediaJob.toFrame = createBlendedFrame(mediaItems.get(i).path, i);
                    else
                        mediaJob.toFrame = createImageFrame(mediaItems.get(i).path, i);
                    mediaJob.fromFrame = null;
                    mediaJob.isMain = true;
                    // The first segment only loses holdFrames, because no transition precedes it.
                    mediaJob.frameCount = segmentFrames[i] - EncoderSettings.holdFrames;
                    mediaJob.source.setFrameCount(mediaJob.frameCount);
                    mediaJob.startIndex = start;
                    MyApp.getInstance().addJob(mediaJob);


                    lastJob = mediaJob;

                    start += mediaJob.frameCount;

                } else {

                    RenderJob mediaJob = new RenderJob();
                    mediaJob.source = EncoderSettings.createSource();

                    if ("photo".equals(EncoderSettings.mediaType))
                        mediaJob.toFrame = createBlendedFrame(mediaItems.get(i).path, i);
                    else
                        mediaJob.toFrame = createImageFrame(mediaItems.get(i).path, i);
                    mediaJob.fromFrame = null;
                    mediaJob.isMain = true;
                    // Middle segments give frameRate frames to the transition added before them.
                    // The last segment gives up both those frames and holdFrames.
                    if (i == segmentFrames.length - 1) {
                        mediaJob.frameCount = segmentFrames[i] - EncoderSettings.holdFrames;
                    } else
                        mediaJob.frameCount = segmentFrames[i] - EncoderSettings.frameRate;
                    mediaJob.source.setFrameCount(mediaJob.frameCount);


                    //add transition
                    RenderJob transitionJob = new RenderJob();
                    // A transition always lasts frameRate frames.
                    transitionJob.source = EncoderSettings.createTransitionSource();
                    // Both boundary bitmaps are taken before either job is rendered, which calls
                    // prepare on those jobs' sources ahead of renderFrames.
                    transitionJob.fromFrame = getBoundaryFrame(lastJob, false);
                    transitionJob.toFrame = getBoundaryFrame(mediaJob, true);
                    transitionJob.isMain = false;
                    transitionJob.frameCount = EncoderSettings.frameRate;
                    transitionJob.source.setFrameCount(transitionJob.frameCount);
                    transitionJob.startIndex = start;
                    MyApp.getInstance().addJob(transitionJob);


                    start += transitionJob.frameCount;
                    // The transition is added before its media job, and the media job's start is
                    // moved past the transition frames.
                    mediaJob.startIndex = start;
                    MyApp.getInstance().addJob(mediaJob);


                    lastJob = mediaJob;

                    start += mediaJob.frameCount;
                }


            }

            for (RenderJob job : MyApp.getInstance().jobs) {
                int frames = job.frameCount;
                int type = job.source.type;

            }
        } catch (Exception ig) {
            // Any failure is rethrown unchecked, so prepareSegments reports it through onFailure.
            throw new RuntimeException(ig);
        }


    }

    /**
     * Cycles the media items to match the segment count: items A and B over 5 segments give A, B,
     * A, B, A. An empty list makes get(0) throw.
     */
    private void repeatMediaItems() {

        ArrayList<MediaItem> mediaItems2 = new ArrayList<>();

        int k = 0;
        for (int i = 0; i < segmentFrames.length; i++) {
            mediaItems2.add(mediaItems.get(k));
            k++;
            if (k >= mediaItems.size())
                k = 0;
        }

        mediaItems = mediaItems2;


    }

    /**
     * Prepares the job's source and returns frame 0 when first is true, or frame frameCount-1
     * otherwise.
     */
    FrameResult getBoundaryFrame(RenderJob job, boolean first) {
        FrameResult result = new FrameResult();
        job.source.prepare(job.fromFrame, job.toFrame);
        if (first)
            result.bitmap = job.source.getFrame(job.toFrame, job.fromFrame, 0);
        else
            result.bitmap = job.source.getFrame(job.toFrame, job.fromFrame, job.frameCount - 1);

        return result;
    }

    /**
     * Decodes the item, scales it to the video size and draws the template layers for this segment
     * index. The background is left null.
     */
    FrameResult createImageFrame(String path, int frameIndex) {
        String overlayDir = FileStorage.getOverlayDir(tempDir) + File.separator;

        FrameResult result = new FrameResult();

        Bitmap bm = BitmapUtils.decode(path);
        Bitmap resized = BitmapUtils.scale(bm, EncoderSettings.videoWidth, EncoderSettings.videoHeight);

        result.bitmap = FrameRenderer.render(resized, config, frameIndex, overlayDir);
        result.background = null;


        // Both intermediate bitmaps are recycled once render has drawn from them, so the result
        // must be a separate bitmap.
        resized.recycle();
        bm.recycle();
        System.gc();
        return result;
    }

    /**
     * Like createImageFrame, but the unscaled original is blended with the rendered frame and the
     * blended result is returned instead.
     */
    FrameResult createBlendedFrame(String mediaPath, int frameIndex) {


        String overlayDir = FileStorage.getOverlayDir(tempDir) + File.separator;

        FrameResult result = new FrameResult();

        Bitmap originalBm = BitmapUtils.decode(mediaPath);
        Bitmap bm = BitmapUtils.scale(originalBm, EncoderSettings.videoWidth, EncoderSettings.videoHeight);
        result.bitmap = FrameRenderer.render(bm, config, frameIndex, overlayDir);
        // The blend takes the original before it is recycled, so this call has to stay ahead of
        // the recycle calls.
        FrameResult canvasResult = BitmapUtils.blend(originalBm, result, EncoderSettings.videoWidth, EncoderSettings.videoHeight);

        bm.recycle();
        originalBm.recycle();
        System.gc();
        return canvasResult;
    }


}
