/*
 * Single-method interface for deferred work; callers decide when perform() runs.
 */
package actions;

// Work waiting to be performed.
public interface PendingAction {
    void perform();
}
