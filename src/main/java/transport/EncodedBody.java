package transport;

import events.Encoding;

// An event body together with the encoding its bytes are in.
public record EncodedBody(Encoding encoding, byte[] bytes) {
}
