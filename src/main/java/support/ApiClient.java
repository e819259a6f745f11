/*
 * Runs the request synchronously, hands its outcome to the request's e consumer, then returns an
 * already-completed Task. Any runtime failure, including one thrown by the consumer, becomes a
 * failed Task instead.
 */
package support;

import app.sync.AuthOutcome;
import com.google.android.gms.internal.firebase_auth_api.m0_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

// Runs auth requests; a finished sign-in is reported to the request's callback.
public final class ApiClient {
   public Task<AuthOutcome> execute(m0_2 request) {
      try {
         AuthOutcome outcome = request.a();
         request.e.accept(outcome);
         return Tasks.forResult(outcome);
      } catch (RuntimeException e) {
         return Tasks.forException(e);
      }
   }
}
