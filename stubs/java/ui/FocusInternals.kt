/* Stand-ins for renamed Compose focus internals that the focus pieces in ui/ name; no served Compose artifact holds
 * them under a public name. Only the members those pieces call. */
package ui

import androidx.compose.ui.focus.FocusProperties

/** The focus owner a focus-properties block belongs to. */
class FocusOwnerContext

/** Wraps the focus properties a block sets. */
class FocusPropertiesWrapper(@JvmField val properties: FocusProperties)
