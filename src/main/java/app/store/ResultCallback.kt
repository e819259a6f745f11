/*
 * Routes fetch outcomes to two functions: consumeResponse hands responses to second, while
 * consumeData and consumeResult hand their values, unchanged, to first.
 */
package app.store

import da.ErrorConsumer
import da.ResultConsumer

internal class ResultCallback(
    val first: (Any?) -> Any?,
    val second: (Any?) -> Any?,
    val kind: Int,
) : ResultConsumer, ErrorConsumer {
    override fun consumeResponse(response: StorefrontResponse) {
        when (this.kind) {
            2 -> {
                this.second.invoke(response)
            }
            else -> {
                this.second.invoke(response)
            }
        }
    }

    /**
     * Data and results share the first function, so it must accept both types.
     */
    override fun consumeData(data: StorefrontData) {
        this.first.invoke(data)
    }

    override fun consumeResult(result: StorefrontResult) {
        this.first.invoke(result)
    }
}
