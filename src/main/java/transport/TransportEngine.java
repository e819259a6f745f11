/*
 * Bundles one scheduler and two time sources into an immutable holder. The constructor stores each
 * argument as given, with no null checks, and callers read the public fields directly.
 */
package transport;

import app.dispatch.PurchaseRequest;
import clock.TimeSource;

// The transport runtime: its event scheduler and the two clocks events are stamped with.
public final class TransportEngine {
    public final PurchaseRequest scheduler;
    public final TimeSource eventClock;
    public final TimeSource uptimeClock;

    public TransportEngine(PurchaseRequest scheduler, TimeSource eventClock, TimeSource uptimeClock) {
        this.scheduler = scheduler;
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
    }
}
