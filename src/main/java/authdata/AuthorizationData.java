/*
 * Immutable record filled by AuthorizationParser.fromIntent from the intent's extras; a field is
 * null when the intent lacked that extra.
 */
package authdata;

import java.util.List;

/** The fields of an authorization result. */
public final class AuthorizationData {
    public final String serverAuthCode;
    public final String account;
    public final List<String> grantedScopes;

    public AuthorizationData(String serverAuthCode, String account, List<String> grantedScopes) {
        this.serverAuthCode = serverAuthCode;
        this.account = account;
        this.grantedScopes = grantedScopes;
    }
}
