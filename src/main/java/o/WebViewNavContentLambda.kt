package o

import androidx.compose.runtime.Composable
import com.acura.travelhq.R

/**
 * A null contentDescription leaves the icon unannounced by accessibility services.
 */
internal val WebViewNavContentLambda: @[Composable] () -> Unit = {
    val icon = WebViewNavIcons.icon(R.drawable.ic_webcam_white)
    TintedIcon(
        icon,
        contentDescription = null
    )
}
