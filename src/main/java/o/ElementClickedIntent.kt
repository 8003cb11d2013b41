/*
 * Diagnostics intent carrying one DiagnosticsKey, with equality and hashing based on that key.
 */
package o

import com.prirero.android.ui.diagnostics.DiagnosticsKey

public class ElementClickedIntent(
    internal val key: DiagnosticsKey,
) : DiagnosticsIntent() {
    override fun equals(other: Any?): Boolean {
        return if (this === other) true else {
            // Keys are compared by identity, so two distinct but equal keys make unequal intents.
            if (other !is ElementClickedIntent) false else key === other.key
        }
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun toString(): String {
        return "ElementClickedIntent(key=$key)"
    }
}
