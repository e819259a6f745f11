package logging

import app.store.LogLevel

// The lowest level that is logged.
object LogConfig {
    @Volatile var level = LogLevel.INFO
}
