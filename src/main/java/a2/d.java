/*
 * A fixed-value Provider: get() returns the same constructor argument on every call, never a new
 * instance, and never reads b.
 */
package a2;

import javax.inject.Provider;

// Holds a supplied value (a), handed out by get(), and a collaborator (b): the mapping fetcher where one is needed.
public final class d implements Provider {
    public final Object a;
    public final Object b;

    public d(Object a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public Object get() {
        return a;
    }
}
