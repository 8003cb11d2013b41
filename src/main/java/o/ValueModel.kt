package o

/**
 * Base of the small value holders (TextValue): each keeps one value that its owner sets and reads.
 */
open class ValueModel
