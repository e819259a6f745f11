/*
 * Immutable value bundling app name, session and user; all three are set once at construction.
 */
package app.sync;

// A pending second-factor sign-in: its app, session and, when known, its user.
public final class FactorResolver {
   public final String appName;
   public final FactorSession session;
   public final AuthUser user;

   public FactorResolver(String appName, FactorSession session, AuthUser user) {
      this.appName = appName;
      this.session = session;
      this.user = user;
   }
}
