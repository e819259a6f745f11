/*
 * Open class whose ioErrorType is a mutable public field, zero until set.
 */
package app.bridge;

// Collects playback metrics from the events it is given.
public class MetricsListener {
   public int ioErrorType;
}
