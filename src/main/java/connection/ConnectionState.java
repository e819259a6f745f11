/*
 * Immutable wrapper holding one g5_2 value set at construction.
 */
package connection;

import com.google.android.gms.internal.firebase_auth_api.g5_2;

// The state of a connection: its pending listener record.
public final class ConnectionState {
    public final g5_2 state;

    public ConnectionState(g5_2 state) {
        this.state = state;
    }
}
