package r4;

import android.content.Context;
import com.google.android.gms.location.FusedLocationProviderClient;
import java.util.HashSet;
import java.util.Set;

// The location service: the clients currently getting a position (a), and the client factory b.
public final class d {
    public final Set<f_2> a = new HashSet<>();

    // The fused client when com.google.android.gms is installed and not refused, else the location manager's.
    public static f_2 b(Context context, boolean forceLocationManager, h_2 options) {
        boolean fused = !forceLocationManager && FusedLocationProviderClient.a(context);
        return new f_2(context, options, fused ? 1 : 0);
    }
}
