package app.observers;

/**
 * Subclasses inherit an offer that always throws, so values cannot be pushed in.
 */
public abstract class BaseQueueDisposable implements cd.d_2 {
    @Override
    public final boolean offer(Object obj) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
