/*
 * Holds an atomic reference to Preferences and an atomic flag, both shareable across threads.
 */
package s7

import androidx.datastore.preferences.core.Preferences
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

// Preference storage for Java callers; b is set while an edit runs.
class c_2(val c: AtomicReference<Preferences>) {
    val b = AtomicBoolean()
}
