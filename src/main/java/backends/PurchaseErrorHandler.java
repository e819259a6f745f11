/*
 * Backend contract: DispatchTask kind 1 calls send with each scheduled EventPayload.
 */
package backends;

import caching.EventPayload;

// A transport backend: receives the encoded events scheduled for it.
public interface PurchaseErrorHandler {
    void send(EventPayload event);
}
