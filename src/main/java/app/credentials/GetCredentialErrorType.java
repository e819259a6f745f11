/*
 * Lists the reasons a credential request can fail, each with a fixed numeric code equal to its
 * declaration position, from 0 up to UNKNOWN at 8.
 */
package app.credentials;

import registry.CodeRegistry;

/** The types of errors for getting a credential */
public enum GetCredentialErrorType {
  UNEXPECTED_CREDENTIAL_TYPE(0),
  MISSING_SERVER_CLIENT_ID(1),
  NO_ACTIVITY(2),
  INTERRUPTED(3),
  CANCELED(4),
  NO_CREDENTIAL(5),
  PROVIDER_CONFIGURATION_ISSUE(6),
  UNSUPPORTED(7),
  UNKNOWN(8);

  public static final CodeRegistry COMPANION = new CodeRegistry(21);
  public final int code;

  GetCredentialErrorType(int code) {
    this.code = code;
  }
}
