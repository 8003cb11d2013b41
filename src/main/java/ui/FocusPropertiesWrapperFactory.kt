package ui

class FocusPropertiesWrapperFactory(private val owner: FocusOwnerContext) : (FocusProperties) -> Unit {

    override fun invoke(properties: FocusProperties) {
        // Each call builds a new wrapper and returns nothing.
        FocusPropertiesWrapper(properties)
    }
}
