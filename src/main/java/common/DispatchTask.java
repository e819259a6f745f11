/*
 * A Runnable that performs one delivery step chosen by kind: for kind 1 it resolves the event's
 * backend by name through the request's registry and sends the event to it.
 */
package common;

import app.dispatch.PurchaseRequest;
import caching.CacheSource;
import caching.EventPayload;

// Scheduled delivery work; kind 1 hands the encoded event to its backend.
public final class DispatchTask implements Runnable {
    private final PurchaseRequest request;
    private final CacheSource source;
    private final EventPayload event;
    private final int kind;

    public DispatchTask(PurchaseRequest request, CacheSource source, EventPayload event, int kind) {
        this.request = request;
        this.source = source;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kinds other than 1 do nothing.
        switch (kind) {
            case 1:
                request.transportRegistry.find(source.backend).send(event);
                break;
        }
    }
}
