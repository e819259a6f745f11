/*
 * Keeps listeners in a ConcurrentHashMap so registration and dispatch may run on different
 * threads.
 */
package connection;

import com.google.android.gms.common.api.internal.j_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Client keeping event listeners by key; dispatching a key with a method key unregisters its listener.
public final class ConnectionClient {
    public final Map<j_2, Object> listeners = new ConcurrentHashMap<>();

    public void dispatch(j_2 key, int methodKey) {
        // Removing an absent key is a no-op.
        listeners.remove(key);
    }
}
