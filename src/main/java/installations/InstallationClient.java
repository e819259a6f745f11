/*
 * Returns the stored installation id as an already-completed Task. The first time none is stored,
 * it generates a random UUID and saves it under "installation_id".
 */
package installations;

import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

// Keeps this installation's id in preferences, creating it on first use.
public final class InstallationClient implements InstallationSource {
    private final SharedPreferences preferences;

    public InstallationClient(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Synchronized so that two first calls on this instance cannot each create a different id.
     */
    public synchronized Task<String> fetchId() {
        String id = preferences.getString("installation_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("installation_id", id).apply();
        }
        return Tasks.forResult(id);
    }
}
