/*
 * Immutable value; both the user and the provider id are fixed once the outcome is built.
 */
package app.sync;

// A completed sign-in: the user and the factor or provider that signed them in.
public final class AuthOutcome {
   public final AuthUser user;
   public final String providerId;

   public AuthOutcome(AuthUser user, String providerId) {
      this.user = user;
      this.providerId = providerId;
   }
}
