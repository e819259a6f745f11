/*
 * Immutable pair of an operation code and its action info, both set once at construction.
 */
package app.sync;

import messaging.ActionInfo;

// What an action code is for, and the email details it carries.
public final class ActionCodeData {
   public final int operation;
   public final ActionInfo info;

   public ActionCodeData(int operation, ActionInfo info) {
      this.operation = operation;
      this.info = info;
   }
}
