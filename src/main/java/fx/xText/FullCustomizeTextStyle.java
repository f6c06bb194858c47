/*
 * Renders one video frame of a layered template: the constructor prepares every image and text
 * layer once, and getMask draws the layers active at a frame position onto a fresh full-size
 * bitmap. initSettings walks the InputSettingModel list twice. The first pass turns each image
 * layer into a scaled, segmented, colour-matched, filtered, flipped and rotated bitmap with its
 * blend paint. The second pass renders each text layer into its own bitmap and builds its masking
 * timeline from the masking equation. Both passes keep an "Org" copy in each model; every frame,
 * drawMaskonCanvas or drawTextonCanvas copies it, applies that frame's timeline effects and hands
 * the result to a FullCustomizeConstant animation routine. TotleFactor, set through initBitmaps,
 * is the default layer end frame; when MyApp's isT8Rendering flag is off, every frame number read
 * from the template is halved.
 */
package fx.xText;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import app.image.ImageSegmenter;
import app.image.BitmapEffects;
import app.image.FilterUtils;
import fx.xText.model.InputSettingModel;
import fx.xText.model.TextEffectModel;
import fx.xText.model.Timeline;
import fx.xfx.EffectConst;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * An XStyle whose frames come from a TextEffectModel's layer list rather than from the lyric text
 * itself; the InputSettingModel objects in that list carry both the configuration and the
 * per-frame working state.
 */
public class FullCustomizeTextStyle extends XStyle {
    protected Paint paint1 = new Paint();
    /**
     * Character budget per wrapped line in initTextFormat: a word starts a new line when the
     * running line length plus the word's length exceeds 12, with the joining space not counted.
     */
    public static final int WORD_IN_ONE_LINE = 12;
    public static final int LINE_SPANCE = 100;
    TextEffectModel textEffectModel;
    Context mContext;
    /**
     * Letter source for getFixStringWithMaxChar, so the measured sample width can differ from run
     * to run.
     */
    Random random = new Random();
    /**
     * Filled by initTextFormat, which only appends and never clears it, so each call adds lines
     * after any already present.
     */
    ArrayList<String> strLine = new ArrayList();
    int FONT_SIZE = 80;
    int currentline = 0;
    /**
     * Same list object as textEffectModel.inputSettingModelArrayList; initSettings and every frame
     * write bitmaps, paints and current positions into its models, so its contents change while
     * frames are drawn.
     */
    ArrayList<InputSettingModel> inputSettingModelArrayList;
    /**
     * Decoded once in initSettings; stays null when no background is named or the file is absent,
     * and then drawZoom paints only colorBG.
     */
    Bitmap bitmapBG = null;
    /**
     * Hex colour string handed to Color.parseColor in drawZoom; empty means no background fill.
     */
    String colorBG = "";


    /**
     * Character, word and wrapped-line counts written by initTextFormat for the current Lyrics.
     */
    int latterCnt;
    int slideCnt;
    int wordCnt;
    int lineCnt;

    /**
     * Keeps only the context; textEffectModel and the layer list stay null and initSettings does
     * not run.
     */
    public FullCustomizeTextStyle(Context m) {
        mContext = m;
    }

    /**
     * Prepares all layers at construction, so file decoding, segmentation and filtering are paid
     * once here instead of on every frame.
     */
    public FullCustomizeTextStyle(Context m, TextEffectModel textEffectModel) {
        mContext = m;
        this.textEffectModel = textEffectModel;
        inputSettingModelArrayList = textEffectModel.inputSettingModelArrayList;
        initSettings();
    }

    /**
     * Two passes over the same list, image layers first and text layers second, so every image
     * layer has its bitmaps and paint before any text layer is prepared. Results are written into
     * the model objects, not returned; later stages in each pass take the previous stage's bitmap
     * as input.
     */
    private void initSettings() {

        colorBG = textEffectModel.backgroundcolor;

        // background names a file relative to templatePath joined with a separator; an empty name
        // or a missing file leaves bitmapBG null.
        if (!textEffectModel.background.equals("")) {
            File f = new File(MyApp.getInstance().templatePath + File.separator + textEffectModel.background);
            if (f.exists() && !textEffectModel.background.equals("")) {
                bitmapBG = BitmapFactory.decodeFile(MyApp.getInstance().templatePath + File.separator + textEffectModel.background);
            }
        }


        for (InputSettingModel model : inputSettingModelArrayList) {
            if (!model.isTextInput()) {
                // Unlike the background, the mask path is appended to templatePath with no
                // separator added. Layers whose file is missing are skipped entirely and get no
                // draw bitmap, Org bitmap or paint.
                File f = new File(MyApp.getInstance().templatePath + model.getMaskCreatedBitmapPath());
                if (f.exists() && !model.getMaskCreatedBitmapPath().equals("")) {
                    Bitmap flip = BitmapFactory.decodeFile(MyApp.getInstance().templatePath + model.getMaskCreatedBitmapPath());

                    //Scale
                    int m = model.getMaskscale();
                    // maskscale is a percentage of the decoded size, and 100 skips scaling.
                    // Example: a 400x300 image at 60 becomes 240x180; fractional sizes are
                    // truncated by the int casts.
                    if (m != 100) {
                        float scaleVal = (float) m / 100f;
                        int widthOrg = flip.getWidth();
                        int heightOrg = flip.getHeight();
                        int widthN = (int) (widthOrg * scaleVal);
                        int heightN = (int) (heightOrg * scaleVal);
                        flip = Bitmap.createScaledBitmap(flip, widthN, heightN, true);
                    }

                    //AI Filter
                    try {
                        // Each comma-separated entry runs foreground segmentation once more on the
                        // current bitmap; the entry text is not passed to the segmenter, so two
                        // entries mean two segmentation passes.
                        if (!model.getAIFilter().equals("")) {
                            for (String aiFilter : model.getAIFilter().split(",")) {
                                // A null result keeps the previous bitmap, so a failed
                                // segmentation leaves the layer as it was.
                                Bitmap flipAi = ImageSegmenter.segmentForeground(mContext, flip);
                                if (flipAi != null) {
                                    flip = flipAi;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception is logged and flip keeps its value from before the
                        // throwing call.
                        e.printStackTrace();
                    }

                    // Match Color
                    try {
                        if (!model.getMaskcover().equals("")) {
                            // maskcover has the form path#mode: the first part is an image under
                            // templatePath, the optional second part a blend mode name resolved by
                            // TextConstant.getBlendMode.
                            String[] coverParts = model.getMaskcover().split("#");

                            if (coverParts.length > 0) {
                                String coverUrl = coverParts[0];
                                File coverFile = new File(MyApp.getInstance().templatePath + coverUrl);
                                if (coverFile.exists()) {
                                    Bitmap coverM = BitmapFactory.decodeFile(MyApp.getInstance().templatePath + coverUrl);
                                    Bitmap resultCover = null;
                                    // The result canvas is sized to the layer, so a larger cover
                                    // image is clipped at the layer's bounds.
                                    resultCover = Bitmap.createBitmap(flip.getWidth(), flip.getHeight(), Bitmap.Config.ARGB_8888);
                                    Canvas mCanvas = new Canvas(resultCover);
                                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                    // The cover is drawn first and the layer on top with DST_IN,
                                    // which keeps cover pixels only where the layer is opaque: the
                                    // cover cut to the layer's shape.
                                    paint.setXfermode(new android.graphics.PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                                    mCanvas.drawBitmap(coverM, 0, 0, null);
                                    mCanvas.drawBitmap(flip, 0, 0, paint);
                                    paint.setXfermode(null);
                                    mCanvas.save();

                                    // With a mode, the cut cover is composited over the original
                                    // layer with that mode into a new bitmap; with none, the cut
                                    // cover replaces the layer outright.
                                    if (coverParts.length > 1) {
                                        Paint paintFilter = new Paint();
                                        paintFilter.setAntiAlias(true);

                                        PorterDuff.Mode mMatchColorMode = TextConstant.getBlendMode(coverParts[1]);
                                        paintFilter.setXfermode(new PorterDuffXfermode(mMatchColorMode));

                                        Bitmap result = Bitmap.createBitmap(flip.getWidth(), flip.getHeight(), Bitmap.Config.ARGB_8888);
                                        Canvas rcanvas = new Canvas(result);
                                        rcanvas.drawBitmap(flip, 0, 0, null);
                                        rcanvas.drawBitmap(resultCover, 0, 0, paintFilter);
                                        paintFilter.setXfermode(null);
                                        rcanvas.save();
                                        // Both intermediates are recycled only after the result
                                        // holds their pixels; flip then points at the new bitmap.
                                        flip.recycle();
                                        resultCover.recycle();
                                        flip = result;
                                    } else {
                                        flip.recycle();
                                        flip = resultCover;
                                    }
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        //Filter Mode Here
                        if (!model.getFiltermode().equals("")) {
                            // filtermode "gray" (any case) gives grayscale, a value starting with
                            // "blur" gives a blur with an optional radius after '#', and anything
                            // else goes to FilterUtils.applyFilter as given.
                            if (model.getFiltermode().equalsIgnoreCase("gray")) {
                                flip = BitmapEffects.toGrayscale(flip);
                            } else if (model.getFiltermode().toLowerCase().startsWith("blur")) {
                                try {
                                    String[] cmdValue = model.getFiltermode().split("#");
                                    int filterLevel = 25;
                                    // Only an exact two-part value is parsed: "blur#10" uses 10,
                                    // while "blur" or "blur#10#2" keep the default 25.
                                    if (cmdValue.length == 2) {
                                        filterLevel = Integer.parseInt(cmdValue[1]);
                                    }
                                    flip = BitmapEffects.blur(flip, filterLevel, true);
                                } catch (Exception e) {
                                    flip = BitmapEffects.blur(flip, 25, true);
                                }
                            } else {
                                flip = FilterUtils.applyFilter(mContext, flip, model.getFiltermode());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {
                        //Do here Flip
                        if (!model.getFlipmode().equals("")) {
                            String filterString = model.getFlipmode();
                            // flipmode is "sx,sy" scale factors, for example "-1,1" mirrors
                            // horizontally and "1,-1" vertically. A value with no second number
                            // throws, is logged, and leaves flip unchanged.
                            float xx = Float.parseFloat(filterString.split(",")[0]);
                            float yy = Float.parseFloat(filterString.split(",")[1]);

                            // preScale on an identity matrix; createBitmap with filtering applies
                            // it and sizes the result to the transformed bounds.
                            Matrix flipMatrix = new Matrix();
                            flipMatrix.preScale(xx, yy);
                            Bitmap bmp = Bitmap.createBitmap(flip, 0, 0, flip.getWidth(), flip.getHeight(), flipMatrix, true);
                            flip.recycle();
                            flip = bmp;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    //Do here Rotation
                    if (model.getMaskrotate() != 0.0) {
                        // Rotation works on a mutable ARGB_8888 copy; createBitmap with the matrix
                        // grows the output to hold the turned rectangle.
                        Bitmap mutableBitmap = flip.copy(Bitmap.Config.ARGB_8888, true);
                        Matrix mMatrix = new Matrix();
                        mMatrix.setRotate(Float.parseFloat("" + model.getMaskrotate()));
                        int oldWidth = mutableBitmap.getWidth();
                        int oldHeight = mutableBitmap.getHeight();
                        Bitmap mResult1 = Bitmap.createBitmap(mutableBitmap, 0, 0, mutableBitmap.getWidth(), mutableBitmap.getHeight(), mMatrix, true);
                        int newWidth = mResult1.getWidth();
                        int newHeight = mResult1.getHeight();
                        // The top-left moves back by half the growth so the centre stays put.
                        // Example: 100x100 turned 45 degrees becomes about 142x142, so left and
                        // top each drop by 21. Both the configured and the per-frame positions
                        // take the shifted value.
                        int oX = model.getMaskleft() - ((newWidth - oldWidth) / 2);
                        model.setMaskleftN(oX);
                        model.setMaskleft(oX);
                        int oY = model.getMasktop() - ((newHeight - oldHeight) / 2);
                        model.setMasktopN(oY);
                        model.setMasktop(oY);
                        // MaskDrawBitmap is the working bitmap; MaskOrgDrawBitmap is a separate
                        // copy that drawMaskonCanvas copies again at the start of each frame, so
                        // per-frame effects never alter the prepared image.
                        model.setMaskDrawBitmap(mResult1);
                        model.setMaskOrgDrawBitmap(mResult1.copy(Bitmap.Config.ARGB_8888, true));
                        flip.recycle();
                    } else {
                        // Without rotation the per-frame position starts equal to the configured
                        // one and flip itself becomes the working bitmap.
                        model.setMaskleftN(model.getMaskleft());
                        model.setMasktopN(model.getMasktop());
                        model.setMaskDrawBitmap(flip);
                        model.setMaskOrgDrawBitmap(flip.copy(Bitmap.Config.ARGB_8888, true));
                    }


                    //Blend Mode Here
                    Paint maskPaint = new Paint();
                    maskPaint.setAntiAlias(true);
                    // This Paint carries the layer alpha and optional blend mode for compositing;
                    // the alpha timeline later changes this same Paint object, so its value
                    // persists across frames.
                    maskPaint.setAlpha(model.getMaskalpha());
                    if (!model.getBlendmode().equals("")) {
                        PorterDuff.Mode mode = TextConstant.getBlendMode(model.getBlendmode());
                        maskPaint.setXfermode(new PorterDuffXfermode(mode));
                    }
                    model.setPaintMask(maskPaint);


                }
            }
        }


        for (InputSettingModel model : inputSettingModelArrayList) {
            if (model.isTextInput()) {
                // paint draws the glyphs (colour or pattern, size, font, shadow) into the text
                // bitmap, while paintTemp below holds only alpha and blend mode for compositing
                // that bitmap onto the frame.
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setAlpha(model.getTextalpha());

                Paint paintTemp = new Paint();
                paintTemp.setAntiAlias(true);
                paintTemp.setAlpha(model.getTextalpha());
                if (!model.getBlendmode().equals("")) {
                    PorterDuff.Mode mode = TextConstant.getBlendMode(model.getBlendmode());
                    paintTemp.setXfermode(new PorterDuffXfermode(mode));
                }
                model.setPaintTextBlendMode(paintTemp);

                // A decodable pattern image is tiled with REPEAT to fill the glyphs; when the
                // pattern is empty or fails to decode, textcolor must be a string Color.parseColor
                // accepts, or parsing throws.
                if (!model.getTextpattern().equals("")) {
                    String path = MyApp.getInstance().templatePath + model.getTextpattern();
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap != null) {
                        Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        paint.setShader(shader);

                    } else {
                        paint.setColor(Color.parseColor(model.getTextcolor()));
                    }
                } else {
                    paint.setColor(Color.parseColor(model.getTextcolor()));
                }
                // Set before the bounds are measured below, so the bitmap size follows this text
                // size and the chosen font.
                paint.setTextSize(model.getTextsize());

                String fontPath = MyApp.getInstance().templatePath + model.getTextfont();
                File fontFile = new File(fontPath);
                // The font loads only if the named file exists; otherwise the default typeface
                // stays, and both the bounds and the drawn glyphs use it.
                if (fontFile.exists() && !model.getTextfont().equals("")) {
                    Typeface myfont = Typeface.createFromFile(fontPath);
                    paint.setTypeface(myfont);
                }
                // A zero radius means no shadow; otherwise the shadow is always Color.GRAY with
                // the model's offsets.
                if (model.getTextshadowradious() != 0) {
                    paint.setShadowLayer(model.getTextshadowradious(), model.getTextshadowdx(), model.getTextshadowdy(), Color.GRAY);
                }
                model.setPaintText(paint);


                // Bounds are measured with the final paint and kept on the model; drawTextonCanvas
                // later uses their width for alignment.
                Rect re = new Rect();
                model.getPaintText().getTextBounds(model.getText(), 0, model.getText().length(), re);
                model.setBound(re);
                // The bitmap adds 20 pixels to each bound dimension. Example: bounds of 300x60
                // give a 320x80 bitmap.
                Bitmap bb = Bitmap.createBitmap(model.getBound().width() + 20, model.getBound().height() + 20, Bitmap.Config.ARGB_8888);
                Canvas canvas1 = new Canvas(bb);
                // The background colour fills the whole bitmap, including the 20-pixel margin.
                if (!model.getTextbgcolor().equals("")) {
                    canvas1.drawColor(Color.parseColor(model.getTextbgcolor()));
                }
                // The stroke is drawn before the fill, so the filled glyphs cover the inner half
                // of the outline. It repeats the font lookup so its glyph shapes match the fill
                // paint.
                if (!model.getTextstrokecolor().equals("")) {
                    Paint strokePaint = new Paint();
                    strokePaint.setAntiAlias(true);
                    strokePaint.setStyle(Paint.Style.STROKE);
                    strokePaint.setStrokeWidth(model.getTextstrokesize());
                    strokePaint.setColor(Color.parseColor(model.getTextstrokecolor()));
                    strokePaint.setAlpha(model.getTextalpha());
                    strokePaint.setTextSize(model.getTextsize());

                    fontPath = MyApp.getInstance().templatePath + model.getTextfont();
                    fontFile = new File(fontPath);
                    if (fontFile.exists() && !model.getTextfont().equals("")) {
                        Typeface myfont = Typeface.createFromFile(fontPath);
                        strokePaint.setTypeface(myfont);
                    }
                    Rect rect = new Rect();
                    strokePaint.getTextBounds(model.getText(), 0, model.getText().length(), rect);
                    // Text starts at x=0 with the baseline at the stroke paint's own measured
                    // height.
                    canvas1.drawText(model.getText(), 0, rect.height(), strokePaint);
                }

                // The fill baseline is the bounds height measured in the text paint.
                canvas1.drawText(model.getText(), 0, model.getBound().height(), model.getPaintText());
                canvas1.save();
                // From here mResult is the only reference to the rendered text bitmap, and later
                // steps replace and recycle it.
                Bitmap mResult = bb;
                bb = null;


                //Do here Flip
                try {
                    // Same "sx,sy" flip format as for image layers; a malformed value is logged
                    // and the bitmap is kept.
                    if (!model.getFlipmode().equals("")) {
                        String filterString = model.getFlipmode();
                        float xx = Float.parseFloat(filterString.split(",")[0]);
                        float yy = Float.parseFloat(filterString.split(",")[1]);

                        Matrix m = new Matrix();
                        m.preScale(xx, yy);
                        Bitmap bmp = Bitmap.createBitmap(mResult, 0, 0, mResult.getWidth(), mResult.getHeight(), m, true);
                        mResult.recycle();
                        mResult = bmp;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                //Do here Rotation
                if (model.getTextrotate() != 0.0) {
                    Bitmap mutableBitmap = mResult.copy(Bitmap.Config.ARGB_8888, true);
                    Matrix mMatrix = new Matrix();
                    mMatrix.setRotate(Float.parseFloat("" + model.getTextrotate()));
                    // Unlike image layers, only textleftN/texttopN take the centre-preserving
                    // shift; textleft/texttop keep their configured values.
                    int oldX = model.getTextleft();
                    int oldY = model.getTexttop();
                    int oldWidth = mutableBitmap.getWidth();
                    int oldHeight = mutableBitmap.getHeight();
                    Bitmap mResult1 = Bitmap.createBitmap(mutableBitmap, 0, 0, mutableBitmap.getWidth(), mutableBitmap.getHeight(), mMatrix, true);
                    int newWidth = mResult1.getWidth();
                    int newHeight = mResult1.getHeight();
                    // Example: an 80x40 bitmap at 90 degrees becomes 40x80, so x grows by 20 and y
                    // drops by 20.
                    int oX = oldX - ((newWidth - oldWidth) / 2);
                    int oY = oldY - ((newHeight - oldHeight) / 2);
                    model.setDrawTextBitmap(mResult1);
                    model.setTextleftN(oX);
                    model.setTexttopN(oY);
                    mResult.recycle();
                } else {
                    model.setTextleftN(model.getTextleft());
                    model.setTexttopN(model.getTexttop());
                    model.setDrawTextBitmap(mResult);
                }


                // For edited layers without a fixed width, textWidth is measured from maxCharSize
                // random letters in the text paint; drawTextonCanvas uses it for centring. With
                // proportional fonts the width varies with the letters drawn.
                if (model.isIsEdited() && model.getTextWidth() == 0) {
                    Rect rectWidth = new Rect();
                    String maxText = getFixStringWithMaxChar(model.getMaxCharSize());
                    model.getPaintText().getTextBounds(maxText, 0, maxText.length(), rectWidth);
                    model.setTextWidth(rectWidth.width());
                }


                // The pristine copy each frame starts from; it includes flip and rotation but none
                // of the per-frame effects.
                model.setDrawTextBitmapOrg(model.getDrawTextBitmap().copy(Bitmap.Config.ARGB_8888, true));


                // Always stored on the model, even when empty or when parsing stops partway.
                ArrayList<Timeline> arrayListMasking = new ArrayList<>();
                //For Masking
                try {
                    if (!model.getMaskingEq().equals("")) {
                        String maskingEq = model.getMaskingEq();
                        // Form "getfbf()#frames:boxes[#bgcolor]", prefix in any case:
                        // comma-separated keyframe numbers, then comma-separated x_y_w_h boxes.
                        // Example: "getfbf()#0,20:0_0_f_f,50_0_f_f" slides the kept region 50
                        // pixels right over 20 frames.
                        if (maskingEq.toLowerCase().startsWith("getfbf()")) {
                            String functionVal = maskingEq.split("#")[1];
                            String[] frameBlock = functionVal.split(":")[0].split(",");
                            String[] data = functionVal.split(":")[1].split(",");

                            //Extra BG Here
                            if (maskingEq.split("#").length == 3) {
                                // A third '#' part is a colour given without '#', which is
                                // prefixed here; it fills the area outside the kept box when
                                // frames are drawn.
                                model.setMaskingBgColor("#" + maskingEq.split("#")[2]);
                            }


                            // Keyframes and boxes must match in count; otherwise no masking
                            // timeline is built at all.
                            if (frameBlock.length == data.length) {
                                // Each pair of consecutive keyframes forms one segment, so n
                                // keyframes give n-1 segments.
                                for (int i = 0; i < frameBlock.length - 1; i++) {
                                    int startFrame = 0;
                                    int endFrame = 0;
                                    // Template frame numbers are halved when isT8Rendering is off,
                                    // matching the halving of layer start and end offsets in
                                    // drawZoom.
                                    if (MyApp.getInstance().isT8Rendering) {
                                        startFrame = Integer.parseInt(frameBlock[i]);
                                    } else {
                                        startFrame = Integer.parseInt(frameBlock[i]) / 2;
                                    }


                                    if (MyApp.getInstance().isT8Rendering) {
                                        endFrame = Integer.parseInt(frameBlock[i + 1]);
                                    } else {
                                        endFrame = Integer.parseInt(frameBlock[i + 1]) / 2;
                                    }

                                    String[] valueStart = data[i].split("_");
                                    String[] valueEnd = data[i + 1].split("_");
                                    // "f" in the x or width slot becomes the text bitmap's width
                                    // and in the y or height slot its height; the bitmap here is
                                    // the flipped and rotated one.
                                    int mW = model.getDrawTextBitmap().getWidth();
                                    int mH = model.getDrawTextBitmap().getHeight();
                                    if (valueStart[0].equalsIgnoreCase("f"))
                                        valueStart[0] = mW + "";
                                    if (valueEnd[0].equalsIgnoreCase("f"))
                                        valueEnd[0] = mW + "";
                                    if (valueStart[1].equalsIgnoreCase("f"))
                                        valueStart[1] = mH + "";
                                    if (valueEnd[1].equalsIgnoreCase("f"))
                                        valueEnd[1] = mH + "";
                                    if (valueStart[2].equalsIgnoreCase("f"))
                                        valueStart[2] = mW + "";
                                    if (valueEnd[2].equalsIgnoreCase("f"))
                                        valueEnd[2] = mW + "";
                                    if (valueStart[3].equalsIgnoreCase("f"))
                                        valueStart[3] = mH + "";
                                    if (valueEnd[3].equalsIgnoreCase("f"))
                                        valueEnd[3] = mH + "";

                                    // A box with fewer than four parts throws at the substitutions
                                    // above, ending the parse with the segments built so far;
                                    // boxes with more than four parts skip this segment.
                                    if (valueStart.length != valueEnd.length || valueEnd.length != 4) {
                                        continue;
                                    }

                                    float fX = Float.parseFloat(valueStart[0]);
                                    float tX = Float.parseFloat(valueEnd[0]);
                                    float fY = Float.parseFloat(valueStart[1]);
                                    float tY = Float.parseFloat(valueEnd[1]);
                                    float fW = Float.parseFloat(valueStart[2]);
                                    float tW = Float.parseFloat(valueEnd[2]);
                                    float fH = Float.parseFloat(valueStart[3]);
                                    float tH = Float.parseFloat(valueEnd[3]);

                                    // Linear interpolation: one Timeline per frame from startFrame
                                    // up to but excluding endFrame. Example: frames 0 and 20 with
                                    // x from 0 to 50 step x by 2.5, so frame 10 gets 25. The end
                                    // box is reached only as the start of the next segment.
                                    float rangeM = endFrame - startFrame;

                                    float fW_x = (tX - fX) / rangeM;
                                    float fW_y = (tY - fY) / rangeM;
                                    float fW_w = (tW - fW) / rangeM;
                                    float fW_h = (tH - fH) / rangeM;

                                    // Equal start and end frames give a zero range, so this loop
                                    // adds nothing for that segment.
                                    for (int j = 0; j < rangeM; j++) {

                                        Timeline timeline = new Timeline(startFrame + j, fX + (j * fW_x), fY + (j * fW_y), fW + (j * fW_w), fH + (j * fW_h));
                                        arrayListMasking.add(timeline);

                                    }
                                }


                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                model.setTimelineMasking(arrayListMasking);

            }
        }
    }


    @Override
    public void initBitmaps(String text, int textWidth) {
        this.Lyrics = text;

        setTotleFactor(textWidth);

        initTextFormat();

    }

    private void initTextFormat() {
        // latterCnt counts all characters including spaces.
        latterCnt = Lyrics.length();
        // Splits on single spaces, so repeated spaces produce empty words that add extra spaces to
        // a line without counting toward its length.
        String[] words = Lyrics.split(" ");
        wordCnt = words.length;
        String curWords = "";
        for (int i = 0; i < words.length; i++) {
            if (curWords.equals("")) {
                curWords += words[i];
            } else {
                // The joining space is not counted, so a line can reach 13 characters: "abcdef"
                // plus "abcdef" gives 12, not over the limit, and becomes "abcdef abcdef".
                // Example: "hello wonderful world" wraps into three lines, since 5+9 and 9+5 both
                // exceed 12.
                if (curWords.length() + words[i].length() > WORD_IN_ONE_LINE) {
                    strLine.add(curWords);
                    curWords = "";// new line
                    curWords += words[i];
                } else {
                    curWords += " " + words[i];
                }
            }
        }
        // Adds the last pending line; an empty Lyrics still yields one empty word, so nothing is
        // added and lineCnt stays at any earlier count.
        if (!curWords.equals("")) {
            strLine.add(curWords);
        }
        lineCnt = strLine.size();



        currentline = 0;
    }

    /**
     * Allocates a new transparent EffectConst.VIDEO_WIDTH x VIDEO_HEIGHT bitmap on every call and
     * draws the layers active at position; the caller receives sole ownership of it.
     */
    @Override
    public Bitmap getMask(int position) {
        Bitmap bitmap = Bitmap.createBitmap(EffectConst.VIDEO_WIDTH, EffectConst.VIDEO_HEIGHT,
                Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(bitmap);
        drawZoom(maskCanvas, position);

        return bitmap;
    }

    /**
     * Does nothing; colours come from the layer models prepared in initSettings.
     */
    @Override
    public void setColor(String color) {

    }

    /**
     * TotleFactor is the frame count drawZoom uses as the end of layers with a zero end offset and
     * passes to every animation routine.
     */
    @Override
    public void setTotleFactor(int factor) {
        TotleFactor = factor;
    }


    /**
     * Sets the shared bitModel for this frame, paints the background colour, then the background
     * image over it, then draws the active layers in list order, so later layers cover earlier
     * ones.
     */
    private void drawZoom(Canvas canvas, int position) {

        // A static field, so every instance shares it; the lookup key is the model's LastFactor
        // plus this frame's position, and it is set before any layer is drawn.
        FullCustomizeConstant.bitModel = EffectConst.findBitModelFromFactor(textEffectModel.LastFactor + position);

        //Drawing Here
        canvas.save();

        if (!colorBG.equals("")) {
            canvas.drawColor(Color.parseColor(colorBG));
        }

        // Drawn at the origin with an identity matrix, so the background image is neither scaled
        // nor positioned to the video size.
        if (bitmapBG != null) {
            canvas.drawBitmap(bitmapBG, new Matrix(), null);
        }


        // Both offsets are halved when isT8Rendering is off, matching the halved keyframes.
        for (InputSettingModel model : inputSettingModelArrayList) {
            int start = 0;
            int end = 0;
            if (MyApp.getInstance().isT8Rendering) {
                start = model.getTimestartoffsetfps();
            } else {
                start = model.getTimestartoffsetfps() / 2;
            }


            if (MyApp.getInstance().isT8Rendering) {
                end = model.getTimeendoffsetfps();
            } else {
                end = model.getTimeendoffsetfps() / 2;
            }

            // An end of zero means the layer runs until TotleFactor.
            if (end == 0) {
                end = TotleFactor;
            }
            // The window is start inclusive and end exclusive. Example: with isT8Rendering off,
            // offsets 30 and 90 give frames 15 to 44.
            if (position >= start && position < end) {
                if (model.isTextInput()) {
                    drawTextonCanvas(model, canvas, position);
                } else {
                    drawMaskonCanvas(model, canvas, position);
                }
            }
        }

        canvas.save();


    }

    private String getFixStringWithMaxChar(int charLenth) {
        String maxString = "";
        for (int i = 0; i < charLenth; i++) {
            // Each call picks one of the 52 letters a-z, A-Z at random; a charLenth of zero or
            // less returns an empty string.
            maxString += ("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ").charAt(random.nextInt(52));
        }
        return maxString;
    }


    /**
     * Per-frame pipeline for one image layer, doing nothing if no Org bitmap was prepared. It
     * copies the Org bitmap, sets the position, then applies timeline steps in fixed order: loop
     * frame, crop box, path mask, scale, alpha, 2D rotate, 3D rotate, filter. Each step replaces
     * MaskDrawBitmap and recycles what it replaced, while MaskleftN/MasktopN track the current
     * bitmap's top-left.
     */
    private void drawMaskonCanvas(InputSettingModel model, Canvas mcanvas, int frameNo) {
        if (model.getMaskOrgDrawBitmap() != null) {
            // Starting from a copy each frame keeps scale and rotation steps from compounding: a
            // 150 percent scale is always applied to the prepared size.
            model.setMaskDrawBitmap(model.getMaskOrgDrawBitmap().copy(Bitmap.Config.ARGB_8888, true));
            //Left
            if (!model.getLeftEq().equals("")) {
                if (model.getTimelineLeft().size() > 0) {
                    // A found entry becomes both the base and the current left, so it persists
                    // into later frames that have no entry.
                    Timeline timeline = Timeline.findRightTimeline(frameNo, model.getTimelineLeft());
                    if (timeline != null) {
                        model.setMaskleftN((int) timeline.Val);
                        model.setMaskleft((int) timeline.Val);
                    } else {
                        model.setMaskleftN(model.getMaskleft());
                    }
                }
            }

            //Top
            if (!model.getTopEq().equals("")) {
                if (model.getTimelineTop().size() > 0) {
                    Timeline timeline = Timeline.findRightTimeline(frameNo, model.getTimelineTop());
                    if (timeline != null) {
                        model.setMasktopN((int) timeline.Val);
                        model.setMasktop((int) timeline.Val);
                    } else {
                        model.setMasktopN(model.getMasktop());
                    }
                }
            }

            // The current position is reset from the base position before any size-changing step,
            // so those steps shift from the base value.
            model.setMaskleftN(model.getMaskleft());
            model.setMasktopN(model.getMasktop());


            //Bitmap Effect
            String bitEffect = model.getBiteffect();
            if (bitEffect.toLowerCase().startsWith("loop()#")) {
                // Form "loop()#time#a:b:c", prefix in any case: the image changes every time
                // frames, cycling through the colon-separated paths; time must be non-zero.
                // Example: time 5 with three paths shows the second image at frames 5 to 9 and the
                // first again from frame 15.
                String splitString[] = bitEffect.split("#");
                if (splitString.length == 3) {
                    int time = Integer.parseInt(splitString[1]);
                    String[] bitLoopArr = splitString[2].split(":");
                    int fRate = frameNo / time;
                    int loopCnt = fRate % bitLoopArr.length;
                    if (loopCnt >= bitLoopArr.length) {
                        loopCnt = 0;
                    }
                    String filePath = MyApp.getInstance().templatePath + bitLoopArr[loopCnt];
                    Bitmap loopBitmap = BitmapFactory.decodeFile(filePath);
                    // The loaded image replaces both the working and the Org bitmap, so later
                    // frames start from it until another loop image replaces it. It skips the
                    // scale, filter and rotation preparation done in initSettings.
                    if (loopBitmap != null) {

                        Bitmap oldDrawBitmap = model.getMaskDrawBitmap();
                        Bitmap oldOrgBitmap = model.getMaskOrgDrawBitmap();
                        model.setMaskDrawBitmap(loopBitmap);
                        model.setMaskOrgDrawBitmap(loopBitmap.copy(Bitmap.Config.ARGB_8888, true));
                        if (oldDrawBitmap != null) {
                            oldDrawBitmap.recycle();
                        }
                        // The two old bitmaps are recycled separately only when they are different
                        // objects, so none is recycled twice.
                        if (oldOrgBitmap != null && oldOrgBitmap != oldDrawBitmap) {
                            oldOrgBitmap.recycle();
                        }

                    }
                }
            }


            //Effect Masking EQ if any
            if (!model.getMaskingEq().equals("")) {
                if (model.getTimelineMasking().size() > 0) {
                    Timeline timeline = Timeline.findRightTimeline(frameNo, model.getTimelineMasking());
                    if (timeline != null) {


                        // An all-zero box leaves the bitmap as it is, as does a box at 0,0 that
                        // equals the full bitmap size.
                        if (timeline.OffsetX == 0 && timeline.OffsetY == 0 && timeline.Width == 0 && timeline.Height == 0) {

                        } else {
                            Bitmap bitmap = model.getMaskDrawBitmap();
                            // Otherwise the pixels inside the box stay in place over a canvas
                            // filled with maskingBgColor, so the area outside the box shows that
                            // colour. Example: box 50,0,100,80 on a 200x80 bitmap keeps columns 50
                            // to 149.
                            if (timeline.OffsetX != 0 || timeline.OffsetY != 0 || timeline.Width != bitmap.getWidth() || timeline.Height != bitmap.getHeight()) {

                                Bitmap mainBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

                                if (timeline.Width != 0 && timeline.Height != 0) {
                                    Bitmap cropedBitmap = Bitmap.createBitmap((int) timeline.Width, (int) timeline.Height, Bitmap.Config.ARGB_8888);
                                    Canvas mainCanvas = new Canvas(mainBitmap);
                                    mainCanvas.drawColor(Color.parseColor(model.getMaskingBgColor()));

                                    Canvas cropCanvas = new Canvas(cropedBitmap);
                                    // Drawing at the negative offset copies the box region into
                                    // the crop bitmap; drawing it back at the positive offset
                                    // restores it to its original place.
                                    cropCanvas.drawBitmap(bitmap, -timeline.OffsetX, -timeline.OffsetY, null);
                                    cropCanvas.save();
                                    mainCanvas.drawBitmap(cropedBitmap, timeline.OffsetX, timeline.OffsetY, null);
                                    mainCanvas.save();
                                    cropedBitmap.recycle();

                                    //Recycle old bitmap
                                    bitmap.recycle();

                                }

                                model.setMaskDrawBitmap(mainBitmap);
                            }
                        }
                    }

                }
            }

            //Effect Masking Path if any
            if (!model.getMaskingPathEq().equals("")) {
                if (model.getTimelineMaskingPath().size() > 0) {
                    Timeline timeline = Timeline.findRightTimeline(frameNo, model.getTimelineMaskingPath());
                    if (timeline != null) {
                        Bitmap bitmap = model.getMaskDrawBitmap();
                        // The timeline's points form a closed polygon. The layer is drawn over
                        // maskingBgColor and the result is then kept only inside the polygon,
                        // leaving everything outside it transparent.
                        if (timeline.pathList != null && timeline.pathList.size() > 0) {
                            Bitmap mMask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas maskCanvas = new Canvas(mMask);
                            Paint mMaskPaint = new Paint();
                            mMaskPaint.setColor(Color.TRANSPARENT);
                            maskCanvas.drawPaint(mMaskPaint);

                            mMaskPaint.setColor(Color.WHITE);
                            mMaskPaint.setStyle(Paint.Style.FILL);
                            mMaskPaint.setAntiAlias(true);

                            // Points are in the bitmap's own pixel coordinates: the first starts
                            // the path and the rest add straight edges.
                            Path path = new Path();
                            for (int i = 0; i < timeline.pathList.size(); i++) {
                                PointF pointF = timeline.pathList.get(i);
                                if (i == 0) {
                                    path.moveTo(pointF.x, pointF.y);
                                } else {
                                    path.lineTo(pointF.x, pointF.y);
                                }
                            }
                            // An explicit edge back to the first point is added before close(), so
                            // the polygon is closed even with a single point.
                            PointF pointF = timeline.pathList.get(0);
                            path.lineTo(pointF.x, pointF.y);
                            path.close();
                            maskCanvas.drawPath(path, mMaskPaint);
                            maskCanvas.save();


                            Bitmap resultCover = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas mCanvas = new Canvas(resultCover);
                            mCanvas.drawColor(Color.parseColor(model.getMaskingBgColor()));

                            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                            // DST_IN keeps the already-drawn pixels only where the white polygon
                            // mask is opaque, with anti-aliased edges.
                            paint.setXfermode(new android.graphics.PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                            mCanvas.drawBitmap(bitmap, 0, 0, null);
                            mCanvas.drawBitmap(mMask, 0, 0, paint);
                            paint.setXfermode(null);
                            mCanvas.save();
                            mMask.recycle();



                            //Recycle Old Bitmap
                            bitmap.recycle();

                            //Change Bitmap here
                            model.setMaskDrawBitmap(resultCover);


                        }
                    }

                }
            }


            //Scale
            if (!model.getScaleEq().equals("")) {
                if (model.getTimelineScale().size() > 0) {
                    Timeline timeline = Timeline.findRightTimeline(frameNo, model.getTimelineScale());

                    if (timeline != null) {

                        if (timeline.Val != 100) {
                            // Val is a percentage applied to the frame's fresh copy; 100 skips the
                            // step.
                            float scaleVal = timeline.Val / 100;

                            Bitmap bitmap = model.getMaskDrawBitmap();
                            int widthOrg = bitmap.getWidth();
                            int heightOrg = bitmap.getHeight();
                            int widthN = (int) (widthOrg * scaleVal);
                            int heightN = (int) (heightOrg * scaleVal);
                            Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, widthN, heightN, true);
                            int oldWidth = bitmap.getWidth();
                            int oldHeight = bitmap.getHeight();
                            int newWidth = scaleBitmap.getWidth();
                            int newHeight = scaleBitmap.getHeight();
                            // Re-centres the resized bitmap. Example: Val 150 on a 200x100 bitmap
                            // gives 300x150, moving left by 50 and top by 25; below 100 the shift
                            // is positive and the layer shrinks toward its centre.
                            int oX = model.getMaskleftN() - ((newWidth - oldWidth) / 2);
                            model.setMaskleftN(oX);
                            int oY = model.getMasktopN() - ((newHeight - oldHeight) / 2);
                            model.setMasktopN(oY);
                            model.setMaskDrawBitmap(scaleBitmap);

                            //Recycle old bitmap
                            bitmap.recycle();

                        }
                    }
                }
            }


            //Alpha
            if (!model.getAlphaEq().equals("")) {
                if (model.getTimelineAlpha().size() > 0) {
                    Timeline timeline = Timeline.findRightTimeline(frameNo, model.getTimelineAlpha());
                    if (timeline != null) {
                        // Val is written to the model and to the mask Paint, which Paint.setAlpha
                        // clamps to 0..255; the Paint persists, so the last found value stays in
                        // effect on frames without an entry.
                        model.setMaskalpha((int) timeline.Val);
                        model.getPaintMask().setAlpha((int) timeline.Val);
                    }
                }
            }

            //Rotate 2D
            if (!model.getRotateEq().equals("")) {
                if (model.getTimelineRotate().size() > 0) {
                    Timeline timeline = Timeline.findRightTimeline(frameNo, model.getTimelineRotate());
                    if (timeline != null) {
                        // A zero angle skips the step and keeps the current bitmap and position.
                        if (timeline.Val != 0) {
                            int oldX = model.getMaskleftN();
                            int oldY = model.getMasktopN();
                            Bitmap bitmap = model.getMaskDrawBitmap();
                            int oldWidth = bitmap.getWidth();
                            int oldHeight = bitmap.getHeight();

                            // Mapping the bitmap rectangle through the bare rotation yields the
                            // size of the box that encloses the turned image.
                            Matrix matrix = new Matrix();
                            matrix.postRotate(timeline.Val);
                            RectF frameSrc = new RectF(0, 0, oldWidth, oldHeight);
                            RectF frameDst = new RectF();
                            matrix.mapRect(frameDst, frameSrc);
                            int bitWidth1 = Math.round(frameDst.width());
                            int bitHeight1 = Math.round(frameDst.height());
                            // Draw the original bitmap to our new, entirly transparent bitmap with the rotation.
                            float pivotX = oldWidth / 2;
                            float pivotY = oldHeight / 2;
                            // Rotates about the bitmap centre and then translates that centre to
                            // the centre of the enclosing box, so no corner is clipped. The pivot
                            // uses integer division, so odd sizes pivot half a pixel off centre.
                            matrix = new Matrix();
                            matrix.setRotate(timeline.Val, pivotX, pivotY);
                            matrix.postTranslate(bitWidth1 / 2 - pivotX, bitHeight1 / 2 - pivotY);
                            Bitmap mResult = Bitmap.createBitmap(bitWidth1, bitHeight1, Bitmap.Config.ARGB_8888);
                            Canvas tempCanvas = new Canvas(mResult);
                            Paint paintTemp = new Paint();
                            paintTemp.setAntiAlias(true);
                            paintTemp.setFilterBitmap(true);
                            tempCanvas.drawBitmap(bitmap, matrix, paintTemp);
                            tempCanvas.save();

                            // Example: 200x100 at 90 degrees gives a 100x200 result, moving left
                            // by 50 and top by minus 50 so the centre stays put.
                            model.setMaskleftN(oldX - ((bitWidth1 - oldWidth) / 2));
                            model.setMasktopN(oldY - ((bitHeight1 - oldHeight) / 2));
                            model.setMaskDrawBitmap(mResult);

                            //Recycle old bitmap
                            bitmap.recycle();


                        }
                    }
                }
            }


            //Rotate 3D
            if (!model.getRotate3DEq().equals("")) {
                if (model.getTimelineRotate3D().size() > 0) {
                    Timeline timeline = Timeline.findRightTimeline(frameNo, model.getTimelineRotate3D());
                    if (timeline != null) {
                        // All-zero angles skip the step; refactorAngle runs on the found entry
                        // before its angles are read.
                        if (timeline.rotateX != 0 || timeline.rotateY != 0 || timeline.rotateZ != 0) {
                            timeline.refactorAngle();

                            //Prepare old data
                            int oX = model.getMaskleftN();
                            int oY = model.getMasktopN();
                            Bitmap bitmap = model.getMaskDrawBitmap();

                            //Prepare Matrix
                            float centerX = bitmap.getWidth() / 2;
                            float centerY = bitmap.getHeight() / 2;
                            Camera mCamera = new Camera();
                            mCamera.rotateX(timeline.rotateX);
                            mCamera.rotateY(timeline.rotateY);
                            mCamera.rotateZ(timeline.rotateZ);
                            Matrix mMatrix = new Matrix();
                            mCamera.getMatrix(mMatrix);
                            // pre and post translation make the camera's rotation pivot on the
                            // bitmap centre instead of its top-left corner.
                            mMatrix.preTranslate(-centerX, -centerY);
                            mMatrix.postTranslate(centerX, centerY);

                            int oldWidth = bitmap.getWidth();
                            int oldHeight = bitmap.getHeight();
                            try {
                                // createBitmap sizes the output to the transformed bounds, and the
                                // position shifts by half the size change, as for the 2D rotation.
                                Bitmap mResult1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mMatrix, true);

                                int newWidth = mResult1.getWidth();
                                int newHeight = mResult1.getHeight();
                                int ooX = oX - ((newWidth - oldWidth) / 2);
                                model.setMaskleftN(ooX);
                                int ooY = oY - ((newHeight - oldHeight) / 2);
                                model.setMasktopN(ooY);
                                model.setMaskDrawBitmap(mResult1);

                                //Recycle old BitMap
                                bitmap.recycle();

                            } catch (Exception e) {

                                // A failure returns straight away, skipping the filter, animation
                                // and final recycle, so this layer is not drawn on this frame.
                                return;

                            }

                        }
                    }
                }
            }



            //Filter Mode
            if (!model.getFiltermodeeq().equals("")) {
                if (model.getTimelineFilterMode().size() > 0) {
                    Timeline timeline = Timeline.findRightTimeline(frameNo, model.getTimelineFilterMode());
                    // Entries with an empty filterName skip the step.
                    if (timeline != null && !timeline.filterName.equals("")) {
                        // The filter works on a copy, and the working bitmap is recycled only
                        // after a non-null result replaces it.
                        Bitmap mBit=model.getMaskDrawBitmap().copy(Bitmap.Config.ARGB_8888,true);


                        try {

                            if(mBit!=null) {
                                String strFilter = timeline.filterName;
                                String cmdString = timeline.filterCommand;
                                if (!strFilter.equals("")) {
                                    if (strFilter.equalsIgnoreCase("gray")) {
                                        mBit = BitmapEffects.toGrayscale(mBit);
                                    } else if (strFilter.toLowerCase().startsWith("blur")) {
                                        try {
                                            // Blur radius defaults to 25, a numeric filterCommand
                                            // overrides it, a value of zero or less skips the
                                            // blur, and an unparsable one leaves the copy
                                            // unblurred.
                                            float filterLevel = 25;
                                            if (!cmdString.equals("")) {
                                                filterLevel = Float.parseFloat(cmdString);
                                            }
                                            if (filterLevel > 0) {
                                                mBit = BitmapEffects.blur(mBit, (int) filterLevel, true);
                                            }
                                        } catch (Exception bx) {
                                        }
                                    } else {
                                        // Other filters receive name#command, or just the name
                                        // when the command is empty.
                                        String fXCmd = strFilter;
                                        if (!cmdString.equals("")) {
                                            fXCmd = strFilter + "#" + cmdString;
                                        }
                                        mBit = FilterUtils.applyFilter(mContext, mBit, fXCmd);
                                    }


                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(mBit!=null)
                        {
                            model.getMaskDrawBitmap().recycle();
                            model.setMaskDrawBitmap(mBit);
                        }
                    }
                }
            }



            //Animation Select
            String maskAnimation = "";
            if(MyApp.getInstance().isT8Rendering)
            {
                // With isT8Rendering on, the animation is cleared on the model itself, so it stays
                // cleared and the switch falls through to noMaskAnimation.
                model.setMaskanimation("");
            }


            maskAnimation = model.getMaskanimation();

            // Each routine receives the model, canvas, frame and TotleFactor; any name other than
            // the four listed, including an empty one, uses noMaskAnimation.
            switch (maskAnimation) {
                case "zoomout":
                    FullCustomizeConstant.zoomOutAlphaMaskAnimation(model, mcanvas, frameNo, TotleFactor);
                    break;
                case "zoom":
                    FullCustomizeConstant.zoomMaskAnimation(model, mcanvas, frameNo, TotleFactor);
                    break;
                case "alpha":
                    FullCustomizeConstant.alphaMaskAnimation(model, mcanvas, frameNo, TotleFactor);
                    break;
                case "alphazoom":
                    FullCustomizeConstant.zoomAlphaMaskAnimation(model, mcanvas, frameNo, TotleFactor);
                    break;

                default:
                    FullCustomizeConstant.noMaskAnimation(model, mcanvas, frameNo, TotleFactor);
                    break;
            }

            //Recycle Last
            Bitmap bitmap = model.getMaskDrawBitmap();
            // This frame's working bitmap is recycled after drawing; the next frame starts again
            // from the Org copy.
            if (bitmap != null) {
                bitmap.recycle();
            }

        }
    }

    private void drawTextonCanvas(InputSettingModel model, Canvas mcanvas, int position) {
        if (model.getDrawTextBitmapOrg() != null) {

            // Text counterpart of drawMaskonCanvas: the same position, crop, scale, alpha,
            // rotation and filter steps, on a copy of DrawTextBitmapOrg, without the loop or path
            // mask steps. It ends by computing the draw offset from the alignment and handing off
            // to a text animation routine.
            model.setDrawTextBitmap(model.getDrawTextBitmapOrg().copy(Bitmap.Config.ARGB_8888, true));
            //Left
            if (!model.getLeftEq().equals("")) {
                if (model.getTimelineLeft().size() > 0) {
                    Timeline timeline = Timeline.findRightTimeline(position, model.getTimelineLeft());
                    if (timeline != null) {
                        // A found entry becomes both base and current left, persisting into later
                        // frames without an entry.
                        model.setTextleftN((int) timeline.Val);
                        model.setTextleft((int) timeline.Val);
                    } else {
                        model.setTextleftN(model.getTextleft());
                    }
                }
            }

            //Top
            if (!model.getTopEq().equals("")) {
                if (model.getTimelineTop().size() > 0) {
                    Timeline timeline = Timeline.findRightTimeline(position, model.getTimelineTop());
                    if (timeline != null) {
                        model.setTexttopN((int) timeline.Val);
                        model.setTexttop((int) timeline.Val);
                    } else {
                        model.setTexttopN(model.getTexttop());
                    }
                }
            }

            // The current position is reset from the base position before the size-changing steps,
            // which shift from it.
            model.setTextleftN(model.getTextleft());
            model.setTexttopN(model.getTexttop());

            //Effect Masking EQ if any
            if (!model.getMaskingEq().equals("")) {
                if (model.getTimelineMasking().size() > 0) {
                    Timeline timeline = Timeline.findRightTimeline(position, model.getTimelineMasking());
                    if (timeline != null) {


                        if (timeline.OffsetX == 0 && timeline.OffsetY == 0 && timeline.Width == 0 && timeline.Height == 0) {

                        } else {
                            Bitmap bitmap = model.getDrawTextBitmap();
                            // Same box rule as for image layers: pixels inside the box stay in
                            // place over maskingBgColor.
                            if (timeline.OffsetX != 0 || timeline.OffsetY != 0 || timeline.Width != bitmap.getWidth() || timeline.Height != bitmap.getHeight()) {

                                Bitmap mainBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

                                if (timeline.Width != 0 && timeline.Height != 0) {
                                    Bitmap cropedBitmap = Bitmap.createBitmap((int) timeline.Width, (int) timeline.Height, Bitmap.Config.ARGB_8888);
                                    Canvas mainCanvas = new Canvas(mainBitmap);
                                    mainCanvas.drawColor(Color.parseColor(model.getMaskingBgColor()));

                                    Canvas cropCanvas = new Canvas(cropedBitmap);
                                    cropCanvas.drawBitmap(bitmap, -timeline.OffsetX, -timeline.OffsetY, null);
                                    cropCanvas.save();
                                    mainCanvas.drawBitmap(cropedBitmap, timeline.OffsetX, timeline.OffsetY, null);
                                    mainCanvas.save();
                                    cropedBitmap.recycle();

                                    //Recycle old bitmap
                                    bitmap.recycle();

                                }

                                model.setDrawTextBitmap(mainBitmap);

                            } else {
                                model.setDrawTextBitmap(bitmap);
                            }
                        }
                    }

                }
            }

            //Scale
            if (!model.getScaleEq().equals("")) {
                if (model.getTimelineScale().size() > 0) {
                    Timeline timeline = Timeline.findRightTimeline(position, model.getTimelineScale());

                    if (timeline != null) {

                        if (timeline.Val != 100) {
                            // Val is a percentage of the frame's fresh copy, re-centred the same
                            // way. Example: Val 50 on a 320x80 bitmap gives 160x40, moving left by
                            // 80 and top by 20.
                            float scaleVal = timeline.Val / 100;

                            Bitmap bitmap = model.getDrawTextBitmap();
                            int widthOrg = bitmap.getWidth();
                            int heightOrg = bitmap.getHeight();
                            int widthN = (int) (widthOrg * scaleVal);
                            int heightN = (int) (heightOrg * scaleVal);
                            Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, widthN, heightN, true);
                            int oldWidth = bitmap.getWidth();
                            int oldHeight = bitmap.getHeight();
                            int newWidth = scaleBitmap.getWidth();
                            int newHeight = scaleBitmap.getHeight();
                            int oX = model.getTextleftN() - ((newWidth - oldWidth) / 2);
                            model.setTextleftN(oX);
                            int oY = model.getTexttopN() - ((newHeight - oldHeight) / 2);
                            model.setTexttopN(oY);
                            model.setDrawTextBitmap(scaleBitmap);

                            //Recycle old bitmap
                            bitmap.recycle();

                        }
                    }
                }
            }

            //Alpha
            if (!model.getAlphaEq().equals("")) {
                if (model.getTimelineAlpha().size() > 0) {
                    Timeline timeline = Timeline.findRightTimeline(position, model.getTimelineAlpha());
                    if (timeline != null) {
                        // Alpha goes to the compositing paint, not to the glyph paint, so the
                        // rendered bitmap is not redrawn.
                        model.setTextalpha((int) timeline.Val);
                        model.getPaintTextBlendMode().setAlpha((int) timeline.Val);
                    }
                }
            }

            //Rotate 2D
            if (!model.getRotateEq().equals("")) {
                if (model.getTimelineRotate().size() > 0) {
                    Timeline timeline = Timeline.findRightTimeline(position, model.getTimelineRotate());
                    if (timeline != null) {
                        // Same enclosing-box rotation and centring as drawMaskonCanvas, using
                        // textleftN/texttopN.
                        if (timeline.Val != 0) {
                            int oldX = model.getTextleftN();
                            int oldY = model.getTexttopN();
                            Bitmap bitmap = model.getDrawTextBitmap();
                            int oldWidth = bitmap.getWidth();
                            int oldHeight = bitmap.getHeight();

                            Matrix matrix = new Matrix();
                            matrix.postRotate(timeline.Val);
                            RectF frameSrc = new RectF(0, 0, oldWidth, oldHeight);
                            RectF frameDst = new RectF();
                            matrix.mapRect(frameDst, frameSrc);
                            int bitWidth1 = Math.round(frameDst.width());
                            int bitHeight1 = Math.round(frameDst.height());
                            // Draw the original bitmap to our new, entirly transparent bitmap with the rotation.
                            float pivotX = oldWidth / 2;
                            float pivotY = oldHeight / 2;
                            matrix = new Matrix();
                            matrix.setRotate(timeline.Val, pivotX, pivotY);
                            matrix.postTranslate(bitWidth1 / 2 - pivotX, bitHeight1 / 2 - pivotY);
                            Bitmap mResult = Bitmap.createBitmap(bitWidth1, bitHeight1, Bitmap.Config.ARGB_8888);
                            Canvas tempCanvas = new Canvas(mResult);
                            Paint paintTemp = new Paint();
                            paintTemp.setAntiAlias(true);
                            paintTemp.setFilterBitmap(true);
                            tempCanvas.drawBitmap(bitmap, matrix, paintTemp);
                            tempCanvas.save();

                            model.setTextleftN(oldX - ((bitWidth1 - oldWidth) / 2));
                            model.setTexttopN(oldY - ((bitHeight1 - oldHeight) / 2));
                            model.setDrawTextBitmap(mResult);

                            //Recycle old bitmap
                            bitmap.recycle();


                        }
                    }
                }
            }

            //Rotate 3D
            if (!model.getRotate3DEq().equals("")) {
                if (model.getTimelineRotate3D().size() > 0) {
                    Timeline timeline = Timeline.findRightTimeline(position, model.getTimelineRotate3D());
                    if (timeline != null) {
                        // Same camera rotation about the centre as for image layers; all-zero
                        // angles skip the step.
                        if (timeline.rotateX != 0 || timeline.rotateY != 0 || timeline.rotateZ != 0) {
                            timeline.refactorAngle();
                            //Prepare old data
                            int oX = model.getTextleftN();
                            int oY = model.getTexttopN();
                            Bitmap bitmap = model.getDrawTextBitmap();

                            //Prepare Matrix
                            float centerX = bitmap.getWidth() / 2;
                            float centerY = bitmap.getHeight() / 2;
                            Camera mCamera = new Camera();
                            mCamera.rotateX(timeline.rotateX);
                            mCamera.rotateY(timeline.rotateY);
                            mCamera.rotateZ(timeline.rotateZ);
                            Matrix mMatrix = new Matrix();
                            mCamera.getMatrix(mMatrix);
                            mMatrix.preTranslate(-centerX, -centerY);
                            mMatrix.postTranslate(centerX, centerY);

                            int oldWidth = bitmap.getWidth();
                            int oldHeight = bitmap.getHeight();
                            try {
                                Bitmap mResult1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mMatrix, true);

                                int newWidth = mResult1.getWidth();
                                int newHeight = mResult1.getHeight();
                                int ooX = oX - ((newWidth - oldWidth) / 2);
                                model.setTextleftN(ooX);
                                int ooY = oY - ((newHeight - oldHeight) / 2);
                                model.setTexttopN(ooY);
                                model.setDrawTextBitmap(mResult1);

                                //Recycle old BitMap
                                bitmap.recycle();

                            } catch (Exception e) {

                                // A failure returns straight away, skipping the filter, alignment,
                                // animation and final recycle, so this text is not drawn on this
                                // frame.
                                return;

                            }

                        }
                    }
                }
            }


            //Filter Mode
            if (!model.getFiltermodeeq().equals("")) {
                if (model.getTimelineFilterMode().size() > 0) {
                    Timeline timeline = Timeline.findRightTimeline(position, model.getTimelineFilterMode());
                    if (timeline != null && !timeline.filterName.equals("")) {
                        // Unlike the image path, the filter starts from the working bitmap itself,
                        // not a copy, and the result replaces it.
                        Bitmap mBit=model.getDrawTextBitmap();


                        try {
                            if(mBit!=null) {
                                String strFilter = timeline.filterName;
                                String cmdString = timeline.filterCommand;
                                if (!strFilter.equals("")) {
                                    if (strFilter.equalsIgnoreCase("gray")) {
                                        mBit = BitmapEffects.toGrayscale(mBit);
                                    } else if (strFilter.toLowerCase().startsWith("blur")) {
                                        try {
                                            float filterLevel = 25;
                                            if (!cmdString.equals("")) {
                                                filterLevel = Float.parseFloat(cmdString);
                                            }
                                            if (filterLevel > 0) {
                                                mBit = BitmapEffects.blur(mBit, (int) filterLevel, true);
                                            }
                                        } catch (Exception bx) {
                                        }
                                    } else {
                                        String fXCmd = strFilter;
                                        if (!cmdString.equals("")) {
                                            fXCmd = strFilter + "#" + cmdString;
                                        }
                                        mBit = FilterUtils.applyFilter(mContext, mBit, fXCmd);
                                    }


                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A non-null result becomes the working bitmap; the same gray, blur and
                        // FilterUtils rules as for image layers apply.
                        if(mBit!=null)
                        {
                            model.setDrawTextBitmap(mBit);
                        }
                    }
                }
            }

            // xOffset and yOffset are the final draw position; only x depends on the alignment.
            model.setxOffset(model.getTextleftN());
            model.setyOffset(model.getTexttopN());

            // Centre shifts right by half of textWidth minus the bounds width. Example: textWidth
            // 400 and bounds 300 give plus 50; a textWidth that was never measured (0) instead
            // moves the text left by half its bounds width.
            if (model.getTextAling().equals("center")) {
                int newWidth = model.getTextWidth();
                int originalW = model.getBound().width();
                int alignOffset = (newWidth - originalW) / 2;
                model.setxOffset(model.getTextleftN() + alignOffset);
            } else if (model.getTextAling().equals("right")) {
                model.setxOffset(model.getTextleftN() - model.getBound().width());
            }



            //Animation Select
            String textAnimation = "";
            if(MyApp.getInstance().isT8Rendering)
            {
                model.setMaskanimation("");
            }

            // isT8Rendering on forces an empty name, selecting noTextAnimation; otherwise the
            // model's textanimation picks the routine.
            textAnimation = MyApp.getInstance().isT8Rendering ? "" : model.getTextanimation();

            // Any name other than the four listed, including an empty one, uses noTextAnimation.
            switch (textAnimation) {
                case "zoomout":
                    FullCustomizeConstant.zoomOutAlphaTextAnimation(model, mcanvas, position, TotleFactor);
                    break;
                case "zoom":
                    FullCustomizeConstant.zoomTextAnimation(model, mcanvas, position, TotleFactor);
                    break;
                case "alpha":
                    FullCustomizeConstant.alphaTextAnimation(model, mcanvas, position, TotleFactor);
                    break;
                case "alphazoom":
                    FullCustomizeConstant.zoomAlphaTextAnimation(model, mcanvas, position, TotleFactor);
                    break;

                default:
                    FullCustomizeConstant.noTextAnimation(model, mcanvas, position, TotleFactor);
                    break;
            }

            //Recycle Last
            Bitmap bitmap = model.getDrawTextBitmap();
            // This frame's working text bitmap is recycled after drawing; the next frame copies
            // DrawTextBitmapOrg again.
            if (bitmap != null) {
                bitmap.recycle();
            }

        }

    }

    /**
     * Returns its argument unchanged.
     */
    private int getFactor(int addedfactor) {
        return addedfactor;
    }


}
