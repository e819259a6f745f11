/*
 * Decides per user whether a purchase query is needed, treating delegate.pending as the set of
 * users already synced. It reports the result to the optional completion callback.
 */
package k1;

import app.plugin.PluginDelegate;
import app.store.d4_2;
import java.util.Set;

// Syncs one user's purchases: reads them from the billing (primary) and records the user as synced (pending);
// without force, a user already synced completes at once.
public final class SyncPurchasesTask implements Runnable {
    private final PluginDelegate delegate;
    private final String appUserId;
    private final o8.CompletionCallback completion;
    private final boolean force;

    public SyncPurchasesTask(PluginDelegate delegate, String appUserId, o8.CompletionCallback completion, boolean force) {
        this.delegate = delegate;
        this.appUserId = appUserId;
        this.completion = completion;
        this.force = force;
    }

    @Override
    public void run() {
        Set synced = (Set) delegate.pending;
        if (!force && synced.contains(appUserId)) {
            complete(d4_2.a);
            return;
        }
        ((z8.BillingQueries) delegate.primary).queryPurchases(appUserId, purchases -> {
            // The user is added only after a successful query, so a failed one leaves the user out
            // and the next run queries again.
            synced.add(appUserId);
            complete(d4_2.a);
            return kotlin.Unit.INSTANCE;
        }, error -> {
            // The error object itself goes to completion in place of d4_2.a.
            complete(error);
            return kotlin.Unit.INSTANCE;
        });
    }

    private void complete(Object outcome) {
        // A null completion makes the task run without reporting anything.
        if (completion != null) {
            completion.invoke(outcome);
        }
    }
}
