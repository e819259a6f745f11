/*
 * Finishes every waiting request for one user at once. The per-user callback list is removed from
 * delegate.pending. Each entry is a Pair whose first function gets the value on success and whose
 * second gets it on failure.
 */
package i9;

import app.plugin.PluginDelegate;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Ends one user's offline calculation: kind 0 caches the customer info and answers every onSuccess, kind 1 every onError.
public final class OfflineCalculationCallback implements Function1<Object, Object> {
    private final PluginDelegate delegate;
    private final String appUserId;
    private final int kind;

    public OfflineCalculationCallback(PluginDelegate delegate, String appUserId, int kind) {
        this.delegate = delegate;
        this.appUserId = appUserId;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        List callbacks;
        synchronized (delegate) {
            callbacks = (List) ((Map) delegate.pending).remove(appUserId);
            if (kind == 0) {
                delegate.cache = value;
            }
        }
        // Null when nothing was waiting or an earlier call already took the list, so a second
        // invoke calls nobody.
        if (callbacks != null) {
            // Callbacks run after the lock is released, so they never run while holding delegate's
            // monitor.
            for (Object pair : callbacks) {
                Pair both = (Pair) pair;
                ((Function1) (kind == 0 ? both.getFirst() : both.getSecond())).invoke(value);
            }
        }
        return Unit.INSTANCE;
    }
}
