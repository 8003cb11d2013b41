package o

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp

/**
 * A top app bar.
 *
 * @param title The text to show as the top bar's title.
 * @param backgroundColors [TopAppBar] background color attributes.
 * @param contentColors [TopAppBar] content color attributes.
 * @param navigationIconContent When non-`null`, the action run when the [TopAppBar]'s navigation
 *    icon button is clicked.
 * @param elevation The elevation of the [TopAppBar].
 * @param actions The action buttons that will be available at the end of the [TopAppBar].
 */
@Composable
fun AppTopBar(
    title: String = "",
    backgroundColors: ColorFactory? = null,
    contentColors: ColorFactory? = null,
    navigationIconContent: (() -> Unit)? = null,
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    actions: @Composable RowScope.() -> Unit = {}
) {
    val translations = LocalTranslator.current
    val appColors = LocalThemeColors.current
    // remember has no keys, so colors and the back label are read on first composition only; later
    // changes to the app colors or translations are not picked up.
    val defaultColors = remember {
        ToolbarState(
            appColors.barBackground,
            appColors.barContent,
            translations.translate("general.back")
        )
    }

    val arrowIconContentDescription =
        defaultColors.backContentDescription

    // A null navigationIconContent shows no navigation icon; null color factories fall back to the
    // remembered defaults.
    TopAppBar(
        title = { Text(text = title) },
        navigationIcon = navigationIconContent?.let { clickAction ->
            @Composable {
                // The arrow's content description is the translated general.back text.
                IconButton(onClick = clickAction) {
                    Icon(
                        imageVector = Icons.Default.ArrowBack,
                        contentDescription = arrowIconContentDescription
                    )
                }
            }
        },
        actions = actions,
        backgroundColor = backgroundColors?.color ?: defaultColors.backgroundColor,
        contentColor = contentColors?.color ?: defaultColors.contentColor,
        elevation = elevation
    )
}
