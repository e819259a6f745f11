/*
 * Snapshots the collection into an array once, so later changes to the source do not show.
 * AbstractList supplies iteration and equality from get and size, and its mutators throw
 * UnsupportedOperationException.
 */
package immutable;

import java.util.AbstractList;
import java.util.Collection;

/** A list that cannot change, copied from a collection. */
public final class FrozenList<E> extends AbstractList<E> {
    private final Object[] items;

    private FrozenList(Object[] items) {
        this.items = items;
    }

    public static <E> FrozenList<E> copyOf(Collection<? extends E> source) {
        return new FrozenList<>(source.toArray());
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
