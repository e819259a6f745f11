/*
 * Callers must handle a null result from latestData.
 */
package messaging

import app.store.StorefrontData

// Gives the most recently loaded storefront data, if any.
interface StorefrontSource {
    fun latestData(): StorefrontData?
}
