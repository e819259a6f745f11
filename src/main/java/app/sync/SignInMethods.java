/*
 * Immutable holder; the method list is stored as given, not copied.
 */
package app.sync;

import java.util.List;

// The sign-in methods an email address can use.
public final class SignInMethods {
   public final List<String> methods;

   public SignInMethods(List<String> methods) {
      this.methods = methods;
   }
}
