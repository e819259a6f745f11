/*
 * Keeps secrets in one static map, shared across the process until removed.
 */
package pigeon;

import java.util.HashMap;

// TOTP channel state: generated secrets by their key.
public final class TotpHandler {
   public static final HashMap<String, Object> secrets = new HashMap<>();

   private TotpHandler() {
   }
}
