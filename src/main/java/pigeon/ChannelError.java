/*
 * An unchecked exception that carries a code and details alongside its message, ready to become a
 * channel error reply.
 */
package pigeon;

// An error sent back over the channel: a code, a message and optional details.
public final class ChannelError extends RuntimeException {
   public final String code;
   public final Object details;

   public ChannelError(String code, String message, Object details) {
      super(message);
      this.code = code;
      this.details = details;
   }
}
