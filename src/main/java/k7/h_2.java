package k7;

import android.content.Context;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// An initialised app instance, registered under a unique name.
public final class h_2 {
    private static final Map<String, h_2> apps = new ConcurrentHashMap<>();

    public final String name;
    public final l_2 options;

    private h_2(String name, l_2 options) {
        this.name = name;
        this.options = options;
    }

    // Creates and registers the app; a name can be taken only once.
    public static h_2 j(Context context, String name, l_2 options) {
        h_2 app = new h_2(name, options);
        if (apps.putIfAbsent(name, app) != null) {
            throw new IllegalStateException("App named " + name + " already exists");
        }
        return app;
    }
}
