package pigeon;

import callbacks.ValueCallback;

// Receives the Outcome of a channel call as its value.
public interface ResultCallback extends ValueCallback {
}
