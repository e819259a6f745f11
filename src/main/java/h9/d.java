package h9;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Kind 2: the user's purchases arrived; passes them on with the mapping to b.
public final class d implements Function1<Object, Object> {
    private final Function1 b;
    private final i9.d mapping;

    public d(d8.d a, Function1 b, i9.d mapping, int kind) {
        this.b = b;
        this.mapping = mapping;
    }

    @Override
    public Object invoke(Object purchases) {
        b.invoke(new Pair(purchases, mapping));
        return Unit.INSTANCE;
    }
}
