package tracking;

/**
 * Where and when the last touch went down on an auto-scrolling list, kept so that a quick touch
 * can be told apart from a drag and mapped to the item under it.
 */
public class TouchTracker {
    private static float touchX;
    private static float touchY;
    private static long lastTouchTime;

    public static float getTouchX() {
        return touchX;
    }

    public static void setTouchX(float x) {
        touchX = x;
    }

    public static float getTouchY() {
        return touchY;
    }

    public static void setTouchY(float y) {
        touchY = y;
    }

    public static long getLastTouchTime() {
        return lastTouchTime;
    }

    public static void setLastTouchTime(long time) {
        lastTouchTime = time;
    }
}
