package common

import java.util.UUID

/**
 * Base class constructed with a random UUID as its id
 */
abstract class UuidBase private constructor(
    val id: String
) {
    /**
     * Each instance gets a fresh random UUID, and subclasses cannot supply their own id.
     */
    constructor() : this(UUID.randomUUID().toString())
}
