/*
 * A one-shot future: a writer sets value atomically through UPDATER, then calls complete to open
 * the latch; get waits on the latch and returns value or, for a FailureValue, throws.
 */
package concurrent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

// A future whose value is set once through UPDATER; complete releases the callers waiting in get.
public abstract class FutureBase {
    public static final AtomicReferenceFieldUpdater<FutureBase, Object> UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(FutureBase.class, Object.class, "value");
    volatile Object value;
    private final CountDownLatch done = new CountDownLatch(1);

    public static void complete(FutureBase future) {
        // Call only after value is written; calling it first lets get return before a value is
        // set.
        future.done.countDown();
    }

    public Object get() throws InterruptedException, ExecutionException {
        // Waits without a timeout, so a future that is never completed blocks get forever.
        done.await();
        if (value instanceof FailureValue) {
            throw new ExecutionException(((FailureValue) value).cause);
        }
        return value;
    }
}
