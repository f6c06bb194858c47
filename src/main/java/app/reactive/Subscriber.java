/*
 * Callback interface receiving stream items, an error, completion, and the Reactive Streams
 * subscription.
 */
package app.reactive;

import org.reactivestreams.Subscription;

public interface Subscriber<T> {
    void onNext(T item);
    void onError(Throwable t);
    void onComplete();
    void onSubscribe(Subscription subscription);
}
