/*
 * Enum whose only constant is DEFAULT.
 */
package events;

// Delivery priority of an event.
public enum Urgency {
    DEFAULT
}
