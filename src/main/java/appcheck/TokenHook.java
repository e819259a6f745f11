package appcheck;

import java.util.concurrent.atomic.AtomicInteger;

// Counts the app check token requests made for outgoing calls.
public final class TokenHook {
    public static final AtomicInteger requests = new AtomicInteger();

    private TokenHook() {
    }

    public static void fire() {
        requests.incrementAndGet();
    }
}
