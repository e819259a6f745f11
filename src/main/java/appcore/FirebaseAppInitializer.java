package appcore;

import android.content.Context;
import java.util.Map;

// An initialised app: its context, options and registered components.
public final class FirebaseAppInitializer {
    public final Context context;
    public final Options options;
    private final Map<Class<?>, Object> components;

    public FirebaseAppInitializer(Context context, Options options, Map<Class<?>, Object> components) {
        this.context = context;
        this.options = options;
        this.components = components;
    }

    // An app here is never deleted, so it is always active.
    public void ensureActive() {
    }

    public Object component(Class<?> type) {
        return components.get(type);
    }

    // App options; senderId may be null, then it is read from the app id.
    public record Options(String appId, String senderId) {
    }
}
