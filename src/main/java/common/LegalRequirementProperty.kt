package common

/** The details of a legal-requirement event: the class that asked for the requirements. */
class LegalRequirementProperty : DefaultProperty() {
    var isFromClass: String? = null

    fun setIsFromClass(className: String) {
        isFromClass = className
    }
}
