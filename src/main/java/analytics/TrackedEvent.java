/*
 * Has one constant, used for the purchase sync result.
 */
package analytics;

// The analytics events that are tracked.
public enum TrackedEvent {
    SYNC_PURCHASES_RESULT
}
