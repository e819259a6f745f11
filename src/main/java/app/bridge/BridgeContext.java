/*
 * Immutable pairing of a state holder and a request graph, both fixed at construction so they
 * travel as one object.
 */
package app.bridge;

import com.google.android.gms.internal.firebase_auth_api.j_2;
import graphs.RequestGraph;

// The state holder a session updates and the request graph it follows.
public final class BridgeContext {
    public final j_2 holder;
    public final RequestGraph graph;

    public BridgeContext(j_2 holder, RequestGraph graph) {
        this.holder = holder;
        this.graph = graph;
    }
}
