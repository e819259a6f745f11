// Stands in for the upload backend that the transport runtime loads by name: each event is encoded into its
// request (a line of name, code, clocks and metadata, then the body's bytes) and kept when sent; no network.
package backends;

import caching.EventPayload;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import transport.EncodedBody;
import transport.TransportFactory;

public final class UploadBackend implements PurchaseErrorHandler, TransportFactory {
    public final List<EventPayload> sent = new ArrayList<>();

    public EventPayload create(EventPayload event) {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        request.writeBytes((event.transportName() + " " + event.code() + " " + event.eventMillis() + " " + event.uptimeMillis()
                + " " + event.metadata() + "\n").getBytes(StandardCharsets.UTF_8));
        request.writeBytes(event.body() instanceof EncodedBody body ? body.bytes()
                : String.valueOf(event.body()).getBytes(StandardCharsets.UTF_8));
        return new EventPayload(event.transportName(), event.code(), request.toByteArray(), event.eventMillis(),
                event.uptimeMillis(), event.metadata());
    }

    public void send(EventPayload event) {
        sent.add(event);
    }
}
