/*
 * Base for fusion-capable disposables that reject offer() and leave other queue operations to
 * subclasses.
 */
package app.observers;

public abstract class BaseQueueDisposable implements io.reactivex.internal.fuseable.QueueDisposable {
    @Override
    public final boolean offer(Object obj) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
