/*
 * Immutable value; the token is set once at construction.
 */
package app.sync;

// A multi-factor session, identified to the server by its token.
public final class FactorSession {
   public final String token;

   public FactorSession(String token) {
      this.token = token;
   }
}
