/*
 * Immutable value holding only the uid, set once at construction.
 */
package app.sync;

// A signed-in account, known by its uid.
public final class AuthUser {
   public final String uid;

   public AuthUser(String uid) {
      this.uid = uid;
   }
}
