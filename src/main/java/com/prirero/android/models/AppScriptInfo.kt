package com.prirero.android.models

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * An app script call: the script [path] on the event's node and the [params] sent with it.
 * [response] / [responseList] carry a result the app reports back to the script.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class AppScriptInfo @JvmOverloads constructor(
    path: String = "",
    params: Map<String, Any?>? = null,
    @field:JsonProperty("response") val response: Map<String, Any?>? = null,
    @field:JsonProperty("response_list") val responseList: List<Map<String, Any?>>? = null,
) : Serializable {

    @field:JsonProperty("path")
    open val jsPath: String = path

    @get:JsonIgnore
    val path: String
        get() = jsPath

    @field:JsonProperty("params")
    var params: MutableMap<String, Any?>? = params?.toMutableMap()

    /** A copy of [params] that can be changed without touching this script. */
    fun cloneParams(): MutableMap<String, Any?> = HashMap(params ?: emptyMap())

    override fun equals(other: Any?): Boolean =
        other is AppScriptInfo && other.path == path && other.params == params &&
            other.response == response && other.responseList == responseList

    override fun hashCode(): Int = (path.hashCode() * 31 + (params?.hashCode() ?: 0)) * 31 + (response?.hashCode() ?: 0)

    override fun toString(): String = "AppScriptInfo(path=$path, params=$params)"

    companion object {
        private const val serialVersionUID = 1L

        @JvmStatic
        fun fromPathAndParams(path: String, params: Map<String, Any?>?): AppScriptInfo = AppScriptInfo(path, params)

        /** A copy whose params can be changed without touching [info]. */
        @JvmStatic
        fun clone(info: AppScriptInfo): AppScriptInfo =
            AppScriptInfo(info.path, info.params ?: mutableMapOf(), info.response, info.responseList)
    }
}
