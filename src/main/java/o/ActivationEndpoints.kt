package o

/** The URLs of the activation calls on the platform's API (ApiConfig.baseUrl()). */
object ActivationEndpoints {
    /** POST {email, language, branding, scheme, page}: mails a PIN to the address. */
    @JvmStatic
    fun emailActivation(): String = ApiConfig.baseUrl() + "/activation/email"
}
