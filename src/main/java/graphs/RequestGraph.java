/*
 * Exposes the id of the request currently in progress as a String.
 */
package graphs;

// A graph of pending requests; names the one it is working on.
public interface RequestGraph {
    String currentId();
}
