package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import we.a2_2;

/**
 * Registers itself on the given lifecycle. Only the owner's destroy event calls cancel; start and
 * stop merely add or remove this observer.
 */
public final class LifecycleBinding implements LifecycleCallbacks {
    private final Lifecycle lifecycle;
    private final a2_2 scope;

    public LifecycleBinding(
            Lifecycle lifecycle,
            a2_2 scope
    ) {

        this.lifecycle = lifecycle;
        this.scope = scope;
    }


    public void cancel() {
        a2_2.a_2.a(this.scope, null, 1, null);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Destruction is the only lifecycle event that reaches cancel.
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
