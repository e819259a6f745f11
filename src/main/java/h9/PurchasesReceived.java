/*
 * Bridges the purchase query to the offline calculation by pairing the received purchases with the
 * mapping fixed at construction.
 */
package h9;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Kind 2: the user's purchases arrived; passes them on with the mapping to onReceived.
public final class PurchasesReceived implements Function1<Object, Object> {
    private final Function1 onReceived;
    private final i9.EntitlementMapping mapping;

    public PurchasesReceived(d8.OfflineEntitlementsFetcher fetcher, Function1 onReceived, i9.EntitlementMapping mapping, int kind) {
        this.onReceived = onReceived;
        this.mapping = mapping;
    }

    @Override
    public Object invoke(Object purchases) {
        // Purchases go first and the mapping second, the order CustomerInfoCalculation.invoke
        // reads them in.
        onReceived.invoke(new Pair(purchases, mapping));
        return Unit.INSTANCE;
    }
}
