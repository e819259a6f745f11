package gc;

import kotlin.jvm.functions.Function0;

// A value computed on first read and kept.
public final class k_2 {
    private Function0 init;
    private Object value;

    public k_2(Function0 init) {
        this.init = init;
    }

    public synchronized Object getValue() {
        if (init != null) {
            value = init.invoke();
            init = null;
        }
        return value;
    }
}
