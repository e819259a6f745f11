package ob;

import java.util.Map;

// One channel method call: the method name (b) and its arguments (c).
public final class a_2 {
    public final Object b;
    public final Object c;

    public a_2(String b, Object c) {
        this.b = b;
        this.c = c;
    }

    // The named argument of the argument map; null when absent.
    public Object E(String key) {
        return ((Map) c).get(key);
    }
}
