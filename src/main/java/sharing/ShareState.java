/*
 * The holder's slot is volatile and accepts any object, so a stored session is visible to every
 * thread.
 */
package sharing;

// Share state: holds the current share session, if any.
public final class ShareState {
    public final Holder sessionHolder = new Holder();

    // The session slot, set when a share session starts.
    public static final class Holder {
        public volatile Object session;
    }
}
