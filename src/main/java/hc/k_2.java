package hc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

// List helpers.
public final class k_2 {
    // A new list: the first collection's elements followed by the second's.
    public static List w0(Collection first, Iterable second) {
        List all = new ArrayList(first);
        for (Object element : second) {
            all.add(element);
        }
        return all;
    }
}
