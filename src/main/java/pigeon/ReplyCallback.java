/*
 * Turns an Outcome into a channel reply list: a Failure's exception is mapped to a ChannelError
 * and sent as three elements, and any other value is sent as one.
 */
package pigeon;

import app.store.ErrorMapper;
import java.util.Arrays;
import java.util.Collections;
import outcome.Failure;
import outcome.Outcome;
import render.ChannelReply;

// Kind 8 answers a channel message with an Outcome: [value] on success, [code, message, details] on failure.
public final class ReplyCallback implements ResultCallback {
   private final ChannelReply reply;
   private final int kind;

   public ReplyCallback(ChannelReply reply, int kind) {
      this.reply = reply;
      this.kind = kind;
   }

   @Override
   public void invoke(Object outcome) {
      switch (kind) {
      case 8: {
         Object value = ((Outcome) outcome).value;
         if (value instanceof Failure) {
            ChannelError error = ErrorMapper.fromException(((Failure) value).exception);
            // The list holds code, message and details, in the same order MethodCodecs.encodeError
            // uses.
            reply.handleKeyEvent(Arrays.asList(error.code, error.getMessage(), error.details));
         } else {
            // A null value still yields a one-element list that holds null.
            reply.handleKeyEvent(Collections.singletonList(value));
         }
         return;
      }
      default:
         // A wrong kind fails only when invoke is called, not at construction.
         throw new IllegalArgumentException("kind " + kind);
      }
   }
}
