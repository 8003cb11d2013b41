package app

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import androidx.compose.ui.text.TextStyle
import o.ColorFactory

interface TimingTracker {
    /**
     * create may return null, so callers must handle the case where no TextStyle is produced.
     */
    fun create(name: String, config: JsonNode, stats: ContrastModeColor): TextStyle?

    val isEnabled: Boolean

    fun start(): Long

    fun elapsed(name: String, config: JsonNode): Long

    fun resolve(config: JsonNode, name: String): ColorFactory

    fun now(): Long

    fun latest(): Long

    fun record(durationMs: Long, config: ContrastModeColor, newClass: Boolean): Long

    fun record(config: JsonNode, name: String, mode: ContrastModeColor): Long
}
