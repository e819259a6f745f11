/*
 * Wraps one Dispatcher given at construction; getDispatcher() always returns that same object, and
 * tasks reach it through deliver.
 */
package app.dispatch2;

import share.ShareState;

// Owns the dispatcher that queued tasks go to.
public final class PurchaseRequest {
   private final Dispatcher dispatcher;

   public PurchaseRequest(Dispatcher dispatcher) {
      this.dispatcher = dispatcher;
   }

   public Dispatcher getDispatcher() {
      return dispatcher;
   }

   // Receives tasks delivered for the owner.
   public interface Dispatcher {
      void deliver(ShareState task);
   }
}
