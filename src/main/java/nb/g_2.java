package nb;

import android.location.Location;

// Reply callbacks by kind: 1 permission (as its ordinal), 3 position map or null, 2 and 4 error number.
public final class g_2 implements geolocation.PositionCallback {
    private final j_2 result;
    private final int kind;

    public g_2(j_2 result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void onPosition(Location location) {
        a(location);
    }

    @Override
    public void onError(int error) {
        a(error);
    }

    public void a(Object value) {
        switch (kind) {
            case 1:
                result.d(t0.i_2.b((Integer) value));
                return;
            case 3:
                result.d(value == null ? null : r4.f_2.a((Location) value));
                return;
            default:
                int error = (Integer) value;
                result.f(io.flutter.view.h_2.e(error), io.flutter.view.h_2.d(error), null);
        }
    }
}
