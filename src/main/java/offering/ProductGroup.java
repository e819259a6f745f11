/*
 * getOffers returns the group's own list, not a copy, so a caller's changes to it change the
 * group.
 */
package offering;

// A product group and its offers.
public final class ProductGroup {
    private final OfferList offers;

    public ProductGroup(OfferList offers) {
        this.offers = offers;
    }

    public OfferList getOffers() {
        return offers;
    }
}
