package app.store;

// Log levels, least severe first, so compareTo orders them by severity.
public enum t0_2 {
    DEBUG,
    INFO,
    WARN
}
