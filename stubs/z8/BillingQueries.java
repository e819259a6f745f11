// Stands in for the billing library's store queries: the products it offers and the purchases each user holds
// (none unless its creator gives them).
package z8;

import app.store.ProductType;
import ea.StoreProduct;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.functions.Function1;

public final class BillingQueries {
    private final List<StoreProduct> products;
    private final Map<String, List<?>> purchases;

    public BillingQueries(List<StoreProduct> products, Map<String, List<?>> purchases) {
        this.products = products;
        this.purchases = purchases;
    }

    // Answers, in catalog order, the products of this type whose key is one of the ids.
    public void queryProducts(ProductType type, Set ids, Function1 onReceive, Function1 onError) {
        List<StoreProduct> found = new ArrayList<>();
        for (StoreProduct product : products) {
            if (product.type() == type && ids.contains(product.key().id())) {
                found.add(product);
            }
        }
        onReceive.invoke(found);
    }

    // Answers the user's purchases; a user who bought nothing holds none.
    public void queryPurchases(String appUserId, Function1 onSuccess, Function1 onError) {
        List<?> held = purchases.get(appUserId);
        onSuccess.invoke(held == null ? List.of() : held);
    }
}
