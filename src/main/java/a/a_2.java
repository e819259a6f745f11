package a;

import java.util.Collections;
import java.util.List;

// Collection builders.
public final class a_2 {
    // A list holding just the one element.
    public static List B(Object element) {
        return Collections.singletonList(element);
    }
}
