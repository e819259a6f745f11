/*
 * Immutable holder of the three request settings. It is built from the channel's argument map and
 * read by LocationClient when it picks a provider and registers updates.
 */
package r4;

import java.util.Map;

// Position request options: accuracy (0 lowest .. 5 best for navigation), distance filter in metres,
// update interval in ms.
public final class LocationOptions {
    public final int accuracy;
    public final long distanceFilter;
    public final long timeInterval;

    /**
     * Package-private; parseArguments is the way in from outside the package.
     */
    LocationOptions(int accuracy, long distanceFilter, long timeInterval) {
        this.accuracy = accuracy;
        this.distanceFilter = distanceFilter;
        this.timeInterval = timeInterval;
    }

    // Absent keys take best accuracy, no distance filter and no interval.
    public static LocationOptions parseArguments(Map map) {
        Object accuracy = map.get("accuracy");
        Object distance = map.get("distanceFilter");
        Object interval = map.get("timeInterval");
        // Any boxed number is accepted and truncated, so accuracy 2.7 becomes 2. A value that is
        // not a Number throws ClassCastException.
        return new LocationOptions(accuracy == null ? 4 : ((Number) accuracy).intValue(),
                distance == null ? 0 : ((Number) distance).longValue(),
                interval == null ? 0 : ((Number) interval).longValue());
    }
}
