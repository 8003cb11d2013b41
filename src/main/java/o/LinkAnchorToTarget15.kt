/*
 * Links the scope's primary anchor directly to the anchor given at construction.
 */
package o

class LinkAnchorToTarget15(private val target: LayoutAnchors.Anchor) : Function1<AnchorScope, Unit> {

	override fun invoke(scope: AnchorScope) {
		AnchorLinker.Companion.link(scope.primaryAnchor, target, null)
	}
}
