package o

import android.widget.ImageView
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

/** Shows a row's image ([url]) in [view], described for accessibility by [contentDescription]. */
abstract class RowImageBinder {
    abstract fun bindImage(url: String?, view: ImageView?, row: BaseRowInfo?, contentDescription: String?)
}

/** Loads a remote image into a view (through o.ImageLoader), with its content description. */
object RemoteImages {
    @JvmStatic
    fun load(path: String?, view: ImageView, contentDescription: String) {
        view.contentDescription = contentDescription
        ImageLoader.load(path, view)
    }
}
