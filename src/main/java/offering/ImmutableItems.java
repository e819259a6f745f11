/*
 * Wraps an unmodifiable copy of the given offers in a read-only list, so later changes to the
 * source do not show.
 */
package offering;

import common.PendingPurchase;
import java.util.AbstractList;
import java.util.Collection;
import java.util.List;

// An unmodifiable snapshot of offers.
public final class ImmutableItems extends AbstractList<PendingPurchase> {
    private final List<PendingPurchase> items;

    private ImmutableItems(List<PendingPurchase> items) {
        this.items = items;
    }

    public static ImmutableItems copyOf(Collection<PendingPurchase> items) {
        // List.copyOf throws on a null element, and set and add on the result throw
        // UnsupportedOperationException.
        return new ImmutableItems(List.copyOf(items));
    }

    @Override
    public PendingPurchase get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
