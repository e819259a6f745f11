package pigeon;

// Receives the Outcome of a channel call.
public interface ResultCallback {
   void invoke(Object outcome);
}
