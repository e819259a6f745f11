package ob;

import java.util.Map;

// One channel method call: the method name (b) and its arguments (c), as the location plugin reads them.
public final class a_2 extends channel.IncomingCall {
    public final Object b;
    public final Object c;

    public a_2(String b, Object c) {
        super(b, c);
        this.b = b;
        this.c = c;
    }

    // The named argument of the argument map; null when absent.
    public Object E(String key) {
        return ((Map) c).get(key);
    }
}
