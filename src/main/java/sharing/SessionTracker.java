/*
 * flush writes the full record set each time, not just the changes, and only when dirty is set.
 * Nothing here sets dirty to true, so callers must set it after editing the index.
 */
package sharing;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

// Tracks a session's event records and writes them out as "id:name" lines when changed.
public final class SessionTracker {
    public final EventIndex index = new EventIndex();
    public boolean dirty;
    private final ByteWriter out;

    public SessionTracker(ByteWriter out) {
        this.out = out;
    }

    public void flush() {
        if (!dirty) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<Integer, EventRecord> entry : index.records.entries.entrySet()) {
            // Entries come out in ascending id order, for example "3:open\n7:sent\n".
            text.append(entry.getKey()).append(':').append(entry.getValue().name()).append('\n');
        }
        try {
            out.stream.write(text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // dirty is cleared only after a successful write, so after a failed write the next flush
        // tries again.
        dirty = false;
    }
}
