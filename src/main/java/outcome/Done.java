/*
 * A single-constant enum used as the value when a call returns nothing.
 */
package outcome;

// The value of a call that finished with nothing to return.
public enum Done {
   INSTANCE
}
