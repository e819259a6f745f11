package hc;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

// Collection helpers.
public final class c0_2 {
    // The elements of first that are not in second, in first's order.
    public static Set u0(Iterable first, Collection second) {
        Set rest = new LinkedHashSet();
        for (Object element : first) {
            if (!second.contains(element)) {
                rest.add(element);
            }
        }
        return rest;
    }
}
