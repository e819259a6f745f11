/*
 * Carries only the id under which a session is kept.
 */
package pigeon;

// The id of a stored multi-factor session, as sent over the channel.
public final class SessionData {
   public final String id;

   public SessionData(String id) {
      this.id = id;
   }
}
