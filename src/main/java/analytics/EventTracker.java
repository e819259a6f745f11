/*
 * Tracking contract in which each call pairs one event with a map of property values.
 */
package analytics;

import java.util.Map;

// Records analytics events with their properties.
public interface EventTracker {
    void track(TrackedEvent event, Map<String, Object> properties);
}
