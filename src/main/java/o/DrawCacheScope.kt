package o

/** The scope o.SizeResolver.resolve takes (o/PackedFloatCodec.kt); its callers use no member of it. */
interface DrawCacheScope
