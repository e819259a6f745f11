/*
 * Carries a uid and a provider id, stored exactly as given, nulls included.
 */
package pigeon;

// A signed-in user's uid and the provider or factor used, as sent over the channel.
public final class CredentialData {
   public final String uid;
   public final String providerId;

   public CredentialData(String uid, String providerId) {
      this.uid = uid;
      this.providerId = providerId;
   }
}
