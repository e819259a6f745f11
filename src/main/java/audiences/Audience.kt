/*
 * Serializable audience record pairing an id with its rules string.
 */
package audiences

import kotlinx.serialization.Serializable

@Serializable
internal data class Audience(
    val id: String,
    val rules: String
) {
    companion object
}
