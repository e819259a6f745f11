/*
 * Immutable holder of one BridgeContext, fixed at construction and never replaced.
 */
package sessions;

import app.bridge.BridgeContext;

// A session and the context it reports into.
public final class SessionHolder {
    public final BridgeContext context;

    public SessionHolder(BridgeContext context) {
        this.context = context;
    }
}
