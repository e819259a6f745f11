/*
 * Wraps the product-to-entitlements map as given, without copying; CustomerInfoCalculation treats
 * a missing product key as an error.
 */
package i9;

import java.util.List;
import java.util.Map;

// The product entitlement mapping: product id to the entitlement ids it grants.
public final class EntitlementMapping {
    public final Map<String, List<String>> productEntitlements;

    public EntitlementMapping(Map<String, List<String>> productEntitlements) {
        this.productEntitlements = productEntitlements;
    }
}
