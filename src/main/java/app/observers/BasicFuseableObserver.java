package app.observers;

import tc.q_2;

public abstract class BasicFuseableObserver implements q_2, cd.d_2 {
    protected final q_2 downstream;
    protected cd.d_2 queueDisposable;
    protected boolean done;
    protected int sourceMode;
    protected wc.b_2 upstream;

    public BasicFuseableObserver(q_2 downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void a(wc.b_2 disposable) {
        if (ad.b_2.h(this.upstream, disposable)) {
            this.upstream = disposable;
            // queueDisposable stays null unless the upstream is a cd.d_2. In that case clear() and
            // isEmpty() must not be called.
            if (disposable instanceof cd.d_2) {
                this.queueDisposable = (cd.d_2) disposable;
            }
            // Subclasses can override shouldForward to stop this from being handed downstream.
            // onStart runs only after the downstream has received it.
            if (shouldForward()) {
                this.downstream.a(this);
                onStart();
            }
        }
    }

    @Override
    public boolean c() {
        return this.upstream.c();
    }

    @Override
    public void clear() {
        this.queueDisposable.clear();
    }

    protected void onStart() {

    }

    @Override
    public void dispose() {
        this.upstream.dispose();
    }

    protected boolean shouldForward() {
        return true;
    }

    /**
     * The upstream is disposed before the error goes through onError, so the done check still
     * applies.
     */
    protected final void fail(Throwable throwable) {
        xc.a_2.b(throwable);
        this.upstream.dispose();
        onError(throwable);
    }

    @Override
    public boolean isEmpty() {
        return this.queueDisposable.isEmpty();
    }

    @Override
    public final boolean offer(Object obj) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void onComplete() {
        if (!this.done) {
            this.done = true;
            this.downstream.onComplete();
        }
    }

    /**
     * Once done is set, later errors go to pd.a_2.q. The downstream gets at most one terminal
     * event.
     */
    @Override
    public void onError(Throwable th) {
        if (this.done) {
            pd.a_2.q(th);
            return;
        }
        this.done = true;
        this.downstream.onError(th);
    }
}
