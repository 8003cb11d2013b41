package com.prirero.android.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.prirero.android.utils.ReloadTriggers

/**
 * A nav document's data source (its `ds` block): rows given in place (`enum`), from an app script on the
 * event's node (`js`) or from a URL of the event's publication (`url`), with the mappings that turn a row
 * into what a screen shows.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class DataSource {

    enum class Type(@get:JsonValue val value: String) {
        Enum("enum"),
        JavaScript("js"),
        URL("url");

        companion object {
            @JvmStatic
            @JsonCreator
            fun from(value: String?): Type? = values().firstOrNull { it.value.equals(value, ignoreCase = true) }
        }
    }

    @JsonIgnore
    var sourceType: Type? = null

    /** The shared mapper reads enums by constant name only, so `type` ("enum", "js", "url") is read through [Type.from]. */
    @JsonProperty("type")
    private fun setType(value: String?) {
        sourceType = Type.from(value)
    }

    @JsonProperty("type")
    private fun getType(): String? = sourceType?.value

    /** The rows themselves, for an `enum` source. */
    @JsonProperty("source")
    var source: Any? = null

    @JsonProperty("js_path")
    var jsPath: String? = null

    @JsonProperty("url")
    var sourceUrl: String? = null

    @JsonProperty("method")
    var method: String? = null

    @JsonProperty("headers")
    var sourceHeaders: Map<String, Any?>? = null

    @JsonProperty("params")
    var params: Map<String, Any>? = null

    @JsonProperty("mapping")
    var mapping: Map<String, String>? = null

    @JsonProperty("qr")
    var qrMapping: Map<String, String>? = null

    @JsonProperty("camera")
    var camera: Map<String, Any>? = null

    @JsonProperty("webview")
    var webview: Map<String, Any>? = null

    /** A data source the screen may use (`enabled`, on unless set false). */
    @JsonProperty("enabled")
    var isEnabled: Boolean = true

    /** What makes the rows reload (`reload_on`): changed documents, document types, timers and in-app notices. */
    @JsonProperty("reload_on")
    var reloadTriggers: ReloadTriggers = ReloadTriggers()

    fun getMapping(key: String): String? = mapping?.get(key)

    fun getQRMapping(key: String): String? = qrMapping?.get(key)

    /** scan_nav: the user's own QR code is shown when the data source maps one (`qr`). */
    fun hasQRCode(): Boolean = !qrMapping.isNullOrEmpty()

    /** scan_nav's web-view panel (`webview`: source, headers, height, height_phone, position, scroll_enabled). */
    fun hasWebview(): Boolean = getWebviewSource() != null

    @JsonIgnore
    fun getWebviewSource(): String? = webview?.get("source") as? String

    @JsonIgnore
    @Suppress("UNCHECKED_CAST")
    fun getWebviewHeaders(): Map<String, Any?>? = webview?.get("headers") as? Map<String, Any?>

    @JsonIgnore
    fun getWebviewHeight(): String? = webview?.get("height")?.toString()

    @JsonIgnore
    fun getWebviewHeightPhone(): String? = webview?.get("height_phone")?.toString()

    @JsonIgnore
    fun getWebviewPosition(): String? = webview?.get("position") as? String
}
