/*
 * Keeps the BillingQueries it is given as a public final field.
 */
package i8;

import z8.BillingQueries;

// Fetches store products for offerings through the billing.
public final class ProductFetcher {
    public final BillingQueries billing;

    public ProductFetcher(BillingQueries billing) {
        this.billing = billing;
    }
}
