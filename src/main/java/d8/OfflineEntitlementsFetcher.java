/*
 * Holds its two dependencies, the mapping cache and the billing queries, both fixed at
 * construction.
 */
package d8;

// Fetches what offline entitlements need: the cached product mapping and the user's purchases.
public final class OfflineEntitlementsFetcher {
    public final b9.MappingCache mappingCache;
    public final z8.BillingQueries billing;

    public OfflineEntitlementsFetcher(b9.MappingCache mappingCache, z8.BillingQueries billing) {
        this.mappingCache = mappingCache;
        this.billing = billing;
    }
}
