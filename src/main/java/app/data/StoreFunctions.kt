/*
 * Helpers that update data in place: migrations rewrite a holder's value, and edits swap a new
 * preferences snapshot into an atomic reference.
 */
package app.data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import java.util.concurrent.atomic.AtomicReference

// Data store steps: migrations over the initial data, and preference edits.
object StoreFunctions {
    // Each migration maps the data in turn.
    @Suppress("UNCHECKED_CAST")
    suspend fun runMigrations(migrations: List<*>, target: q0.k_2) {
        // Order matters: each migration receives the previous one's output, and an empty list
        // leaves target.a unchanged.
        for (m in migrations) target.a = (m as suspend (Any?) -> Any?).invoke(target.a)
    }

    // Applies the block to a mutable copy and stores the result.
    suspend fun edit(prefs: AtomicReference<Preferences>, block: suspend (MutablePreferences) -> Any?): Preferences {
        val copy = prefs.get().toMutablePreferences()
        block(copy)
        return copy.toPreferences().also { prefs.set(it) }
    }
}
