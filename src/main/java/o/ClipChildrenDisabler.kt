/*
 * Lets a clap view draw outside its parent by turning off the parent's child clipping.
 */
package o

import android.view.ViewGroup

object ClipChildrenDisabler : (ClapView) -> Unit {
    override fun invoke(view: ClapView) {
        val group = view.parent as? ViewGroup
        group?.setClipChildren(false)
    }
}
