/*
 * Task listener that completes one UserResult. On success it delivers a ResultValue wrapping
 * UnitValue; on failure it delivers a CredentialException carrying the cause's message.
 */
package app.credentials;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import functions.UserResult;

import support.CallbackHelpers;

import values.ResultValue;
import values.UnitValue;

public final class ClearTokenListener implements OnSuccessListener<Void>, OnFailureListener {
  public final UserResult callback;

  public ClearTokenListener(UserResult callback) {
    this.callback = callback;
  }

  @Override
  public void onSuccess(Void unused) {
    ResultValue value = new ResultValue(UnitValue.INSTANCE);
    callback.invoke(value);
  }

  @Override
  public void onFailure(Exception e) {
    // The first argument names the failing operation, and only the cause's message is kept, not
    // the cause itself.
    CredentialException exception = new CredentialException("clearAuthorizationToken failed", e.getMessage());
    CallbackHelpers.deliverFailure(callback, exception);
  }
}
