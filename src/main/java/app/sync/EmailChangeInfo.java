/*
 * Immutable ActionInfo: getEmail returns the new address, while the replaced one is reachable only
 * through the previousEmail field.
 */
package app.sync;

import messaging.ActionInfo;

// Action info of an email change: the new address and the one it replaces.
public final class EmailChangeInfo implements ActionInfo {
   public final String email;
   public final String previousEmail;

   public EmailChangeInfo(String email, String previousEmail) {
      this.email = email;
      this.previousEmail = previousEmail;
   }

   @Override
   public String getEmail() {
      return email;
   }
}
