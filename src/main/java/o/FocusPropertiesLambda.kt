/*
 * Builds a constraint set for a layout scope. It first registers a transition task, then links the
 * four edges: start goes to the reference's end or to the parent's start, and end, top and bottom
 * go to the parent.
 */
package o

import com.prirero.android.ui.livestream.model.Question

class FocusPropertiesLambda internal constructor(
    private val question: Question?,
    private val reference: LayoutReference
) : (LayoutScope) -> Unit {
    override fun invoke(scope: LayoutScope) {
        // The factory result is cast to PanelTransition, so any other type returned here would
        // throw a ClassCastException.
        val transition = PanelTransition.Factory.create() as PanelTransition
        scope.tasks.add(TransitionTask(scope, transition))
        // With a question the start follows the reference, otherwise the parent.
        val startAnchor = if (question != null) reference.end else scope.parent.start
        // Start and end use the horizontal linker and top and bottom use the vertical one, and all
        // four calls pass null as the third argument.
        HorizontalLinker.shared.link(scope.start, startAnchor, null)
        HorizontalLinker.shared.link(scope.end, scope.parent.end, null)
        VerticalLinker.shared.link(scope.top, scope.parent.top, null)
        VerticalLinker.shared.link(scope.bottom, scope.parent.bottom, null)
    }
}
