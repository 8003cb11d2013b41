package common

/** The details an analytics event carries. */
interface AnalyticProperty {
    fun setActivationId(activationId: String?)

    fun setActivationName(activationName: String?)

    fun setActivationMethod(method: String?)
}
