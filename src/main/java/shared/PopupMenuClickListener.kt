/*
 * Shows the wrapped popup menu whenever the view it is attached to is clicked.
 */
package shared

import android.view.View
import android.widget.PopupMenu

class PopupMenuClickListener(private val menu: PopupMenu) : View.OnClickListener {

    override fun onClick(view: View) {
        menu.show()
    }
}
