/*
 * Completable observer that keeps the upstream Disposable in its own atomic reference, lets
 * callers dispose it, and marks itself disposed on either terminal event.
 */
package app.observers;

import io.reactivex.exceptions.OnErrorNotImplementedException;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackCompletableObserver extends AtomicReference<io.reactivex.disposables.Disposable> implements io.reactivex.CompletableObserver, io.reactivex.disposables.Disposable {
    private static final long serialVersionUID = -7545121636549663526L;

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        // setOnce accepts only the first disposable; a later one is disposed and reported as a
        // protocol violation.
        io.reactivex.internal.disposables.DisposableHelper.setOnce(this, disposable);
    }

    @Override
    public boolean isDisposed() {
        return get() == io.reactivex.internal.disposables.DisposableHelper.DISPOSED;
    }

    @Override
    public void dispose() {
        // Swaps in DISPOSED and disposes the upstream held, so a subscription arriving afterwards
        // is disposed at once by setOnce.
        io.reactivex.internal.disposables.DisposableHelper.dispose(this);
    }

    /**
     * Both terminal events store DISPOSED, so isDisposed() reports true afterwards.
     */
    @Override
    public void onComplete() {
        lazySet(io.reactivex.internal.disposables.DisposableHelper.DISPOSED);
    }

    /**
     * This class holds no error handler, so the error is wrapped and passed to RxJavaPlugins.onError.
     */
    @Override
    public void onError(Throwable th) {
        lazySet(io.reactivex.internal.disposables.DisposableHelper.DISPOSED);
        io.reactivex.plugins.RxJavaPlugins.onError(new OnErrorNotImplementedException(th));
    }
}
