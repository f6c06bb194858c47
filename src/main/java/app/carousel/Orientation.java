/*
 * The two axes a carousel can lay out along. CarouselConfig.getOrientation falls back to
 * HORIZONTAL.
 */
package app.carousel;

public enum Orientation {
    HORIZONTAL,
    VERTICAL
}
