package o

/** The selection state whose snapshot o.SizeResolver.resolve takes (o/PackedFloatCodec.kt); its callers use no member of it. */
interface SelectionState {
    interface Snapshot
}
