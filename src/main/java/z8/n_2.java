package z8;

import app.store.t0_2;

// The configured log level: lines below it are dropped.
public final class n_2 {
    public static volatile t0_2 a = t0_2.INFO;
}
