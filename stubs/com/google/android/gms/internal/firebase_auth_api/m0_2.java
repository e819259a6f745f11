// Stands in for an auth SDK request: it carries the app, the user and the callback for its result.
package com.google.android.gms.internal.firebase_auth_api;

import app.sync.AuthOutcome;
import appcore.AppInstance;
import multifactor.AuthResultCallback;

public abstract class m0_2 {
    public AppInstance c;
    public AuthResultCallback e;
    public Object d_3;

    public void e(AppInstance app) {
        c = app;
    }

    // Performs the request and gives the finished sign-in.
    public abstract AuthOutcome a();
}
