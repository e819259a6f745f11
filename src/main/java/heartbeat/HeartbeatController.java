/*
 * Holds the state HeaderTask works on: the agent string and the list of recorded dates, which is
 * kept as passed in, not copied.
 */
package heartbeat;

import android.content.Context;
import java.util.List;
import java.util.concurrent.Executor;

// Heartbeats recorded for one user agent, read on a background executor.
public final class HeartbeatController implements HeartbeatSource {
    public final Context environment;
    public final Executor backgroundExecutor;
    final String userAgent;
    /**
     * HeaderTask reads and clears this list while holding its monitor.
     */
    final List<String> dates;

    public HeartbeatController(Context environment, Executor backgroundExecutor, String userAgent, List<String> dates) {
        this.environment = environment;
        this.backgroundExecutor = backgroundExecutor;
        this.userAgent = userAgent;
        this.dates = dates;
    }
}
