/*
 * Provides one shared lifecycle that always reports RESUMED and never ends, for work that has no
 * real owner. Adding an observer runs its create, start and resume callbacks at once. Each call
 * receives a private owner whose lifecycle is the shared instance. No observer is stored, so
 * removal has nothing to undo and no stop or destroy callback ever follows.
 */
package app.lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Effectively a no-op {@link Lifecycle} that is considered resumed.
 */
public final class GlobalLifecycle extends Lifecycle {

    public static final GlobalLifecycle instance = new GlobalLifecycle();

    private static final GlobalLifecycleOwner owner = new GlobalLifecycleOwner();

    private GlobalLifecycle() {
    }

    // Observers are moved straight through create, start and resume.
    @Override
    public void addObserver(LifecycleObserver lifecycleObserver) {
        // Only DefaultLifecycleObserver is accepted because its callbacks are called directly here
        // rather than dispatched from events; any other observer type throws
        // IllegalArgumentException.
        if (!(lifecycleObserver instanceof DefaultLifecycleObserver)) {
            throw new IllegalArgumentException(lifecycleObserver + " must implement androidx.lifecycle.DefaultLifecycleObserver.");
        }

        DefaultLifecycleObserver observer = (DefaultLifecycleObserver) lifecycleObserver;
        GlobalLifecycleOwner owner = GlobalLifecycle.owner;

        observer.onCreate(owner);
        observer.onStart(owner);
        observer.onResume(owner);
    }

    @Override
    public Lifecycle.State getCurrentState() {
        return Lifecycle.State.RESUMED;
    }

    @Override
    public void removeObserver(LifecycleObserver lifecycleObserver) {

    }

    @Override
    public String toString() {
        return "coil.request.GlobalLifecycle";
    }

    private static final class GlobalLifecycleOwner implements LifecycleOwner {

        @Override
        public GlobalLifecycle getLifecycle() {
            return GlobalLifecycle.instance;
        }
    }
}
