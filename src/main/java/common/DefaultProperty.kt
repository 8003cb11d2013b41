package common

/** The details of an event that carries none of its own, and of an activation (its id, name and method). */
open class DefaultProperty : AnalyticProperty {
    @JvmField var activationId: String? = null
    @JvmField var activationName: String? = null
    @JvmField var activationMethod: String? = null

    override fun setActivationId(activationId: String?) {
        this.activationId = activationId
    }

    override fun setActivationName(activationName: String?) {
        this.activationName = activationName
    }

    override fun setActivationMethod(method: String?) {
        activationMethod = method
    }
}
