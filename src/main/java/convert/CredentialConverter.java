/*
 * Static mapping from an AuthOutcome to CredentialData, copying the user's uid and the provider
 * id.
 */
package convert;

import app.sync.AuthOutcome;
import pigeon.CredentialData;

// Turns a finished sign-in into the credential data sent over the channel.
public final class CredentialConverter {
   private CredentialConverter() {
   }

   public static CredentialData fromAuthResult(AuthOutcome outcome) {
      // outcome.user must be non-null, or this throws NullPointerException.
      return new CredentialData(outcome.user.uid, outcome.providerId);
   }
}
