/*
 * An IOException wrapping the cause, so code handling IOException also catches session failures.
 */
package drm;

import java.io.IOException;

// The error a DRM session failed with.
public final class SessionFailure extends IOException {
    public SessionFailure(Throwable cause) {
        super(cause);
    }
}
