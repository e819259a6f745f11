package k7;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

// An initialised app instance, registered under a unique name.
public final class h_2 {
    private static final Map<String, h_2> apps = new HashMap<>();

    public final Context context;
    public final String name;
    public final l_2 options;

    private h_2(Context context, String name, l_2 options) {
        this.context = context;
        this.name = name;
        this.options = options;
    }

    // Creates and registers the app; a name can be taken only once.
    public static h_2 j(Context context, String name, l_2 options) {
        synchronized (apps) {
            if (apps.containsKey(name)) {
                throw new IllegalStateException("App named " + name + " already exists");
            }
            h_2 app = new h_2(context.getApplicationContext(), name, options);
            apps.put(name, app);
            return app;
        }
    }
}
