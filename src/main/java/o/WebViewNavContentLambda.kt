/*
 * Draws the white webcam drawable as an icon with a null content description, so accessibility
 * services skip it.
 */
package o

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.acura.travelhq.R

internal val WebViewNavContentLambda: @[Composable] () -> Unit = {
    val icon = painterResource(R.drawable.ic_webcam_white)
    Icon(
        icon,
        contentDescription = null
    )
}
