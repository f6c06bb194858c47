/*
 * Holds carousel settings as mutable fields with paired accessors, and the setters store any value
 * as given, including negatives. Three enum settings fall back to a default when read: a null
 * visibility mode becomes Off, a null transition becomes NONE, and a null orientation becomes
 * HORIZONTAL. Each of those getters writes its default back into the field. Apart from two field
 * initializers, every field starts at the Java default of zero, false or null.
 */
package app.carousel;

import app.animation.TransitionType;

public class CarouselConfig {
    private int margin;
    private int itemCount;
    private boolean snapping;
    private Orientation orientation;
    private int height;
    private int spacing;
    private int padding;
    private int paddingStart, paddingEnd;
    private int paddingTop, paddingBottom;
    private int width;
    private float scale;
    private int itemSize;
    private boolean loop;
    private VisibilityMode visibilityMode;
    /**
     * maxScale and minScale are whole numbers while scale is a float, and nothing here keeps
     * minScale at or below maxScale or keeps scale between them.
     */
    private int maxScale;
    /**
     * Starts at 3 rather than zero, and setOffscreenLimit replaces it without any lower or upper
     * bound.
     */
    private int offscreenLimit = 3;
    private int touchSlop;
    private int minScale;

    private boolean autoPlay;
    /**
     * Stored as a long with no unit conversion, so getDuration returns exactly what setDuration
     * received.
     */
    private long duration;
    private TransitionType transition;
    /**
     * Starts at -1, not zero, so getSelectedIndex returns -1 until setSelectedIndex stores another
     * value.
     */
    private int selectedIndex = -1;

    public int getMaxScale() {
        return maxScale;
    }

    /**
     * A null mode is replaced by Off and stored, so the result is never null and
     * setVisibilityMode(null) lasts only until the next read.
     */
    public VisibilityMode getVisibilityMode() {
        if (visibilityMode == null) {
            visibilityMode = VisibilityMode.Off;
        }
        return visibilityMode;
    }

    public float getScale() {
        return scale;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setMaxScale(int maxScale) {
        this.maxScale = maxScale;
    }

    public int getMinScale() {
        return minScale;
    }

    public int getTouchSlop() {
        return touchSlop;
    }

    public boolean isSnapping() {
        return snapping;
    }

    public void setTouchSlop(int touchSlop) {
        this.touchSlop = touchSlop;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public boolean isLoop() {
        return loop;
    }

    public int getItemSize() {
        return itemSize;
    }

    public void setOffscreenLimit(int offscreenLimit) {
        this.offscreenLimit = offscreenLimit;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPaddingStart(int paddingStart) {
        this.paddingStart = paddingStart;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public int getOffscreenLimit() {
        return offscreenLimit;
    }

    public void setTransition(TransitionType transition) {
        this.transition = transition;
    }

    /**
     * Accepts any int, including -1, and is not compared with itemCount.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setPaddingEnd(int paddingEnd) {
        this.paddingEnd = paddingEnd;
    }

    public void setMinScale(int minScale) {
        this.minScale = minScale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    public void setVisibilityMode(VisibilityMode visibilityMode) {
        this.visibilityMode = visibilityMode;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getPaddingEnd() {
        return paddingEnd;
    }

    public int getPaddingStart() {
        return paddingStart;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public long getDuration() {
        return duration;
    }

    public int getMargin() {
        return margin;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Uses the same lazy default as getVisibilityMode: a transition that was never set or was set
     * to null becomes TransitionType.NONE and is kept.
     */
    public TransitionType getTransition() {
        if (transition == null) transition = TransitionType.NONE;
        return transition;
    }

    public void setSnapping(boolean snapping) {
        this.snapping = snapping;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    /**
     * Returns HORIZONTAL when no orientation was set or when null was passed to setOrientation,
     * and keeps that value in the field afterwards.
     */
    public Orientation getOrientation() {
        if (orientation == null) {
            orientation = Orientation.HORIZONTAL;
        }
        return orientation;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

}
