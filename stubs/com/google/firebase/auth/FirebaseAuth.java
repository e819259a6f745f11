// Stands in for the Firebase Auth SDK entry: one instance per app, with its request client and current user.
package com.google.firebase.auth;

import app.sync.AuthUser;
import appcore.AppInstance;
import java.util.HashMap;
import java.util.Map;
import support.ApiClient;

public final class FirebaseAuth {
    private static final Map<AppInstance, FirebaseAuth> INSTANCES = new HashMap<>();
    public final AppInstance a;
    public final ApiClient e = new ApiClient();
    public String k;
    public AuthUser f;

    private FirebaseAuth(AppInstance app) {
        this.a = app;
    }

    public static synchronized FirebaseAuth getInstance(AppInstance app) {
        return INSTANCES.computeIfAbsent(app, FirebaseAuth::new);
    }
}
