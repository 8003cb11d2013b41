/*
 * A modifier node that holds a focus state and keeps itself registered with three kinds of holders
 * read from modifier locals: a parent node's nodes list, every ModifierLink in a next-linked
 * chain, and every ModifierChainLink provider in its own chain. On each onModifierLocalsUpdated it
 * removes itself from the holders it had before, adds itself to the new ones, then stores the new
 * references, so the stored fields always name the holders that contain it. It provides itself
 * under Handle.parentKey, the same key it reads to find its parent. setOwner and
 * onModifierLocalsUpdated both call HandleState.attach.
 */
package o

import androidx.compose.ui.focus.FocusStateImpl

class InlineChildrenNode private constructor(
    initialFocus: FocusStateImpl,
    inspector: (Inspectable.Info.() -> Unit),
) : FocusNodeBase(inspector),
    ModifierLocalConsumer,
    ModifierLocalProvider<InlineChildrenNode?>,
    ComposeElement,
    ValueHolder {
    companion object {
        // Shared callback that hands a node to HandleState.attach
        private val attachNode: kotlin.jvm.functions.Function1<InlineChildrenNode, kotlin.Unit> =
            { HandleState.attach(it) }

        @JvmStatic
        fun inspector(): kotlin.jvm.functions.Function1<InlineChildrenNode, kotlin.Unit> = attachNode
    }

    /**
     * Uses ComposeFlags.defaultInspectorInfo as the inspector when none is given.
     */
    constructor(initialFocus: FocusStateImpl) : this(
        initialFocus,
        ComposeFlags.defaultInspectorInfo(),
    )

    @JvmField var focusState: FocusStateImpl = initialFocus
    @JvmField val focusMapping: KeyCommand = DefaultKeyCommand() as KeyCommand
    /**
     * Nodes that name this one as parent add themselves here in their own onModifierLocalsUpdated;
     * the list starts with a 16-slot null array.
     */
    @JvmField internal val nodes: ItemProviderState<InlineChildrenNode?>? =
        ItemProviderState(arrayOfNulls<InlineChildrenNode>(16))
    @JvmField val layoutStates: ItemProviderState<NodeLayoutState> =
        ItemProviderState(arrayOfNulls<NodeLayoutState>(16))
    /**
     * The chain head from the last update, kept so the next update can find and leave the old
     * provider lists.
     */
    private var chainLink: ModifierChainLink? = null
    @JvmField var focusEnter: DragTarget? = null
    @JvmField var focusProperties: FocusProperties? = null
    @JvmField var layoutState: NodeLayoutState? = null
    @JvmField var links: ModifierLink? = null
    @JvmField var modifierChain: ModifierChain<DrawerScrimState>? = null
    @JvmField var owner: OwnerHolder? = null
    @JvmField var parent: InlineChildrenNode? = null
    @JvmField internal var sibling: InlineChildrenNode? = null
    /**
     * When true, the next setOwner resets it and calls DragObserverHelper.detach.
     */
    @JvmField internal var pending: Boolean = false

    /**
     * Only the head ModifierLink is notified here, not the links reached through next.
     */
    fun updateFocusState(state: FocusStateImpl) {
        focusState = state
        links?.notifyFocusChanged()
    }

    /**
     * True once an update has found a parent node under Handle.parentKey.
     */
    override fun hasLayoutNode(): Boolean = parent != null
    override fun key(): ModifierLocalKey<InlineChildrenNode?> = Handle.parentKey()
    override fun setOwner(owner: LayoutHolder) {
        // Read before assigning, so HandleState.attach runs only when the first owner is set, not
        // when an owner is replaced.
        val wasNull = this.owner == null
        this.owner = owner as OwnerHolder
        if (wasNull) {
            HandleState.attach(this)
        }
        if (pending) {
            pending = false
            DragObserverHelper.detach(this)
        }
    }
    /**
     * This node is a single modifier element, so any and foldIn apply only to itself.
     */
    override fun any(predicate: kotlin.jvm.functions.Function1<ComposeElement, kotlin.Boolean>): Boolean =
        predicate(this)
    override fun <R> foldIn(
        initial: R,
        operation: kotlin.jvm.functions.Function2<R?, ComposeElement, R?>,
    ): R? = operation(initial, this)
    override fun then(other: ComposeModifier): ComposeModifier =
        ComposeModifierMerge.merge(this, other)
    override fun value(): InlineChildrenNode = this
    /**
     * Order matters in each section: leave the old holders while the old reference is still
     * stored, join the new ones, then overwrite the field.
     */
    override fun onModifierLocalsUpdated(scope: ModifierLocalReadScope) {
        // parent
        val newParent = scope.getValue<InlineChildrenNode?>(Handle.parentKey())
        if (newParent != parent) {
            // Losing the parent while Active or Captured marks the owner's layout state ready; any
            // other focus state does nothing here.
            if (newParent == null) {
                when (focusState) {
                    FocusStateImpl.Active -> {
                        owner?.layoutNode?.ResultReceiver?.layoutState()?.setReady(true)
                    }
                    FocusStateImpl.Captured -> {
                        owner?.layoutNode?.ResultReceiver?.layoutState()?.setReady(true)
                    }
                    else -> {}
                }
            }
            parent?.let { oldParent ->
                oldParent.nodes?.let { oldNodes ->
                    val oldParentIndex = oldNodes.indexOf(this)
                    if (oldParentIndex >= 0) {
                        oldNodes.removeAt(oldParentIndex)
                    }
                }
            }
            newParent?.let { newParent ->
                newParent.nodes?.let { newNodes ->
                    newNodes.add(this)
                }
            }
        }
        // Assigned even when unchanged, which has no effect since the references are equal.
        parent = newParent

        // links
        val newLink = scope.getValue<ModifierLink?>(ModifierLinkKey.key())
        // Example: old chain A to B, new chain B to C; this node is removed from A and B, then
        // added to B and C, so B still holds it once.
        if (newLink != links) {
            var oldLink = links
            while (oldLink != null) {
                oldLink.nodes.let { oldLinkNodes ->
                    val oldLinkParentIndex = oldLinkNodes.indexOf(this)
                    if (oldLinkParentIndex >= 0) {
                        oldLinkNodes.removeAt(oldLinkParentIndex)
                    }
                }
                oldLink = oldLink.next
            }
            newLink?.let { nl ->
                nl.nodes.add(this)
                var it = nl.next
                while (it != null) {
                    it.nodes.add(this)
                    it = it.next
                }
            }
        }
        links = newLink
        // chain
        val newChainLink = scope.getValue<ModifierChainLink?>(ChainKeys.chainKey())
        // Same leave-then-join pass as for links, but over provider lists; a node missing from a
        // list is skipped.
        if (newChainLink != chainLink) {
            chainLink?.let { oldChainLink ->
                oldChainLink.provider.let { provider ->
                    val idx = provider.indexOf(this)
                    if (idx >= 0) provider.removeAt(idx)
                }
                var it = oldChainLink.next
                while (it != null) {
                    it.provider.let { np ->
                        val idx = np.indexOf(this)
                        if (idx >= 0) np.removeAt(idx)
                    }
                    it = it.next
                }
            }
            newChainLink?.let { ncl ->
                ncl.provider.add(this)
                var it = ncl.next
                while (it != null) {
                    it.provider.add(this)
                    it = it.next
                }
            }
        }
        chainLink = newChainLink
        // other modifier locals
        modifierChain = scope.getValue<ModifierChain<DrawerScrimState>?>(DrawerKey.key())
        focusProperties = scope.getValue<FocusProperties?>(ElevationKey.key())
        layoutState = scope.getValue<NodeLayoutState?>(LayoutStateKey.key())
        focusEnter = scope.getValue<DragTarget?>(HandleState.key())
        // Runs after every update, once all references are stored.
        HandleState.attach(this)
    }
}
