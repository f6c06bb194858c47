package app.animation;

/**
 * Page transition of a carousel; NONE is the default a CarouselConfig falls back to.
 */
public enum TransitionType {
    NONE
}
