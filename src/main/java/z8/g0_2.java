package z8;

import app.store.r0;

// The logger every purchases log line goes through: the shared diagnostics logger.
public final class g0_2 {
    public static final r0 a = diagnostics.Diagnostics.logger;
}
