package app

import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.navdoc.RowRenderType

/**
 * The contrast-mode colour slots a nav-doc row is themed with ("background", "title", "subtitle", "badge",
 * "divider"), read by app.BaseRowInflater.applyTheme for the row's render type.
 */
object RowContrastColors {

    private val rowColors = mapOf(
        "background" to ContrastModeColor.Background4,
        "title" to ContrastModeColor.Foreground1,
        "subtitle" to ContrastModeColor.Foreground2,
        "badge" to ContrastModeColor.Primary,
        "divider" to ContrastModeColor.Background3
    )

    @JvmStatic
    fun forRowType(type: RowRenderType): Map<String, ContrastModeColor>? = rowColors
}
