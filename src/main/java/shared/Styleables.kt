package shared

import com.acura.travelhq.R

/** Attribute sets the app's custom views read by index (their ids ascend in this order: values/public_conv.xml). */
object Styleables {
    object Views {
        /** PrireRoEditText's attributes, by the index it reads each at. */
        @JvmField
        val editTextAttrs: IntArray = intArrayOf(
            R.attr.pet_inputType, R.attr.pet_imeOptions, R.attr.pet_focusableInTouchMode, R.attr.pet_hint,
            R.attr.pet_hintColor, R.attr.pet_icon, R.attr.pet_iconColor, R.attr.pet_maxLines, R.attr.pet_mode,
            R.attr.pet_dividerColor, R.attr.pet_text, R.attr.pet_textColor,
        )
    }
}
