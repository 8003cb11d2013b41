/*
 * Declares contracts that take a Modifier and return a derived Modifier. A nested builder
 * configures an in-app notification; its setters return the builder so calls can be chained before
 * show.
 */
package o

import android.graphics.Bitmap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.data.InAppNotificationStyle

interface ModifierTransform {

    interface NotificationBuilder {

        fun setDuration(duration: Long): NotificationBuilder

        fun setImage(image: Bitmap, style: InAppNotificationStyle): NotificationBuilder

        fun setScript(info: AppScriptInfo): NotificationBuilder

        fun show()
    }

    fun applyTransition(modifier: Modifier, transition: Alignment.Vertical): Modifier

    fun adjust(modifier: Modifier, amount: Float, enabled: Boolean): Modifier
}
