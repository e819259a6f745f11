/*
 * Builds a space-separated list of name/version pairs from a fixed set given at construction, then
 * extends it at call time with the versions held in a Dispatcher registry. The registry's target
 * must be a HashSet of LibraryVersion, as the default Dispatcher code creates, and describe locks
 * on that set while copying it.
 */
package app.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class VersionSummary {
    public final String summary;

    public final Dispatcher registry;

    public VersionSummary(Set<LibraryVersion> versions, Dispatcher registry) {
        this.summary = formatVersions(versions);
        this.registry = registry;
    }

    /**
     * Example: versions a/1 and b/2 give "a/1 b/2", in the set's own iteration order, with no
     * trailing space; an empty set gives an empty string.
     */
    public static String formatVersions(Set<LibraryVersion> set) {
        StringBuilder sb2 = new StringBuilder();
        Iterator<LibraryVersion> it = set.iterator();

        while (it.hasNext()) {
            LibraryVersion lv = it.next();
            sb2.append(lv.libraryName);
            sb2.append('/');
            sb2.append(lv.version);
            if (it.hasNext()) {
                sb2.append(' ');
            }
        }

        return sb2.toString();
    }

    // Appends the versions registered at runtime to the fixed summary.
    public final String describe() {
        Set<LibraryVersion> versions;
        // A copy taken under the lock: the check and the summary read the same versions.
        synchronized ((HashSet) registry.target) {
            versions = Collections.unmodifiableSet(new LinkedHashSet<>((HashSet<LibraryVersion>) registry.target));
        }
        // With no runtime versions the fixed summary is returned as it is, without an added space.
        if (versions.isEmpty()) {
            return summary;
        }

        StringBuilder sb2 = new StringBuilder().append(summary).append(' ');
        return sb2.append(formatVersions(versions)).toString();
    }
}
