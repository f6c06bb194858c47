package app.observers;

import io.reactivex.exceptions.OnErrorNotImplementedException;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackCompletableObserver extends AtomicReference<wc.b_2> implements tc.c_2, wc.b_2 {
    private static final long serialVersionUID = -7545121636549663526L;

    @Override
    public void a(wc.b_2 disposable) {
        ad.b_2.g(this, disposable);
    }

    @Override
    public boolean c() {
        return get() == ad.b_2.DISPOSED;
    }

    @Override
    public void dispose() {
        ad.b_2.a(this);
    }

    /**
     * Both terminal events store DISPOSED, so c() reports true afterwards.
     */
    @Override
    public void onComplete() {
        lazySet(ad.b_2.DISPOSED);
    }

    /**
     * This class holds no error handler, so the error is wrapped and passed to pd.a_2.q.
     */
    @Override
    public void onError(Throwable th) {
        lazySet(ad.b_2.DISPOSED);
        pd.a_2.q(new OnErrorNotImplementedException(th));
    }
}
