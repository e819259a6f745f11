/*
 * The fixed pool is created at construction, and nothing here shuts it down. A thread count below
 * 1 throws IllegalArgumentException.
 */
package storage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Task queue: handlers set with it run on its own pool of the given number of threads (1 keeps them in order).
public final class SecureStorage {
    public final ExecutorService executor;

    public SecureStorage(int threads) {
        executor = Executors.newFixedThreadPool(threads);
    }
}
