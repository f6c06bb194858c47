/*
 * An empty abstract base type with no members or behavior of its own.
 */
package video.videoly.widget;

public abstract class WidgetBase {
}
