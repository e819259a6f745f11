/*
 * The listener field is volatile, so a listener set on one thread is seen by others.
 */
package channels;

import messaging.PurchaseListener;

// A named event stream; events reach its listener while one is set.
public final class EventChannel {
    public volatile PurchaseListener listener;
}
