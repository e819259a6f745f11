package fn;

import pigeon.ResultCallback;

// Receives the Outcome of a task.
public interface ResultFunction extends ResultCallback {
}
