/*
 * Callback interface taking one Outcome for each request result.
 */
package listeners;

import outcomes.Outcome;

// Receives the outcome of a request.
public interface ResultListener {
    void onResult(Outcome outcome);
}
