/*
 * Continuation whose behaviour, chosen by variant, runs when the task completes.
 */
package app.sync;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

// Variant 2 hands a second-factor sign-in for its resolver on as it finished.
public final class ResolverContinuation implements Continuation<AuthOutcome, Task<AuthOutcome>> {
   private final int variant;

   public ResolverContinuation(FactorResolver resolver, int variant) {
      this.variant = variant;
   }

   @Override
   public Task<AuthOutcome> then(Task<AuthOutcome> task) {
      switch (variant) {
      case 2:
         // Variant 2 returns the incoming task itself, so the chain keeps its result or failure
         // unchanged.
         return task;
      default:
         // Any other variant throws, which fails the task the continuation produces.
         throw new IllegalArgumentException("variant " + variant);
      }
   }
}
