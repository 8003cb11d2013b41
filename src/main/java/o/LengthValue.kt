/*
 * Models a length as automatic, or a fixed, relative or percent Long.
 */
package o

sealed class LengthValue {
    object Auto : LengthValue()

    class Fixed(val value: Long) : LengthValue()

    class Relative(val value: Long) : LengthValue()

    class Percent(val value: Long) : LengthValue()
}
