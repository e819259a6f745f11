/*
 * Wraps a CallbackAction with a kind tag. run dispatches on the tag and does nothing for any kind
 * other than 4.
 */
package runners;

import actions.CallbackAction;

// Runs a deferred callback when a handler gets to it; kind 4 invokes it.
public final class ActionRunnable implements Runnable {
    private final CallbackAction action;
    private final int kind;

    public ActionRunnable(CallbackAction action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                action.invoke();
                break;
        }
    }
}
