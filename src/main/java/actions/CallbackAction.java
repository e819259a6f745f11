/*
 * Captures a kind, target and value now so that invoke() can act on them later.
 */
package actions;

import listeners.ResultListener;
import outcomes.Outcome;

// A deferred callback; kind 13 hands an outcome to its listener.
public final class CallbackAction {
    private final int kind;
    private final Object target;
    private final Object value;

    public CallbackAction(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    public void invoke() {
        // Any kind but 13 makes invoke() do nothing; for 13, a target or value of the wrong type
        // throws ClassCastException.
        switch (kind) {
            case 13:
                ((ResultListener) target).onResult((Outcome) value);
                break;
        }
    }
}
