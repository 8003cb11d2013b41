package o

import java.util.UUID

/**
 * Only 60 of the 64 bits vary, since four hold the UUID version.
 */
abstract class EntryId private constructor(@JvmField val id: Long) {
    // Each entry gets a random id taken from a fresh UUID.
    constructor() : this(UUID.randomUUID().mostSignificantBits)
}
