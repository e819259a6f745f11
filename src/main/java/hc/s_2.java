package hc;

import java.util.Collections;
import java.util.List;

// The shared empty list.
public final class s_2 {
    public static final List a = Collections.emptyList();
}
