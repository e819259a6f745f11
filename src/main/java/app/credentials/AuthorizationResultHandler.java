/*
 * Receives activity results and, for the authorization request code, completes the UserResult held
 * in pendingResult. It delivers an AuthorizeSuccess built from the parsed intent, or an
 * AuthorizeFailure when parsing throws ApiException. Whoever starts the authorization must set
 * pendingResult before the result arrives, and each result uses it up once.
 */
package app.credentials;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import authdata.AuthorizationData;

import authparse.AuthorizationParser;

import channel.ActivityResultHandler;

import com.google.android.gms.common.api.ApiException;

import functions.UserResult;

import identity.IdentityClient;

import support.CallbackHelpers;

/**
 * Handles the result of authorization requests.
 */
public final class AuthorizationResultHandler implements ActivityResultHandler, CredentialConstants {
  /** The Android application context. */
  public final Context context;
  public final IdentityClient authorizationClient;
  public final IdentityClient signInClient;
  public final IdentityClient credentialClient;

  public Activity activity;

  /** Tracks the pending authorize result callback. */
  public UserResult pendingResult;

  public AuthorizationResultHandler(
      Context context,
      IdentityClient authorizationClient,
      IdentityClient signInClient,
      IdentityClient credentialClient) {
    this.context = context;
    this.authorizationClient = authorizationClient;
    this.signInClient = signInClient;
    this.credentialClient = credentialClient;
  }

  /**
   * Parses the result of the authorization intent for the authorize user call.
   */
  @Override
  public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code of the authorization intent
    if (requestCode == 53294) {
      // The callback is copied to a local and the field is cleared before delivery. A second
      // result with the same request code then finds null and is only logged, so the callback is
      // never completed twice.
      UserResult pendingResult = this.pendingResult;
      if (pendingResult != null) {
        this.pendingResult = null;

        try {
          IdentityClient.obtain(context);
          AuthorizationData authorizationResult = AuthorizationParser.fromIntent(data);

          CallbackHelpers.deliverValue(
              pendingResult,
              new AuthorizeSuccess(
                  authorizationResult.serverAuthCode,
                  authorizationResult.account,
                  authorizationResult.grantedScopes));

          // Returns true only after a success has been delivered; the ApiException path still
          // completes the callback but returns false.
          return true;
        } catch (ApiException e) {
          CallbackHelpers.deliverValue(
              pendingResult,
              new AuthorizeFailure(AuthorizeFailureType.API_EXCEPTION, e.getMessage(), null));
          return false;
        }
      }
      // Reached when no authorize call is waiting, so nothing is delivered.
      Log.e("google_sign_in", "Unexpected authorization result callback");
    }

    return false;
  }
}
