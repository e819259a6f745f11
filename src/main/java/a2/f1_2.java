/*
 * Single-method callback interface whose implementations take the result object passed to e.
 */
package a2;

// Receives the answer of a billing check.
public interface f1_2 {
    void e(Object result);
}
