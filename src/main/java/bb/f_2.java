package bb;

import java.util.concurrent.atomic.AtomicBoolean;

// The pending share call's reply (a) and whether it has been answered (b).
public final class f_2 {
    public nb.j_2 a;
    public final AtomicBoolean b = new AtomicBoolean(false);

    public f_2(nb.j_2 a) {
        this.a = a;
    }
}
