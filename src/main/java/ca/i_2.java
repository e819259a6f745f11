package ca;

// Knows the current app user.
public final class i_2 implements billing.IdentityProvider {
    private volatile String appUserId;

    public i_2(String appUserId) {
        this.appUserId = appUserId;
    }

    public String h() {
        return appUserId;
    }

    @Override
    public String currentId() {
        return h();
    }
}
