/*
 * A load error stays on the Loader, and maybeThrowError rethrows that same exception on every call
 * until error is cleared. fatalError is stored separately from it.
 */
package sources;

import java.io.IOException;

// A media source: its loader and the fatal error that ended its preparation, if any.
public final class LoadingSource {
    public final Loader loader = new Loader();
    public IOException fatalError;

    // Loads for the source; keeps the error of a failed load.
    public static final class Loader {
        public IOException error;

        public void maybeThrowError() throws IOException {
            if (error != null) {
                throw error;
            }
        }
    }
}
