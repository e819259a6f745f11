/*
 * Exposes one shared companion instance to every implementing class.
 */
package app.credentials;

public interface CredentialConstants {
  CredentialConstantsCompanion COMPANION = CredentialConstantsCompanion.INSTANCE;
}
