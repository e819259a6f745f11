/*
 * Immutable routing target; DispatchTask looks up backend by name to deliver an event.
 */
package caching;

// Where an event goes: the name of its transport backend.
public class CacheSource {
    public final String backend;

    public CacheSource(String backend) {
        this.backend = backend;
    }
}
