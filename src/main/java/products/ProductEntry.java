/*
 * Reads productId from the JSON; optString gives an empty string when the key is missing.
 */
package products;

import org.json.JSONObject;

// A product read from its JSON object.
public final class ProductEntry {
    public final String productId;

    public ProductEntry(JSONObject json) {
        productId = json.optString("productId");
    }
}
