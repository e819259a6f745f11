/*
 * Merges a query's products into a shared key-to-list map, then passes that map on.
 */
package app.purchases;

import ea.StoreProduct;
import i8.ProductFetcher;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Kind 0: adds the in-app products of a follow-up query to the products already grouped by key,
// then hands the whole map to the request.
public final class PurchaseResponseCallback implements Function1<List, Unit> {
  private final Map<String, List> productsByKey;
  private final PurchaseRequest request;

  public PurchaseResponseCallback(ProductFetcher fetcher, Map productsByKey, PurchaseRequest request, int kind) {
    this.productsByKey = productsByKey;
    this.request = request;
  }

  @Override
  public Unit invoke(List products) {
    for (Object product : products) {
      // computeIfAbsent creates a key's list on its first product, so two products with key id "x"
      // end up in one list under "x".
      productsByKey.computeIfAbsent(((StoreProduct) product).key().id(), key -> new ArrayList<>()).add(product);
    }
    // The map handed on is the constructor's instance, mutated in place, not a copy; an empty
    // products list passes it on unchanged.
    request.invoke(productsByKey);
    return Unit.INSTANCE;
  }
}
