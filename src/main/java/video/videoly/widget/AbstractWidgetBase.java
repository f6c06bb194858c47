/*
 * An empty abstract class that declares no fields or methods.
 */
package video.videoly.widget;

public abstract class AbstractWidgetBase {
}
