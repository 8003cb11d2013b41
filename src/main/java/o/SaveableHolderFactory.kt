/*
 * Factory function returning a fresh SaveableHolder, built from byte zero, on every call.
 */
package o

object SaveableHolderFactory : () -> SaveableHolder {
    override fun invoke(): SaveableHolder =
        SaveableHolder(0.toByte())
}
