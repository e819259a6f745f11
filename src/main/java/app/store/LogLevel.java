/*
 * compareTo and ordinal give VERBOSE 0 up to WARN 3.
 */
package app.store;

// Log levels in rising order; comparisons follow this declaration order.
public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN
}
