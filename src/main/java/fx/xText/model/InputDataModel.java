/*
 * Holds one input item, which can be a mask image, text, photo or audio input, as a bean of
 * private fields with accessors. Three fields carry Gson annotations that set their JSON names and
 * mark them as exposed. findInputDataModelById scans a list for the item with a given id.
 * extractTextModel splits off the text-related fields of a combined item into a separate model
 * flagged as text data.
 */
package fx.xText.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;

public class InputDataModel {

    @Expose
    @SerializedName("inputId")
    private String inputId;

    @Expose
    @SerializedName("textkey")
    private String textkey;

    private String maskImg;            //Image Name
    private String maskOver;           //Overlay Image Name
    private String maskLable;            //mask Name
    /**
     * extractTextModel copies this value into inputId, so the text part gets its own id, separate
     * from the mask item's id.
     */
    private String masktextinputId;

    private String textLable;
    private String textSample;
    private String textSampleVal;

    private String textInputType;

    private String textInputControl;
    private int srNo;
    private int textMaxChar;
    /**
     * Separate from isSkip; extractTextModel copies both flags independently.
     */
    private boolean skipValue = false;
    /**
     * Starts as "-1" rather than null, so the value is never null unless a setter or
     * deserialization sets it to null.
     */
    @Expose
    @SerializedName("ansTextValue")
    private String ansTextValue= "-1";


    private String ansMaskValPath = "";

    private String photoid;
    private String photoName = "";
    private boolean hasTextInput=false;
    private boolean isTextData = false;

    private String textCase;

    private boolean isMultiImages = false;

    private String maskSize;

    private String maskRatio;
    private String maskRatioSize;

    /*photo Bitmap*/
    private String photoEffect = "";
    private boolean isGray = false;
    private boolean isBlur = false;
    /**
     * Has no initializer, so it is false by default; getIsSkip reads this flag, while isSkipValue
     * reads skipValue.
     */
    private boolean isSkip;

    private String maskOrgPhotoPath;

    private boolean isExternalMusicAllow;
    private String audiofile = "";
    private int audioDuration = 25;
    private String audiofileActualPath = "";
    private String audiotitle = "Backgroung Music";
    private boolean isAudioInfo = false;
    private boolean isFirstSkipItem=false;
    private boolean isInputDone=false;
    private String photourl;
    private String maskHintOver;

    /*for bg remove feature*/
    private boolean hs_bgremove=false;
    private String hs_bgremovetype="face";
    private String resPath;

    /**
     * Set to true on every model that extractTextModel returns; otherwise it stays false unless
     * setIsTextData changes it.
     */
    public boolean isTextData() {
        return isTextData;
    }

    public void setIsTextData(boolean isTextData) {
        this.isTextData = isTextData;
    }

    public String getInputId() {
        return inputId;
    }

    public void setInputId(String inputId) {
        this.inputId = inputId;
    }

    public String getTextkey() {
        return textkey;
    }

    public void setTextkey(String textkey) {
        this.textkey = textkey;
    }

    public String getTextLable() {
        return textLable;
    }

    public void setTextLable(String textLable) {
        this.textLable = textLable;
    }

    public String getTextSample() {
        return textSample;
    }

    public void setTextSample(String textSample) {
        this.textSample = textSample;
    }

    public int getTextMaxChar() {
        return textMaxChar;
    }

    public void setTextMaxChar(int textMaxChar) {
        this.textMaxChar = textMaxChar;
    }

    public String getMaskImg() {
        return maskImg;
    }

    public void setMaskImg(String maskImg) {
        this.maskImg = maskImg;
    }

    public String getMaskOver() {
        return maskOver;
    }

    public void setMaskOver(String maskOver) {
        this.maskOver = maskOver;
    }

    public String getMaskLable() {
        return maskLable;
    }

    public void setMaskLable(String maskLable) {
        this.maskLable = maskLable;
    }

    public String getAnsTextValue() {
        return ansTextValue;
    }

    public void setAnsTextValue(String ansTextValue) {
        this.ansTextValue = ansTextValue;
    }

    public String getAnsMaskValPath() {
        return ansMaskValPath;
    }

    public void setAnsMaskValPath(String ansMaskValPath) {
        this.ansMaskValPath = ansMaskValPath;
    }

    /**
     * Returns the first element whose inputId equals id, or null when none match or the list is
     * empty.
     */
    public static InputDataModel findInputDataModelById(String id, ArrayList<InputDataModel> listInputData) {
        Iterator<InputDataModel> iterator = listInputData.iterator();
        // Never reassigned, so reaching the final return always yields null.
        InputDataModel dataModel = null;
        while (iterator.hasNext()) {
            InputDataModel model = iterator.next();
            // Calls equals on id, so a null id throws NullPointerException as soon as the list has
            // an element; a null model.inputId just does not match.
            if (id.equals(model.inputId))
                return model;
        }

        return dataModel;
    }

    public String getTextCase() {
        return textCase;
    }

    public void setTextCase(String textCase) {
        this.textCase = textCase;
    }

    public String getPhotoid() {
        return photoid;
    }

    public void setPhotoid(String photoid) {
        this.photoid = photoid;
    }

    public String getTextSampleVal() {
        return textSampleVal;
    }

    public void setTextSampleVal(String textSampleVal) {
        this.textSampleVal = textSampleVal;
    }

    public String getTextInputType() {
        return textInputType;
    }

    public void setTextInputType(String textInputType) {
        this.textInputType = textInputType;
    }

    public String getTextInputControl() {
        return textInputControl;
    }

    public void setTextInputControl(String textInputControl) {
        this.textInputControl = textInputControl;
    }

    public boolean getIsSkip() {
        return isSkip;
    }

    public void setIsSkip(boolean isSkip) {
        this.isSkip = isSkip;
    }

    public boolean getHasTextInput() {
        return hasTextInput;
    }

    public void setHasTextInput(boolean hasTextInput) {
        this.hasTextInput = hasTextInput;
    }

    public String getMasktextinputId() {
        return masktextinputId;
    }

    public void setMasktextinputId(String masktextinputId) {
        this.masktextinputId = masktextinputId;
    }

    /**
     * Copies only the text-related fields into a new model. Mask, photo, audio and
     * background-removal fields keep their defaults in the copy. Strings are copied by reference,
     * and since strings are immutable, later changes to either model do not affect the other.
     */
    public InputDataModel extractTextModel() {
        InputDataModel textModel = new InputDataModel();

        // Marks the copy as text data so it can be told apart from the source item.
        textModel.isTextData = true;
        textModel.isSkip = isSkip;
        // The copy's id comes from masktextinputId, not inputId; if masktextinputId is null, the
        // copy has a null inputId and findInputDataModelById cannot match it.
        textModel.inputId = masktextinputId;
        textModel.textkey = textkey;
        textModel.textLable = textLable;
        textModel.textSample = textSample;
        textModel.textSampleVal = textSampleVal;
        textModel.textInputType = textInputType;
        textModel.textInputControl = textInputControl;
        textModel.textMaxChar = textMaxChar;
        textModel.textCase = textCase;

        // Copied even when it is still the default "-1", so the copy keeps the same answer state
        // as the source.
        textModel.ansTextValue=ansTextValue;
        textModel.skipValue=skipValue;

        return textModel;
    }

    public String getPhotoEffect() {
        return photoEffect;
    }

    public void setPhotoEffect(String photoEffect) {
        this.photoEffect = photoEffect;
    }


    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public boolean getIsGray() {
        return isGray;
    }

    public void setIsGray(boolean isGray) {
        this.isGray = isGray;
    }

    public boolean getIsBlur() {
        return isBlur;
    }

    public void setIsBlur(boolean isBlur) {
        this.isBlur = isBlur;
    }

    public int getSrNo() {
        return srNo;
    }

    public void setSrNo(int srNo) {
        this.srNo = srNo;
    }

    public boolean isSkipValue() {
        return skipValue;
    }

    public void setSkipValue(boolean skipValue) {
        this.skipValue = skipValue;
    }

    public String getMaskOrgPhotoPath() {
        return maskOrgPhotoPath;
    }

    public void setMaskOrgPhotoPath(String maskOrgPhotoPath) {
        this.maskOrgPhotoPath = maskOrgPhotoPath;
    }

    public String getPhotoEq() {
        return photoEq;
    }

    public void setPhotoEq(String photoEq) {
        this.photoEq = photoEq;
    }

    /**
     * Declared after its accessors; Java allows this, and it stays null until setPhotoEq is
     * called.
     */
    private String photoEq;

    public boolean isExternalMusicAllow() {
        return isExternalMusicAllow;
    }

    public void setExternalMusicAllow(boolean externalMusicAllow) {
        isExternalMusicAllow = externalMusicAllow;
    }

    public String getAudiofile() {
        return audiofile;
    }

    public void setAudiofile(String audiofile) {
        this.audiofile = audiofile;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public String getAudiofileActualPath() {
        return audiofileActualPath;
    }

    public void setAudiofileActualPath(String audiofileActualPath) {
        this.audiofileActualPath = audiofileActualPath;
    }

    public String getAudiotitle() {
        return audiotitle;
    }

    public void setAudiotitle(String audiotitle) {
        this.audiotitle = audiotitle;
    }

    public boolean isAudioInfo() {
        return isAudioInfo;
    }

    public void setAudioInfo(boolean audioInfo) {
        isAudioInfo = audioInfo;
    }

    public boolean isFirstSkipItem() {
        return isFirstSkipItem;
    }

    public void setFirstSkipItem(boolean firstSkipItem) {
        isFirstSkipItem = firstSkipItem;
    }

    public boolean isInputDone() {
        return isInputDone;
    }

    public void setInputDone(boolean inputDone) {
        isInputDone = inputDone;
    }
    public String getMaskHintOver() {return maskHintOver;}

    public void setMaskHintOver(String maskHintOver) {this.maskHintOver = maskHintOver;}

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public boolean isMultiImages() {
        return isMultiImages;
    }

    public void setMultiImages(boolean multiImages) {
        isMultiImages = multiImages;
    }

    public String getMaskSize() { return maskSize; }

    public void setMaskSize(String maskSize) { this.maskSize = maskSize; }

    public boolean isHs_bgremove() {
        return hs_bgremove;
    }

    public void setHs_bgremove(boolean hs_bgremove) {
        this.hs_bgremove = hs_bgremove;
    }

    public String getHs_bgremovetype() {
        return hs_bgremovetype;
    }

    public void setHs_bgremovetype(String hs_bgremovetype) {
        this.hs_bgremovetype = hs_bgremovetype;
    }

    public String getMaskRatio() {
        return maskRatio;
    }

    public void setMaskRatio(String maskRatio) {
        this.maskRatio = maskRatio;
    }

    public String getMaskRatioSize() {
        return maskRatioSize;
    }

    public void setMaskRatioSize(String maskRatioSize) {
        this.maskRatioSize = maskRatioSize;
    }

    public String getResPath() {
        return resPath;
    }

    public void setResPath(String resPath) {
        this.resPath = resPath;
    }
}
