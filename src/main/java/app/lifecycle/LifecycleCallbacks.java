/*
 * A lifecycle observer that can be started, stopped and optionally reset.
 */
package app.lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;

public interface LifecycleCallbacks extends DefaultLifecycleObserver {
    default void reset() {}

    void start();

    void stop();
}
