package ui

import android.content.res.TypedArray
import android.graphics.drawable.Drawable

/** Reads attributes a view cannot do without (written from ui.ToggleSwitchView): a missing one is an error. */
object TypedArrayHelper {
    @JvmStatic
    fun readDimension(ta: TypedArray, index: Int): Float =
        if (ta.hasValue(index)) ta.getDimension(index, 0f) else throw IllegalArgumentException("Attribute not defined in set.")

    @JvmStatic
    fun readDrawable(ta: TypedArray, index: Int): Drawable =
        ta.getDrawable(index) ?: throw IllegalArgumentException("Attribute not defined in set.")
}
