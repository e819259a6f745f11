/*
 * Pairs what the code does with the emails it names; both are kept as given, even when null.
 */
package pigeon;

// An action code's operation and emails, as sent over the channel.
public final class ActionCodeReply {
   public final ActionOperation operation;
   public final ActionInfoData data;

   public ActionCodeReply(ActionOperation operation, ActionInfoData data) {
      this.operation = operation;
      this.data = data;
   }
}
