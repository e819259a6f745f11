/*
 * Factory contract: create receives the container and returns the component untyped.
 */
package components;

import com.google.android.gms.internal.firebase_auth_api.j_2;

// Creates a component from the container that resolves its dependencies.
public interface ComponentCreator {
    Object create(j_2 container);
}
