/*
 * Three visibility settings. CarouselConfig.getVisibilityMode returns Off when none is set.
 */
package app.carousel;

public enum VisibilityMode {
    On,
    Off,
    Auto
}
