package p4;

import android.location.Location;
import app.plugin.PluginDelegate;
import java.util.Map;

// One getCurrentPosition request's callbacks: the first position or error replies, stops the client and forgets
// the request; later calls are ignored.
public final class e_2 implements geolocation.PositionCallback {
    private final PluginDelegate delegate;
    private final boolean[] replied;
    private final r4.f_2 client;
    private final String requestId;
    private final nb.j_2 result;

    public e_2(PluginDelegate delegate, boolean[] replied, r4.f_2 client, String requestId, nb.j_2 result) {
        this.delegate = delegate;
        this.replied = replied;
        this.client = client;
        this.requestId = requestId;
        this.result = result;
    }

    @Override
    public void onPosition(Location location) {
        if (finish()) {
            result.d(r4.f_2.a(location));
        }
    }

    @Override
    public void onError(int error) {
        if (finish()) {
            result.f(io.flutter.view.h_2.e(error), io.flutter.view.h_2.d(error), null);
        }
    }

    private boolean finish() {
        if (replied[0]) {
            return false;
        }
        replied[0] = true;
        client.d();
        ((Map) delegate.extras).remove(requestId);
        ((r4.d) delegate.secondary).a.remove(client);
        return true;
    }
}
