/*
 * Keeps the user id in a volatile field, so currentId on any thread sees the value set at
 * construction.
 */
package ca;

// Knows the current app user.
public final class IdentityManager implements billing.IdentityProvider {
    private volatile String appUserId;

    public IdentityManager(String appUserId) {
        this.appUserId = appUserId;
    }

    @Override
    public String currentId() {
        return appUserId;
    }
}
