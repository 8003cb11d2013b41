package o

/** The brand a mail-request token names (o.TokenPayloadBuilder): CURRENT is the running app's (home: o.sample). */
enum class BrandingType {
    CURRENT;

    fun getBranding(): String = sample.current().branding()

    fun getScheme(): String = sample.current().scheme()
}
