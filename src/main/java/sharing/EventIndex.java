/*
 * Records sit in a TreeMap, so iteration runs in ascending request id order.
 */
package sharing;

import java.util.Map;
import java.util.TreeMap;

// A session's event records by request id.
public final class EventIndex {
    public final Records records = new Records();

    public static final class Records {
        public final Map<Integer, EventRecord> entries = new TreeMap<>();
    }
}
