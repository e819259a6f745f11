/*
 * Holds one untyped value; a Failure instance in it means the call failed.
 */
package outcome;

// The result of a call: its value, or a Failure.
public final class Outcome {
   public final Object value;

   public Outcome(Object value) {
      this.value = value;
   }
}
