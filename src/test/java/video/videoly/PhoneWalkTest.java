package video.videoly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.firstTemplate;
import static start.Screens.waitFor;
import static start.Screens.waitForStart;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import app.preview.HomeFragment;
import start.ContentServerProcess;
import start.Screens;
import video.videoly.activity.MainActivity;
import video.videoly.activity.SearchActivity;
import video.videoly.activity.TemplateDetailActivity;
import video.videoly.inapp.InAppPurchaseActivity;

/**
 * The screens within three touches of the start, on a phone of 360 by 740 dp: each way in is a real
 * touch at the control's centre, and on each screen every control and text on show has a size, lies on
 * the screen (or in a list that scrolls to it) and is the view that a touch at its centre reaches.
 * It keeps Robolectric's default graphics, as the other tests do: a class with native graphics gets a
 * sandbox of its own, and the app's native library loads in one class loader only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class PhoneWalkTest {

    private final List<String> faults = new ArrayList<>();

    @Test
    public void screensWithinThreeTouchesOfTheStartAreUsable() throws Exception {
        try (ContentServerProcess ignored = ContentServerProcess.start()) {
            Application app = Screens.laterStart();
            MainActivity main = Screens.startMain(app, null);
            waitFor("the home feed", () -> HomeFragment.current != null && HomeFragment.current.getView() != null
                    && firstTemplate((ViewGroup) HomeFragment.current.getView()) != null);
            assertUsable(main);

            tap(main, firstTemplate((ViewGroup) HomeFragment.current.getView()));
            assertUsable(Robolectric.buildActivity(TemplateDetailActivity.class, waitForStart(main, TemplateDetailActivity.class)).setup().get());
            tap(main, main.findViewById(R.id.search_button));
            assertUsable(Robolectric.buildActivity(SearchActivity.class, waitForStart(main, SearchActivity.class)).setup().get());
            tap(main, main.findViewById(R.id.pro_button));
            assertUsable(Robolectric.buildActivity(InAppPurchaseActivity.class, waitForStart(main, InAppPurchaseActivity.class)).setup().get());

            for (int tab : new int[] {R.id.settingTab2, R.id.myCreationTab2, R.id.settingsTab2}) {
                tap(main, main.findViewById(tab));
                assertUsable(main);
            }
            tap(main, main.findViewById(R.id.languageDialogLayout));
            Dialog language = ShadowDialog.getLatestDialog();
            assertNotNull("the app language row opens its dialog", language);
            assertUsable(language.getWindow().getDecorView(), language.getClass().getSimpleName());
        }
        assertEquals(String.join("\n", faults), 0, faults.size());
    }

    /** A tap as the finger gives it, after scrolling the view onto the screen: down and up at its centre, through the window. */
    private static void tap(Activity activity, View view) {
        layout(activity.getWindow().getDecorView());
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        layout(activity.getWindow().getDecorView());
        Rect shown = shown(view, activity.getWindow().getDecorView());
        float x = shown.exactCenterX(), y = shown.exactCenterY();
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Frames go by: drawing runs the scrolls (a pager's move to its page) and animations that the tap began.
        View decor = activity.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(frame);
        }
    }

    private void assertUsable(Activity activity) {
        assertUsable(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    /** Every control and text on show has a size, is on the screen or in a list that scrolls, and gets a touch at its centre. */
    private void assertUsable(View root, String screen) {
        layout(root);
        List<String> found = new ArrayList<>();
        check(root, root, false, found);
        for (String fault : found) faults.add(screen + ": " + fault);
    }

    private static void layout(View root) {
        int width = root.getResources().getDisplayMetrics().widthPixels, height = root.getResources().getDisplayMetrics().heightPixels;
        for (int pass = 0; pass < 2; pass++) {
            boolean window = root.getLayoutParams() == null || root.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT;
            root.measure(View.MeasureSpec.makeMeasureSpec(width, window ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(height, window ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void check(View root, View view, boolean scrolls, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) return;
        boolean control = view.isClickable() || view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (control) {
            String name = describe(view);
            Rect shown = shown(view, root);
            if (view.getWidth() == 0 || view.getHeight() == 0) faults.add(name + " is 0 px");
            else if (shown.isEmpty()) {
                if (!scrolls) faults.add(name + " is off the screen");
            } else if (view.isClickable() && shown.width() == view.getWidth() && shown.height() == view.getHeight()) {
                View reached = touched(root, root, shown.centerX(), shown.centerY());
                if (!inside(reached, view)) faults.add(name + " is covered: a touch at its centre reaches " + (reached == null ? "nothing" : describe(reached)));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            boolean inList = scrolls || group.canScrollVertically(1) || group.canScrollVertically(-1) || group.canScrollHorizontally(1)
                    || group.canScrollHorizontally(-1) || group instanceof androidx.viewpager.widget.ViewPager;
            for (int i = 0; i < group.getChildCount(); i++) check(root, group.getChildAt(i), inList, faults);
        }
    }

    /** The part of the view that shows on the screen, in the root's coordinates: each parent clips it, scrolled as it is. */
    private static Rect shown(View view, View root) {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        for (View at = view; at != root && at.getParent() instanceof View; at = (View) at.getParent()) {
            View parent = (View) at.getParent();
            rect.offset(Math.round(at.getX()) - parent.getScrollX(), Math.round(at.getY()) - parent.getScrollY());
            if (!rect.intersect(0, 0, parent.getWidth(), parent.getHeight())) return new Rect();
        }
        return rect;
    }

    /** The view that a touch at (x, y) goes to: the topmost clickable view there, children taken by elevation, then drawing order. */
    private static View touched(View root, View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE || !shown(view, root).contains(x, y)) return null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            View[] children = new View[group.getChildCount()];
            for (int i = 0; i < children.length; i++) children[i] = group.getChildAt(i);
            Arrays.sort(children, Comparator.comparing(View::getZ));
            for (int i = children.length - 1; i >= 0; i--) {
                View found = touched(root, children[i], x, y);
                if (found != null) return found;
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean inside(View view, View group) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) if (at == group) return true;
        return false;
    }

    private static String describe(View view) {
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + id + text;
    }
}
