/*
 * Builds method calls and replies on top of a message codec: decodeCall reads a two-element array
 * or list, and replies are wrapped in lists before encoding.
 */
package messaging;

import channel.IncomingCall;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

// Method codecs over a message codec: a call is [method, arguments]; a reply is [result] or [code, message, details].
public final class MethodCodecs {
    public static final MethodCodecs STANDARD = new MethodCodecs(MessageCodecs.STANDARD);
    private final MessageCodecs codec;

    public MethodCodecs(MessageCodecs codec) {
        this.codec = codec;
    }

    public IncomingCall decodeCall(ByteBuffer message) {
        Object value = codec.decode(message);
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            // isNull is true both for a missing index and for JSON null, so ["m"] and ["m", null]
            // both give null arguments.
            return new IncomingCall(array.opt(0), array.isNull(1) ? null : array.opt(1));
        }
        // Any other decoded value must be a list with at least two elements, or the cast or get
        // throws.
        List<?> list = (List<?>) value;
        return new IncomingCall(list.get(0), list.get(1));
    }

    public ByteBuffer encodeSuccess(Object result) {
        return codec.encode(Collections.singletonList(result));
    }

    public ByteBuffer encodeError(String code, String message, Object details) {
        return codec.encode(Arrays.asList(code, message, details));
    }
}
