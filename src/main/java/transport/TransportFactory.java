/*
 * One method maps an event payload to the payload that is then delivered.
 */
package transport;

import caching.EventPayload;

// Encodes an event for its backend before delivery.
public interface TransportFactory {
    EventPayload create(EventPayload event);
}
