/*
 * Forwards each click to ClapView.handleClick with the stored clapView, ignoring the clicked view.
 */
package o

import android.view.View

class ClickAdapter(private val clapView: ClapView) : View.OnClickListener {
    override fun onClick(view: View) {
        ClapView.handleClick(clapView)
    }
}
