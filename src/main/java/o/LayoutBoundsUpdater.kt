/*
 * Pins a constraint block's start, top and bottom to its parent and its end to anchorRef's start,
 * passing null as each link's third argument.
 */
package o

class LayoutBoundsUpdater internal constructor(private val anchorRef: LayoutReference) : (Any?) -> Any?
{
	override fun invoke(p1: Any?): Any?
	{
		val scope = p1 as ConstraintBlockScope
		VerticalAnchorLinker.shared.linkTo(scope.start, scope.parent.start, null)
		VerticalAnchorLinker.shared.linkTo(scope.end, anchorRef.start, null)
		HorizontalAnchorLinker.shared.linkTo(scope.top, scope.parent.top, null)
		HorizontalAnchorLinker.shared.linkTo(scope.bottom, scope.parent.bottom, null)
		return Unit
	}
}
