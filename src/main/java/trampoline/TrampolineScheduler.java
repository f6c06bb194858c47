/*
 * Runs work on the thread that submits it. Direct calls run the task at once, sleeping the caller
 * first when a delay is given. A worker puts each task in a priority queue ordered by due time and
 * then submission number; the call that finds the worker idle drains the queue, including tasks
 * that running tasks submit, while other calls only enqueue and return a disposable that can
 * withdraw their entry. Delayed worker tasks are wrapped so they sleep until due when their turn
 * comes.
 */
package trampoline;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import disposable.Disposable;
import disposable.Disposables;
import disposablehelper.EmptyDisposable;
import helper.ObjectHelper;
import plugins.RxJavaPlugins;
import scheduler.Scheduler;

/**
 * Runs work on the calling thread. Direct work runs at once; work given to a worker is put in a
 * queue and executed after the current unit of work is completed.
 */
public final class TrampolineScheduler extends Scheduler {

    private static final TrampolineScheduler INSTANCE = new TrampolineScheduler();

    public static TrampolineScheduler getInstance() {
        return INSTANCE;
    }

    /* package */TrampolineScheduler() {
    }

    @Override
    public Worker2 createWorker() {
        return new TrampolineWorker();
    }

    @Override
    public Disposable scheduleDirect(Runnable run) {
        // RxJavaPlugins.onSchedule may wrap the task; it has finished before this returns, so the
        // empty disposable has nothing to cancel.
        RxJavaPlugins.onSchedule(run).run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Disposable scheduleDirectDelayed(Runnable run, long delay, TimeUnit unit) {
        try {
            // Blocks the caller for the whole delay; on interruption the flag is restored, the
            // error goes to RxJavaPlugins and the task never runs.
            unit.sleep(delay);
            RxJavaPlugins.onSchedule(run).run();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            RxJavaPlugins.onError(e);
        }
        return EmptyDisposable.INSTANCE;
    }

    static final class TrampolineWorker extends Worker2 implements Disposable {

        final PriorityBlockingQueue<TimedRunnable> queue = new PriorityBlockingQueue<TimedRunnable>();

        /**
         * Counts enqueue calls not yet matched by the drain loop; nonzero means a frame on the
         * stack is draining this worker.
         */
        private final AtomicInteger wip = new AtomicInteger();

        volatile boolean disposed;

        /**
         * Breaks ties between equal due times so those tasks run in submission order.
         */
        final AtomicInteger sequence = new AtomicInteger();

        @Override
        public Disposable schedule(Runnable action) {
            return enqueue(action, now(TimeUnit.MILLISECONDS));
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public Disposable scheduleDelayed(Runnable action, long delayTime, TimeUnit unit) {

            // Example: now 1000 ms and a 2 second delay give execTime 3000, placing it after every
            // queued task due earlier.
            long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delayTime);

            return enqueue(new DelayedRunnable(action, this, execTime), execTime);
        }

        @Override
        public void dispose() {
            // Only sets the flag; queued tasks are cleared by the drain loop on its next pass and
            // later enqueues are refused.
            disposed = true;
        }

        Disposable enqueue(Runnable decoratedRun, long execTime) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            TimedRunnable timedRunnable = new TimedRunnable(decoratedRun, execTime, sequence.incrementAndGet());

            queue.add(timedRunnable);

            // only the first caller drains the queue; nested calls just enqueue
            if (wip.getAndIncrement() == 0) {
                // missed is how many enqueues this loop has accounted for; on an empty poll it
                // subtracts them from wip and exits only at zero, otherwise a task arrived
                // meanwhile. Example: draining starts at wip 1, a running task enqueues another
                // (wip 2), that one runs, the next empty poll leaves wip 1, and the following
                // empty poll brings it to 0 and returns.
                int missed = 1;
                for (; ; ) {
                    if (disposed) {
                        queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }

                    TimedRunnable polled = queue.poll();
                    if (polled == null) {
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            return EmptyDisposable.INSTANCE;
                        }
                    } else if (!polled.disposed) {
                        polled.run.run();
                    }
                }
            }

            // Reached only by calls that did not drain; disposing the result marks the entry and
            // removes it from the queue.
            return Disposables.fromRunnable(new DisposeFromQueue(timedRunnable));
        }

        final class DisposeFromQueue implements Runnable {

            final TimedRunnable timed;

            DisposeFromQueue(TimedRunnable timed) {
                this.timed = timed;
            }

            @Override
            public void run() {
                timed.disposed = true;
                queue.remove(timed);
            }
        }
    }

    static final class TimedRunnable implements Comparable<TimedRunnable> {

        final Runnable run;

        final int sequence;

        final long execTime;

        volatile boolean disposed;

        TimedRunnable(Runnable run, Long execTime, int sequence) {
            this.run = run;
            this.execTime = execTime;
            this.sequence = sequence;
        }

        public int compareTimed(TimedRunnable b) {
            // Earlier execTime sorts first; equal times fall back to sequence.
            return ObjectHelper.compareLongs(execTime, b.execTime) == 0
                    ? ObjectHelper.compareInts(sequence, b.sequence)
                    : ObjectHelper.compareLongs(execTime, b.execTime);
        }

        @Override
        public int compareTo(TimedRunnable timedRunnable) {
            return this.compareTimed(timedRunnable);
        }
    }

    static final class DelayedRunnable implements Runnable {

        private final TrampolineWorker worker;

        private final Runnable decorated;

        private final long execTime;

        DelayedRunnable(Runnable decorated, TrampolineWorker worker, long execTime) {
            this.decorated = decorated;
            this.worker = worker;
            this.execTime = execTime;
        }

        @Override
        public void run() {
            // disposed is checked before and after the sleep, so disposing the worker while this
            // task waits stops it from running.
            if (worker.disposed) {
                return;
            }

            long t = worker.now(TimeUnit.MILLISECONDS);

            long delay = execTime;
            // No sleep once the due time has passed; otherwise the sleep blocks the draining
            // thread and every task queued behind this one.
            if (delay > t) {
                try {
                    Thread.sleep(delay - t);
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    // the work is skipped
                    RxJavaPlugins.onError(ex);
                    return;
                }
            }

            if (!worker.disposed) {
                decorated.run();
            }
        }
    }
}
