/*
 * Facade whose level property is backed entirely by diagnostics.LogConfig.minLevel, so both always
 * agree.
 */
package logging

import app.store.LogLevel

// The lowest level that is logged: the one diagnostics.LogConfig.minLevel holds.
object LogConfig {
    var level: LogLevel
        get() = diagnostics.LogConfig.minLevel
        set(value) {
            diagnostics.LogConfig.minLevel = value
        }
}
