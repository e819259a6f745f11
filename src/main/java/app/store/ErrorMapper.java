/*
 * Static converter: a ChannelError passes through unchanged, and anything else becomes one with
 * code "unknown".
 */
package app.store;

import pigeon.ChannelError;

// Turns a failure into the error sent back over the channel.
public final class ErrorMapper {
   private ErrorMapper() {
   }

   public static ChannelError fromException(Exception exception) {
      if (exception instanceof ChannelError) {
         return (ChannelError) exception;
      }
      // A null exception gets a default message; a non-null one keeps its own message, which may
      // itself be null.
      String message = exception == null ? "An unknown error occurred." : exception.getMessage();
      return new ChannelError("unknown", message, null);
   }
}
