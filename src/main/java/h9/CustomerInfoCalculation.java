/*
 * Builds a customer info map offline from the Pair that PurchasesReceived produces. The first
 * element lists purchased product ids and the second holds the entitlement mapping. Each product
 * is looked up in that mapping. Success goes to onCalculated and an unmapped product goes to
 * onError, one of the two, never both.
 */
package h9;

import app.store.PurchasesError;
import app.store.PurchasesErrorCode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Kind 1: computes offline customer info from (purchased product ids, mapping); an unmapped product fails it.
public final class CustomerInfoCalculation implements Function1<Object, Object> {
    private final Function1 onError;
    private final String appUserId;
    private final Function1 onCalculated;

    public CustomerInfoCalculation(a2.d source, Function1 onError, String appUserId, Function1 onCalculated, int kind) {
        this.onError = onError;
        this.appUserId = appUserId;
        this.onCalculated = onCalculated;
    }

    @Override
    public Object invoke(Object purchasesAndMapping) {
        Pair pair = (Pair) purchasesAndMapping;
        Map<String, List<String>> mapping = ((i9.EntitlementMapping) pair.getSecond()).productEntitlements;
        List<String> products = new ArrayList<>();
        // The TreeSet drops duplicate entitlements and sorts them. Example: a maps to [pro] and b
        // to [pro, extra], giving [extra, pro].
        TreeSet<String> entitlements = new TreeSet<>();
        for (Object purchase : (List) pair.getFirst()) {
            // String.valueOf turns a null purchase into "null", which must then appear in the
            // mapping.
            String productId = String.valueOf(purchase);
            List<String> granted = mapping.get(productId);
            // Stops at the first unmapped product; products already added are dropped and
            // onCalculated is not called.
            if (granted == null) {
                onError.invoke(new PurchasesError(PurchasesErrorCode.CustomerInfoError, "No entitlement mapping for product " + productId + "."));
                return Unit.INSTANCE;
            }
            products.add(productId);
            entitlements.addAll(granted);
        }
        // LinkedHashMap keeps the key order appUserId, activeEntitlements, purchasedProducts; an
        // empty purchase list yields two empty lists.
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("appUserId", appUserId);
        info.put("activeEntitlements", new ArrayList<>(entitlements));
        info.put("purchasedProducts", products);
        onCalculated.invoke(info);
        return Unit.INSTANCE;
    }
}
