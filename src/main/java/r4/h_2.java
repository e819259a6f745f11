package r4;

import java.util.Map;

// Position request options: accuracy (a, 0 lowest .. 5 best for navigation), distance filter in metres (b),
// update interval in ms (c).
public final class h_2 {
    public final int a;
    public final long b;
    public final long c;

    h_2(int a, long b, long c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    // Absent keys take best accuracy, no distance filter and no interval.
    public static h_2 a(Map map) {
        Object accuracy = map.get("accuracy");
        Object distance = map.get("distanceFilter");
        Object interval = map.get("timeInterval");
        return new h_2(accuracy == null ? 4 : ((Number) accuracy).intValue(),
                distance == null ? 0 : ((Number) distance).longValue(),
                interval == null ? 0 : ((Number) interval).longValue());
    }
}
