/*
 * Turns a project's JSON template, the chosen photos and the user's form answers into a video. A
 * bound activity calls attach, which reads the template into fields and starts a worker thread.
 * That thread runs loadLayers to build masked answer images, then parseDurations, which sizes each
 * scene in frames, lays out photo transition segments, builds text and image sprite scenes, writes
 * every frame as a numbered JPEG and calls encodeVideo to run FFmpeg asynchronously. Progress,
 * stage, failure and the output path return through the ProgressCallback the activity implements.
 * State shared through fields and the MyApp singleton makes this call order necessary.
 */
package fx.service;

import android.app.Activity;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCallback;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;

import media.MediaInfo;

import app.animation.render.BaseRenderer;
import app.animation.render.BlendModeParser;
import app.animation.render.OverlayRenderer;
import app.data.InputAnswer;
import app.data.InputLayer;
import app.data.InputTemplate;
import app.data.InputTextSpec;
import app.data.TemplateConfig;
import app.image.BitmapEffects;
import app.image.BitmapLayer;
import app.image.ImageData;
import app.res.AppIcons;
import app.scene.Keyframe;
import app.scene.SceneWidget;
import app.scene.SpriteGroup;
import app.scene.SpriteNode;

import storage.BitmapLoader;
import storage.FileStorage;

import output.FileNamer;

import logging.AppLog;

import transition.OverlayTransition;
import transition.PageInfo;
import transition.Transition;
import transition.Transitions;
import transition.TransitionParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.regex.Matcher;

import org.json.JSONException;

import video.videoly.activity.LiteNInputTextScreenEditActivity;
import video.videoly.utils.MaskImageView;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class LiteNInputImageCreatorService extends IntentService {

    /**
     * Frame file name format shared by exportFrameSequence and the FFmpeg image input in
     * encodeVideo, and renderFrames uses the same literal. %02d pads to at least two digits, so
     * frame 7 becomes img07.jpg while frame 123 becomes img123.jpg. The writers and the FFmpeg
     * input must keep the same pattern or FFmpeg will not find the frames.
     */
    public static String imageNamePattern = "img%02d.jpg";
    /**
     * Static render flags. The frame loops set frameIndex to 0 and fadeFlag to false once output
     * passes the halfway point, and halfwayReached guards that reset so it happens only while the
     * flag is still false.
     */
    public static int frameIndex;
    public static boolean fadeFlag;
    public static boolean ready;
    public static boolean halfwayReached;
    /**
     * Chooses the FFmpeg command shape in encodeVideo. True adds the watermark image as an extra
     * input and overlays it; false builds a shorter command without it.
     */
    public static boolean simpleMode = true;
    public static final Object lock = new Object();
    /**
     * Alpha read from the template's alpha field; it stays 255 when that field is empty and
     * returns to 255 when it is not an integer.
     */
    public int alpha = 255;
    /**
     * Current stage number; encodeVideo sets it to 2 and reports that through onStageChanged.
     */
    int stage = 1;
    /**
     * Divisor for FFmpeg progress. The template duration is parsed into it as-is. When that gives
     * 0, encodeVideo fills it from the overlay file's microsecond duration divided by 1,000,000,
     * so parseTimeProgress then compares seconds with seconds.
     */
    long videoDurationUs = 0L;
    /**
     * Selected ImageData items. After rotateLayers it holds exactly one entry per timeline scene,
     * and photos repeat when there are fewer photos than scenes.
     */
    ArrayList layers;
    /**
     * Photo segment most recently added by buildSegments, kept so the next crossfade can start
     * from its last rendered frame.
     */
    TransitionParams lastSegment;
    /**
     * One SpriteGroup per timeline scene, built by prepareScenes in scene order. It is null after
     * a failed build, which stops parseDurations before any rendering.
     */
    ArrayList scenes;
    /**
     * Path of the MP4 being written, set in encodeVideo and passed to onComplete when FFmpeg
     * succeeds.
     */
    String outputPath;
    TemplateConfig config;
    /**
     * Watermark corner code. initFromProject accepts only TR, TL, BR, BL or CC from the template
     * and otherwise keeps TR.
     */
    private String position = "TR";
    private final IBinder binder = new LocalBinder();
    int layerCount = 0;
    /**
     * Constant rate factor passed to FFmpeg with -crf; the template's value replaces this default
     * of 30.
     */
    int crf = 30;
    private Notification.Builder notificationBuilder;
    private NotificationManager notificationManager;
    /**
     * Frame count of each timeline scene, filled by parseDurations. Its length sets how many
     * scenes, photo segments and rotated photos exist.
     */
    int[] frameDurations;
    /**
     * Sum of frameDurations and the denominator for rendering progress in both frame writers.
     */
    int totalFrames;
    /**
     * Running output frame number in exportFrameSequence. It names each JPEG and drives progress
     * across scene boundaries.
     */
    int frameCounter = 0;
    boolean keepAspect = false;

    /**
     * Created with the Looper of the thread that constructs the service, so timerTask runs on that
     * thread.
     */
    Handler handler = new Handler();
    private long elapsedTime = 0L;
    private long startTime = 0L;

    /**
     * Reports elapsed time once a second. Each run measures milliseconds since startTime, passes
     * them to onElapsedChanged and reposts itself 1000 ms later, so it keeps repeating until it is
     * removed from handler.
     */
    Runnable timerTask = new Runnable() {
        @Override
        public void run()
        {
            elapsedTime = System.currentTimeMillis() - startTime;
            callback.onElapsedChanged(elapsedTime);
            handler.postDelayed(this, 1000L);
        }
    };


    /**
     * Returned from onBind so that a bound client can reach this service instance and call attach
     * on it directly.
     */
    public class LocalBinder extends Binder {
        public LiteNInputImageCreatorService getService() {
            return LiteNInputImageCreatorService.this;
        }
    }

    /**
     * Application singleton cached in onCreate; initFromProject reads the selected images and the
     * project through it.
     */
    MyApp app;

    /**
     * IntentService needs a worker thread name, and the class name is used for it.
     */
    public LiteNInputImageCreatorService() {
        super(LiteNInputImageCreatorService.class.getName());
    }

    @Override
    public IBinder onBind(Intent arg0)
    {
        // Every client that binds receives the same LocalBinder instance.
        return binder;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        app = MyApp.getInstance();
    }

    @Override
    public void onDestroy()
    {
        // Removes the global FFmpegKit log callback that enableStatistics installed, so later
        // FFmpeg runs stop reporting progress into this service's callback.
        FFmpegKitConfig.enableLogCallback(null);
        super.onDestroy();
    }

    /**
     * Runs on the IntentService worker thread for each start intent. It builds a notification
     * builder and installs the FFmpeg log listener; the rendering work itself starts from attach.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new Notification.Builder(this);
        notificationBuilder
                .setContentTitle("Preparing Video")
                .setContentText("Making in progress")
                .setSmallIcon(AppIcons.notificationIcon);

        // Installed here so that FFmpeg progress lines reach onProgress once encodeVideo starts a
        // session.
        enableStatistics();
    }

    @Override
    public void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);
    }

    /**
     * Flip flags for the current mask answer, copied in loadLayers from its selected and checked
     * flags and read by applyMaskAndSave.
     */
    boolean flipH = false, flipV = false;
    /**
     * Contract the bound activity must implement. attach casts the activity to it.
     * exportFrameSequence and getOverlayFrame also cast it to LiteNInputTextScreenEditActivity,
     * runFfmpeg casts it to Activity and encodeVideo casts it to Context, so the object passed in
     * has to be all of these.
     */
    public interface ProgressCallback
    {
        /**
         * Called from the worker thread started in initFromProject, before any layer loading
         * begins.
         */
        public void onPrepared();
        public void onStageChanged(int stage);
        public void onFailure();
        public void onProgress(int percentage);
        public void onElapsedChanged(long elapsedTime);
        /**
         * Receives outputPath of the finished MP4; runFfmpeg posts this call to the UI thread.
         */
        public void onComplete(String outputPath);
    }

    /**
     * Set by attach and used from the worker thread, the FFmpeg log thread and the UI thread
     * alike.
     */
    ProgressCallback callback;

    /**
     * Raw template JSON from the project. A null or empty value aborts initFromProject with
     * onFailure.
     */
    String jsonConfig;
    String tmpPath;
    String overlayPath;
    /**
     * Base image for the current mask answer in loadLayers, decoded from themePath plus the
     * widget's font family field and recycled by applyMaskAndSave.
     */
    Bitmap baseBitmap;
    /**
     * Working photo in applyMaskAndSave after an optional flip or blend; it is recycled once the
     * masked result has been saved.
     */
    Bitmap currentBitmap;
    /**
     * Optional overlay for the current mask answer, decoded from themePath plus the widget's text
     * colour field. It is null when that field is empty.
     */
    Bitmap overlayBitmap = null;
    /**
     * Name of a looping video in the project folder. A non-empty value adds a -stream_loop input
     * and the half-frame alpha filter in encodeVideo, and it also turns hasWatermark on.
     */
    String loopAudioName = "";
    String projectId;
    String bitrate = "2M";
    /**
     * True when loopAudioName is set. exportFrameSequence then passes each frame through
     * BitmapEffects.duplicateWithTint before saving it.
     */
    boolean hasWatermark = false;
    /**
     * Keyframes expanded from the template's mask scripts A and B by collectMaskPoints.
     */
    ArrayList maskPointsA = new ArrayList();
    ArrayList maskPointsB = new ArrayList();
    /**
     * Mask name and tag copied from the current answer's hint text and default text.
     * applyMaskAndSave crops and blends the photo whenever maskName is non-empty.
     */
    String maskName = "";
    String maskTag = "";

    /**
     * Entry point for the bound activity, and it must be called before anything else, since every
     * later step reports through callback. It clears the photo-processing flag, resets the shared
     * Transitions state and then reads the project.
     */
    public void attach(Activity activity)
    {
        // Throws ClassCastException when the activity does not implement ProgressCallback.
        callback = (ProgressCallback)activity;
        FileStorage.init(this);
        MyApp.getInstance().photoProcessing = false;
        Transitions.reset();
        initFromProject();
    }

    private boolean useCache = false;

    /**
     * Reads the template once, copies its settings into fields and static Transitions state, and
     * then starts a background thread for the slow work. Early returns start no thread: a missing
     * project returns without any callback, while an empty template reports onFailure.
     */
    private void initFromProject() {
        try
        {
            // Photos the user picked; rotateLayers later repeats them so that each scene has one.
            layers = app.getSelectedImages();
            app.resetState();

            // Reset on each attach, so a new random source and stage 1 apply to every run.
            ready = false;
            random = new Random();
            stage = 1;

            if (MyApp.getInstance().project==null)
                return;
            projectId = MyApp.getInstance().project.getId();
            // Every relative image, font and mask path used later is resolved against this project
            // folder, which ends with a separator.
            MyApp.getInstance().themePath = FileStorage.getProjectDir(projectId).getAbsolutePath()+ File.separator;

            jsonConfig = MyApp.getInstance().project.getConfigJson();
            if (jsonConfig==null || jsonConfig.equals(""))
            {
                callback.onFailure();
                return;
            }

            config = new TemplateConfig(jsonConfig);
            // The transition name later chooses between exportFrameSequence for "none" and
            // renderFrames for anything else, and "staticphoto" makes buildSegments use
            // loadStaticLayer.
            Transitions.transitionName = config.getTransitionName();
            // A non-numeric layer count throws NumberFormatException. The JSONException handler
            // below does not catch it, so it escapes to the caller of attach.
            layerCount = Integer.parseInt(config.getLayerCount());


            try
            {
                // An empty or unparsable duration leaves 0, which encodeVideo later replaces with
                // the overlay file's length.
                if(!config.getDuration().equals("")){
                    videoDurationUs = Integer.parseInt(config.getDuration());
                }
                else
                    videoDurationUs =0;
            }
            catch (Exception ex)
            {
                videoDurationUs = 0;
            }


            /*  # Position convention
                # TR - Top Right
                # TL - Top Left
                # BR - Bottom Right
                # BL - Bottom Left
                # CC - Center Center
             */
            if(!config.getWatermarkPosition().equals(""))
                position = config.getWatermarkPosition();

            // Any other code, lower case included, falls back to TR.
            if(!position.equals("TR") && !position.equals("TL") && !position.equals("BR") && !position.equals("BL") && !position.equals("CC"))
                position = "TR";

            bitrate = config.getBitrate();
            loopAudioName = config.getLoopVideoName();
            crf = config.getCrf();
            // hasWatermark follows the loop video name: any non-empty name sets it.
            hasWatermark = loopAudioName.equals("")?false:true;

            useCache = config.isCacheEnabled();

            // Only a parsable integer replaces the default; a bad value restores 255.
            if(!config.getAlpha().equals(""))
            {
                try
                {
                    alpha = Integer.parseInt(config.getAlpha());
                }
                catch (Exception ex)
                {
                    alpha = 255;
                }
            }


            // Both scripts are expanded once here, A into maskPointsA and B into maskPointsB.
            collectMaskPoints(config, true);
            collectMaskPoints(config, false);

            try
            {
                // Builds one PageInfo per comma-separated page index and pairs it by position with
                // the optional scale and alpha lists. For example, indexes "2,4" with scales
                // "50,75" give page 2 with sizePercent 50 and page 4 with sizePercent 75.
                if(!config.getPageIndexes().equals(""))
                {
                    // An existing list is appended to rather than replaced.
                    if(Transitions.pageInfos==null)
                        Transitions.pageInfos = new ArrayList<PageInfo>();

                    String[] arrPageIndex = config.getPageIndexes().split(",");

                    String[] arrPageScales = null;
                    if(!config.getPageScales().equals(""))
                        arrPageScales = config.getPageScales().split(",");

                    String[] arrPageAlphas = null;
                    if(!config.getPageAlphas().equals(""))
                        arrPageAlphas = config.getPageAlphas().split(",");

                    // A parse error, or a scale or alpha list shorter than the index list, throws
                    // here, and the catch below then empties the whole list, dropping entries
                    // already added.
                    for (int i=0;i <arrPageIndex.length;i++ )
                    {
                        PageInfo pageInfo = new PageInfo();
                        pageInfo.page= Integer.parseInt(arrPageIndex[i]);

                        if(arrPageScales!=null)
                            pageInfo.sizePercent = (Float.parseFloat(arrPageScales[i]));

                        if(arrPageAlphas!=null)
                            pageInfo.alphaPercent = (Float.parseFloat(arrPageAlphas[i]));

                        Transitions.pageInfos.add(pageInfo);
                    }
                }
            }
            catch (Exception ex)
            {
                // Replaces any partial result with a new empty list, so a bad page setting leaves
                // no page entries at all.
                Transitions.pageInfos = null;
                Transitions.pageInfos = new ArrayList<PageInfo>();
                Transitions.pageInfos.clear();
            }

            // The rest of the pipeline runs on this thread. onPrepared is reported first.
            // loadLayers must finish adding mask answers before parseDurations reads them in
            // prepareScenes, and parseDurations continues through rendering into encodeVideo, so
            // these callbacks fire off the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    callback.onPrepared();

                    loadLayers();
                    parseDurations();
                }
            }).start();


        }
        catch (JSONException ex)
        {
            // Malformed template JSON reports failure and starts no thread.
            ex.printStackTrace();
            callback.onFailure();
        }
    }

    // "getfbf()#<frames>:<values>" scripts are expanded into one keyframe per frame
    private void collectMaskPoints(TemplateConfig config, boolean getA) {
        // The flag chooses script A or B, and each case appends to its own list.
        String masktext = getA?config.getMaskScriptA():config.getMaskScriptB();

        if(!masktext.equals(""))
        {
            if(masktext.toLowerCase().startsWith("getfbf()"))
            {
                try
                {
                    // Example: "getfbf()#0,20:0,100" halves the frames to 0 and 10 and gives
                    // keyframes (0,0), (1,10) up to (9,90). Each pair of neighbours fills the
                    // frames from the first up to but not including the second, so the last listed
                    // value is never emitted. Unequal list lengths are skipped silently, and parse
                    // errors only print a stack trace.
                    String[] arrMaskScript = masktext.split("#");
                    String pointSeries = arrMaskScript[1];
                    String[] framenos = pointSeries.split(":")[0].split(",");
                    String[] maskpointvalues = pointSeries.split(":")[1].split(",");

                    if(framenos.length==maskpointvalues.length)
                    {
                        // Stops one entry short of the end because each step pairs an entry with
                        // the next one.
                        for(int index=0;index<framenos.length-1;index++)
                        {
                            int fromframekey = Integer.parseInt(framenos[index])/2;
                            int toframekey   = Integer.parseInt(framenos[index+1])/2;
                            int fromvalue    = Integer.parseInt(maskpointvalues[index]);
                            int tovalue      = Integer.parseInt(maskpointvalues[index+1]);

                            int totalframes = toframekey - fromframekey;
                            // Per-frame step as a float. The int cast below truncates toward zero,
                            // so a step of 2.5 from 0 gives 0, 2, 5 and 7. When two frame numbers
                            // halve to the same value, such as 2 and 3, totalframes is 0 and the
                            // loop adds nothing.
                            float valueIncrement = (tovalue-fromvalue)/(totalframes * 1.0f);
                            for(int fno=0;fno<totalframes;fno++)
                            {
                                int frame = fromframekey + fno;
                                int point = (int)(fromvalue + fno * valueIncrement);
                                if(getA)
                                    maskPointsA.add(new Keyframe(frame,point));
                                else
                                    maskPointsB.add(new Keyframe(frame,point));
                            }
                        }
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Seeded fresh in initFromProject. It drives the randImg(), selectLine() and getRand() picks
     * in prepareScenes, so each run can choose differently.
     */
    Random random;

    /**
     * Builds one SpriteGroup per timeline scene from the config's text effects, resolving
     * answer-driven text, images and keyframe scripts. Any uncaught exception reports onFailure
     * and leaves scenes null, so nothing is rendered.
     */
    private void prepareScenes() {
        try
        {
            // Disabled but visible answers are copied, and the copies are appended to the shared
            // answers list in a second loop, because adding to the list while the for-each loop
            // walks it would throw ConcurrentModificationException.
            ArrayList dynamicAnswers = new ArrayList();
            for (SceneWidget answer : MyApp.getInstance().answers)
                if (!answer.isEnabled() && answer.isVisible())
                    dynamicAnswers.add(answer.copy());
            for (Object answer : dynamicAnswers)
                MyApp.getInstance().answers.add((SceneWidget) answer);

            scenes = new ArrayList();
            BlendModeParser.textStyle = config.getTextStyle();
            keepAspect = config.isTextAbove();

            ArrayList textEffects = config.getTextEffects();
            int length = frameDurations.length;
            int totalSceneFrames = 0;

            // Scene ids in the template are 1-based, so scene i uses frameDurations[i-1]. Each
            // scene takes the first text effect whose sceneId matches, and the break at the end
            // ignores any later effect with the same id.
            for (int i=1;i<=length;i++)
            {
                boolean textSceenFound = false;

                for (Object entry: textEffects)
                {
                    InputTemplate inputTemplate = (InputTemplate)entry;
                    // A non-numeric scene id throws, and the outer catch then fails the whole
                    // build.
                    int sceneId = Integer.parseInt(inputTemplate.getSceneId());

                    if(i==sceneId) {
                        textSceenFound = true;
                        SpriteGroup spriteGroup = new SpriteGroup();

                        spriteGroup.sceneId = sceneId;
                        spriteGroup.dirty = true;
                        spriteGroup.name = inputTemplate.getText();
                        spriteGroup.notes = inputTemplate.getNotes();
                        spriteGroup.visible = inputTemplate.isVisible();

                        // A group with no name that is not visible is marked not dirty, and the
                        // export loops draw a blank frame for it instead of calling the renderer.
                        if((spriteGroup.name.equals("")==true && spriteGroup.visible==false))
                            spriteGroup.dirty = false;

                        spriteGroup.frameCount = frameDurations[i-1];

                        // For an invisible group tied to an input, every occurrence of the
                        // answer's text key in the group name is replaced by the answer.
                        // replaceAll treats the key as a regular expression, while
                        // quoteReplacement keeps any $ or backslash in the answer literal.
                        if(spriteGroup.visible == false && !inputTemplate.getInputId().equals("") )
                        {
                            if(MyApp.getInstance().answers!=null && MyApp.getInstance().answers.size()>0)
                            {
                                SceneWidget sceneWidget = SceneWidget.findByInputId(inputTemplate.getInputId(), MyApp.getInstance().answers);
                                if(sceneWidget!=null && !sceneWidget.getAnswerValue().equals(""))
                                    spriteGroup.name = spriteGroup.name.replaceAll(sceneWidget.getTextKey(), Matcher.quoteReplacement(sceneWidget.getAnswerValue()));
                            }
                        }
                        else if(spriteGroup.visible)
                        {
                            // Background forms: "randImg()#a:b:c" picks one at random,
                            // "selecetByInput()#<inputId>#a:b:c" uses the referenced answer as a
                            // zero-based index, and anything else is taken as given. An answer of
                            // "1" with "selecetByInput()#Q2#red.png:blue.png" selects blue.png.
                            if(!inputTemplate.getBackground().equals("")) {
                                if(inputTemplate.getBackground().toLowerCase().startsWith("randimg()"))
                                {
                                    String[] arr = inputTemplate.getBackground().split("#");
                                    // A randImg() value without exactly one '#' leaves background
                                    // unset.
                                    if( (arr.length==2))
                                    {
                                        String[] imageArray = arr[1].split(":");
                                        int index = random.nextInt(imageArray.length);
                                        spriteGroup.background = imageArray[index];
                                    }
                                }
                                else if(inputTemplate.getBackground().toLowerCase().startsWith("selecetbyinput()"))
                                {
                                    String[] arr = inputTemplate.getBackground().split("#");
                                    // Fewer or more than three parts, a missing answer or an
                                    // out-of-range index all end with an empty background.
                                    if( (arr.length==3))
                                    {
                                        try
                                        {
                                            SceneWidget keyValue = SceneWidget.findByInputId(arr[1], MyApp.getInstance().answers);

                                            int index = Integer.parseInt(keyValue.getAnswerValue());
                                            String[] imageArray = arr[2].split(":");

                                            spriteGroup.background = imageArray[index];
                                        }
                                        catch (Exception ex)
                                        {
                                            spriteGroup.background = "";
                                            ex.printStackTrace();
                                        }
                                    }
                                    else
                                        spriteGroup.background = "";
                                }
                                else
                                    spriteGroup.background = inputTemplate.getBackground();
                            }
                            else
                                spriteGroup.background = inputTemplate.getBackground();
                        }

                        spriteGroup.audioPath = inputTemplate.getAudioPath();
                        ArrayList layerSpecs = inputTemplate.getLayers();
                        ArrayList textSpecs = inputTemplate.getTextSpecs();
                        spriteGroup.sprites = new ArrayList<>();

                        // Each InputTextSpec becomes an image sprite whose getfbf() scripts are
                        // expanded into per-frame keyframe lists. The node is added to the group
                        // only by one of the image-source branches further down.
                        for (Object o2 : textSpecs)
                        {
                            InputTextSpec inputTextSpec = (InputTextSpec)o2;

                            SpriteNode spriteNode = new SpriteNode();
                            spriteNode.setTextLayer(false);
                            spriteNode.setImageId(inputTextSpec.getId());
                            // The spec id doubles as draw order for sortByLayer, so it must be an
                            // integer or the whole build fails.
                            spriteNode.setOrder(Integer.parseInt(inputTextSpec.getId()));
                            spriteNode.setBlendMode(inputTextSpec.getBlendMode());
                            spriteNode.setWidth(inputTextSpec.getWidth());
                            spriteNode.setHeight(inputTextSpec.getHeight());
                            spriteNode.setX(inputTextSpec.getX());
                            spriteNode.setScale(inputTextSpec.getScale());
                            spriteNode.setXScript(inputTextSpec.getXScript());

                            {
                                ArrayList frmxAngle = new ArrayList();

                                // X script: "getfbf()#frames:values" with float values,
                                // interpolated linearly between neighbouring keys after the frame
                                // numbers are halved. "getfbf()#0,10:0,1" gives frames 0 to 4 with
                                // values 0, 0.2, 0.4, 0.6 and 0.8.
                                if (!spriteNode.getXScript().equals("")) {
                                    String str_rotation = spriteNode.getXScript();
                                    if (str_rotation.toLowerCase().startsWith("getfbf()")) {
                                        try {
                                            String actualeffect = str_rotation.split("#")[1];
                                            String[] frameNo = actualeffect.split(":")[0].split(",");
                                            String[] value = actualeffect.split(":")[1].split(",");

                                            if (frameNo.length == value.length) {
                                                for (int index = 0; index < frameNo.length - 1; index++) {
                                                    int fromframekey = Integer.parseInt(frameNo[index]) / 2;
                                                    int toframekey = Integer.parseInt(frameNo[index + 1]) / 2;
                                                    float fromvalue = Float.parseFloat(value[index]);
                                                    float tovalue = Float.parseFloat(value[index + 1]);
                                                    int totalframes = toframekey - fromframekey;
                                                    float propincrement = (tovalue - fromvalue) / (totalframes * 1.0f);
                                                    for (int fno = 0; fno < totalframes; fno++) {
                                                        int frame = fromframekey + fno;
                                                        float radian = fromvalue + fno * propincrement;
                                                        frmxAngle.add(new Keyframe(frame, radian));
                                                    }
                                                }
                                            }
                                        } catch (Exception ez) {
                                            ez.printStackTrace();
                                        }
                                    }
                                }
                                spriteNode.setXFrames(frmxAngle);
                            }

                            // Motion script: each value holds three underscore-separated floats
                            // interpolated together. "getfbf()#0,4:0_0_0,2_4_6" gives (0,0,0) at
                            // frame 0 and (1,2,3) at frame 1; pairs without exactly three parts
                            // are skipped.
                            spriteNode.setMotionScript(inputTextSpec.getMotionScript());

                            ArrayList frmMotion = new ArrayList();
                            if(!spriteNode.getMotionScript().equals(""))
                            {
                                String str_angle = spriteNode.getMotionScript();
                                if(str_angle.toLowerCase().startsWith("getfbf()"))
                                {
                                    try
                                    {
                                        String actualeffect = str_angle.split("#")[1];
                                        String[] frameNo = actualeffect.split(":")[0].split(",");
                                        String[] value= actualeffect.split(":")[1].split(",");

                                        if(frameNo.length == value.length )
                                        {
                                            for(int index=0;index<frameNo.length-1;index++)
                                            {
                                                int fromframekey = Integer.parseInt(frameNo[index])/2;
                                                int toframekey = Integer.parseInt(frameNo[index+1])/2;
                                                String[] fromvalue =  value[index].split("_");
                                                String[] tovalue =    value[index+1].split("_");

                                                if(fromvalue.length==tovalue.length && tovalue.length==3)
                                                {
                                                    float fRed=Float.parseFloat(fromvalue[0]);
                                                    float tRed=Float.parseFloat(tovalue[0]);
                                                    float fBlue=Float.parseFloat(fromvalue[1]);
                                                    float tBlue=Float.parseFloat(tovalue[1]);
                                                    float fCoordinate=Float.parseFloat(fromvalue[2]);
                                                    float tCoordinate=Float.parseFloat(tovalue[2]);

                                                    int totalframes = toframekey - fromframekey;
                                                    float propincrementRed = (tRed - fRed)/(totalframes * 1.0f);
                                                    float propincrementBlue = (tBlue - fBlue)/(totalframes * 1.0f);
                                                    float propincrementCoord = (tCoordinate - fCoordinate)/(totalframes * 1.0f);

                                                    for(int fno=0;fno<totalframes;fno++)
                                                    {
                                                        int frame = fromframekey + fno;
                                                        float p2 = (fRed + propincrementRed * fno);
                                                        float p3 = (fBlue + propincrementBlue * fno);
                                                        float p4 = (fCoordinate + propincrementCoord * fno);

                                                        frmMotion.add(new Keyframe(frame,p2,p3,p4));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    catch (Exception ex)
                                    {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                            spriteNode.setMotionFrames(frmMotion);
                            spriteNode.setStartFrame(inputTextSpec.getStartFrame());
                            spriteNode.setBorderColor(inputTextSpec.getBorderColor());
                            spriteNode.setBorderWidth(inputTextSpec.getBorderWidth());
                            spriteNode.setTintScript(inputTextSpec.getTintScript());

                            // Tint script values are integers, and each interpolated value is
                            // truncated to an int before it is stored in the keyframe.
                            ArrayList frmColorTint = new ArrayList();
                            if(!spriteNode.getTintScript().equals(""))
                            {
                                String str_colortint = spriteNode.getTintScript();
                                if(str_colortint.toLowerCase().startsWith("getfbf()"))
                                {
                                    try
                                    {
                                        String actualEffect = str_colortint.split("#")[1];
                                        String[] frameNo = actualEffect.split(":")[0].split(",");
                                        String[] value= actualEffect.split(":")[1].split(",");

                                        if(frameNo.length == value.length)
                                        {
                                            for(int index=0;index<frameNo.length-1;index++)
                                            {
                                                int fromframekey = Integer.parseInt(frameNo[index])/2;
                                                int toframekey = Integer.parseInt(frameNo[index+1])/2;

                                                int fromvalue =  Integer.parseInt(value[index]);
                                                int tovalue =    Integer.parseInt(value[index+1]);

                                                int totalframes = toframekey - fromframekey;
                                                float propincrement = (tovalue - fromvalue)/(totalframes * 1.0f);

                                                for(int fno=0;fno<totalframes;fno++)
                                                {
                                                    int frame = fromframekey + fno;
                                                    int fcolor = (int)(fromvalue + fno * propincrement);
                                                    frmColorTint.add(new Keyframe(frame, fcolor));
                                                }
                                            }
                                        }
                                    }
                                    catch (Exception ex)
                                    {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                            spriteNode.setTintFrames(frmColorTint);

                            spriteNode.setCoverageScript(inputTextSpec.getCoverageScript());

                            // Coverage uses the same integer interpolation as the tint script but
                            // fills its own list.
                            ArrayList frmCoverage = new ArrayList();
                            if(!spriteNode.getCoverageScript().equals(""))
                            {
                                String str_cvrg = spriteNode.getCoverageScript();
                                if(str_cvrg.toLowerCase().startsWith("getfbf()"))
                                {
                                    try
                                    {
                                        String actualeffect = str_cvrg.split("#")[1];
                                        String[] frameNo = actualeffect.split(":")[0].split(",");
                                        String[] value= actualeffect.split(":")[1].split(",");

                                        if(frameNo.length == value.length)
                                        {
                                            for(int index=0;index<frameNo.length-1;index++)
                                            {
                                                int fromframekey = Integer.parseInt(frameNo[index])/2;
                                                int toframekey = Integer.parseInt(frameNo[index+1])/2;

                                                int fromvalue =  Integer.parseInt(value[index]);
                                                int tovalue =    Integer.parseInt(value[index+1]);

                                                int totalframes = toframekey - fromframekey;
                                                float propincrement = (tovalue - fromvalue)/(totalframes * 1.0f);

                                                for(int fno=0;fno<totalframes;fno++)
                                                {
                                                    int frame = fromframekey + fno;
                                                    int coverage = (int)(fromvalue + fno * propincrement);
                                                    frmCoverage.add(new Keyframe(frame, coverage));
                                                }
                                            }
                                        }
                                    }
                                    catch (Exception ex)
                                    {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                            spriteNode.setCoverageFrames(frmCoverage);

                            spriteNode.setEndFrame(inputTextSpec.getEndFrame());
                            spriteNode.setRotation(inputTextSpec.getRotation());
                            spriteNode.setAnimation(inputTextSpec.getAnimation());
                            spriteNode.setFlip(inputTextSpec.getFlip());
                            spriteNode.setCornerRadius(inputTextSpec.getCornerRadius());
                            spriteNode.setCharacterScript(inputTextSpec.getCharacterScript());

                            // The character script has three '#' parts: a font list copied into
                            // every keyframe, and "frames:values" where each value holds any
                            // number of underscore-separated floats. "getfbf()#F#0,4:1_2,3_6"
                            // yields "1.0#2.0" at frame 0 and "2.0#4.0" at frame 1.
                            ArrayList frmCharacters = new ArrayList();

                            if(!spriteNode.getCharacterScript().equals(""))
                            {
                                String str_character = spriteNode.getCharacterScript();
                                if(str_character.toLowerCase().startsWith("getfbf()"))
                                {
                                    try {

                                        String actualeffect = "";
                                        String[] arrActualEffects = str_character.split("#");
                                        if(arrActualEffects.length==3)
                                        {
                                            String fontlist =   str_character.split("#")[1];
                                            String characterlist= str_character.split("#")[2];

                                            String[] characters = characterlist.split(":")[0].split(",");
                                            String[] value= characterlist.split(":")[1].split(",");

                                            if(characters.length == value.length)
                                            {
                                                for(int index=0;index<characters.length-1;index++)
                                                {
                                                    int fromframekey = Integer.parseInt(characters[index])/2;
                                                    int toframekey = Integer.parseInt(characters[index+1])/2;
                                                    String[] fromvalue =  value[index].split("_");
                                                    String[] tovalue =    value[index+1].split("_");

                                                    // Only the lengths of the two neighbouring values
                                                    // must match, so a script can carry any number of
                                                    // channels per key.
                                                    if(fromvalue.length==tovalue.length) {
                                                        float[] beginFromValue = new float[fromvalue.length];
                                                        float[] endToValue = new float[fromvalue.length];
                                                        float[] coffset = new float[fromvalue.length];

                                                        int totalframes = toframekey - fromframekey;
                                                        for(int i2=0;i2<fromvalue.length;i2++)
                                                        {
                                                            beginFromValue[i2]   = Float.parseFloat(fromvalue[i2]);
                                                            endToValue[i2]       = Float.parseFloat(tovalue[i2]);

                                                            coffset[i2] = (endToValue[i2] - beginFromValue[i2])/totalframes;
                                                        }

                                                        for(int count=0;count<totalframes;count++)
                                                        {
                                                            int frame = fromframekey + count;
                                                            // Rebuilt for every frame so that each keyframe
                                                            // carries only that frame's values joined with '#'.
                                                            actualeffect = "";
                                                            for(int subindex=0;subindex<fromvalue.length;subindex++)
                                                            {
                                                                float ff = (beginFromValue[subindex] + coffset[subindex] * count);
                                                                if(actualeffect.toString().equals(""))
                                                                    actualeffect = ""+ff;
                                                                else
                                                                    actualeffect += "#"+ff;
                                                            }


                                                            frmCharacters.add(new Keyframe(frame,fontlist,actualeffect));
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                    }
                                    catch (Exception ex)
                                    {
                                        ex.printStackTrace();
                                    }

                                }
                            }
                            spriteNode.setCharacterFrames(frmCharacters);

                            spriteNode.setOpacity(inputTextSpec.getOpacity());
                            spriteNode.setSlideScript(inputTextSpec.getSlideScript());

                            {
                                // Slide script: one float per key, interpolated the same way as
                                // the x script.
                                ArrayList fpath = new ArrayList();

                                if(!spriteNode.getSlideScript().equals(""))
                                {
                                    String str_slide = spriteNode.getSlideScript();
                                    if(str_slide.toLowerCase().startsWith("getfbf()"))
                                    {
                                        try {
                                            String actualeffect = str_slide.split("#")[1];
                                            String[] frameNo = actualeffect.split(":")[0].split(",");
                                            String[] value= actualeffect.split(":")[1].split(",");

                                            if(frameNo.length == value.length )
                                            {
                                                for(int index=0;index<frameNo.length-1;index++)
                                                {
                                                    int fromframekey = Integer.parseInt(frameNo[index])/2;
                                                    int toframekey = Integer.parseInt(frameNo[index+1])/2;
                                                    float fromvalue =  Float.parseFloat(value[index]);
                                                    float tovalue =    Float.parseFloat(value[index+1]);

                                                    int totalframes = toframekey - fromframekey;
                                                    float propincrement = (tovalue - fromvalue)/(totalframes * 1.0f);
                                                    for(int fno=0;fno<totalframes;fno++)
                                                    {
                                                        int frame = fromframekey + fno;
                                                        float point = (fromvalue + fno * propincrement);
                                                        fpath.add(new Keyframe(frame,point));
                                                    }
                                                }
                                            }
                                        }
                                        catch (Exception ex)
                                        {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                                spriteNode.setSlideFrames(fpath);
                            }

                            spriteNode.setEffect(inputTextSpec.getEffect());
                            spriteNode.setAlphaScript(inputTextSpec.getAlphaScript());

                            // Alpha script values are floats and are stored without rounding.
                            ArrayList alphaEffects = new ArrayList();
                            if(!spriteNode.getAlphaScript().equals(""))
                            {
                                String str_alpha = spriteNode.getAlphaScript();
                                if(str_alpha.toLowerCase().startsWith("getfbf()"))
                                {
                                    try
                                    {
                                        String actualeffect = str_alpha.split("#")[1];
                                        String[] frameNo = actualeffect.split(":")[0].split(",");
                                        String[] value= actualeffect.split(":")[1].split(",");

                                        if(frameNo.length == value.length )
                                        {
                                            for(int index=0;index<frameNo.length-1;index++)
                                            {
                                                int fromframekey = Integer.parseInt(frameNo[index])/2;
                                                int toframekey = Integer.parseInt(frameNo[index+1])/2;
                                                float fromvalue =  Float.parseFloat(value[index]);
                                                float tovalue =    Float.parseFloat(value[index+1]);

                                                int totalframes = toframekey - fromframekey;
                                                float propincrement = (tovalue - fromvalue)/(totalframes * 1.0f);
                                                for(int fno=0;fno<totalframes;fno++)
                                                {
                                                    int frame = fromframekey + fno;
                                                    float point = (fromvalue + fno * propincrement);
                                                    alphaEffects.add(new Keyframe(frame,point));
                                                }
                                            }
                                        }
                                    }
                                    catch (Exception ex)
                                    {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                            spriteNode.setAlphaFrames(alphaEffects);

                            spriteNode.setGradientScript(inputTextSpec.getGradientScript());

                            ArrayList frmHGradient = new ArrayList();
                            if(!spriteNode.getGradientScript().equals(""))
                            {
                                String str_hgradient = spriteNode.getGradientScript();
                                if(str_hgradient.toLowerCase().startsWith("getfbf()"))
                                {
                                    try
                                    {
                                        String actualeffect = str_hgradient.split("#")[1];
                                        String[] frameNo = actualeffect.split(":")[0].split(",");
                                        String[] value= actualeffect.split(":")[1].split(",");

                                        // A third '#' part is passed on as gradient colours with
                                        // its leading '#' restored, since splitting on '#' removed
                                        // it.
                                        if(str_hgradient.split("#").length==3)
                                            spriteNode.setGradientColors("#"+str_hgradient.split("#")[2]);

                                        if(frameNo.length == value.length )
                                        {
                                            for(int index=0;index<frameNo.length-1;index++)
                                            {
                                                int fromframekey = Integer.parseInt(frameNo[index])/2;
                                                int toframekey = Integer.parseInt(frameNo[index+1])/2;
                                                String[] fromvalue =  value[index].split("_");
                                                String[] tovalue =    value[index+1].split("_");

                                                // Gradient values need exactly four
                                                // underscore-separated floats per key; other lengths
                                                // skip that pair of keys.
                                                if(fromvalue.length==tovalue.length && tovalue.length==4)
                                                {
                                                    float fRGB=Float.parseFloat(fromvalue[0]);
                                                    float tRGB=Float.parseFloat(tovalue[0]);
                                                    float fRed=Float.parseFloat(fromvalue[1]);
                                                    float tRed=Float.parseFloat(tovalue[1]);
                                                    float fBlue=Float.parseFloat(fromvalue[2]);
                                                    float tBlue=Float.parseFloat(tovalue[2]);
                                                    float fCoordinate=Float.parseFloat(fromvalue[3]);
                                                    float tCoordinate=Float.parseFloat(tovalue[3]);

                                                    int totalframes = toframekey - fromframekey;
                                                    float propincrementRGB = (tRGB - fRGB)/(totalframes * 1.0f);
                                                    float propincrementRed = (tRed - fRed)/(totalframes * 1.0f);
                                                    float propincrementBlue = (tBlue - fBlue)/(totalframes * 1.0f);
                                                    float propincrementCoord = (tCoordinate - fCoordinate)/(totalframes * 1.0f);

                                                    for(int fno=0;fno<totalframes;fno++)
                                                    {
                                                        int frame = fromframekey + fno;
                                                        float p1 = (fRGB + propincrementRGB * fno);
                                                        float p2 = (fRed + propincrementRed * fno);
                                                        float p3 = (fBlue + propincrementBlue * fno);
                                                        float p4 = (fCoordinate + fno * propincrementCoord);

                                                        frmHGradient.add(new Keyframe(frame,p1,p2,p3,p4));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    catch (Exception ex)
                                    {
                                        ex.printStackTrace();
                                    }

                                }
                            }
                            spriteNode.setGradientFrames(frmHGradient);

                            spriteNode.setShapeScript(inputTextSpec.getShapeScript());


                            ArrayList frmShading = new ArrayList();
                            if(!spriteNode.getShapeScript().equals(""))
                            {
                                String str_actualslide = spriteNode.getShapeScript();
                                if(str_actualslide.toLowerCase().startsWith("getfbf()"))
                                {
                                    try
                                    {
                                        String actualeffect = str_actualslide.split("#")[1];
                                        String[] frameNo = actualeffect.split(":")[0].split(",");
                                        // Shape values are separated by '/', one per point. Each
                                        // is a path such as "(0,0)-(10,10)" whose k-th and next
                                        // entries are interpolated for the k-th pair of keys.
                                        String[] value= actualeffect.split(":")[1].split("/");

                                        // As in the gradient script, a third '#' part sets
                                        // gradient colours, so a shape script on the same node
                                        // replaces colours set by its gradient script.
                                        if(str_actualslide.split("#").length==3)
                                            spriteNode.setGradientColors("#"+str_actualslide.split("#")[2]);

                                        // Example: "getfbf()#0,20:(0,0)-(10,10)/(5,5)-(15,25)"
                                        // gives ten frames, and at frame 9 the two points are
                                        // (9,9) and (14,23). Unlike the other scripts, nothing
                                        // here checks that the counts match.
                                        for(int index=0;index<frameNo.length-1;index++)
                                        {
                                            int fromframekey = Integer.parseInt(frameNo[index])/2;
                                            int toframekey = Integer.parseInt(frameNo[index+1])/2;

                                            int totalframes = toframekey - fromframekey;
                                            for(int fno=0;fno<totalframes;fno++)
                                            {
                                                int frame = fromframekey + fno;
                                                ArrayList points = new ArrayList();

                                                for(int i2=0;i2<value.length;i2++)
                                                {
                                                    String[] arrInput = value[i2].replace(" ","").replace("(","").replace(")","").split("-");

                                                    // A path shorter than the current pair of keys adds
                                                    // no point, so later frames can carry fewer points
                                                    // than earlier ones.
                                                    if(arrInput.length>index+1)
                                                    {
                                                        String[] fpoint =  arrInput[index].split(",");
                                                        String[] tpoint =    arrInput[index+1].split(",");

                                                        float fromvalueX =  Float.parseFloat(fpoint[0]);
                                                        float tovalueX   =  Float.parseFloat(tpoint[0]);

                                                        float fromvalueY =  Float.parseFloat(fpoint[1]);
                                                        float tovalueY   =  Float.parseFloat(tpoint[1]);

                                                        float  propincrementX = (tovalueX - fromvalueX)/(totalframes * 1.0f);
                                                        float  propincrementY = (tovalueY - fromvalueY)/(totalframes * 1.0f);

                                                        points.add(new PointF(fromvalueX + propincrementX * fno,fromvalueY + propincrementY * fno));
                                                    }
                                                }

                                                String logpoints = "";

                                                for (int z=0;z<points.size();z++)
                                                {
                                                    PointF pointF = (PointF)points.get(z);
                                                    if(z==0)
                                                        logpoints+= "("+pointF.x+","+pointF.y+")";
                                                    else
                                                        logpoints+= "->("+pointF.x+","+pointF.y+")";
                                                }
                                                frmShading.add(new Keyframe(frame,points));
                                            }
                                        }
                                    }
                                    catch (Exception ex)
                                    {
                                        ex.printStackTrace();
                                    }

                                }
                            }
                            spriteNode.setShapeFrames(frmShading);


                            spriteNode.setFromInput(inputTextSpec.isFromInput());
                            // Visibility rule "inputId#true" or "inputId#false": when the answer
                            // exists and its isAutoPlay differs from the flag, the node is skipped
                            // entirely. A missing answer or a malformed rule keeps the node.
                            if (!inputTextSpec.getVisibilityRule().equals("")) {
                                String[] arrVisiblityControl = inputTextSpec.getVisibilityRule().split("#");
                                if (arrVisiblityControl.length == 2) {
                                    String inputId = arrVisiblityControl[0];
                                    boolean autoCheckedValue = Boolean.parseBoolean(arrVisiblityControl[1]);

                                    SceneWidget answer = SceneWidget.findByInputId(inputId, MyApp.getInstance().answers);
                                    if (answer != null) {
                                        if (answer.isAutoPlay() != autoCheckedValue)
                                            continue;
                                    }
                                }
                            }
                            // Image source: a from-input node takes the answer's image URL and is
                            // dropped when the answer is missing or has no URL. Otherwise the
                            // spec's image file is used, with randImg(), selecetByInput() and
                            // createImgOnInput() handled as special forms.
                            if (inputTextSpec.isFromInput())
                            {
                                spriteNode.setInputId(inputTextSpec.getInputId());
                                SceneWidget sceneWidget = SceneWidget.findByInputId(inputTextSpec.getInputId(), MyApp.getInstance().answers);

                                if(sceneWidget!=null && !sceneWidget.getImageUrl().equals(""))
                                {
                                    spriteNode.setImageFile(sceneWidget.getImageUrl());
                                    spriteGroup.sprites.add(spriteNode);
                                }
                            }
                            else
                            {
                                if(!inputTextSpec.getImageFile().equals(""))
                                {
                                    if(inputTextSpec.getImageFile().toLowerCase().startsWith("randimg()"))
                                    {
                                        String[] arr = inputTextSpec.getImageFile().split("#");
                                        if( (arr.length==2))
                                        {
                                            String[] imageArray = arr[1].split(":");
                                            int index = random.nextInt(imageArray.length);
                                            spriteNode.setImageFile(imageArray[index]);
                                            spriteGroup.sprites.add(spriteNode);
                                        }
                                    }
                                    else if(inputTextSpec.getImageFile().toLowerCase().startsWith("selecetbyinput()"))
                                    {
                                        // selecetByInput() picks by zero-based index from the
                                        // answer. A missing answer, a non-number or an
                                        // out-of-range index prints the error and drops the node.
                                        String[] arr = inputTextSpec.getImageFile().split("#");
                                        if( (arr.length==3))
                                        {
                                            try
                                            {
                                                SceneWidget keyValue = SceneWidget.findByInputId(arr[1], MyApp.getInstance().answers);

                                                int index = Integer.parseInt(keyValue.getAnswerValue());
                                                String[] imageArray = arr[2].split(":");

                                                spriteNode.setImageFile(imageArray[index]);
                                                spriteGroup.sprites.add(spriteNode);
                                            }
                                            catch (Exception ex)
                                            {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                    else if(inputTextSpec.getImageFile().toLowerCase().startsWith("createimgoninput()"))
                                    {
                                        // createImgOnInput()#<inputId>#<borderWidth>#<borderFactor>#<effect>
                                        // with an optional sixth mask part masks the answer's
                                        // image with the effect image from the project folder. The
                                        // result is saved there under a time-based name and the
                                        // node points at that file. A decode or save failure drops
                                        // the node.
                                        String[] arr = inputTextSpec.getImageFile().split("#");
                                        try
                                        {
                                            SceneWidget keyValue = SceneWidget.findByInputId(arr[1], MyApp.getInstance().answers);

                                            String basePath = MyApp.getInstance().themePath+keyValue.getImageUrl();

                                            int borderWidth = Integer.parseInt(arr[2]);
                                            int borderFactor = Integer.parseInt(arr[3]);
                                            String effectPath = MyApp.getInstance().themePath+arr[4];

                                            Bitmap mainBmap = BitmapFactory.decodeFile(basePath);
                                            Bitmap effectMap = BitmapFactory.decodeFile(effectPath);

                                            if(mainBmap!=null && effectMap!=null)
                                            {
                                                Bitmap maskedBmap;
                                                // Only a sixth part adds a mask file. If that file
                                                // cannot be decoded, the mask is passed as null, the
                                                // same as having none.
                                                if(arr.length==6)
                                                {
                                                    String maskblendPath = MyApp.getInstance().themePath+arr[5];
                                                    Bitmap mask = BitmapFactory.decodeFile(maskblendPath);
                                                    if(mask!=null)
                                                    {
                                                        maskedBmap = BitmapEffects.applyMask(mainBmap, effectMap, mask, borderWidth, borderFactor);
                                                    }
                                                    else
                                                    {
                                                        maskedBmap = BitmapEffects.applyMask(mainBmap, effectMap, null, borderWidth, borderFactor);
                                                    }
                                                }
                                                else
                                                    maskedBmap = BitmapEffects.applyMask(mainBmap, effectMap, null, borderWidth, borderFactor);

                                                // The millisecond timestamp keeps each generated
                                                // file apart from those of earlier nodes unless two
                                                // are created in the same millisecond.
                                                String tempfile  = System.currentTimeMillis()+"_val.png";
                                                boolean isSaved = BitmapEffects.saveBitmap(maskedBmap, MyApp.getInstance().themePath, tempfile);
                                                if(isSaved) {

                                                    // Stored relative to themePath, the folder the file
                                                    // was saved into.
                                                    spriteNode.setImageFile(tempfile);
                                                    spriteGroup.sprites.add(spriteNode);
                                                }
                                            }
                                        }
                                        catch (Exception ex)
                                        {
                                            ex.printStackTrace();
                                        }
                                    }
                                    else
                                    {
                                        spriteNode.setImageFile(inputTextSpec.getImageFile());
                                        spriteGroup.sprites.add(spriteNode);
                                    }

                                }
                            }
                        }

                        // Each InputLayer becomes a text sprite. Its text is resolved first, and a
                        // layer whose text ends up empty gets none of the styling below and is
                        // never added.
                        for (Object o2 : layerSpecs)
                        {
                            InputLayer inputLayer = (InputLayer)o2;
                            SpriteNode layerNode = new SpriteNode();

                            layerNode.setTextLayer(true);
                            layerNode.setTextId(inputLayer.getId());
                            layerNode.setOrder(Integer.parseInt(inputLayer.getId()));
                            layerNode.setText(inputLayer.getText());
                            layerNode.setFromInput(inputLayer.isFromInput());
                            layerNode.setTextAlign(inputLayer.getTextAlign());
                            layerNode.setMultiInput(inputLayer.isMultiInput());


                            // Multi-input text replaces each listed answer's text key inside the
                            // template text. tempCharIndex starts at the template length and is
                            // adjusted by each replacement to track the resulting length.
                            if(layerNode.isMultiInput())
                            {
                                layerNode.setColumnCount(inputLayer.getColumnCount());
                                layerNode.setParagraphInputs(inputLayer.getParagraphInputs());

                                String[] inputs = inputLayer.getParagraphInputs();

                                if(inputs!=null) {

                                    String str_to_process = inputLayer.getText();
                                    int tempCharIndex = inputLayer.getText().length();
                                    for (int i2 = 0; i2 < inputs.length; i2++) {
                                        SceneWidget answer = SceneWidget.findByInputId(inputs[i2], MyApp.getInstance().answers);

                                        if (answer != null) {
                                            // An empty answer replaces nothing, but when the whole
                                            // text is exactly that key the text becomes empty,
                                            // which later drops the layer.
                                            if (answer.getAnswerValue().equals(""))
                                            {
                                                if (str_to_process.equals(answer.getTextKey())) {
                                                    str_to_process = "";
                                                    tempCharIndex = 0;
                                                }

                                                continue;
                                            }

                                            String actualAnswer = answer.getAnswerValue();

                                            // "-1" marks an answer with no value, and nothing is
                                            // inserted for it.
                                            if (actualAnswer.equals("-1"))
                                                actualAnswer = "";


                                            if (answer.getInputControl().equals("date"))
                                            {
                                                boolean matched = false;
                                                try {
                                                    // Date answers are parsed only when getAudioUrl
                                                    // holds a single separator character, using
                                                    // dd<sep>MM<sep>yyyy. With dateFormat "weekday" the
                                                    // key becomes the day name; otherwise the date is
                                                    // reformatted with dateFormat as a SimpleDateFormat
                                                    // pattern. Any failure falls back to inserting the
                                                    // raw answer.
                                                    if (answer.getAudioUrl().length() == 1)
                                                    {
                                                        Date originalDate = new SimpleDateFormat("dd" + answer.getAudioUrl() + "MM" + answer.getAudioUrl() + "yyyy").parse(actualAnswer);

                                                        if (!inputLayer.getDateFormat().equals("")) {
                                                            if (inputLayer.getDateFormat().equals("weekday"))
                                                            {
                                                                String[] daysOfWeek = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
                                                                Calendar calendar = Calendar.getInstance();
                                                                calendar.setTime(originalDate);
                                                                int dow = calendar.get(Calendar.DAY_OF_WEEK);
                                                                // DAY_OF_WEEK runs from 1 for Sunday to 7 for
                                                                // Saturday, hence the minus one.
                                                                String day = daysOfWeek[dow-1];
                                                                str_to_process = str_to_process.replaceAll(answer.getTextKey(), day);
                                                                tempCharIndex = tempCharIndex + day.length() - answer.getTextKey().length();
                                                                matched = true;
                                                            }
                                                            else
                                                            {
                                                                String finalDate = new SimpleDateFormat(inputLayer.getDateFormat()).format(originalDate);

                                                                str_to_process = str_to_process.replaceAll(answer.getTextKey(), finalDate);
                                                                tempCharIndex = tempCharIndex + finalDate.length() - answer.getTextKey().length();
                                                                matched = true;
                                                            }
                                                        }
                                                    }
                                                } catch (Exception ex) {
                                                }
                                                if (!matched) {
                                                    str_to_process = str_to_process.replaceAll(answer.getTextKey(), Matcher.quoteReplacement(actualAnswer));
                                                    tempCharIndex = tempCharIndex + actualAnswer.length() - answer.getTextKey().length();
                                                }
                                            } else {
                                                str_to_process = str_to_process.replaceAll(answer.getTextKey(), Matcher.quoteReplacement(actualAnswer));
                                                tempCharIndex = tempCharIndex + answer.getOrdinal() - answer.getTextKey().length();
                                            }
                                        }
                                    }

                                    layerNode.setTextLength(tempCharIndex);
                                    layerNode.setText(str_to_process);
                                }
                            }
                            else
                            {
                                // Single-input text forms are getRand(), getDate(), selectLine(),
                                // selecetByInput() and selectText(); any other text is used
                                // unchanged. Errors are printed and leave the text as it was set
                                // before the error.
                                try {
                                    String layertText  = inputLayer.getText();

                                    // getRand()#max, #min#max or #min#max#template, where VAL in
                                    // the template is replaced by the number.
                                    // "getRand()#10#20#Score VAL" gives "Score " followed by a
                                    // number from 10 to 19, since nextInt excludes its bound. A
                                    // max equal to min throws and keeps the original text.
                                    if(layertText.toLowerCase().startsWith("getrand()"))
                                    {
                                        int min = 0;
                                        int max = 100;
                                        String actualText = "VAL";

                                        String[] arr = layertText.split("#");
                                        if(arr.length==2)
                                        {
                                            max = Integer.parseInt(arr[1]);
                                        }
                                        else if(arr.length==3)
                                        {
                                            min = Integer.parseInt(arr[1]);
                                            max = Integer.parseInt(arr[2]);
                                        }
                                        else if(arr.length==4)
                                        {
                                            min = Integer.parseInt(arr[1]);
                                            max = Integer.parseInt(arr[2]);
                                            actualText = arr[3];
                                        }

                                        int randomNumber = random.nextInt(max - min) + min;
                                        actualText = actualText.replaceAll("VAL",randomNumber+"");

                                        layerNode.setText(actualText);
                                    }
                                    else if(layertText.toLowerCase().startsWith("getdate()"))
                                    {
                                        // getDate()#format or #format#template formats the current
                                        // date; the default pattern is dd-MM-yyyy and the default
                                        // template is just VAL.
                                        String actualText = "VAL";
                                        String inputFormat = "dd-MM-yyyy";

                                        String[] arr = layertText.split("#");
                                        if(arr.length==2)
                                        {
                                            inputFormat = arr[1];
                                        }
                                        else if(arr.length==3)
                                        {
                                            inputFormat = arr[1];
                                            actualText = arr[2];
                                        }

                                        Date todayDate = Calendar.getInstance().getTime();

                                        String finalDate = new SimpleDateFormat(inputFormat).format(todayDate);
                                        actualText = actualText.replaceAll("VAL",finalDate+"");

                                        layerNode.setText(actualText);
                                    }
                                    else if(layertText.toLowerCase().startsWith("selectline()"))
                                    {
                                        //selectLine()#Line1:Line2
                                        String[] arr = layertText.split("#");
                                        if( (arr.length==2))
                                        {
                                            // Each colon-separated entry is one candidate line,
                                            // and one is chosen with equal chance.
                                            String[] imageArray = arr[1].split(":");
                                            int index = random.nextInt(imageArray.length);

                                            layerNode.setText(imageArray[index]);
                                        }
                                    }
                                    else if(layertText.toLowerCase().startsWith("selecetbyinput()"))
                                    {
                                        //selecetByInput()#<targetInputTag>#TextValue1:TextValue2:TextValue3
                                        String[] arr = layertText.split("#");

                                        if( (arr.length==3))
                                        {
                                            try
                                            {
                                                SceneWidget keyValue = SceneWidget.findByInputId(arr[1], MyApp.getInstance().answers);


                                                int index = Integer.parseInt(keyValue.getAnswerValue());
                                                String[] imageArray = arr[2].split(":");

                                                layerNode.setText(imageArray[index]);
                                            }
                                            catch (Exception ex)
                                            {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                    else if(layertText.toLowerCase().startsWith("selecttext()"))
                                    {
                                        //selectText()#<sourceInput>#<rule>#<text with <VAL>>
                                        //selectText()#Q1#latter:N#"<VAL>"

                                        String[] arr = layertText.split("#");

                                        // selectText()#<inputId>#<rule>#<template> takes a piece
                                        // of the referenced answer and puts it in place of <VAL>.
                                        // With the answer "Hello World", "latter:0" gives "H",
                                        // "word:N" gives "World" and "substring:1:3" gives "el".
                                        // An out-of-range rule inserts an empty string.
                                        if(arr.length==4)
                                        {
                                            try
                                            {
                                                SceneWidget keyValue = SceneWidget.findByInputId(arr[1], MyApp.getInstance().answers);
                                                if(keyValue!=null)
                                                {
                                                    String refValue = keyValue.getAnswerValue();
                                                    if(refValue.equals("-1"))
                                                        refValue = "";

                                                    // An empty answer on an input with no control type
                                                    // falls back to getAudioUrl as the source text.
                                                    if (refValue.equals("") && keyValue.getInputControl().equals(""))
                                                        refValue = keyValue.getAudioUrl();

                                                    if(refValue.equals("")) {
                                                        layerNode.setText("");
                                                    }
                                                    else
                                                    {
                                                        String appendedText = "";
                                                        try
                                                        {
                                                            if(arr[2].toLowerCase().startsWith("latter"))
                                                            {
                                                                String[] arrLetter = arr[2].split(":");
                                                                if(arrLetter.length==2)
                                                                {
                                                                    int letterIndex = 0;
                                                                    // "N" means the last character, and a numeric index
                                                                    // past the end inserts nothing.
                                                                    if(arrLetter[1].equalsIgnoreCase("N"))
                                                                        letterIndex = refValue.length() - 1;
                                                                    else
                                                                        letterIndex = Integer.parseInt(arrLetter[1]);

                                                                    if(refValue.length()>letterIndex)
                                                                        appendedText = refValue.charAt(letterIndex)+"";
                                                                }
                                                            }
                                                            else if(arr[2].toLowerCase().startsWith("word"))
                                                            {
                                                                String[] arrWordGroup = arr[2].split(":");
                                                                if(arrWordGroup.length==2)
                                                                {
                                                                    int wordIndex = 0;
                                                                    if(arrWordGroup[1].equalsIgnoreCase("N"))
                                                                        wordIndex = refValue.trim().split(" ").length - 1;
                                                                    else
                                                                        wordIndex = Integer.parseInt(arrWordGroup[1]);

                                                                    String[] arrWords = refValue.trim().split(" ");
                                                                    if(arrWords.length>wordIndex)
                                                                        appendedText = arrWords[wordIndex];
                                                                }
                                                            }
                                                            else if(arr[2].toLowerCase().startsWith("substring"))
                                                            {
                                                                String[] arrSubstrGroup = arr[2].split(":");
                                                                int fromIndex = 0;
                                                                int toIndex = refValue.length();

                                                                if(arrSubstrGroup.length==2)
                                                                {
                                                                    // With one argument only the end index is set, and
                                                                    // "N" gives length minus one, which stops one
                                                                    // character before the end.
                                                                    if(arrSubstrGroup[1].equalsIgnoreCase("N"))
                                                                        toIndex = refValue.length() - 1;
                                                                    else
                                                                        toIndex = Integer.parseInt(arrSubstrGroup[1]);
                                                                }
                                                                else if(arrSubstrGroup.length==3)
                                                                {
                                                                    fromIndex = Integer.parseInt(arrSubstrGroup[1]);
                                                                    if(arrSubstrGroup[2].equalsIgnoreCase("N"))
                                                                        toIndex = refValue.length() - 1;
                                                                    else
                                                                        toIndex = Integer.parseInt(arrSubstrGroup[2]);
                                                                }

                                                                // substring needs from < to <= length; "Hello" with
                                                                // "substring:1:3" gives "el". Anything outside that
                                                                // range leaves the value empty.
                                                                if(refValue.length()>fromIndex && refValue.length()>=toIndex && fromIndex<toIndex)
                                                                    appendedText = refValue.substring(fromIndex,toIndex);
                                                            }
                                                        }
                                                        catch (Exception ex)
                                                        {
                                                            appendedText = "";
                                                        }

                                                        layerNode.setText(arr[3].replace("<VAL>", appendedText));
                                                    }
                                                }
                                            }
                                            catch (Exception ex)
                                            {
                                                ex.printStackTrace();
                                                layerNode.setText("");
                                            }
                                        }
                                    }
                                    // Records the final text length for single-input layers; an
                                    // exception above skips this.
                                    layerNode.setTextLength(layerNode.getText().length());
                                }
                                catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            // Only layers with resolved text are styled and added, so empty text
                            // drops the layer together with its visibility rule and scripts.
                            if(!layerNode.getText().equals(""))
                            {
                                layerNode.setFontName(inputLayer.getFontName());
                                layerNode.setWidth(inputLayer.getWidth());
                                layerNode.setHeight(inputLayer.getHeight());
                                layerNode.setX(inputLayer.getX());
                                layerNode.setStartFrame(inputLayer.getStartFrame());
                                layerNode.setLetterSpacing(inputLayer.getLetterSpacing());
                                // The x, motion, tint, coverage, character, slide and alpha
                                // scripts below follow the same getfbf() formats as for image
                                // sprites.
                                layerNode.setXScript(inputLayer.getXScript());

                                ArrayList frmxpos = new ArrayList();
                                if(!layerNode.getXScript().equals(""))
                                {
                                    String str_posx = layerNode.getXScript();
                                    if(str_posx.toLowerCase().startsWith("getfbf()"))
                                    {
                                        try
                                        {
                                            String actualeffect = str_posx.split("#")[1];
                                            String[] frameNo = actualeffect.split(":")[0].split(",");
                                            String[] value= actualeffect.split(":")[1].split(",");

                                            if(frameNo.length == value.length )
                                            {
                                                for(int index=0;index<frameNo.length-1;index++)
                                                {
                                                    int fromframekey = Integer.parseInt(frameNo[index])/2;
                                                    int toframekey = Integer.parseInt(frameNo[index+1])/2;
                                                    float fromvalue =  Float.parseFloat(value[index]);
                                                    float tovalue =    Float.parseFloat(value[index+1]);
                                                    int totalframes = toframekey - fromframekey;
                                                    float propincrement = (tovalue - fromvalue)/(totalframes * 1.0f);
                                                    for(int fno=0;fno<totalframes;fno++)
                                                    {
                                                        int frame = fromframekey + fno;
                                                        float point = (fno * propincrement + fromvalue);
                                                        frmxpos.add(new Keyframe(frame,point));
                                                    }
                                                }
                                            }
                                        }
                                        catch (Exception ex)
                                        {
                                            ex.printStackTrace();
                                        }

                                    }
                                }
                                layerNode.setXFrames(frmxpos);
                                layerNode.setMotionScript(inputLayer.getMotionScript());

                                ArrayList frmxAngle = new ArrayList();
                                if(!layerNode.getMotionScript().equals(""))
                                {
                                    String str_angle = layerNode.getMotionScript();
                                    if(str_angle.toLowerCase().startsWith("getfbf()"))
                                    {
                                        try
                                        {
                                            String actualeffect = str_angle.split("#")[1];
                                            String[] frameNo = actualeffect.split(":")[0].split(",");
                                            String[] value= actualeffect.split(":")[1].split(",");

                                            if(frameNo.length == value.length )
                                            {
                                                for(int index=0;index<frameNo.length-1;index++)
                                                {
                                                    int fromframekey = Integer.parseInt(frameNo[index])/2;
                                                    int toframekey = Integer.parseInt(frameNo[index+1])/2;
                                                    String[] fromvalue =  value[index].split("_");
                                                    String[] tovalue =    value[index+1].split("_");

                                                    if(fromvalue.length==tovalue.length && tovalue.length==3)
                                                    {
                                                        float fRed=Float.parseFloat(fromvalue[0]);
                                                        float tRed=Float.parseFloat(tovalue[0]);
                                                        float fBlue=Float.parseFloat(fromvalue[1]);
                                                        float tBlue=Float.parseFloat(tovalue[1]);
                                                        float fCoordinate=Float.parseFloat(fromvalue[2]);
                                                        float tCoordinate=Float.parseFloat(tovalue[2]);

                                                        int totalframes = toframekey - fromframekey;
                                                        float propincrementRed = (tRed - fRed)/(totalframes * 1.0f);
                                                        float propincrementBlue = (tBlue - fBlue)/(totalframes * 1.0f);
                                                        float propincrementCoord = (tCoordinate - fCoordinate)/(totalframes * 1.0f);

                                                        for(int fno=0;fno<totalframes;fno++)
                                                        {
                                                            int frame = fromframekey + fno;
                                                            float p2 = (fRed + propincrementRed * fno);
                                                            float p3 = (fBlue + propincrementBlue * fno);
                                                            float p4 = (fCoordinate + propincrementCoord * fno);

                                                            frmxAngle.add(new Keyframe(frame,p2,p3,p4));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        catch (Exception ex)
                                        {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                                layerNode.setMotionFrames(frmxAngle);
                                layerNode.setTextStyle(inputLayer.getTextStyle());
                                layerNode.setGravity(inputLayer.getGravity());

                                ArrayList frmColorTint = new ArrayList();
                                layerNode.setTextColor(inputLayer.getTextColor());
                                layerNode.setY(inputLayer.getY());
                                layerNode.setTintScript(inputLayer.getTintScript());

                                if(!layerNode.getTintScript().equals(""))
                                {
                                    String str_colortint = layerNode.getTintScript();
                                    if(str_colortint.toLowerCase().startsWith("getfbf()"))
                                    {
                                        try
                                        {
                                            String actualEffect = str_colortint.split("#")[1];
                                            String[] frameNo = actualEffect.split(":")[0].split(",");
                                            String[] value= actualEffect.split(":")[1].split(",");

                                            if(frameNo.length == value.length )
                                            {
                                                for(int index=0;index<frameNo.length-1;index++)
                                                {
                                                    int fromframekey = Integer.parseInt(frameNo[index])/2;
                                                    int toframekey = Integer.parseInt(frameNo[index+1])/2;

                                                    int fromvalue =  Integer.parseInt(value[index]);
                                                    int tovalue =    Integer.parseInt(value[index+1]);

                                                    int totalframes = toframekey - fromframekey;
                                                    float propincrement = (tovalue - fromvalue)/(totalframes * 1.0f);

                                                    for(int fno=0;fno<totalframes;fno++)
                                                    {
                                                        int frame = fromframekey + fno;
                                                        int fcolor = (int)(fromvalue + fno * propincrement);
                                                        frmColorTint.add(new Keyframe(frame, fcolor));
                                                    }
                                                }
                                            }
                                        }
                                        catch (Exception ex)
                                        {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                                layerNode.setTintFrames(frmColorTint);
                                layerNode.setCoverageScript(inputLayer.getCoverageScript());

                                ArrayList frmCoverage = new ArrayList();
                                if(!layerNode.getCoverageScript().equals(""))
                                {
                                    String str_cvrg = layerNode.getCoverageScript();
                                    if(str_cvrg.toLowerCase().startsWith("getfbf()"))
                                    {
                                        try
                                        {
                                            String actualeffect = str_cvrg.split("#")[1];
                                            String[] frameNo = actualeffect.split(":")[0].split(",");
                                            String[] value= actualeffect.split(":")[1].split(",");

                                            if(frameNo.length == value.length)
                                            {
                                                for(int index=0;index<frameNo.length-1;index++)
                                                {
                                                    int fromframekey = Integer.parseInt(frameNo[index])/2;
                                                    int toframekey = Integer.parseInt(frameNo[index+1])/2;

                                                    int fromvalue =  Integer.parseInt(value[index]);
                                                    int tovalue =    Integer.parseInt(value[index+1]);

                                                    int totalframes = toframekey - fromframekey;
                                                    float propincrement = (tovalue - fromvalue)/(totalframes * 1.0f);

                                                    for(int fno=0;fno<totalframes;fno++)
                                                    {
                                                        int frame = fromframekey + fno;
                                                        int coverage = (int)(fromvalue + fno * propincrement);
                                                        frmCoverage.add(new Keyframe(frame, coverage));
                                                    }
                                                }
                                            }
                                        }
                                        catch (Exception ex)
                                        {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                                layerNode.setCoverageFrames(frmCoverage);
                                layerNode.setEndFrame(inputLayer.getEndFrame());
                                layerNode.setRotation(inputLayer.getRotation());
                                layerNode.setCharacterScript(inputLayer.getCharacterScript());

                                ArrayList frmCharacters = new ArrayList();

                                if(!layerNode.getCharacterScript().equals(""))
                                {
                                    String str_character = layerNode.getCharacterScript();
                                    if(str_character.toLowerCase().startsWith("getfbf()"))
                                    {
                                        try {

                                            String actualeffect = "";
                                            String[] arrActualEffects = str_character.split("#");
                                            if(arrActualEffects.length==3)
                                            {
                                                String fontlist =   str_character.split("#")[1];
                                                String characterlist= str_character.split("#")[2];

                                                String[] characters = characterlist.split(":")[0].split(",");
                                                String[] value= characterlist.split(":")[1].split(",");

                                                if(characters.length == value.length)
                                                {
                                                    for(int index=0;index<characters.length-1;index++)
                                                    {
                                                        int fromframekey = Integer.parseInt(characters[index])/2;
                                                        int toframekey = Integer.parseInt(characters[index+1])/2;
                                                        String[] fromvalue =  value[index].split("_");
                                                        String[] tovalue =    value[index+1].split("_");

                                                        if(fromvalue.length==tovalue.length) {
                                                            float[] beginFromValue = new float[fromvalue.length];
                                                            float[] endToValue = new float[fromvalue.length];
                                                            float[] coffset = new float[fromvalue.length];

                                                            int totalframes = toframekey - fromframekey;
                                                            for(int i2=0;i2<fromvalue.length;i2++)
                                                            {
                                                                beginFromValue[i2]   = Float.parseFloat(fromvalue[i2]);
                                                                endToValue[i2]       = Float.parseFloat(tovalue[i2]);

                                                                coffset[i2] = (endToValue[i2] - beginFromValue[i2])/totalframes;
                                                            }

                                                            for(int count=0;count<totalframes;count++)
                                                            {
                                                                int frame = fromframekey + count;
                                                                actualeffect = "";
                                                                for(int subindex=0;subindex<fromvalue.length;subindex++)
                                                                {
                                                                    float ff = (beginFromValue[subindex] + coffset[subindex] * count);
                                                                    if(actualeffect.toString().equals(""))
                                                                        actualeffect = ""+ff;
                                                                    else
                                                                        actualeffect += "#"+ff;
                                                                }

                                                                frmCharacters.add(new Keyframe(frame,fontlist,actualeffect));

                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                        catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                    }
                                }
                                layerNode.setCharacterFrames(frmCharacters);
                                layerNode.setShadowColor(inputLayer.getShadowColor());
                                layerNode.setShadowRadius(inputLayer.getShadowRadius());
                                layerNode.setShadowDx(inputLayer.getShadowDx());
                                layerNode.setShadowDy(inputLayer.getShadowDy());
                                layerNode.setStrokeColor(inputLayer.getStrokeColor());
                                layerNode.setStrokeWidth(inputLayer.getStrokeWidth());
                                layerNode.setTextSize(inputLayer.getTextSize());
                                layerNode.setLineSpacing(inputLayer.getLineSpacing());
                                layerNode.setPadding(inputLayer.getPadding());
                                layerNode.setBackgroundColor(inputLayer.getBackgroundColor());
                                layerNode.setMaxLines(inputLayer.getMaxLines());
                                layerNode.setSlideScript(inputLayer.getSlideScript());


                                ArrayList fpath = new ArrayList();

                                if(!layerNode.getSlideScript().equals(""))
                                {
                                    String str_slide = layerNode.getSlideScript();
                                    if(str_slide.toLowerCase().startsWith("getfbf()"))
                                    {
                                        try
                                        {
                                            String actualeffect = str_slide.split("#")[1];
                                            String[] frameNo = actualeffect.split(":")[0].split(",");
                                            String[] value= actualeffect.split(":")[1].split(",");

                                            if(frameNo.length == value.length )
                                            {
                                                for(int index=0;index<frameNo.length-1;index++)
                                                {
                                                    int fromframekey = Integer.parseInt(frameNo[index])/2;
                                                    int toframekey = Integer.parseInt(frameNo[index+1])/2;
                                                    float fromvalue =  Float.parseFloat(value[index]);
                                                    float tovalue =    Float.parseFloat(value[index+1]);

                                                    int totalframes = toframekey - fromframekey;
                                                    float propincrement = (tovalue - fromvalue)/(totalframes * 1.0f);
                                                    for(int fno=0;fno<totalframes;fno++)
                                                    {
                                                        int frame = fromframekey + fno;
                                                        float point = (fromvalue + fno * propincrement);
                                                        fpath.add(new Keyframe(frame,point));
                                                    }
                                                }
                                            }
                                        }
                                        catch (Exception ex)
                                        {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                                layerNode.setSlideFrames(fpath);
                                // The gradient script is stored as given; unlike image sprites, no
                                // gradient keyframes are built for text layers.
                                layerNode.setGradientScript(inputLayer.getGradientScript());
                                layerNode.setAlphaScript(inputLayer.getAlphaScript());

                                ArrayList alphaEffects = new ArrayList();
                                if(!layerNode.getAlphaScript().equals(""))
                                {
                                    String str_alpha = layerNode.getAlphaScript();
                                    if(str_alpha.toLowerCase().startsWith("getfbf()"))
                                    {
                                        try
                                        {
                                            String actualeffect = str_alpha.split("#")[1];
                                            String[] frameNo = actualeffect.split(":")[0].split(",");
                                            String[] value= actualeffect.split(":")[1].split(",");

                                            if(frameNo.length == value.length )
                                            {
                                                for(int index=0;index<frameNo.length-1;index++)
                                                {
                                                    int fromframekey = Integer.parseInt(frameNo[index])/2;
                                                    int toframekey = Integer.parseInt(frameNo[index+1])/2;
                                                    float fromvalue =  Float.parseFloat(value[index]);
                                                    float tovalue =    Float.parseFloat(value[index+1]);

                                                    int totalframes = toframekey - fromframekey;
                                                    float propincrement = (tovalue - fromvalue)/(totalframes * 1.0f);
                                                    for(int fno=0;fno<totalframes;fno++)
                                                    {
                                                        int frame = fromframekey + fno;
                                                        float point = (fno * propincrement + fromvalue);
                                                        alphaEffects.add(new Keyframe(frame,point));
                                                    }
                                                }
                                            }
                                        }
                                        catch (Exception ex)
                                        {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                                layerNode.setAlphaFrames(alphaEffects);

                                // Case is transformed after all substitutions, so inserted answers
                                // follow the layer's case setting too.
                                if (!inputLayer.getTextCase().equals("")) {
                                    layerNode.setText(OverlayRenderer.transformCase(layerNode.getText(), inputLayer.getTextCase()));
                                }

                                if (!inputLayer.getVisibilityRule().equals(""))
                                {
                                    String[] arrVisiblityControl = inputLayer.getVisibilityRule().split("#");
                                    if (arrVisiblityControl.length == 2)
                                    {
                                        String inputId = arrVisiblityControl[0];
                                        boolean autoCheckedValue = Boolean.parseBoolean(arrVisiblityControl[1]);

                                        SceneWidget answer = SceneWidget.findByInputId(inputId, MyApp.getInstance().answers);
                                        if (answer != null)
                                        {
                                            if (answer.isAutoPlay() != autoCheckedValue)
                                                continue;
                                        }
                                    }
                                }

                                // Layers that allow more than one line are word-wrapped by
                                // addTextLines into several sprites; all others are added as a
                                // single sprite.
                                if(layerNode.getMaxLines()<=1)
                                    spriteGroup.sprites.add(layerNode);
                                else
                                    addTextLines(spriteGroup,layerNode);
                            }


                        }

                        // Sorted by the order set from each spec and layer id, so draw order comes
                        // from the ids rather than from template position.
                        spriteGroup.sortByLayer();

                        // height holds the scene's starting frame: with durations 30 and 40, scene
                        // 1 starts at 0 and scene 2 at 30.
                        spriteGroup.height = totalSceneFrames;
                        scenes.add(spriteGroup);
                        totalSceneFrames+=spriteGroup.frameCount;

                        break;
                    }
                }
                // A timeline scene without a matching text effect still gets a disabled,
                // invisible, non-dirty group so frame offsets stay aligned, and the export loops
                // draw blank frames for it.
                if(textSceenFound == false)
                {
                    SpriteGroup spriteGroup = new SpriteGroup();

                    spriteGroup.sceneId = i;
                    spriteGroup.dirty = false;
                    spriteGroup.name = "";
                    spriteGroup.notes = "";
                    spriteGroup.enabled =false;
                    spriteGroup.visible =false;
                    spriteGroup.frameCount = frameDurations[i-1];
                    spriteGroup.height = totalSceneFrames;
                    scenes.add(spriteGroup);
                    totalSceneFrames+=spriteGroup.frameCount;
                }
            }
        }
        catch (Exception e)
        {
            // Any uncaught error, including an invalid template number, drops all scenes and stops
            // parseDurations.
            scenes = null;
            callback.onFailure();
        }
    }

    /**
     * Greedy word wrap: words are added to the current line until the next one would make it wider
     * than the box, then the line is flushed. The first line reuses layerNode and each later line
     * is a copy moved down by the full text's bound height plus padding, times the line index.
     * With height 40 and padding 10, the second line sits 50 below the first and the third 100.
     */
    private void addTextLines(SpriteGroup spriteGroup, SpriteNode layerNode) {
        String text = layerNode.getText();
        ArrayList sprites = new ArrayList();

        String[] splittedText = text.split(" "); // 1. split whole sentence by spaces

        // 2. loop through all words
        String temp = "";
        // The paint mirrors the layer's alpha, colour, size, font and shadow so measured widths
        // match what is drawn. An unparsable text colour throws up to prepareScenes, which reports
        // onFailure.
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        paint.setAlpha(layerNode.getAlpha());
        paint.setColor(Color.parseColor(layerNode.getTextColor()));

        paint.setTextSize(layerNode.getTextSize());

        String respath = MyApp.getInstance().themePath+layerNode.getFontFile();
        File file = new File(respath);
        // The font is applied only when the file name is non-empty and the file exists under
        // themePath; otherwise the default typeface is measured.
        if(file.exists() && !layerNode.getFontFile().equals(""))
        {
            Typeface tf = Typeface.createFromFile(respath);
            paint.setTypeface(tf);
        }



        if(layerNode.getShadowRadius()!=0)
            paint.setShadowLayer(layerNode.getShadowRadius(),layerNode.getShadowDx(),layerNode.getShadowDy(),Color.GRAY);

        for (String word_to_process : splittedText) {
            if (temp.equals(""))
                temp = temp + word_to_process;
            else {
                // a word that overflows the box starts a new line
                if (doesTextFit(temp + " " + word_to_process, layerNode, paint)) {
                    sprites.add(temp);
                    temp = "";
                    temp = temp + word_to_process;
                } else {
                    temp = temp + " " + word_to_process;
                }
            }
        }
        // The last line is flushed here, since the loop flushes only when a later word overflows.
        if (!temp.equals(""))
            sprites.add(temp);

        // Bounds of the whole unwrapped text give one shared line height for every wrapped line.
        Rect rect = new Rect();
        paint.getTextBounds(layerNode.getText(), 0, layerNode.getText().length(), rect);
        layerNode.setTextBounds(rect);

        for (int i=0;i<sprites.size();i++)
        {

            // The first line keeps the original node, so its y and keyframes stay as the template
            // set them.
            if (i == 0)
            {
                layerNode.setText((String)sprites.get(i));
                layerNode.setTextLength(((String)sprites.get(i)).length());
                spriteGroup.sprites.add(layerNode);
            } else
            {
                // Built from layerNode through its copying constructor, then given its own text,
                // length and y.
                SpriteNode derivedSprite = new SpriteNode(layerNode);
                derivedSprite.setText((String)sprites.get(i));
                derivedSprite.setTextLength(((String)sprites.get(i)).length());
                derivedSprite.setY(layerNode.getY() + (rect.height() + layerNode.getPadding()) * i);
                // Coverage keyframes are shifted by the same offset as the line, so a coverage
                // effect stays aligned with the text it covers.
                if(!derivedSprite.getCoverageScript().equals("") && derivedSprite.getCoverageFrames() != null && derivedSprite.getCoverageFrames().size() > 0)
                    derivedSprite.shiftCoverageFrames((rect.height() + layerNode.getPadding()) * i);

                spriteGroup.sprites.add(derivedSprite);
            }
        }

    }

    /**
     * Runs the command without blocking. FFmpegKit calls the session callback on its own thread,
     * so the outcome is posted to the activity's UI thread before onComplete or onFailure runs,
     * and the ReturnCode held in st decides which of the two.
     */
    public void runFfmpeg(String cmd){
        // Formatting with "%s" passes cmd through unchanged.
        FFmpegKit.executeAsync(String.format("%s", cmd), new FFmpegSessionCallback() {
            @Override
            public void apply(FFmpegSession session) {
                session.j();
                ReturnCode st = session.i();
                ((Activity) callback).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ReturnCode.c(st)) {
                            callback.onComplete(outputPath);
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        });
    }

    /**
     * Installs a global FFmpegKit log listener. Each message string is written to AppLog, and
     * messages containing "time=" are turned into a percentage by parseTimeProgress and reported
     * through onProgress, truncated to an int.
     */
    public void enableStatistics() {
        FFmpegKitConfig.enableLogCallback(new LogCallback() {
            @Override
            public void apply(Log log) {
                String message = log.a();
                AppLog.log("message"+message);

                if(message.contains("time="))
                {
                    float progress = parseTimeProgress(message);
                    callback.onProgress((int)progress);

                }
            }
        });
    }

    // reads "time=HH:MM:SS.xx" from an ffmpeg log line and returns percent of the video duration
    private float parseTimeProgress(String message) {
        float time_progress;
        long videoLength;
        try
        {
            // Fixed offsets after "time=" read two digits each for hours, minutes, seconds and
            // hundredths, so the line must follow HH:MM:SS.xx. A shorter or non-numeric line
            // returns 0.
            String time = message.trim();

            int time_index = time.indexOf("time=");
            String hour = time.substring(time_index + 5, time_index + 7);
            String minutes = time.substring(time_index + 8, time_index + 10);
            String seconds = time.substring(time_index + 11, time_index + 13);
            String secondM = time.substring(time_index + 14, time_index + 16);

            // Example: "time=00:01:30.50" gives 60 + 30 + 50/100 = 90.5, and against a
            // videoDurationUs of 180 the result is about 50.28.
            time_progress = Float.parseFloat(hour) * 3600.0f + Float.parseFloat(minutes) * 60.0f + Float.parseFloat(seconds) + Float.parseFloat(secondM) / 100.0f;

            videoLength = videoDurationUs;
        }
        catch (Exception ex)
        {
            return 0;
        }
        // The result is not clamped, so a time past videoDurationUs reports more than 100.
        return time_progress / videoLength * 100.0f;
    }

    // true when the text is wider than the box minus its padding
    private boolean doesTextFit(String temp, SpriteNode layerNode, Paint paint) {
        // The available width is the box width minus padding on both sides: with width 200 and
        // padding 10, a line wider than 180 pixels counts as overflowing. Errors print and return
        // false, which keeps adding words to the line.
        try {
            Rect bounds = new Rect();
            paint.getTextBounds(temp, 0, temp.length(), bounds);

            int boxwidth = (layerNode.getWidth() - layerNode.getPadding()*2);

            if (bounds.width() > boxwidth)
                return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Builds a photo list of layerCount entries by cycling through the selected images, then turns
     * each input answer into a hidden SceneWidget. Answers with a numeric placeholder or a mask
     * reference get a masked photo built and saved by applyMaskAndSave, and the widget, titled
     * with that file name, is appended to the shared answers so prepareScenes can find it. Nothing
     * happens when no images are selected.
     */
    private void loadLayers() {
        ArrayList imageList = new ArrayList();

        if(MyApp.getInstance().images.size()>0)
        {
            int index = 0;
            // With two images and layerCount 5 the list uses images 0, 1, 0, 1 and 0.
            for (int i = 0; i < layerCount; ++i) {
                imageList.add((ImageData) MyApp.getInstance().images.get(index++));
                if (index >= MyApp.getInstance().images.size())
                    index = 0;
            }

            if(MyApp.getInstance().inputAnswers!=null)
            {
                for (InputAnswer answer : MyApp.getInstance().inputAnswers)
                {
                    SceneWidget sceneWidget = new SceneWidget();

                    sceneWidget.setMaxLength(answer.getMaxLength());
                    sceneWidget.setEnabled(false);
                    sceneWidget.setInputId(answer.getInputId());
                    sceneWidget.setFontFamily(answer.getFontFamily());
                    sceneWidget.setTextColor(answer.getTextColor());
                    sceneWidget.setSubtitle(answer.getSubtitle());
                    sceneWidget.setPlaceholder(answer.getPlaceholder());
                    sceneWidget.setTooltip(answer.getTooltip());
                    sceneWidget.setLocked(answer.isLocked());
                    sceneWidget.setHintText(answer.getHintText());
                    sceneWidget.setDefaultText(answer.getDefaultText());
                    sceneWidget.setSelectedFlag(answer.isSelectedFlag());
                    sceneWidget.setCheckedFlag(answer.isCheckedFlag());
                    // Widgets built here are disabled and invisible, so the copy step in
                    // prepareScenes, which copies only disabled visible answers, leaves them
                    // alone.
                    sceneWidget.setVisible(false);


                    // Font family and text colour accept "selecetByInput()#<inputId>#a:b" to
                    // choose by another answer's index; a failure prints and keeps the raw text.
                    if(sceneWidget.getFontFamily().toLowerCase().startsWith("selecetbyinput()"))
                    {
                        String[] arr = sceneWidget.getFontFamily().split("#");
                        if( (arr.length==3))
                        {
                            try
                            {
                                SceneWidget keyValue = SceneWidget.findByInputId(arr[1], MyApp.getInstance().answers);
                                int index2 = Integer.parseInt(keyValue.getAnswerValue());
                                String[] imageArray = arr[2].split(":");

                                sceneWidget.setFontFamily(imageArray[index2]);
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                    }

                    if(sceneWidget.getTextColor().toLowerCase().startsWith("selecetbyinput()"))
                    {
                        String[] arr = sceneWidget.getTextColor().split("#");
                        if( (arr.length==3))
                        {
                            try
                            {
                                SceneWidget keyValue = SceneWidget.findByInputId(arr[1], MyApp.getInstance().answers);
                                int index2 = Integer.parseInt(keyValue.getAnswerValue());
                                String[] imageArray = arr[2].split(":");

                                sceneWidget.setTextColor(imageArray[index2]);
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                    }


                    // The font family field holds the base image path and the text colour field
                    // the overlay path, both relative to themePath. These, plus hint text, default
                    // text and the two flags, configure applyMaskAndSave for this answer.
                    tmpPath  = MyApp.getInstance().themePath+sceneWidget.getFontFamily();
                    // decodeFile returns null when the file is missing or cannot be decoded.
                    baseBitmap = BitmapFactory.decodeFile(tmpPath);

                    overlayPath  = MyApp.getInstance().themePath+sceneWidget.getTextColor();

                    if(!sceneWidget.getTextColor().equals(""))
                        overlayBitmap = BitmapFactory.decodeFile(overlayPath);
                    else
                        overlayBitmap = null;

                    maskName = sceneWidget.getHintText();
                    maskTag = sceneWidget.getDefaultText();
                    flipH = sceneWidget.isSelectedFlag();
                    flipV = sceneWidget.isCheckedFlag();




                    if(!sceneWidget.getPlaceholder().equals(""))
                    {
                        try{
                            // The placeholder is a 1-based group number into the photo list, so
                            // "2" masks the second photo. A number larger than the list is
                            // ignored, while 0 or a non-number is caught and printed.
                            int mask_group = Integer.parseInt(sceneWidget.getPlaceholder());
                            if (imageList.size() >=mask_group) {
                                ImageData imageData = (ImageData)imageList.get(mask_group-1);
                                String newimagepath = applyMaskAndSave(sceneWidget.getInputId(), imageData.imagePath);
                                // An empty path means applyMaskAndSave failed, so the widget is
                                // not added.
                                if(!newimagepath.equals(""))
                                {
                                    sceneWidget.setTitle(newimagepath);
                                    MyApp.getInstance().answers.add(sceneWidget);
                                }
                            }
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                    else if(!sceneWidget.getTooltip().toLowerCase().startsWith("(getmaskphoto()"))
                    {
                        try
                        {
                            // A tooltip of the form "<prefix>#<inputId>" takes the source image
                            // path from the referenced answer's hint. Without exactly two parts
                            // nothing is built, and a missing answer is caught and printed.
                            String[] arrMask = sceneWidget.getTooltip().split("#");
                            if (arrMask.length == 2) {
                                String inputId = arrMask[1];
                                SceneWidget froSceneWidget = SceneWidget.findByInputId(inputId, MyApp.getInstance().answers);
                                String maksPath = froSceneWidget.getHint();
                                if(!maksPath.equals(""))
                                {
                                    String newimagepath = applyMaskAndSave(sceneWidget.getInputId(), maksPath);
                                    if(!newimagepath.equals(""))
                                    {
                                        sceneWidget.setTitle(newimagepath);
                                        MyApp.getInstance().answers.add(sceneWidget);
                                    }
                                }
                            }
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                }

            }
        }
    }

    /**
     * Used when a transition is set. For each output frame it draws the photo transition frame, or
     * a blank one when there are no photos, then the scene overlay for that frame, and writes the
     * result as a JPEG at quality 80. File errors report onFailure and stop before encoding;
     * otherwise encodeVideo follows the last frame.
     */
    private void renderFrames()
    {
        frameIndex = 0;
        frameCounter = 0;
        File dir = FileStorage.getFramesDir(projectId);
        for (int frameNo = 0; frameNo < totalFrames; frameNo++)
        {
            // Progress is reported before drawing, so this loop reports at most 99.
            int percentage = (int) (frameNo * 100.0f / totalFrames);
            try
            {
                callback.onProgress(percentage);

                String filePath = String.format("img%02d.jpg", frameNo);
                File file = new File(dir, filePath);

                // The canvas takes the shared Transitions screen size, and both layers are drawn
                // onto it unscaled at the origin.
                Bitmap finalFrame = Bitmap.createBitmap(Transitions.screenWidth, Transitions.screenHeight, Bitmap.Config.ARGB_8888);
                Canvas canvasFrame = new Canvas(finalFrame);

                Bitmap backgroundOfCurrFrame = null;
                // noLayers is set in parseDurations from whether any photos were selected.
                if(noLayers)
                    backgroundOfCurrFrame =  Bitmap.createBitmap(Transitions.screenWidth, Transitions.screenHeight, Bitmap.Config.ARGB_8888);
                else
                    backgroundOfCurrFrame =  renderLayerFrame( frameNo);


                // Photo first, overlay on top, so text and sprites cover the photo.
                Bitmap overlayOfCurrFrame =  getOverlayFrame(frameNo);

                if(backgroundOfCurrFrame!=null)
                    canvasFrame.drawBitmap(backgroundOfCurrFrame, new Matrix(), null);
                if(overlayOfCurrFrame!=null)
                    canvasFrame.drawBitmap(overlayOfCurrFrame, new Matrix(), null);

                canvasFrame.save();


                // Any frame file left from an earlier run is replaced.
                if(file.exists())
                    file.delete();
                OutputStream fos = new FileOutputStream(file);
                finalFrame.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.close();
                // Each bitmap is recycled per frame, since at 720 by 1280 one ARGB_8888 bitmap
                // takes 720 × 1280 × 4 = 3,686,400 bytes and three of them are created for every
                // frame.
                finalFrame.recycle();

                if(backgroundOfCurrFrame!=null)
                    backgroundOfCurrFrame.recycle();

                if(overlayOfCurrFrame!=null)
                    overlayOfCurrFrame.recycle();
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
                callback.onFailure();
                return;
            }
            catch (IOException e)
            {
                e.printStackTrace();
                callback.onFailure();
                return;
            }
        }
        encodeVideo();
    }

    /**
     * Used when the transition name is "none". It walks the scenes in order, creates a renderer
     * per scene and writes each of its frames as a numbered JPEG, with frameCounter carrying the
     * file numbers across scenes. An error on any frame reports onFailure and stops before
     * encoding.
     */
    private void exportFrameSequence()
    {
        frameIndex = 0;
        frameCounter = 0;
        File dir = FileStorage.getFramesDir(projectId);
        for (SpriteGroup spriteGroup : (ArrayList<SpriteGroup>)scenes)
        {
            int frameCount = spriteGroup.frameCount;
            // The renderer is given the activity, so callback must be a
            // LiteNInputTextScreenEditActivity here.
            BaseRenderer renderer = BlendModeParser.createRenderer((LiteNInputTextScreenEditActivity)callback, spriteGroup);
            if(!spriteGroup.notes.equals(""))
                renderer.setNotes(spriteGroup.notes);
            renderer.prepare(spriteGroup.name, frameCount);

            for (int f=0;f<frameCount;f++)
            {
                // frameCounter counts frames already written, so the halfway reset fires on the
                // first frame past 50 percent: with 200 frames that is frame 102, at 51 percent.
                int percentage =  (int)( (frameCounter * 100.0f ) / totalFrames);

                if (percentage > 50
                        && !LiteNInputImageCreatorService.halfwayReached) {
                    LiteNInputImageCreatorService.frameIndex = 0;
                    LiteNInputImageCreatorService.fadeFlag = false;
                    LiteNInputImageCreatorService.halfwayReached = true;
                }

                callback.onProgress(percentage);

                Bitmap bmap;
                if (spriteGroup.dirty || spriteGroup.visible)
                    bmap = renderer.renderFrame(f);
                else
                    bmap = Bitmap.createBitmap(Transitions.screenWidth,
                            Transitions.screenHeight, Bitmap.Config.ARGB_8888);

                String filePath = String.format(imageNamePattern, frameCounter++);
                File file = new File(dir, filePath);

                try {
                    if (file.exists())
                        file.delete();
                    OutputStream fos = new FileOutputStream(file);
                    // When hasWatermark is set the frame is replaced by a tinted copy from
                    // BitmapEffects.duplicateWithTint before compression.
                    if (hasWatermark)
                        bmap = BitmapEffects.duplicateWithTint((Context) callback, bmap);
                    bmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    fos.close();
                    bmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure();
                    return;
                }


                // recycleAbove is told the frame just written, and recycleAll follows once the
                // scene's last frame is out.
                spriteGroup.recycleAbove(f);
            }

            spriteGroup.recycleAll();
        }

        encodeVideo();
    }

    /**
     * Finds the transition segment that covers frameNo by adding up segment totals, and renders
     * that frame from it. A frame beyond all segments returns null, which renderFrames skips.
     * Every segment is prepared on every call, whether or not it holds the frame. With segments of
     * 40, 10 and 40 frames, frame 45 falls in the second at local frame 5.
     */
    private Bitmap renderLayerFrame(int frameNo)
    {
        frameCounter = 0;
        Bitmap bitmap = null;
        int height = 0;
        for ( TransitionParams transitionParams1 : MyApp.getInstance().transitions) {
            Transition transition = transitionParams1.transition;

            // Overlay transitions receive their starting frame before they are prepared.
            if (transition instanceof OverlayTransition) {
                ((OverlayTransition) transition).setPage(transitionParams1.height);
            }

            transition.prepare(transitionParams1.fromFrame,
                    transitionParams1.toFrame);

            for (int frame = 0; frame < transitionParams1.width; frame++) {
                if ((height + frame) == frameNo) {
                    bitmap = transition.render(
                            transitionParams1.toFrame,
                            transitionParams1.fromFrame, frame);
                    break;
                }
            }

            // Segments are counted by transition.total, which buildSegments set to the same value
            // as width.
            height += transition.total;
        }
        return bitmap;
    }

    /**
     * Searches the scenes the same way: offsets add up each group's frameCount until reaching the
     * group holding frameNo, whose renderer draws it, while invisible, clean groups give a blank
     * bitmap. A renderer is created and prepared for every scene up to that one on every call, so
     * the cost grows with the scene count.
     */
    private Bitmap getOverlayFrame(int frameNo)
    {
        frameCounter = 0;
        Bitmap bitmap = null;
        int height = 0;

        for (SpriteGroup spriteGroup : (ArrayList<SpriteGroup>)scenes)
        {
            BaseRenderer renderer = BlendModeParser.createRenderer((LiteNInputTextScreenEditActivity)callback, spriteGroup);
            if(!spriteGroup.notes.equals(""))
                renderer.setNotes(spriteGroup.notes);

            int frameCount = spriteGroup.frameCount;
            renderer.prepare(spriteGroup.name, frameCount);

            for (int f=0;f<frameCount;f++)
            {
                if (height + f != frameNo)
                    continue;

                // The same one-time reset as in exportFrameSequence, here triggered once frameNo
                // passes half of totalFrames.
                if (frameNo > totalFrames / 2
                        && !LiteNInputImageCreatorService.halfwayReached) {
                    LiteNInputImageCreatorService.frameIndex = 0;
                    LiteNInputImageCreatorService.fadeFlag = false;
                    LiteNInputImageCreatorService.halfwayReached = true;
                }

                if (spriteGroup.dirty || spriteGroup.visible)
                    bitmap = renderer.renderFrame(f);
                else
                    bitmap = Bitmap.createBitmap(Transitions.screenWidth,
                            Transitions.screenHeight, Bitmap.Config.ARGB_8888);

                break;
            }
            height += spriteGroup.frameCount;
        }
        return bitmap;
    }

    /**
     * IntentService requires a worker name; this form lets a caller choose it.
     */
    public LiteNInputImageCreatorService(String name) {
        super(name);
    }

    /**
     * Converts the comma-separated timeline into per-scene frame counts, builds photo segments
     * when photos exist, builds the scenes and then picks the export path by transition name.
     * Entries are "a:b" meaning a*20+b units; each whole 20-unit block gives
     * Transitions.frameCount frames and the remainder adds half its value. "0:0,3:10" spans 70
     * units, 3 blocks plus 10, so with frameCount 10 the scene lasts 35 frames.
     */
    private void parseDurations()
    {

        String[] times = config.getTimeline().split(",");
        // N timeline points mark N-1 scenes, so a single point yields no scenes and a totalFrames
        // of 0.
        frameDurations = new int[times.length - 1];
        totalFrames = 0;
        for (int i = 0; i < times.length - 1; i++)
        {
            int from = Integer.parseInt(String.valueOf(times[i].split(":")[0])) * 20 + Integer.parseInt(String.valueOf(times[i].split(":")[1]));
            int to = Integer.parseInt(String.valueOf(times[i+1].split(":")[0])) * 20 + Integer.parseInt(String.valueOf(times[i+1].split(":")[1]));
            int diff = to - from;

            int secondsfullValue = ((diff / 20));
            int secondremainderValue = (diff % 20);
            // Remainder units are halved with integer division, so an odd remainder loses one
            // unit: 11 gives 5 frames.
            int duration = (secondsfullValue * Transitions.frameCount) + (secondremainderValue / 2);
            frameDurations[i] = duration;
            totalFrames += duration;
        }


        // rotateLayers must run before buildSegments, which reads layers.get(i) for every scene
        // index.
        if(layers!=null && layers.size()>0)
        {
            rotateLayers();
            buildSegments();
            noLayers = false;
        }
        else
            noLayers = true;

        // prepareScenes needs frameDurations and the mask answers added by loadLayers. A null
        // scenes means it has already reported onFailure.
        prepareScenes();
        if (scenes == null)
            return;

        // "none" writes scene frames only; any other name composes photo transitions under the
        // scenes.
        if (Transitions.transitionName.equals("none"))
            exportFrameSequence();
        else
            renderFrames();
    }

    String ffmpegCommand;
    /**
     * Reports stage 2, picks an output path and builds an FFmpeg command that reads the numbered
     * JPEGs at Transitions.frameCount frames per second together with the project's overlay.webm,
     * and optionally a watermark image, a looping video and an extra audio file, then hands it to
     * runFfmpeg.
     */
    private void encodeVideo()
    {
        stage = 2;
        callback.onStageChanged(2);

        String basePath = FileStorage.getFramesDir(projectId).getAbsolutePath();
        String mp4AudioName = "";
        if(MyApp.getInstance().project.getId()!=null && !MyApp.getInstance().project.getId().equals("") )
            mp4AudioName = MyApp.getInstance().project.getId();


        // Named from the project id when there is one, otherwise with an empty base name.
        outputPath = FileNamer.buildPath((Context) callback, mp4AudioName, ".mp4");

        String imageSequencePath = basePath+"/"+imageNamePattern;
        String overlayFilePath = FileStorage.getProjectDir(projectId)+File.separator+"overlay.webm";

        // Falls back to the overlay file's duration, converted from microseconds to whole seconds,
        // so progress parsing has a divisor.
        if(videoDurationUs ==0)
            videoDurationUs = (int) (MediaInfo.getDurationUs(overlayFilePath)/1000000L);

        File file = new File(outputPath);
        if (file.exists())
            file.delete();

        // Input order matters because the filters and -map refer to inputs by index: 0 for the
        // frames, 1 for the overlay, then the watermark in simple mode, then the loop video, then
        // the extra audio.
        String loopInput = "";

        if(simpleMode)
        {
            AppLog.log("cmd Audio "+Transitions.reversed+" -> "+Transitions.label);

            String extraAudio = "";
            String mixAudio = "";
            // An extra audio input is used only when Transitions.reversed is set and the file at
            // Transitions.label exists; otherwise audio comes from the overlay input.
            if(Transitions.reversed && new File(Transitions.label).exists())
            {
                extraAudio = " -i " + Transitions.label;
                mixAudio = " -map 3:a ";
            }
            else
                mixAudio = " -map 1:a ";

            // The watermark keeps a 50-pixel margin: with screen width 720 and a 120-pixel mark,
            // the TR case gives x 550 and y 50, while CC centres the mark and then shifts it 25
            // pixels up and left.
            int mvh, mvw;
            // This assignment replaces the template value, so the switch below takes the TR case.
            position = "TR";
            mvw = FileStorage.watermarkWidth;
            mvh = FileStorage.watermarkHeight;

            int x = 0,y=0;

            switch (position)
            {
                case "TR": x=Transitions.screenWidth -mvw -50;y=50;
                    break;
                case "TL": x=50;y=50;
                    break;
                case "BL": x=50;y=Transitions.screenHeight -mvh -50;
                    break;
                case "BR": x=Transitions.screenWidth -mvw -50;y=Transitions.screenHeight -mvh -50;
                    break;
                case "CC": x=Transitions.screenWidth/2 -mvw/2 - 25;y=Transitions.screenHeight/2 -mvh/2 -25;
                    break;
                default: x=Transitions.screenWidth -mvw -50;y=50;
                    break;
            }

            String sTmpFile = FileStorage.getWatermarkPath();

            // Without a loop video the watermark at input 2 is placed on the overlay at input 1,
            // and that result over the frames; shortest=1 ends the output with the shortest
            // stream.
            String meta = " -filter_complex \"[1:v][2:v]overlay="+x+":"+y+"[OVR]; [0][OVR]overlay=shortest=1[VID]\" ";

            if(!loopAudioName.equals(""))
            {
                loopInput = " -stream_loop -1 -i "+FileStorage.getProjectDir(projectId)+File.separator+loopAudioName+" ";
                // With a loop video each frame image is split into halves: the left half is the
                // picture and the inverted right half becomes its alpha. The watermarked overlay
                // goes on top, and the result is laid over the looping video at input 3.
                // -stream_loop -1 repeats that video without end, so shortest=1 is what ends the
                // output.
                meta = " -filter_complex \"[0]crop=in_w/2:in_h:0:0[frame];[0]crop=in_w/2:in_h:in_w/2:0[mask];[mask]negate[nmask];[frame][nmask]alphamerge[transframe];[1:v][2:v]overlay="+x+":"+y+"[OVR]; [transframe][OVR]overlay=shortest=1[FVID]; [3][FVID]overlay=shortest=1[VID]\" ";

                if(Transitions.reversed)
                {
                    if(new File(Transitions.label).exists())
                        mixAudio = " -map 4:a ";
                }

            }

            // -c:v libvpx sits before the overlay's -i, so it selects the decoder for that WebM
            // input rather than an output codec.
            ffmpegCommand = " -framerate "+Transitions.frameCount+" -i "+imageSequencePath+" -c:v libvpx "+" -i "+overlayFilePath+" -i "+sTmpFile +loopInput+extraAudio+ meta + " -map \"[VID]\" "+ mixAudio + " -crf "+crf+" "+ outputPath;

            AppLog.log("cmd "+ ffmpegCommand);
        }
        else
        {
            String extraAudio = "";
            String audioMap = " -map 1:a ";
            if(Transitions.reversed && new File(Transitions.label).exists())
            {
                extraAudio = " -i " + Transitions.label;
                audioMap = " -map 2:a ";
            }


            // Without the watermark only frames and overlay are combined; a loop video then
            // becomes input 2 and extra audio input 3.
            String meta =  " -filter_complex \"[0][1]overlay[VID]\" ";

            if(!loopAudioName.equals(""))
            {
                loopInput = " -stream_loop -1 -i "+FileStorage.getProjectDir(projectId)+ File.separator+loopAudioName +" ";
                meta = " -filter_complex \"[0]crop=in_w/2:in_h:0:0[frame];[0]crop=in_w/2:in_h:in_w/2:0[mask];[mask]negate[nmask];[frame][nmask]alphamerge[transframe];[transframe][1]overlay[FVID]; [2][FVID]overlay=shortest=1[VID]\" ";

                if(Transitions.reversed)
                {
                    if(new File(Transitions.label).exists())
                        audioMap = " -map 3:a ";
                }
            }

            // Same layout as the simple command minus the watermark input.
            ffmpegCommand = " -framerate "+Transitions.frameCount+" -i "+imageSequencePath+" -c:v libvpx "+" -i "+overlayFilePath +loopInput+extraAudio+ meta + " -map \"[VID]\" "+ audioMap + " -crf "+crf+" "+ outputPath;

            AppLog.log("cmd "+ ffmpegCommand);
        }

        runFfmpeg(ffmpegCommand);
    }

    /**
     * Lays out photo segments and crossfades on one timeline in MyApp's transitions list. Each
     * scene gets a segment, and every scene after the first is preceded by a fallback transition
     * Transitions.frameCount long that fades from the last frame of the previous segment to the
     * first frame of the new one; height records where each item starts. Any error is swallowed,
     * leaving whatever was added so far.
     */
    private void buildSegments() {
        try {
            MyApp.getInstance().clearTransitions();
            int height = 0;
            for (int i = 0; i < frameDurations.length; i++)
            {
                if (i == 0)
                {
                    TransitionParams tpFrames = new TransitionParams();

                    tpFrames.transition = Transitions.createTransition();

                    if("staticphoto".equals(Transitions.transitionName))
                        tpFrames.toFrame = loadStaticLayer(((ImageData) layers.get(i)).imagePath,i);
                    else
                        tpFrames.toFrame = loadImageLayer(((ImageData) layers.get(i)).imagePath,i);

                    tpFrames.fromFrame = null;
                    tpFrames.reverse = true;
                    // The first segment is shortened by Transitions.segments unless it is also the
                    // last, and middle segments give up frameCount frames to the crossfade before
                    // them.
                    if(i==frameDurations.length-1)
                        tpFrames.width = frameDurations[i];
                    else
                        tpFrames.width = frameDurations[i] - Transitions.segments;

                    tpFrames.transition.setTotal(tpFrames.width);
                    tpFrames.height = height;
                    MyApp.getInstance().addTransition(tpFrames);

                    lastSegment = tpFrames;
                    height += tpFrames.width;
                }
                else
                {
                    TransitionParams tpFrames = new TransitionParams();

                    tpFrames.transition = Transitions.createTransition();

                    if("staticphoto".equals(Transitions.transitionName))
                        tpFrames.toFrame = loadStaticLayer(((ImageData) layers.get(i)).imagePath,i);
                    else
                        tpFrames.toFrame = loadImageLayer(((ImageData) layers.get(i)).imagePath,i);

                    tpFrames.fromFrame = null;
                    tpFrames.reverse = true;
                    // Example with durations 50, 50 and 50 and both Transitions.segments and
                    // frameCount at 10: segment 0 starts at 0 for 40 frames, a crossfade at 40 for
                    // 10, segment 1 at 50 for 40, a crossfade at 90 for 10, and segment 2 at 100
                    // for 40.
                    if(i==frameDurations.length-1)
                        tpFrames.width = frameDurations[i] - Transitions.segments;
                    else
                        tpFrames.width = frameDurations[i] - Transitions.frameCount;
                    tpFrames.transition.setTotal(tpFrames.width);

                    TransitionParams transitionParams = new TransitionParams();
                    transitionParams.transition = Transitions.createFallbackTransition();

                    // The crossfade needs the previous segment's last frame and this segment's
                    // first; buildFrameBitmap prepares each segment before rendering those frames.
                    transitionParams.fromFrame = buildFrameBitmap(lastSegment, false);
                    transitionParams.toFrame = buildFrameBitmap(tpFrames,true);
                    transitionParams.reverse = false;
                    transitionParams.width = Transitions.frameCount;
                    transitionParams.transition.setTotal(transitionParams.width);
                    transitionParams.height = height;
                    MyApp.getInstance().addTransition(transitionParams);

                    height += transitionParams.width;
                    tpFrames.height = height;
                    MyApp.getInstance().addTransition(tpFrames);
                    lastSegment = tpFrames;
                    height += tpFrames.width;
                }
            }

            for (TransitionParams tp : MyApp.getInstance().transitions)
            {
                int frameCount = tp.width;
                int frameCount2 = tp.transition.total;
            }
        } catch (Exception e) {
        }
    }

    /**
     * True when no photos were selected; renderFrames then draws a blank background under the
     * scenes.
     */
    boolean noLayers = false;


    ArrayList reservedA = new ArrayList();
    ArrayList reservedB = new ArrayList();

    // repeats the selected images until every scene has one
    private void rotateLayers() {
        // Three photos and five scenes give photos 0, 1, 2, 0 and 1. An empty list would throw,
        // but parseDurations calls this only when layers is non-empty.
        int layerIndex = 0;
        ArrayList layerList = new ArrayList();
        for (int i = 0; i < frameDurations.length; ++i) {
            layerList.add((ImageData) layers.get(layerIndex++));
            if (layerIndex >= layers.size())
                layerIndex = 0;
        }
        this.layers = layerList;
    }

    /**
     * Renders a single frame of a segment as a BitmapLayer: frame 0 when firstFrame is set,
     * otherwise the segment's last frame at width minus 1. buildSegments uses these as the two
     * ends of a crossfade.
     */
    BitmapLayer buildFrameBitmap(TransitionParams transitionParams, boolean firstFrame)
    {
        BitmapLayer layer = new BitmapLayer();
        transitionParams.transition.prepare(transitionParams.fromFrame, transitionParams.toFrame);

        if(firstFrame) {
            layer.image = transitionParams.transition.render(transitionParams.toFrame, transitionParams.fromFrame, 0);
            return layer;
        }
        layer.image = transitionParams.transition.render(transitionParams.toFrame, transitionParams.fromFrame, transitionParams.width-1);


        return layer;
    }

    /**
     * Loads the photo, scales it to the screen size, applies the template's layer styling and
     * returns the result with no mask. The second argument receives the layer index from
     * buildSegments. The loaded and scaled bitmaps are recycled once the styled copy exists, so
     * applyLayerSpec has to return a separate bitmap.
     */
    BitmapLayer loadImageLayer(String photo,int frameCount)
    {
        String basePath = FileStorage.getProjectDir(projectId)+ File.separator;

        BitmapLayer layer = new BitmapLayer();

        Bitmap bitmap = BitmapLoader.load(photo);

        Bitmap sizedBitmap = BitmapLoader.scaleToSize(bitmap, Transitions.screenWidth, Transitions.screenHeight);

        Bitmap paintedBitmap = BitmapEffects.applyLayerSpec(sizedBitmap, config, frameCount,basePath);

        layer.image = paintedBitmap;
        layer.mask = null;

        sizedBitmap.recycle();
        bitmap.recycle();
        System.gc();
        return layer;
    }

    /**
     * Like loadImageLayer, but buildStaticLayer combines the styled layer and the original photo
     * into the returned layer; that call comes before the photo is recycled because it still
     * receives it.
     */
    BitmapLayer loadStaticLayer(String photo,int frameCount)
    {
        String basePath = FileStorage.getProjectDir(projectId)+ File.separator;

        BitmapLayer layer = new BitmapLayer();

        Bitmap bitmap = BitmapLoader.load(photo);

        Bitmap sizedBitmap = BitmapLoader.scaleToSize(bitmap, Transitions.screenWidth, Transitions.screenHeight);


        layer.image = BitmapEffects.applyLayerSpec(sizedBitmap, config, frameCount,basePath);


        BitmapLayer staticLayer = BitmapLoader.buildStaticLayer(bitmap, layer, Transitions.screenWidth, Transitions.screenHeight);


        sizedBitmap.recycle();
        bitmap.recycle();


        System.gc();
        return staticLayer;
    }

    /**
     * Writes the bitmap as a PNG under the project folder with the given file name, replacing an
     * old file, and recycles it afterwards, so the caller must not use it again. PNG is lossless
     * and ignores the quality value. Errors are printed and the caller is not told.
     */
    private void saveBitmapPng(Bitmap bitmap, String maskNamePrefix) {

        File dir = FileStorage.getProjectDir(projectId);
        File file = new File(dir, maskNamePrefix);

        try {
            if (file.exists())
                file.delete();

            OutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
            fos.close();
            bitmap.recycle();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one masked photo for the current answer: it optionally flips or blends the photo,
     * composites it with baseBitmap and any overlayBitmap through MaskImageView, saves it as
     * "<first argument>_val.png" in the project folder and returns that name, or an empty string
     * on any error. It depends on baseBitmap, overlayBitmap, maskName, maskTag and the flip flags
     * set by loadLayers just before the call.
     */
    private String applyMaskAndSave(String mask_group,String imageInput) {
        try {

            currentBitmap = BitmapLoader.load(imageInput);

            // A flip without a mask works on the uncropped photo. A mask, with or without flips,
            // first crops the photo to the screen size and passes maskName and maskTag. A null
            // result keeps the previous bitmap.
            if((flipH || flipV) && maskName.equals(""))
            {
                Bitmap flippedbitmap = BitmapEffects.applyBlend(currentBitmap, "","",flipH,flipV,MyApp.getInstance().themePath);
                if(flippedbitmap!=null)
                {
                    currentBitmap = flippedbitmap;
                }
            }
            else if(flipH || flipV || !maskName.equals(""))
            {
                Bitmap cropedBitmap = BitmapLoader.cropToSize(currentBitmap, Transitions.screenWidth, Transitions.screenHeight);

                Bitmap tempbrush = BitmapEffects.applyBlend(cropedBitmap, maskName,maskTag,flipH,flipV,MyApp.getInstance().themePath);
                if(tempbrush!=null)
                {
                    currentBitmap = tempbrush;
                }
            }

            MaskImageView maskImageView = new MaskImageView(this);



            if (overlayBitmap != null)
                maskImageView.setImagesWithOverlay(currentBitmap, baseBitmap, overlayBitmap);
            else
                maskImageView.setImages(currentBitmap, baseBitmap);

            // MaskImageView here composes the photo, base and overlay into the single bitmap that
            // gets saved.
            Bitmap finalBitmap3 = maskImageView.getBitmap();



            String maskFilePath = mask_group + "_" + "val.png";




            saveBitmapPng(finalBitmap3, maskFilePath);

            // Recycles the per-answer bitmaps so the next answer in loadLayers decodes fresh ones;
            // the fields still point at the recycled objects until then.
            if(currentBitmap!=null)
                currentBitmap.recycle();

            if(baseBitmap!=null)
                baseBitmap.recycle();

            if(overlayBitmap!=null)
                overlayBitmap.recycle();

            // The returned name is relative to the project folder, where saveBitmapPng wrote the
            // file.
            return maskFilePath;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }
}
