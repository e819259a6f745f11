package app.store;

import kotlin.jvm.functions.Function1;

// A callback taking one value.
public interface l1_2 extends Function1 {
}
