package app.dispatch2;

import share.ShareState;

// Owns the dispatcher that queued tasks go to; the dispatcher may be replaced at any time.
public final class PurchaseRequest {
    private volatile Dispatcher dispatcher;

    public PurchaseRequest(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public void setDispatcher(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    // Receives tasks delivered for the owner.
    public interface Dispatcher {
        void deliver(ShareState task);
    }
}
