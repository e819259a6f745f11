package k7;

import android.content.Context;
import appcore.FirebaseAppInitializer;
import java.util.Map;

// An initialised app instance, registered under a unique name with the context and options it was created with.
public final class h_2 extends FirebaseAppInitializer {
    private h_2(Context context, String name, l_2 options) {
        super(name, context, options, Map.of());
    }

    // Creates and registers the app; a name can be taken only once.
    public static h_2 j(Context context, String name, l_2 options) {
        return new h_2(context, name, options);
    }
}
