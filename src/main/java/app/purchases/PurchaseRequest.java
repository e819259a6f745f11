/*
 * Callback that takes the full product map, each key mapped to a list of products.
 */
package app.purchases;

import java.util.List;
import java.util.Map;

// Receives the fetched store products, grouped by product key.
public interface PurchaseRequest {
  void invoke(Map<String, List> productsByKey);
}
