/*
 * Holds a fixed-capacity queue of ads for one ad unit and reports its state to a callback. Each
 * enqueue announces that ads are available, and reaching empty announces exhaustion. Enqueue
 * serializes through a one-permit semaphore, while dequeue locks on the queue object.
 */
package com.google.ads.android.adscache.queue;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Semaphore;

public class AdsQueue<AdsQueueItem> {

    private final Queue<AdsQueueItem> queue;
    private final AdsQueueCallback callback;
    private final Semaphore semaphore;
    private final String adUnitId;
    public final int initialSize;

    public AdsQueue(int initialSize, String adUnitId, AdsQueueCallback callback) {

        this.initialSize = initialSize;
        // The capacity is fixed at initialSize, so add throws IllegalStateException once that many
        // items are held.
        this.queue = new ArrayBlockingQueue<AdsQueueItem>(initialSize);
        this.callback = callback;
        this.adUnitId = adUnitId;
        this.semaphore = new Semaphore(1);

        // The new queue starts empty, so exhaustion is reported at construction.
        resetQueueOnEmpty();
    }

    public void enqueue(AdsQueueItem o) {

        try {
            semaphore.acquire();
            queue.add(o);
            callback.onAdsAvailable(adUnitId);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        } finally {
            semaphore.release();
        }
    }

    public AdsQueueItem dequeue() {

        try {
            synchronized (queue) {
                AdsQueueItem o = queue.remove();

                if (queue.size() == 0) {
                    resetQueueOnEmpty();
                }

                return o;
            }
        } catch (Exception e) {
            // Removing from an empty queue throws NoSuchElementException, so exhaustion is
            // reported again and null is returned.
            resetQueueOnEmpty();
        }
        return null;
    }

    public AdsQueueItem peek() {

        // Returns null when the queue is empty and takes no lock.
        return queue.peek();
    }

    public int size() {
        return queue.size();
    }

    private void resetQueueOnEmpty() {
        callback.onAdsExhausted(adUnitId);
    }
}
