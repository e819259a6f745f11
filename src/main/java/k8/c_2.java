/*
 * Holds one AtomicInteger b, which starts at zero.
 */
package k8;

import java.util.concurrent.atomic.AtomicInteger;

// Count of messages waiting for an actor.
public final class c_2 {
    public final AtomicInteger b = new AtomicInteger();
}
