/*
 * Immutable wrapper around one StorefrontResponse, stored as given without checks.
 */
package sa;

import app.store.StorefrontResponse;

// A queued unit of work carrying the response that produced it.
public final class QueuedTask {
    public final StorefrontResponse response;

    public QueuedTask(StorefrontResponse response) {
        this.response = response;
    }
}
