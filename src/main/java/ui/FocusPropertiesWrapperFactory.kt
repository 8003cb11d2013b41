/*
 * For each FocusProperties it receives, constructs a FocusPropertiesWrapper around it.
 */
package ui

import androidx.compose.ui.focus.FocusProperties

class FocusPropertiesWrapperFactory(private val owner: FocusOwnerContext) : (FocusProperties) -> Unit {

    override fun invoke(properties: FocusProperties) {
        FocusPropertiesWrapper(properties)
    }
}
