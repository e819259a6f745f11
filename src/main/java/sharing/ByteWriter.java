/*
 * Holds only the output stream; callers such as SessionTracker write through it.
 */
package sharing;

import java.io.OutputStream;

// Writes bytes to its stream.
public final class ByteWriter {
    public final OutputStream stream;

    public ByteWriter(OutputStream stream) {
        this.stream = stream;
    }
}
