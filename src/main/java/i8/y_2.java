package i8;

import z8.m_2;

// Fetches store products for offerings through the billing in b.
public final class y_2 {
    public final m_2 b;

    public y_2(m_2 billing) {
        this.b = billing;
    }
}
