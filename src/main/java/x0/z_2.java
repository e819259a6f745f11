package x0;

import java.util.concurrent.Executor;

// A work queue running its tasks on one executor.
public final class z_2 {
    private final Executor executor;

    public z_2(Executor executor) {
        this.executor = executor;
    }

    public static void p(z_2 queue, Runnable work) {
        queue.executor.execute(work);
    }
}
