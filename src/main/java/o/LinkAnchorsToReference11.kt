/*
 * Links both the primary and the secondary anchor of the scope to the captured reference's anchor,
 * primary first.
 */
package o

class LinkAnchorsToReference11(private val reference: AnchorReference) : Function1<AnchorScope, Unit> {

	override fun invoke(scope: AnchorScope) {
		AnchorLinker.Companion.link(scope.primaryAnchor, reference.anchor, null)
		AnchorLinker.Companion.link(scope.secondaryAnchor, reference.anchor, null)
	}
}
