package o

/**
 * Merges two maps: keys of second override those of first, keys absent from second are kept
 * (as BrandingStore merges its branding: {a=1,b=2} merged with {b=3} gives {a=1,b=3}).
 */
object MapMerger {
    fun merge(first: Map<String, Any?>, second: Map<String, Any?>): Map<String, Any?> = first + second
}
