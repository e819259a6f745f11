/*
 * Immutable success variant of AuthorizeResult: the auth code, account and granted scopes are set
 * once, and the scope list is stored as given, not copied.
 */
package app.credentials;

import java.util.List;

/** The details of a successful authorize call. */
public final class AuthorizeSuccess extends AuthorizeResult {
  public final String serverAuthCode;
  public final String account;
  public final List<String> grantedScopes;

  public AuthorizeSuccess(String serverAuthCode, String account, List<String> grantedScopes) {
    this.serverAuthCode = serverAuthCode;
    this.account = account;
    this.grantedScopes = grantedScopes;
  }
}
