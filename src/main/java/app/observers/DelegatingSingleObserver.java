/*
 * Single observer that forwards success and errors to a downstream observer while placing the
 * upstream Disposable in a reference shared with the caller, who can dispose the subscription
 * through it.
 */
package app.observers;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.SingleObserver;

public final class DelegatingSingleObserver<T> implements SingleObserver<T> {
    final AtomicReference<io.reactivex.disposables.Disposable> reference;
    final SingleObserver<? super T> downstream;

    public DelegatingSingleObserver(AtomicReference<io.reactivex.disposables.Disposable> atomicReference, SingleObserver<? super T> observer) {
        this.reference = atomicReference;
        this.downstream = observer;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        // replace swaps in the new disposable without disposing the previous one; if the reference
        // already holds DISPOSED, the incoming one is disposed instead.
        io.reactivex.internal.disposables.DisposableHelper.replace(this.reference, disposable);
    }

    @Override
    public void onError(Throwable th) {
        this.downstream.onError(th);
    }

    @Override
    public void onSuccess(T value) {
        this.downstream.onSuccess(value);
    }
}
