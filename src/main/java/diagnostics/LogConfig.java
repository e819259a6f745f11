/*
 * Volatile static, visible across threads at once; defaults to INFO.
 */
package diagnostics;

import app.store.LogLevel;

// The lowest level that is logged.
public final class LogConfig {
    public static volatile LogLevel minLevel = LogLevel.INFO;

    private LogConfig() {
    }
}
