/*
 * enqueue hands work straight to the queue's executor, so ordering and threading follow that
 * executor; a null queue throws NullPointerException.
 */
package x0;

import java.util.concurrent.Executor;

// A work queue running its tasks on one executor.
public final class WorkQueue {
    private final Executor executor;

    public WorkQueue(Executor executor) {
        this.executor = executor;
    }

    public static void enqueue(WorkQueue queue, Runnable work) {
        queue.executor.execute(work);
    }
}
