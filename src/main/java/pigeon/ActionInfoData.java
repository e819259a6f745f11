/*
 * Holds an action code's current and previous email; the kind constructor always leaves the
 * previous email null.
 */
package pigeon;

// The emails an action code refers to, as sent over the channel.
public final class ActionInfoData {
   public final String email;
   public final String previousEmail;

   public ActionInfoData(String email, String previousEmail) {
      this.email = email;
      this.previousEmail = previousEmail;
   }

   // Kind 2 carries the email only, kind 3 neither.
   public ActionInfoData(String email, int kind) {
      switch (kind) {
      case 2:
         this.email = email;
         break;
      case 3:
         this.email = null;
         break;
      default:
         // Any other kind throws before a field is set.
         throw new IllegalArgumentException("kind " + kind);
      }
      this.previousEmail = null;
   }
}
