/*
 * Holds the settings of one animated layer that has a mask part and a text part. These cover
 * placement, size, alpha and rotation numbers, animation equation strings, Timeline keyframe
 * lists, and the Bitmaps and Paints used to draw it. TextEffectModel keeps a list of these, orders
 * them by order id and asks each one to free its bitmaps, either at once or only after its end
 * frame has passed. The copy constructor gives the copy its own keyframe lists for most timelines
 * but shares the Bitmaps, Paints, bound Rect and id array with the source, so recycling through
 * one instance affects the other.
 */
package fx.xText.model;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * Every getter hands back the stored object itself, not a copy, so callers work on the live lists,
 * arrays and Bitmaps.
 */
public class InputSettingModel {
    /**
     * Mask and text placement and style numbers plus the frame window; all start at 0, and a
     * timeendoffsetfps of 0 means clearMemory(int) never releases anything.
     */
    private int orderid, timestartoffsetfps, timeendoffsetfps, maskleft, masktop, maskscale, maskalpha, textline, linepadding, textleft, texttop, textsize, textstrokesize, textshadowradious, textshadowdx, textshadowdy, textalpha, maxCharSize, textWidth;
    private double maskrotate, textrotate;
    /**
     * Equation and mode strings start empty rather than null; maskingBgColor is the only one with
     * a non-empty default.
     */
    private String biteffect = "", leftEq = "", topEq = "", scaleEq = "", alphaEq = "", maskingEq = "", maskingPathEq = "", maskingBgColor = "#00000000", rotateEq = "", rotate3DEq = "", blendmode = "", flipmode = "", filtermode = "", aifilter = "", filtermodeeq = "";
    /**
     * Keyframe lists start empty and non-null; the copy constructor and addTextTopTimeLine iterate
     * them without a null check, so none of them may be set to null.
     */
    private ArrayList<Timeline> timelineLeft = new ArrayList<>();
    private ArrayList<Timeline> timelineTop = new ArrayList<>();
    private ArrayList<Timeline> timelineScale = new ArrayList<>();
    private ArrayList<Timeline> timelineAlpha = new ArrayList<>();
    private ArrayList<Timeline> timelineRotate = new ArrayList<>();
    private ArrayList<Timeline> timelineRotate3D = new ArrayList<>();
    private ArrayList<Timeline> timelineMasking = new ArrayList<>();
    private ArrayList<Timeline> timelineMaskingPath = new ArrayList<>();
    private ArrayList<Timeline> timelineFilterMode = new ArrayList<>();
    private int xOffset, yOffset;
    private Rect bound;
    /**
     * Cached render results; clearMemory recycles all four but leaves the fields pointing at the
     * recycled objects, so the getters still return them afterwards.
     */
    private Bitmap drawTextBitmap, maskDrawBitmap, maskOrgDrawBitmap, drawTextBitmapOrg;
    /**
     * Mask and text identity and style strings, empty by default.
     */
    private String cusmaskid = "", maskinputid = "", maskanimation = "", maskCreatedBitmapPath = "", custextid = "", text = "", textinputid = "", textanimation = "", textfont = "", textcolor = "", textbgcolor = "", textpattern = "", textstrokecolor = "", textAling = "", maskcover = "";
    private String[] textinputidlist;
    private boolean isTextInput, isedited, hasendanimation;
    /**
     * The N-suffixed positions are kept apart from maskleft, masktop, textleft and texttop and are
     * not carried over by the copy constructor.
     */
    private int maskleftN, masktopN, textleftN, texttopN;
    /**
     * Unlike the other strings this starts as null, and the copy constructor does not copy it.
     */
    private String resourcePath;
    /**
     * Paints are held by reference; a copy shares paintMask and paintText with its source, while
     * its paintTextBlendMode starts null.
     */
    private Paint paintMask, paintText, paintTextBlendMode;

    public InputSettingModel() { }

    /**
     * Builds a partial copy: the fields assigned below are copied, the left, top, scale, alpha,
     * rotate and masking keyframes become new Timeline objects, and every other field keeps its
     * declared default, e.g. biteffect, flipmode, filtermode, textbgcolor, maskcover, maskrotate,
     * textrotate, isedited and the rotate3D, masking path and filter mode timelines.
     */
    public InputSettingModel(InputSettingModel oldModel) {
        this.orderid = oldModel.orderid;

        this.isTextInput = oldModel.isTextInput;
        this.timestartoffsetfps = oldModel.timestartoffsetfps;
        this.timeendoffsetfps = oldModel.timeendoffsetfps;
        this.hasendanimation = oldModel.hasendanimation;
        this.leftEq = oldModel.leftEq;
        this.topEq = oldModel.topEq;
        this.scaleEq = oldModel.scaleEq;
        this.alphaEq = oldModel.alphaEq;
        this.maskingEq = oldModel.maskingEq;
        this.rotateEq = oldModel.rotateEq;
        this.blendmode = oldModel.blendmode;
        // Each keyframe is rebuilt from Frame and Val so that editing or shifting the copy's
        // keyframes, as addTextTopTimeLine does, leaves the source's keyframes unchanged.
        this.timelineLeft = new ArrayList<>();
        for (Timeline item : oldModel.timelineLeft) {
            Timeline newItem = new Timeline(item.Frame, item.Val);
            this.timelineLeft.add(newItem);
        }
        this.timelineTop = new ArrayList<>();
        for (Timeline item : oldModel.timelineTop) {
            Timeline newItem = new Timeline(item.Frame, item.Val);
            this.timelineTop.add(newItem);
        }
        this.timelineScale = new ArrayList<>();
        for (Timeline item : oldModel.timelineScale) {
            Timeline newItem = new Timeline(item.Frame, item.Val);
            this.timelineScale.add(newItem);
        }
        this.timelineAlpha = new ArrayList<>();
        for (Timeline item : oldModel.timelineAlpha) {
            Timeline newItem = new Timeline(item.Frame, item.Val);
            this.timelineAlpha.add(newItem);
        }
        this.timelineRotate = new ArrayList<>();
        for (Timeline item : oldModel.timelineRotate) {
            Timeline newItem = new Timeline(item.Frame, item.Val);
            this.timelineRotate.add(newItem);
        }
        this.timelineMasking = new ArrayList<>();
        for (Timeline item : oldModel.timelineMasking) {
            // Masking keyframes are rebuilt from Frame, OffsetX, OffsetY, Width and Height rather
            // than Val, so only those values carry over into the copy.
            Timeline newItem = new Timeline(item.Frame, item.OffsetX, item.OffsetY, item.Width, item.Height);
            this.timelineMasking.add(newItem);
        }
        this.cusmaskid = oldModel.cusmaskid;
        this.maskinputid = oldModel.maskinputid;
        this.maskanimation = oldModel.maskanimation;
        this.maskleft = oldModel.maskleft;
        this.masktop = oldModel.masktop;
        this.maskscale = oldModel.maskscale;
        this.maskCreatedBitmapPath = oldModel.maskCreatedBitmapPath;
        // The bitmap is shared, not duplicated: calling clearMemory on either instance recycles
        // the bitmap the other one still references.
        this.maskDrawBitmap = oldModel.maskDrawBitmap;
        this.maskalpha = oldModel.maskalpha;
        this.paintMask = oldModel.paintMask;
        this.custextid = oldModel.custextid;
        this.text = oldModel.text;
        this.textinputid = oldModel.textinputid;
        // The array is shared, so a write to one of its elements through either instance shows in
        // both.
        this.textinputidlist = oldModel.textinputidlist;
        this.textanimation = oldModel.textanimation;
        this.textline = oldModel.textline;
        this.linepadding = oldModel.linepadding;
        this.textleft = oldModel.textleft;
        this.texttop = oldModel.texttop;
        this.textfont = oldModel.textfont;
        this.textsize = oldModel.textsize;
        this.textcolor = oldModel.textcolor;
        this.textpattern = oldModel.textpattern;
        this.textstrokecolor = oldModel.textstrokecolor;
        this.textstrokesize = oldModel.textstrokesize;
        this.textshadowradious = oldModel.textshadowradious;
        this.textshadowdx = oldModel.textshadowdx;
        this.textshadowdy = oldModel.textshadowdy;
        this.textalpha = oldModel.textalpha;
        this.paintText = oldModel.paintText;
        this.textAling = oldModel.textAling;
        this.maxCharSize = oldModel.maxCharSize;
        this.textWidth = oldModel.textWidth;
        this.xOffset = oldModel.xOffset;
        this.yOffset = oldModel.yOffset;
        // bound and drawTextBitmap are shared references too; maskOrgDrawBitmap and
        // drawTextBitmapOrg stay null in the copy.
        this.bound = oldModel.bound;
        this.drawTextBitmap = oldModel.drawTextBitmap;
    }

    /**
     * Recycles whichever of the four cached bitmaps are non-null, in the order mask original,
     * mask, text, text original. An exception is printed and swallowed, which also skips the
     * bitmaps after the one that threw. The fields keep their references afterwards.
     */
    public void clearMemory() {
        try {
            if (maskOrgDrawBitmap != null)
                maskOrgDrawBitmap.recycle();
            if (maskDrawBitmap != null)
                maskDrawBitmap.recycle();
            if (drawTextBitmap != null)
                drawTextBitmap.recycle();
            if (drawTextBitmapOrg != null)
                drawTextBitmapOrg.recycle();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Frees the bitmaps only once the layer has ended: timeendoffsetfps must be non-zero and
     * frameIndex strictly past it. With an end of 120, frame 120 keeps the bitmaps and frame 121
     * recycles them; with an end of 0 nothing is released here. Each later frame past the end
     * calls clearMemory again on the same bitmaps.
     */
    public void clearMemory(int frameIndex) {
        try {
            if (timeendoffsetfps != 0 && frameIndex > timeendoffsetfps) {
                clearMemory();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getCusmaskid() {
        return cusmaskid;
    }

    public void setCusmaskid(String cusmaskid) {
        this.cusmaskid = cusmaskid;
    }

    public String getMaskinputid() {
        return maskinputid;
    }

    public void setMaskinputid(String maskinputid) {
        this.maskinputid = maskinputid;
    }

    public String getMaskanimation() {
        return maskanimation;
    }

    public void setMaskanimation(String maskanimation) {
        this.maskanimation = maskanimation;
    }

    public int getTimestartoffsetfps() {
        return timestartoffsetfps;
    }

    public void setTimestartoffsetfps(int timestartoffsetfps) {
        this.timestartoffsetfps = timestartoffsetfps;
    }

    public int getTimeendoffsetfps() {
        return timeendoffsetfps;
    }

    /**
     * This end frame is the threshold that clearMemory(int) compares against; leaving it at 0
     * turns off frame-based release.
     */
    public void setTimeendoffsetfps(int timeendoffsetfps) {
        this.timeendoffsetfps = timeendoffsetfps;
    }

    public int getMaskleft() {
        return maskleft;
    }

    public void setMaskleft(int maskleft) {
        this.maskleft = maskleft;
    }

    public int getMasktop() {
        return masktop;
    }

    public void setMasktop(int masktop) {
        this.masktop = masktop;
    }

    public int getMaskscale() {
        return maskscale;
    }

    public void setMaskscale(int maskscale) {
        this.maskscale = maskscale;
    }

    public String getCustextid() {
        return custextid;
    }

    public void setCustextid(String custextid) {
        this.custextid = custextid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isIsEdited() {
        return isedited;
    }

    public void setIsEdited(boolean isedited) {
        this.isedited = isedited;
    }

    public String getTextinputid() {
        return textinputid;
    }

    public void setTextinputid(String textinputid) {
        this.textinputid = textinputid;
    }

    public String getTextanimation() {
        return textanimation;
    }

    public void setTextanimation(String textanimation) {
        this.textanimation = textanimation;
    }

    public int getTextline() {
        return textline;
    }

    public void setTextline(int textline) {
        this.textline = textline;
    }

    public int getTextleft() {
        return textleft;
    }

    public void setTextleft(int textleft) {
        this.textleft = textleft;
    }

    public int getTexttop() {
        return texttop;
    }

    public void setTexttop(int texttop) {
        this.texttop = texttop;
    }

    public String getTextfont() {
        return textfont;
    }

    public void setTextfont(String textfont) {
        this.textfont = textfont;
    }

    public int getTextsize() {
        return textsize;
    }

    public void setTextsize(int textsize) {
        this.textsize = textsize;
    }

    public String getTextcolor() {
        return textcolor;
    }

    public void setTextcolor(String textcolor) {
        this.textcolor = textcolor;
    }

    public String getTextstrokecolor() {
        return textstrokecolor;
    }

    public void setTextstrokecolor(String textstrokecolor) {
        this.textstrokecolor = textstrokecolor;
    }

    public int getTextstrokesize() {
        return textstrokesize;
    }

    public void setTextstrokesize(int textstrokesize) {
        this.textstrokesize = textstrokesize;
    }

    public int getTextshadowradious() {
        return textshadowradious;
    }

    public void setTextshadowradious(int textshadowradious) {
        this.textshadowradious = textshadowradious;
    }

    public int getTextshadowdx() {
        return textshadowdx;
    }

    public void setTextshadowdx(int textshadowdx) {
        this.textshadowdx = textshadowdx;
    }

    public int getTextshadowdy() {
        return textshadowdy;
    }

    public void setTextshadowdy(int textshadowdy) {
        this.textshadowdy = textshadowdy;
    }

    public int getTextalpha() {
        return textalpha;
    }

    public void setTextalpha(int textalpha) {
        this.textalpha = textalpha;
    }

    public String getMaskCreatedBitmapPath() {
        return maskCreatedBitmapPath;
    }

    public void setMaskCreatedBitmapPath(String maskCreatedBitmapPath) {
        this.maskCreatedBitmapPath = maskCreatedBitmapPath;
    }

    public boolean isTextInput() {
        return isTextInput;
    }

    public void setIsTextInput(boolean isTextInput) {
        this.isTextInput = isTextInput;
    }

    public Bitmap getMaskDrawBitmap() {
        return maskDrawBitmap;
    }

    /**
     * Replacing the bitmap does not recycle the previous one; clearMemory recycles only what the
     * field holds when it runs.
     */
    public void setMaskDrawBitmap(Bitmap maskDrawBitmap) {
        this.maskDrawBitmap = maskDrawBitmap;
    }

    public Paint getPaintText() {
        return paintText;
    }

    public void setPaintText(Paint paintText) {
        this.paintText = paintText;
    }

    public String getTextAling() {
        return textAling;
    }

    public void setTextAling(String textAling) {
        this.textAling = textAling;
    }

    public int getMaxCharSize() {
        return maxCharSize;
    }

    public void setMaxCharSize(int maxCharSize) {
        this.maxCharSize = maxCharSize;
    }

    public int getTextWidth() {
        return textWidth;
    }

    public void setTextWidth(int textWidth) {
        this.textWidth = textWidth;
    }

    public boolean isHasendanimation() {
        return hasendanimation;
    }

    public void setHasendanimation(boolean hasendanimation) {
        this.hasendanimation = hasendanimation;
    }

    public int getMaskalpha() {
        return maskalpha;
    }

    public void setMaskalpha(int maskalpha) {
        this.maskalpha = maskalpha;
    }

    public Paint getPaintMask() {
        return paintMask;
    }

    public void setPaintMask(Paint paintMask) {
        this.paintMask = paintMask;
    }

    public int getxOffset() {
        return xOffset;
    }

    public void setxOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    public int getyOffset() {
        return yOffset;
    }

    public void setyOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    public Rect getBound() {
        return bound;
    }

    /**
     * The Rect is stored by reference and is shared with any copy made from this model.
     */
    public void setBound(Rect bound) {
        this.bound = bound;
    }

    public Bitmap getDrawTextBitmap() {
        return drawTextBitmap;
    }

    public void setDrawTextBitmap(Bitmap drawTextBitmap) {
        this.drawTextBitmap = drawTextBitmap;
    }

    public String[] getTextinputidlist() {
        return textinputidlist;
    }

    public void setTextinputidlist(String[] textinputidlist) {
        this.textinputidlist = textinputidlist;
    }

    public int getLinepadding() {
        return linepadding;
    }

    public void setLinepadding(int linepadding) {
        this.linepadding = linepadding;
    }

    public String getTextpattern() {
        return textpattern;
    }

    public void setTextpattern(String textpattern) {
        this.textpattern = textpattern;
    }

    public int getOrderid() {
        return orderid;
    }

    /**
     * arrangeOrderIdForInputList sorts by this value, and inputs with the same id keep their
     * relative order.
     */
    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public double getMaskrotate() {
        return maskrotate;
    }

    public void setMaskrotate(double maskrotate) {
        this.maskrotate = maskrotate;
    }

    public double getTextrotate() {
        return textrotate;
    }

    public void setTextrotate(double textrotate) {
        this.textrotate = textrotate;
    }

    public int getMasktopN() {
        return masktopN;
    }

    public void setMasktopN(int masktopN) {
        this.masktopN = masktopN;
    }

    public int getMaskleftN() {
        return maskleftN;
    }

    public void setMaskleftN(int maskleftN) {
        this.maskleftN = maskleftN;
    }

    public int getTextleftN() {
        return textleftN;
    }

    public void setTextleftN(int textleftN) {
        this.textleftN = textleftN;
    }

    public int getTexttopN() {
        return texttopN;
    }

    public void setTexttopN(int texttopN) {
        this.texttopN = texttopN;
    }

    public String getBiteffect() {
        return biteffect;
    }

    public void setBiteffect(String biteffect) {
        this.biteffect = biteffect;
    }

    public String getLeftEq() {
        return leftEq;
    }

    public void setLeftEq(String leftEq) {
        this.leftEq = leftEq;
    }

    public String getTopEq() {
        return topEq;
    }

    public void setTopEq(String topEq) {
        this.topEq = topEq;
    }

    /**
     * Returns the live list; changes made through it land directly in this model.
     */
    public ArrayList<Timeline> getTimelineLeft() {
        return timelineLeft;
    }

    /**
     * Stores the caller's list itself, so later edits by the caller show up here too.
     */
    public void setTimelineLeft(ArrayList<Timeline> timelineLeft) {
        this.timelineLeft = timelineLeft;
    }

    public ArrayList<Timeline> getTimelineTop() {
        return timelineTop;
    }

    public void setTimelineTop(ArrayList<Timeline> timelineTop) {
        this.timelineTop = timelineTop;
    }

    public String getBlendmode() {
        return blendmode;
    }

    public void setBlendmode(String blendmode) {
        this.blendmode = blendmode;
    }

    public String getScaleEq() {
        return scaleEq;
    }

    public void setScaleEq(String scaleEq) {
        this.scaleEq = scaleEq;
    }

    public ArrayList<Timeline> getTimelineScale() {
        return timelineScale;
    }

    public void setTimelineScale(ArrayList<Timeline> timelineScale) {
        this.timelineScale = timelineScale;
    }

    public Bitmap getMaskOrgDrawBitmap() {
        return maskOrgDrawBitmap;
    }

    /**
     * This bitmap is recycled by clearMemory but is not carried over by the copy constructor.
     */
    public void setMaskOrgDrawBitmap(Bitmap maskOrgDrawBitmap) {
        this.maskOrgDrawBitmap = maskOrgDrawBitmap;
    }

    public ArrayList<Timeline> getTimelineAlpha() {
        return timelineAlpha;
    }

    public void setTimelineAlpha(ArrayList<Timeline> timelineAlpha) {
        this.timelineAlpha = timelineAlpha;
    }

    public String getAlphaEq() {
        return alphaEq;
    }

    public void setAlphaEq(String alphaEq) {
        this.alphaEq = alphaEq;
    }

    public String getRotateEq() {
        return rotateEq;
    }

    public void setRotateEq(String rotateEq) {
        this.rotateEq = rotateEq;
    }

    public ArrayList<Timeline> getTimelineRotate() {
        return timelineRotate;
    }

    public void setTimelineRotate(ArrayList<Timeline> timelineRotate) {
        this.timelineRotate = timelineRotate;
    }

    public String getMaskingEq() {
        return maskingEq;
    }

    public void setMaskingEq(String maskingEq) {
        this.maskingEq = maskingEq;
    }

    public ArrayList<Timeline> getTimelineMasking() {
        return timelineMasking;
    }

    /**
     * The copy constructor copies only Frame, OffsetX, OffsetY, Width and Height from these
     * entries.
     */
    public void setTimelineMasking(ArrayList<Timeline> timelineMasking) {
        this.timelineMasking = timelineMasking;
    }

    /**
     * Shifts every top keyframe value by yBk in place: values 100 and 140 with a yBk of -20 become
     * 80 and 120. The top equation, texttop and texttopN are not touched, and calling it twice
     * shifts twice. Because the copy constructor gives a copy its own top keyframes, shifting a
     * copy leaves the source's values as they were.
     */
    public void addTextTopTimeLine(int yBk) {
        for (Timeline tl:this.timelineTop) {
            tl.Val = tl.Val + yBk;
        }
    }

    public Paint getPaintTextBlendMode() {
        return paintTextBlendMode;
    }

    /**
     * The copy constructor does not copy this paint, unlike paintText.
     */
    public void setPaintTextBlendMode(Paint paintTextBlendMode) {
        this.paintTextBlendMode = paintTextBlendMode;
    }

    public Bitmap getDrawTextBitmapOrg() {
        return drawTextBitmapOrg;
    }

    /**
     * Recycled by clearMemory just like drawTextBitmap, but left null in a copy.
     */
    public void setDrawTextBitmapOrg(Bitmap drawTextBitmapOrg) {
        this.drawTextBitmapOrg = drawTextBitmapOrg;
    }

    public String getMaskingBgColor() {
        return maskingBgColor;
    }

    /**
     * The copy constructor does not copy this value, so a copy always starts from the declared
     * default.
     */
    public void setMaskingBgColor(String maskingBgColor) {
        this.maskingBgColor = maskingBgColor;
    }

    public String getFlipmode() {
        return flipmode;
    }

    public void setFlipmode(String flipmode) {
        this.flipmode = flipmode;
    }

    public String getFiltermode() {
        return filtermode;
    }

    public void setFiltermode(String filtermode) {
        this.filtermode = filtermode;
    }

    public String getTextbgcolor() {
        return textbgcolor;
    }

    public void setTextbgcolor(String textbgcolor) {
        this.textbgcolor = textbgcolor;
    }

    public String getMaskingPathEq() {
        return maskingPathEq;
    }

    public void setMaskingPathEq(String maskingPathEq) {
        this.maskingPathEq = maskingPathEq;
    }

    public String getRotate3DEq() {
        return rotate3DEq;
    }

    public void setRotate3DEq(String rotate3DEq) {
        this.rotate3DEq = rotate3DEq;
    }

    public String getFiltermodeeq() {
        return filtermodeeq;
    }

    public void setFiltermodeeq(String filtermodeeq) {
        this.filtermodeeq = filtermodeeq;
    }

    public ArrayList<Timeline> getTimelineRotate3D() {
        return timelineRotate3D;
    }

    /**
     * This list and the masking path and filter mode lists start empty in a copy, since the copy
     * constructor does not copy them.
     */
    public void setTimelineRotate3D(ArrayList<Timeline> timelineRotate3D) {
        this.timelineRotate3D = timelineRotate3D;
    }

    public ArrayList<Timeline> getTimelineMaskingPath() {
        return timelineMaskingPath;
    }

    public void setTimelineMaskingPath(ArrayList<Timeline> timelineMaskingPath) {
        this.timelineMaskingPath = timelineMaskingPath;
    }

    public ArrayList<Timeline> getTimelineFilterMode() {
        return timelineFilterMode;
    }

    public void setTimelineFilterMode(ArrayList<Timeline> timelineFilterMode) {
        this.timelineFilterMode = timelineFilterMode;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public String getAIFilter() {
        return aifilter;
    }

    public void setAIFilter(String aifilter) {
        this.aifilter = aifilter;
    }

    public String getMaskcover() {
        return maskcover;
    }

    /**
     * The copy constructor does not copy maskcover, so a copy starts with an empty one.
     */
    public void setMaskcover(String maskcover) {
        this.maskcover = maskcover;
    }
}
