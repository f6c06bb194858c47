/*
 * Turns a selected template and the user's inputs into a rendered video or animated image, running
 * as a bound Android service. attach() stores the calling activity as the listener and runs
 * loadProject(), which reads the template JSON into fields and into the shared static EffectConst
 * values, then starts a worker thread. That thread runs prepareSegments(), buildOverlays() and
 * renderImages() in that order, writes one JPEG per frame into the template's work folder, and
 * ends in encodeVideo(), which hands an ffmpeg command to FFmpegKit. When a session ends,
 * handleSession reports back to the listener, which the code casts to Activity, Context and
 * T8NewVideoEditActivity, so the listener must be all three. applyWatermark() runs a second ffmpeg
 * pass, and isWatermarkPass tells handleSession which result callback to use.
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
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;

import media.MediaProbe;

import app.res.AppIcons;
import app.image.BitmapEffects;
import app.image.ImageData;
import fx.xText.TextConstant;
import fx.xText.XStyle;
import fx.xText.FullCustomizeConstant;

import debug.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.regex.Matcher;

import org.json.JSONException;

import com.solririo.utils.Common;

import fx.json.TextSettingsJson;
import fx.json.TextEffectJson;
import fx.json.MaskSettingsJson;
import app.data.TemplateConfig;

import fx.util.FileUtils;

import app.scene.SceneWidget;
import fx.xText.model.Timeline;
import fx.xText.model.InputSettingModel;
import fx.xText.model.TextEffectModel;

import fx.xfx.EffectConst;
import fx.xfx.BitModel;

import video.videoly.activity.T8NewVideoEditActivity;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * The class extends IntentService, but onHandleIntent only builds a notification builder and
 * installs the ffmpeg log callback. Rendering starts from attach(), which a client in the same
 * process reaches through LocalBinder.getService().
 */
public class T8ImageCreatorService extends  IntentService {

    public static final Object LOCK = new Object();

    /**
     * onBind returns this binder, so a bound client can call getService() and then attach() on the
     * same instance.
     */
    private final IBinder binder = new LocalBinder();

    /**
     * loadProject sets this from the template's getLogoAlpha(). A non-numeric value resets it to
     * 255, and an empty string leaves the current value unchanged.
     */
    public int logoAlpha = 255;
    /**
     * loadProject copies this from MyApp. When it is non-empty, prepareSegments replaces it,
     * through reorderFrames, with a list holding one picture per segment.
     */
    ArrayList<ImageData> images;
    MyApp app;
    /**
     * The field is static, so every instance shares it. loadProject sets it back to false at the
     * start of each run.
     */
    public static boolean cancelRequested = false;
    public static boolean passActive = false;
    /**
     * renderImages sets this to true, together with passActive false and passCounter 0, the first
     * time frame progress passes 50 percent. Because the field is static, the value carries over
     * to later runs and later instances.
     */
    public static boolean halfwayReached = false;
    int processStage = 1; //1 for indicating image processing,2 for video encoding
    /**
     * attach() sets this. Every reporting path reads it, including the worker thread, the
     * FFmpegKit callbacks and renderImages' casts, so attach() must run before any of them.
     */
    ProgressListener listener;
    /**
     * When the template gives no length, or a length that does not parse, this stays 0 until
     * encodeVideo fills it from the overlay clip. parseProgress divides ffmpeg's time by this
     * value.
     */
    long duration = 0; //output duration in seconds
    /**
     * The field is static and shared. renderImages resets it to 0 when it starts and again at the
     * halfway point.
     */
    public static int passCounter = 0;

    /**
     * loadProject replaces this default with the template's getVideoBitrate().
     */
    String bitrate = "2M";
    /**
     * This is a file name relative to MyApp.getInstance().templatePath. A non-empty value sets
     * blendEnabled and makes encodeVideo add the looped clip as an extra input with the matte
     * filter.
     */
    String blendFile = "";
    /**
     * encodeVideo passes this to ffmpeg as -crf. loadProject replaces it with the template's
     * getCrf().
     */
    int crfValue = 30;
    /**
     * When the value is true, renderImages passes every frame through
     * BitmapEffects.duplicateWithTint before it saves the frame.
     */
    boolean blendEnabled = false; //for mixed blend mode or not
    /**
     * After loadProject the value is lower case and starts with a dot, which the equals checks
     * against EXT_GIF, EXT_WEBP and EXT_MP4 rely on. For example, an output format of "MP4"
     * becomes ".mp4".
     */
    String outputExt = EXT_MP4;
    /**
     * Both ffmpeg commands use this as -q:v when the output is .webp.
     */
    int webpQuality = 40; //quality for webp
    /**
     * This holds the raw template JSON that loadProject hands to TemplateConfig.
     */
    String templateJson;
    /**
     * new Handler() with no Looper argument binds to the Looper of the thread that creates this
     * instance. timerRunnable posts to it.
     */
    Handler handler = new Handler();
    /**
     * loadProject parses this object. prepareSegments and buildOverlays read it later on the
     * worker thread.
     */
    TemplateConfig template;

    /**
     * parseTrack(template, true) fills this list from getLogoLeftEq(), with one Timeline for each
     * halved frame key.
     */
    ArrayList<Timeline> startTrack = new ArrayList<>();
    /**
     * parseTrack(template, false) fills this list from getLogoTopEq().
     */
    ArrayList<Timeline> endTrack = new ArrayList<>();
    /**
     * loadProject parses this from getNoPhoto() with Integer.parseInt. That method only catches
     * JSONException, so a non-numeric value throws out of loadProject and out of attach().
     */
    int templateMode = 0;
    /**
     * prepareSegments sets this to true when there are no pictures and to false when it has
     * reordered them.
     */
    boolean withoutImages = false;
    /**
     * prepareSegments clears this list at the start of every run.
     */
    ArrayList segmentItems = new ArrayList<>();
    ArrayList segmentTracks = new ArrayList<>();
    /**
     * This array holds the frame count of each segment. Index i belongs to page i + 1 in
     * buildOverlays, and the page count equals the array's length.
     */
    int[] segmentFrames;
    /**
     * loadProject creates a new instance for each run. randimg(), getrand() and selectline() draw
     * their random choices from it.
     */
    Random random;
    /**
     * This is the sum of segmentFrames. renderImages uses it as the denominator of its percentage.
     */
    int totalFrames = 0;
    /**
     * buildOverlays fills this list with one page per segment, in segment order. It sets the list
     * to null on failure, and prepareSegments then stops before rendering.
     */
    ArrayList<TextEffectModel> pages;
    /**
     * This counter runs across all pages of a run. Each saved frame takes the current value as its
     * file number, so the numbers form one unbroken sequence from 0.
     */
    int frameIndex = 0;
    /**
     * buildOverlays sets this from the template's isTextAbove().
     */
    boolean templateOption = false;
    /**
     * This list holds the inputs that page conditions and placeholders look up by id through
     * SceneWidget.findByInputId. It combines MyApp's layer items and crop items.
     */
    ArrayList<SceneWidget> cropItems;
    public static String EXT_JPG = ".jpg";
    public static String EXT_MP4 = ".mp4";
    public static String EXT_GIF = ".gif";
    public static String EXT_WEBP = ".webp";
    /**
     * String.format pads the number to at least two digits, so 7 gives img07.jpg and 150 gives
     * img150.jpg. encodeVideo gives the same pattern to ffmpeg as its image-sequence input.
     */
    public static String FRAME_PATTERN = "img%02d.jpg";
    /**
     * encodeVideo stores the last main ffmpeg command here before running it.
     */
    String encodeCommand;
    /**
     * applyWatermark sets this path. When the watermark pass succeeds, handleSession hands it to
     * onStatus.
     */
    String watermarkOutputPath;
    /**
     * encodeVideo sets this path. When the main pass succeeds, handleSession hands it to onResult.
     */
    String videoOutputPath;
    /**
     * onHandleIntent creates this builder with a title, text and small icon.
     */
    private Notification.Builder notificationBuilder;
    private NotificationManager notificationManager;
    private String templateName;
    /**
     * After loadProject the value is one of TR, TL, BR, BL or CC. applyWatermark switches on it to
     * place the logo.
     */
    private String watermarkPosition = "TR";
    /**
     * loadProject sets this from the template's isLogoBlack().
     */
    private boolean optionFlag = false;

    /**
     * timerRunnable measures elapsed time from this value.
     */
    private long startTime = 0;
    private long elapsedTime = 0;

    public T8ImageCreatorService() {
        this(T8ImageCreatorService.class.getName());
    }

    public T8ImageCreatorService(String name) {
        super(name);
    }

    /**
     * Each run reports the milliseconds since startTime and then reposts itself one second later.
     * Once posted, it keeps ticking until it is removed from handler.
     */
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            elapsedTime = System.currentTimeMillis() - startTime;
            listener.onElapsedTime(elapsedTime);
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * This flag is written just before each executeCommand call and read only when handleSession's
     * result runs. One pass must therefore end before the other starts, or its result goes to the
     * wrong callback.
     */
    boolean isWatermarkPass = false; //true while the watermark-only command runs

    /**
     * Renders and saves every frame of every page, then starts encoding. A page covers frames
     * LastFactor to LastFactor + TotalFactor - 1, and getMask receives the offset from the page
     * start. A page with LastFactor 75 and TotalFactor 75 therefore asks for masks 0 to 74 and
     * writes img75.jpg to img149.jpg. A failed save calls onFailed and returns before encodeVideo.
     */
    private void renderImages() {
        passCounter = 0;
        // Numbering restarts at 0 so the files begin at img00.jpg, which keeps the image sequence
        // that ffmpeg reads unbroken.
        frameIndex = 0;

        // encodeVideo builds its input pattern from this same folder, so the two methods must
        // agree on templateName.
        File frameDir = FileUtils.getWorkDir(templateName);

        for (TextEffectModel page : pages) {

            int start = page.LastFactor;
            int end = page.LastFactor + page.TotalFactor;
            Bitmap bitmap;
            // This cast requires the listener to be a T8NewVideoEditActivity. Any other
            // ProgressListener throws ClassCastException here, on the worker thread.
            XStyle source = TextConstant.fullCustomizeTextStyle((T8NewVideoEditActivity) listener, page);

            // An empty TextColor keeps the colour that the style already has.
            if (!page.TextColor.equals("") ) {
                source.setColor(page.TextColor);
            }
            // The style prepares frames for the page's whole length before the first getMask call
            // below.
            source.initBitmaps(page.Text, page.TotalFactor);
            for (float frame = start; frame < end; frame++) {
                // Progress is measured on frames written so far. With totalFrames 150, frameIndex
                // 76 gives (int) 50.67 = 50 and frameIndex 77 gives 51, so 77 is the first frame
                // that passes the halfway test.
                int ans = (int) ((frameIndex) * 100f / ((float) totalFrames));
                if(ans >50 && !halfwayReached){
                    passCounter = 0;
                    passActive = false;
                    halfwayReached = true;
                }
                DebugLog.logTag("Tracking", (int) frame + "/Total:Text :" +  frameIndex + "/" + totalFrames);
                // During this stage progress peaks at (totalFrames - 1) * 100 / totalFrames, which
                // is below 100. Encoding progress arrives separately through the log callback.
                listener.onProgress(ans);
                // Pages with neither hasText nor isFullCoustomize get an empty bitmap of EffectConst.VIDEO_WIDTH by EffectConst.VIDEO_HEIGHT
                // instead of a rendered one.
                if (!page.hasText && !page.isFullCoustomize) {
                 bitmap = Bitmap.createBitmap(EffectConst.VIDEO_WIDTH, EffectConst.VIDEO_HEIGHT, Bitmap.Config.ARGB_8888);
                } else {
                    // The mask index is relative to the page, not to the whole video.
                    bitmap = source.getMask((int) frame - start);
                }

                // The post-increment names the file with the current index and moves the counter
                // on for the next frame.
                String fileName = String.format(FRAME_PATTERN, frameIndex++);
                final File savePath = new File(frameDir, fileName);
                try {
                    OutputStream out = null;
                    // Any file left by an earlier run under the same number is removed before it
                    // is rewritten.
                    if (savePath.exists()) {
                        savePath.delete();
                    }
                    out = new FileOutputStream(savePath);
                    if (blendEnabled) {
                        // Tinting replaces the bitmap reference, so the compress and recycle calls
                        // below act on the tinted copy.
                        bitmap = BitmapEffects.duplicateWithTint((Context) listener, bitmap);
                    }
                    // The frame is saved as JPEG at quality 80. JPEG has no alpha channel, so
                    // transparency in the bitmap is not kept in the file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    out.close();
                    // Freeing each bitmap right after saving keeps memory flat while a page with
                    // many frames is rendered.
                    bitmap.recycle();
                } catch (Exception ex) {
                    // Any failure while writing or tinting ends the whole run. No further frames
                    // are written and no encoding starts.
                    ex.printStackTrace();
                    listener.onFailed();
                    return;
                }
                // Per-frame state for this offset is cleared once the frame is saved. After the
                // page, the no-argument form below clears the rest.
                page.clearInputSettingModelArrayList((int) frame - start);
            }
            page.clearInputSettingModelArrayList();
        }
        // Encoding starts on this same worker thread, only after every page has been written.
        encodeVideo();
    }

    // reads the "time=hh:mm:ss.xx" part of an ffmpeg log line and returns percent of the duration
    private float parseProgress(String message) {
        float progress = 0;
        try {
            message = message.trim();
            // The only caller passes messages that contain "time=", so index is never -1 here.
            int index = message.indexOf("time=");
            // The offsets assume the fixed "time=hh:mm:ss.xx" layout. For example,
            // "time=00:01:30.50" with a duration of 180 gives 60 + 30 + 50/100 = 90.5 s, about
            // 50 percent. Any parse error returns 0.
            String hours = message.substring(index + 5, index + 7);
            String minutes = message.substring(index + 8, index + 10);
            String seconds = message.substring(index + 11, index + 13);
            String millis = message.substring(index + 14, index + 16);

            float totalTime = (Float.parseFloat(hours) * 3600) + (Float.parseFloat(minutes) * 60) + (Float.parseFloat(seconds)) + (Float.parseFloat(millis) / 100);
            progress = ((totalTime / (float) duration) * 100);
        } catch (Exception ex) {
        }
        // The result is a percentage of duration and is not limited to 100.
        return progress;
    }


    /**
     * FFmpegKit calls this once an asynchronous session has ended. The outcome is posted with
     * runOnUiThread, so these listener callbacks run on the main thread whatever thread FFmpegKit
     * uses.
     */
    private void handleSession(FFmpegSession session) {
        session.getState();
        final ReturnCode returnCode = session.getReturnCode();
        Activity activity = (Activity) listener;
        activity.runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       // On success, the pass that was started last decides the
                                       // callback: onStatus receives the watermarked file and
                                       // onResult receives the main output.
                                       if (ReturnCode.isSuccess(returnCode)) {
                                           if (isWatermarkPass) {
                                               listener.onStatus(watermarkOutputPath);
                                           } else {
                                               listener.onResult(videoOutputPath);
                                           }
                                       } else if (ReturnCode.isCancel(returnCode)) {
                                           // A cancelled session reports stage 0 and a failed one
                                           // reports -1. Together with stage 2 from the encoders,
                                           // these are the stage values the listener sees.
                                           listener.onStageChanged(0);
                                       } else {
                                           listener.onStageChanged(-1);
                                       }
                                   }
                               }
        );
    }

    /**
     * Reports whether lineText, drawn with textPaint, is wider than the layer's text width minus
     * padding on both sides. A width of 500 with padding 20 gives a limit of 460. getTextBounds
     * measures the drawn glyph box. An exception returns false, so a measuring error keeps the
     * word on the current line.
     */
    private boolean exceedsWidth(String lineText, InputSettingModel layer, Paint textPaint) {
        try {
            Rect rect = new Rect();
            textPaint.getTextBounds(lineText, 0, lineText.length(), rect);
            if (rect.width() > (layer.getTextWidth() - (layer.getLinepadding() * 2))) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }


    /**
     * Greedy word wrap on single spaces. Words are added to the current line until the measured
     * line would pass getTextWidth() minus twice getLinepadding(), and then a new line starts. A single word wider than
     * the limit still gets a line of its own. The first line reuses the given layer. Each further
     * line is a copy moved down from getTexttop() by i times (text height + getLinepadding()), so a height of 40 and
     * getLinepadding() of 10 put lines at +50 and +100. The height is measured on the whole unwrapped text, so
     * all lines share one step. A font is loaded only when its file exists under MyApp.getInstance().templatePath.
     */
    private void wrapText(TextEffectModel page, InputSettingModel layer) {
        String text = layer.getText();
        ArrayList<String> array = new ArrayList<>();
        // Splitting on one space keeps empty tokens for runs of spaces, so "a  b" gives "a", "",
        // "b" and the double space survives when the line is joined again.
        String[] tokens = text.split(" ");
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setAlpha(layer.getTextalpha());
        // Color.parseColor throws on an unreadable colour string. wrapText does not catch that, so
        // the exception reaches buildOverlays, which fails the whole build.
        textPaint.setColor(Color.parseColor(layer.getTextcolor()));
        textPaint.setTextSize(layer.getTextsize());
        String fontPath = MyApp.getInstance().templatePath + layer.getTextfont();

        // With an empty font name the path is the template folder itself, which exists. The second
        // test is what keeps that folder from being passed to Typeface.createFromFile.
        if (new File(fontPath).exists() && !layer.getTextfont().equals("")) {
            textPaint.setTypeface(Typeface.createFromFile(fontPath));
        }

        // A gray shadow is added only for a nonzero radius.
        if (layer.getTextshadowradious() != 0) {
            textPaint.setShadowLayer(layer.getTextshadowradious(), layer.getTextshadowdx(), layer.getTextshadowdy(), Color.GRAY);
        }

        String testLine = "";

        // Greedy fill: if "aa bb" fits but "aa bb cc" does not, the loop closes "aa bb" as a line
        // and starts the next one with "cc".
        for (String token : tokens) {
            if (testLine.equals("")) {
                testLine = testLine + token;
            } else {
                String testLine1 = testLine + " " + token;
                if (exceedsWidth(testLine1, layer, textPaint)) {
                    array.add(testLine);
                    testLine = "" + token;
                } else {
                    testLine = testLine + " " + token;
                }
            }
        }
        // For empty text, split returns one empty token, testLine stays empty, the list ends empty
        // and no layer is added to the page.
        if (!testLine.equals("")) {
            array.add(testLine);
        }

        Rect pos = new Rect();
        textPaint.getTextBounds(layer.getText(), 0, layer.getText().length(), pos);
        // The layer keeps the bounds of the full unwrapped text. The line step below is derived
        // from this same rectangle.
        layer.setBound(pos);

        for (int i = 0; i < array.size(); i++) {
            if (i == 0) {
                // The first line reuses the original object, so it keeps every other setting and
                // the original texttop.
                layer.setText(array.get(i));
                layer.setMaxCharSize(array.get(i).length());
                page.inputSettingModelArrayList.add(layer);
            } else {
                // Each further line starts as a copy of the layer and then takes its own text,
                // character count and texttop.
                InputSettingModel lineLayer = new InputSettingModel(layer);
                lineLayer.setText(array.get(i));
                lineLayer.setMaxCharSize(array.get(i).length());
                lineLayer.setTexttop(layer.getTexttop() + ((pos.height() + (layer.getLinepadding())) * i));
                // When the layer has a top equation and a non-empty top timeline, the copy's
                // timeline is also passed the line offset, so animated lines stay apart by the
                // same step.
                if (!lineLayer.getTopEq().equals("")) {
                    if (lineLayer.getTimelineTop() != null && lineLayer.getTimelineTop().size() > 0) {
                        lineLayer.addTextTopTimeLine((pos.height() + (layer.getLinepadding())) * i);
                    }
                }
                page.inputSettingModelArrayList.add(lineLayer);
            }
        }
    }

    /**
     * Reads the selected template, prepares all state for a run, and then starts the worker
     * thread. MyApp.getInstance().templatePath is set to the template folder first, because fonts, blend clips,
     * overlay.webm and generated images are all resolved against it. With no template (j0 null) it
     * returns without calling the listener. An empty JSON calls onFailed, and a JSONException is
     * only logged.
     */
    private void loadProject() {
        try {
            // app is set in onCreate, so the service must have been created before attach() calls
            // this.
            images = app.getImageDataList();
            app.resetTransitionParams();
            // These run-level fields are reset before any template checks, so even a run that
            // stops early starts from a clean flag.
            cancelRequested = false;
            random = new Random();
            processStage = 1;
            if (MyApp.getInstance().templateItem == null) {
                return;
            }

            // The template's resource URL serves as templateName, which names the template and
            // work folders used by FileUtils. encodeVideo and applyWatermark also reuse it as the
            // base of the output file name.
            templateName = MyApp.getInstance().templateItem.getResURL();

            // The trailing separator lets file names from the template be appended directly, as in
            // templatePath + font or templatePath + "overlay.webm".
            MyApp.getInstance().templatePath = FileUtils.getTemplateDir(templateName).getAbsolutePath() + File.separator;
            templateJson = MyApp.getInstance().templateItem.getJson();
            if(templateJson == null || templateJson.equals("")){
                listener.onFailed();
                return;
            }

            // A malformed JSON string makes this constructor throw JSONException, which the outer
            // catch only logs, so the listener is not told.
            template = new TemplateConfig(templateJson);

            // These static values are shared with the rest of the app. prepareSegments needs
            // FULL_SCE_FPS to turn seconds into frames, and applyWatermark needs the size to place
            // the logo.
            EffectConst.VIDEO_WIDTH = template.getWidth();
            EffectConst.VIDEO_HEIGHT = template.getHeight();
            EffectConst.FULL_SCE_FPS = template.getFps();
            templateMode = Integer.parseInt(template.getNoPhoto());

            try {
                // A length of "10" gives 10 seconds. An empty or non-numeric value gives 0, which
                // encodeVideo later replaces with the overlay clip's length.
                if (!template.getLength().equals("") ) {
                    duration = (long) (Integer.parseInt(template.getLength()));
                } else {
                    duration = 0;
                }
            } catch (Exception ex) {
                duration = 0;
            }

            // An empty logo place keeps the current position. The check below maps any value
            // outside the five known codes to TR.
            if (!template.getLogoPlace().equals("")) {
                watermarkPosition = template.getLogoPlace();
            }
            if (!watermarkPosition.equals("TR") && !watermarkPosition.equals("TL") && !watermarkPosition.equals("BR") && !watermarkPosition.equals("BL") && !watermarkPosition.equals("CC")) {
                watermarkPosition = "TR";
            }

            bitrate = template.getVideoBitrate();
            blendFile = template.getBackgroundVideo();
            crfValue = template.getCrf();
            webpQuality = template.getWebpQuality();

            // The value is lower-cased first, so the later equals checks against ".gif", ".webp"
            // and ".mp4" match whatever case the template used.
            outputExt = template.getOutputFormat().toLowerCase();

            // With no output format, template type "9" selects .gif and every other type selects
            // .mp4.
            if (outputExt.equals("")) {
                if (MyApp.getInstance().templateItem.getType().equals("9")) {
                    outputExt = EXT_GIF;
                } else {
                    outputExt = EXT_MP4;
                }
            }
            // A format written without its dot, such as "webp", becomes ".webp".
            if (!outputExt.startsWith(".")) {
                outputExt = "." + outputExt;
            }
            DebugLog.log("outputFormat " + outputExt);
            // blendEnabled always mirrors whether a blend clip file name was given.
            blendEnabled = (!blendFile.equals("")); //for blend mode

            optionFlag = template.isLogoBlack();

            if (!template.getLogoAlpha().equals("")) {
                // Only a non-empty value is parsed. Parsing failure falls back to 255.
                try {
                    logoAlpha = Integer.parseInt(template.getLogoAlpha());
                } catch (Exception ex) {
                    logoAlpha = 255;
                }
            }

            // The start track is read before the end track. Both lists only grow, so they must
            // start empty for each run.
            parseTrack(template,true);
            parseTrack(template,false);

            // Overlays are parallel comma lists matched by position: frames in getBitFrame(), optional
            // scales in getBitEqScale() and alphas in getBitEqAlpha(). A missing entry or a bad number in any list is
            // caught and leaves EffectConst.bitModelArrayList as an empty list, which drops every overlay from this
            // template.
            try {
                if (!template.getBitFrame().equals("")) {
                    // An existing list is appended to, not replaced.
                    if (EffectConst.bitModelArrayList == null) {
                        EffectConst.bitModelArrayList = new ArrayList<>();
                    }
                    // For example, frames "10,20" with scales "1,1.5" and no alphas give two
                    // overlays: frame 10 at scale 1 and frame 20 at scale 1.5. An alpha list with
                    // one entry would throw on the second overlay and empty the whole list.
                    String[] bitFrames = template.getBitFrame().split(",");
                    String[] eqScales = null;
                    String[] eqAlphas = null;

                    if (!template.getBitEqScale().equals("")) {
                        eqScales = template.getBitEqScale().split(",");
                    }

                    if (!template.getBitEqAlpha().equals("")) {
                        eqAlphas = template.getBitEqAlpha().split(",");
                    }


                    for (int i = 0; i < bitFrames.length; i++) {
                        BitModel overlay = new BitModel();
                        overlay.frame = Integer.parseInt(bitFrames[i]);
                        if (eqScales != null) {
                            overlay.eqScalse = Float.parseFloat(eqScales[i]);
                        }
                        if (eqAlphas != null) {
                            overlay.eqAlpha = Float.parseFloat(eqAlphas[i]);
                        }
                        EffectConst.bitModelArrayList.add(overlay);
                    }
                }
            } catch (Exception ex) {
                EffectConst.bitModelArrayList = null;
                EffectConst.bitModelArrayList = new ArrayList<>();
                EffectConst.bitModelArrayList.clear();
            }
            // Preparation and rendering continue on a new thread, so attach() returns while the
            // work is still running.
            startPreparationThread();

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Builds one PageModel per segment, numbered from 1. For each page number, the first
     * LayerConfig whose getId() matches is used, and later ones with the same number are ignored. Mask
     * layers are added to page.inputSettingModelArrayList before element layers. Each page gets its segment's frame count
     * in TotalFactor and the running start frame in LastFactor, so segments {75, 75} give pages starting at 0 and 75.
     * Any exception ends the build, calls onFailed and sets pages to null, so nothing is
     * rendered.
     */
    private void buildOverlays() {
        try {

            // ArrayList.clone copies only the list, so the widgets are shared with MyApp, but
            // adding the extra crops below does not change MyApp's layerItems.
            cropItems = (ArrayList<SceneWidget>) MyApp.getInstance().layerItems.clone();

            ArrayList<SceneWidget> extraCrops = MyApp.getInstance().cropItems;

            for (SceneWidget item : extraCrops) {
                cropItems.add(item);
            }

            pages = new ArrayList<>();
            // The text style goes into a static field of TextConstant before any page is built.
            TextConstant.selectedStyle = template.getTextStyle();
            templateOption = template.isTextAbove();
            ArrayList<TextEffectJson> layerConfigs = template.getTextEffects();

            // segmentFrames must already exist. prepareSegments sets it before it calls this
            // method. If it were null, the exception would land in the catch below.
            int pageCount = segmentFrames.length;

            int startFrame = 0;

            int pageNo = 1;
            while (true) {

                // This return is the only normal way out of the loop. With zero segments, pages is
                // an empty list rather than null, so renderImages writes no frames and still
                // encodes.
                if (pageNo > pageCount) {
                    return;
                }

                boolean found = false;

                for (TextEffectJson layerConfig : layerConfigs) {
                    // A non-numeric page id throws here, and the build fails for every page.
                    int configPage = Integer.parseInt(layerConfig.getId());
                    if (pageNo != configPage) {
                        continue;
                    }
                    found = true;
                    TextEffectModel page = new TextEffectModel();
                    page.Id = configPage;
                    page.hasText = true;
                    page.Text = layerConfig.getText();
                    page.TextColor = layerConfig.getTextColor();
                    page.isFullCoustomize = layerConfig.getIsFullCustomize();
                    // A page with no Text and no isFullCoustomize is marked hasText = false, which renderImages turns
                    // into blank frames.
                    if (page.Text.equals("") && !page.isFullCoustomize) {
                        page.hasText = false;
                    }
                    page.TotalFactor = segmentFrames[pageNo - 1]; // page numbers start at 1, the array at 0

                    // For pages where isFullCoustomize is false and layerConfig.getTextInputId() names an input, that input's
                    // getTextKey() text inside Text is replaced by its getAnswerValue(), with regex matching.
                    if (!page.isFullCoustomize && !layerConfig.getTextInputId().equals("")) {
                        if (cropItems != null && cropItems.size() > 0) {
                            SceneWidget crop = SceneWidget.findByInputId(layerConfig.getTextInputId(), cropItems);
                            if (crop != null && !crop.getAnswerValue().equals("")) {
                                page.Text = page.Text.replaceAll(crop.getTextKey(), Matcher.quoteReplacement(crop.getAnswerValue()));
                            }
                        }
                    } else if (page.isFullCoustomize) {
                        // For isFullCoustomize pages, page.background follows the same randimg() and selecetbyinput()
                        // forms as mask images. A failed input lookup sets it to empty.
                        if (!layerConfig.getBackground().equals("")) {
                            // "randimg()#a:b:c" picks one of a, b or c at random. Any other number
                            // of "#" parts leaves background at its default.
                            if (layerConfig.getBackground().toLowerCase().startsWith("randimg()")) {
                                String choose[] = layerConfig.getBackground().split("#");
                                if (choose.length == 2) {
                                    String choices[] = choose[1].split(":");
                                    page.background = choices[random.nextInt(choices.length)];
                                }
                            } else if (layerConfig.getBackground().toLowerCase().startsWith("selecetbyinput()")) {
                                String imgByInput[] = layerConfig.getBackground().split("#");
                                // The input's getAnswerValue() is a zero-based index into the ":"
                                // list, so "1" picks pic_2.
                                if (imgByInput.length == 3) { // selecetbyinput()#CROP0#pic_1:pic_2:pic_3
                                    try {

                                        SceneWidget crop = SceneWidget.findByInputId(imgByInput[1], cropItems);
                                        int input = Integer.parseInt(crop.getAnswerValue());
                                        String splits[] = imgByInput[2].split(":");
                                        page.background = splits[input];
                                    } catch (Exception ex) {
                                        page.background = "";
                                        ex.printStackTrace();
                                    }
                                } else {
                                    page.background = "";
                                }

                            } else {
                                page.background = layerConfig.getBackground();
                            }
                        } else {
                            // An empty background is copied as it is.
                            page.background = layerConfig.getBackground();
                        }
                        page.backgroundcolor = layerConfig.getBackgroundColor();
                        ArrayList<TextSettingsJson> elements = layerConfig.getTextSettingList();

                        ArrayList<MaskSettingsJson> masks = layerConfig.getMaskSettingList();
                        // Only fully customised pages get a fresh layer list here. Plain pages
                        // keep whatever TextEffectModel starts with.
                        page.inputSettingModelArrayList = new ArrayList<>();
                        // A mask config can carry a visibility condition in getHasValue(). Names joined by
                        // "&" need every named input to hold a value, names joined by "|" need at
                        // least one, and a single name needs that one. A name with no matching
                        // crop never hides the layer under "&" or a single name, and never counts
                        // toward "|". "&" is tested first, so a string containing both is split on
                        // "&" only. An exception while checking is logged and the layer is kept.
                        mask:
                        for (MaskSettingsJson maskConfig : masks) {
                            // An exception while checking the condition does not skip the layer.
                            // Control falls through to building it.
                            try {
                                if (!maskConfig.getHasValue().equals("")) {
                                    String val = maskConfig.getHasValue();
                                    boolean breakMask = false;
                                    if(val.contains("&")){
                                        String split[] = val.split("&");
                                        for(String s1 : split){
                                            SceneWidget crop = SceneWidget.findByInputId(s1, cropItems);
                                            if(crop != null){
                                                // A crop holds a value when isEnabled() is true and getAnswerValue() is
                                                // neither empty nor "-1", or when isEnabled() is false and
                                                // getTitle() is non-empty. The same test appears in all
                                                // three branches and in the element loop.
                                                if(crop.isEnabled() && (crop.getAnswerValue().equals("") || crop.getAnswerValue().equals("-1")) ){
                                                    breakMask = true;
                                                    break;
                                                } else if(!crop.isEnabled() && crop.getTitle().equals("")){
                                                    breakMask = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if(breakMask){
                                            continue mask;
                                        }
                                    }
                                    else if(val.contains("|")) {
                                        // "|" is escaped because split takes a regular expression,
                                        // where a bare "|" would match the empty string between
                                        // characters.
                                        String split[] = val.split("\\|");
                                        boolean hasValue = false;
                                        for(String s1 : split){
                                            SceneWidget crop = SceneWidget.findByInputId(s1, cropItems);
                                            if(crop != null){
                                                if(crop.isEnabled()){
                                                    if(!crop.getAnswerValue().equals("") && !crop.getAnswerValue().equals("-1")  ){
                                                        hasValue = true;
                                                    }
                                                } else if(!crop.getTitle().equals("")){
                                                    hasValue = true;
                                                }
                                            }
                                        }
                                        if(!hasValue){
                                            continue mask;
                                        }
                                    }
                                    else {
                                        SceneWidget crop = SceneWidget.findByInputId(val, cropItems);
                                        if (crop != null) {
                                            if (crop.isEnabled()) {
                                                if (crop.getAnswerValue().equals("") || crop.getAnswerValue().equals("-1")) {
                                                    continue mask;
                                                }
                                            } else {
                                                if (crop.getTitle().equals("")) {
                                                    continue mask;
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            InputSettingModel layer = new InputSettingModel();
                            // Mask layers are marked as non-text, and element layers below are
                            // marked as text.
                            layer.setIsTextInput(false);
                            layer.setCusmaskid(maskConfig.getCusMaskId());
                            // setOrderid takes getCusMaskId() as an integer. This parse sits outside the inner try,
                            // so a non-numeric value aborts the whole build and reports onFailed.
                            layer.setOrderid(Integer.parseInt(maskConfig.getCusMaskId()));

                            layer.setMaskanimation(maskConfig.getMaskAnimation());
                            layer.setTimestartoffsetfps(maskConfig.getTimeStartOffsetFPS());
                            layer.setTimeendoffsetfps(maskConfig.getTimeEndOffsetFPS());
                            layer.setHasendanimation(maskConfig.getHasEndAnimation());

                            layer.setMaskrotate(maskConfig.getMaskRotate());
                            layer.setRotateEq(maskConfig.getMaskRotateEq());

                            ArrayList<Timeline> trackMovementValue = new ArrayList<>();
                            // Frame tracks use "getfbf()#k1,k2,...:v1,v2,..." and interpolate
                            // linearly between neighbouring keys, writing one entry per frame from
                            // each key up to the frame before the next. For example,
                            // "getfbf()#0,10,20:0,90,0" gives frames 0 to 9 rising from 0 to 81 in
                            // steps of 9 and frames 10 to 19 falling from 90 to 9. The last key
                            // gets no entry.
                            if (!layer.getRotateEq().equals("")) {
                                String trackText = layer.getRotateEq().toLowerCase();
                                if (trackText.startsWith("getfbf()")) {
                                    try {
                                        String fbfVal = layer.getRotateEq().split("#")[1];
                                        String keys[] = fbfVal.split(":")[0].split(",");
                                        String vals[] = fbfVal.split(":")[1].split(",");
                                        // When the number of keys and values differs, the track is
                                        // left empty.
                                        if (keys.length == vals.length) {
                                            for (int n = 0; n < keys.length-1; n++) {
                                                int prevKeyframe = Integer.parseInt(keys[n]);
                                                int nxtKeyframe = Integer.parseInt(keys[n + 1]);
                                                float prePosition = Float.parseFloat(vals[n]);
                                                float nxtPosition = Float.parseFloat(vals[n + 1]);
                                                // Equal neighbouring keys give timeDiff 0, so the
                                                // float division yields infinity or NaN, but the
                                                // inner loop adds nothing for that pair.
                                                int timeDiff = nxtKeyframe - prevKeyframe;
                                                float timeGap = (nxtPosition - prePosition) / timeDiff;
                                                for (int n1 = 0; n1 < timeDiff; n1++) {
                                                    Timeline movement = new Timeline(prevKeyframe + n1, prePosition + (timeGap * n1));
                                                    trackMovementValue.add(movement);
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                            layer.setTimelineRotate(trackMovementValue);

                            layer.setRotate3DEq(maskConfig.getMaskRotate3DEq());

                            ArrayList<Timeline> trackScaleValue = new ArrayList<>();
                            // This track interpolates three "_"-separated numbers separately.
                            // "getfbf()#0,10:0_0_0,90_0_45" gives 45, 0 and 22.5 at frame 5.
                            if (!layer.getRotate3DEq().equals("")) {
                                String trackText = layer.getRotate3DEq().toLowerCase();
                                if (trackText.startsWith("getfbf()")) {
                                    try {
                                        String fbfVal = layer.getRotate3DEq().split("#")[1];
                                        String keys[] = fbfVal.split(":")[0].split(",");
                                        String vals[] = fbfVal.split(":")[1].split(",");

                                        if (keys.length == vals.length) {
                                            for (int n = 0; n < keys.length-1; n++) {
                                                int prevKeyframe = Integer.parseInt(keys[n]);
                                                int nxtKeyframe = Integer.parseInt(keys[n + 1]);

                                                String prePosition = vals[n]; //"x_y_z"
                                                String nxtPosition = vals[n + 1]; //"x_y_z"

                                                String preSplitPar[] = prePosition.split("_");
                                                String nxtSplitPar[] = nxtPosition.split("_");
                                                // A pair whose values do not both have exactly three
                                                // parts is skipped, and the other pairs are still
                                                // used.
                                                if (preSplitPar.length == nxtSplitPar.length && nxtSplitPar.length == 3) {
                                                    float prePos1 = Float.parseFloat(preSplitPar[0]);
                                                    float nxtPos2 = Float.parseFloat(nxtSplitPar[0]);

                                                    float prePos2 = Float.parseFloat(preSplitPar[1]);
                                                    float nxtPos3 = Float.parseFloat(nxtSplitPar[1]);

                                                    float prePos3 = Float.parseFloat(preSplitPar[2]);
                                                    float nxtPos4 = Float.parseFloat(nxtSplitPar[2]);

                                                    int timeDiff = nxtKeyframe - prevKeyframe;
                                                    float timeGap = (nxtPos2 - prePos1) / timeDiff;

                                                    float timeGap2 = (nxtPos3 - prePos2) / timeDiff;

                                                    float timeGap3 = (nxtPos4 - prePos3) / timeDiff;
                                                    for (int n1 = 0; n1 < timeDiff; n1++) {
                                                        Timeline movement = new Timeline(prevKeyframe + n1, prePos1 + (timeGap * n1), prePos2 + (timeGap2 * n1), prePos3 + (timeGap3 * n1) );
                                                        trackScaleValue.add(movement);
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                            layer.setTimelineRotate3D(trackScaleValue);
                            layer.setBiteffect(maskConfig.getMaskBitEffect());
                            layer.setMaskleft(maskConfig.getMaskLeft());
                            layer.setMasktop(maskConfig.getMaskTop());
                            layer.setLeftEq(maskConfig.getMaskLeftEq());

                            ArrayList<Timeline> trackOpacityValue = new ArrayList<>();
                            // Left and top tracks take integer values and truncate after
                            // interpolation. "getfbf()#0,4:0,10" steps by 2.5 and gives 0, 2, 5
                            // and 7.
                            if (!layer.getLeftEq().equals("")) {
                                String trackText = layer.getLeftEq().toLowerCase();
                                if (trackText.startsWith("getfbf()")) {
                                    try {
                                        String fbfVal = layer.getLeftEq().split("#")[1];
                                        String keys[] = fbfVal.split(":")[0].split(",");
                                        String vals[] = fbfVal.split(":")[1].split(",");
                                        if (keys.length == vals.length) {
                                            for (int n = 0; n < keys.length-1; n++) {
                                                int prevKeyframe = Integer.parseInt(keys[n]);
                                                int nxtKeyframe = Integer.parseInt(keys[n + 1]);
                                                int prePosition = Integer.parseInt(vals[n]);
                                                int nxtPosition = Integer.parseInt(vals[n + 1]);
                                                int timeDiff = nxtKeyframe - prevKeyframe;
                                                float timeGap = (nxtPosition - (float) prePosition) / timeDiff;
                                                for (int n1 = 0; n1 < timeDiff; n1++) {
                                                    Timeline movement = new Timeline(prevKeyframe + n1, (int) (n1 * timeGap + prePosition));
                                                    trackOpacityValue.add(movement);
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                            layer.setTimelineLeft(trackOpacityValue);
                            layer.setTopEq(maskConfig.getMaskTopEq());

                            ArrayList<Timeline> trackBrightnessValue = new ArrayList<>();
                            // Same integer rule as the left track, applied to the top position.
                            if (!layer.getTopEq().equals("")) {
                                String trackText = layer.getTopEq().toLowerCase();
                                if (trackText.startsWith("getfbf()")) {
                                    try {
                                        String fbfVal = layer.getTopEq().split("#")[1];
                                        String keys[] = fbfVal.split(":")[0].split(",");
                                        String vals[] = fbfVal.split(":")[1].split(",");
                                        if (keys.length == vals.length) {
                                            for (int n = 0; n < keys.length-1; n++) {
                                                int prevKeyframe = Integer.parseInt(keys[n]);
                                                int nxtKeyframe = Integer.parseInt(keys[n + 1]);
                                                int prePosition = Integer.parseInt(vals[n]);
                                                int nxtPosition = Integer.parseInt(vals[n + 1]);
                                                int timeDiff = nxtKeyframe - prevKeyframe;
                                                float timeGap = (nxtPosition - (float) prePosition) / timeDiff;
                                                for (int n1 = 0; n1 < timeDiff; n1++) {
                                                    Timeline movement = new Timeline(prevKeyframe + n1, (int) (n1 * timeGap + prePosition));
                                                    trackBrightnessValue.add(movement);
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                            layer.setTimelineTop(trackBrightnessValue);
                            layer.setBlendmode(maskConfig.getBlendMode());
                            layer.setFlipmode(maskConfig.getFlipMode());
                            layer.setAIFilter(maskConfig.getAIFilter());
                            layer.setMaskcover(maskConfig.getMaskCover());
                            layer.setFiltermode(maskConfig.getFilterMode());
                            layer.setFiltermodeeq(maskConfig.getFilterModeEq());

                            ArrayList<Timeline> trackRotationValue = new ArrayList<>();
                            // The form is "getfbf()#type#keys:values", where each value is a
                            // "_"-separated list of any length that stays the same from key to
                            // key. The interpolated numbers are joined with "#" per frame.
                            // "getfbf()#T#0,2:0_10,4_20" gives "0.0#10.0" at frame 0 and
                            // "2.0#15.0" at frame 1, both tagged with T.
                            if (!layer.getFiltermodeeq().equals("")) {
                                String trackText = layer.getFiltermodeeq().toLowerCase();
                                if (trackText.startsWith("getfbf()")) {
                                    try {
                                        // An equation with any number of "#" parts other than
                                        // three is ignored, and the track stays empty.
                                        if (layer.getFiltermodeeq().split("#").length == 3) {
                                            String type = layer.getFiltermodeeq().split("#")[1];
                                            String pos = layer.getFiltermodeeq().split("#")[2];

                                            String keys[] = pos.split(":")[0].split(",");
                                            String vals[] = pos.split(":")[1].split(",");
                                            if (keys.length == vals.length) {
                                                for (int n = 0; n < keys.length-1; n++) {
                                                    int prevKeyframe = Integer.parseInt(keys[n]);
                                                    int nxtKeyframe = Integer.parseInt(keys[n + 1]);

                                                    String prePosition = vals[n]; //"x_y_z"
                                                    String nxtPosition = vals[n + 1]; //"x_y_z"

                                                    String preSplitPar[] = prePosition.split("_");
                                                    String nxtSplitPar[] = nxtPosition.split("_");
                                                    // A pair whose values have different part counts is
                                                    // skipped.
                                                    if (preSplitPar.length == nxtSplitPar.length) {

                                                        int timeDiff = nxtKeyframe - prevKeyframe;
                                                        float[] preData = new float[preSplitPar.length];
                                                        float[] nxtData = new float[preSplitPar.length];
                                                        float[] timegap = new float[preSplitPar.length];

                                                        for (int n1 = 0; n1 < preSplitPar.length; n1++) {
                                                            preData[n1] = Float.parseFloat(preSplitPar[n1]);
                                                            nxtData[n1] = Float.parseFloat(nxtSplitPar[n1]);

                                                            timegap[n1] = (nxtData[n1] - preData[n1]) / timeDiff;
                                                        }

                                                        for (int n1 = 0; n1 < timeDiff; n1++) {
                                                            int keyframe = prevKeyframe + n1;
                                                            StringBuilder value = new StringBuilder();

                                                            for (int n2 = 0; n2 < preSplitPar.length; n2++) {
                                                                float data = preData[n2] + (timegap[n2] * n1);
                                                                if (value.toString().equals("")) {
                                                                    value = new StringBuilder(data + "");
                                                                } else {
                                                                    value.append("#").append(data);
                                                                }
                                                            }

                                                            trackRotationValue.add(new Timeline(keyframe, type, value.toString()));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                            layer.setTimelineFilterMode(trackRotationValue);

                            layer.setMaskscale(maskConfig.getMaskScale());
                            layer.setScaleEq(maskConfig.getMaskScaleEq());

                            ArrayList<Timeline> trackFlipValue = new ArrayList<>();
                            // The scale track uses float values with no truncation.
                            // "getfbf()#0,2:1,2" gives 1.0 and 1.5.
                            if (!layer.getScaleEq().equals("")) {
                                String trackText = layer.getScaleEq().toLowerCase();
                                if (trackText.startsWith("getfbf()")) {
                                    try {
                                        String fbfVal = layer.getScaleEq().split("#")[1];
                                        String keys[] = fbfVal.split(":")[0].split(",");
                                        String vals[] = fbfVal.split(":")[1].split(",");
                                        if (keys.length == vals.length) {
                                            for (int n = 0; n < keys.length-1; n++) {
                                                int prevKeyframe = Integer.parseInt(keys[n]);
                                                int nxtKeyframe = Integer.parseInt(keys[n + 1]);
                                                float prePosition = Float.parseFloat(vals[n]);
                                                float nxtPosition = Float.parseFloat(vals[n + 1]);
                                                int timeDiff = nxtKeyframe - prevKeyframe;
                                                float timeGap = (nxtPosition - prePosition) / timeDiff;
                                                for (int n1 = 0; n1 < timeDiff; n1++) {
                                                    Timeline movement = new Timeline(prevKeyframe + n1, prePosition + (timeGap * n1));
                                                    trackFlipValue.add(movement);
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                            layer.setTimelineScale(trackFlipValue);
                            layer.setMaskalpha(maskConfig.getMaskAlpha());
                            layer.setAlphaEq(maskConfig.getMaskAlphaEq());

                            ArrayList<Timeline> trackBorderValue = new ArrayList<>();
                            // The alpha track uses the same float form as scale.
                            if (!layer.getAlphaEq().equals("")) {
                                String trackText = layer.getAlphaEq().toLowerCase();
                                if (trackText.startsWith("getfbf()")) {
                                    try {
                                        String fbfVal = layer.getAlphaEq().split("#")[1];
                                        String keys[] = fbfVal.split(":")[0].split(",");
                                        String vals[] = fbfVal.split(":")[1].split(",");
                                        if (keys.length == vals.length) {
                                            for (int n = 0; n < keys.length-1; n++) {
                                                int prevKeyframe = Integer.parseInt(keys[n]);
                                                int nxtKeyframe = Integer.parseInt(keys[n + 1]);
                                                float prePosition = Float.parseFloat(vals[n]);
                                                float nxtPosition = Float.parseFloat(vals[n + 1]);
                                                int timeDiff = nxtKeyframe - prevKeyframe;
                                                float timeGap = (nxtPosition - prePosition) / timeDiff;
                                                for (int n1 = 0; n1 < timeDiff; n1++) {
                                                    Timeline movement = new Timeline(prevKeyframe + n1, prePosition + (timeGap * n1));
                                                    trackBorderValue.add(movement);
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                            layer.setTimelineAlpha(trackBorderValue);
                            layer.setMaskingEq(maskConfig.getMaskingEq());

                            ArrayList<Timeline> trackEffectValue = new ArrayList<>();
                            // Masking values have four "_"-separated numbers per key, each
                            // interpolated separately. "getfbf()#0,2:0_0_100_100,10_10_90_90"
                            // gives 5, 5, 95, 95 at frame 1.
                            if (!layer.getMaskingEq().equals("")) {
                                String trackText = layer.getMaskingEq().toLowerCase();
                                if (trackText.startsWith("getfbf()")) {
                                    try {
                                        String fbfVal = layer.getMaskingEq().split("#")[1];
                                        String keys[] = fbfVal.split(":")[0].split(",");
                                        String vals[] = fbfVal.split(":")[1].split(",");
                                        // An optional third "#" part X becomes the masking
                                        // background colour "#X". The masking path below can
                                        // overwrite it the same way.
                                        if(layer.getMaskingEq().split("#").length == 3){
                                            layer.setMaskingBgColor("#"+layer.getMaskingEq().split("#")[2]);
                                        }

                                        if (keys.length == vals.length) {
                                            for (int n = 0; n < keys.length-1; n++) {
                                                int prevKeyframe = Integer.parseInt(keys[n]);
                                                int nxtKeyframe = Integer.parseInt(keys[n + 1]);
                                                String poString = vals[n];
                                                String nString = vals[n + 1];
                                                String splitprePosition[] = poString.split("_");
                                                String splitnxtPosition[] = nString.split("_");
                                                // A pair whose values do not both have exactly four
                                                // parts is skipped.
                                                if(splitprePosition.length == splitnxtPosition.length && splitnxtPosition.length == 4){
                                                    float prePosition1 = Float.parseFloat(splitprePosition[0]);
                                                    float nxtPosition1 = Float.parseFloat(splitnxtPosition[0]);

                                                    float prePosition2 = Float.parseFloat(splitprePosition[1]);
                                                    float nxtPosition2 = Float.parseFloat(splitnxtPosition[1]);

                                                    float prePosition3 = Float.parseFloat(splitprePosition[2]);
                                                    float nxtPosition3 = Float.parseFloat(splitnxtPosition[2]);

                                                    float prePosition4 = Float.parseFloat(splitprePosition[3]);
                                                    float nxtPosition4 = Float.parseFloat(splitnxtPosition[3]);

                                                    int timeDiff = nxtKeyframe - prevKeyframe;
                                                    float timeGap2 = (nxtPosition1 - prePosition1) / timeDiff;
                                                    float timeGap3 = (nxtPosition2 - prePosition2) / timeDiff;
                                                    float timeGap4 = (nxtPosition3 - prePosition3) / timeDiff;
                                                    float timeGap5 = (nxtPosition4 - prePosition4) / timeDiff;
                                                    for (int n1 = 0; n1 < timeDiff; n1++) {
                                                        Timeline movement = new Timeline(prevKeyframe + n1, prePosition1 + (timeGap2 * n1), prePosition2 + (timeGap3 * n1), prePosition3 + (timeGap4 * n1) , prePosition4 + (timeGap5 * n1));
                                                        trackEffectValue.add(movement);
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                            layer.setTimelineMasking(trackEffectValue);
                            layer.setMaskingPathEq(maskConfig.getMaskingPathEq());

                            ArrayList<Timeline> trackMaskValue = new ArrayList<>();
                            // The values after ":" are tracks separated by "/", each a list of
                            // points "(x,y)-(x,y)-..." with one point per key. Every frame gets
                            // one interpolated point per track. Keys "0,10" with
                            // "(0,0)-(100,50)/(20,20)-(20,80)" give (50,25) and (20,50) at frame
                            // 5.
                            if (!layer.getMaskingPathEq().equals("")) {
                                String trackText = layer.getMaskingPathEq().toLowerCase();
                                if (trackText.startsWith("getfbf()")) {
                                    try {
                                        String fbfVal = layer.getMaskingPathEq().split("#")[1];
                                        String keys[] = fbfVal.split(":")[0].split(",");
                                        String vals[] = fbfVal.split(":")[1].split("/");
                                        if(layer.getMaskingPathEq().split("#").length == 3){
                                            layer.setMaskingBgColor("#"+layer.getMaskingPathEq().split("#")[2]);
                                        }
                                        // The number of keys is not compared with the number of
                                        // points. A track with no point for key n + 1 simply adds
                                        // no point for that stretch.
                                        for (int n = 0; n < keys.length-1; n++) {
                                            int prevKeyframe = Integer.parseInt(keys[n]);
                                            int nxtKeyframe = Integer.parseInt(keys[n + 1]);
                                            int timeDiff = nxtKeyframe - prevKeyframe;

                                            for (int n1 = 0; n1 < timeDiff; n1++) {
                                                int keyframe = prevKeyframe + n1;
                                                ArrayList<PointF> pointList = new ArrayList<>();

                                                for(int n2 = 0 ; n2 < vals.length; n2++) {

                                                    // Spaces and brackets are removed, leaving "x,y"
                                                    // strings joined by "-".
                                                    String preSplitPar[] = vals[n2].replace(" ","").replace("(","").replace(")","").split("-"); // (x1,y1)-(x2,y2)

                                                    if(preSplitPar.length > n+1) {
                                                        String prePos[] = preSplitPar[n].split(",")  ;
                                                        String nxtPos[] = preSplitPar[n+1].split(",") ;

                                                        float prex = Float.parseFloat(prePos[0]);
                                                        float nxtX = Float.parseFloat(nxtPos[0]);
                                                        float prey = Float.parseFloat(prePos[1]);
                                                        float nxtY = Float.parseFloat(nxtPos[1]);

                                                        float timeGapX = (nxtX - prex)/timeDiff;
                                                        float timeGapY = (nxtY - prey)/timeDiff;

                                                        PointF pointF = new PointF(prex + (timeGapX*n1),prey + (timeGapY*n1));
                                                        pointList.add(pointF);
                                                    }
                                                }

                                                String pointsText = "";

                                                for (int i = 0; i < pointList.size(); i++) {
                                                    if(i == 0){
                                                        pointsText += "(" + pointList.get(i).x + "," + pointList.get(i).y + ")" ;
                                                    } else {
                                                        pointsText += "->(" + pointList.get(i).x + "," + pointList.get(i).y + ")" ;
                                                    }
                                                }
                                                // Each frame's Timeline holds the list of points,
                                                // one per track that had points for this key pair.
                                                trackMaskValue.add(new Timeline(keyframe, pointList));
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                            layer.setTimelineMaskingPath(trackMaskValue);
                            layer.setIsEdited(maskConfig.getIsEdited());

                            // The blend condition is "name#true" or "name#false". The layer is
                            // dropped when the named crop exists and its isAutoPlay() differs from the
                            // flag. A missing crop, or a string without exactly two parts, keeps
                            // the layer.
                            if (!maskConfig.getSkipValueOnInput().equals("")) {
                                String splitBlend[] = maskConfig.getSkipValueOnInput().split("#");
                                if (splitBlend.length == 2) {
                                    String cropName = splitBlend[0];
                                    boolean blendImgMask = Boolean.parseBoolean(splitBlend[1]);
                                    SceneWidget blendCrop = SceneWidget.findByInputId(cropName, cropItems);

                                    // This check comes after all timelines are built, so a skipped
                                    // layer is dropped only here.
                                    if (blendCrop != null && blendCrop.isAutoPlay() != blendImgMask) {
                                        continue mask;
                                    }
                                }
                            }

                            // When getIsEdited() is set, the layer takes its picture from the input named by
                            // getMaskInputId(). It is added only if that input's getTitle() is non-empty.
                            if (maskConfig.getIsEdited()) {
                                layer.setMaskinputid(maskConfig.getMaskInputId());
                                SceneWidget inputCrop = SceneWidget.findByInputId(maskConfig.getMaskInputId(), cropItems);
                                if (inputCrop != null && !inputCrop.getTitle().equals("")) {
                                    layer.setMaskCreatedBitmapPath(inputCrop.getTitle());
                                    page.inputSettingModelArrayList.add(layer);
                                }
                            } else {
                                // A mask that is not edited and has an empty image name is never
                                // added.
                                if (!maskConfig.getImgName().equals("")) {
                                    if (maskConfig.getImgName().toLowerCase().startsWith("randimg()")) {
                                        String choose[] = maskConfig.getImgName().split("#");
                                        if (choose.length == 2) {
                                            String choices[] = choose[1].split(":");
                                            // "randimg()#a.png:b.png" picks one file at random.
                                            // Any other number of "#" parts drops the layer.
                                            layer.setMaskCreatedBitmapPath(choices[random.nextInt(choices.length)]);
                                            page.inputSettingModelArrayList.add(layer);
                                        }
                                    } else if (maskConfig.getImgName().toLowerCase().startsWith("selecetbyinput()")) {
                                        // "selecetbyinput()#CROP0#pic_1:pic_2:pic_3" uses the
                                        // named crop's getAnswerValue() as a zero-based index, so a value of "1"
                                        // picks pic_2. A missing crop, a non-numeric value or an
                                        // out-of-range index is logged and the layer is dropped.
                                        String imgByInput[] = maskConfig.getImgName().split("#");
                                        if (imgByInput.length == 3) { // selecetbyinput()#CROP0#pic_1:pic_2:pic_3
                                            try {
                                                SceneWidget crop = SceneWidget.findByInputId(imgByInput[1], cropItems);
                                                int input = Integer.parseInt(crop.getAnswerValue());
                                                String splits[] = imgByInput[2].split(":");
                                                layer.setMaskCreatedBitmapPath(splits[input]);
                                                page.inputSettingModelArrayList.add(layer);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }

                                    } else if (maskConfig.getImgName().toLowerCase().startsWith("createimgoninput()")) {

                                        // The form is "createimgoninput()#CROP#x#y#base[#extra]".
                                        // It combines the input's picture with base, plus extra
                                        // when a sixth part is present, at x,y. All files are
                                        // resolved under MyApp.getInstance().templatePath, and the result is written
                                        // there under a name built from the current milliseconds.
                                        // The layer is added only when both source files decode
                                        // and the save reports success. Fewer than five parts
                                        // throw and are logged.
                                        String imgMaterial[] = maskConfig.getImgName().split("#");
                                        try {
                                            SceneWidget cropItem = SceneWidget.findByInputId(imgMaterial[1], cropItems);
                                            String sourcePath = MyApp.getInstance().templatePath + cropItem.getTitle();
                                            int startPosX = Integer.parseInt(imgMaterial[2]);
                                            int startPosY = Integer.parseInt(imgMaterial[3]);
                                            String imgName = MyApp.getInstance().templatePath + imgMaterial[4];

                                            Bitmap source = BitmapFactory.decodeFile(sourcePath);
                                            Bitmap base = BitmapFactory.decodeFile(imgName);
                                            if (source != null && base != null) {

                                                Bitmap combined = null;
                                                if (imgMaterial.length == 6) {

                                                    Bitmap extra = BitmapFactory.decodeFile(MyApp.getInstance().templatePath + imgMaterial[5]);
                                                    if (extra != null) {
                                                        combined = BitmapEffects.applyMask(source, base, extra, startPosX, startPosY);
                                                    } else {
                                                        combined = BitmapEffects.applyMask(source, base, null, startPosX, startPosY);
                                                    }

                                                } else {
                                                    combined = BitmapEffects.applyMask(source, base, null, startPosX, startPosY);
                                                }

                                                // The combined image is saved under templatePath, so
                                                // the name stored on the layer resolves the same way
                                                // as the template's own files.
                                                String savedName = System.currentTimeMillis() + "_val.png";
                                                boolean save = BitmapEffects.saveBitmap(combined, MyApp.getInstance().templatePath, savedName);

                                                if (save) {
                                                    layer.setMaskCreatedBitmapPath(savedName);
                                                    page.inputSettingModelArrayList.add(layer);
                                                }
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    } else {
                                        // A plain image name is stored as it is, relative to
                                        // templatePath.
                                        layer.setMaskCreatedBitmapPath(maskConfig.getImgName());
                                        page.inputSettingModelArrayList.add(layer);
                                    }
                                }
                            }
                        }
                        // Element conditions in getHasValue() follow the same "&", "|" and single-name rules
                        // as masks, skipping the element instead.
                        element:
                        for (TextSettingsJson element : elements) {

                            try {
                                if (!element.getHasValue().equals("")) {
                                    String val = element.getHasValue();
                                    boolean breakMask = false;
                                    if(val.contains("&")){
                                        String split[] = val.split("&");
                                        for(String s1 : split){
                                            SceneWidget crop = SceneWidget.findByInputId(s1, cropItems);
                                            if(crop != null){
                                                if(crop.isEnabled() && (crop.getAnswerValue().equals("") || crop.getAnswerValue().equals("-1")) ){
                                                    breakMask = true;
                                                    break;
                                                } else if(!crop.isEnabled() && crop.getTitle().equals("")){
                                                    breakMask = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if(breakMask){
                                            continue element;
                                        }
                                    }
                                    else if(val.contains("|")) {
                                        String split[] = val.split("\\|");
                                        boolean hasValue = false;
                                        for(String s1 : split){
                                            SceneWidget crop = SceneWidget.findByInputId(s1, cropItems);
                                            if(crop != null){
                                                if(crop.isEnabled()){
                                                    if(!crop.getAnswerValue().equals("") && !crop.getAnswerValue().equals("-1")  ){
                                                        hasValue = true;
                                                    }
                                                } else if(!crop.getTitle().equals("")){
                                                    hasValue = true;
                                                }
                                            }
                                        }
                                        if(!hasValue){
                                            continue element;
                                        }
                                    }
                                    else {
                                        SceneWidget crop = SceneWidget.findByInputId(val, cropItems);
                                        if (crop != null) {
                                            if (crop.isEnabled()) {
                                                if (crop.getAnswerValue().equals("") || crop.getAnswerValue().equals("-1")) {
                                                    continue element;
                                                }
                                            } else {
                                                if (crop.getTitle().equals("")) {
                                                    continue element;
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            InputSettingModel layer = new InputSettingModel();
                            // Element layers are text layers, and their order id comes from
                            // getCusTextId() below.
                            layer.setIsTextInput(true);

                            layer.setCustextid(element.getCusTextId());

                            // As with masks, a non-numeric getCusTextId() is not caught inside the loop and
                            // aborts the build with onFailed.
                            layer.setOrderid(Integer.parseInt(element.getCusTextId()));
                            layer.setText(element.getText());

                            layer.setIsEdited(element.getIsEdited());

                            layer.setTextAling(element.getTextAling());
                            layer.setTextWidth(element.getTextWidth());


                            // With getIsEdited() set, the text getText() is a template whose placeholders, one per
                            // input key listed in getTextInputIdList(), are replaced by each input's value.
                            // keyTextLength tracks the resulting length by adding the inserted
                            // length and subtracting the placeholder length. For example, "Hi
                            // NAME" (7) with NAME replaced by "Ann" gives 7 + 3 - 4 = 6. For
                            // non-date inputs the amount added is crop.getOrdinal(), not the replacement's
                            // length.
                            if (layer.isIsEdited()) {

                                layer.setTextinputid(element.getTextInputId());
                                layer.setTextinputidlist(element.getTextInputIdList());

                                String[] inputKeys = element.getTextInputIdList();
                                // With no input list, the text stays as getText() and MaxCharSize
                                // is not set in this branch.
                                if (inputKeys != null) {
                                    String key = element.getText();
                                    // keyTextLength starts at the template text's length and is
                                    // adjusted for each replacement.
                                    int keyTextLength = element.getText().length();
                                    for (int i2 = 0; i2 < inputKeys.length; i2++) {
                                        SceneWidget crop = SceneWidget.findByInputId(inputKeys[i2], cropItems);
                                        if (crop != null) {

                                            // An input with an empty getAnswerValue() leaves its placeholder in
                                            // place. The exception is when the text so far equals
                                            // the placeholder exactly, in which case the text is
                                            // cleared.
                                            if (crop.getAnswerValue().equals("")) {
                                                if (key.equals(crop.getTextKey())) {
                                                    key = "";
                                                    keyTextLength = 0;
                                                }
                                                continue;
                                            }

                                            String replacedWith = crop.getAnswerValue();
                                            // An answer of "-1" is inserted as empty text, but its
                                            // placeholder is still replaced.
                                            if (replacedWith.equals("-1")) {
                                                replacedWith = "";
                                            }

                                            // For date inputs, getAudioUrl() must be a single separator
                                            // character, and the value is parsed as
                                            // dd<sep>MM<sep>yyyy, so a separator "/" gives
                                            // dd/MM/yyyy. An element getDateFormat() of "weekday" inserts the
                                            // English day name. Any other non-empty getDateFormat() is used as
                                            // a SimpleDateFormat pattern. An empty getDateFormat(), a longer
                                            // getAudioUrl() or an unparsable value falls through to
                                            // inserting the raw value.
                                            if (crop.getInputControl().equals("date")) {
                                                boolean date = false;

                                                try {
                                                    if (crop.getAudioUrl().length() == 1) {
                                                        SimpleDateFormat format = new SimpleDateFormat("dd" + crop.getAudioUrl() + "MM" + crop.getAudioUrl() + "yyyy");
                                                        Date parsedDate = format.parse(replacedWith);
                                                        if (!element.getDateFormat().equals("")) {
                                                            if (element.getDateFormat().equals("weekday")) {
                                                                Calendar calendar = Calendar.getInstance();
                                                                calendar.setTime(parsedDate);
                                                                String[] weeklist = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
                                                                // DAY_OF_WEEK runs from 1 for Sunday to 7 for
                                                                // Saturday, so subtracting 1 indexes the list.
                                                                String day = weeklist[calendar.get(Calendar.DAY_OF_WEEK) - 1];
                                                                key = key.replaceAll(crop.getTextKey(), day);
                                                                keyTextLength += day.length();
                                                                keyTextLength -= crop.getTextKey().length();

                                                            } else {
                                                                String value = new SimpleDateFormat(element.getDateFormat()).format(parsedDate);
                                                                key = key.replaceAll(crop.getTextKey(), value);
                                                                keyTextLength += value.length();
                                                                keyTextLength -= crop.getTextKey().length();
                                                            }
                                                            // date becomes true only when a format was applied.
                                                            // A parsed value with an empty getDateFormat() still
                                                            // takes the raw replacement below.
                                                            date = true;
                                                        }
                                                    }
                                                } catch (Exception ex) {
                                                    // unparsable date: falls back to plain replacement below
                                                }

                                                if (date) {
                                                    continue;
                                                }

                                                // replaceAll treats getTextKey() as a regular expression, so
                                                // "$" or "\" in it is not taken literally. The
                                                // replacement is quoted and inserted as it stands.
                                                // Every occurrence is replaced.
                                                key = key.replaceAll(crop.getTextKey(), Matcher.quoteReplacement(replacedWith));
                                                keyTextLength += replacedWith.length();
                                                keyTextLength -= crop.getTextKey().length();
                                            } else {
                                                key = key.replaceAll(crop.getTextKey(), Matcher.quoteReplacement(replacedWith));
                                                keyTextLength += crop.getOrdinal();
                                                keyTextLength -= crop.getTextKey().length();
                                            }
                                        }
                                    }

                                    layer.setMaxCharSize(keyTextLength);

                                    layer.setText(key);
                                }

                            } else {

                                // Without getIsEdited(), getText() may hold a function instead of literal text. A
                                // failure anywhere in this block is logged, leaves the text as set
                                // above, and skips the length update.
                                try {
                                    String key = element.getText();
                                    // "getrand()#to", "getrand()#from#to" and
                                    // "getrand()#from#to#format" are accepted, with defaults 0,
                                    // 100 and "VAL". The number is in from to to - 1, so
                                    // "getrand()#10#20#No. VAL" gives text such as "No. 13". A
                                    // range with to not above from throws and is caught by the
                                    // outer handler.
                                    if (key.toLowerCase().startsWith("getrand()")) {
                                        String func[] = key.split("#");

                                        int from = 0, to = 100;
                                        String Format = "VAL";
                                        if (func.length == 2) {
                                            to = Integer.parseInt(func[1]);
                                        } else if (func.length == 3) {
                                            from = Integer.parseInt(func[1]);
                                            to = Integer.parseInt(func[2]);
                                        } else if (func.length == 4) {
                                            from = Integer.parseInt(func[1]);
                                            to = Integer.parseInt(func[2]);
                                            Format = func[3];
                                        }
                                        key = "" +(random.nextInt(to - from) + from);
                                        // Every "VAL" in the format is replaced by the number.
                                        key = Format.replaceAll("VAL", key);
                                        layer.setText(key);
                                    } else if (key.toLowerCase().startsWith("getdate()")) {
                                        String func[] = key.split("#");
                                        String Formatter = "dd-MM-yyyy";
                                        String Format = "VAL";
                                        if (func.length == 2) {
                                            Formatter = func[1];
                                        } else if (func.length == 3) {
                                            Formatter = func[1];
                                            Format = func[2];
                                        }
                                        Date now = Calendar.getInstance().getTime();
                                        SimpleDateFormat df = new SimpleDateFormat(Formatter);
                                        String formattedDate = df.format(now);

                                        key = "" + formattedDate;
                                        key = Format.replaceAll("VAL", key);
                                        layer.setText(key);
                                    } else if (key.toLowerCase().startsWith("selectline()")) {
                                        String func[] = key.split("#");
                                        if (func.length == 2) {
                                            String splits[] = func[1].split(":");
                                            key = splits[random.nextInt(splits.length)];
                                            layer.setText(key);
                                        }
                                    } else if (key.toLowerCase().startsWith("selecetbyinput()")) {
                                        // Uses the same index rule as images: getAnswerValue() indexes the ":"
                                        // list, and errors are logged and keep the raw text.
                                        String imgByInput[] = key.split("#");
                                        if (imgByInput.length == 3) {
                                            try {
                                                SceneWidget crop = SceneWidget.findByInputId(imgByInput[1], cropItems);
                                                int input = Integer.parseInt(crop.getAnswerValue());
                                                String splits[] = imgByInput[2].split(":");
                                                layer.setText(splits[input]);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }

                                    } else if (key.toLowerCase().startsWith("selecttext()")) {
                                        // "selecttext()#CROP#type#template" extracts part of the
                                        // input and puts it in place of "<VAL>" in the template. A
                                        // getAnswerValue() of "-1" counts as empty, and an empty one falls back
                                        // to getAudioUrl() when getInputControl() is empty. Empty input sets the text to
                                        // empty. "latter:i" takes the character at i, with N
                                        // meaning the last one. "word:i" takes the i-th
                                        // space-separated word. "substring:end" and
                                        // "substring:start:end" cut from start to end. A type that
                                        // fails its checks or throws yields an empty part, and the
                                        // template is still used.
                                        String params[] = key.split("#");
                                        if (params.length == 4) {
                                            try {
                                                SceneWidget crop = SceneWidget.findByInputId(params[1], cropItems);
                                                if (crop != null) {
                                                    String inputText = crop.getAnswerValue();
                                                    if(inputText.equals("-1")){
                                                        inputText = "";
                                                    }
                                                    if (inputText.equals("") && crop.getInputControl().equals("")) {
                                                        inputText = crop.getAudioUrl();
                                                    }

                                                    if (inputText.equals("")) {
                                                        layer.setText("");
                                                    } else {
                                                        String word = "";

                                                        try {
                                                            String type = params[2];
                                                            if(type.toLowerCase().startsWith("latter")){

                                                                String resultType = params[2];

                                                                String typeParams[] = resultType.split(":");
                                                                if(typeParams.length == 2){
                                                                    int letterAt = -1;

                                                                    // "latter:0" on "Red Sun" gives "R", and "latter:N"
                                                                    // gives "n". A negative index throws, and the word
                                                                    // stays empty.
                                                                    if(typeParams[1].equalsIgnoreCase("N")){
                                                                        letterAt = inputText.length() -1;
                                                                    } else {
                                                                        letterAt = Integer.parseInt(typeParams[1]);
                                                                    }

                                                                    if(inputText.length() > letterAt){
                                                                        word += inputText.charAt(letterAt);
                                                                    }
                                                                }
                                                            } else if(type.toLowerCase().startsWith("word")){
                                                                String resultType = params[2];
                                                                String typeParams[] = resultType.split(":");
                                                                if(typeParams.length == 2){
                                                                    int wordAt = -1;
                                                                    if(typeParams[1].equalsIgnoreCase("N")){
                                                                        // "word:1" on "Red Sun" gives "Sun", and "word:N"
                                                                        // gives the last word after trimming.
                                                                        wordAt = inputText.trim().split(" ").length -1;
                                                                    } else {
                                                                        wordAt = Integer.parseInt(typeParams[1]);
                                                                    }

                                                                    String splchars[] = inputText.trim().split(" ");
                                                                    if(splchars.length > wordAt){
                                                                        word = "" + splchars[wordAt];
                                                                    }
                                                                }
                                                            } else if(type.toLowerCase().startsWith("substring")){

                                                                String resultType = params[2];

                                                                String typeParams[] = resultType.split(":");
                                                                int letterAt1 = 0;

                                                                int letterAt2 = inputText.length();
                                                                if(typeParams.length == 2){
                                                                    // In substring, N means length - 1, so "substring:N"
                                                                    // on "Hello" gives "Hell".
                                                                    if(typeParams[1].equalsIgnoreCase("N")){
                                                                        letterAt2 = inputText.length() -1;
                                                                    } else {
                                                                        letterAt2 = Integer.parseInt(typeParams[1]);
                                                                    }
                                                                } else if(typeParams.length == 3){
                                                                    letterAt1 = Integer.parseInt(typeParams[1]);

                                                                    if(typeParams[2].equalsIgnoreCase("N")){
                                                                        letterAt2 = inputText.length() -1;
                                                                    } else {
                                                                        letterAt2 = Integer.parseInt(typeParams[2]);
                                                                    }
                                                                }

                                                                // The start must be below the length and below end, and
                                                                // end at most the length. For "Hello" (length 5),
                                                                // "substring:1:3" gives "el", and the largest usable end is 5.
                                                                if(inputText.length() > letterAt1 && inputText.length() >= letterAt2) {
                                                                    if (letterAt1 < letterAt2) {
                                                                        word += inputText.substring(letterAt1, letterAt2);
                                                                    }
                                                                }
                                                            }
                                                        } catch (Exception ex) {
                                                            word = "";
                                                        }

                                                        // The template is used even when word is empty, so
                                                        // "Hi <VAL>" can become "Hi ".
                                                        key = "" + params[3].replace("<VAL>",word);
                                                        layer.setText(key);
                                                    }
                                                }

                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                                layer.setText("");
                                            }
                                        }
                                    }
                                    // MaxCharSize is taken from the final text, after any function
                                    // has run.
                                    layer.setMaxCharSize(layer.getText().length());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            // An element whose text is empty at this point is skipped before any
                            // of its animation or style settings are read.
                            if (layer.getText().equals("")) {
                                continue;
                            }

                            layer.setTextanimation(element.getTextAnimation());

                            layer.setTimestartoffsetfps(element.getTimeStartOffsetFPS());
                            layer.setTimeendoffsetfps(element.getTimeEndOffsetFPS());
                            layer.setHasendanimation(element.getHasEndAnimation());

                            layer.setBiteffect(element.getTextBitEffect());

                            layer.setTextrotate(element.getTextRotate());
                            layer.setRotateEq(element.getTextRotateEq());

                            // Rotation and the tracks below use the same getfbf() forms and rules
                            // as the mask tracks.
                            ArrayList<Timeline> trackMovementValue = new ArrayList<>();
                            if (!layer.getRotateEq().equals("")) {
                                String trackText = layer.getRotateEq().toLowerCase();
                                if (trackText.startsWith("getfbf()")) {
                                    try {
                                        String fbfVal = layer.getRotateEq().split("#")[1];
                                        String keys[] = fbfVal.split(":")[0].split(",");
                                        String vals[] = fbfVal.split(":")[1].split(",");
                                        if (keys.length == vals.length) {
                                            for (int n = 0; n < keys.length-1; n++) {
                                                int prevKeyframe = Integer.parseInt(keys[n]);
                                                int nxtKeyframe = Integer.parseInt(keys[n + 1]);
                                                float prePosition = Float.parseFloat(vals[n]);
                                                float nxtPosition = Float.parseFloat(vals[n + 1]);
                                                int timeDiff = nxtKeyframe - prevKeyframe;
                                                float timeGap = (nxtPosition - prePosition) / timeDiff;
                                                for (int n1 = 0; n1 < timeDiff; n1++) {
                                                    Timeline movement = new Timeline(prevKeyframe + n1, prePosition + (timeGap * n1));
                                                    trackMovementValue.add(movement);
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                            layer.setTimelineRotate(trackMovementValue);

                            layer.setRotate3DEq(element.getTextRotate3DEq());

                            ArrayList<Timeline> trackScaleValue = new ArrayList<>();
                            if (!layer.getRotate3DEq().equals("")) {
                                String trackText = layer.getRotate3DEq().toLowerCase();
                                if (trackText.startsWith("getfbf()")) {
                                    try {
                                        String fbfVal = layer.getRotate3DEq().split("#")[1];
                                        String keys[] = fbfVal.split(":")[0].split(",");
                                        String vals[] = fbfVal.split(":")[1].split(",");

                                        if (keys.length == vals.length) {
                                            for (int n = 0; n < keys.length-1; n++) {
                                                int prevKeyframe = Integer.parseInt(keys[n]);
                                                int nxtKeyframe = Integer.parseInt(keys[n + 1]);

                                                String prePosition = vals[n]; //"x_y_z"
                                                String nxtPosition = vals[n + 1]; //"x_y_z"

                                                String preSplitPar[] = prePosition.split("_");
                                                String nxtSplitPar[] = nxtPosition.split("_");
                                                if (preSplitPar.length == nxtSplitPar.length && nxtSplitPar.length == 3) {
                                                    float prePos1 = Float.parseFloat(preSplitPar[0]);
                                                    float nxtPos2 = Float.parseFloat(nxtSplitPar[0]);

                                                    float prePos2 = Float.parseFloat(preSplitPar[1]);
                                                    float nxtPos3 = Float.parseFloat(nxtSplitPar[1]);

                                                    float prePos3 = Float.parseFloat(preSplitPar[2]);
                                                    float nxtPos4 = Float.parseFloat(nxtSplitPar[2]);

                                                    int timeDiff = nxtKeyframe - prevKeyframe;
                                                    float timeGap = (nxtPos2 - prePos1) / timeDiff;

                                                    float timeGap2 = (nxtPos3 - prePos2) / timeDiff;

                                                    float timeGap3 = (nxtPos4 - prePos3) / timeDiff;
                                                    for (int n1 = 0; n1 < timeDiff; n1++) {
                                                        Timeline movement = new Timeline(prevKeyframe + n1, prePos1 + (timeGap * n1), prePos2 + (timeGap2 * n1), prePos3 + (timeGap3 * n1) );
                                                        trackScaleValue.add(movement);
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                            layer.setTimelineRotate3D(trackScaleValue);
                            layer.setTextline(element.getTextLine());
                            // wrapText reads padding, top, width, font, size, colour, alpha and
                            // shadow, and all of them are set before it is called at the end of
                            // this loop.
                            layer.setLinepadding(element.getLinePadding());
                            layer.setTextleft(element.getTextLeft());
                            layer.setTexttop(element.getTextTop());
                            layer.setLeftEq(element.getTextLeftEq());
                            //opacity

                            ArrayList<Timeline> trackOpacityValue = new ArrayList<>();
                            if (!layer.getLeftEq().equals("")) {
                                String trackText = layer.getLeftEq().toLowerCase();
                                if (trackText.startsWith("getfbf()")) {
                                    try {
                                        String fbfVal = layer.getLeftEq().split("#")[1];
                                        String keys[] = fbfVal.split(":")[0].split(",");
                                        String vals[] = fbfVal.split(":")[1].split(",");
                                        if (keys.length == vals.length) {
                                            for (int n = 0; n < keys.length-1; n++) {
                                                int prevKeyframe = Integer.parseInt(keys[n]);
                                                int nxtKeyframe = Integer.parseInt(keys[n + 1]);
                                                int prePosition = Integer.parseInt(vals[n]);
                                                int nxtPosition = Integer.parseInt(vals[n + 1]);
                                                int timeDiff = nxtKeyframe - prevKeyframe;
                                                float timeGap = (nxtPosition - (float) prePosition) / timeDiff;
                                                for (int n1 = 0; n1 < timeDiff; n1++) {
                                                    Timeline movement = new Timeline(prevKeyframe + n1, (int) (n1 * timeGap + prePosition));
                                                    trackOpacityValue.add(movement);
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                            layer.setTimelineLeft(trackOpacityValue);
                            layer.setTopEq(element.getTextTopEq());

                            ArrayList<Timeline> trackBrightnessValue = new ArrayList<>();
                            if (!layer.getTopEq().equals("")) {
                                String trackText = layer.getTopEq().toLowerCase();
                                if (trackText.startsWith("getfbf()")) {
                                    try {
                                        String fbfVal = layer.getTopEq().split("#")[1];
                                        String keys[] = fbfVal.split(":")[0].split(",");
                                        String vals[] = fbfVal.split(":")[1].split(",");
                                        if (keys.length == vals.length) {
                                            for (int n = 0; n < keys.length-1; n++) {
                                                int prevKeyframe = Integer.parseInt(keys[n]);
                                                int nxtKeyframe = Integer.parseInt(keys[n + 1]);
                                                int prePosition = Integer.parseInt(vals[n]);
                                                int nxtPosition = Integer.parseInt(vals[n + 1]);
                                                int timeDiff = nxtKeyframe - prevKeyframe;
                                                float timeGap = (nxtPosition - (float) prePosition) / timeDiff;
                                                for (int n1 = 0; n1 < timeDiff; n1++) {
                                                    Timeline movement = new Timeline(prevKeyframe + n1, (int) (n1 * timeGap + prePosition));
                                                    trackBrightnessValue.add(movement);
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }


                            layer.setTimelineTop(trackBrightnessValue);
                            layer.setBlendmode(element.getBlendMode());
                            layer.setFlipmode(element.getFlipMode());
                            layer.setFiltermodeeq(element.getFilterModeEq());

                            ArrayList<Timeline> trackRotationValue = new ArrayList<>();
                            if (!layer.getFiltermodeeq().equals("")) {
                                String trackText = layer.getFiltermodeeq().toLowerCase();
                                if (trackText.startsWith("getfbf()")) {
                                    try {
                                        if (layer.getFiltermodeeq().split("#").length == 3) {
                                            String type = layer.getFiltermodeeq().split("#")[1];
                                            String pos = layer.getFiltermodeeq().split("#")[2];

                                            String keys[] = pos.split(":")[0].split(",");
                                            String vals[] = pos.split(":")[1].split(",");
                                            if (keys.length == vals.length) {
                                                for (int n = 0; n < keys.length-1; n++) {
                                                    int prevKeyframe = Integer.parseInt(keys[n]);
                                                    int nxtKeyframe = Integer.parseInt(keys[n + 1]);

                                                    String prePosition = vals[n]; //"x_y_z"
                                                    String nxtPosition = vals[n + 1]; //"x_y_z"

                                                    String preSplitPar[] = prePosition.split("_");
                                                    String nxtSplitPar[] = nxtPosition.split("_");
                                                    if (preSplitPar.length == nxtSplitPar.length) {

                                                        int timeDiff = nxtKeyframe - prevKeyframe;
                                                        float[] preData = new float[preSplitPar.length];
                                                        float[] nxtData = new float[preSplitPar.length];
                                                        float[] timegap = new float[preSplitPar.length];

                                                        for (int n1 = 0; n1 < preSplitPar.length; n1++) {
                                                            preData[n1] = Float.parseFloat(preSplitPar[n1]);
                                                            nxtData[n1] = Float.parseFloat(nxtSplitPar[n1]);

                                                            timegap[n1] = (nxtData[n1] - preData[n1]) / timeDiff;
                                                        }

                                                        for (int n1 = 0; n1 < timeDiff; n1++) {
                                                            int keyframe = prevKeyframe + n1;
                                                            StringBuilder value = new StringBuilder();

                                                            for (int n2 = 0; n2 < preSplitPar.length; n2++) {
                                                                float data = preData[n2] + (timegap[n2] * n1);
                                                                if (value.toString().equals("")) {
                                                                    value = new StringBuilder(data + "");
                                                                } else {
                                                                    value.append("#").append(data);
                                                                }
                                                            }
                                                            trackRotationValue.add(new Timeline(keyframe, type, value.toString()));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                            layer.setTimelineFilterMode(trackRotationValue);
                            layer.setTextfont(element.getTextFont());
                            layer.setTextsize(element.getTextSize());
                            layer.setTextcolor(element.getTextColor());
                            layer.setTextbgcolor(element.getTextBGColor());
                            layer.setTextpattern(element.getTextPattern());
                            layer.setTextstrokecolor(element.getTextStrokeColor());
                            layer.setTextstrokesize(element.getTextStrokeSize());
                            layer.setTextshadowradious(element.getTextShadowRadious());
                            layer.setTextshadowdx(element.getTextShadowDX());
                            layer.setTextshadowdy(element.getTextShadowDY());
                            layer.setTextalpha(element.getTextAlpha());
                            layer.setScaleEq(element.getTextScaleEq());

                            ArrayList<Timeline> trackFlipValue = new ArrayList<>();
                            if (!layer.getScaleEq().equals("")) {
                                String trackText = layer.getScaleEq().toLowerCase();
                                if (trackText.startsWith("getfbf()")) {
                                    try {
                                        String fbfVal = layer.getScaleEq().split("#")[1];
                                        String keys[] = fbfVal.split(":")[0].split(",");
                                        String vals[] = fbfVal.split(":")[1].split(",");
                                        if (keys.length == vals.length) {
                                            for (int n = 0; n < keys.length-1; n++) {
                                                int prevKeyframe = Integer.parseInt(keys[n]);
                                                int nxtKeyframe = Integer.parseInt(keys[n + 1]);
                                                float prePosition = Float.parseFloat(vals[n]);
                                                float nxtPosition = Float.parseFloat(vals[n + 1]);
                                                int timeDiff = nxtKeyframe - prevKeyframe;
                                                float timeGap = (nxtPosition - prePosition) / timeDiff;
                                                for (int n1 = 0; n1 < timeDiff; n1++) {
                                                    Timeline movement = new Timeline(prevKeyframe + n1, prePosition + (timeGap * n1));
                                                    trackFlipValue.add(movement);
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                            layer.setTimelineScale(trackFlipValue);
                            // Only the raw masking equation is stored for text layers. No masking
                            // timeline is built for them here.
                            layer.setMaskingEq(element.getMaskingEq());
                            layer.setAlphaEq(element.getTextAlphaEq());

                            ArrayList<Timeline> trackBorderValue = new ArrayList<>();
                            if (!layer.getAlphaEq().equals("")) {
                                String trackText = layer.getAlphaEq().toLowerCase();
                                if (trackText.startsWith("getfbf()")) {
                                    try {
                                        String fbfVal = layer.getAlphaEq().split("#")[1];
                                        String keys[] = fbfVal.split(":")[0].split(",");
                                        String vals[] = fbfVal.split(":")[1].split(",");
                                        if (keys.length == vals.length) {
                                            for (int n = 0; n < keys.length-1; n++) {
                                                int prevKeyframe = Integer.parseInt(keys[n]);
                                                int nxtKeyframe = Integer.parseInt(keys[n + 1]);
                                                float prePosition = Float.parseFloat(vals[n]);
                                                float nxtPosition = Float.parseFloat(vals[n + 1]);
                                                int timeDiff = nxtKeyframe - prevKeyframe;
                                                float timeGap = (nxtPosition - prePosition) / timeDiff;
                                                for (int n1 = 0; n1 < timeDiff; n1++) {
                                                    Timeline movement = new Timeline(prevKeyframe + n1, prePosition + (timeGap * n1));
                                                    trackBorderValue.add(movement);
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                            layer.setTimelineAlpha(trackBorderValue);

                            // The case change comes after MaxCharSize was set, so it changes only
                            // the text.
                            if (!element.getTextCase().equals("")) {
                                String formattedText = FullCustomizeConstant.updateTextCase(layer.getText(), element.getTextCase());
                                layer.setText(formattedText);
                            }
                            if (!element.getSkipValueOnInput().equals("")) {
                                String splitBlend[] = element.getSkipValueOnInput().split("#");
                                if (splitBlend.length == 2) {
                                    String cropName = splitBlend[0];
                                    boolean blendImgMask = Boolean.parseBoolean(splitBlend[1]);

                                    SceneWidget blendCrop = SceneWidget.findByInputId(cropName, cropItems);
                                    // Same rule as for masks: the element is dropped when the
                                    // named input exists and its isAutoPlay() differs from the
                                    // flag.
                                    if (blendCrop != null && blendCrop.isAutoPlay() != blendImgMask) {
                                        continue;
                                    }
                                }
                            }


                            // Text with getTextline() above 1 goes through wrapText, which adds one or more
                            // layers itself. Otherwise the layer is added as is.
                            if (layer.getTextline() <= 1) {
                                page.inputSettingModelArrayList.add(layer);
                            } else {
                                wrapText(page, layer);
                            }
                        }
                    }
                    // This runs once the page holds all its layers, each carrying the numeric
                    // order id taken from its cusMaskId or cusTextId.
                    page.arrangeOrderIdForInputList();
                    // The page's start frame is the sum of all earlier pages' frame counts.
                    page.LastFactor = startFrame;
                    pages.add(page);
                    startFrame += page.TotalFactor;
                    // Only the first config for this page number is used, and the loop moves on to
                    // the next page.
                    break;
                }
                // A page with no config still takes its segment's frames as a blank page, so later
                // pages keep their start frames and file numbers.
                if (!found) {
                    TextEffectModel page = new TextEffectModel();
                    page.Id = pageNo;
                    page.hasText = false;
                    page.Text = "";
                    page.TextColor = "";
                    page.isEdited = false;
                    page.isFullCoustomize = false;
                    page.TotalFactor = segmentFrames[pageNo - 1];
                    page.LastFactor = startFrame;
                    pages.add(page);
                    startFrame += page.TotalFactor;
                }
                pageNo++;
            }
        } catch (Exception ex) {
            pages = null;
            listener.onFailed();
        }
    }

    /**
     * Builds a list with one picture per segment, cycling through the pictures in order. Pictures
     * A, B, C with five segments give A, B, C, A, B. The caller runs this only when there is at
     * least one picture.
     */
    private void reorderFrames() {
        ArrayList<ImageData> newArray = new ArrayList<>();
        int i, j = 0;
        for (i = 0; i < segmentFrames.length; i++) {
            newArray.add(images.get(j++));
            if (j >= images.size()) {
                j = 0;
            }
        }
        images = newArray;
    }


    /**
     * Overlays the watermark image on srcFilePath in a separate ffmpeg pass. It reports stage 2,
     * writes to the path from Common.MyCreationSaveFile with outputExt, and marks the pass so that
     * success reaches onStatus.
     */
    public void applyWatermark(String srcFilePath) {
        processStage = 2;
        listener.onStageChanged(2);

        String inputFilePath = "";
        // The template's resource URL, or empty text, is passed to Common.MyCreationSaveFile to
        // form the output path.
        String mInputFileUri = MyApp.getInstance().templateItem.getResURL();

        if (mInputFileUri != null && !MyApp.getInstance().templateItem.getResURL().equals("")) {
            inputFilePath = MyApp.getInstance().templateItem.getResURL();
        }

        String watermarkFilePath = FileUtils.getWatermarkPath();

        watermarkOutputPath = Common.MyCreationSaveFile((Context) listener, inputFilePath, outputExt);
        File outputFile = new File(watermarkOutputPath);

        // Any earlier file at the output path is removed first.
        if (outputFile.exists()) {
            outputFile.delete();
        }


        int margin = 50;  //offset from the chosen corner
        int logoWidth = FileUtils.watermarkWidth;   // width of watermark
        int logoHeight = FileUtils.watermarkHeight;   //height of watermark
        int posX;
        int posY;
        switch (watermarkPosition) {
            case "TL":
                posX = margin;
                posY = margin;
                break;
            case "TR":
                // With VIDEO_WIDTH 720 and a logo 200 wide, TR puts the logo at x = 720 - 200 - 50
                // = 470, y = 50.
                posX = EffectConst.VIDEO_WIDTH - logoWidth - margin;
                posY = margin;
                break;
            case "BL":
                posX = margin;
                posY = EffectConst.VIDEO_HEIGHT - logoHeight - margin;
                break;
            case "BR":
                posX = EffectConst.VIDEO_WIDTH - logoWidth - margin;
                posY = EffectConst.VIDEO_HEIGHT - logoHeight - margin;
                break;
            case "CC":
                // CC centres the logo and then shifts it by half the margin. A 720 by 1280 video
                // with a 200 by 100 logo gives x = 360 - 100 - 25 = 235 and y = 640 - 50 - 25 =
                // 565.
                posX = (EffectConst.VIDEO_WIDTH / 2) - (logoWidth / 2) - (margin / 2);
                posY = (EffectConst.VIDEO_HEIGHT / 2) - (logoHeight / 2) - (margin / 2);
                break;

            default:
                posX = EffectConst.VIDEO_WIDTH - logoWidth - margin;
                posY = margin;
                break;
        }

        // Input 0 is the source video and input 1 the watermark image, overlaid at posX:posY and
        // labelled [VID] for -map.
        String multipleWatermark = " -filter_complex \"[0:v][1:v]overlay=" + posX + ":" + posY + "[VID]\" ";
        String cmd = "";

        // GIF output forces the gif muxer, and WebP gets lossy settings with webpQuality. MP4
        // needs no extra options.
        if (outputExt.equals(EXT_GIF)) {
            cmd = " -f gif ";
        } else if (outputExt.equals(EXT_WEBP)) {
            cmd = " -lossless 0 -compression_level 3 -q:v " + webpQuality + " -loop 0 -preset picture -an -vsync 0 ";
        }

        // "-map 0:a?" takes the source's audio when there is any. The "?" keeps ffmpeg from
        // failing when there is none.
        cmd = " -i " + srcFilePath + " -i " + watermarkFilePath + multipleWatermark + " -map \"[VID]\"  -map 0:a?  " + cmd + watermarkOutputPath;


        DebugLog.log("cmd (watermark only): " + cmd);
        // The flag must be set before the session starts, because handleSession reads it when the
        // session ends.
        isWatermarkPass = true;
        executeCommand(cmd);
    }

    /**
     * Installs one process-wide FFmpegKit log callback, replacing any earlier one. Each log line
     * that contains "time=" becomes a progress percentage for the listener, truncated to an int.
     * onDestroy removes it.
     */
    public void setLogCallback() {
        LogCallback logCallback = new LogCallback() {
            @Override
            public void apply(final Log log) {
                final String message = log.getMessage();
                DebugLog.log("message " + message);
                if (message.contains("time=")) {
                    final float progress = parseProgress(message);
                    listener.onProgress((int) progress);
                }
            }
        };
        FFmpegKitConfig.enableLogCallback(logCallback);
    }


    /**
     * Builds the main ffmpeg command. Input 0 is the frame sequence at EffectConst.FULL_SCE_FPS frames per
     * second. Input 1 is overlay.webm from the template folder, and the -c:v libvpx placed before
     * it selects its decoder. After that come the looped blend clip, if any, and then background
     * music, if any.
     */
    public void encodeVideo() {
        processStage = 2;
        listener.onStageChanged(2);
        // This points at the same folder and numbering that renderImages wrote, starting at
        // img00.jpg.
        String framePattern = FileUtils.getWorkDir(templateName).getAbsolutePath() + "/" + FRAME_PATTERN;
        Environment.getExternalStorageDirectory().getAbsolutePath();
        // The template folder must contain overlay.webm. It is both input 1 and the default audio
        // source.
        String videoStorageFilePath = MyApp.getInstance().templatePath + "overlay.webm";

        long out = 0;

        // With no template length, the clip's probed duration is divided by 1,000,000 and stored
        // as seconds for parseProgress.
        if (duration == 0) {
            out = (MediaProbe.getDuration(videoStorageFilePath) / 1000000);
            duration = (int) out;
        }


        String inputFilePath = "";
        String mInputFileUri = MyApp.getInstance().templateItem.getResURL();

        if (mInputFileUri != null && !MyApp.getInstance().templateItem.getResURL().equals("")) {
            inputFilePath = MyApp.getInstance().templateItem.getResURL();
        }


        // The output goes into the work folder under the resource URL plus outputExt.
        videoOutputPath = new File(FileUtils.getWorkDir(templateName), inputFilePath + outputExt).getAbsolutePath();
        File outputFile = new File(videoOutputPath);

        // An earlier output under the same name is removed first.
        if (outputFile.exists()) {
            outputFile.delete();
        }

        String crf = " -crf " + crfValue +" ";
        String format = "";

        if (outputExt.equals(EXT_GIF)) {
            format = " -f gif ";
        } else if (outputExt.equals(EXT_WEBP)) {
            format = "  -lossless 0  -compression_level 3 -q:v " + webpQuality + " -loop 0 -preset picture -an -vsync 0 ";
        }

        String bgmusic = "", audioMap = "";
        // With an external audio file present, it is input 2, after the frames and the overlay
        // clip. Otherwise audio is taken from the overlay clip, input 1.
        if (EffectConst.isExternalAudio  && new File(EffectConst.externalAudioPath).exists()) {
            bgmusic += " -i " + EffectConst.externalAudioPath;
            audioMap += " -map 2:a ";
        } else {
            audioMap += " -map 1:a ";
        }

        // By default the overlay clip, input 1, is drawn over the frames, input 0.
        String blend = " -filter_complex \"[0][1]overlay[VID]\" ";
        String overlay = "";

        if (!blendFile.equals("")) {
            // "-stream_loop -1" repeats the blend clip without end, and it becomes input 2. In the
            // filter, the left half of each frame is the picture and the negated right half is its
            // alpha. That result is overlaid with input 1 and then placed over the blend clip, and
            // shortest=1 ends the output with the shorter stream so the endless loop stops.
            overlay = " -stream_loop -1 -i " + MyApp.getInstance().templatePath + blendFile + " ";

            //mattes
            blend = " -filter_complex \"[0]crop=in_w/2:in_h:0:0[frame];[0]crop=in_w/2:in_h:in_w/2:0[mask];[mask]negate[nmask];[frame][nmask]alphamerge[transframe];[transframe][1]overlay[FVID]; [2][FVID]overlay=shortest=1[VID]\" ";

            if(EffectConst.isExternalAudio && new File(EffectConst.externalAudioPath).exists()) {
                // The blend clip moves the external audio to input 3.
                audioMap = " -map 3:a ";
            }
        }


        // GIF and WebP outputs carry no audio, so both the audio map and the extra audio input are
        // dropped.
        if (!outputExt.equals(EXT_MP4)) {
            audioMap = "";
            bgmusic = "";
        }

        // The -c:v libvpx option sits before the overlay input, so it sets that input's decoder.
        // The order of inputs here must match the indices used in blend and audioMap.
        String cmd = " -framerate " + EffectConst.FULL_SCE_FPS + " -i " + framePattern + " -c:v libvpx  -i " + videoStorageFilePath + overlay + bgmusic + blend + " -map \"[VID]\" " + audioMap + crf + format + videoOutputPath;

        encodeCommand = cmd;
        DebugLog.log("cmd " + encodeCommand);
        // The flag is cleared before the session starts, so a successful result goes to onResult.
        isWatermarkPass = false;
        executeCommand(encodeCommand);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // loadProject reads pictures and transition settings through this reference.
        app = MyApp.getInstance();
    }

    @Override
    public void onDestroy() {
        // Removing the global callback stops FFmpegKit from calling into this service after it is
        // destroyed.
        FFmpegKitConfig.enableLogCallback(null);
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService runs this on its worker thread for each started intent. Only the
        // notification builder and the log callback are set up here.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new Notification.Builder(this);
        notificationBuilder.setContentTitle("Preparing Video").setContentText("Making in progress").setSmallIcon(AppIcons.smallIcon);
        setLogCallback();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // IntentService's own onStart queues the intent for onHandleIntent.
        super.onStart(intent, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // IntentService returns null from onBind by default. Returning the binder is what lets a
        // client bind to this service and reach attach().
        return binder;
    }

    /**
     * Reads the start track (getLogoLeftEq()) or end track (getLogoTopEq()) in getfbf() form into startTrack or endTrack.
     * Keys are halved with integer division before use, so "0,21" becomes 0 and 10, and a key of 1
     * becomes 0. Values are integers and are truncated after interpolation, as in the opacity
     * tracks. Both lists are only appended to here, so a second call for the same side doubles its
     * entries.
     */
    private void parseTrack(TemplateConfig config, boolean toStart) {

        String trackValue = "";
        // getLogoLeftEq() feeds the start track and getLogoTopEq() feeds the end track.
        if(toStart){
            trackValue = config.getLogoLeftEq();
        } else {
            trackValue = config.getLogoTopEq();
        }

        if (!trackValue.equals("")) {
            String trackText = trackValue.toLowerCase();
            if (trackText.startsWith("getfbf()")) {
                try {
                    String fbfVal = trackValue.split("#")[1];
                    String keys[] = fbfVal.split(":")[0].split(",");
                    String vals[] = fbfVal.split(":")[1].split(",");
                    if (keys.length == vals.length) {
                        for (int n = 0; n < keys.length-1; n++) {
                            int prevKeyframe = Integer.parseInt(keys[n]) /2; //for half value
                            int nxtKeyframe = Integer.parseInt(keys[n + 1])/2;
                            int prePosition = Integer.parseInt(vals[n]);
                            int nxtPosition = Integer.parseInt(vals[n + 1]);
                            int timeDiff = nxtKeyframe - prevKeyframe;
                            // Values are interpolated as floats and truncated. "getfbf()#0,8:0,10"
                            // becomes keys 0 and 4 with step 2.5, giving 0, 2, 5 and 7.
                            float timeGap = (nxtPosition - (float) prePosition) / timeDiff;
                            for (int n1 = 0; n1 < timeDiff; n1++) {
                                int newCursorPos = prevKeyframe + n1;
                                int scrollXPositionInPx = (int) (n1 * timeGap + prePosition);
                                if(toStart){
                                    startTrack.add(new Timeline(newCursorPos, scrollXPositionInPx));
                                } else {
                                    endTrack.add(new Timeline(newCursorPos, scrollXPositionInPx));
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Entry point for a run. The listener is stored first because loadProject can call onFailed.
     * FileUtils.init comes before loadProject because the template and work folders are resolved
     * through FileUtils, and resetVideoConfig runs before loadProject sets the video size and
     * rate.
     */
    public void attach(Activity activity) {
        listener = (ProgressListener) activity;
        MyApp.getInstance().isT8Rendering = true;
        FileUtils.init(this);
        EffectConst.resetVideoConfig();
        loadProject();
    }

    /**
     * The call returns at once. Progress arrives through the log callback, and handleSession
     * receives the finished session.
     */
    public void executeCommand(final String cmd) {
        FFmpegKit.executeAsync(String.format("%s", cmd), session -> this.handleSession(session));
    }

    /**
     * onPrepareStarted and all later worker steps run on this new thread, not the main thread, so
     * the listener must be ready for calls from a background thread.
     */
    public void startPreparationThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onPrepareStarted();
                prepareSegments();
            }
        }).start();
    }

    /**
     * Turns the template's comma list of "seconds:frames" marks into frame counts per segment.
     * Each mark becomes an absolute frame, seconds times EffectConst.FULL_SCE_FPS plus frames, and each segment
     * is the gap to the next mark, so N marks give N-1 segments. Example with EffectConst.FULL_SCE_FPS of 30:
     * "0:0,2:15,5:0" gives marks 0, 75 and 150, segments {75, 75} and totalFrames 150. A single
     * mark gives no segments. A mark that is not two integers joined by ":" throws out of this
     * worker thread uncaught.
     */
    private void prepareSegments() {
        // Both lists are emptied at the start of each run.
        segmentTracks.clear();
        segmentItems.clear();

        String splits[] = this.template.getTime().split(",");
        // An empty time string splits into one mark, so the array has length 0 and no pages are
        // built.
        this.segmentFrames = new int[(splits.length - 1)];
        this.totalFrames = 0;


        for (int i = 0; i < splits.length - 1; i++) {
            String part1[] = splits[i].split(":");
            int y2 = (Integer.parseInt(part1[0]) * EffectConst.FULL_SCE_FPS);
            int z2 = Integer.parseInt(part1[1]);
            int pt = y2 + z2;

            String part2[] = splits[i + 1].split(":");
            int y1 = (Integer.parseInt(part2[0]) * EffectConst.FULL_SCE_FPS);
            int z1 = Integer.parseInt(part2[1]);
            int nt = y1 + z1;

            int result = nt - pt;

            this.segmentFrames[i] = result;
            this.totalFrames += result;
        }

        // Only a non-empty picture list is reordered. Otherwise the run is flagged as having no
        // pictures.
        if (this.images != null && this.images.size() > 0) {
            reorderFrames();
            this.withoutImages = false;
        } else {
            this.withoutImages = true;
        }


        // Pages are built only after segmentFrames and totalFrames are known, and a failed build
        // stops the run before any frame is written.
        buildOverlays();
        if (pages == null) {
            return;
        }

        renderImages();

    }


    /**
     * Callbacks come from several threads. onPrepareStarted, onFailed, onProgress during rendering
     * and onStageChanged(2) from encodeVideo run on the worker thread, encoding progress comes
     * from the FFmpegKit log callback, and onResult, onStatus and onStageChanged(0 or -1) are
     * posted to the main thread.
     */
    public interface ProgressListener {
        /**
         * During rendering the value is the frame percentage. During encoding it is the percentage
         * of duration parsed from ffmpeg's time.
         */
        void onProgress(int val);

        /**
         * The code reports 2 when encoding starts, 0 when a session is cancelled and -1 when it
         * fails.
         */
        void onStageChanged(int type);
        /**
         * Called when the template JSON is empty, the page build fails or a frame cannot be saved.
         */
        void onFailed();

        /**
         * Receives the watermarked output path after a successful watermark pass.
         */
        void onStatus(String path);

        /**
         * Receives the main output path after a successful encode.
         */
        void onResult(String path);

        void onPrepareStarted();

        /**
         * timerRunnable passes milliseconds since startTime here, once a second, on handler's
         * thread.
         */
        void onElapsedTime(long elapsedTime);
    }

    public class LocalBinder extends Binder {
        /**
         * Returns the running service itself, so the client calls attach() and applyWatermark()
         * directly on it.
         */
        public T8ImageCreatorService getService() {
            return T8ImageCreatorService.this;
        }
    }
}
