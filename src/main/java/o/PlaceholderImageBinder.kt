/*
 * Binds a row image into an ImageView. The view is cleared when both actor and json are empty, and
 * also when it carries a no_placeholder tag. Otherwise the view is made visible and actor is
 * loaded as a remote image, with json as the content description.
 */
package o

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.acura.travelhq.R
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

/**
 * Loads a row image, clearing the view when there is nothing to show or placeholders are disabled.
 */
class PlaceholderImageBinder : RowImageBinder() {
    override fun bindImage(
        actor: String?,
        icon: ImageView?,
        script: BaseRowInfo?,
        json: String?
    ) {
        // When both values are empty, only this branch runs, and a null icon is simply ignored.
        if (TextUtils.isEmpty(actor) && TextUtils.isEmpty(json)) {
            icon?.setImageBitmap(null)
        } else if (icon != null) {
            icon.visibility = View.VISIBLE
            // Any non-null value stored under this tag suppresses loading.
            if (icon.getTag(R.id.no_placeholder) != null) {
                icon.setImageBitmap(null)
            } else {
                // A null json becomes an empty description, and actor may still be null here when
                // only json has text.
                val contentDescription = json ?: ""
                RemoteImages.load(
                    path = actor,
                    view = icon,
                    contentDescription = contentDescription.toString()
                )
            }
        }
    }
}
