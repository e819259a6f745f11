/*
 * Single-method callback; the outcome arrives untyped, so implementers must cast it.
 */
package result;

// Receives an activity result.
public interface OutcomeCallback {
    void onActivityResult(Object outcome);
}
