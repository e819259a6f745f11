/*
 * Routes callbacks from auth, location, media and key-event code through one class, where each
 * instance holds an integer kind and an untyped payload, and the callback that fires casts payload
 * to the type that kind implies. onComplete, onSuccess and scheduleAt branch on kind, while
 * handleMethodCall, clampPosition, handleKeyEvent, invoke and onFailure ignore it and depend only
 * on the payload's type. Multi-factor sign-in runs through handleMethodCall, which starts an auth
 * task and gives its completion to a new kind-24 instance that turns the result into a channel
 * reply. A payload whose type does not match the branch taken fails with ClassCastException when
 * the callback runs.
 */
package app.bridge;

import android.location.Location;
import android.util.Log;

import app.store.ErrorMapper;
import app.sync.ActionCodeData;
import app.sync.AuthOutcome;
import app.sync.AuthUser;
import app.sync.EmailChangeInfo;
import app.sync.FactorResolver;
import app.sync.FactorSession;
import app.sync.ResolverContinuation;
import app.sync.SignInMethods;
import app.sync.TotpSecret;

import appcore.AppInstance;

import callbacks.ValueCallback;

import captions.SeiReaderImpl;

import channel.MessageHandler;
import channel.ReplyHandler;

import checks.Checks;

import com.google.android.gms.internal.firebase_auth_api.m0_2;
import com.google.android.gms.internal.firebase_auth_api.q_2;
import com.google.android.gms.internal.firebase_auth_api.s0_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import convert.CredentialConverter;

import extract.CaptionUtil;
import extract.SeiConsumer;
import extract.StreamMetadata;

import fn.ResultFunction;

import geolocation.ErrorCodes;
import geolocation.PositionCallback;
import app.bridge2.ResultSink;

import purchases.internal.PurchasesCallbackWrapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import lists.EmptyList;
import lists.ListOps;

import location.FusedClient;

import locsettings.SettingsResponse;
import locsettings.SettingsStates;

import mediautil.ListenerEvent;
import mediautil.MediaUtil;
import mediautil.ParsableBytes;

import messaging.ActionInfo;

import multifactor.AuthResultCallback;
import multifactor.FactorAssertion;
import multifactor.PhoneAssertion;
import multifactor.PhoneCredential;
import multifactor.TotpAssertion;

import org.json.JSONException;
import org.json.JSONObject;

import outcome.Done;
import outcome.Failure;
import outcome.Outcome;

import pigeon.ActionCodeReply;
import pigeon.ActionInfoData;
import pigeon.ActionOperation;
import pigeon.AuthHandler;
import pigeon.ChannelError;
import pigeon.CredentialData;
import pigeon.MultiFactorHandler;
import pigeon.MultiFactorHost;
import pigeon.PhoneParams;
import pigeon.ReplyCallback;
import pigeon.ResultCallback;
import pigeon.SessionData;
import pigeon.TotpHandler;
import pigeon.TotpSecretReply;

import render.ChannelReply;

import seek.TimeConverter;

import shared.Failures;
import shared.KeyReplyWrapper;
import shared.LoadData;
import shared.LoadInfo;

import support.ApiClient;
import support.KeyEventResponder;

import text.TextOps;

// kind selects which callback behaviour this instance performs on payload.
public final class CallbackRouter implements ListenerEvent, OnSuccessListener, SeiConsumer, MessageHandler, TimeConverter, OnCompleteListener, OnFailureListener, ReplyHandler {
   /**
    * Set once at construction. Values with no case of their own take the default branch of each
    * switch.
    */
   public final int kind;
   /**
    * Must be of the type that the branch selected by kind casts it to. No method checks the type
    * beforehand.
    */
   public final Object payload;

   /**
    * Keeps only enabledUseCase as payload and fixes kind at 0, dropping the other arguments.
    * invoke later reads this payload as LoadData.
    */
   public CallbackRouter(EventMoment usecaseController, LoadInfo useCaseEvent, LoadData enabledUseCase, IOException unmatchedUseCases, boolean errorInductingUseCases) {
      this.kind = 0;
      this.payload = enabledUseCase;
   }

   @Override
   public void scheduleAt(long token, ParsableBytes lifecycleOwner) {
      // Kind 5 hands the data to CaptionUtil.consume and every other kind to consumeCcData. Both
      // receive the outputs of the SeiReaderImpl payload.
      switch (this.kind) {
      case 5:
         CaptionUtil.consume(token, lifecycleOwner, ((SeiReaderImpl) this.payload).outputs);
         return;
      default:
         CaptionUtil.consumeCcData(token, lifecycleOwner, ((SeiReaderImpl) this.payload).outputs);
         return;
      }
   }

   @Override
   public void handleMethodCall(Object mode, ChannelReply requestId) {
      // The arguments arrive as a list: resolver id, optional PhoneParams, and the key of a stored
      // assertion that is used only when PhoneParams is null.
      MultiFactorHost host = (MultiFactorHost) this.payload;
      // Each getClass call here and below throws NullPointerException on a null value before any
      // cast or lookup uses it.
      mode.getClass();
      List args = (List) mode;
      Object first = args.get(0);
      first.getClass();
      String resolverId = (String) first;
      PhoneParams purchaseParams = (PhoneParams) args.get(1);
      String existingSKUs = (String) args.get(2);
      // Every reply this call sends, success or failure, goes out through this callback.
      ReplyCallback proceed = new ReplyCallback(requestId, 8);
      ((MultiFactorHandler) host).getClass();
      // Resolvers are kept in a static map on MultiFactorHandler. An unknown id is answered with a
      // "Resolver not found" failure rather than a thrown exception.
      FactorResolver skuDetails = (FactorResolver) MultiFactorHandler.resolvers.get(resolverId);
      if (skuDetails == null) {
         ChannelError error = ErrorMapper.fromException(new Exception("Resolver not found"));
         Failure billingResult = new Failure(error);
         proceed.invoke(new Outcome(billingResult));
         return;
      }
      FactorAssertion assertion;
      // A verification id plus SMS code builds a new phone assertion. Otherwise a stored assertion
      // is fetched by key, and a missing key throws at the null check that follows.
      if (purchaseParams != null) {
         PhoneCredential credential = PhoneCredential.create(purchaseParams.verificationId, purchaseParams.smsCode);
         assertion = new PhoneAssertion(credential);
      } else {
         assertion = (FactorAssertion) MultiFactorHandler.assertions.get(existingSKUs);
      }
      assertion.getClass();
      // The auth instance is taken for the app whose name the resolver carries, not for a default
      // app.
      FirebaseAuth instance = FirebaseAuth.getInstance(AppInstance.byName(skuDetails.appName));
      FactorSession session = skuDetails.session;
      AuthUser user = skuDetails.user;
      AppInstance app = instance.a;
      ApiClient client = instance.e;
      // A resolver without a session fails here. Both branches below also require the session
      // token to be non-empty.
      Checks.notNull(session);
      Task task;
      // Both branches build the same request type. The phone branch passes null as the third
      // constructor argument, and the TOTP branch passes the instance's tenantId value.
      if (assertion instanceof PhoneAssertion) {
         PhoneAssertion phoneAssertion = (PhoneAssertion) assertion;
         String sessionToken = session.token;
         Checks.notEmpty(sessionToken);
         AuthResultCallback brandingConfig = new AuthResultCallback(instance);
         client.getClass();
         s0_2.a();
         m0_2 billingParams = new q_2(phoneAssertion, sessionToken, null);
         billingParams.e(app);
         billingParams.e = brandingConfig;
         // The user is attached only when the resolver carries one.
         if (user != null) {
            billingParams.d_3 = user;
         }
         task = client.execute(billingParams);
      } else {
         // Any other assertion type is rejected through Failures.raise, and this method sends no
         // reply in that case.
         if (!(assertion instanceof TotpAssertion)) {
            Failures.raise("multiFactorAssertion must be either PhoneMultiFactorAssertion or TotpMultiFactorAssertion.");
            return;
         }
         TotpAssertion totpAssertion = (TotpAssertion) assertion;
         String sessionToken = session.token;
         Checks.notEmpty(sessionToken);
         String tenantId = instance.k;
         AuthResultCallback brandingConfig = new AuthResultCallback(instance);
         client.getClass();
         m0_2 billingParams = new q_2(totpAssertion, sessionToken, tenantId);
         billingParams.e(app);
         billingParams.e = brandingConfig;
         if (user != null) {
            billingParams.d_3 = user;
         }
         task = client.execute(billingParams);
      }
      // The task is chained through a ResolverContinuation built with this resolver. Its
      // completion goes to a kind-24 router, which replies with CredentialData or a mapped
      // failure.
      task.continueWithTask(new ResolverContinuation(skuDetails, 2)).addOnCompleteListener(new CallbackRouter(proceed, 24));
   }

   @Override
   public long clampPosition(long positionMs) {
      // Turns the input into a sample index as input × sampleRate / 1,000,000 with integer
      // division, then clamps it to [0, totalSamples − 1]. For example, 2,000,000 at 44,100 gives
      // 88,200, which becomes 49,999 when totalSamples is 50,000.
      StreamMetadata metadata = (StreamMetadata) this.payload;
      return MediaUtil.constrain(positionMs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L);
   }

   @Override
   public void handleKeyEvent(Object o) {
      // A null message, or a "handled" field that is missing or can't be read as a boolean, counts
      // as false. In every case the responder is called once.
      KeyReplyWrapper callback = (KeyReplyWrapper) this.payload;
      boolean handled = false;
      if (o != null) {
         try {
            handled = ((JSONObject) o).getBoolean("handled");
         } catch (JSONException e) {
            Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
         }
      }
      ((KeyEventResponder) callback.responder).respond(handled);
   }

   @Override
   public void invoke(Object p0) {
      // Copies the payload's dataType into the listener's ioErrorType. A null listener throws at
      // the getClass check.
      LoadData loadData = (LoadData) this.payload;
      MetricsListener listener = (MetricsListener) p0;
      listener.getClass();
      listener.ioErrorType = loadData.dataType;
   }

   @Override
   public void onComplete(Task task) {
      int mode = this.kind;
      // enabled never changes, so case 7 reports false only when neither provider is usable.
      boolean enabled = true;
      Done done = Done.INSTANCE;
      Object target = this.payload;
      switch (mode) {
      case 7: {
         // Handles a location-settings check. With a response, it reports true if GPS or network
         // is usable (gps false and network true gives true), and false if states is null or both
         // flags are false. A failed task or a null response sends error code 3 instead.
         ResultSink changed = (ResultSink) ((PurchasesCallbackWrapper) target).delegate;
         if (!task.isSuccessful()) {
            changed.error(ErrorCodes.code(3), ErrorCodes.description(3), null);
         } else {
            SettingsResponse value = (SettingsResponse) task.getResult();
            if (value != null) {
               SettingsStates states = value.settingsResult.states;
               int gpsUsable = states != null && states.gpsUsable ? 1 : 0;
               int networkUsable = states != null && states.networkUsable ? 1 : 0;
               changed.success(gpsUsable == 0 && networkUsable == 0 ? false : enabled);
            } else {
               changed.error(ErrorCodes.code(3), ErrorCodes.description(3), null);
            }
         }
         return;
      }
      case 11: {
         // On success the method list goes through ListOps.toList, and a null list becomes
         // EmptyList.INSTANCE, so the reply never carries null.
         ResultCallback reply = (ResultCallback) target;
         HashMap listeners = AuthHandler.listeners;
         task.getClass();
         if (task.isSuccessful()) {
            List methods = ((SignInMethods) task.getResult()).methods;
            List list = methods != null ? ListOps.toList(methods) : EmptyList.INSTANCE;
            reply.invoke(new Outcome(list));
         } else {
            ChannelError error = ErrorMapper.fromException(task.getException());
            Failure failure = new Failure(error);
            reply.invoke(new Outcome(failure));
         }
         return;
      }
      case 12: {
         ResultCallback reply = (ResultCallback) target;
         HashMap listeners = AuthHandler.listeners;
         task.getClass();
         if (task.isSuccessful()) {
            Object result = task.getResult();
            result.getClass();
            ActionCodeData data = (ActionCodeData) result;
            int operation = data.operation;
            // Maps operation codes as follows: 0 password reset, 1 verify email, 2 recover email,
            // 4 email sign-in, 5 verify-and-change email, 6 revert second-factor addition. Code 3
            // and any unlisted code give UNKNOWN.
            ActionOperation actionOperation = operation != 0
                  ? operation != 1
                  ? operation != 2
                  ? operation != 4
                  ? operation != 5 ? operation != 6 ? ActionOperation.UNKNOWN : ActionOperation.REVERT_SECOND_FACTOR_ADDITION
                  : ActionOperation.VERIFY_AND_CHANGE_EMAIL : ActionOperation.EMAIL_SIGN_IN : ActionOperation.RECOVER_EMAIL
                  : ActionOperation.VERIFY_EMAIL : ActionOperation.PASSWORD_RESET;
            ActionInfo info = data.info;
            ActionInfoData infoData;
            // Codes 0 and 1 with info send only the email. Codes 2 and 5 require info to be an
            // EmailChangeInfo and send both the new and the previous email, throwing if info is
            // null. Anything else, including code 0 with null info, sends no email.
            if (info != null && (operation == 1 || operation == 0)) {
               infoData = new ActionInfoData(info.getEmail(), 2);
            } else if (operation != 2 && operation != 5) {
               infoData = new ActionInfoData(null, 3);
            } else {
               info.getClass();
               EmailChangeInfo emailChange = (EmailChangeInfo) info;
               infoData = new ActionInfoData(emailChange.email, emailChange.previousEmail);
            }
            ActionCodeReply codeReply = new ActionCodeReply(actionOperation, infoData);
            reply.invoke(new Outcome(codeReply));
         } else {
            ChannelError error = ErrorMapper.fromException(task.getException());
            Failure failure = new Failure(error);
            reply.invoke(new Outcome(failure));
         }
         return;
      }
      case 13: {
         ResultCallback reply = (ResultCallback) target;
         HashMap listeners = AuthHandler.listeners;
         task.getClass();
         if (task.isSuccessful()) {
            String result = (String) task.getResult();
            // A null string result is replied as an empty string.
            String text = result == null ? "" : result;
            reply.invoke(new Outcome(text));
         } else {
            ChannelError error = ErrorMapper.fromException(task.getException());
            Failure failure = new Failure(error);
            reply.invoke(new Outcome(failure));
         }
         return;
      }
      case 14: {
         ResultCallback reply = (ResultCallback) target;
         task.getClass();
         if (task.isSuccessful()) {
            Object result = task.getResult();
            result.getClass();
            // Cases 14, 16, 18, 21 and 24 share this conversion. A successful task whose result is
            // null throws at getClass instead of replying.
            CredentialData credential = CredentialConverter.fromAuthResult((AuthOutcome) result);
            reply.invoke(new Outcome(credential));
         } else {
            ChannelError error = ErrorMapper.fromException(task.getException());
            Failure failure = new Failure(error);
            reply.invoke(new Outcome(failure));
         }
         return;
      }
      case 15: {
         ReplyCallback reply = (ReplyCallback) target;
         task.getClass();
         if (task.isSuccessful()) {
            Object result = task.getResult();
            result.getClass();
            CredentialData credential = CredentialConverter.fromAuthResult((AuthOutcome) result);
            reply.invoke(new Outcome(credential));
         } else {
            Exception message = task.getException();
            if (message != null) {
               String msg = message.getMessage();
               // A failure whose message contains the provider-not-linked text is reported with
               // the fixed code NO_SUCH_PROVIDER. Every other failure, including one with a null
               // exception, goes through ErrorMapper.
               if (msg != null
                     && TextOps.contains(msg, "User was not linked to an account with the given provider.")) {
                  ChannelError error = new ChannelError("NO_SUCH_PROVIDER",
                        "User was not linked to an account with the given provider.", null);
                  Failure sharedSecurityException2 = new Failure(error);
                  reply.invoke(new Outcome(sharedSecurityException2));
                  return;
               }
            }
            ChannelError error = ErrorMapper.fromException(message);
            Failure failure = new Failure(error);
            reply.invoke(new Outcome(failure));
         }
         return;
      }
      case 16: {
         ReplyCallback reply = (ReplyCallback) target;
         task.getClass();
         if (task.isSuccessful()) {
            Object result = task.getResult();
            result.getClass();
            CredentialData credential = CredentialConverter.fromAuthResult((AuthOutcome) result);
            reply.invoke(new Outcome(credential));
         } else {
            ChannelError error = ErrorMapper.fromException(task.getException());
            Failure failure = new Failure(error);
            reply.invoke(new Outcome(failure));
         }
         return;
      }
      case 17: {
         ResultCallback reply = (ResultCallback) target;
         task.getClass();
         if (task.isSuccessful()) {
            // Cases 17, 19, 20, 22, 25 and 26 carry no data on success, so each replies with the
            // shared Done instance.
            reply.invoke(new Outcome(done));
         } else {
            ChannelError error = ErrorMapper.fromException(task.getException());
            Failure failure = new Failure(error);
            reply.invoke(new Outcome(failure));
         }
         return;
      }
      case 18: {
         ReplyCallback reply = (ReplyCallback) target;
         task.getClass();
         if (task.isSuccessful()) {
            Object result = task.getResult();
            result.getClass();
            CredentialData credential = CredentialConverter.fromAuthResult((AuthOutcome) result);
            reply.invoke(new Outcome(credential));
         } else {
            ChannelError error = ErrorMapper.fromException(task.getException());
            Failure failure = new Failure(error);
            reply.invoke(new Outcome(failure));
         }
         return;
      }
      case 19: {
         ReplyCallback reply = (ReplyCallback) target;
         task.getClass();
         if (task.isSuccessful()) {
            reply.invoke(new Outcome(done));
         } else {
            ChannelError error = ErrorMapper.fromException(task.getException());
            Failure failure = new Failure(error);
            reply.invoke(new Outcome(failure));
         }
         return;
      }
      case 20: {
         ReplyCallback reply = (ReplyCallback) target;
         task.getClass();
         if (task.isSuccessful()) {
            reply.invoke(new Outcome(done));
         } else {
            ChannelError error = ErrorMapper.fromException(task.getException());
            Failure failure = new Failure(error);
            reply.invoke(new Outcome(failure));
         }
         return;
      }
      case 21: {
         // Like case 14, this kind expects a ResultCallback payload. Cases 15, 16, 18 and 24
         // expect a ReplyCallback, so the kind and the payload type have to be chosen together.
         ResultCallback reply = (ResultCallback) target;
         task.getClass();
         if (task.isSuccessful()) {
            Object result = task.getResult();
            result.getClass();
            CredentialData credential = CredentialConverter.fromAuthResult((AuthOutcome) result);
            reply.invoke(new Outcome(credential));
         } else {
            ChannelError error = ErrorMapper.fromException(task.getException());
            Failure failure = new Failure(error);
            reply.invoke(new Outcome(failure));
         }
         return;
      }
      case 22: {
         ReplyCallback reply = (ReplyCallback) target;
         task.getClass();
         if (task.isSuccessful()) {
            reply.invoke(new Outcome(done));
         } else {
            ChannelError error = ErrorMapper.fromException(task.getException());
            Failure failure = new Failure(error);
            reply.invoke(new Outcome(failure));
         }
         return;
      }
      case 23: {
         ReplyCallback reply = (ReplyCallback) target;
         task.getClass();
         if (task.isSuccessful()) {
            FactorSession result = (FactorSession) task.getResult();
            // The session is stored in the static MultiFactorHandler.sessions map under a new
            // random UUID. Only that id is sent back over the channel.
            String sessionId = UUID.randomUUID().toString();
            sessionId.getClass();
            MultiFactorHandler.sessions.put(sessionId, result);
            SessionData connectAccountResult = new SessionData(sessionId);
            reply.invoke(new Outcome(connectAccountResult));
         } else {
            ChannelError error = ErrorMapper.fromException(task.getException());
            Failure failure = new Failure(error);
            reply.invoke(new Outcome(failure));
         }
         return;
      }
      case 24: {
         ReplyCallback reply = (ReplyCallback) target;
         task.getClass();
         if (task.isSuccessful()) {
            Object result = task.getResult();
            result.getClass();
            CredentialData credential = CredentialConverter.fromAuthResult((AuthOutcome) result);
            reply.invoke(new Outcome(credential));
         } else {
            ChannelError error = ErrorMapper.fromException(task.getException());
            Failure failure = new Failure(error);
            reply.invoke(new Outcome(failure));
         }
         return;
      }
      case 25: {
         ReplyCallback reply = (ReplyCallback) target;
         task.getClass();
         if (task.isSuccessful()) {
            reply.invoke(new Outcome(done));
         } else {
            ChannelError error = ErrorMapper.fromException(task.getException());
            Failure failure = new Failure(error);
            reply.invoke(new Outcome(failure));
         }
         return;
      }
      case 26: {
         ReplyCallback reply = (ReplyCallback) target;
         task.getClass();
         if (task.isSuccessful()) {
            reply.invoke(new Outcome(done));
         } else {
            ChannelError error = ErrorMapper.fromException(task.getException());
            Failure failure = new Failure(error);
            reply.invoke(new Outcome(failure));
         }
         return;
      }
      case 27: {
         ReplyCallback reply = (ReplyCallback) target;
         task.getClass();
         if (task.isSuccessful()) {
            TotpSecret result = (TotpSecret) task.getResult();
            // The secret is cached in TotpHandler.secrets, keyed by its secretKey, before the
            // reply is built.
            TotpHandler.secrets.put(result.secretKey, result);
            long codeIntervalSeconds = result.codeIntervalSeconds;
            long codeLength = result.codeLength;
            String secretKey = result.secretKey;
            secretKey.getClass();
            String hashAlgorithm = result.hashAlgorithm;
            long enrollmentDeadline = result.enrollmentDeadline;
            // The constructor takes interval, length, deadline, algorithm and key, in that order,
            // which differs from the order in which the fields are read above.
            TotpSecretReply secretReply = new TotpSecretReply(codeIntervalSeconds, codeLength, enrollmentDeadline, hashAlgorithm, secretKey);
            reply.invoke(new Outcome(secretReply));
         } else {
            ChannelError error = ErrorMapper.fromException(task.getException());
            Failure failure = new Failure(error);
            reply.invoke(new Outcome(failure));
         }
         return;
      }
      default: {
         // Every kind without its own case lands here, so its payload must be a ResultFunction.
         // The result is passed on unconverted. A failed task with no exception is reported as an
         // Exception whose message is "Unknown error".
         ResultFunction callback = (ResultFunction) target;
         task.getClass();
         if (task.isSuccessful()) {
            Object result = task.getResult();
            callback.invoke(new Outcome(result));
         } else {
            Exception exception = task.getException();
            Exception cause = exception == null ? new Exception("Unknown error") : exception;
            Failure failure = new Failure(cause);
            callback.invoke(new Outcome(failure));
         }
         return;
      }
      }
   }

   @Override
   public void onFailure(Exception exception) {
      // Ignores both the exception and kind. It always logs, then reports error code 2 to the
      // PositionCallback payload.
      PositionCallback positionCallback = (PositionCallback) this.payload;
      Log.e("Geolocator", "Error trying to get last the last known GPS location");
      positionCallback.onError(2);
   }

   @Override
   public void onSuccess(Object p0) {
      switch (this.kind) {
      // Kind 1 passes the success value unchanged to a ValueCallback.
      case 1:
         ((ValueCallback) this.payload).invoke(p0);
         return;
      case 8: {
         // Kind 8 starts updates with the client's stored options once settings succeed. The
         // response's contents are not inspected.
         FusedClient cont = (FusedClient) this.payload;
         SettingsResponse response = (SettingsResponse) p0;
         cont.requestUpdates(cont.options);
         return;
      }
      default:
         ((PositionCallback) this.payload).onPosition((Location) p0);
         return;
      }
   }

   /**
    * General constructor. The caller picks kind and must supply a payload of the type that kind's
    * branches cast to.
    */
   public CallbackRouter(Object payload, int kind) {
      this.kind = kind;
      this.payload = payload;
   }
}
