/*
 * Keeps the listeners in one static map shared by all users of the class, where they stay until
 * removed.
 */
package pigeon;

import java.util.HashMap;

// Auth channel handler state: the auth state listeners registered, by id.
public final class AuthHandler {
   public static final HashMap<String, Object> listeners = new HashMap<>();

   private AuthHandler() {
   }
}
