/*
 * Base for an observer placed between an upstream source and a downstream Observer that forwards
 * subscription, completion and errors while exposing itself to the downstream as a
 * QueueDisposable. onSubscribe stores the upstream, keeps a fused view when the upstream supports
 * one, then hands this object to the downstream before onStart runs. Subclasses can override
 * shouldForward and onStart to change that hand-off.
 */
package app.observers;

import io.reactivex.Observer;

public abstract class BasicFuseableObserver implements Observer, io.reactivex.internal.fuseable.QueueDisposable {
    protected final Observer downstream;
    protected io.reactivex.internal.fuseable.QueueDisposable queueDisposable;
    protected boolean done;
    protected int sourceMode;
    protected io.reactivex.disposables.Disposable upstream;

    public BasicFuseableObserver(Observer downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        // validate returns false when an upstream is already set, so a second onSubscribe is
        // ignored and reported instead of replacing the first.
        if (io.reactivex.internal.disposables.DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            // queueDisposable stays null unless the upstream is a QueueDisposable. In that case clear() and
            // isEmpty() must not be called.
            if (disposable instanceof io.reactivex.internal.fuseable.QueueDisposable) {
                this.queueDisposable = (io.reactivex.internal.fuseable.QueueDisposable) disposable;
            }
            // A subclass returning false keeps the downstream unsubscribed and skips onStart.
            if (shouldForward()) {
                this.downstream.onSubscribe(this);
                // Runs after the downstream holds this observer, so onStart sees a subscribed
                // downstream.
                onStart();
            }
        }
    }

    @Override
    public boolean isDisposed() {
        // Delegates to the upstream, so this and dispose() need onSubscribe to have run first.
        return this.upstream.isDisposed();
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
     * throwIfFatal rethrows fatal errors such as VirtualMachineError; other errors dispose the
     * upstream first, then pass through onError and its done guard.
     */
    protected final void fail(Throwable throwable) {
        io.reactivex.exceptions.Exceptions.throwIfFatal(throwable);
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
        // The done flag makes repeated completions no-ops and later errors go to the plugin
        // handler.
        if (!this.done) {
            this.done = true;
            this.downstream.onComplete();
        }
    }

    /**
     * Once done is set, later errors go to RxJavaPlugins.onError. The downstream gets at most one terminal
     * event.
     */
    @Override
    public void onError(Throwable th) {
        if (this.done) {
            io.reactivex.plugins.RxJavaPlugins.onError(th);
            return;
        }
        this.done = true;
        this.downstream.onError(th);
    }
}
