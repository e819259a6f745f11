/*
 * A PurchaseRequest subclass whose constructor forwards the executor, backend lookup and work
 * scheduler to the superclass; the two TimeSource arguments are accepted but not stored.
 */
package dispatch;

import app.dispatch.PurchaseRequest;
import backends.BackendLookup;
import clock.TimeSource;
import java.util.concurrent.Executor;
import support.Dependency;

// The event scheduler built from its providers; delivery work goes to the work scheduler. Events
// are stamped by the engine's clocks, so the clocks are only resolved here.
public final class EventScheduler extends PurchaseRequest {
    public EventScheduler(Executor executor, BackendLookup backends, Dependency workScheduler, TimeSource eventClock,
            TimeSource uptimeClock) {
        super(executor, backends, workScheduler);
    }
}
