package k7;

import android.content.Context;
import appcore.AppInstance;

// An initialised app instance, registered under a unique name.
public final class h_2 extends AppInstance {
    public final l_2 options;

    private h_2(String name, l_2 options) {
        super(name);
        this.options = options;
    }

    // Creates and registers the app; a name can be taken only once.
    public static h_2 j(Context context, String name, l_2 options) {
        return new h_2(name, options);
    }
}
