/*
 * Copies the user out of each outcome into the auth instance given at construction, overwriting
 * whatever an earlier call stored.
 */
package multifactor;

import app.sync.AuthOutcome;
import com.google.firebase.auth.FirebaseAuth;

// Makes the user of a finished sign-in the auth instance's current user.
public final class AuthResultCallback {
   private final FirebaseAuth auth;

   public AuthResultCallback(FirebaseAuth auth) {
      this.auth = auth;
   }

   public void accept(AuthOutcome outcome) {
      auth.f = outcome.user;
   }
}
