/*
 * owner is volatile, so a change made on one thread is seen by the others.
 */
package sharing;

// A share session: who owns it and the tracker of its events.
public final class ShareSession {
    public final SessionTracker tracker;
    public volatile String owner;

    public ShareSession(SessionTracker tracker) {
        this.tracker = tracker;
    }
}
