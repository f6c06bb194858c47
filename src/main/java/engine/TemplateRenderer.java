/*
 * Builds one still image from a template: it parses the template JSON held by the app into input
 * widgets, decides which image and text layers to show from the answers those widgets hold,
 * resolves keyword-driven values, and writes the composed bitmap to a file. A single shared
 * instance carries all state between calls. getInstance sets the key and context and clears the
 * output path, and the with* methods set the callbacks and the output directory. renderAsync or
 * renderWithInputAsync then starts a thread that runs loadTemplate, which optionally parses inputs
 * and then fills template and textItems through initTemplates. After that, applyTextItems copies
 * the layers into the model and saveResult draws and writes the image, reporting through
 * RenderCallback.
 */
package engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;

import fx.json.MaskInputJson;
import fx.json.TextInputJson;
import fx.json.TextSettingsJson;
import fx.json.TextEffectJson;
import fx.json.MaskSettingsJson;
import app.data.TemplateConfig;

import app.image.BitmapEffects;

import logging.AppLog;

import fx.xText.XStyle;
import fx.xText.TextConstant;
import fx.xText.FullCustomizeConstant;

import app.scene.SceneWidget;
import fx.xText.model.TextEffectModel;
import fx.xText.model.InputSettingModel;

import fx.xfx.EffectConst;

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

import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Every field lives on the one shared instance, so lists, callbacks and the output directory carry
 * over from one render to the next unless they are reset.
 */
public class TemplateRenderer {
    /**
     * Created on the first getInstance call and reused by every later call; the with* methods
     * write to this object rather than to the receiver.
     */
    static TemplateRenderer instance;
    Context context;
    /**
     * Gets the written file path or an error message; while it is null, outcomes are only logged.
     */
    RenderCallback listener = null;
    /**
     * Told after inputs are parsed whether any image inputs were found; it is called before the
     * layers are built.
     */
    InputReadListener dataListener = null;
    /**
     * Set to null at the start of each load and to a new model as soon as initTemplates starts;
     * the render methods report "no data" only while it is still null.
     */
    TextEffectModel template;
    /**
     * Image and text layer models that initTemplates collects in the order it processes them;
     * applyTextItems copies them into the template.
     */
    public ArrayList textItems = new ArrayList();
    /**
     * Text-input widgets put in order by arrangeLayers, preceded by an overlay widget when image
     * inputs exist.
     */
    public ArrayList layeredItems = new ArrayList();
    /**
     * layeredItems followed by inputItems; every input-id lookup during initTemplates searches
     * this list, so it must be rebuilt after either list is replaced.
     */
    public ArrayList allItems = new ArrayList();
    /**
     * Image-input widgets: mask inputs first, then multi-mask inputs. parseInput assigns a new
     * list here rather than clearing the old one.
     */
    public ArrayList inputItems = new ArrayList();
    /**
     * Selects WebP instead of JPEG in saveResult; at its default of false, JPEG is written.
     */
    boolean useWebp = false;
    /**
     * An empty value makes saveResult derive the path from outputDir; getInstance resets it to
     * empty on every call.
     */
    String outputPath = "";
    /**
     * Used both as the place the result file is written and as the resource root for templates;
     * file names are appended with plain string concatenation, so it needs a trailing separator.
     */
    String outputDir;
    public boolean ready = false;
    /**
     * Copied onto every parsed widget as its base name.
     */
    String inputKey;
    /**
     * Recreated on each load and used for the randimg(), getrand() and selectline() choices.
     */
    Random random;
    int layoutId;
    /**
     * True when the last parse produced at least one image input.
     */
    boolean inputRead = false;

    /**
     * Both methods are called on the render thread, not on the thread that started the render.
     */
    public interface RenderCallback {
        void onSuccess(String outputPath);

        /**
         * The message comes from Exception.getMessage in most paths, so it can be null.
         */
        void onError(String message);
    }

    public interface InputReadListener {
        /**
         * The argument is true when at least one image input widget was parsed.
         */
        void onInputRead(boolean inputRead);
    }

    /**
     * Creates the shared instance on first use. Every call then overwrites the key and context and
     * clears outputPath, while the listeners and outputDir keep their earlier values until the
     * with* methods replace them.
     */
    public static TemplateRenderer getInstance(Context context, String inputKey) {
        if (instance == null) {
            instance = new TemplateRenderer();
        }
        instance.inputKey = inputKey;
        instance.context = context;
        // Clearing the path here makes the next saveResult rebuild it from the current outputDir.
        instance.outputPath = "";
        return instance;
    }


    /**
     * Draws the model through the style returned by TextConstant.fullCustomizeTextStyle and writes
     * the bitmap at quality 100. Any exception is logged and passed to onError, followed by an
     * early return, so onSuccess is reached only after the file is fully written and closed.
     */
    private void saveResult() {
        try {
            XStyle renderer = TextConstant.fullCustomizeTextStyle(context, template);
            renderer.setTotleFactor(1);
            Bitmap bitmap = renderer.getMask(0);
            // Derived once per getInstance call: an outputDir of "/x/out/" gives
            // "/x/out/result.jpg", and the name keeps the .jpg ending even when WebP is written.
            if (outputPath.equals("")) {
                outputPath = outputDir + "result.jpg";
            }
            File file = new File(outputPath);
            AppLog.debug("Tracking", "file path is : " + outputPath);
            // An earlier result is removed before writing; when none exists, only a log line is
            // written.
            if (file.exists()) {
                file.delete();
            } else {
                AppLog.debug("Tracking", "file is not exists: ");
            }
            OutputStream fileOutputStream = new FileOutputStream(file);
            // The finally block closes the stream even if compress throws; the exception then
            // reaches the outer catch and becomes an onError call.
            try {
                if (useWebp) {
                    bitmap.compress(Bitmap.CompressFormat.WEBP, 100, fileOutputStream);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                }
            } finally {
                fileOutputStream.close();
            }
            // The bitmap is released after writing and must not be used again.
            bitmap.recycle();
        } catch (Exception e) {
            AppLog.debug("Tracking", "ex: " + e.getMessage());
            e.printStackTrace();
            if (instance.listener != null) {
                instance.listener.onError(e.getMessage());
            }
            return;
        }
        // Reached only when no exception occurred above.
        if (instance.listener != null) {
            instance.listener.onSuccess(outputPath);
        }
    }

    /**
     * Reads the template JSON from MyApp's current template item; rootPath only becomes the
     * resource path for the layers. When readInput is true, the inputs are parsed and allItems is
     * rebuilt first. When it is false, allItems is used as the caller left it.
     */
    private void loadTemplate(String rootPath, boolean readInput) {
        try {
            // A new unseeded Random per load, so random picks can differ between renders of the
            // same template.
            random = new Random();
            // Cleared first so that an empty config or a JSON error before initTemplates leaves it
            // null, which the render methods report as having no data.
            template = null;
            String templateJson = MyApp.getInstance().templateItem.getJson();
            // TextUtils.isEmpty treats null and "" alike, and both lead to the "config file not
            // found" error.
            if (!TextUtils.isEmpty(templateJson)) {
                TemplateConfig tc = new TemplateConfig(templateJson);

                // These are static values, so any other code that reads EffectConst afterwards
                // sees this template's size.
                EffectConst.VIDEO_WIDTH = tc.getWidth();

                EffectConst.VIDEO_HEIGHT = tc.getHeight();
                layoutId = Integer.parseInt(tc.getNoPhoto());
                AppLog.log("hasInputRead ... " + readInput);
                if (readInput) {
                    // Reset before parsing so that a template without image inputs reports false.
                    inputRead = false;
                    parseInput(tc);
                    // Rebuilt here because parseInput has just assigned new inputItems and
                    // layeredItems lists, and allItems would otherwise still hold the previous
                    // widgets.
                    allItems.clear();
                    allItems.addAll(layeredItems);
                    allItems.addAll(inputItems);

                    if (inputItems.size() > 0) {
                        inputRead = true;
                    }
                    AppLog.log("input size ... " + inputItems.size());


                    // Called before initTemplates runs, so the listener learns about the inputs
                    // before any layer exists.
                    if (dataListener != null) {
                        dataListener.onInputRead(inputRead);
                    }
                }
                // Input lookups use allItems, which renderTemplate rebuilds and a render with
                // input refreshes from the inputs just read.
                initTemplates(tc, rootPath, allItems);
            } else {
                if (instance.listener != null) {
                    instance.listener.onError("config file not found");
                }
            }
        } catch (JSONException e) {
            AppLog.log("ex readtmplates ... " + e.getMessage());
            e.printStackTrace();
            if (instance.listener != null) {
                instance.listener.onError(e.getMessage());
            }
        }
    }

    /**
     * Turns the config's inputs into SceneWidgets. Mask and multi-mask inputs become disabled
     * image widgets in inputItems, and text inputs become enabled widgets that arrangeLayers
     * orders into layeredItems. The enabled flag matters later: the visibility checks read the
     * title of disabled widgets and the answer value of enabled ones.
     */
    private void parseInput(TemplateConfig tc) {
        // Text widgets collect here and reach the shared state only through arrangeLayers.
        ArrayList sceneItems = new ArrayList();
        inputItems = new ArrayList();

        if (tc != null) {
            layoutId = Integer.parseInt(tc.getNoPhoto());


            // Only the multi-mask list is checked for null; masks and texts must be non-null
            // lists, and their elements must be MaskInputJson and TextInputJson or the casts below
            // throw.
            ArrayList images = tc.getMultiMaskInputs();
            ArrayList masks = tc.getMaskInputs();
            ArrayList texts = tc.getTextInputs();
            int count = masks.size();
            int a = 0;
            while (a < count) {
                Object mask = masks.get(a);
                a++;
                MaskInputJson input = (MaskInputJson) mask;
                SceneWidget item = new SceneWidget();
                // The serial number goes into the max-length field; for text widgets arrangeLayers
                // orders by this value.
                item.setMaxLength(input.getSrNo());
                // Disabled marks an image widget, whose chosen image is read through getTitle
                // during visibility checks.
                item.setEnabled(false);
                item.setInputId(input.getMaskId());
                item.setFontFamily(input.getMaskImg());
                item.setTextColor(input.getMaskOver());
                item.setLabelText(input.getMaskHintOver());
                item.setSubtitle(input.getMaskLable());
                item.setPlaceholder(input.getPhotoId());
                item.setAnswerText(input.getPhotoUrl());
                item.setLocked(input.getIsSkip());
                item.setHintText(input.getPhotoEffect());
                item.setDefaultText(input.getPhotoName());
                item.setSelectedFlag(input.getIsGray());
                item.setCheckedFlag(input.getIsBlur());
                item.setEnabledFlag(input.getHS_BGRemove());
                item.setFontName(input.getHS_BGRemoveType());
                // Tags the widget with the key given to getInstance.
                item.setBaseName(inputKey);
                inputItems.add(item);
            }

            int textcount = texts.size();
            int b = 0;
            while (b < textcount) {
                Object txt = texts.get(b);
                b++;
                TextInputJson textInput = (TextInputJson) txt;
                SceneWidget textItem = new SceneWidget();
                // Text widgets get sort order 2, after the overlay widget that arrangeLayers adds
                // with sort order 1.
                textItem.setSortOrder(2);
                textItem.setMaxLength(textInput.getSrNo());
                // Enabled marks a text widget, whose value is read through getAnswerValue during
                // visibility checks and text substitution.
                textItem.setEnabled(true);
                textItem.setInputId(textInput.getTextId());
                textItem.setTextKey(textInput.getTextKey());
                textItem.setImageUrl(textInput.getTextLable());
                textItem.setIconUrl(textInput.getTextSample());
                textItem.setAudioUrl(textInput.getTextSampleVal());
                textItem.setInputControl(textInput.getTextInputControl());
                textItem.setVideoUrl(textInput.getTextInputType());
                // The ordinal holds the maximum character count; initTemplates adds it to the
                // text's max size when it substitutes this widget.
                textItem.setOrdinal(textInput.getTextMaxChar());
                textItem.setScript(textInput.getTextCase());
                textItem.setLocked(textInput.getIsSkip());
                textItem.setBaseName(inputKey);
                sceneItems.add(textItem);
            }


            // Unlike mask inputs, multi-mask inputs also fill the font, border and background
            // colour fields from the size and ratio values and the tooltip from the photo
            // equation, while the label text and the background-removal flags stay unset.
            if (images != null) {
                int imagesSize = images.size();
                int c = 0;
                while (c < imagesSize) {
                    Object image = images.get(c);
                    c++;
                    MaskInputJson input = (MaskInputJson) image;
                    SceneWidget item = new SceneWidget();
                    item.setMaxLength(input.getSrNo());
                    item.setEnabled(false);

                    item.setInputId(input.getMaskId());
                    item.setFontFamily(input.getMaskImg());
                    item.setFontColor(input.getMaskSize());
                    item.setBorderColor(input.getMaskRatio());
                    item.setBackgroundColor(input.getMaskRatioSize());

                    item.setTextColor(input.getMaskOver());
                    item.setSubtitle(input.getMaskLable());
                    item.setPlaceholder(input.getPhotoId());
                    item.setAnswerText(input.getPhotoUrl());
                    item.setTooltip(input.getPhotoEq());
                    item.setLocked(input.getIsSkip());
                    item.setHintText(input.getPhotoEffect());
                    item.setDefaultText(input.getPhotoName());
                    item.setSelectedFlag(input.getIsGray());
                    item.setCheckedFlag(input.getIsBlur());
                    item.setBaseName(inputKey);

                    inputItems.add(item);
                }
            }

            // arrangeLayers reads inputItems.size(), so this call must come after both image loops
            // above.
            arrangeLayers(sceneItems);

        } else {
            // With no config, inputItems stays the new empty list and layeredItems keeps its
            // previous contents.
            if (instance.listener != null) {
                instance.listener.onError("Input field not proper");
            }
        }
    }


    /**
     * Starts a new thread on each call and returns at once; the render uses whatever widgets and
     * answers are already held, without parsing inputs again.
     */
    public void renderAsync() {
        new Thread(() -> renderTemplate()).start();
    }

    /**
     * The try only covers creating and starting the thread; exceptions thrown inside
     * renderWithInput never reach this catch.
     */
    public void renderWithInputAsync() {
        try {
            new Thread(() -> renderWithInput()).start();
        } catch (Exception e) {
            e.printStackTrace();
            if (instance.listener != null) {
                instance.listener.onError("Render Engine Failed " + e.getMessage());
            }
        }
    }

    /**
     * Stores the listener on the shared instance and returns it for chaining; it returns null if
     * no instance has been created yet.
     */
    public TemplateRenderer withListener(RenderCallback listener) {
        if (instance != null) {
            instance.listener = listener;
        }
        return instance;
    }


    /**
     * Same pattern as withListener, for the input-read callback.
     */
    public TemplateRenderer withDataListener(InputReadListener listener) {
        if (instance != null) {
            instance.dataListener = listener;
        }
        return instance;
    }

    /**
     * The path is used both as the resource root and as the output folder, and it is concatenated
     * without a separator, so "/a/b/" works where "/a/b" would yield "/a/bresult.jpg".
     */
    public TemplateRenderer withOutputDir(String path) {
        if (instance != null) {
            instance.outputDir = path;
        }
        return instance;
    }

    /**
     * Rebuilds allItems from the current lists and loads without parsing, so visibility and text
     * values follow whatever answers the existing widgets hold.
     */
    private void renderTemplate() {
        allItems.clear();
        allItems.addAll(layeredItems);
        allItems.addAll(inputItems);
        loadTemplate(outputDir, false);
        // Called even when loading failed; textItems is then empty or partial.
        applyTextItems();
        // template becomes non-null as soon as initTemplates starts, so a render whose layer
        // building stopped part way still reaches saveResult with the layers gathered so far.
        if (template != null) {
            saveResult();
        } else if (listener != null) {
            listener.onError("config file has no data to render");
        }
        AppLog.log("invalidate ............ 5");
    }

    /**
     * Parses inputs first, which replaces the widget lists and sends onInputRead before the layers
     * are built and saved.
     */
    private void renderWithInput() {
        loadTemplate(instance.outputDir, true);
        applyTextItems();

        if (template != null) {
            saveResult();
        } else if (instance.listener != null) {
            instance.listener.onError("config file has no data to render");
        }
    }


    /**
     * Builds layeredItems. An overlay widget (sort order 1, multiline) comes first when image
     * inputs exist, then the items follow in ascending getMaxLength order, keeping their input
     * order within equal values. For example, values [2, 0, 2] become the item with 0, then the
     * first 2, then the second 2.
     */
    public void arrangeLayers(ArrayList items) {
        ArrayList arraylist = new ArrayList();
        // Reads inputItems, so the image widgets must already be built.
        if (inputItems.size() > 0) {
            SceneWidget overlay = new SceneWidget();
            overlay.setSortOrder(1);
            overlay.setMultiline(true);
            arraylist.add(overlay);
        }
        if (items != null && items.size() > 0) {
            // Starts at -1, so when every value is negative the loop below does not run and only
            // the overlay remains.
            int maxPos = -1;

            int count = items.size();
            int a = 0;
            while (a < count) {
                Object objrz = items.get(a);
                a++;
                SceneWidget trz = (SceneWidget) objrz;
                if (trz.getMaxLength() > maxPos) {
                    maxPos = trz.getMaxLength();
                }
            }

            // Each pass scans the whole list for one value, so a widget whose value is below 0 is
            // never placed.
            for (int i = 0; i <= maxPos; i++) {


                int countobj = items.size();
                int b = 0;
                while (b < countobj) {
                    Object objrr = items.get(b);
                    b++;
                    SceneWidget rr = (SceneWidget) objrr;
                    if (rr.getMaxLength() == i) {
                        arraylist.add(rr);
                    }
                }
            }
        }
        // Replaces the reference only; allItems still holds the old list until a caller rebuilds
        // it.
        layeredItems = arraylist;
    }


    /**
     * Creates a fresh model, clears textItems and uses only the first text effect entry. It
     * resolves the background, turns mask settings into image layers and text settings into text
     * layers, and lets input-driven rules drop any layer. An exception in any step stops the
     * remaining layers and goes to onError, and textItems keeps what was added up to that point.
     */
    private void initTemplates(TemplateConfig tc, String rootPath, ArrayList items) {
        try {
            template = new TextEffectModel();
            template.inputSettingModelArrayList = new ArrayList();
            template.resourcePath = rootPath;
            textItems.clear();
            ArrayList textEffects = tc.getTextEffects();
            // With no effects, the model stays empty and has no background, yet the render methods
            // still save it because template is non-null.
            if (textEffects.size() <= 0) {
                return;
            }
            TextEffectJson master = (TextEffectJson) textEffects.get(0);
            if (master.getBackground().equals("")) {
                template.background = master.getBackground();
            } else if (master.getBackground().toLowerCase().startsWith("randimg()")) {
                String[] bgStr = master.getBackground().split("#");
                if (bgStr.length == 2) {
                    String[] str = bgStr[1].split(":");
                    // nextInt returns an index from 0 to length minus 1, so each listed name is
                    // equally likely.
                    int val = random.nextInt(str.length);
                    template.background = str[val];
                }
            } else if (master.getBackground().toLowerCase().startsWith("selecetbyinput()")) {

                String[] strr = master.getBackground().split("#");
                if (strr.length != 3) {
                    template.background = "";
                } else {

                    try {
                        SceneWidget trz = SceneWidget.findByInputId(strr[1], items);

                        if (trz != null) {
                            String fr = trz.getAnswerValue();
                            int k = Integer.parseInt(fr);
                            String[] todk = strr[2].split(":");

                            template.background = todk[k];
                        } else {
                            template.background = "";
                        }
                    } catch (Exception ex) {
                        template.background = "";
                        ex.printStackTrace();
                    }

                }

            } else {
                // Any other value is taken as a plain background file name.
                template.background = master.getBackground();
            }
            template.backgroundcolor = master.getBackgroundColor();

            // The names stand as they are: maskList holds the text settings and textList holds the
            // mask settings. textList is processed first as image layers and maskList second as
            // text layers.
            ArrayList maskList = master.getTextSettingList();
            ArrayList textList = master.getMaskSettingList();

            AppLog.debug("setting: mask:- ", textList.size() + " .text size..");

            int textListCount = textList.size();
            for (int e = 0; e < textListCount; e++) {
                Object objt = textList.get(e);

                MaskSettingsJson textSpec = (MaskSettingsJson) objt;

                // Set to true to hide this image layer based on the input answers.
                boolean eflag = false;

                // A failing visibility check leaves the layer visible
                try {
                    // An enabled widget counts as filled when its answer is neither "" nor "-1",
                    // and a disabled widget when its title is non-empty. With "&", every listed id
                    // must be filled; with "|", at least one; otherwise the single id must be
                    // filled. An id with no widget never hides the layer under "&" or a single id,
                    // and never counts as filled under "|".
                    if (!textSpec.getHasValue().equals("")) {
                        String inId = textSpec.getHasValue();
                        // "&" is tested first, so a value holding both separators is split on "&"
                        // only.
                        if (inId.contains("&")) {
                            String[] inpIds = inId.split("&");
                            for (String inInp : inpIds) {
                                SceneWidget tr2 = SceneWidget.findByInputId(inInp, items);
                                if (tr2 != null) {
                                    if (tr2.isEnabled()) {
                                        if (tr2.getAnswerValue().equals("")) {
                                            eflag = true;
                                            break;
                                        } else if (tr2.getAnswerValue().equals("-1")) {
                                            eflag = true;
                                            break;
                                        }
                                    }
                                    if (!tr2.isEnabled()) {
                                        if (tr2.getTitle().equals("")) {
                                            eflag = true;
                                            break;
                                        }
                                    }
                                }
                            }

                        } else if (inId.contains("|")) {
                            // The pipe must be escaped because split takes a regular expression,
                            // in which a bare pipe means alternation.
                            String[] inpIds = inId.split("\\|");
                            boolean aflag = false;
                            for (String inInp : inpIds) {
                                SceneWidget tr2 = SceneWidget.findByInputId(inInp, items);
                                if (tr2 != null) {
                                    if (tr2.isEnabled()) {
                                        if (!tr2.getAnswerValue().equals("") && !tr2.getAnswerValue().equals("-1")) {
                                            aflag = true;
                                        }
                                    }
                                    if (!tr2.isEnabled()) {
                                        if (!tr2.getTitle().equals("")) {
                                            aflag = true;
                                        }
                                    }
                                }

                            }

                            if (!aflag) {
                                eflag = true;
                            }

                        } else {


                            SceneWidget tr2 = SceneWidget.findByInputId(inId, items);
                            if (tr2 != null) {
                                if (!tr2.isEnabled()) {
                                    if (tr2.getTitle().equals("")) {
                                        eflag = true;
                                    }
                                } else {
                                    if (tr2.getAnswerValue().equals("")) {
                                        eflag = true;
                                    } else if (tr2.getAnswerValue().equals("-1")) {
                                        eflag = true;
                                    }
                                }
                            }

                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (eflag) {
                    continue;
                }


                // Built before the skip condition is checked and dropped if that check skips the
                // layer.
                InputSettingModel spriteObject = new InputSettingModel();
                spriteObject.setResourcePath(rootPath);
                spriteObject.setIsTextInput(false);

                spriteObject.setCusmaskid(textSpec.getCusMaskId());
                // The custom mask id must be numeric; a parse failure stops the whole layer build
                // through the outer catch.
                spriteObject.setOrderid(Integer.parseInt(textSpec.getCusMaskId()));
                spriteObject.setMaskrotate(textSpec.getMaskRotate());
                spriteObject.setMaskleft(textSpec.getMaskLeft());
                spriteObject.setMasktop(textSpec.getMaskTop());
                spriteObject.setBlendmode(textSpec.getBlendMode());
                spriteObject.setFlipmode(textSpec.getFlipMode());
                spriteObject.setFiltermode(textSpec.getFilterMode());
                spriteObject.setAIFilter(textSpec.getAIFilter());
                spriteObject.setMaskcover(textSpec.getMaskCover());
                spriteObject.setMaskscale(textSpec.getMaskScale());
                spriteObject.setMaskalpha(textSpec.getMaskAlpha());
                spriteObject.setMaskanimation(textSpec.getMaskAnimation());
                spriteObject.setTimestartoffsetfps(textSpec.getTimeStartOffsetFPS());
                spriteObject.setTimeendoffsetfps(textSpec.getTimeEndOffsetFPS());
                spriteObject.setHasendanimation(textSpec.getHasEndAnimation());
                spriteObject.setBiteffect(textSpec.getMaskBitEffect());
                spriteObject.setFiltermodeeq(textSpec.getFilterModeEq());
                spriteObject.setIsEdited(textSpec.getIsEdited());

                boolean tlflag = false;

                // "t1#true" hides the layer when widget t1's autoplay flag differs from the given
                // boolean. Boolean.parseBoolean returns true only for "true" in any case, a
                // missing widget keeps the layer, and any other number of parts ignores the rule.
                if (!textSpec.getSkipValueOnInput().equals("")) {

                    String condString = textSpec.getSkipValueOnInput();
                    String[] condStrings = condString.split("#");

                    if (condStrings.length == 2) {
                        String inpId = condStrings[0];
                        boolean isPlay = Boolean.parseBoolean(condStrings[1]);
                        SceneWidget tr2 = SceneWidget.findByInputId(inpId, items);
                        if (tr2 != null) {
                            if (tr2.isAutoPlay() != isPlay) {
                                tlflag = true;
                            }
                        }
                    }

                }

                if (tlflag) {
                    continue;
                }


                // An edited image layer shows the image the user chose, held in the widget's
                // title; a missing widget or an empty title drops the layer.
                if (textSpec.getIsEdited()) {
                    spriteObject.setMaskinputid(textSpec.getMaskInputId());
                    SceneWidget trz = SceneWidget.findByInputId(textSpec.getMaskInputId(), items);

                    if (trz != null) {
                        AppLog.debug("setting: mask not null:- ", trz.getTitle() + " .getAnsMaskValPath..");
                    } else {
                        AppLog.debug("setting:- mask is null ", "getAnsMaskValPath..");
                    }

                    if (trz != null) {
                        if (!trz.getTitle().equals("")) {
                            spriteObject.setMaskCreatedBitmapPath(trz.getTitle());
                            textItems.add(spriteObject);
                        }
                    }

                } else {
                    // An empty image name adds no layer.
                    if (!textSpec.getImgName().equals("")) {
                        if (textSpec.getImgName().toLowerCase().startsWith("randimg()")) {
                            String[] bgStr = textSpec.getImgName().split("#");
                            if (bgStr.length == 2) {
                                String[] str = bgStr[1].split(":");
                                int val = random.nextInt(str.length);
                                spriteObject.setMaskCreatedBitmapPath(str[val]);
                                textItems.add(spriteObject);
                            }
                        } else if (textSpec.getImgName().toLowerCase().startsWith("selecetbyinput()")) {

                            String[] strr = textSpec.getImgName().split("#");
                            // Unlike the background, a malformed selector here drops the layer
                            // instead of using an empty name.
                            if (strr.length != 3) {
                                continue;
                            }
                            try {
                                SceneWidget trz = SceneWidget.findByInputId(strr[1], items);
                                if (trz != null) {
                                    String fr = trz.getAnswerValue();
                                    // A non-numeric answer or an out-of-range index throws, which
                                    // is caught below, so the layer is not added.
                                    int k = Integer.parseInt(fr);
                                    String[] todk = strr[2].split(":");
                                    spriteObject.setMaskCreatedBitmapPath(todk[k]);
                                    textItems.add(spriteObject);
                                }

                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }

                        } else if (textSpec.getImgName().toLowerCase().startsWith("createimgoninput()")) {
                            String[] strr = textSpec.getImgName().split("#");
                            try {
                                SceneWidget trz = SceneWidget.findByInputId(strr[1], items);
                                if (trz == null) {
                                    continue;
                                }
                                String inputMask = rootPath + trz.getTitle();
                                int x = Integer.parseInt(strr[2]);
                                int y = Integer.parseInt(strr[3]);
                                String inputMetal = rootPath + strr[4];
                                Bitmap mask = BitmapFactory.decodeFile(inputMask);
                                Bitmap metal = BitmapFactory.decodeFile(inputMetal);
                                if (mask != null && metal != null) {
                                    Bitmap result;
                                    // The shadow is used only when a sixth part is given and that
                                    // file decodes; otherwise applyMask gets null.
                                    if (strr.length == 6) {
                                        Bitmap shadow = BitmapFactory.decodeFile(rootPath + strr[5]);
                                        if (shadow != null) {
                                            result = BitmapEffects.applyMask(mask, metal, shadow, x, y);
                                        } else {
                                            result = BitmapEffects.applyMask(mask, metal, null, x, y);
                                        }
                                    } else {
                                        result = BitmapEffects.applyMask(mask, metal, null, x, y);
                                    }
                                    // The generated image is written into rootPath under a name
                                    // made from the current time in milliseconds, and the layer
                                    // refers to it by that relative name.
                                    String resultname = System.currentTimeMillis() + "_val.png";
                                    if (BitmapEffects.saveBitmap(result, rootPath, resultname)) {
                                        spriteObject.setMaskCreatedBitmapPath(resultname);
                                        textItems.add(spriteObject);
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        } else {
                            spriteObject.setMaskCreatedBitmapPath(textSpec.getImgName());
                            textItems.add(spriteObject);
                        }
                    }
                }

            }


            // Text layers, processed after every image layer, with the same hasValue rules applied
            // through the flag yes.
            int maskListCount = maskList.size();
            for (int f = 0; f < maskListCount; f++) {
                Object objfh = maskList.get(f);
                TextSettingsJson textSpec = (TextSettingsJson) objfh;
                boolean yes = false;

                // A failing visibility check leaves the layer visible
                try {
                    if (!textSpec.getHasValue().equals("")) {
                        String inId = textSpec.getHasValue();
                        if (inId.contains("&")) {
                            String[] inpIds = inId.split("&");
                            for (String inInp : inpIds) {
                                SceneWidget tr2 = SceneWidget.findByInputId(inInp, items);
                                if (tr2 != null) {
                                    if (tr2.isEnabled()) {
                                        if (tr2.getAnswerValue().equals("")) {
                                            yes = true;
                                            break;
                                        } else if (tr2.getAnswerValue().equals("-1")) {
                                            yes = true;
                                            break;
                                        }
                                    }
                                    if (!tr2.isEnabled()) {
                                        if (tr2.getTitle().equals("")) {
                                            yes = true;
                                            break;
                                        }
                                    }
                                }
                            }

                        } else if (inId.contains("|")) {
                            String[] inpIds = inId.split("\\|");
                            boolean aflag = false;
                            for (String inInp : inpIds) {
                                SceneWidget tr2 = SceneWidget.findByInputId(inInp, items);
                                if (tr2 != null) {
                                    if (tr2.isEnabled()) {
                                        if (!tr2.getAnswerValue().equals("") && !tr2.getAnswerValue().equals("-1")) {
                                            aflag = true;
                                        }
                                    }
                                    if (!tr2.isEnabled()) {
                                        if (!tr2.getTitle().equals("")) {
                                            aflag = true;
                                        }
                                    }
                                }

                            }

                            if (!aflag) {
                                yes = true;
                            }
                        } else {
                            SceneWidget tr2 = SceneWidget.findByInputId(inId, items);
                            if (tr2 != null) {
                                if (!tr2.isEnabled()) {

                                    if (tr2.getTitle().equals("")) {
                                        yes = true;
                                    }
                                } else {
                                    if (tr2.getAnswerValue().equals("")) {
                                        yes = true;
                                    } else if (tr2.getAnswerValue().equals("-1")) {
                                        yes = true;
                                    }
                                }

                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (yes) {
                    continue;
                }

                InputSettingModel spriteObject = new InputSettingModel();
                spriteObject.setResourcePath(rootPath);
                spriteObject.setIsTextInput(true);
                spriteObject.setCustextid(textSpec.getCusTextId());
                // The custom text id must be numeric, for the same reason as the mask id above.
                spriteObject.setOrderid(Integer.parseInt(textSpec.getCusTextId()));
                spriteObject.setText(textSpec.getText());
                spriteObject.setHasendanimation(textSpec.getHasEndAnimation());
                spriteObject.setTextAling(textSpec.getTextAling());
                spriteObject.setIsEdited(textSpec.getIsEdited());
                // Edited text is a template in which each listed widget's subtitle acts as a
                // placeholder. Each placeholder is replaced by that widget's answer or a fallback,
                // while k tracks the maximum character size: it starts at the template length and
                // is adjusted per substitution.
                if (spriteObject.isIsEdited()) {
                    spriteObject.setTextinputid(textSpec.getTextInputId());
                    spriteObject.setTextinputidlist(textSpec.getTextInputIdList());

                    // With no id list, the text and max size stay as they came from the settings.
                    String[] arrayst = textSpec.getTextInputIdList();
                    if (arrayst != null) {
                        String settt = textSpec.getText();
                        int k = textSpec.getText().length();

                        int arrayLength = arrayst.length;
                        for (int a = 0; a < arrayLength; a++) {
                            String inputId = arrayst[a];
                            AppLog.debug("setting", "Text " + inputId + " .item..");
                            SceneWidget trz = SceneWidget.findByInputId(inputId, items);
                            if (trz != null) {
                                // With no answer, a widget whose input control is empty falls back
                                // to its label text. k then grows by the widget's max character
                                // count minus the placeholder length. For example, template "Hi
                                // NAME" (7) with placeholder "NAME" (4) and a max of 10 gives k =
                                // 13.
                                if (trz.getAnswerValue().equals("")) {

                                    String txt = trz.getInputControl().equals("") ? trz.getLabelText() : "";
                                    if (!txt.equals("")) {

                                        // replaceAll treats the subtitle as a regular expression
                                        // and the label text as a replacement string.
                                        settt = settt.replaceAll(trz.getSubtitle(), txt);
                                        k += (trz.getOrdinal() - trz.getSubtitle().length());


                                    } else {
                                        // With no fallback, the text is cleared only when it
                                        // consists of this placeholder alone; otherwise the
                                        // placeholder stays in the text as written.
                                        if (settt.equals(trz.getSubtitle())) {
                                            settt = "";
                                            k = 0;
                                        }
                                    }
                                } else {
                                    String setValue = trz.getAnswerValue();
                                    // "-1" is handled as "no answer".
                                    if (setValue.equals("-1")) {
                                        setValue = "";
                                    }
                                    // A date answer is parsed using the widget's one-character
                                    // label as separator, so "/" gives the format dd/MM/yyyy.
                                    // dateFormat "weekday" inserts the day name, and any other
                                    // non-empty format re-formats the date. When the date is
                                    // formatted, k changes by the new length minus the placeholder
                                    // length and the loop moves to the next id.
                                    if (trz.getInputControl().equals("date")) {
                                        boolean yead = false;
                                        try {
                                            if (trz.getLabelText().length() == 1) {
                                                String format = "dd" + trz.getLabelText() + "MM" + trz.getLabelText() + "yyyy";
                                                Date date1 = new SimpleDateFormat(format).parse(setValue);
                                                if (!textSpec.getDateFormat().equals("")) {
                                                    if (textSpec.getDateFormat().equals("weekday")) {
                                                        String[] DAYS = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
                                                        Calendar c = Calendar.getInstance();
                                                        c.setTime(date1);
                                                        // Calendar numbers the days 1 for Sunday through 7
                                                        // for Saturday, so subtracting 1 indexes the array.
                                                        String dayOfWeek = DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];

                                                        settt = settt.replaceAll(trz.getSubtitle(), dayOfWeek);
                                                        k += dayOfWeek.length();
                                                        k -= trz.getSubtitle().length();
                                                        yead = true;

                                                    } else {

                                                        String outputFormat = textSpec.getDateFormat();
                                                        SimpleDateFormat sdf = new SimpleDateFormat(outputFormat);
                                                        String reportDate = sdf.format(date1);

                                                        settt = settt.replaceAll(trz.getSubtitle(), reportDate);
                                                        k += reportDate.length();
                                                        k -= trz.getSubtitle().length();
                                                        yead = true;
                                                    }

                                                }
                                            }
                                        } catch (Exception exx) {
                                            exx.printStackTrace();
                                        }
                                        if (yead) {
                                            continue;
                                        }
                                    } else {
                                        // For non-date inputs, an empty answer falls back to the
                                        // label when the input control is empty. quoteReplacement
                                        // keeps any '$' or '\' in the value literal, and k
                                        // reserves the widget's full max count: a max of 20 with a
                                        // three-character placeholder adds 17.
                                        if (setValue.equals("") && trz.getInputControl().equals("")) {
                                            setValue = trz.getLabelText();
                                        }
                                        settt = settt.replaceAll(trz.getSubtitle(), Matcher.quoteReplacement(setValue));
                                        k += (trz.getOrdinal() - trz.getSubtitle().length());
                                        continue;
                                    }

                                    // Reached for date inputs whose label is not one character,
                                    // whose dateFormat is empty, or whose parse failed; the raw
                                    // answer is inserted and k follows its real length.
                                    settt = settt.replaceAll(trz.getSubtitle(), Matcher.quoteReplacement(setValue));

                                    k += setValue.length();
                                    k -= trz.getSubtitle().length();
                                }
                            }
                        }
                        AppLog.debug("setting", settt + " => " + settt.length() + " .length..");

                        // An empty result sets size 0 and empty text, which drops the layer at the
                        // check further down.
                        if (!settt.equals("")) {
                            spriteObject.setMaxCharSize(k);
                            spriteObject.setText(settt);
                        } else {
                            spriteObject.setMaxCharSize(0);
                            spriteObject.setText("");
                        }
                    }
                } else {
                    // Resolve keyword-driven text such as getrand(), getdate() or selecttext()
                    try {
                        String value = textSpec.getText();
                        // "getrand()#max", "#min#max" or "#min#max#pattern" replace VAL in the
                        // pattern with a random integer; any other form uses 0 to 99. For example,
                        // "getrand()#5#10#No. VAL" yields "No. 5" through "No. 9", because nextInt
                        // excludes its bound.
                        if (value.toLowerCase().startsWith("getrand()")) {
                            String[] parts = value.split("#");
                            int min;
                            int max;
                            String pattern;
                            if (parts.length == 2) {
                                max = Integer.parseInt(parts[1]);
                                pattern = "VAL";
                                min = 0;
                            } else if (parts.length == 3) {
                                min = Integer.parseInt(parts[1]);
                                max = Integer.parseInt(parts[2]);
                                pattern = "VAL";
                            } else if (parts.length == 4) {
                                min = Integer.parseInt(parts[1]);
                                max = Integer.parseInt(parts[2]);
                                pattern = parts[3];
                            } else {
                                max = 100;
                                pattern = "VAL";
                                min = 0;
                            }
                            spriteObject.setText(pattern.replaceAll("VAL", "" + (random.nextInt(max - min) + min)));
                        } else if (value.toLowerCase().startsWith("getdate()")) {
                            String[] parts = value.split("#");
                            String format = "dd-MM-yyyy";
                            String pattern;
                            if (parts.length == 2) {
                                format = parts[1];
                                pattern = "VAL";
                            } else if (parts.length == 3) {
                                format = parts[1];
                                pattern = parts[2];
                            } else {
                                pattern = "VAL";
                            }
                            Date now = Calendar.getInstance().getTime();
                            spriteObject.setText(pattern.replaceAll("VAL", "" + new SimpleDateFormat(format).format(now)));
                        } else if (value.toLowerCase().startsWith("selectline()")) {
                            String[] parts = value.split("#");
                            if (parts.length == 2) {
                                String[] lines = parts[1].split(":");
                                spriteObject.setText(lines[random.nextInt(lines.length)]);
                            }
                        } else if (value.toLowerCase().startsWith("selecetbyinput()")) {
                            String[] parts = value.split("#");
                            if (parts.length == 3) {
                                try {
                                    SceneWidget trz = SceneWidget.findByInputId(parts[1], items);
                                    if (trz != null) {
                                        int index = Integer.parseInt(trz.getAnswerValue());
                                        spriteObject.setText(parts[2].split(":")[index]);
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        } else if (value.toLowerCase().startsWith("selecttext()")) {
                            String[] parts = value.split("#");
                            if (parts.length == 4) {
                                try {
                                    SceneWidget trz = SceneWidget.findByInputId(parts[1], items);
                                    if (trz != null) {
                                        String answer = trz.getAnswerValue();
                                        if (answer.equals("-1")) {
                                            answer = "";
                                        }
                                        // An empty answer falls back to the label text only when
                                        // the widget's input control is empty.
                                        if (answer.equals("") && trz.getInputControl().equals("")) {
                                            answer = trz.getLabelText();
                                        }
                                        if (answer.equals("")) {
                                            spriteObject.setText("");
                                        } else {
                                            String selected;
                                            try {
                                                String mode = parts[2];
                                                // "latter:0" on "Jonathan" gives "J" and "latter:N"
                                                // gives "n"; an index past the end, or a mode
                                                // without exactly one option, gives "".
                                                if (mode.toLowerCase().startsWith("latter")) {
                                                    String[] opt = parts[2].split(":");
                                                    if (opt.length == 2) {
                                                        int index;
                                                        if (opt[1].equalsIgnoreCase("N")) {
                                                            index = answer.length() - 1;
                                                        } else {
                                                            index = Integer.parseInt(opt[1]);
                                                        }
                                                        if (answer.length() > index) {
                                                            selected = "" + answer.charAt(index);
                                                        } else {
                                                            selected = "";
                                                        }
                                                    } else {
                                                        selected = "";
                                                    }
                                                } else if (mode.toLowerCase().startsWith("word")) {
                                                    String[] opt = parts[2].split(":");
                                                    if (opt.length == 2) {
                                                        String[] words = answer.trim().split(" ");
                                                        int index;
                                                        if (opt[1].equalsIgnoreCase("N")) {
                                                            index = words.length - 1;
                                                        } else {
                                                            index = Integer.parseInt(opt[1]);
                                                        }
                                                        if (words.length > index) {
                                                            selected = words[index];
                                                        } else {
                                                            selected = "";
                                                        }
                                                    } else {
                                                        selected = "";
                                                    }
                                                } else if (mode.toLowerCase().startsWith("substring")) {
                                                    String[] opt = parts[2].split(":");
                                                    int end = answer.length();
                                                    int start;
                                                    if (opt.length == 2) {
                                                        if (opt[1].equalsIgnoreCase("N")) {
                                                            end = answer.length() - 1;
                                                        } else {
                                                            end = Integer.parseInt(opt[1]);
                                                        }
                                                        start = 0;
                                                    } else if (opt.length == 3) {
                                                        start = Integer.parseInt(opt[1]);
                                                        if (opt[2].equalsIgnoreCase("N")) {
                                                            end = answer.length() - 1;
                                                        } else {
                                                            end = Integer.parseInt(opt[2]);
                                                        }
                                                    } else {
                                                        start = 0;
                                                    }
                                                    // The end may be at most the answer length. On
                                                    // "Jonathan", "substring:0:3" gives "Jon", and
                                                    // "substring:N" gives "Jonatha". Any
                                                    // out-of-range or inverted bounds give "".
                                                    if (answer.length() > start && answer.length() >= end && start < end) {
                                                        selected = answer.substring(start, end);
                                                    } else {
                                                        selected = "";
                                                    }
                                                } else {
                                                    selected = "";
                                                }
                                            } catch (Exception e3) {
                                                selected = "";
                                            }
                                            // replace is literal, unlike the regular-expression
                                            // replaceAll used elsewhere.
                                            spriteObject.setText(parts[3].replace("<VAL>", selected));
                                        }
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    // Any failure during the lookup leaves empty text, so the
                                    // layer is dropped.
                                    spriteObject.setText("");
                                }
                            }
                        }
                        // Runs for every keyword path and for plain text, including the forms that
                        // did not match.
                        spriteObject.setMaxCharSize(spriteObject.getText().length());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                // Empty text drops the layer, and styling is copied only for layers that are kept.
                if (!spriteObject.getText().equals("")) {
                    spriteObject.setTextcolor(textSpec.getTextColor());
                    spriteObject.setTextsize(textSpec.getTextSize());
                    spriteObject.setTextfont(textSpec.getTextFont());
                    spriteObject.setTextalpha(textSpec.getTextAlpha());
                    spriteObject.setTexttop(textSpec.getTextTop());
                    spriteObject.setBlendmode(textSpec.getBlendMode());
                    spriteObject.setFlipmode(textSpec.getFlipMode());
                    spriteObject.setTextleft(textSpec.getTextLeft());
                    spriteObject.setTextshadowradious(textSpec.getTextShadowRadious());
                    spriteObject.setTextline(textSpec.getTextLine());
                    spriteObject.setTextWidth(textSpec.getTextWidth());
                    spriteObject.setTextstrokecolor(textSpec.getTextStrokeColor());
                    spriteObject.setTextshadowdx(textSpec.getTextShadowDX());
                    spriteObject.setTextshadowdy(textSpec.getTextShadowDY());
                    spriteObject.setTextbgcolor(textSpec.getTextBGColor());
                    spriteObject.setTextstrokesize(textSpec.getTextStrokeSize());
                    spriteObject.setLinepadding(textSpec.getLinePadding());
                    spriteObject.setTextanimation(textSpec.getTextAnimation());

                    // The text case is applied after all substitution, so it also affects the
                    // inserted values.
                    if (!textSpec.getTextCase().equals("")) {
                        spriteObject.setText(FullCustomizeConstant.updateTextCase(spriteObject.getText(), textSpec.getTextCase()));
                    }
                    // For text layers the autoplay skip rule is checked after styling, using the
                    // same "id#boolean" format as for image layers.
                    boolean tlflag = false;
                    if (!textSpec.getSkipValueOnInput().equals("")) {


                        String condString = textSpec.getSkipValueOnInput();
                        String[] condStrings = condString.split("#");
                        if (condStrings.length == 2) {
                            String inpId = condStrings[0];
                            boolean isPlay = Boolean.parseBoolean(condStrings[1]);
                            SceneWidget tr2 = SceneWidget.findByInputId(inpId, items);
                            if (tr2 != null) {
                                if (tr2.isAutoPlay() != isPlay) {
                                    tlflag = true;
                                }
                            }
                        }

                    }

                    if (!tlflag) {
                        // More than one line sends the layer to wrapText, which sets the number of
                        // rows from the width alone and does not read the line count.
                        if (spriteObject.getTextline() <= 1) {
                            textItems.add(spriteObject);
                        } else {
                            AppLog.debug("line", spriteObject.getTextline() + " => " + spriteObject.getCustextid());
                            wrapText(textItems, spriteObject, rootPath);
                        }
                    }
                }
            }

        } catch (Exception e2) {
            AppLog.log("ex inittmplates ... " + e2.getMessage());
            if (instance.listener != null) {
                instance.listener.onError(e2.getMessage());
            }
        }
    }

    /**
     * Replaces the model's layer list with textItems and only then calls
     * arrangeOrderIdForInputList, so that call sees the complete list; nothing happens while
     * template is null.
     */
    private void applyTextItems() {
        if (template != null) {
            // The list is created when missing so the clear and copy below have a target.
            if (template.inputSettingModelArrayList == null) {
                template.inputSettingModelArrayList = new ArrayList();
            }
            template.inputSettingModelArrayList.clear();
            template.inputSettingModelArrayList.addAll(textItems);
            template.arrangeOrderIdForInputList();
        }
    }

    /**
     * The available width is getTextWidth() minus twice getLinepadding(): width 300 with padding 10 leaves
     * 280. A measuring failure counts as fitting.
     */
    private boolean exceedsWidth(String text, InputSettingModel s, Paint p) {
        boolean state = false;
        try {
            Rect bounds = new Rect();
            // Measures the candidate line with the paint built by wrapText, so its size, typeface
            // and other settings affect the result.
            p.getTextBounds(text, 0, text.length(), bounds);

            // The comparison is strict, so text exactly as wide as the available space still fits.
            if (bounds.width() > (s.getTextWidth() - (s.getLinepadding() * 2))) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * This greedy word wrap reuses s1 as the first row and adds copies for later rows. Every row
     * steps down by the whole text's bounds height plus getLinepadding(). With height 40 and padding
     * 10, row 2 sits at y + 50 and row 3 at y + 100.
     */
    private void wrapText(ArrayList outList, InputSettingModel s1, String rootPath) {
        String text = s1.getText();
        ArrayList list = new ArrayList();
        // Splits on single spaces, so a double space yields an empty word and the extra space is
        // kept inside a row.
        String[] words = text.split(" ");
        String actual = "";

        // The paint is built from the layer's own style so that width measurements use its size,
        // font and other settings; an unparseable colour string throws here and reaches the catch
        // in initTemplates.
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setAlpha(s1.getTextalpha());
        p.setColor(Color.parseColor(s1.getTextcolor()));

        p.setTextSize(s1.getTextsize());

        // The font path is relative to rootPath and is used only when the name is non-empty and
        // the file exists; otherwise the default typeface is measured.
        String face = rootPath + s1.getTextfont();
        File fontFile = new File(face);
        if (fontFile.exists() && !s1.getTextfont().equals("")) {
            Typeface typeface = Typeface.createFromFile(face);
            p.setTypeface(typeface);
        }
        // A shadow is applied only for a non-zero radius, always in gray.
        if (s1.getTextshadowradious() != 0) {
            p.setShadowLayer((float) s1.getTextshadowradious(), (float) s1.getTextshadowdx(), (float) s1.getTextshadowdy(), Color.GRAY);
        }

        Rect rect = new Rect();
        // Greedy fill: the first word always starts a row even if it alone is too wide. With "aaa
        // bbb ccc", where "aaa bbb" fits but adding "ccc" does not, the rows are "aaa bbb" and
        // "ccc".
        for (String piece : words) {
            if (actual.equals(""))
                actual += piece;
            else if (!exceedsWidth(actual + " " + piece, s1, p)) {
                actual += " " + piece;
            } else {
                list.add(actual);
                actual = "" + piece;
            }
        }
        if (!actual.equals(""))
            list.add(actual);

        // The row step comes from the bounds of the whole original text, so every row uses the
        // same spacing regardless of its own content.
        p.getTextBounds(s1.getText(), 0, s1.getText().length(), rect);
        s1.setBound(rect);
        for (int j = 0; j < list.size(); j++) {
            if (j == 0) {
                // The first row reuses s1 itself and keeps its original top position.
                s1.setText((String) list.get(j));
                s1.setMaxCharSize(((String) list.get(j)).length());
                outList.add(s1);
            } else {
                // Later rows start as copies of s1 and then get their own text, max size and top
                // position.
                InputSettingModel spriteObject = new InputSettingModel(s1);
                spriteObject.setText((String) list.get(j));
                spriteObject.setMaxCharSize(((String) list.get(j)).length());

                spriteObject.setTexttop(s1.getTexttop() + (rect.height() + s1.getLinepadding()) * j);
                // When the layer has a top equation and a non-empty top timeline, the same row
                // offset is also passed to addTextTopTimeLine.
                if (!spriteObject.getTopEq().equals("") && spriteObject.getTimelineTop() != null) {
                    if (spriteObject.getTimelineTop().size() > 0)
                        spriteObject.addTextTopTimeLine((rect.height() + s1.getLinepadding()) * j);
                }
                // Rows are appended in order, right after whatever layers outList already holds.
                outList.add(spriteObject);

            }
        }
    }
}
