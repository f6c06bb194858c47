/*
 * Holds the settings of one scene widget as private fields behind getters and setters: texts and
 * hints, colors and fonts, media URLs, an input id and control, an answer value, ordering numbers
 * and several boolean flags. Four fields carry Gson @Expose and @SerializedName. A Gson that
 * writes only exposed fields therefore moves just inputId, textKey, inputControl and answerValue,
 * under the JSON names "inputId", "textkey", "textInputControl" and "ansTextValue". findByInputId
 * looks widgets up by that id. copy() builds a new widget from a chosen subset of fields and takes
 * its id from a separately set pending id.
 */
package app.scene;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;

public class SceneWidget {

    private String hint;
    private boolean visible;
    /**
     * Read only by copy(), which gives it to the new widget as inputId. It is set through
     * setPendingInputId and is otherwise null.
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
    private boolean enabled;
    private boolean locked;
    /**
     * This is the key findByInputId matches on, serialized as "inputId". copy() does not carry it
     * over but reads pendingInputId instead.
     */
    @Expose
    @SerializedName("inputId")
    private String inputId;
    private String baseName;
    @Expose
    @SerializedName("textkey")
    private String textKey;
    private String imageUrl;
    private String iconUrl;
    private String audioUrl;
    private String videoUrl;
    @Expose
    @SerializedName("textInputControl")
    private String inputControl;
    /**
     * One of three separate ordering ints, with index and sortOrder; only this one is carried over
     * by copy().
     */
    private int ordinal;
    private String script;
    private boolean multiline = false;
    private boolean dirty = false;
    private String text = "";
    private int fontSize = 25;
    private String defaultValue = "";
    /**
     * Default title kept until setMusicTitle replaces it. copy() does not carry it, so a copy
     * always starts with this default.
     */
    private String musicTitle = "Backgroung Music";
    private boolean bgmEnabled = false;
    private boolean loopEnabled = false;
    private boolean autoPlay = false;
    /**
     * Holds "-1" until setAnswerValue replaces it. copy() passes it on, and it is serialized as
     * "ansTextValue". It is separate from answerText, which getAnswerText returns.
     */
    @Expose
    @SerializedName("ansTextValue")
    private String answerValue = "-1";
    private String title = "";
    private String hintText = "";
    private String defaultText = "";
    private boolean selectedFlag = false;
    private boolean checkedFlag = false;
    /**
     * Distinct from enabled: copy() forces only enabled to true, so the new widget's enabledFlag
     * starts false.
     */
    private boolean enabledFlag = false;
    private String fontName = "face";

    /**
     * Returns the first widget whose inputId equals the argument, or null when none matches.
     * Widgets with a null inputId never match. A null argument throws NullPointerException, and
     * each element must be a SceneWidget for the cast to succeed.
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

    /**
     * Returns answerText, which only setAnswerText writes. The serialized answer is answerValue,
     * read with getAnswerValue.
     */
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

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setTextKey(String textKey) {
        this.textKey = textKey;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAnswerValue(String answerValue) {
        this.answerValue = answerValue;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setBgmEnabled(boolean bgmEnabled) {
        this.bgmEnabled = bgmEnabled;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setMusicTitle(String musicTitle) {
        this.musicTitle = musicTitle;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEnabledFlag(boolean enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    // The copy is marked enabled and takes its input id from pendingInputId.
    public SceneWidget copy() {
        // Only the fields assigned below are carried over. The rest start from their declared
        // defaults, among them text, title, colors, fonts, maxLength, visible, editable, multiline
        // and the loop and music settings, so fontSize is 25 on the copy whatever this widget
        // holds.
        SceneWidget stub = new SceneWidget();
        stub.enabled = true;
        stub.locked = locked;
        // If setPendingInputId was never called, the copy's inputId is null and findByInputId with
        // a non-null id will not find it.
        stub.inputId = pendingInputId;
        stub.textKey = textKey;
        stub.imageUrl = imageUrl;
        stub.iconUrl = iconUrl;
        stub.audioUrl = audioUrl;
        stub.videoUrl = videoUrl;
        stub.inputControl = inputControl;
        stub.ordinal = ordinal;
        stub.script = script;
        // All four serialized fields reach the copy: inputId through the pending id, plus textKey,
        // inputControl and answerValue.
        stub.answerValue = answerValue;
        stub.autoPlay = autoPlay;
        return stub;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Changes the id that findByInputId searches for. copy() ignores this value.
     */
    public void setInputId(String inputId) {
        this.inputId = inputId;
    }

    public String getAnswerValue() {
        return answerValue;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setCheckedFlag(boolean checkedFlag) {
        this.checkedFlag = checkedFlag;
    }

    public String getText() {
        return text;
    }

    public void setSelectedFlag(boolean selectedFlag) {
        this.selectedFlag = selectedFlag;
    }

    public String getMusicTitle() {
        return musicTitle;
    }

    /**
     * locked is carried by copy(), unlike editable and enabledFlag.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getFontName() {
        return fontName;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public String getInputId() {
        return inputId;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isCheckedFlag() {
        return checkedFlag;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isSelectedFlag() {
        return selectedFlag;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * The value stored here becomes the inputId of every widget later made from this one by
     * copy().
     */
    public void setPendingInputId(String pendingInputId) {
        this.pendingInputId = pendingInputId;
    }

    public String getHint() {
        return hint;
    }

    public void setMultiline(boolean multiline) {
        this.multiline = multiline;
    }

    public String getTextColor() {
        return textColor;
    }

    /**
     * Writes index, which is separate from ordinal and sortOrder. Of the three, copy() carries
     * only ordinal.
     */
    public void setIndex(int i) {
        index = i;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    public String getHintText() {
        return hintText;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getTooltip() {
        return tooltip;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    /**
     * autoPlay is carried by copy(), while loopEnabled and bgmEnabled are not.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
