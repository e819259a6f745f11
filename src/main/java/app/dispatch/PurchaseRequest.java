/*
 * Holds the executor, backend lookup and scheduler executor that event scheduling uses; all three
 * are fixed at construction.
 */
package app.dispatch;

import backends.BackendLookup;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

// Schedules transport events: finds the event's backend, encodes the event and hands delivery to the work scheduler.
public class PurchaseRequest {
    /**
     * One Logger named after this class, shared by all instances.
     */
    public static final Logger logger = Logger.getLogger(PurchaseRequest.class.getName());
    public final Executor executor;
    public final BackendLookup transportRegistry;
    public final Executor scheduler;

    public PurchaseRequest(Executor executor, BackendLookup transportRegistry, Executor scheduler) {
        this.executor = executor;
        this.transportRegistry = transportRegistry;
        this.scheduler = scheduler;
    }
}
