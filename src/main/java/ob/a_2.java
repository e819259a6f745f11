package ob;

import java.util.Map;
import org.json.JSONObject;

// One channel method call: the method name (b) and its arguments (c).
public final class a_2 {
    public final Object b;
    public final Object c;

    public a_2(String b, Object c) {
        this.b = b;
        this.c = c;
    }

    // The named argument, from a map or a JSON object; null when absent.
    public Object E(String key) {
        if (c instanceof Map) {
            return ((Map) c).get(key);
        }
        if (c instanceof JSONObject) {
            return ((JSONObject) c).opt(key);
        }
        return null;
    }
}
