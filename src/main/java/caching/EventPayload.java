package caching;

import java.util.Map;

// One transport event: its name, optional code, encoded body, clock readings and metadata.
public record EventPayload(String transportName, Integer code, Object body, long eventMillis, long uptimeMillis,
        Map<String, String> metadata) {
}
