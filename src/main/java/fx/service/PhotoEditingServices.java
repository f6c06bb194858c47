/*
 * Builds one still image from a JSON template. It reads the template held by the app instance and
 * turns its mask and text layer settings, together with the user's answers, into InputSettingModel
 * layers on a TextEffectModel. It then renders that model through XStyle and writes the result as
 * a JPEG or WEBP file. One shared instance is created by initEngine and set up with the chained
 * setters. Each of render, invalidate and renderOnReadyInput starts a worker thread that runs
 * readJsonFileForTemplates, createCombineInputList and drawLayerData in that order, and reports
 * back through OnRenderListener.
 */
package fx.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import com.lib.util.Logger;

import app.image.BitmapEffects;
import fx.json.MaskInputJson;
import fx.json.MaskSettingsJson;
import fx.json.TextEffectJson;
import fx.json.TextInputJson;
import fx.json.TextSettingsJson;
import fx.json.ThemeJson;
import fx.xText.FullCustomizeConstant;
import fx.xText.TextConstant;
import fx.xText.XStyle;
import fx.xText.model.InputDataModel;
import fx.xText.model.InputSettingModel;
import fx.xText.model.TextEffectModel;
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

public class PhotoEditingServices {

    public static String SERIES_IMG_JPG = ".jpg";
    public static String SERIES_IMG_WEBP = ".webp";
    /**
     * The single shared instance handed out by initEngine. The setters, render and the failure
     * paths go through this static reference rather than through this, so every call acts on the
     * same object and the same lists.
     */
    static PhotoEditingServices photoEditingServices = null;

    String Key;
    Context context;
    /**
     * Folder prefix that is joined straight onto relative names such as font files, mask images
     * and result.jpg, so it needs a trailing separator for those files to land inside the folder.
     * It is also copied into every InputDataModel as its resource path.
     */
    String templateResourcePath;
    /**
     * Created anew at the start of every template read. It picks the randimg(), selectline() and
     * getrand() values, so two renders of the same template can differ.
     */
    Random random;

    /**
     * Layers built by initLayerDataForTemplates for the current render, masks first and texts
     * after. The list is cleared at the start of each build and copied onto textEffectModel by
     * createCombineInputList.
     */
    public ArrayList<InputSettingModel> templatesInputSettingModelArrayList = new ArrayList<>();

    /**
     * Input fields the template asks for, rebuilt only on the render path. arrangeSrNoForInputList
     * replaces this list with one sorted by srNo, which may start with a placeholder flagged as
     * multi-images.
     */
    public ArrayList<InputDataModel> inputDataModelArrayList = new ArrayList<>();
    /**
     * The answers every hasValue, skip and placeholder lookup in initLayerDataForTemplates
     * searches. invalidate fills it from the two input lists, renderOnReadyInput fills it from the
     * caller's list, and render uses whatever it already holds.
     */
    public ArrayList<InputDataModel> inputDataModelArrayListCopy = new ArrayList<>();
    /**
     * Multi-image inputs are kept out of the sorted list. Of the render methods, only invalidate
     * adds them to the copy.
     */
    public ArrayList<InputDataModel> inputDataModelMultiImagesArrayList = new ArrayList<>();
    public boolean isMaskingInProcess = false;

    OnRenderListener onRenderListener = null;
    OnRenderOptionCallback renderOptionCallback = null;
    /**
     * Photo count from the template. It is parsed both in readJsonFileForTemplates and again in
     * hasInputParameter.
     */
    int noPhoto;
    /**
     * Set only on the render path. It is true when inputDataModelArrayList is non-empty, which
     * includes the case where it holds nothing but the multi-images placeholder.
     */
    boolean hasInputField = false;
    /**
     * Null while a template is being read and after any failed read or build. Each runner tests it
     * to choose between drawLayerData and onFailed.
     */
    TextEffectModel textEffectModel;
    /**
     * Makes drawLayerData write WEBP instead of JPEG. The file name stays result.jpg either way.
     */
    boolean isWebpMode = false;
    /**
     * Cleared by initEngine. The first drawLayerData call after that sets it to
     * templateResourcePath plus result.jpg, and later renders overwrite the same file.
     */
    String resultPath = "";

    /**
     * Creates the shared instance lazily. On each call it overwrites key and context and clears
     * resultPath, while the template path, listeners and input lists carry over from earlier
     * calls. Callers reset those through the setters when they start a new template.
     */
    public static PhotoEditingServices initEngine(Context context, String key) {
        if (photoEditingServices == null) {
            photoEditingServices = new PhotoEditingServices();
        }
        photoEditingServices.Key = key;
        photoEditingServices.context = context;
        photoEditingServices.resultPath = "";
        return photoEditingServices;
    }

    /**
     * Writes to the shared instance and returns it, so it can be chained after initEngine. Before
     * initEngine has run it does nothing and returns null, and a chained call on that result
     * throws NullPointerException.
     */
    public PhotoEditingServices setTemplateResourcePath(String templateResourcePath) {
        if (photoEditingServices != null) {
            photoEditingServices.templateResourcePath = templateResourcePath;
        }
        return photoEditingServices;
    }

    /**
     * The listener's onComplete and onFailed are called from the worker thread, not the Android
     * main thread. Any view updates inside it have to be posted to the main thread.
     */
    public PhotoEditingServices setOnRenderListener(OnRenderListener onRenderListener) {
        if (photoEditingServices != null) {
            photoEditingServices.onRenderListener = onRenderListener;
        }
        return photoEditingServices;
    }

    /**
     * Only the render path calls this callback, because only that path rebuilds the input
     * definitions and recomputes hasInputField.
     */
    public PhotoEditingServices setOnRenderOptionCallback(OnRenderOptionCallback renderOptionCallback) {
        if (photoEditingServices != null) {
            photoEditingServices.renderOptionCallback = renderOptionCallback;
        }
        return photoEditingServices;
    }

    /**
     * Re-renders with the answers already stored on the current InputDataModel objects. It copies
     * the single inputs and then the multi-image inputs into the copy list and runs the read,
     * combine and draw steps. Passing false keeps hasInputParameter from replacing those objects
     * with fresh ones.
     */
    public void invalidate() {
        new Thread(() -> {
            // Clearing first keeps answers from an earlier round out of the copy. The order of the
            // two addAll calls sets the search order for findInputDataModelById, should an id
            // appear in both lists.
            inputDataModelArrayListCopy.clear();
            inputDataModelArrayListCopy.addAll(inputDataModelArrayList);
            inputDataModelArrayListCopy.addAll(inputDataModelMultiImagesArrayList);
            readJsonFileForTemplates(templateResourcePath, false);
            createCombineInputList();
            // textEffectModel is null after any failed read or build, and in that case the
            // listener is told there is nothing to render.
            if (textEffectModel != null) {
                drawLayerData();
            } else {
                if (onRenderListener != null)
                    onRenderListener.onFailed("config file has no data to render");
            }
            Logger.logger("invalidate ............ 5");
        }).start();
    }

    /**
     * Same pipeline as invalidate, but the answers come only from fx, which replaces the copy.
     * Multi-image inputs take part only if fx contains them. fx is read inside the worker thread,
     * so changes the caller makes to it before the thread copies it are picked up.
     */
    public void renderOnReadyInput(ArrayList<InputDataModel> fx) {
        new Thread(() -> {
            inputDataModelArrayListCopy.clear();
            inputDataModelArrayListCopy.addAll(fx);
            readJsonFileForTemplates(templateResourcePath, false);
            createCombineInputList();
            if (textEffectModel != null) {
                drawLayerData();
            } else {
                if (onRenderListener != null)
                    onRenderListener.onFailed("config file has no data to render");
            }
            Logger.logger("invalidate ............ 5");
        }).start();
    }

    /**
     * Replaces whatever textEffectModel held with the freshly built layers, then calls
     * arrangeOrderIdForInputList on the combined list. It must run after readJsonFileForTemplates,
     * which rebuilds templatesInputSettingModelArrayList. It does nothing when the read left
     * textEffectModel null.
     */
    private void createCombineInputList() {

        if (textEffectModel != null) {
            if (textEffectModel.inputSettingModelArrayList == null) {
                textEffectModel.inputSettingModelArrayList = new ArrayList<>();
            }
            textEffectModel.inputSettingModelArrayList.clear();
            textEffectModel.inputSettingModelArrayList.addAll(templatesInputSettingModelArrayList);
            textEffectModel.arrangeOrderIdForInputList();

        }
    }

    /**
     * First render of a template. It reads with hasInputRead true, so the input definitions are
     * rebuilt and OnRenderOptionCallback learns whether the template has inputs, before layers are
     * built from inputDataModelArrayListCopy and drawn. The catch here only covers starting the
     * thread; failures during the work are reported by the called methods.
     */
    public void render() {
        try {

            new Thread(() -> {
                readJsonFileForTemplates(photoEditingServices.templateResourcePath, true);
                createCombineInputList();
                if (textEffectModel != null) {
                    drawLayerData();
                } else {
                    if (photoEditingServices.onRenderListener != null)
                        photoEditingServices.onRenderListener.onFailed("config file has no data to render");
                }
            }).start();

        } catch (Exception ex) {
            ex.printStackTrace();
            if (photoEditingServices.onRenderListener != null)
                photoEditingServices.onRenderListener.onFailed("Render Engine Failed " + ex.getMessage());
        }
    }


    /**
     * Loads the template JSON, publishes its canvas size through EffectConst, rebuilds the input
     * definitions when asked to, and hands off to initLayerDataForTemplates. textEffectModel is
     * cleared first, so an early return or a JSONException leaves it null and the runner takes its
     * failure branch.
     */
    private void readJsonFileForTemplates(String resourcePath, boolean hasInputRead) {
        try {
            random = new Random();
            textEffectModel = null;


            ThemeJson themeJsonModel = null;
            // The JSON comes from the app-wide current template item, not from resourcePath.
            // resourcePath only prefixes the files that the template names.
            String strThemeJSON = MyApp.getInstance().templateItem.getJson();
            if (!TextUtils.isEmpty(strThemeJSON)) {
                themeJsonModel = new ThemeJson(strThemeJSON);
            } else {
                if (photoEditingServices.onRenderListener != null)
                    photoEditingServices.onRenderListener.onFailed("config file not found");
                // Returning here leaves textEffectModel null, so the runner also treats this as a
                // failed render.
                return;
            }

            // The canvas size lives in static fields, so the latest template read decides it for
            // every later reader of EffectConst.
            EffectConst.VIDEO_WIDTH = themeJsonModel.getWidth();
            EffectConst.VIDEO_HEIGHT = themeJsonModel.getHeight();
            noPhoto = Integer.parseInt(themeJsonModel.getNoPhoto());

            Logger.logger("hasInputRead ... " + hasInputRead);
            if (hasInputRead) {
                // Reset before the check so that a template without inputs reports false even
                // after an earlier template reported true.
                hasInputField = false;

                hasInputParameter(themeJsonModel);

                // This is the field that arrangeSrNoForInputList has just reassigned, so a
                // template with only multi-image inputs still counts one entry, the placeholder.
                if (inputDataModelArrayList.size() > 0) {
                    hasInputField = true;
                }
                Logger.logger("input size ... " + inputDataModelArrayList.size());
                if (renderOptionCallback != null) {
                    renderOptionCallback.callBackHasInputModel(hasInputField);
                }
            }


            // Layers are built against inputDataModelArrayListCopy on every path. On the render
            // path that copy holds what the last invalidate or renderOnReadyInput put there, or
            // nothing at all.
            initLayerDataForTemplates(themeJsonModel, resourcePath, inputDataModelArrayListCopy);


        } catch (JSONException ex) {

            // Any JSONException that reaches here leaves textEffectModel null. Either the failure
            // came before initLayerDataForTemplates ran, or that method already caught its own
            // errors.
            Logger.logger("ex readtmplates ... " + ex.getMessage());
            ex.printStackTrace();
            if (photoEditingServices.onRenderListener != null)
                photoEditingServices.onRenderListener.onFailed(ex.getMessage());
        }
    }

    /**
     * Converts the first text effect of the template into layer models. It resolves the
     * background, then adds one InputSettingModel for each mask setting and each text setting
     * whose conditions pass, filled from the template and from the answers in arrayList. Masks are
     * added before texts. Any uncaught exception sets textEffectModel to null and reports
     * onFailed, so nothing is drawn even though some layers were already built.
     */
    private void initLayerDataForTemplates(ThemeJson themeJson, String resourcePath, ArrayList<InputDataModel> arrayList) {
        try {
            InputSettingModel tempInputSettingModel;
            textEffectModel = new TextEffectModel();
            textEffectModel.inputSettingModelArrayList = new ArrayList<>();
            textEffectModel.resourcePath = resourcePath;
            templatesInputSettingModelArrayList.clear();


            ArrayList<TextEffectJson> textEffectArrayList = themeJson.getTextEffectList();

            // Only index 0 of the text-effect list is read. An empty list leaves a model with no
            // background and no layers, and that model still goes on to drawLayerData.
            if (textEffectArrayList.size() > 0) {
                TextEffectJson textEffectJson = textEffectArrayList.get(0);
                // The background is empty, a plain file name, or a directive matched
                // case-insensitively. randimg()#a:b picks a name at random;
                // selecetbyinput()#id#a:b uses the numeric answer of input id as an index into the
                // names.
                if (textEffectJson.getBackground().equals("")) {
                    textEffectModel.background = textEffectJson.getBackground();
                } else {
                    if (textEffectJson.getBackground().toLowerCase().startsWith("randimg()")) {
                        // For randimg()#bg1.png:bg2.png, splitting on # gives two parts and the
                        // second splits into two names, one of which nextInt(2) picks. Any other
                        // part count leaves the background unassigned by this method.
                        String[] arrTextBgImg = textEffectJson.getBackground().split("#");
                        if (arrTextBgImg.length == 2) {
                            String[] arrImg = arrTextBgImg[1].split(":");
                            textEffectModel.background = arrImg[random.nextInt(arrImg.length)];
                        }

                    } else if (textEffectJson.getBackground().toLowerCase().startsWith("selecetbyinput()")) {
                        String[] arrTextBgImg = textEffectJson.getBackground().split("#");
                        // For selecetbyinput()#sel#a.png:b.png with answer 1, b.png is chosen. A
                        // missing input, a non-numeric answer, an index outside the list or a part
                        // count other than three all give an empty background.
                        if (arrTextBgImg.length == 3) {
                            try {
                                InputDataModel inputDataByText = InputDataModel.findInputDataModelById(arrTextBgImg[1], arrayList);
                                if (inputDataByText != null) {
                                    int textIndex = Integer.parseInt(inputDataByText.getAnsTextValue());
                                    String arrImg[] = arrTextBgImg[2].split(":");
                                    textEffectModel.background = arrImg[textIndex];
                                } else {
                                    textEffectModel.background = "";
                                }
                            } catch (Exception ex) {
                                textEffectModel.background = "";
                                ex.printStackTrace();
                            }
                        } else {
                            textEffectModel.background = "";
                        }
                    } else {
                        textEffectModel.background = textEffectJson.getBackground();
                    }
                }
                textEffectModel.backgroundcolor = textEffectJson.getBackgroundColor();

                ArrayList<TextSettingsJson> settingsModelArrayList = textEffectJson.getTextSettingList();
                ArrayList<MaskSettingsJson> maskSettingsModelArrayList = textEffectJson.getMaskSettingList();
                Logger.logger("setting: mask:- ", maskSettingsModelArrayList.size() + " .text size..");
                // Each mask setting yields at most one layer. The hasValue check, the skip-value
                // rule and a failure to resolve an image can each drop it.
                for (MaskSettingsJson maskSetting : maskSettingsModelArrayList) {
                    String strMaskHasInput = "";
                    // skip the layer when the inputs it depends on have no value
                    if (!maskSetting.getHasValue().equals("")) {
                        strMaskHasInput = maskSetting.getHasValue();
                        // With ids joined by &, every listed input that is found must have a
                        // value; with ids joined by |, at least one must; a single id must have
                        // one if it is found. A text input counts as empty when its answer is
                        // empty or -1, and an image input when its mask path is empty. & is tested
                        // first, so a string with both signs is split on & only.
                        boolean isContinue = false;
                        InputDataModel inputDataObj = null;
                        try {
                            if (strMaskHasInput.contains("&")) {
                                String tempHasInputData[] = strMaskHasInput.split("&");
                                for (String str : tempHasInputData) {
                                    inputDataObj = InputDataModel.findInputDataModelById(str, arrayList);
                                    if (inputDataObj != null) {
                                        // Example: with hasValue a&b, where a is answered and b
                                        // holds -1, the loop stops at b and the layer is skipped.
                                        // An id missing from arrayList never causes a skip in the
                                        // & or single-id forms.
                                        if (inputDataObj.isTextData() && inputDataObj.getAnsTextValue().equals("")) {
                                            isContinue = true;
                                            break;
                                        } else if (inputDataObj.isTextData() && inputDataObj.getAnsTextValue().equals("-1")) {
                                            isContinue = true;
                                            break;
                                        } else if (!inputDataObj.isTextData() && inputDataObj.getAnsMaskValPath().equals("")) {
                                            isContinue = true;
                                            break;
                                        }
                                    }
                                }
                            } else if (strMaskHasInput.contains("|")) {
                                String tempHasInputData[] = strMaskHasInput.split("\\|");
                                boolean hasAnyValue = false;
                                for (String str : tempHasInputData) {
                                    inputDataObj = InputDataModel.findInputDataModelById(str, arrayList);
                                    if (inputDataObj != null) {
                                        boolean hasValue;
                                        if (inputDataObj.isTextData()) {
                                            hasValue = !inputDataObj.getAnsTextValue().equals("") && !inputDataObj.getAnsTextValue().equals("-1");
                                        } else {
                                            hasValue = !inputDataObj.getAnsMaskValPath().equals("");
                                        }
                                        hasAnyValue |= hasValue;
                                    }
                                }
                                // In the | form, ids that are missing from arrayList add nothing
                                // to hasAnyValue. If no listed input is found with a value, the
                                // layer is skipped.
                                if (!hasAnyValue) {
                                    isContinue = true;
                                }
                            } else {
                                inputDataObj = InputDataModel.findInputDataModelById(strMaskHasInput, arrayList);

                                if (inputDataObj != null) {
                                    if (inputDataObj.isTextData() && inputDataObj.getAnsTextValue().equals("")) {
                                        isContinue = true;
                                    } else if (inputDataObj.isTextData() && inputDataObj.getAnsTextValue().equals("-1")) {
                                        isContinue = true;
                                    } else if (!inputDataObj.isTextData() && inputDataObj.getAnsMaskValPath().equals("")) {
                                        isContinue = true;
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            // A lookup that throws leaves isContinue as it stood, which is still
                            // false unless a skip was already found, so the layer is kept.
                            ex.printStackTrace();
                        }
                        if (isContinue) {
                            continue;
                        }
                    }
                    tempInputSettingModel = new InputSettingModel();
                    tempInputSettingModel.setResourcePath(resourcePath);
                    tempInputSettingModel.setIsTextInput(false);
                    tempInputSettingModel.setCusmaskid(maskSetting.getCusMaskId());
                    // orderid is parsed from the cusmaskid string. A non-numeric id throws into
                    // the outer catch and abandons the whole template.
                    tempInputSettingModel.setOrderid(Integer.parseInt(maskSetting.getCusMaskId()));
                    tempInputSettingModel.setMaskrotate(maskSetting.getMaskRotate());
                    tempInputSettingModel.setMaskleft(maskSetting.getMaskLeft());
                    tempInputSettingModel.setMasktop(maskSetting.getMaskTop());
                    tempInputSettingModel.setBlendmode(maskSetting.getBlendMode());
                    tempInputSettingModel.setFlipmode(maskSetting.getFlipMode());
                    tempInputSettingModel.setFiltermode(maskSetting.getFilterMode());
                    tempInputSettingModel.setAIFilter(maskSetting.getAIFilter());
                    tempInputSettingModel.setMaskcover(maskSetting.getMaskCover());
                    tempInputSettingModel.setMaskscale(maskSetting.getMaskScale());
                    tempInputSettingModel.setMaskalpha(maskSetting.getMaskAlpha());
                    tempInputSettingModel.setIsEdited(maskSetting.getIsEdited());
                    // The skip value has the form id#true or id#false. When the named input's
                    // isSkipValue differs from that boolean, showEffect becomes true and the mask
                    // is not added. Example: with id#false and an input whose flag is true, the
                    // mask is dropped. A missing input, or a value without exactly one #, keeps
                    // the mask.
                    boolean skipValueOnInput = !maskSetting.getSkipValueOnInput().equals("");
                    boolean showEffect = false;
                    if (skipValueOnInput) {
                        String skipValueStr = maskSetting.getSkipValueOnInput();
                        String skipInputData[] = skipValueStr.split("#");
                        if (skipInputData.length == 2) {
                            String id = skipInputData[0];
                            boolean status = Boolean.parseBoolean(skipInputData[1]);
                            InputDataModel inputDataObj = InputDataModel.findInputDataModelById(id, arrayList);
                            if (inputDataObj != null && inputDataObj.isSkipValue() != status) {
                                showEffect = true;
                            }
                        }

                    }
                    if (!showEffect) {
                        // An edited mask takes its image from the answer to maskinputid. It is
                        // added only when that input exists and has a non-empty mask path, so an
                        // unanswered photo slot adds no layer.
                        if (maskSetting.getIsEdited()) {
                            tempInputSettingModel.setMaskinputid(maskSetting.getMaskInputId());
                            InputDataModel inputDataByText = InputDataModel.findInputDataModelById(maskSetting.getMaskInputId(), arrayList);
                            if (inputDataByText != null) {
                                Logger.logger("setting: mask not null:- ", inputDataByText.getAnsMaskValPath() + " .getAnsMaskValPath..");
                            } else {
                                Logger.logger("setting:- mask is null ", "getAnsMaskValPath..");
                            }
                            if (inputDataByText != null) {
                                if (!inputDataByText.getAnsMaskValPath().equals("")) {
                                    tempInputSettingModel.setMaskCreatedBitmapPath(inputDataByText.getAnsMaskValPath());
                                    templatesInputSettingModelArrayList.add(tempInputSettingModel);
                                }
                            }
                        } else {
                            // An empty imgName adds no layer. Otherwise imgName is a plain file
                            // name or one of the directives randimg(), selecetbyinput() or
                            // createimgoninput(), matched case-insensitively.
                            if (!maskSetting.getImgName().equals("")) {
                                if (maskSetting.getImgName().toLowerCase().startsWith("randimg()")) {
                                    String[] arrMaskImg = maskSetting.getImgName().split("#");
                                    if (arrMaskImg.length == 2) {
                                        String[] arrImg = arrMaskImg[1].split(":");
                                        // Same random pick as for the background. Without exactly
                                        // two #-parts the mask is left out.
                                        tempInputSettingModel.setMaskCreatedBitmapPath(arrImg[random.nextInt(arrImg.length)]);
                                        templatesInputSettingModelArrayList.add(tempInputSettingModel);
                                    }
                                } else if (maskSetting.getImgName().toLowerCase().startsWith("selecetbyinput()")) {
                                    String[] arrMaskImg = maskSetting.getImgName().split("#");
                                    if (arrMaskImg.length == 3) {
                                        try {
                                            InputDataModel inputDataByText = InputDataModel.findInputDataModelById(arrMaskImg[1], arrayList);
                                            if (inputDataByText != null) {
                                                // The answer is parsed as an index into the
                                                // :-separated names. A parse error or an index out
                                                // of range is caught and the mask is left out.
                                                int maskIndex = Integer.parseInt(inputDataByText.getAnsTextValue());
                                                String arrImg[] = arrMaskImg[2].split(":");
                                                tempInputSettingModel.setMaskCreatedBitmapPath(arrImg[maskIndex]);
                                                templatesInputSettingModelArrayList.add(tempInputSettingModel);
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                } else if (maskSetting.getImgName().toLowerCase().startsWith("createimgoninput()")) {

                                    // Expected form:
                                    // createimgoninput()#inputId#width#height#frame, with an
                                    // optional sixth background part. It decodes the answered
                                    // photo and the frame from resourcePath, combines them with
                                    // BitmapEffects.applyMask at width by height, saves the result
                                    // and uses that file as the mask. Missing parts, non-numeric
                                    // sizes, a failed decode or a failed save all leave the mask
                                    // out.
                                    String[] arrMaskImg = maskSetting.getImgName().split("#");
                                    try {
                                        InputDataModel inputDataByText = InputDataModel.findInputDataModelById(arrMaskImg[1], arrayList);
                                        if (inputDataByText != null) {
                                            String mainImg = resourcePath + inputDataByText.getAnsMaskValPath();
                                            int width = Integer.parseInt(arrMaskImg[2]);
                                            int height = Integer.parseInt(arrMaskImg[3]);
                                            String frameImg = resourcePath + arrMaskImg[4];
                                            Bitmap imgOne = BitmapFactory.decodeFile(mainImg);
                                            Bitmap imgTwo = BitmapFactory.decodeFile(frameImg);
                                            if (imgOne != null && imgTwo != null) {
                                                Bitmap imgThree;
                                                // A sixth part names a background. If that file does
                                                // not decode, the mask is built without one, exactly
                                                // as when the part is absent.
                                                if (arrMaskImg.length == 6) {
                                                    Bitmap bg = BitmapFactory.decodeFile(resourcePath + arrMaskImg[5]);
                                                    if (bg != null) {
                                                        imgThree = BitmapEffects.applyMask(imgOne, imgTwo, bg, width, height);
                                                    } else {
                                                        imgThree = BitmapEffects.applyMask(imgOne, imgTwo, null, width, height);
                                                    }
                                                } else {
                                                    imgThree = BitmapEffects.applyMask(imgOne, imgTwo, null, width, height);
                                                }
                                                // The name is based on the current millisecond time,
                                                // so repeated renders write new files rather than
                                                // overwriting. Only the bare name is stored, because
                                                // saveBitmap received resourcePath separately and
                                                // layer paths here are relative to it.
                                                String filePath = System.currentTimeMillis() + "_val.png";
                                                if (BitmapEffects.saveBitmap(imgThree, resourcePath, filePath)) {
                                                    tempInputSettingModel.setMaskCreatedBitmapPath(filePath);
                                                    templatesInputSettingModelArrayList.add(tempInputSettingModel);
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                } else {
                                    tempInputSettingModel.setMaskCreatedBitmapPath(maskSetting.getImgName());
                                    templatesInputSettingModelArrayList.add(tempInputSettingModel);
                                }
                            }
                        }
                    }
                }
                // Each text setting yields one layer, several when it wraps over more than one
                // line, or none when its conditions skip it or its final text is empty.
                for (TextSettingsJson textSettingModel : settingsModelArrayList) {
                    {
                        String strHasInput = "";
                        // skip the layer when the inputs it depends on have no value
                        if (!textSettingModel.getHasValue().equals("")) {
                            strHasInput = textSettingModel.getHasValue();
                            // Same hasValue rules as for masks. & skips on the first found input
                            // without a value, | skips when no found input has one, and a single
                            // id skips only when it is found and empty.
                            boolean isContinue = false;
                            InputDataModel inputDataObj = null;
                            try {

                                if (strHasInput.contains("&")) {
                                    String tempHasInputData[] = strHasInput.split("&");
                                    for (String str : tempHasInputData) {
                                        inputDataObj = InputDataModel.findInputDataModelById(str, arrayList);
                                        if (inputDataObj != null) {
                                            if (inputDataObj.isTextData()) {
                                                if (inputDataObj.getAnsTextValue().equals("")) {
                                                    isContinue = true;
                                                    break;
                                                } else if (inputDataObj.getAnsTextValue().equals("-1")) {
                                                    isContinue = true;
                                                    break;
                                                }
                                            } else if (!inputDataObj.isTextData() && inputDataObj.getAnsMaskValPath().equals("")) {
                                                isContinue = true;
                                                break;
                                            }

                                        }
                                    }
                                } else if (strHasInput.contains("|")) {
                                    String tempHasInputData[] = strHasInput.split("\\|");
                                    boolean hasAnyValue = false;
                                    for (String str : tempHasInputData) {
                                        inputDataObj = InputDataModel.findInputDataModelById(str, arrayList);
                                        if (inputDataObj != null) {
                                            boolean hasValue;
                                            if (inputDataObj.isTextData()) {
                                                hasValue = !inputDataObj.getAnsTextValue().equals("") && !inputDataObj.getAnsTextValue().equals("-1");
                                            } else {
                                                hasValue = !inputDataObj.getAnsMaskValPath().equals("");
                                            }
                                            hasAnyValue |= hasValue;
                                        }
                                    }
                                    if (!hasAnyValue) {
                                        isContinue = true;
                                    }
                                } else {
                                    inputDataObj = InputDataModel.findInputDataModelById(strHasInput, arrayList);
                                    if (inputDataObj != null) {
                                        if (inputDataObj.isTextData()) {
                                            if (inputDataObj.getAnsTextValue().equals("")) {
                                                isContinue = true;
                                            } else if (inputDataObj.getAnsTextValue().equals("-1")) {
                                                isContinue = true;

                                            }
                                        } else if (!inputDataObj.isTextData() && inputDataObj.getAnsMaskValPath().equals("")) {
                                            isContinue = true;
                                        }
                                    }
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            if (isContinue) {
                                continue;
                            }
                        }
                    }
                    tempInputSettingModel = new InputSettingModel();
                    tempInputSettingModel.setResourcePath(resourcePath);
                    tempInputSettingModel.setIsTextInput(true);
                    tempInputSettingModel.setCustextid(textSettingModel.getCusTextId());
                    // orderid is parsed from custextid. A non-numeric id throws into the outer
                    // catch and abandons the template.
                    tempInputSettingModel.setOrderid(Integer.parseInt(textSettingModel.getCusTextId()));
                    tempInputSettingModel.setText(textSettingModel.getText());
                    tempInputSettingModel.setIsEdited(textSettingModel.getIsEdited());
                    tempInputSettingModel.setTextAling(textSettingModel.getTextAling());
                    tempInputSettingModel.setTextWidth(textSettingModel.getTextWidth());
                    // An edited text holds placeholder keys. Each input named in the id list
                    // replaces its key with its answer. maxChar starts at the length of the
                    // template text and is adjusted by each replacement. With a null id list, the
                    // template text is kept and maxCharSize is not set here.
                    if (tempInputSettingModel.isIsEdited()) {
                        tempInputSettingModel.setTextinputid(textSettingModel.getTextInputId());
                        tempInputSettingModel.setTextinputidlist(textSettingModel.getTextInputIdList());
                        String idList[] = textSettingModel.getTextInputIdList();
                        String text;

                        if (idList != null) {

                            text = textSettingModel.getText();

                            int maxChar = textSettingModel.getText().length();
                            for (String id : idList) {


                                Logger.logger("setting", "Text " + id + " .item..");
                                InputDataModel inputDataByText = InputDataModel.findInputDataModelById(id, arrayList);
                                if (inputDataByText != null) {


                                    // If the input is unanswered and has no input control, its key
                                    // is replaced with its sample value. If there is no sample
                                    // value, a text that consists only of the key becomes empty,
                                    // which later drops the layer. For an input with a control,
                                    // the key stays in the text unless the text is exactly the
                                    // key.
                                    if (inputDataByText.getAnsTextValue().equals("")) {
                                        String sampleVal = "";
                                        if (inputDataByText.getTextInputControl().equals("")) {
                                            sampleVal = inputDataByText.getTextSampleVal();
                                        }

                                        if (sampleVal.equals("")) {
                                            if (text.equals(inputDataByText.getTextkey())) {
                                                text = "";
                                                maxChar = 0;
                                            }
                                        } else {
                                            text = text.replaceAll(inputDataByText.getTextkey(), sampleVal);
                                            // Example: template text "Hi NAME" (7 characters), key
                                            // NAME (4), max characters 10, sample "Sam". The text
                                            // becomes "Hi Sam" and maxChar is 7 + 10 - 4 = 13.
                                            maxChar += inputDataByText.getTextMaxChar();
                                            maxChar -= inputDataByText.getTextkey().length();
                                        }
                                        continue;
                                    }
                                    String ansText = inputDataByText.getAnsTextValue();
                                    // An answer of -1 means no answer and is treated as empty text
                                    // from here on.
                                    if (ansText.equals("-1")) {
                                        ansText = "";
                                    }

                                    // For a date control, a one-character textSampleVal is the
                                    // separator in the answer, so "/" gives the parse pattern
                                    // dd/MM/yyyy. A dateFormat of weekday yields the English day
                                    // name, and any other non-empty dateFormat is used as a
                                    // SimpleDateFormat pattern. Either way, maxChar grows by the
                                    // produced length minus the key length.
                                    if (inputDataByText.getTextInputControl().equals("date")) {
                                        try {
                                            boolean isDateConverted = false;
                                            if (inputDataByText.getTextSampleVal().length() == 1) {
                                                SimpleDateFormat sdf = new SimpleDateFormat("dd" + inputDataByText.getTextSampleVal() + "MM" + inputDataByText.getTextSampleVal() + "yyyy");
                                                Date date = sdf.parse(ansText);
                                                if (!textSettingModel.getDateFormat().equals("")) {
                                                    if (textSettingModel.getDateFormat().equals("weekday")) {
                                                        Calendar cal = Calendar.getInstance();
                                                        cal.setTime(date);
                                                        String[] days = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
                                                        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7
                                                        // for Saturday, so subtracting 1 indexes this
                                                        // Sunday-first array.
                                                        String dayName = days[cal.get(Calendar.DAY_OF_WEEK) - 1];
                                                        text = text.replaceAll(inputDataByText.getTextkey(), dayName);
                                                        maxChar += dayName.length();
                                                        maxChar -= inputDataByText.getTextkey().length();
                                                    } else {
                                                        SimpleDateFormat sdf2 = new SimpleDateFormat(textSettingModel.getDateFormat());
                                                        String dateVal = sdf2.format(date);
                                                        text = text.replaceAll(inputDataByText.getTextkey(), dateVal);
                                                        maxChar += dateVal.length();
                                                        maxChar -= inputDataByText.getTextkey().length();
                                                    }
                                                    isDateConverted = true;
                                                }
                                            }
                                            // When nothing was converted (the separator is not one
                                            // character or there is no dateFormat), or when
                                            // parsing threw, control falls through to the plain
                                            // replacement after this block. That puts in the raw
                                            // answer and counts its actual length.
                                            if (isDateConverted) {
                                                continue;
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    } else {
                                        // For a non-date input, an empty answer (including -1)
                                        // falls back to the sample value when there is no input
                                        // control. maxChar grows by the input's declared maximum,
                                        // not by the answer's length.
                                        if (ansText.equals("") && inputDataByText.getTextInputControl().equals("")) {
                                            ansText = inputDataByText.getTextSampleVal();
                                        }
                                        // replaceAll treats the key as a regular expression.
                                        // quoteReplacement keeps any $ or \ in the answer literal.
                                        text = text.replaceAll(inputDataByText.getTextkey(), Matcher.quoteReplacement(ansText));
                                        maxChar += inputDataByText.getTextMaxChar();
                                        maxChar -= inputDataByText.getTextkey().length();
                                        continue;
                                    }

                                    text = text.replaceAll(inputDataByText.getTextkey(), Matcher.quoteReplacement(ansText));
                                    maxChar += ansText.length();
                                    maxChar -= inputDataByText.getTextkey().length();
                                }
                            }
                            Logger.logger("setting", text + " => " + text.length() + " .length..");

                            // Both branches store the text. An empty result gets a size of zero
                            // and then fails the non-empty check below, so the layer is dropped.
                            if (!text.equals("")) {
                                tempInputSettingModel.setMaxCharSize(maxChar);
                                tempInputSettingModel.setText(text);
                            } else {
                                tempInputSettingModel.setMaxCharSize(0);
                                tempInputSettingModel.setText(text);
                            }
                        }
                    } else {
                        // A non-edited text may be one of the directives getrand(), getdate(),
                        // selectline(), selecetbyinput() or selecttext(). Anything else stays as
                        // the literal template text. In every case maxCharSize becomes the length
                        // of the final text.
                        try {
                            String text = textSettingModel.getText();
                            if (text.toLowerCase().startsWith("getrand()")) {
                                String[] arrRand = text.split("#");
                                // getrand() alone draws from [0,100). getrand()#end draws from
                                // [0,end), getrand()#start#end from [start,end), and a fourth part
                                // replaces the default VAL template. Example:
                                // getrand()#10#20#Level VAL computes nextInt(10)+10, so it yields
                                // "Level 10" to "Level 19". If end is not above start, nextInt
                                // throws, and the text stays the directive string itself.
                                int start = 0, end = 100;
                                String textTemplate = "VAL";
                                if (arrRand.length == 2) {
                                    end = Integer.parseInt(arrRand[1]);
                                    textTemplate = "VAL";
                                } else if (arrRand.length == 3) {
                                    start = Integer.parseInt(arrRand[1]);
                                    end = Integer.parseInt(arrRand[2]);
                                    textTemplate = "VAL";
                                } else if (arrRand.length == 4) {
                                    start = Integer.parseInt(arrRand[1]);
                                    end = Integer.parseInt(arrRand[2]);
                                    textTemplate = arrRand[3];
                                }
                                int randNo = random.nextInt(end - start) + start;
                                tempInputSettingModel.setText(textTemplate.replaceAll("VAL", "" + randNo));
                            } else if (text.toLowerCase().startsWith("getdate()")) {
                                // Formats the current time with the pattern from the second part,
                                // dd-MM-yyyy by default. The result replaces VAL in the optional
                                // template from the third part.
                                String textSampleVal = "dd-MM-yyyy";
                                String[] arrRand = text.split("#");
                                String textTemplate = "VAL";
                                if (arrRand.length == 2) {
                                    textSampleVal = arrRand[1];
                                    textTemplate = "VAL";
                                } else if (arrRand.length == 3) {
                                    textSampleVal = arrRand[1];
                                    textTemplate = arrRand[2];
                                }
                                Calendar calendar = Calendar.getInstance();
                                Date date = calendar.getTime();

                                SimpleDateFormat simpleformat = new SimpleDateFormat(textSampleVal);
                                String strDate = simpleformat.format(date);
                                tempInputSettingModel.setText(textTemplate.replaceAll("VAL", "" + strDate));
                            } else if (text.toLowerCase().startsWith("selectline()")) {
                                // selectline()#a:b:c picks one of the :-separated lines at random.
                                // Any other part count keeps the directive text.
                                String[] arrTextBgImg = text.split("#");
                                if (arrTextBgImg.length == 2) {
                                    String[] arrImg = arrTextBgImg[1].split(":");
                                    tempInputSettingModel.setText(arrImg[random.nextInt(arrImg.length)]);
                                }

                            } else if (text.toLowerCase().startsWith("selecetbyinput()")) {
                                String[] arrTextBgImg = text.split("#");
                                // Same indexing as the selecetbyinput() background. If the input
                                // is missing or the index fails, the directive text is kept.
                                if (arrTextBgImg.length == 3) {
                                    try {
                                        InputDataModel inputDataByText = InputDataModel.findInputDataModelById(arrTextBgImg[1], arrayList);
                                        if (inputDataByText != null) {
                                            int textIndex = Integer.parseInt(inputDataByText.getAnsTextValue());
                                            String arrImg[] = arrTextBgImg[2].split(":");
                                            tempInputSettingModel.setText(arrImg[textIndex]);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            } else if (text.toLowerCase().startsWith("selecttext()")) {
                                // selecttext()#inputId#rule#template takes a piece of the answer
                                // and puts it into the template at <VAL>. Rules: latter:i takes
                                // character i, word:i takes word i of the trimmed, space-split
                                // answer, and substring:end or substring:start:end take a
                                // substring. In each rule, N stands for the last index. An answer
                                // that is empty even after the sample fallback gives empty text.
                                String[] arrTextBgImg = text.split("#");
                                if (arrTextBgImg.length == 4) {
                                    try {
                                        InputDataModel inputDataByText = InputDataModel.findInputDataModelById(arrTextBgImg[1], arrayList);
                                        if (inputDataByText != null) {
                                            String ansText = inputDataByText.getAnsTextValue();
                                            if (ansText.equals("-1")) {
                                                ansText = "";
                                            }
                                            if (ansText.equals("") && inputDataByText.getTextInputControl().equals("")) {
                                                ansText = inputDataByText.getTextSampleVal();
                                            }
                                            if (!ansText.equals("")) {

                                                String keyword = "";
                                                try {
                                                    if (arrTextBgImg[2].toLowerCase().startsWith("latter")) {
                                                        String keywords[] = arrTextBgImg[2].split(":");
                                                        if (keywords.length == 2) {
                                                            int index;
                                                            if (keywords[1].equalsIgnoreCase("N")) {
                                                                // Example: for the answer "blue green sea", latter:N
                                                                // takes index 13 and gives "a", while word:N takes
                                                                // index 2 and gives "sea". An index at or beyond the
                                                                // end leaves keyword empty.
                                                                index = ansText.length() - 1;
                                                            } else {
                                                                index = Integer.parseInt(keywords[1]);
                                                            }
                                                            if (ansText.length() > index) {
                                                                keyword = ansText.charAt(index) + "";
                                                            }
                                                        }

                                                    } else if (arrTextBgImg[2].toLowerCase().startsWith("word")) {
                                                        String keywords[] = arrTextBgImg[2].split(":");
                                                        if (keywords.length == 2) {
                                                            int index;
                                                            if (keywords[1].equalsIgnoreCase("N")) {
                                                                index = ansText.trim().split(" ").length - 1;
                                                            } else {
                                                                index = Integer.parseInt(keywords[1]);
                                                            }
                                                            String wordArr[] = ansText.trim().split(" ");
                                                            if (wordArr.length > index) {
                                                                keyword = wordArr[index];
                                                            }
                                                        }
                                                    } else if (arrTextBgImg[2].toLowerCase().startsWith("substring")) {
                                                        String keywords[] = arrTextBgImg[2].split(":");
                                                        int startIndex = 0;
                                                        int endIndex = ansText.length();
                                                        if (keywords.length == 2) {
                                                            startIndex = 0;
                                                            if (keywords[1].equalsIgnoreCase("N")) {
                                                                // For substring, N sets the end to length minus 1,
                                                                // so the last character is cut off. Example: "hello"
                                                                // with substring:1:N gives substring(1,4), which is
                                                                // "ell". If start is not below the length, or end is
                                                                // past the length or not above start, keyword stays
                                                                // empty.
                                                                endIndex = ansText.length() - 1;
                                                            } else {
                                                                endIndex = Integer.parseInt(keywords[1]);
                                                            }
                                                        } else if (keywords.length == 3) {
                                                            startIndex = Integer.parseInt(keywords[1]);
                                                            if (keywords[2].equalsIgnoreCase("N")) {
                                                                endIndex = ansText.length() - 1;
                                                            } else {
                                                                endIndex = Integer.parseInt(keywords[2]);
                                                            }
                                                        }
                                                        if (ansText.length() > startIndex) {
                                                            if (ansText.length() >= endIndex && startIndex < endIndex) {
                                                                keyword = ansText.substring(startIndex, endIndex);
                                                            }
                                                        }
                                                    }
                                                } catch (Exception ex) {
                                                    keyword = "";
                                                }
                                                // replace (not replaceAll) matches <VAL> literally
                                                // and fills every occurrence. An empty keyword still
                                                // leaves the rest of the template in place.
                                                tempInputSettingModel.setText(arrTextBgImg[3].replace("<VAL>", keyword));
                                            } else {
                                                tempInputSettingModel.setText("");
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        tempInputSettingModel.setText("");
                                    }

                                }


                            }

                            // This runs for plain texts too, so maxCharSize always equals the
                            // final text length on the non-edited path unless an exception skipped
                            // it.
                            tempInputSettingModel.setMaxCharSize(tempInputSettingModel.getText().length());

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // Only texts that end up non-empty get styling and are added. Empty ones are
                    // dropped without any report.
                    if (!tempInputSettingModel.getText().equals("")) {
                        tempInputSettingModel.setTextrotate(textSettingModel.getTextRotate());
                        tempInputSettingModel.setTextline(textSettingModel.getTextLine());
                        tempInputSettingModel.setLinepadding(textSettingModel.getLinePadding());
                        tempInputSettingModel.setTextleft(textSettingModel.getTextLeft());
                        tempInputSettingModel.setTexttop(textSettingModel.getTextTop());
                        tempInputSettingModel.setBlendmode(textSettingModel.getBlendMode());
                        tempInputSettingModel.setFlipmode(textSettingModel.getFlipMode());
                        tempInputSettingModel.setTextfont(textSettingModel.getTextFont());
                        tempInputSettingModel.setTextsize(textSettingModel.getTextSize());
                        tempInputSettingModel.setTextcolor(textSettingModel.getTextColor());
                        tempInputSettingModel.setTextbgcolor(textSettingModel.getTextBGColor());
                        tempInputSettingModel.setTextpattern(textSettingModel.getTextPattern());
                        tempInputSettingModel.setTextstrokecolor(textSettingModel.getTextStrokeColor());
                        tempInputSettingModel.setTextstrokesize(textSettingModel.getTextStrokeSize());
                        tempInputSettingModel.setTextshadowradious(textSettingModel.getTextShadowRadious());
                        tempInputSettingModel.setTextshadowdx(textSettingModel.getTextShadowDX());
                        tempInputSettingModel.setTextshadowdy(textSettingModel.getTextShadowDY());
                        tempInputSettingModel.setTextalpha(textSettingModel.getTextAlpha());
                        if (!textSettingModel.getTextCase().equals("")) {
                            tempInputSettingModel.setText(FullCustomizeConstant.updateTextCase(tempInputSettingModel.getText(), textSettingModel.getTextCase()));
                        }
                        // Same id#true or id#false skip rule as for masks. A differing isSkipValue
                        // drops the text layer.
                        boolean skipValueOnInput = !textSettingModel.getSkipValueOnInput().equals("");
                        boolean showEffect = false;
                        if (skipValueOnInput) {
                            String skipValueStr = textSettingModel.getSkipValueOnInput();
                            String skipInputData[] = skipValueStr.split("#");
                            if (skipInputData.length == 2) {
                                String id = skipInputData[0];
                                boolean status = Boolean.parseBoolean(skipInputData[1]);
                                InputDataModel inputDataObj = InputDataModel.findInputDataModelById(id, arrayList);
                                if (inputDataObj != null && inputDataObj.isSkipValue() != status) {
                                    showEffect = true;
                                }
                            }
                        }

                        if (!showEffect) {
                            // Texts declared with at most one line are added unchanged. Any other
                            // value sends the text to manageMorethenOneLineData, which wraps it by
                            // width into as many layers as it needs.
                            if (tempInputSettingModel.getTextline() <= 1) {
                                templatesInputSettingModelArrayList.add(tempInputSettingModel);
                            } else {
                                Logger.logger("line", tempInputSettingModel.getTextline() + " => " + tempInputSettingModel.getMaxCharSize());
                                manageMorethenOneLineData(templatesInputSettingModelArrayList, tempInputSettingModel, resourcePath);
                            }

                        }
                    }

                }
            }

        } catch (Exception ex) {
            // Clearing textEffectModel makes the runner skip drawing. The partly filled layer list
            // stays in templatesInputSettingModelArrayList until the next build clears it.
            textEffectModel = null;
            Logger.logger("ex inittmplates ... " + ex.getMessage());
            if (photoEditingServices.onRenderListener != null)
                photoEditingServices.onRenderListener.onFailed(ex.getMessage());
        }
    }

    /**
     * Word-wraps a text layer. It splits the text on single spaces and measures it with a Paint
     * set up like the layer: size, alpha, shadow, and the font file from resourcePath. A new line
     * starts whenever adding the next word would be wider than textWidth minus twice linePadding.
     * The first line reuses textInput and each later line is a copy moved down. A color that
     * Color.parseColor cannot read throws out to the caller, which abandons the template.
     */
    private void manageMorethenOneLineData(ArrayList<InputSettingModel> inputSettingModelArrayList, InputSettingModel textInput, String resourcePath) {
        String text = textInput.getText();
        ArrayList<String> textLineArrayList = new ArrayList<>();
        String arrText[] = text.split(" ");
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setAlpha(textInput.getTextalpha());
        textPaint.setColor(Color.parseColor(textInput.getTextcolor()));
        textPaint.setTextSize(textInput.getTextsize());
        String fontPath = resourcePath + textInput.getTextfont();
        File file = new File(fontPath);
        // The font is applied only when textfont is non-empty and the file exists. Otherwise
        // measuring uses the default typeface, which can wrap differently from what the final draw
        // shows.
        if (file.exists() && !textInput.getTextfont().equals("")) {
            textPaint.setTypeface(Typeface.createFromFile(fontPath));
        }
        if (textInput.getTextshadowradious() != 0) {
            textPaint.setShadowLayer(textInput.getTextshadowradious(), textInput.getTextshadowdx(), textInput.getTextshadowdy(), Color.GRAY);
        }
        String str = "";
        for (int i = 0; i < arrText.length; i++) {
            Log.e("checkLineWidth", "word " + arrText[i]);
            // The first word of a line is never measured, so a single word wider than the limit
            // still gets a line of its own.
            if (str.equals("")) {
                str = str + arrText[i];
            } else {
                if (checkTextInsideWidth(str + " " + arrText[i], textInput, textPaint)) {
                    textLineArrayList.add(str);
                    str = "" + arrText[i];
                } else {
                    str = str + " " + arrText[i];
                }
            }
        }
        if (!str.equals("")) {
            textLineArrayList.add(str);
        }
        Log.e("checkLineWidth", "LINE SIZE " + textLineArrayList.size());

        // Spacing uses the height of the whole unwrapped text, so every line moves by the same
        // step whatever its own glyphs. The bounds are also stored on the layer.
        Rect bounds = new Rect();
        textPaint.getTextBounds(textInput.getText(), 0, textInput.getText().length(), bounds);
        textInput.setBound(bounds);

        for (int i = 0; i < textLineArrayList.size(); i++) {
            if (i == 0) {
                // By the time the loop reaches the first copy, textInput already holds only the
                // first line. Each copy then gets its own text and size.
                textInput.setText(textLineArrayList.get(i));
                textInput.setMaxCharSize(textLineArrayList.get(i).length());
                inputSettingModelArrayList.add(textInput);
            } else {
                InputSettingModel inputSettingModelChild = new InputSettingModel(textInput);
                inputSettingModelChild.setText(textLineArrayList.get(i));
                inputSettingModelChild.setMaxCharSize(textLineArrayList.get(i).length());
                // Example: with texttop 100, bounds height 40 and linePadding 10, the second line
                // (i = 1) gets top 150 and the third gets 200.
                inputSettingModelChild.setTexttop(textInput.getTexttop() + (bounds.height() + textInput.getLinepadding()) * i);
                // When the child has a top equation and a non-empty top timeline, the same offset
                // is also passed to addTextTopTimeLine.
                if (!inputSettingModelChild.getTopEq().equals("") && inputSettingModelChild.getTimelineTop() != null && inputSettingModelChild.getTimelineTop().size() > 0) {
                    inputSettingModelChild.addTextTopTimeLine((bounds.height() + textInput.getLinepadding()) * i);
                }
                inputSettingModelArrayList.add(inputSettingModelChild);
            }
        }
    }

    /**
     * Returns true when the text does not fit, meaning its measured width exceeds textWidth minus
     * twice linePadding. Example: textWidth 500 with linePadding 20 allows 460 pixels, so a width
     * of 470 returns true. A measuring error is logged and treated as fitting.
     */
    private boolean checkTextInsideWidth(String text, InputSettingModel textInput, Paint textPaint) {
        try {
            Rect boundt = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), boundt);
            Log.e("checkLineWidth", boundt.width() + " :: " + (textInput.getTextWidth() - (textInput.getLinepadding() * 2)) + " :: " + text);
            if (boundt.width() > textInput.getTextWidth() - (textInput.getLinepadding() * 2)) {
                return true;
            }
        } catch (Exception ex) {
            Log.e("checkLineWidth", ex.getMessage() + " :: " + (textInput.getTextWidth() - (textInput.getLinepadding() * 2)) + " :: " + text);
            ex.printStackTrace();
        }
        return false;
    }


    /**
     * Renders the assembled textEffectModel through TextConstant.fullCustomizeTextStyle, takes the
     * frame from getMask(0) with a total factor of 1, and writes it at quality 100 to resultPath.
     * Any old file there is replaced. Any exception reports onFailed and returns before
     * onComplete.
     */
    private void drawLayerData() {
        try {


            XStyle xStyle = TextConstant.fullCustomizeTextStyle(context, textEffectModel);
            xStyle.setTotleFactor(1);
            Bitmap img = xStyle.getMask(0);
            // resultPath is worked out once after each initEngine call, so every render in that
            // session writes to the same file.
            if (resultPath.equals("")) {
                resultPath = templateResourcePath + "result.jpg";
            }
            File tempFile = new File(resultPath);
            Logger.logger("Tracking", "file path is : " + resultPath);

            if (tempFile.exists()) {
                tempFile.delete();
            } else {
                Logger.logger("Tracking", "file is not exists: ");
            }
            OutputStream fOs = new FileOutputStream(tempFile);
            if (isWebpMode) {
                img.compress(Bitmap.CompressFormat.WEBP, 100, fOs);
            } else {
                img.compress(Bitmap.CompressFormat.JPEG, 100, fOs);
            }
            fOs.close();
            // recycle frees the bitmap's pixel memory after the file is written, so img must not
            // be used after this line.
            img.recycle();
        } catch (Exception ex) {
            Logger.logger("Tracking", "ex: " + ex.getMessage());
            ex.printStackTrace();
            if (photoEditingServices.onRenderListener != null)
                photoEditingServices.onRenderListener.onFailed(ex.getMessage());
            return;
        }

        // onComplete runs only when the write above succeeded.
        if (photoEditingServices.onRenderListener != null)
            photoEditingServices.onRenderListener.onComplete(resultPath);
    }

    /**
     * Render callbacks, all called on the worker thread. onComplete receives the path of the
     * written file, and onFailed receives an exception message or a fixed description.
     */
    public interface OnRenderListener {
        void onComplete(String resultPath);

        void onProcess(float progress);

        void onFailed(String message);
    }

    /**
     * Called on the render path's worker thread, before layers are built, with whether the
     * template defines any inputs.
     */
    public interface OnRenderOptionCallback {
        void callBackHasInputModel(boolean hasInputModel);
    }

    /**
     * Rebuilds the input definitions from the template. It creates one InputDataModel per mask
     * input and per text input in a local list, which arrangeSrNoForInputList sorts and stores in
     * inputDataModelArrayList. Multi-mask inputs go into a new multi-images list. The new objects
     * replace the old ones, so answers stored on the previous models are no longer in these lists.
     */
    private void hasInputParameter(ThemeJson themeJsonModel) {
        ArrayList<InputDataModel> inputDataModelArrayList = new ArrayList<>();
        // Replaced before sorting so that arrangeSrNoForInputList sees this template's multi-image
        // count when it decides whether to add the placeholder.
        inputDataModelMultiImagesArrayList = new ArrayList<>();
        if (themeJsonModel != null) {
            noPhoto = Integer.parseInt(themeJsonModel.getNoPhoto());
            ArrayList<MaskInputJson> multiMaskInputModelArrayList = themeJsonModel.getMultiMaskInputList();
            ArrayList<MaskInputJson> maskInputModelArrayList = themeJsonModel.getMaskInputList();
            ArrayList<TextInputJson> textInputModelArrayList = themeJsonModel.getTextInputList();

            InputDataModel tempInputData;
            for (MaskInputJson maskInputPlaceHolder : maskInputModelArrayList) {
                tempInputData = new InputDataModel();
                tempInputData.setSrNo(maskInputPlaceHolder.getSrNo());
                tempInputData.setIsTextData(false);
                tempInputData.setInputId(maskInputPlaceHolder.getMaskId());
                tempInputData.setMaskImg(maskInputPlaceHolder.getMaskImg());
                tempInputData.setMaskOver(maskInputPlaceHolder.getMaskOver());
                tempInputData.setMaskHintOver(maskInputPlaceHolder.getMaskHintOver());
                tempInputData.setMaskLable(maskInputPlaceHolder.getMaskLable());
                tempInputData.setPhotoid(maskInputPlaceHolder.getPhotoId());
                tempInputData.setPhotourl(maskInputPlaceHolder.getPhotoUrl());
                tempInputData.setIsSkip(maskInputPlaceHolder.getIsSkip());
                tempInputData.setPhotoEffect(maskInputPlaceHolder.getPhotoEffect());
                tempInputData.setPhotoName(maskInputPlaceHolder.getPhotoName());
                tempInputData.setIsGray(maskInputPlaceHolder.getIsGray());
                tempInputData.setIsBlur(maskInputPlaceHolder.getIsBlur());
                tempInputData.setHs_bgremove(maskInputPlaceHolder.getHS_BGRemove());
                tempInputData.setHs_bgremovetype(maskInputPlaceHolder.getHS_BGRemoveType());
                tempInputData.setResPath(templateResourcePath);
                inputDataModelArrayList.add(tempInputData);
            }

            for (TextInputJson textInputPlaceHolder : textInputModelArrayList) {
                tempInputData = new InputDataModel();
                tempInputData.setSrNo(textInputPlaceHolder.getSrNo());
                tempInputData.setIsTextData(true);
                tempInputData.setInputId(textInputPlaceHolder.getTextId());
                tempInputData.setTextkey(textInputPlaceHolder.getTextKey());
                tempInputData.setTextLable(textInputPlaceHolder.getTextLable());
                tempInputData.setTextSample(textInputPlaceHolder.getTextSample());
                tempInputData.setTextSampleVal(textInputPlaceHolder.getTextSampleVal());
                tempInputData.setTextInputControl(textInputPlaceHolder.getTextInputControl());
                tempInputData.setTextInputType(textInputPlaceHolder.getTextInputType());
                tempInputData.setTextMaxChar(textInputPlaceHolder.getTextMaxChar());
                tempInputData.setTextCase(textInputPlaceHolder.getTextCase());
                tempInputData.setIsSkip(textInputPlaceHolder.getIsSkip());
                tempInputData.setResPath(templateResourcePath);
                inputDataModelArrayList.add(tempInputData);
            }
            // The multi-mask list may be null. These inputs also carry size, ratio and photoEq
            // values that single mask inputs do not set.
            if (multiMaskInputModelArrayList != null) {
                for (MaskInputJson maskInputPlaceHolder : multiMaskInputModelArrayList) {

                    tempInputData = new InputDataModel();
                    tempInputData.setSrNo(maskInputPlaceHolder.getSrNo());
                    tempInputData.setIsTextData(false);
                    tempInputData.setInputId(maskInputPlaceHolder.getMaskId());
                    tempInputData.setMaskImg(maskInputPlaceHolder.getMaskImg());
                    tempInputData.setMaskSize(maskInputPlaceHolder.getMaskSize());
                    tempInputData.setMaskRatio(maskInputPlaceHolder.getMaskRatio());
                    tempInputData.setMaskRatioSize(maskInputPlaceHolder.getMaskRatioSize());
                    tempInputData.setMaskOver(maskInputPlaceHolder.getMaskOver());
                    tempInputData.setMaskLable(maskInputPlaceHolder.getMaskLable());
                    tempInputData.setPhotoid(maskInputPlaceHolder.getPhotoId());
                    tempInputData.setPhotourl(maskInputPlaceHolder.getPhotoUrl());
                    tempInputData.setPhotoEq(maskInputPlaceHolder.getPhotoEq());
                    tempInputData.setIsSkip(maskInputPlaceHolder.getIsSkip());
                    tempInputData.setPhotoEffect(maskInputPlaceHolder.getPhotoEffect());
                    tempInputData.setPhotoName(maskInputPlaceHolder.getPhotoName());
                    tempInputData.setIsGray(maskInputPlaceHolder.getIsGray());
                    tempInputData.setIsBlur(maskInputPlaceHolder.getIsBlur());
                    tempInputData.setResPath(templateResourcePath);
                    inputDataModelMultiImagesArrayList.add(tempInputData);
                }
            }
            // Only the mask and text inputs are sorted; the multi-image inputs stay in their own
            // list in template order.
            arrangeSrNoForInputList(inputDataModelArrayList);
        } else {
            if (photoEditingServices.onRenderListener != null)
                photoEditingServices.onRenderListener.onComplete("Input field not proper");
        }
    }

    /**
     * Builds a new list ordered by srNo from 0 up to the largest srNo, keeping template order
     * among equal values, and assigns it to inputDataModelArrayList. When multi-image inputs
     * exist, a blank model flagged with setMultiImages(true) goes first. Inputs with a negative
     * srNo are left out. The outer loop runs the largest srNo plus one times over the whole list.
     */
    public void arrangeSrNoForInputList(ArrayList<InputDataModel> inputDataArrayList) {
        ArrayList<InputDataModel> inputDataModels = new ArrayList<>();

        if (inputDataModelMultiImagesArrayList.size() > 0) {
            InputDataModel id = new InputDataModel();
            id.setMultiImages(true);
            inputDataModels.add(id);
        }

        if (inputDataArrayList != null && inputDataArrayList.size() > 0) {
            int srno = -1;
            for (InputDataModel inputDataObj : inputDataArrayList) {
                if (inputDataObj.getSrNo() > srno) {
                    srno = inputDataObj.getSrNo();
                }
            }
            // Example: srNos 2, 0, 2 with one multi-image input give [placeholder, srNo 0, first
            // srNo 2, second srNo 2].
            for (int i = 0; i <= srno; i++) {
                for (InputDataModel inputDataObj : inputDataArrayList) {
                    if (inputDataObj.getSrNo() == i) {
                        inputDataModels.add(inputDataObj);
                    }
                }
            }
        }


        // The field gets a new list object rather than being cleared, so references taken earlier,
        // such as entries already copied into inputDataModelArrayListCopy, still point to the old
        // models.
        inputDataModelArrayList = inputDataModels;

    }


}
