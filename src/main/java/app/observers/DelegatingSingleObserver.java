package app.observers;

import java.util.concurrent.atomic.AtomicReference;

import tc.t_2;

/**
 * The subscription goes into the shared reference it is given, not into a field of its own. Events
 * are forwarded unchanged.
 */
public final class DelegatingSingleObserver<T> implements t_2<T> {
    final AtomicReference<wc.b_2> reference;
    final t_2<? super T> downstream;

    public DelegatingSingleObserver(AtomicReference<wc.b_2> atomicReference, t_2<? super T> observer) {
        this.reference = atomicReference;
        this.downstream = observer;
    }

    @Override
    public void a(wc.b_2 disposable) {
        ad.b_2.d(this.reference, disposable);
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
