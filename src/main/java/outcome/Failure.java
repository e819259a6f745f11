/*
 * Marks an Outcome value as failed and carries the exception that caused it.
 */
package outcome;

// The failed value of an Outcome.
public final class Failure {
   public final Exception exception;

   public Failure(Exception exception) {
      this.exception = exception;
   }
}
