/*
 * A Runnable that dispatches on kind when run; for kind 24 it casts target to ReleaseCallback and
 * calls onReleased.
 */
package audio;

// A posted callback; kind 24 reports a released audio track.
public final class PostedCallback implements Runnable {
    private final Object target;
    private final int kind;

    public PostedCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            // Target must implement ReleaseCallback here, or the cast throws ClassCastException.
            case 24:
                ((ReleaseCallback) target).onReleased();
                break;
        }
    }
}
