/*
 * Flow collector that passes each emitted value straight to the sink, in emission order, with no
 * buffering.
 */
package app.flows

import app.sinks.ValueSink
import kotlinx.coroutines.flow.FlowCollector

// Kind 0: hands every collected value to the sink.
class ForwardingCollector(private val sink: ValueSink, @Suppress("UNUSED_PARAMETER") kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = sink.accept(value)
}
