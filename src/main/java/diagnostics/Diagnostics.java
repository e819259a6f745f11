/*
 * Static holder of one shared Logger2 and a millisecond difference helper.
 */
package diagnostics;

import app.store.Logger2;
import java.util.Date;

// The shared logger and timing helpers.
public final class Diagnostics {
    public static final Logger2 logger = new Logger2();

    private Diagnostics() {
    }

    public static long elapsedMillis(Date start, Date end) {
        // Negative when end precedes start; there is no clamping.
        return end.getTime() - start.getTime();
    }
}
