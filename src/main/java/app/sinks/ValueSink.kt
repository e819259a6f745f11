/*
 * Fun interface, so any lambda taking one value can act as the sink.
 */
package app.sinks

// Takes forwarded values.
fun interface ValueSink {
    fun accept(value: Any?)
}
