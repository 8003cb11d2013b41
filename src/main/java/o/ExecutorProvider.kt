/*
 * Supplies executors and decodes a Base64 string into a style description. get wraps a new
 * single-thread executor for each caller. ParcelDecoder loads the decoded bytes into a Parcel in
 * its constructor. read then walks the tagged entries, fills a StyleDecoding.Builder and copies
 * its fields into a DecodedStyle. read advances the parcel's position and never rewinds it, so a
 * second call on the same decoder finds no entries and returns the builder's starting values.
 */
package o

import android.os.Parcel
import android.util.Base64
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class ExecutorProvider : InstanceProviders.Provider<Executor> {

    override fun get(): Executor {
        // Each call creates its own thread, so tasks sent through one returned executor run one
        // after another in submission order, while executors from separate calls share no thread.
        return DelegatingExecutor(Executors.newSingleThreadExecutor())
    }

    class ParcelDecoder(string: String) {
        /**
         * Holds the whole decoded payload; its data position is the cursor that read advances
         * entry by entry.
         */
        private val parcel: Parcel = Parcel.obtain()

        init {
            // Base64.decode throws IllegalArgumentException for malformed input, so construction
            // fails before any bytes reach the parcel.
            val bytes = Base64.decode(string, Base64.DEFAULT)
            parcel.unmarshall(bytes, 0, bytes.size)
            // After unmarshall the position sits past the copied bytes; rewinding makes the first
            // read start at the first tag.
            parcel.setDataPosition(0)
        }

        fun read(): DecodedStyle {
            val state = StyleDecoding.Builder()

            // Each entry is a one-byte tag followed by its value; a truncated entry stops decoding, unknown tags are ignored.
            while (parcel.dataAvail() > 1) {
                // The loop continues only while more than one byte remains, so a lone trailing tag
                // is never read.
                when (parcel.readByte()) {
                    0x01.toByte() -> {
                        if (parcel.dataAvail() < 8) break
                        // The long's bits reach ColorFactory unchanged, reinterpreted as unsigned.
                        state.color = ColorFactory.create(parcel.readLong().toULong())
                    }
                    0x02.toByte() -> {
                        if (parcel.dataAvail() < 5) break
                        state.secondColor = readColor()
                    }
                    0x03.toByte() -> {
                        if (parcel.dataAvail() < 4) break
                        state.intWrapper = IntWrapper(parcel.readInt())
                    }
                    0x04.toByte() -> {
                        if (parcel.dataAvail() <= 0) break
                        // An unrecognised mode byte falls back to primary instead of stopping
                        // decoding, and the byte is still consumed.
                        state.tileMode = when (parcel.readByte()) {
                            0x00.toByte() -> StyleMode.primary
                            0x01.toByte() -> StyleMode.secondary
                            else -> StyleMode.primary
                        }
                    }
                    0x05.toByte() -> {
                        if (parcel.dataAvail() <= 0) break
                        // Unknown option bytes become none, so a bad value costs only this field.
                        state.shaderFactory = when (parcel.readByte()) {
                            0x00.toByte() -> StyleOption.none
                            0x01.toByte() -> StyleOption.full
                            0x03.toByte() -> StyleOption.partial
                            0x02.toByte() -> StyleOption.limited
                            else -> StyleOption.none
                        }
                    }
                    0x06.toByte() -> {
                        // No remaining-size check precedes this read, and the stored text is
                        // whatever Parcel.readString returns, which may be null.
                        state.text = parcel.readString()
                    }
                    0x07.toByte() -> {
                        if (parcel.dataAvail() < 5) break
                        state.secondaryColor = readColor()
                    }
                    0x08.toByte() -> {
                        if (parcel.dataAvail() < 4) break
                        state.floatWrapper = FloatWrapper(parcel.readFloat())
                    }
                    0x09.toByte() -> {
                        if (parcel.dataAvail() < 8) break
                        val first = parcel.readFloat()
                        val second = parcel.readFloat()
                        state.size = FloatPair(first, second)
                    }
                    0x0A.toByte() -> {
                        if (parcel.dataAvail() < 8) break
                        state.extraColor = ColorFactory.create(parcel.readLong().toULong())
                    }
                    0x0B.toByte() -> {
                        if (parcel.dataAvail() < 4) break
                        val bits = parcel.readInt()
                        // Only these two masks are tested, so any other bits set in the int are
                        // dropped.
                        val hasFirst = (StyleFlags.first.mask and bits) != 0
                        val hasSecond = (bits and StyleFlags.second.mask) != 0
                        state.flags = if (hasFirst && hasSecond) {
                            // When both bits are present, a new StyleFlags is built from the OR of
                            // both masks rather than using either constant. If the masks were 1
                            // and 2, the combined value would be 3.
                            val combined = listOf(StyleFlags.first, StyleFlags.second)
                                .fold(0) { acc, flag -> acc or flag.mask }
                            StyleFlags(combined)
                        } else if (hasFirst) {
                            StyleFlags.first
                        } else if (hasSecond) {
                            StyleFlags.second
                        } else {
                            StyleFlags.none
                        }
                    }
                    0x0C.toByte() -> {
                        // The 20-byte minimum covers one long plus three floats (8 + 3 × 4), so
                        // the shadow is read either completely or not at all.
                        if (parcel.dataAvail() < 20) break
                        val shadowColor = ColorFactory.create(parcel.readLong().toULong())
                        val x = parcel.readFloat()
                        // The mask on y below matters: y = -1f has bits 0xBF800000, which
                        // sign-extend to 0xFFFFFFFFBF800000 as a Long. Without the mask, those
                        // bits would overwrite x in the high half.
                        val y = parcel.readFloat()
                        // Both floats packed into one long, the first in the high half.
                        val offset = PackedOffset.of((y.toBits().toLong() and 0xFFFFFFFFL) or (x.toBits().toLong() shl 32))
                        // The radius comes after both offset floats, matching the order the entry
                        // is laid out in.
                        val radius = parcel.readFloat()
                        state.shadow = ShadowEffect(shadowColor, offset, radius)
                    }
                    else -> {}
                }
            }

            // read never assigns reference or extras, so they keep whatever the builder starts
            // with. Every other field holds the last value decoded for its tag, because a repeated
            // tag overwrites the earlier one.
            return DecodedStyle(
                state.color,
                state.secondColor,
                state.intWrapper,
                state.tileMode,
                state.shaderFactory,
                state.reference,
                state.text,
                state.secondaryColor,
                state.floatWrapper,
                state.size,
                state.extras,
                state.extraColor,
                state.flags,
                state.shadow
            )
        }

        // Reads a unit tag; unless it is the unspecified one, a float follows and is packed with it.
        private fun readColor(): Long {
            // Any tag other than 0x01 or 0x02 counts as unspecified, and then no float is
            // consumed, so the loop reads the following byte as the next tag.
            val type = when (parcel.readByte()) {
                0x01.toByte() -> UnitType.primary
                0x02.toByte() -> UnitType.secondary
                else -> UnitType.unspecified
            }
            if (UnitType.matches(type, UnitType.unspecified)) {
                return UnitValue.unspecified
            }
            // The float's bits are masked to the low 32 so that a negative value cannot set the
            // upper half that is combined with the type.
            return UnitValue.fromBits(type or (parcel.readFloat().toBits().toLong() and 0xFFFFFFFFL))
        }

        companion object {
            /**
             * One ExecutorProvider shared through the decoder's companion, created when the
             * companion is initialised.
             */
            val instance: ExecutorProvider = ExecutorProvider()
        }
    }
}
