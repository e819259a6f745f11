/*
 * Converts values to bytes and back, either as UTF-8 JSON text or as a marshalled Android Parcel,
 * depending on the json flag of the two shared instances.
 */
package messaging;

import android.os.Parcel;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

// Message codecs: JSON text, or standard values (maps, lists, numbers, strings, bytes) in parcel form.
public final class MessageCodecs {
    public static final MessageCodecs JSON = new MessageCodecs(true);
    public static final MessageCodecs STANDARD = new MessageCodecs(false);
    private final boolean json;

    private MessageCodecs(boolean json) {
        this.json = json;
    }

    public ByteBuffer encode(Object value) {
        byte[] bytes;
        if (json) {
            // String.valueOf renders whatever wrap returns, including the text null when wrap
            // returns null.
            bytes = String.valueOf(JSONObject.wrap(value)).getBytes(StandardCharsets.UTF_8);
        } else {
            Parcel parcel = Parcel.obtain();
            parcel.writeValue(value);
            bytes = parcel.marshall();
            // The parcel is recycled only after marshall has copied its bytes out.
            parcel.recycle();
        }
        return ByteBuffer.wrap(bytes);
    }

    public Object decode(ByteBuffer buffer) {
        // Takes every remaining byte, which leaves the buffer's position at its limit.
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        if (json) {
            try {
                return new JSONTokener(new String(bytes, StandardCharsets.UTF_8)).nextValue();
            } catch (JSONException e) {
                throw new IllegalArgumentException("Invalid JSON", e);
            }
        }
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the data position at the end; rewinding to 0 lets readValue start at
        // the first byte.
        parcel.setDataPosition(0);
        // This class's loader is used to find any Parcelable classes inside the value.
        Object value = parcel.readValue(MessageCodecs.class.getClassLoader());
        parcel.recycle();
        return value;
    }
}
