/*
 * Inflates every generated view-binding class in the compiled output and collects each failure, so
 * one run names all broken layouts instead of stopping at the first. The classes are found by
 * listing target/classes/video/videoly/databinding, a path relative to the working directory, and
 * are loaded by name; each one's static inflate is called by reflection. isMerge picks between the
 * one-argument inflate and the one that takes a parent.
 */
package video.videoly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every view binding class inflates its own layout: bind() throws on a view that is missing or of
 * another type than the binding casts it to.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // A context themed with AppTheme, so that theme attributes the layouts use can be resolved
        // during inflation.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // If this directory is missing, dir.list() returns null and the loop throws
        // NullPointerException.
        File dir = new File("target/classes/video/videoly/databinding");
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (String name : dir.list()) {
            if (!name.endsWith("Binding.class")) continue;
            Class<?> type = Class.forName("video.videoly.databinding." + name.replace(".class", ""));
            count++;
            try {
                // A layout whose root is <merge> is inflated into a parent, as its binding asks.
                Object binding = isMerge(type)
                        ? type.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, new FrameLayout(inflater.getContext()))
                        : type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                assertNotNull(type.getMethod("getRoot").invoke(binding));
            } catch (InvocationTargetException e) {
                // Reflection wraps what inflate throws, so the cause is the binding's own error,
                // such as the exception bind throws for a missing view or a view of the wrong
                // type.
                failures.add(type.getSimpleName() + ": " + e.getCause());
            }
        }
        // The message lists every failure, one per line.
        assertEquals(String.join("\n", failures), 0, failures.size());
        // This keeps an empty directory from passing with no bindings checked.
        assertTrue(count > 0);
    }

    /**
     * A binding for a layout whose root is <merge> has no inflate(LayoutInflater), only the form
     * that takes a parent, so a missing one-argument method means merge.
     */
    private static boolean isMerge(Class<?> type) {
        try {
            type.getMethod("inflate", LayoutInflater.class);
            return false;
        } catch (NoSuchMethodException e) {
            return true;
        }
    }
}
