/*
 * Immutable holder; responder is untyped, so the receiver casts it before answering.
 */
package shared;

// Holds the responder waiting for the answer to one key event.
public final class KeyReplyWrapper {
   public final Object responder;

   public KeyReplyWrapper(Object responder) {
      this.responder = responder;
   }
}
