/*
 * Models a list message with optional text, image, video and links; each instance gets a random id
 * unless one is passed.
 */
package o

import java.util.UUID

internal data class Message(
    val message: String?,
    val showFullText: Boolean = true,
    val imageUrl: String?,
    val imageAspectRatio: Float? = null,
    val videoUrl: String?,
    val videoId: String?,
    val links: List<Link> = emptyList(),
    override val id: String = UUID.randomUUID().toString()
) : ListItem(id = id)
