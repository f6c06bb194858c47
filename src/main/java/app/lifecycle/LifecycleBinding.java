/*
 * Ties a coroutine Job to a lifecycle: start registers this object as an observer, stop
 * unregisters it, and destruction of the lifecycle cancels the Job.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.Job;

public final class LifecycleBinding implements LifecycleCallbacks {
    private final Lifecycle lifecycle;
    private final Job scope;

    public LifecycleBinding(
            Lifecycle lifecycle,
            Job scope
    ) {

        this.lifecycle = lifecycle;
        this.scope = scope;
    }


    public void cancel() {
        // No cause is passed, so the Job is cancelled with a default cancellation exception.
        this.scope.cancel((java.util.concurrent.CancellationException) null);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        cancel();
    }

    @Override
    public void start() {
        lifecycle.addObserver(this);
    }

    @Override
    public void stop() {
        lifecycle.removeObserver(this);
    }
}
