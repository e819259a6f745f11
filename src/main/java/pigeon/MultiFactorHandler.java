/*
 * Keeps resolvers, assertions and sessions in three static maps keyed by id; every instance shares
 * them, and entries stay until removed.
 */
package pigeon;

import java.util.HashMap;

// Multi-factor channel state: pending resolvers, assertions and sessions, each by id.
public final class MultiFactorHandler implements MultiFactorHost {
   public static final HashMap<String, Object> resolvers = new HashMap<>();
   public static final HashMap<String, Object> assertions = new HashMap<>();
   public static final HashMap<String, Object> sessions = new HashMap<>();
}
