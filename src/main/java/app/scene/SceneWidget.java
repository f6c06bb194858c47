package app.scene;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;

public class SceneWidget {

    private String hint;
    private boolean visible;
    /**
     * Read only by copy(), where it becomes the copy's inputId. This object's own inputId is not
     * used there.
     */
    private String pendingInputId;
    private String fontFamily;
    private String fontColor;
    private String borderColor;
    private String backgroundColor;
    private String textColor;
    private String labelText;
    private String subtitle;
    private String placeholder;
    private String answerText;
    private String tooltip;
    private int index;
    private int sortOrder;
    private boolean editable;
    private int maxLength;
    /**
     * Independent of enabledFlag: isEnabled() and isEnabledFlag() read different fields, and
     * copy() sets only this one.
     */
    private boolean enabled;
    private boolean locked;
    @Expose
    @SerializedName("inputId")
    private String inputId;
    private String baseName;
    /**
     * The JSON key is lowercase "textkey". Renaming the field keeps that key; editing the
     * annotation changes which key is read and written.
     */
    @Expose
    @SerializedName("textkey")
    private String textKey;
    private String imageUrl;
    private String iconUrl;
    private String audioUrl;
    private String videoUrl;
    /**
     * The JSON key "textInputControl" differs from the field name, so keep the annotation when
     * renaming.
     */
    @Expose
    @SerializedName("textInputControl")
    private String inputControl;
    private int ordinal;
    private String script;
    private boolean multiline = false;
    private boolean dirty = false;
    private String text = "";
    private int fontSize = 25;
    private String defaultValue = "";
    private String musicTitle = "Backgroung Music";
    private boolean bgmEnabled = false;
    private boolean loopEnabled = false;
    private boolean autoPlay = false;
    /**
     * Starts as the string "-1" rather than null, and copy() carries it over unchanged.
     */
    @Expose
    @SerializedName("ansTextValue")
    private String answerValue = "-1";
    private String title = "";
    private String hintText = "";
    private String defaultText = "";
    private boolean selectedFlag = false;
    private boolean checkedFlag = false;
    private boolean enabledFlag = false;
    private String fontName = "face";

    /**
     * Returns the first widget in list order whose inputId equals the argument, or null for no
     * match or an empty list. A null inputId argument throws NullPointerException, and widgets
     * with a null inputId never match. A non-SceneWidget element throws ClassCastException.
     */
    public static SceneWidget findByInputId(String inputId, ArrayList widgets) {
        Iterator iter = widgets.iterator();
        while (iter.hasNext()) {
            SceneWidget widget = (SceneWidget) iter.next();
            if (inputId.equals(widget.inputId)) {
                return widget;
            }
        }
        return null;
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setMaxLength(int max) {
        maxLength = max;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setScript(String str) {
        script = str;
    }

    public String getScript() {
        return script;
    }

    public void setInputControl(String str) {
        inputControl = str;
    }

    public String getInputControl() {
        return inputControl;
    }

    public void setVideoUrl(String url) {
        videoUrl = url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setImageUrl(String imageUrl2) {
        imageUrl = imageUrl2;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setOrdinal(int i) {
        ordinal = i;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public void setIconUrl(String iconUrl2) {
        iconUrl = iconUrl2;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setAudioUrl(String audioUrl2) {
        audioUrl = audioUrl2;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setTextKey(String textKey2) {
        textKey = textKey2;
    }

    public String getTextKey() {
        return textKey;
    }

    public boolean isBgmEnabled() {
        return bgmEnabled;
    }

    public boolean isEnabledFlag() {
        return enabledFlag;
    }

    public boolean isLoopEnabled() {
        return loopEnabled;
    }

    public boolean isMultiline() {
        return multiline;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTitle(String title2) {
        title = title2;
    }

    public void setAnswerValue(String answerValue2) {
        answerValue = answerValue2;
    }

    public void setFontSize(int fontSize2) {
        fontSize = fontSize2;
    }

    public void setBgmEnabled(boolean bgmEnabled2) {
        bgmEnabled = bgmEnabled2;
    }

    public void setText(String text2) {
        text = text2;
    }

    public void setMusicTitle(String musicTitle2) {
        musicTitle = musicTitle2;
    }

    public void setEditable(boolean editable2) {
        editable = editable2;
    }

    public void setDirty(boolean dirty2) {
        dirty = dirty2;
    }

    public void setVisible(boolean visible2) {
        visible = visible2;
    }

    public void setEnabledFlag(boolean enabledFlag2) {
        enabledFlag = enabledFlag2;
    }

    // The copy is marked enabled and takes its input id from pendingInputId.
    public SceneWidget copy() {
        // Fields not assigned below keep their declaration defaults in the copy, such as text "",
        // fontSize 25 and multiline false, rather than the source's values.
        SceneWidget stub = new SceneWidget();
        stub.enabled = true;
        stub.locked = locked;
        // If no pending id was set, the copy's inputId is null and findByInputId can never return
        // it.
        stub.inputId = pendingInputId;
        stub.textKey = textKey;
        stub.imageUrl = imageUrl;
        stub.iconUrl = iconUrl;
        stub.audioUrl = audioUrl;
        stub.videoUrl = videoUrl;
        stub.inputControl = inputControl;
        stub.ordinal = ordinal;
        stub.script = script;
        stub.answerValue = answerValue;
        stub.autoPlay = autoPlay;
        return stub;
    }

    public void setFontName(String fontName2) {
        fontName = fontName2;
    }

    public void setLoopEnabled(boolean loopEnabled2) {
        loopEnabled = loopEnabled2;
    }

    public String getTitle() {
        return title;
    }

    public void setInputId(String inputId2) {
        inputId = inputId2;
    }

    public String getAnswerValue() {
        return answerValue;
    }

    public void setSortOrder(int sortOrder2) {
        sortOrder = sortOrder2;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setCheckedFlag(boolean checkedFlag2) {
        checkedFlag = checkedFlag2;
    }

    public String getText() {
        return text;
    }

    public void setSelectedFlag(boolean selectedFlag2) {
        selectedFlag = selectedFlag2;
    }

    public String getMusicTitle() {
        return musicTitle;
    }

    public void setLocked(boolean locked2) {
        locked = locked2;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setEnabled(boolean enabled2) {
        enabled = enabled2;
    }

    public String getFontName() {
        return fontName;
    }

    public void setLabelText(String labelText2) {
        labelText = labelText2;
    }

    public String getInputId() {
        return inputId;
    }

    public void setFontFamily(String fontFamily2) {
        fontFamily = fontFamily2;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSubtitle(String subtitle2) {
        subtitle = subtitle2;
    }

    public boolean isCheckedFlag() {
        return checkedFlag;
    }

    public void setHint(String hint2) {
        hint = hint2;
    }

    public boolean isSelectedFlag() {
        return selectedFlag;
    }

    public void setTextColor(String textColor2) {
        textColor = textColor2;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setBorderColor(String borderColor2) {
        borderColor = borderColor2;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setBackgroundColor(String backgroundColor2) {
        backgroundColor = backgroundColor2;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontColor(String fontColor2) {
        fontColor = fontColor2;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setPendingInputId(String pendingInputId2) {
        pendingInputId = pendingInputId2;
    }

    public String getHint() {
        return hint;
    }

    public void setMultiline(boolean multiline2) {
        multiline = multiline2;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setIndex(int i) {
        index = i;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setHintText(String hintText2) {
        hintText = hintText2;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setTooltip(String tooltip2) {
        tooltip = tooltip2;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setDefaultText(String defaultText2) {
        defaultText = defaultText2;
    }

    public String getHintText() {
        return hintText;
    }

    public void setPlaceholder(String placeholder2) {
        placeholder = placeholder2;
    }

    public String getTooltip() {
        return tooltip;
    }

    public void setAnswerText(String answerText2) {
        answerText = answerText2;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public void setBaseName(String baseName2) {
        baseName = baseName2;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setAutoPlay(boolean autoPlay2) {
        autoPlay = autoPlay2;
    }
}
