/*
 * Packs a card view's origin floats into a TransformOrigin, with the X bits high and the Y bits
 * low.
 */
package o

object CardViewSizeLambda : Function1<CardView, Any?> {
    override fun invoke(cardView: CardView): TransformOrigin {
        val originX = cardView.originX
        val originY = cardView.originY
        return TransformOrigin(originX.toBits().toLong() shl 32 or (originY.toBits().toLong() and 4294967295L))
    }
}
