/*
 * Two-state enum separating a lookup not yet made from one that found nothing.
 */
package d9;

// Outcome of looking a value up: not looked up yet, or looked up and absent.
public enum CheckResult {
    NOT_CHECKED,
    NOT_FOUND
}
