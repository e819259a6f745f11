/*
 * App subtype that also holds a context, options and a class-keyed component map; super(name)
 * registers it before these fields are set.
 */
package appcore;

import android.content.Context;
import java.util.Map;
import k7.AppOptions;

// An initialised app, found by its name: its context, options and registered components.
public class FirebaseAppInitializer extends AppInstance {
    public final Context context;
    public final AppOptions options;
    private final Map<Class<?>, Object> components;

    public FirebaseAppInitializer(String name, Context context, AppOptions options, Map<Class<?>, Object> components) {
        super(name);
        this.context = context;
        this.options = options;
        this.components = components;
    }

    // An app here is never deleted, so it is always active.
    public void ensureActive() {
    }

    public Object component(Class<?> type) {
        // Returns null for a type with no component; the map is the caller's own, used as given.
        return components.get(type);
    }
}
