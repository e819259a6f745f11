/*
 * Reads the source's latest data on each call and derives a value chosen by kind.
 */
package app.store

import messaging.StorefrontSource
import ob.ResultMapper

class ResultValueSupplier(
    val source: StorefrontSource,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                val data = this.source.latestData()
                // Null when the data or any link in this chain is null.
                val out = data?.details?.value
                return out
            }
            else -> {
                val data = this.source.latestData()
                val items: Any? = if (data != null) ResultMapper.mapItems(data) else null
                // Any other kind returns an empty list instead of null.
                val out = items ?: emptyList<Any?>()
                return out
            }
        }
    }
}
