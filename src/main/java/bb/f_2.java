package bb;

import java.util.concurrent.atomic.AtomicBoolean;
import views.CallResult;

// The pending share call's reply (a) and whether it has been answered (b).
public final class f_2 {
    public CallResult a;
    public final AtomicBoolean b = new AtomicBoolean(false);

    public f_2(CallResult a) {
        this.a = a;
    }
}
