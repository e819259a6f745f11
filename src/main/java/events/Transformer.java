/*
 * Functional contract taking any payload object and returning an Object result.
 */
package events;

// Turns an event payload into its encoded form.
public interface Transformer {
    Object apply(Object payload);
}
