package i8;

import z8.m_2;

// Fetches store products for offerings through the billing.
public final class ProductFetcher {
    public final m_2 billing;

    public ProductFetcher(m_2 billing) {
        this.billing = billing;
    }
}
