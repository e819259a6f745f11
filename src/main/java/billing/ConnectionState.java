package billing;

import o4.h_2;

// The result of setting up the billing connection: response code, 0 when it succeeded.
public final class ConnectionState extends h_2 {
    public ConnectionState(int code) {
        super(code);
    }
}
