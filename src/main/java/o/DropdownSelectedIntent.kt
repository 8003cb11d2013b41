/*
 * An intent that carries the key and the chosen value from a diagnostics dropdown, with value
 * equality written out by hand.
 */
package o

import com.prirero.android.ui.diagnostics.DiagnosticsKey

class DropdownSelectedIntent(
    val key: DiagnosticsKey,
    val selectedValue: String
) : DiagnosticsIntent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DropdownSelectedIntent) return false

        if (key != other.key) return false
        if (selectedValue != other.selectedValue) return false

        return true
    }

    /**
     * Uses the same two fields as equals, 31 * key hash + value hash, so equal intents hash alike.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + selectedValue.hashCode()
        return result
    }

    override fun toString(): String {
        return "DropdownSelectedIntent(key=$key, selectedValue=$selectedValue)"
    }
}
