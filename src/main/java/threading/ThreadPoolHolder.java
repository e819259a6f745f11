/*
 * Static shared state only. refCount and executor must be read and changed inside
 * synchronized(lock), which nothing here enforces.
 */
package threading;

import java.util.concurrent.ExecutorService;

// The executor shared by audio tracks, counted by its users; guarded by lock.
public final class ThreadPoolHolder {
    public static final Object lock = new Object();
    public static int refCount;
    public static ExecutorService executor;

    private ThreadPoolHolder() {
    }
}
