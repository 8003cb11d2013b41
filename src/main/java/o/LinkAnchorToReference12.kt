/*
 * Links the scope's primary anchor to the anchor of the reference captured at construction.
 */
package o

class LinkAnchorToReference12(private val reference: AnchorReference) : Function1<AnchorScope, Unit> {

	override fun invoke(scope: AnchorScope) {
		AnchorLinker.Companion.link(scope.primaryAnchor, reference.anchor, null)
	}
}
