/*
 * record() yields null for a null name, otherwise a new EventRecord; the id is not carried over.
 */
package sharing;

// A request to record a share event; name is null when there is nothing to record.
public record EventRequest(int id, String name) {
    public EventRecord record() {
        return name == null ? null : new EventRecord(name);
    }
}
