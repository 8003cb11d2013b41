/*
 * Supplies the shared Overlay instance on request and writes packed long values into a Parcel.
 * ParcelWriter splits each long into type bits and a float, and the float is written only when a
 * type is present.
 */
package o

import android.os.Parcel

class OverlayProvider : ValueFactory<Overlay> {

	override fun get(): Overlay {
		// Overlay.instance must be assigned before get is called, or this throws.
		return Overlay.instance ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
	}

	class ParcelWriter {
		@JvmField
		var parcel: Parcel = Parcel.obtain()

		// Writes a type code byte, followed by the float value unless the type is unspecified
		fun writeValue(l: Long) {
			val maskedBits = PackedValue.unpackBits(l)

			// For example, a value of the first type writes byte 1 and then its float, while an
			// unspecified value writes only byte 0.
			val maskBits = when {
				ValueMask.isSame(maskedBits, ValueMask.unspecified()) -> 0
				ValueMask.isSame(maskedBits, ValueMask.firstType()) -> 1
				ValueMask.isSame(maskedBits, ValueMask.secondType()) -> 2
				else -> 0
			}

			parcel.writeByte(maskBits.toByte())

			val writeValuesPresent = !ValueMask.isSame(PackedValue.unpackBits(l), ValueMask.unspecified())
			if (writeValuesPresent) {
				parcel.writeFloat(PackedValue.unpackFloat(l))
			}
		}

		companion object {
			@JvmField
			val provider = OverlayProvider()
		}
	}
}
