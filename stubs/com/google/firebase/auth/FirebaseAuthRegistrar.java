// Stands in for the auth SDK's component registrar: its factory binds the auth component to a container.
package com.google.firebase.auth;

import com.google.android.gms.internal.firebase_auth_api.j_2;
import components.QualifiedKey;
import java.util.List;

public final class FirebaseAuthRegistrar {
    private FirebaseAuthRegistrar() {
    }

    // The auth component of container, running its work on the executors named by the five keys in order.
    public static Component _lambda$getComponents$0(QualifiedKey background, QualifiedKey blocking,
            QualifiedKey lightweight, QualifiedKey ui, QualifiedKey scheduled, j_2 container) {
        return new Component(container, List.of(background, blocking, lightweight, ui, scheduled));
    }

    public record Component(j_2 container, List<QualifiedKey> executorKeys) {
    }
}
