/*
 * Renders a template video on the device in three stages and encodes the result with FFmpeg. An
 * Activity that implements ProgressListener gets the service through the binder and calls
 * attachActivity, which loads the template configuration and starts a background thread that turns
 * the configured timings into per-slot frame counts. With selected photos it builds a sequence of
 * still and transition frame specs, kept in MyApp, and writes them as numbered JPEGs; without
 * photos it writes blank JPEGs. It then builds a text or image clip per slot and writes numbered
 * PNGs carrying an optional overlay animation, and FFmpeg combines the PNGs, the JPEGs and the
 * template's overlay.webm into an MP4. Progress, stage changes, failures and the output path go
 * back through the listener, and shared state sits in static fields here, in MyApp and in
 * FrameConfig.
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
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.opex.makemyvideostatus.R;

import render.Frame;
import render.FrameUtils;
import render.ImageItem;
import render.data.ElementData;
import render.data.OverlayResources;
import render.data.ProjectData;
import render.data.SegmentData;
import render.data.TextData;
import render.util.BitmapUtils;
import render.util.FileUtils;
import render.clip.ClipFactory;
import render.clip.ClipRenderer;
import render.clip.model.Clip;
import render.clip.model.Replacement;
import render.clip.model.TextLayer;
import render.effect.FrameConfig;
import render.effect.FrameSpec;
import render.effect.KeyFrame;
import render.effect.SeekableFrameSource;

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
import java.util.regex.Matcher;

import org.json.JSONException;

import video.videoly.activity.XInputTextScreenEditActivity;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Fields carry one render job from loadSettings through prepareFrameTimings, the two frame passes
 * and encodeVideo; each step reads what the one before it set.
 */
public class InputImageCreatorService extends IntentService {
    /**
     * Frame count for each slot between two consecutive timing marks; its length is the slot count
     * used by cyclePhotos, buildFrameSequence and buildSegments.
     */
    int[] frameDurations;
    /**
     * Static, so it applies to every instance; when false the PNG pass draws no overlay asset.
     */
    public static boolean overlayEnabled = true;
    ArrayList<ImageItem> photos;
    ProjectData settings;
    ArrayList<Clip> segments;
    /**
     * Set by attachActivity. Besides being a ProgressListener it is cast to Activity in runFfmpeg,
     * to Context for assets and the output directory, and to XInputTextScreenEditActivity for
     * ClipFactory, so the attached activity must be all of these or the cast throws
     * ClassCastException.
     */
    ProgressListener listener;
    String outputPath;
    String configPath;
    private String projectId;
    private Notification.Builder notificationBuilder;
    private NotificationManager notificationManager;
    /**
     * Most recent still spec added in buildFrameSequence; the next transition takes its last frame
     * as the starting image.
     */
    FrameSpec lastFrame;
    /**
     * Sum of frameDurations, used as the denominator for the JPEG and PNG progress percentages.
     */
    int totalUnits;
    Random random;
    private String overlayPosition = "TR";
    private boolean altOverlay = false;
    public static final Object LOCK = new Object();
    /**
     * 1 while settings load and JPEGs are written, 2 during the PNG pass, 3 while FFmpeg encodes.
     */
    int stage = 1;
    MyApp app;
    /**
     * Paint alpha for the overlay, 0 to 255; a config value that fails to parse falls back to 255.
     */
    public int overlayAlpha = 255;
    /**
     * Length in seconds used by parseProgressPercent; 0 means unknown, in which case encodeVideo
     * reads it from the overlay video.
     */
    long totalDuration = 0;
    /**
     * Passed to FFmpeg as -b:v; the config can replace it.
     */
    String bitrate = "2M";
    /**
     * Only the onFailure that follows a failed encode is posted to the UI thread; every other call
     * here is made on the thread running the step, which for the frame passes is the thread
     * started in loadSettings.
     */
    public interface ProgressListener {
        void onOutputReady(String outputPath);

        void onProgress(int progress);

        void onFailure();

        void onElapsedTime(long elapsedTime);

        void onStageChanged(int stage);

        void onReady();
    }
    /**
     * Set true after the JPEG pass (real or blank) finishes without a stop request; loadSettings
     * resets it.
     */
    public static boolean framesReady;
    /**
     * Position in the overlay asset list, advanced once per PNG frame.
     */
    public static int overlayIndex;
    public static boolean overlayFirst;
    /**
     * Once set true by the halfway check in renderPngFrames, that check does not reset
     * overlayIndex again while it stays true.
     */
    public static boolean overlayPrepared;

    public InputImageCreatorService() {
        // IntentService uses the name for its worker thread; here the name is taken from
        // ImageCreatorService.
        this(ImageCreatorService.class.getName());
    }

    public InputImageCreatorService(String name) {
        super(name);
    }

    @Override
    @Deprecated
    public void onStart(Intent paramIntent, int paramInt) {
        super.onStart(paramIntent, paramInt);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns a LocalBinder so the activity can reach this instance and call
        // attachActivity.
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.app = MyApp.getInstance();
    }

    @Override
    public void onDestroy() {
        // Clears the FFmpeg log callback installed in onHandleIntent, so FFmpeg output no longer
        // reaches this service's listener.
        Config.enableLogCallback(null);
        super.onDestroy();
    }

    /**
     * Callers pass only lines containing "time=". The percentage is not capped, so a time past
     * totalDuration gives more than 100, and a totalDuration of 0 makes the float division
     * infinite, which the int cast in the callback turns into Integer.MAX_VALUE.
     */
    private float parseProgressPercent(String line) {

        float progressPercent = 0;
        try {
            line = line.trim();
            // Reads fixed offsets after "time=" in the form HH:MM:SS.xx. For example
            // "time=00:01:05.50" gives 65 + 50/100 = 65.5 seconds. Any parse failure returns 0.
            int tindex = line.indexOf("time=") + 5;
            String hours = line.substring(tindex, tindex + 2);
            String minutes = line.substring(tindex + 3, tindex + 5);
            String seconds = line.substring(tindex + 6, tindex + 8);
            String milis = line.substring(tindex + 9, tindex + 11);

            float time = (Float.parseFloat(hours) * 3600) + (Float.parseFloat(minutes) * 60)
                    + Float.parseFloat(seconds) + (Float.parseFloat(milis) / 100);

            // totalDuration is in seconds here. With 65.5 s elapsed and totalDuration 130, this
            // gives about 50%.
            float percent = (time / totalDuration) * 100;
            progressPercent = percent;
        } catch (Exception exp) {
        }

        return progressPercent;
    }

    public void registerFfmpegCallback() {
        // Every FFmpeg log line with a "time=" field is turned into a percentage and sent to
        // onProgress, which drives the progress display during stage 3; listener must be set
        // before FFmpeg logs anything.
        Config.enableLogCallback(new LogCallback() {
            @Override
            public void apply(LogMessage log) {
                final String logmessage = log.getText();
                if (logmessage.contains("time=")) {
                    final float duration = parseProgressPercent(log.getText());
                    listener.onProgress((int)duration);
                }
            }
        });
    }

    private void prepareFrameTimings() {
        // Each comma-separated entry is a mark; N marks give N-1 slots, so a single mark or an
        // empty string gives no slots and totalUnits 0.
        String[] fts = settings.getFrameTimings().split(",");
        frameDurations = new int[fts.length - 1];

        totalUnits = 0;
        for (int i = 0; i < fts.length - 1; i++) {
            // each timing is "seconds:ticks" with 20 ticks per second
            int start = (Integer.parseInt(String.valueOf(fts[i].split(":")[0])) * 20)
                    + Integer.parseInt(String.valueOf(fts[i].split(":")[1]));
            int end = (Integer.parseInt(String.valueOf(fts[i + 1].split(":")[0])) * 20)
                    + Integer.parseInt(String.valueOf(fts[i + 1].split(":")[1]));

            int duration = end - start;
            // Whole seconds become fps frames each and the leftover ticks are halved. For
            // "0:00,2:10,5:00" the marks are 0, 50 and 100 ticks, so both slots are 50 ticks,
            // giving 2*fps + 5 frames each.
            frameDurations[i] = (duration / 20) * (FrameConfig.fps) + ((duration % 20) / 2);

            totalUnits += frameDurations[i];
        }

        // The photo path ends in renderJpgFrames and the blank path in writeBlankFrames; both
        // continue into renderPngFrames and encodeVideo.
        if (photos != null && photos.size() > 0) {
            cyclePhotos();

            buildFrameSequence();

            // buildFrameSequence has already called onFailure, so no frames are written.
            if (sequenceFailed) {
                return;
            }
            renderJpgFrames();
        } else {
            writeBlankFrames();
        }
    }

    int frameCounter = 0;
    boolean sequenceFailed = false;

    /**
     * Walks the specs built by buildFrameSequence in order and writes spec.frameCount JPEGs for
     * each. frameCounter is not reset between specs, so the file numbers run on without gaps
     * across the whole video, which the image-sequence input in encodeVideo needs in order to read
     * every frame.
     */
    private void renderJpgFrames() {
        frameCounter = 0;
        for (FrameSpec spec : MyApp.getInstance().frameSpecs) {
            if(MyApp.stopRequested){
                break;
            }
            File tmpdir = FileUtils.getImageDir(projectId);
            // A seekable source is told where its spec begins in the overall timeline before
            // prepare is called.
            if (spec.source instanceof SeekableFrameSource) {
                ((SeekableFrameSource) spec.source).setStartFrame(spec.startFrame);
            }
            spec.source.prepare(spec.fromFrame, spec.toFrame);
            int i = 0;
            for (; i < spec.frameCount; i++) {
                // With two or more slots the JPEG total is the sum of frameDurations minus
                // 2*halfTransitionFrames plus fps, so this reaches 100 only when
                // 2*halfTransitionFrames equals fps.
                int percentCompleted = (int) (100.0f * (float) frameCounter / (float) totalUnits);
                listener.onProgress(percentCompleted);
                if (MyApp.stopRequested) {
                    // A stop request ends the loops and skips the PNG and encoding stages below.
                    break;
                }
                Bitmap map = spec.source.getFrame(spec.toFrame, spec.fromFrame, i);
                // %02d pads to at least two digits (img00.jpg, img05.jpg) and longer numbers are
                // written in full (img123.jpg), matching the pattern handed to FFmpeg.
                File aFile = new File(tmpdir, String.format("img%02d.jpg", frameCounter++));
                OutputStream out;
                try {
                    if (aFile.exists()) {
                        aFile.delete();
                    }
                    out = new FileOutputStream(aFile);
                    map.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                } catch (FileNotFoundException ex) {
                    String what = "ex: " + ex.getMessage();
                    ex.printStackTrace();
                    listener.onFailure();
                    return;
                } catch (IOException ex) {
                    String what = "ex2: "+ex.getMessage();
                    ex.printStackTrace();
                    listener.onFailure();
                    return;
                }
            }
        }
        // A stop request leaves framesReady false and skips the PNG and encoding stages.
        if (MyApp.stopRequested) {
            return;
        }
        framesReady = true;
        renderPngFrames();
    }



    /**
     * Second pass: writes one PNG per frame of every slot, totalUnits files in all, numbered from
     * 0 in the text directory; after the last one it starts encoding. When buildSegments fails it
     * has already reported onFailure and nothing more runs.
     */
    private void renderPngFrames() {

        buildSegments();
        if (segments == null) {
            return;
        }

        // Stage 2 counts its own progress from 0 and restarts the overlay animation at its first
        // asset.
        overlayIndex = 0;
        stage = 2;
        listener.onStageChanged(2);
        frameCounter = 0;

        for (Clip segment : segments) {
            File tmpdir = FileUtils.getTextDir(projectId);

            // ClipFactory.create needs the attached activity as an XInputTextScreenEditActivity; a
            // non-empty segment style replaces the factory default.
            ClipRenderer clipr = ClipFactory.create((XInputTextScreenEditActivity) listener, segment);
            if (!segment.style.equals("")) {
                clipr.setStyle(segment.style);
            }
            int segDuration = segment.duration;
            clipr.prepare(segment.text, segDuration);
            int i = 0;
            for (; i < segDuration; i++) {
                Bitmap map;

                int percentCompleted = (int) (100 * (float) frameCounter / (float) totalUnits);
                // Once progress passes 50 the overlay animation restarts at index 0;
                // overlayPrepared keeps this from repeating.
                if(percentCompleted>50)if(!overlayPrepared) {
                    overlayIndex = 0;
                    overlayFirst = false;
                    overlayPrepared = true;
                }
                listener.onProgress(percentCompleted);
                // A slot with no text and no layers gets a 720x1280 ARGB bitmap, which starts
                // fully transparent, so the JPEG frame shows through after compositing.
                if ((!segment.hasContent)&&(!segment.layered)) {
                    map = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
                } else {
                    map = clipr.renderFrame(i);
                }
                // Draws the current overlay asset over the frame at the configured corner or the
                // centre, with overlayAlpha as paint alpha.
                if(overlayEnabled){
                    String[] overlays = altOverlay ? OverlayResources.altFrames : OverlayResources.frames;

                    // The asset list comes from altFrames when the config asks for it, otherwise
                    // from frames.
                    Bitmap overlay = FileUtils.loadAsset((Context) this.listener, overlays[overlayIndex]);
                    Canvas canvas = new Canvas(map);
                    Paint paint = new Paint();
                    paint.setAlpha(overlayAlpha);
                    // Codes are BL, TR, BR, TL and CC; loadSettings already maps any other value
                    // to TR, and the final else also draws at top right.
                    if(overlayPosition.equals("BL")) {
                        canvas.drawBitmap(overlay,0,map.getHeight() - overlay.getHeight(),paint);
                    }else if(overlayPosition.equals("TR")) {
                        canvas.drawBitmap(overlay,map.getWidth() - overlay.getWidth(),0,paint);
                    }else if(overlayPosition.equals("BR")) {
                        canvas.drawBitmap(overlay,map.getWidth() - overlay.getWidth(),map.getHeight() - overlay.getHeight(),paint);
                    }else if(overlayPosition.equals("TL")) {
                        canvas.drawBitmap(overlay,0,0,paint);
                    }else if(overlayPosition.equals("CC")) {
                        canvas.drawBitmap(overlay,map.getWidth()/2 - overlay.getWidth()/2,map.getHeight()/2-overlay.getHeight()/2,paint);
                    }else{
                        canvas.drawBitmap(overlay,map.getWidth() - overlay.getWidth(),0,paint);
                    }


                    canvas.save();
                    // The overlay is decoded afresh for every frame, so it is recycled at once to
                    // release its pixel memory.
                    overlay.recycle();
                    System.gc();
                    overlayIndex++;
                    // Once the index reaches the last entry it stays there, so the final overlay
                    // image repeats for the remaining frames.
                    if(overlayIndex> OverlayResources.frames.length-1){
                        overlayIndex= OverlayResources.frames.length-1;
                    }
                }


                OutputStream out;
                // Same numbering scheme as the JPEGs but in the text directory, so frame N of both
                // sequences lines up in FFmpeg.
                File aFile = new File(tmpdir, String.format("img%02d.png", frameCounter++));
                try {
                    if (aFile.exists()) {
                        aFile.delete();
                    }
                    out = new FileOutputStream(aFile);
                    // PNG keeps the alpha channel the filter graph relies on; being lossless, PNG
                    // ignores the quality argument.
                    map.compress(Bitmap.CompressFormat.PNG, 80, out);
                    out.close();
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                    listener.onFailure();
                    return;
                } catch (IOException ex) {
                    ex.printStackTrace();
                    listener.onFailure();
                    return;
                }
            }
        }

        // Reached only when every PNG was written without an error.
        encodeVideo();
    }

    /**
     * Used when no photos are selected: writes totalUnits identical JPEGs from one transparent
     * bitmap, so the JPEG and PNG sequences have the same length.
     */
    private void writeBlankFrames() {
        frameCounter = 0;
        File tmpdir = FileUtils.getImageDir(projectId);

        // JPEG has no alpha, so these frames are a uniform background with no picture.
        Bitmap map = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);

        for (int ix = 0; ix < totalUnits; ix++) {
            int percentCompleted = (int) (100 * (float) frameCounter / (float) totalUnits);
            listener.onProgress(percentCompleted);
            if(MyApp.stopRequested){
                break;
            }
            OutputStream out;
            File aFile = new File(tmpdir, String.format("img%02d.jpg", frameCounter++));
            try {
                if (aFile.exists()) {
                    aFile.delete();
                }
                out = new FileOutputStream(aFile);
                map.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
                listener.onFailure();
                return;
            } catch (IOException ex) {
                ex.printStackTrace();
                listener.onFailure();
                return;
            }
        }
        if (MyApp.stopRequested) {
            return;
        }
        framesReady = true;
        renderPngFrames();
    }

    /**
     * Stage 3: builds the FFmpeg command from the two numbered image sequences and the template's
     * overlay.webm, then runs it synchronously on the calling thread.
     */
    private void encodeVideo() {
        stage = 3;
        listener.onStageChanged(3);
        String tmpJpgPath = FileUtils.getImageDir(projectId).getAbsolutePath();
        String tmpPngPath = FileUtils.getTextDir(projectId).getAbsolutePath();
        String outputDir = FileUtils.getOutputDir((Context) listener).getAbsolutePath();
        // Timestamp-based name in the app output directory; the SS field is milliseconds, so two
        // runs rarely collide.
        outputPath = outputDir +
                File.separator +
                "Lyrical.ly_" +
                new SimpleDateFormat("yyyyMMddHHmmssSS",
                        Locale.getDefault())
                        .format(new Date())+".mp4";

        // %02d is resolved by FFmpeg's image-sequence input, which reads img00, img01 and so on
        // until a number is missing.
        String jpgPath = tmpJpgPath + "/img%02d.jpg";
        String pngPath = tmpPngPath + "/img%02d.png";
        String overlayPath = FileUtils.getTemplateDir(projectId) + File.separator + "overlay.webm";
        // With no duration from the config, the overlay video's probed length divided by 1,000,000
        // and truncated becomes the divisor for parseProgressPercent.
        if(totalDuration==0){
            totalDuration=(int)(MediaProbe.getDuration(overlayPath)/1000000);
        }
        File check = new File(outputPath);
        // FFmpeg is not given -y here, so an existing file is removed first to keep it from
        // stopping at an overwrite prompt.
        if (check.exists()) {
            check.delete();
        }
        String overlaypos;
        // Inputs are 0 for PNGs, 1 for JPEGs and 2 for overlay.webm. With overlayFirstFlag the
        // webm is the base and the PNGs go on top, otherwise the PNGs are the base and the webm
        // goes on top; shortest=1 stops that pair at the shorter input, and the result is laid
        // over the JPEG frames.
        if(overlayFirstFlag){
            overlaypos = "\"[2][0]overlay=shortest=1[TMPOUT];[1][TMPOUT]overlay\"";
        }else{
            overlaypos = "\"[0][2]overlay=shortest=1[TMPOUT];[1][TMPOUT]overlay\"";
        }
        // -r before each image input sets its frame rate to FrameConfig.fps, and -c:v libvpx
        // before the third -i selects the decoder for the webm input.
        String cmd = " -r "+FrameConfig.fps+" -i " + pngPath +
                " -r "+FrameConfig.fps+" -i " + jpgPath +
                " -c:v libvpx -i " + overlayPath +
                " -filter_complex " + overlaypos +
                " -b:v " + bitrate + " -crf 30 " + outputPath ;
        runFfmpeg(cmd);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationBuilder = new Notification.Builder(this);
        notificationBuilder.setContentTitle("Preparing Video")
                .setContentText("Making in progress")
                .setSmallIcon(R.drawable.icon);

        registerFfmpegCallback();
    }

    /**
     * Hands bound clients this service instance.
     */
    public class LocalBinder extends Binder {
        public InputImageCreatorService getService() {
            return InputImageCreatorService.this;
        }
    }

    /**
     * Repeats the selected photos in order until there is one per slot; with photos A, B, C and
     * five slots the list becomes A, B, C, A, B. The caller guarantees at least one photo.
     */
    private void cyclePhotos() {
        ArrayList<ImageItem> newList = new ArrayList<>();
        int ixer = 0;
        for (int ix = 0; ix < frameDurations.length; ix++) {
            int nextixer = ixer + 1;
            newList.add(photos.get(ixer));
            if (nextixer >= photos.size()) {
                ixer = 0;
            } else {
                ixer = nextixer;
            }
        }
        photos = newList;
    }


    /**
     * Reads the current template and its config into fields and statics, then starts the render on
     * a new thread. A missing template returns with no callback at all; an empty config path or a
     * JSONException reports onFailure.
     */
    private void loadSettings() {
        try {
            photos = app.getSelectedImages();
            app.prepareImages();
            framesReady = false;
            random = new Random();
            stage = 1;
            if (MyApp.getInstance().currentTemplate == null) {
                return;
            }
            projectId = MyApp.getInstance().currentTemplate.getId();
            // templateDir ends with a separator; wrapTextLines builds font paths from it.
            MyApp.getInstance().templateDir = FileUtils.getTemplateDir(projectId).getAbsolutePath() + File.separator;
            configPath = MyApp.getInstance().currentTemplate.getConfig();
            // Without a config path there is nothing to render, so the job fails before any thread
            // starts.
            if (configPath == null || configPath.equals("")) {
                listener.onFailure();
                return;
            }

            settings = new ProjectData(configPath);
            FrameConfig.mediaType = settings.getMediaType();

            try{
                // A missing or non-numeric duration leaves 0, which encodeVideo later replaces
                // with the overlay video's length.
                if(!settings.getDuration().equals("")) {
                    totalDuration=Integer.parseInt(settings.getDuration());
                }else{
                    totalDuration = 0;
                }
            }catch(Exception exp){
                totalDuration = 0;
            }

            if(!settings.getOverlayPosition().equals("")) overlayPosition = settings.getOverlayPosition();
            // Any code other than the five handled in renderPngFrames is reset to TR, including a
            // bad value from the config.
            if(!overlayPosition.equals("TR")&&!overlayPosition.equals("TL")&&
                    !overlayPosition.equals("BR")&&!overlayPosition.equals("BL")&&
                    !overlayPosition.equals("CC")
            ) {
                overlayPosition = "TR";
            }
            // Keeps the "2M" default when the config value is empty.
            if(!settings.getBitrate().equals("")) bitrate = settings.getBitrate();

            altOverlay = settings.useAltOverlay();

            // An empty value keeps the current alpha; a non-numeric one resets it to 255.
            if(!settings.getOverlayAlpha().equals("")) {
                try {
                    overlayAlpha = Integer.parseInt(settings.getOverlayAlpha());
                } catch (Exception ex) {
                    overlayAlpha = 255;
                }
            }

            try{
                // Key frames are parallel comma lists: frame numbers, with optional scale X and
                // scale Y lists matched by position. "0,20" with scale X "1.0,1.5" gives frames 0
                // and 20 with scales 1.0 and 1.5.
                if(!settings.getKeyFrames().equals("")) {
                    if (FrameConfig.keyFrames == null) {
                        FrameConfig.keyFrames = new ArrayList<KeyFrame>();
                    }
                    FrameConfig.keyFrames.clear();
                    String segKeyFrames[] = settings.getKeyFrames().split(",");
                    String segKeyFramesSX[] = null;
                    String segKeyFramesSY[] = null;

                    if(!settings.getKeyFrameScaleX().equals("")) {
                        segKeyFramesSX = settings.getKeyFrameScaleX().split(",");}
                    if(!settings.getKeyFrameScaleY().equals("")) {
                        segKeyFramesSY = settings.getKeyFrameScaleY().split(",");}

                    for (int ix = 0; ix < segKeyFrames.length; ix++) {
                        KeyFrame kf = new KeyFrame();
                        kf.frame = Integer.parseInt(segKeyFrames[ix]);
                        if(segKeyFramesSX!=null)kf.scaleX = Float.parseFloat(segKeyFramesSX[ix]);
                        if(segKeyFramesSY!=null)kf.scaleY = Float.parseFloat(segKeyFramesSY[ix]);
                        FrameConfig.keyFrames.add(kf);
                    }
                }
            }catch(Exception ex){
                // Any parse error, including a scale list shorter than the frame list, leaves an
                // empty key frame list rather than a partial one.
                FrameConfig.keyFrames = null;
                FrameConfig.keyFrames = new ArrayList<KeyFrame>();
                FrameConfig.keyFrames.clear();
            }

            // frames are rendered off the calling thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // onReady fires before any frames are made; the whole pipeline then runs on
                    // this thread through to runFfmpeg.
                    listener.onReady();
                    prepareFrameTimings();
                }
            }).start();


        } catch (JSONException e) {
            e.printStackTrace();
            // Reached when ProjectData or a settings getter throws JSONException; no render thread
            // has started by then.
            listener.onFailure();
        }
    }
    /**
     * Set from the config in buildSegments and read by encodeVideo to choose the filter order.
     */
    boolean overlayFirstFlag = false;

    /**
     * Builds one Clip per slot, numbered from 1, from the config's segment entries and the values
     * the user entered. Slots with no entry get an empty clip of the same length, so the clip
     * durations add up to totalUnits. Any exception, such as a non-numeric index or a bad colour
     * in wrapTextLines, sets segments to null and reports onFailure.
     */
    private void buildSegments() {
        try {
            segments = new ArrayList<>();

            ClipFactory.style = settings.getClipStyle();
            overlayFirstFlag = settings.isOverlayFirst();
            ArrayList<SegmentData> sg = settings.getSegments();
            int segCount = frameDurations.length;

            for (int ix = 1; ix <= segCount; ix++) {
                boolean canUse = false;
                for (SegmentData s : sg) {
                    // The first entry whose index matches the slot wins; later duplicates are
                    // ignored because of the break below.
                    int ssix = Integer.parseInt(s.getIndex());
                    if (ix == ssix) {
                        Clip seg = new Clip();
                        seg.index = ssix;
                        seg.hasContent = true;
                        seg.text = s.getText();
                        seg.style = s.getStyle();
                        seg.layered = s.isLayered();

                        // A plain clip with empty text is drawn as a blank frame in
                        // renderPngFrames.
                        if (seg.text.equals("")&&!seg.layered) seg.hasContent = false;
                        seg.duration = frameDurations[ix - 1];

                        if(!seg.layered) {
                            // For plain clips the user's value replaces every match of the
                            // placeholder, which is read as a regular expression; an empty value
                            // leaves the placeholder text.
                            if (!s.getInputKey().equals("")) {
                                ArrayList<Replacement> items = XInputTextScreenEditActivity.inputItems;
                                if (items != null && items.size() > 0) {
                                    Replacement ix2 = Replacement.find(s.getInputKey(), XInputTextScreenEditActivity.inputItems);
                                    if (ix2 != null) {
                                        if (!ix2.getValue().equals("")) {
                                            // replaceAll treats the placeholder as a regular
                                            // expression; the value is quoted and inserted literally.
                                            seg.text = seg.text.replaceAll(ix2.getPlaceholder(), Matcher.quoteReplacement(ix2.getValue()));
                                        }
                                    }
                                }
                            }
                        }else{
                            seg.backgroundColor = s.getBackgroundColor();
                            seg.backgroundImage = s.getBackgroundImage();

                            ArrayList<ElementData> elementData = s.getElementData();
                            ArrayList<TextData> textData = s.getTextData();
                            seg.layers = new ArrayList<>();
                            // Image layers are added only when the user picked an image for the
                            // input key; other image entries are dropped.
                            for (TextData tdata : textData) {
                                TextLayer tl = new TextLayer();
                                tl.setTextLayer(false);
                                tl.setImageId(tdata.getId());
                                tl.setInputKey(tdata.getInputKey());

                                Replacement ix2 = Replacement.find(tdata.getInputKey(), XInputTextScreenEditActivity.inputItems);
                                if (ix2 != null) {
                                    if (!ix2.getImagePath().equals("")) {
                                        tl.setImagePath(ix2.getImagePath());
                                        tl.setImageScale(tdata.getScale());
                                        tl.setStartTime(tdata.getStartTime());
                                        tl.setEndTime(tdata.getEndTime());
                                        tl.setAnimation(tdata.getAnimation());
                                        tl.setImageWidth(tdata.getWidth());
                                        tl.setImageY(tdata.getY());
                                        tl.setImageX(tdata.getX());
                                        tl.setImageHeight(tdata.getHeight());
                                        seg.layers.add(tl);
                                    }
                                }
                            }
                            // Text layers come from element data; editable ones have their
                            // placeholders filled from the user's values.
                            for (ElementData edata : elementData) {
                                TextLayer tl = new TextLayer();
                                tl.setTextLayer(true);
                                tl.setTextId(edata.getId());
                                tl.setText(edata.getText());
                                tl.setFontFile(edata.getFontFile());
                                tl.setTextColor(edata.getTextColor());
                                tl.setEditable(edata.isEditable());
                                if(tl.isEditable()) {
                                    tl.setInputType(edata.getInputType());
                                    tl.setInputKeys(edata.getInputKeys());
                                    String[] proplist = edata.getInputKeys();
                                    if(proplist!=null){
                                        String outtext = edata.getText();
                                        // Tracks the text length after substitution: a
                                        // 12-character text whose 6-character placeholder becomes
                                        // a 3-character value gives 12 + 3 - 6 = 9.
                                        int wmcount = edata.getText().length();
                                        for(String prop : proplist){
                                            Replacement ix3 = Replacement.find(prop, XInputTextScreenEditActivity.inputItems);
                                            if (ix3 != null) {
                                                if (!ix3.getValue().equals("")) {
                                                    outtext = outtext.replaceAll(ix3.getPlaceholder(), Matcher.quoteReplacement(ix3.getValue()));
                                                    wmcount=wmcount + ix3.getValueLength() - ix3.getPlaceholder().length();
                                                }
                                            }
                                        }
                                        tl.setCharCount(wmcount);
                                        tl.setText(outtext);
                                    }
                                }
                                // Layers whose text ends up empty are skipped; layers with more
                                // than one line are split by wrapTextLines.
                                if (!tl.getText().equals("")) {
                                    tl.setTextSize(edata.getTextSize());
                                    tl.setStartTime(edata.getStartTime());
                                    tl.setEndTime(edata.getEndTime());
                                    tl.setAnimation(edata.getAnimation());
                                    tl.setAlignment(edata.getAlignment());
                                    tl.setBackgroundColor(edata.getBackgroundColor());
                                    tl.setX(edata.getX());
                                    tl.setY(edata.getY());
                                    tl.setAlpha(edata.getAlpha());
                                    tl.setShadowRadius(edata.getShadowRadius());
                                    tl.setLineSpacing(edata.getLineSpacing());
                                    tl.setLetterSpacing(edata.getLetterSpacing());
                                    tl.setShadowDx(edata.getShadowDx());
                                    tl.setShadowDy(edata.getShadowDy());
                                    tl.setStrokeWidth(edata.getStrokeWidth());
                                    tl.setStrokeColor(edata.getStrokeColor());
                                    tl.setRotation(edata.getRotation());
                                    tl.setLineCount(edata.getLineCount());
                                    if(tl.getLineCount()<=1) {
                                        seg.layers.add(tl);
                                    }else{
                                        wrapTextLines(seg, tl);
                                    }
                                }
                            }
                        }
                        segments.add(seg);
                        canUse = true;
                        break;
                    }
                }
                // Keeps a clip for every slot so the PNG sequence stays as long as the JPEG
                // timeline.
                if (!canUse) {
                    Clip seg = new Clip();
                    seg.index = ix;
                    seg.hasContent = false;
                    seg.text = "";
                    seg.style = "";
                    seg.transition = false;
                    seg.layered = false;
                    seg.duration = frameDurations[ix - 1];
                    segments.add(seg);
                }
            }

        } catch (Exception ex) {
            // A null list tells renderPngFrames to stop; the failure has already been reported
            // here.
            segments = null;
            listener.onFailure();
        }
    }

    // splits a multi-line text layer into one layer per line
    private void wrapTextLines(Clip seg, TextLayer tl) {
        // Greedy wrap that splits a layer's text into lines of at most charCount/lineCount
        // characters, adding the first line as the layer itself and each later line as a copy
        // moved down. The result can have more or fewer lines than lineCount.
        int lineCount = tl.getLineCount();
        String text = tl.getText();
        int charCount = tl.getCharCount();

        ArrayList<String> fstrs = new ArrayList<>();
        String[] strs = text.split(" ");
        int strCount = strs.length;
        // Integer division: a charCount of 18 over 2 lines gives 9, and a charCount below
        // lineCount gives 0, which puts each word on its own line.
        int maxCount = charCount/lineCount;
        String str = "";
        for(int ix=0;ix<strs.length;ix++){
        if (str.equals("")){
            str = str + strs[ix];
        }else{
            // The joining space is not counted. With limit 9, "one two three four" gives "one two"
            // (3+3 fits) then "three four" (5+4 fits).
            if(str.length()+strs[ix].length()>maxCount){
                fstrs.add(str);
                str = new String();
                str = str + strs[ix];
            }else{
                str = str+" "+strs[ix];
            }
        }
        }
        // The last line is still pending after the loop and is added here.
        if(!str.equals("")) {
            fstrs.add(str);
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setAlpha(tl.getAlpha());
        // Color.parseColor throws on a malformed colour string, which buildSegments catches and
        // turns into a failure.
        paint.setColor(Color.parseColor(tl.getTextColor()));
        paint.setTextSize(tl.getTextSize());

        // The font file is loaded only when it is named and exists; otherwise the default typeface
        // sets the line height.
        String fontType=MyApp.getInstance().templateDir+File.separator+tl.getFontFile();
        File fontFile=new File(fontType);
        if(fontFile.exists() && !tl.getFontFile().equals("")) {
            Typeface typeFace=Typeface.createFromFile(fontType);
            paint.setTypeface(typeFace);
        }

        if(tl.getShadowRadius() != 0)paint.setShadowLayer(tl.getShadowRadius(), tl.getShadowDx(), tl.getShadowDy(), Color.GRAY);
        // The layer itself becomes line one, so its text is replaced before any copies are made
        // from it.
        for(int ix=0;ix<fstrs.size();ix++){
            if(ix==0){
                tl.setText(fstrs.get(ix));
                tl.setCharCount(maxCount);
                seg.layers.add(tl);
            }else {
                Rect bounds = new Rect();
                // Height is measured from the first line's own glyphs, so all later lines are
                // spaced by that one height.
                paint.getTextBounds(tl.getText(), 0, tl.getText().length(), bounds);
                tl.setBounds(bounds);
                TextLayer ctl = new TextLayer(tl);
                ctl.setText(fstrs.get(ix));
                ctl.setCharCount(maxCount);
                // Line ix sits ix steps below the first: with y 100, height 40 and line spacing
                // 10, lines two and three go at 150 and 200.
                ctl.setY(tl.getY() + ((bounds.height() + tl.getLineSpacing()) * ix));
                seg.layers.add(ctl);
            }
        }


    }

    /**
     * Blocks until FFmpeg exits. A non-zero return code posts onFailure to the UI thread; zero
     * passes outputPath to onOutputReady on the calling thread.
     */
    public void runFfmpeg(final String cmd) {
        if (FFmpeg.execute(String.format("%s", cmd)) != 0) {
            ((Activity) listener).runOnUiThread(new Runnable() {
                @Override public void run() {
                    listener.onFailure();
                }
            });
        } else {
            listener.onOutputReady(outputPath);
        }
    }

    private long startTime = 0L;
    private long elapsedTime = 0L;
    private final IBinder binder = new LocalBinder();
    /**
     * Handler() binds to the looper of the thread that constructs the service, so the ticker runs
     * there.
     */
    Handler handler = new Handler();
    /**
     * Reports the time since startTime once a second and reschedules itself on each run.
     */
    Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            elapsedTime = System.currentTimeMillis() - startTime;
            listener.onElapsedTime(elapsedTime);
            handler.postDelayed(this, 1000L);
        }
    };

    /**
     * Entry point for a bound activity: stores it as the listener and starts the render job
     * through loadSettings.
     */
    public void attachActivity(Activity activity) {
        this.listener = (ProgressListener) activity;

        loadSettings();
    }

    /**
     * Decodes the photo, fits it to 720x1280 and applies the template effect for this slot index,
     * with no background. Both intermediate bitmaps are recycled, so applyEffect has to return a
     * bitmap of its own.
     */
    Frame createImageFrame(String objectPath, int index) {
        String tmpPath = FileUtils.getTemplateDir(projectId) + File.separator;
        Frame frame = new Frame();
        Bitmap map = BitmapUtils.decode(objectPath);
        Bitmap map2 = BitmapUtils.fit(map, 720, 1280);

        frame.bitmap = FrameUtils.applyEffect(map2, this.settings, index, tmpPath);
        frame.background = null;
        map2.recycle();
        map.recycle();
        System.gc();
        return frame;
    }

    /**
     * Like createImageFrame, but the effect result is composited over a background made from the
     * original decode; that step has to run before map is recycled.
     */
    Frame createEffectFrame(String objectPath, int index) {
        String tmpPath = FileUtils.getTemplateDir(this.projectId) + File.separator;
        Frame frame = new Frame();
        Bitmap map = BitmapUtils.decode(objectPath);
        Bitmap map2 = BitmapUtils.fit(map, 720, 1280);
        frame.bitmap = FrameUtils.applyEffect(map2, this.settings, index, tmpPath);
        Frame result = BitmapUtils.withBackground(map, frame, 720, 1280);
        map2.recycle();
        map.recycle();
        System.gc();
        return result;
    }

    /**
     * Gives the first frame of a spec when starting a transition and its last frame (frameCount -
     * 1) when leaving one, so a transition runs from the end of one still to the start of the
     * next.
     */
    Frame createTransitionFrame(FrameSpec spec, boolean startTransition) {
        Frame frame = new Frame();
        spec.source.prepare(spec.fromFrame, spec.toFrame);
        if (startTransition) {
            frame.bitmap = spec.source.getFrame(spec.toFrame, spec.fromFrame, 0);
        } else {
            frame.bitmap = spec.source.getFrame(spec.toFrame, spec.fromFrame, spec.frameCount - 1);
        }
        return frame;
    }

    /**
     * Builds the ordered frame specs in MyApp: one still per slot, with a transition of fps frames
     * before every slot but the first. For slot lengths d and h = halfTransitionFrames, the first
     * still gets d - h, middle stills d - fps, the last d - h, and a single slot keeps d. With
     * three 100-frame slots, starts fall at 0, 100-h, 100-h+fps, 200-h and 200-h+fps. Any
     * exception sets sequenceFailed and reports onFailure.
     */
    private void buildFrameSequence() {
        sequenceFailed = false;
        try {
            // Specs from an earlier run are cleared, because renderJpgFrames writes every spec in
            // the list.
            MyApp.getInstance().clearFrameSpecs();
            int baseTimestamp = 0;
            for (int ix = 0; ix < this.frameDurations.length; ix++) {

                int writeCount = 0;
                FrameSpec fs;
                if(ix == 0){
                    fs = new FrameSpec();
                    fs.source = FrameConfig.createSource();

                    if ("photo".equals(FrameConfig.mediaType)) {
                        fs.toFrame = createEffectFrame(this.photos.get(ix).path, ix);
                    } else {
                        fs.toFrame = createImageFrame(this.photos.get(ix).path, ix);
                    }

                    fs.fromFrame = null;
                    fs.still = true;

                    // Only the first slot's still is shortened by half a transition, and only when
                    // a transition follows it.
                    if (ix == this.frameDurations.length - 1) {
                        fs.frameCount = this.frameDurations[ix];
                    } else {
                        fs.frameCount = this.frameDurations[ix] - FrameConfig.halfTransitionFrames;
                    }
                    fs.source.setFrameCount(fs.frameCount);
                    fs.startFrame = baseTimestamp;
                    MyApp.getInstance().addFrameSpec(fs);

                    lastFrame = fs;
                    writeCount = fs.frameCount;

                }else {
                    fs = new FrameSpec();
                    fs.source = FrameConfig.createSource();

                    if ("photo".equals(FrameConfig.mediaType)) {
                        fs.toFrame = createEffectFrame(this.photos.get(ix).path, ix);
                    } else {
                        fs.toFrame = createImageFrame(this.photos.get(ix).path, ix);
                    }

                    fs.fromFrame = null;
                    fs.still = true;

                    // The last still loses half a transition; middle stills lose a whole fps,
                    // since a transition sits on each side.
                    if (ix == this.frameDurations.length - 1) {
                        fs.frameCount = this.frameDurations[ix] - FrameConfig.halfTransitionFrames;
                    } else {
                        fs.frameCount = this.frameDurations[ix] - FrameConfig.fps;
                    }
                    fs.source.setFrameCount(fs.frameCount);

                        // The transition's source images are taken from the previous still and the
                        // new still, so both have to be built first.
                        FrameSpec tf = new FrameSpec();
                        tf.source = FrameConfig.createTransitionSource();
                        tf.fromFrame = createTransitionFrame(lastFrame, false);
                        tf.toFrame = createTransitionFrame(fs, true);
                        tf.still = false;
                        tf.frameCount = FrameConfig.fps;
                        tf.source.setFrameCount(tf.frameCount);
                        // The transition takes the timeline position before the new still, which
                        // then starts right after it.
                        tf.startFrame = baseTimestamp;
                        MyApp.getInstance().addFrameSpec(tf);
                        baseTimestamp += tf.frameCount;

                    fs.startFrame = baseTimestamp;
                    MyApp.getInstance().addFrameSpec(fs);

                    lastFrame = fs;
                    writeCount = fs.frameCount;
                }

                // Moves the timeline on by the still's frames; any transition was already counted
                // above.
                baseTimestamp += writeCount;
            }

            for (FrameSpec frameSpec : MyApp.getInstance().frameSpecs) {
                int framecountx = frameSpec.frameCount;
                int framecounty = frameSpec.source.frameCount;
            }
        } catch (Exception ex) {
            // Tells prepareFrameTimings to skip writing frames; onFailure has been sent here.
            sequenceFailed = true;
            listener.onFailure();
        }
    }
}
