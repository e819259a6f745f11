package b9;

import z8.d0_2;

// Kind 2: the message for a feature check that failed with the given exception.
public final class j_2 {
    private final d0_2 intent;
    private final Throwable error;

    public j_2(d0_2 intent, Throwable error, int kind) {
        this.intent = intent;
        this.error = error;
    }

    public String invoke() {
        return intent.name() + ": checking feature support failed: " + error.getMessage();
    }
}
