package selection;

/** Picks tracks under its parameters, guarded by its lock. */
public final class TrackPicker {
    /**
     * parameters is public and untyped; holding lock is left to callers.
     */
    public final Object lock = new Object();
    public Object parameters;
}
