/*
 * Single-method supplier of the current user id; IdentityManager implements it.
 */
package billing;

// Knows the id of the current user.
public interface IdentityProvider {
    String currentId();
}
