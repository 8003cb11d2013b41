/* Stand-ins for renamed ConstraintLayout-compose internals (anchors, references, the constrain scope and the anchor
 * linkers) that the constraint pieces in o/ name; no served artifact holds them (constraintlayout-compose is not a
 * dependency). Only the members those pieces call: linking records the target anchor and margin. */
package o

/** The anchors of a layout reference. */
class LayoutAnchors {
    open class Anchor(@JvmField val id: Any, @JvmField val index: Int) {
        @JvmField var linkedTo: Anchor? = null
        @JvmField var margin: Any? = null
    }

    class VerticalAnchor(id: Any, index: Int) : Anchor(id, index)
    class HorizontalAnchor(id: Any, index: Int) : Anchor(id, index)
    class BaselineAnchor(id: Any) : Anchor(id, 0)
}

/** A reference to one anchor. */
open class AnchorReference(@JvmField val anchor: LayoutAnchors.Anchor)

/** The anchors a link lambda ties: its primary and secondary anchor, and its parent's. */
class AnchorScope(
    @JvmField val primaryAnchor: LayoutAnchors.Anchor,
    @JvmField val secondaryAnchor: LayoutAnchors.Anchor,
    @JvmField val parent: AnchorReference,
)

/** Ties one anchor to another. */
open class AnchorLinker {
    fun linkTo(from: LayoutAnchors.Anchor, to: LayoutAnchors.Anchor, margin: Any?) = link(from, to, margin)

    companion object {
        @JvmStatic
        fun link(from: LayoutAnchors.Anchor, to: LayoutAnchors.Anchor, margin: Any?) {
            from.linkedTo = to
            from.margin = margin
        }
    }
}

class VerticalAnchorLinker : AnchorLinker() {
    companion object {
        @JvmField val shared = VerticalAnchorLinker()
    }
}

class HorizontalAnchorLinker : AnchorLinker() {
    companion object {
        @JvmField val shared = HorizontalAnchorLinker()
    }
}

/** A laid-out element's reference: its four edges. */
open class LayoutReference(@JvmField val id: Any) {
    @JvmField val start = LayoutAnchors.VerticalAnchor(id, -2)
    @JvmField val end = LayoutAnchors.VerticalAnchor(id, -1)
    @JvmField val top = LayoutAnchors.HorizontalAnchor(id, 0)
    @JvmField val bottom = LayoutAnchors.HorizontalAnchor(id, 1)
}

/** The scope a constrain block runs in: the element's edges and its parent. */
class ConstraintBlockScope(id: Any, @JvmField val parent: LayoutReference) : LayoutReference(id)
