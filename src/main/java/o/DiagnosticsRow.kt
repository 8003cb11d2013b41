/*
 * Row kinds for diagnostics sections, each carrying a DiagnosticsKey plus the fields its display
 * needs.
 */
package o

import com.prirero.android.ui.diagnostics.DiagnosticsKey

/**
 * Each subclass overrides key in its constructor, so the key is part of the generated equals and
 * hashCode.
 */
sealed class DiagnosticsRow(open val key: DiagnosticsKey) {

    data class DataRow(
        override val key: DiagnosticsKey,
        val title: String,
        val value: String
    ) : DiagnosticsRow(key)

    data class CheckableRow(
        override val key: DiagnosticsKey,
        val value: String,
        val isChecked: Boolean
    ) : DiagnosticsRow(key)

    data class ClickableRow(
        override val key: DiagnosticsKey,
        val value: String
    ) : DiagnosticsRow(key)

    data class DropdownRow(
        override val key: DiagnosticsKey,
        val title: String,
        val selectedValue: String,
        val possibleValues: List<String>
    ) : DiagnosticsRow(key)
}
