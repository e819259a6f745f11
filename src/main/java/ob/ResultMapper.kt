/*
 * Copies the values of the data's item map into a new list.
 */
package ob

import app.store.StorefrontData

// Maps storefront data to its items, in the data's order.
object ResultMapper {
    fun mapItems(data: StorefrontData) = data.items.values.toList()
}
