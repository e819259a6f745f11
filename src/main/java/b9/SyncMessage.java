/*
 * Builds a log line on demand from an ErrorCode and a kind; invoke picks the text by kind and
 * prefixes the code's name.
 */
package b9;

import diagnostics.ErrorCode;

// Log messages by kind: 19 purchases sync skipped (automatic sync off), 20 purchases sync queued.
public final class SyncMessage {
    private final ErrorCode intent;
    private final int kind;

    public SyncMessage(ErrorCode intent, int kind) {
        this.intent = intent;
        this.kind = kind;
    }

    public String invoke() {
        switch (kind) {
            case 19:
                return intent.name() + ": automatic purchase sync is off, nothing to sync.";
            // Every kind other than 19, including 20, yields the syncing text.
            default:
                return intent.name() + ": syncing purchases for the current user.";
        }
    }
}
