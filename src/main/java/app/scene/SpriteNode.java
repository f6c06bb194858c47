/*
 * Holds the state of one drawable sprite: Android Paint and Rect objects, four Bitmaps, text,
 * color and media path strings, grid and animation numbers, and ArrayLists, several of which hold
 * Keyframe entries. Most members are plain getters and setters, and the list and object setters
 * keep the caller's instance, so it stays shared. shiftKeyframes moves the times in the keyframes
 * list. recycleBitmaps releases the Bitmaps, and recycleAbove does so once a frame number passes
 * maxWidth; SpriteGroup forwards both calls to its sprites. The copy constructor rebuilds the
 * Keyframe lists as new objects while sharing Paints, the Rect and two Bitmaps with its source.
 */
package app.scene;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Iterator;

public class SpriteNode {

    private String animationName = "";
    private int alphaChannel;
    private Paint paint;
    private boolean looping;
    private Paint fillPaint;
    private int imageIndex;
    private int contentWidth;
    private int contentHeight;
    /**
     * Read through getLoopTotal and written by setLoopCount. The copy constructor carries it from
     * the source, as it does tickCount.
     */
    private int loopCount = 0;
    private int tickCount = 0;
    private String strokeColor = "#00000000";
    private int frameIndex;
    private double duration;
    /**
     * Like the other ArrayList fields, it starts empty and can be replaced wholesale by its setter
     * with the caller's own list.
     */
    private ArrayList anchors = new ArrayList();
    private String lineText = "";
    private int layer;
    private String textContent = "";
    private int depth;
    private double scale;
    private int height;
    private int startFrame;
    private int repeatCount;
    private int keyTime;
    private String hintText = "";
    private Paint strokePaint;
    private String overlayPath = "";
    private ArrayList shapes = new ArrayList();
    private String mirrorText = "";
    private String parentLabel = "";
    private String name;
    /**
     * Sort key for SpriteGroup.sortByLayer, which puts lower ids first and drops negative ones.
     * The separate layer field plays no part in that ordering.
     */
    private int groupId;
    private String textAlign = "";
    private String[] dashPattern;
    private String shadowColor = "";
    private int rowIndex;
    /**
     * thumbnail, cacheBitmap, maskBitmap and bitmap are the four Bitmaps that recycleBitmaps
     * releases. The copy constructor shares thumbnail and cacheBitmap with its source but not the
     * other two.
     */
    private Bitmap thumbnail;
    private Bitmap cacheBitmap;
    private Bitmap maskBitmap;
    private String spriteKey = "";
    private ArrayList segments = new ArrayList();
    private int gridRows;
    private String shapePath = "";
    private ArrayList glyphs = new ArrayList();
    private boolean visible;
    private ArrayList tiles = new ArrayList();
    private int endFrame;
    private String soundFile = "";
    private String blendMode = "";
    /**
     * Stored by reference. The copy constructor shares the same Rect, so changing it through one
     * node affects both.
     */
    private Rect bounds;
    private String strokeStyle = "";
    private int cellPadding;
    private int width;
    private String imagePath = "";
    private int gridSize;
    private boolean locked;
    private String videoFile = "";
    private int columnIndex;
    private ArrayList fills = new ArrayList();
    private int cellSize;
    private String fontFamily = "";
    private String clipPath = "";
    private String videoPath = "";
    private String caption = "";
    private String texturePath = "";
    private float scaleX;
    private String tag = "";
    private float scaleY;
    private float opacity;
    private String fontPath = "";
    private int animationFrames;
    private Bitmap bitmap;
    private float rotationDeg;
    private String fillColor = "#00000000";
    private String soundPath = "";
    private String maskPath = "";
    private ArrayList pathPoints = new ArrayList();
    /**
     * The only list whose times shiftKeyframes moves.
     */
    private ArrayList keyframes = new ArrayList();
    private String sceneName = "";
    private String hrefText = "";
    private String textureFile = "";
    private String backgroundColor = "#00000000";
    private ArrayList strokes = new ArrayList();
    /**
     * recycleAbove compares frame numbers against this value, and 0 disables that release.
     */
    private int maxWidth;
    private String subtitle = "";
    private int gridCols;

    /**
     * Every other field keeps its declared initial value, so the lists start empty and the Paints,
     * Rect, Bitmaps, name and dashPattern start null.
     */
    public SpriteNode() {
        loopCount = 0;
        tickCount = 0;
    }

    public int getLayer() {
        return layer;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    /**
     * Writes animationName, which getAnimationName returns.
     */
    public void setAnimationNameValue(String value) {
        animationName = value;
    }

    public int getStartFrame() {
        return startFrame;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setHrefText(String hrefText) {
        this.hrefText = hrefText;
    }

    public double getScale() {
        return scale;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setTickCount(int tickCount) {
        this.tickCount = tickCount;
    }

    public int getHeight() {
        return height;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setAlphaChannel(int alphaChannel) {
        this.alphaChannel = alphaChannel;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setParentLabel(String parentLabel) {
        this.parentLabel = parentLabel;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setShapePath(String shapePath) {
        this.shapePath = shapePath;
    }

    public void setTextAlign(String textAlign) {
        this.textAlign = textAlign;
    }

    public float getRotationDeg() {
        return rotationDeg;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Stores into fontFamily, which getFontFamilyName returns. The copy constructor carries it
     * over.
     */
    public void setFontFamily(String fontNamePath) {
        fontFamily = fontNamePath;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setClipPath(String clipPath) {
        this.clipPath = clipPath;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getWidth() {
        return width;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public void setMirrorText(String mirrorText) {
        this.mirrorText = mirrorText;
    }

    public int getEndFrame() {
        return endFrame;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * Keeps the caller's array itself, and the copy constructor shares the same array with the new
     * node.
     */
    public void setDashPattern(String[] patterns) {
        dashPattern = patterns;
    }

    /**
     * Returns loopCount, the value that setLoopCount writes.
     */
    public int getLoopTotal() {
        return loopCount;
    }

    public void setLineText(String lineText) {
        this.lineText = lineText;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setCacheBitmap(Bitmap cacheBitmap) {
        this.cacheBitmap = cacheBitmap;
    }

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    /**
     * Returns the stored Paint itself. The copy constructor shares it, so changes made through a
     * copy show up on the source too.
     */
    public Paint getPaint() {
        return paint;
    }

    public void setMaskBitmap(Bitmap maskBitmap) {
        this.maskBitmap = maskBitmap;
    }

    public void setGridSize(int gridSize) {
        this.gridSize = gridSize;
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    public void setSoundFile(String soundFile) {
        this.soundFile = soundFile;
    }

    public void setBlendMode(String blendMode) {
        this.blendMode = blendMode;
    }

    public Paint getStrokePaint() {
        return strokePaint;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public String getTextureFile() {
        return textureFile;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public void setAnimationFrames(int animationFrames) {
        this.animationFrames = animationFrames;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setKeyTime(int keyTime) {
        this.keyTime = keyTime;
    }

    public String getMaskPath() {
        return maskPath;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setCellPadding(int padding) {
        cellPadding = padding;
    }

    public String getAnimationName() {
        return animationName;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setGridRows(int gridRows) {
        this.gridRows = gridRows;
    }

    public String getHrefText() {
        return hrefText;
    }

    public void setSpriteKey(String id) {
        spriteKey = id;
    }

    public void setStrokeStyle(String strokeStyle) {
        this.strokeStyle = strokeStyle;
    }

    public int getTickCount() {
        return tickCount;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public void setCellSize(int cellSize) {
        this.cellSize = cellSize;
    }

    public int getAlphaChannel() {
        return alphaChannel;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public void setGridCols(int gridCols) {
        this.gridCols = gridCols;
    }

    public String getParentLabel() {
        return parentLabel;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public String getTextAlign() {
        return textAlign;
    }

    /**
     * Replacing the field does not recycle the previous Bitmap. Only recycleBitmaps recycles, and
     * only what the fields hold when it runs.
     */
    public void setBitmap(Bitmap bmp) {
        bitmap = bmp;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public String getFontFamilyName() {
        return fontFamily;
    }

    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
    }

    /**
     * Keeps the caller's list itself, so later changes through either side are shared. A null list
     * would make the copy constructor throw when it iterates.
     */
    public void setAnchors(ArrayList anchors) {
        this.anchors = anchors;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setStrokes(ArrayList strokes) {
        this.strokes = strokes;
    }

    /**
     * Adds offset in place to the time of each Keyframe in keyframes, so times 0.0 and 1.5 with
     * offset 10 become 10.0 and 11.5, and a negative offset moves them earlier. shapes,
     * pathPoints, anchors, tiles and segments are left alone. Anyone else holding these Keyframe
     * objects sees the change, but a node made by the copy constructor has its own objects and is
     * not affected.
     */
    public void shiftKeyframes(int offset) {
        Iterator it = keyframes.iterator();
        while (it.hasNext()) {
            Keyframe kf = (Keyframe) it.next();
            kf.time += offset;
        }
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public void setFillColor(String color) {
        fillColor = color;
    }

    public void setShapes(ArrayList shapes) {
        this.shapes = shapes;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public void setSegments(ArrayList segments) {
        this.segments = segments;
    }

    // Releases the bitmaps once frame passes maxWidth; a maxWidth of 0 never releases them.
    public void recycleAbove(int frame) {
        try {
            // The check is strictly greater: with maxWidth 120, frame 121 releases the bitmaps and
            // frame 120 does not. A negative maxWidth releases on any frame above it.
            if (maxWidth != 0 && frame > maxWidth) {
                recycleBitmaps();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getGridSize() {
        return gridSize;
    }

    public void setTextContent(String text) {
        textContent = text;
    }

    public void setFills(ArrayList fills) {
        this.fills = fills;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getBlendMode() {
        return blendMode;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setTiles(ArrayList tiles) {
        this.tiles = tiles;
    }

    public String getShapePath() {
        return shapePath;
    }

    public double getDuration() {
        return duration;
    }

    public void setTexturePath(String texturePath) {
        this.texturePath = texturePath;
    }

    public void setGlyphs(ArrayList glyphs) {
        this.glyphs = glyphs;
    }

    public String getTag() {
        return tag;
    }

    public int getAnimationFrames() {
        return animationFrames;
    }

    public void setOverlayPath(String overlayPath) {
        this.overlayPath = overlayPath;
    }

    public void setPathPoints(ArrayList pathPoints) {
        this.pathPoints = pathPoints;
    }

    public String getClipPath() {
        return clipPath;
    }

    public int getKeyTime() {
        return keyTime;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Same sharing as the other list setters. Every element must be a Keyframe for shiftKeyframes
     * and the copy constructor to cast it.
     */
    public void setKeyframes(ArrayList keyframes) {
        this.keyframes = keyframes;
    }

    public Rect getBounds() {
        return bounds;
    }

    public int getCellPadding() {
        return cellPadding;
    }

    /**
     * layer is copied by the copy constructor, but SpriteGroup.sortByLayer orders by groupId and
     * ignores it.
     */
    public void setLayer(int layer) {
        this.layer = layer;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    /**
     * May return a Bitmap already recycled by recycleBitmaps, on this node or on one that shares
     * it.
     */
    public Bitmap getCacheBitmap() {
        return cacheBitmap;
    }

    public int getGridRows() {
        return gridRows;
    }

    public void setStartFrame(int startFrame) {
        this.startFrame = startFrame;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    public String getStrokeStyle() {
        return strokeStyle;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
    }

    public String getSoundFile() {
        return soundFile;
    }

    public int getCellSize() {
        return cellSize;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
    }

    public String getVideoFile() {
        return videoFile;
    }

    public int getGridCols() {
        return gridCols;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public String getFontPath() {
        return fontPath;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setScaleY(float factor) {
        scaleY = factor;
    }

    public String getSpriteKey() {
        return spriteKey;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setRotationDeg(float degrees) {
        rotationDeg = degrees;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    /**
     * Returns the live list, so edits through it change this node.
     */
    public ArrayList getAnchors() {
        return anchors;
    }

    public void setScaleX(float factor) {
        scaleX = factor;
    }

    public String getHintText() {
        return hintText;
    }

    public ArrayList getStrokes() {
        return strokes;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public ArrayList getShapes() {
        return shapes;
    }

    public void setEndFrame(int endFrame) {
        this.endFrame = endFrame;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public ArrayList getSegments() {
        return segments;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public ArrayList getFills() {
        return fills;
    }

    public void setGroupId(int id) {
        groupId = id;
    }

    public String getSceneName() {
        return sceneName;
    }

    public ArrayList getTiles() {
        return tiles;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public String getFillColor() {
        return fillColor;
    }

    public ArrayList getGlyphs() {
        return glyphs;
    }

    public void setFillPaint(Paint fillPaint) {
        this.fillPaint = fillPaint;
    }

    public float getOpacity() {
        return opacity;
    }

    public ArrayList getPathPoints() {
        return pathPoints;
    }

    public void setStrokePaint(Paint strokePaint) {
        this.strokePaint = strokePaint;
    }

    public String getTextContent() {
        return textContent;
    }

    public ArrayList getKeyframes() {
        return keyframes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public int getDepth() {
        return depth;
    }

    public void setTextureFile(String textureFile) {
        this.textureFile = textureFile;
    }

    public String getTexturePath() {
        return texturePath;
    }

    public String getSoundPath() {
        return soundPath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getOverlayPath() {
        return overlayPath;
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public void setMaskPath(String maskPath) {
        this.maskPath = maskPath;
    }

    /**
     * Recycles each non-null Bitmap in the order bitmap, thumbnail, cacheBitmap, maskBitmap. An
     * exception from one recycle skips the rest. The fields keep their references afterwards, so
     * the getters still return the recycled objects. Because copies share thumbnail and
     * cacheBitmap, calling this on one node also releases those for its copies or its source.
     */
    public void recycleBitmaps() {
        try {
            if (bitmap != null) {
                bitmap.recycle();
            }
            if (thumbnail != null) {
                thumbnail.recycle();
            }
            if (cacheBitmap != null) {
                cacheBitmap.recycle();
            }
            if (maskBitmap != null) {
                maskBitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Keyframe lists are copied entry by entry; glyphs, fills and strokes start empty.
    public SpriteNode(SpriteNode source) {
        loopCount = 0;
        tickCount = 0;
        groupId = source.groupId;
        visible = source.visible;
        depth = source.depth;
        maxWidth = source.maxWidth;
        locked = source.locked;
        spriteKey = source.spriteKey;
        soundPath = source.soundPath;
        maskPath = source.maskPath;
        shapePath = source.shapePath;
        texturePath = source.texturePath;
        imagePath = source.imagePath;
        clipPath = source.clipPath;
        // Rebuilt from frameId and time only. A source entry with time 2.5 and rotationZ 45
        // becomes one with time 2.5 and rotationZ 0, empty easing strings and its own empty
        // children list.
        shapes = new ArrayList();
        Iterator shapeIt = source.shapes.iterator();
        while (shapeIt.hasNext()) {
            Keyframe kf = (Keyframe) shapeIt.next();
            shapes.add(new Keyframe(kf.frameId, kf.time));
        }
        keyframes = new ArrayList();
        Iterator keyframeIt = source.keyframes.iterator();
        while (keyframeIt.hasNext()) {
            Keyframe kf = (Keyframe) keyframeIt.next();
            keyframes.add(new Keyframe(kf.frameId, kf.time));
        }
        pathPoints = new ArrayList();
        Iterator pathIt = source.pathPoints.iterator();
        while (pathIt.hasNext()) {
            Keyframe kf = (Keyframe) pathIt.next();
            pathPoints.add(new Keyframe(kf.frameId, kf.time));
        }
        anchors = new ArrayList();
        Iterator anchorIt = source.anchors.iterator();
        while (anchorIt.hasNext()) {
            Keyframe kf = (Keyframe) anchorIt.next();
            anchors.add(new Keyframe(kf.frameId, kf.time));
        }
        tiles = new ArrayList();
        Iterator tileIt = source.tiles.iterator();
        while (tileIt.hasNext()) {
            Keyframe kf = (Keyframe) tileIt.next();
            tiles.add(new Keyframe(kf.frameId, kf.time));
        }
        // Segments keep frameId and the four edges instead, so their time and rotations reset to
        // 0.
        segments = new ArrayList();
        Iterator segmentIt = source.segments.iterator();
        while (segmentIt.hasNext()) {
            Keyframe kf = (Keyframe) segmentIt.next();
            segments.add(new Keyframe(kf.frameId, kf.left, kf.top, kf.right, kf.bottom));
        }
        // Fields not assigned in this constructor keep their initial values on the copy. These
        // include name, looping, scale, scaleX, scaleY, opacity, rotationDeg, the start and end
        // frames, frameIndex, duration, the three colors, textContent, tag, and the videoPath,
        // videoFile, soundFile, textureFile, fontPath and overlayPath strings.
        caption = source.caption;
        subtitle = source.subtitle;
        sceneName = source.sceneName;
        layer = source.layer;
        width = source.width;
        height = source.height;
        hintText = source.hintText;
        // thumbnail is shared, not duplicated, so recycling it through either node affects both.
        thumbnail = source.thumbnail;
        imageIndex = source.imageIndex;
        // paint, fillPaint, dashPattern and bounds are likewise shared references. strokePaint is
        // not carried over and stays null.
        paint = source.paint;
        lineText = source.lineText;
        animationName = source.animationName;
        mirrorText = source.mirrorText;
        dashPattern = source.dashPattern;
        parentLabel = source.parentLabel;
        gridSize = source.gridSize;
        rowIndex = source.rowIndex;
        columnIndex = source.columnIndex;
        gridCols = source.gridCols;
        shadowColor = source.shadowColor;
        gridRows = source.gridRows;
        fontFamily = source.fontFamily;
        blendMode = source.blendMode;
        strokeStyle = source.strokeStyle;
        cellSize = source.cellSize;
        cellPadding = source.cellPadding;
        animationFrames = source.animationFrames;
        keyTime = source.keyTime;
        alphaChannel = source.alphaChannel;
        fillPaint = source.fillPaint;
        hrefText = source.hrefText;
        // The counters end with the source's values, replacing the zeroes set at the top.
        loopCount = source.loopCount;
        tickCount = source.tickCount;
        contentWidth = source.contentWidth;
        contentHeight = source.contentHeight;
        bounds = source.bounds;
        // cacheBitmap is shared. bitmap and maskBitmap are not carried over, so the copy starts
        // without them.
        cacheBitmap = source.cacheBitmap;
    }
}
