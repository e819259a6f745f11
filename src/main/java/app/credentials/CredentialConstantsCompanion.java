/*
 * Singleton: the private constructor means INSTANCE is the only instance that can exist.
 */
package app.credentials;

/** Shared instance behind CredentialConstants.COMPANION. */
public final class CredentialConstantsCompanion {
  public static final CredentialConstantsCompanion INSTANCE = new CredentialConstantsCompanion();

  private CredentialConstantsCompanion() {
  }
}
