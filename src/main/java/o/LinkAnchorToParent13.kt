/*
 * Links the scope's primary anchor to the anchor of the scope's parent.
 */
package o

object LinkAnchorToParent13 : Function1<AnchorScope, Unit> {

	override fun invoke(scope: AnchorScope) {
		AnchorLinker.Companion.link(scope.primaryAnchor, scope.parent.anchor, null)
	}
}
