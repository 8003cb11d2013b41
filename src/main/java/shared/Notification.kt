/*
 * Holds a type and a data map. The public constructor adds a random UUID id, so two notifications
 * with the same type and data are not equal.
 */
package shared

import java.util.UUID

data class Notification
private constructor(

    val type: String,
    val data: Map<String, Any>,
    private val id: String
) {
    constructor(type: String, data: Map<String, Any>) : this(type, data, UUID.randomUUID().toString())
}
