package com.prirero.android.models

import java.io.Serializable
import kotlinx.coroutines.flow.firstOrNull
import o.ServiceLocator
import o.MustacheHelper

/**
 * A person a message or a meeting goes to: the participant's id and name. From a participant row
 * (search results, the user's own record) the name, the sender name and the chip text ("token") are
 * rendered with the nav doc's templates of those names; without a template the name is "fname lname".
 */
class Recipient @JvmOverloads constructor(
    val id: String,
    val name: String,
    val senderName: String = name,
    val token: String = name,
) : Serializable {

    constructor(data: Map<String, Any?>?, mustacheTemplates: Map<String, Any?>?) : this(
        idOf(data),
        render(mustacheTemplates, "name", data) ?: plainName(data),
        render(mustacheTemplates, "sender_name", data) ?: render(mustacheTemplates, "name", data) ?: plainName(data),
        render(mustacheTemplates, "token", data) ?: render(mustacheTemplates, "name", data) ?: plainName(data),
    )

    override fun equals(other: Any?): Boolean = other is Recipient && other.id == id

    override fun hashCode(): Int = id.hashCode()

    /** What a drop-down row of recipients shows. */
    override fun toString(): String = name

    companion object {
        private const val serialVersionUID = 1L

        private fun idOf(data: Map<String, Any?>?): String =
            (data?.get("id") ?: data?.get("_id") ?: data?.get("pid"))?.toString() ?: ""

        private fun plainName(data: Map<String, Any?>?): String =
            listOfNotNull(data?.get("fname"), data?.get("lname")).joinToString(" ").trim()

        private fun render(templates: Map<String, Any?>?, key: String, data: Map<String, Any?>?): String? {
            val template = templates?.get(key) as? String ?: return null
            return MustacheHelper.render(template, data ?: emptyMap<String, Any?>())
        }

        /** The participants the event's `chats/participants_search` script finds for [query]. */
        suspend fun search(query: String): List<Recipient> {
            val info = AppScriptInfo("chats/participants_search", mapOf("searchTerm" to query))
            val rows = ServiceLocator.appScriptsExecutor().executeAppScriptFlow<List<Map<String, Any?>>>(info).firstOrNull()
            return rows.orEmpty().map { Recipient(it, null) }
        }
    }
}
