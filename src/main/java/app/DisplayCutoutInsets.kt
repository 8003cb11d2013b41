package app

import android.view.DisplayCutout

/**
 * Utility methods to read the safe insets of a [DisplayCutout].
 */
public object DisplayCutoutInsets {
    /**
     * Gets the safe inset on the left edge of the display for the [DisplayCutout].
     */
    public fun getSafeInsetLeft(displayCutout: DisplayCutout): Int = displayCutout.safeInsetLeft

    /**
     * Gets the safe inset on the top edge of the display for the [DisplayCutout].
     */
    fun getSafeInsetTop(displayCutout: DisplayCutout): Int = displayCutout.safeInsetTop

    /**
     * Gets the safe inset on the right edge of the display for the [DisplayCutout].
     */
    fun getSafeInsetRight(displayCutout: DisplayCutout): Int = displayCutout.safeInsetRight

    /**
     * Gets the safe inset on the bottom edge of the display for the [DisplayCutout].
     */
    fun getSafeInsetBottom(displayCutout: DisplayCutout): Int = displayCutout.safeInsetBottom
}
