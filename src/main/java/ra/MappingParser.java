/*
 * Turns a JSON object of product ids into an EntitlementMapping, keeping each product's
 * entitlements in array order.
 */
package ra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Parses the product entitlement mapping JSON.
public final class MappingParser {
    // wrapped: the products sit under "product_entitlement_mapping"; each maps to {"entitlements": [...]}.
    public static i9.EntitlementMapping parse(JSONObject json, boolean wrapped) throws JSONException {
        JSONObject products = wrapped ? json.getJSONObject("product_entitlement_mapping") : json;
        // A LinkedHashMap keeps products in the order that JSONObject.keys yields them.
        Map<String, List<String>> mapping = new LinkedHashMap<>();
        for (Iterator<String> ids = products.keys(); ids.hasNext(); ) {
            String id = ids.next();
            // A product whose value is not an object, or that lacks an entitlements array, throws
            // JSONException and aborts the whole parse. For example,
            // {"p1":{"entitlements":["pro"]}} maps p1 to [pro].
            JSONArray entitlements = products.getJSONObject(id).getJSONArray("entitlements");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < entitlements.length(); i++) {
                list.add(entitlements.getString(i));
            }
            mapping.put(id, list);
        }
        return new i9.EntitlementMapping(mapping);
    }
}
