package common

/** The details of an opened URL. */
open class UrlProperty(@JvmField val url: String) : DefaultProperty()
