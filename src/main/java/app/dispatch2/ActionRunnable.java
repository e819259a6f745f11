/*
 * Wraps a ShareState and the PurchaseRequest that owns it so the delivery can be posted and run
 * later. The dispatcher is fetched from the owner when run executes, not at construction, so it
 * reflects the owner's state at that moment.
 */
package app.dispatch2;

import share.ShareState;

public final class ActionRunnable implements Runnable {
   public final int variant;
   public final PurchaseRequest owner;
   public final ShareState task;

   public ActionRunnable(PurchaseRequest owner, ShareState task, int variant) {
      this.variant = variant;
      this.owner = owner;
      this.task = task;
   }

   @Override
   public final void run() {
      // Every variant hands the task to the owner's dispatcher.
      switch (this.variant) {
      case 0: {
         ShareState task = this.task;
         this.owner.getDispatcher().deliver(task);
         return;
      }
      case 1: {
         ShareState task = this.task;
         this.owner.getDispatcher().deliver(task);
         return;
      }
      default: {
         ShareState task = this.task;
         this.owner.getDispatcher().deliver(task);
         return;
      }
      }
   }
}
