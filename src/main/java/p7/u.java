/*
 * The constructor chosen decides the use: the four-object form fills a_5, b, c and d_3 and leaves
 * the preferences null, and the preferences form does the reverse.
 */
package p7;

import android.content.SharedPreferences;
import java.util.Map;

// A message actor (scope a_5, consumer b, channel c, pending count d_3), or the block store helper keeping the user id.
public final class u {
    static final String USER_ID = "userId";
    public final Object a_5;
    public final Object b;
    public final Object c;
    public final Object d_3;
    private final SharedPreferences blocks;

    public u(Object scope, Object consumer, Object channel, Object pending) {
        a_5 = scope;
        b = consumer;
        c = channel;
        d_3 = pending;
        blocks = null;
    }

    public u(SharedPreferences blocks) {
        a_5 = b = c = d_3 = null;
        this.blocks = blocks;
    }

    /**
     * Needs an instance built with the preferences constructor, and returns every stored entry.
     */
    public static Map<String, ?> a(u helper) {
        return helper.blocks.getAll();
    }

    // Writes the user id unless the stored data already holds it.
    public static void b(u helper, Map<?, ?> stored, String userId) {
        // userId must not be null; when the stored userId already equals it, for example abc and
        // abc, nothing is written, and otherwise apply saves the value in the background.
        if (!userId.equals(stored.get(USER_ID))) {
            helper.blocks.edit().putString(USER_ID, userId).apply();
        }
    }
}
