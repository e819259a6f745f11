package offering;

import common.PendingPurchase;
import java.util.ArrayList;

// A group's offers in queue order.
public final class OfferList extends ArrayList<PendingPurchase> {
}
