/*
 * Thin subclass of the app initializer whose only entry point is initialize, because the
 * constructor is private.
 */
package k7;

import android.content.Context;
import appcore.FirebaseAppInitializer;
import java.util.Map;

// An initialised app instance, registered under a unique name with the context and options it was created with.
public final class InitializedApp extends FirebaseAppInitializer {
    private InitializedApp(Context context, String name, AppOptions options) {
        // Passes name before context, as the base constructor takes them, and an empty immutable
        // map as the last argument.
        super(name, context, options, Map.of());
    }

    // Creates and registers the app; a name can be taken only once.
    public static InitializedApp initialize(Context context, String name, AppOptions options) {
        return new InitializedApp(context, name, options);
    }
}
