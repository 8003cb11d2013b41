/*
 * Pairs a message text with an id taken from the upper 64 bits of a random UUID.
 */
package o

import java.util.UUID

data class Message private constructor(
        val message: String,
        val id: Long
) {
    constructor(message: String) : this(message, UUID.randomUUID().mostSignificantBits)
}
