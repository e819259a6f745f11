package app.sync;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

// Variant 2 checks a second-factor sign-in against its resolver: it must be for the resolver's user.
public final class ResolverContinuation implements Continuation<AuthOutcome, Task<AuthOutcome>> {
   private final FactorResolver resolver;
   private final int variant;

   public ResolverContinuation(FactorResolver resolver, int variant) {
      this.resolver = resolver;
      this.variant = variant;
   }

   @Override
   public Task<AuthOutcome> then(Task<AuthOutcome> task) {
      switch (variant) {
      case 2: {
         if (!task.isSuccessful()) {
            return task;
         }
         AuthOutcome outcome = task.getResult();
         if (resolver.user != null && !resolver.user.uid.equals(outcome.user.uid)) {
            return Tasks.forException(new IllegalStateException("The second factor belongs to another user."));
         }
         return task;
      }
      default:
         throw new IllegalArgumentException("variant " + variant);
      }
   }
}
