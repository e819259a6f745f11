/*
 * Holds UUID_NIL, a UUID built from two zero long halves.
 */
package media;

import java.util.UUID;

// Media constants.
public final class MediaConstants {
    public static final UUID UUID_NIL = new UUID(0L, 0L);
}
