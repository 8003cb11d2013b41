package o

import androidx.compose.ui.unit.LayoutDirection
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.models.AppScriptInfo
import kotlin.jvm.internal.Intrinsics

/**
 * Item range callback that forwards list changes to a RecyclerView.Adapter.
 */
class AdapterUpdateCallback constructor(private val adapter: RecyclerView.Adapter<*>) :
    ItemRangeCallback {

    override fun onInserted(position: Int, count: Int) {
        adapter.notifyItemRangeInserted(position, count)
    }

    override fun onRemoved(position: Int, count: Int) {
        adapter.notifyItemRangeRemoved(position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter.notifyItemMoved(fromPosition, toPosition)
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        adapter.notifyItemRangeChanged(position, count, payload)
    }

    companion object {

        /**
         * Renders an empty block: an optional image above optional text in a padded,
         * horizontally centered column that is clickable when the block carries a script.
         */
        @JvmStatic
        fun Empty(
            state: EmptyBlock,
            onClick: (String, AppScriptInfo) -> Unit,
            composer: UiComposer,
            changed: Int
        ) {
            val current = composer.openRestartGroup(185732935)
            // Composition trace hook
            val tracer = CompositionTracing.tracer
            if (tracer != null && tracer.isTracing()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.homefeed.composables.Empty (EmptyBlockComposable.kt:19)",
                    ""
                )
            }
            val padded = Spacing.padAll(Sizing.fillWidth(UiModifier), Dimens.dp(16.0f))
            // Without a script the column gets no tap handler; with one, a tap passes the block id
            // and that script.
            val clickModifier = state.script?.let { script ->
                Clicking.tappable(UiModifier, onTap = { onClick(state.id, script) })
            } ?: UiModifier
            val modifier = padded.andThen(clickModifier)
            val alignment = UiAlignment.horizontalCenter()

            // Column layout node
            current.openGroup(-483455358)
            val measurePolicy = ColumnLayouts.policyFor(Arrangements.top(), alignment, current, 48)
            current.openGroup(-1323940314)
            val density: ScreenDensity = current.currentValue(UiLocals.density())
            val layoutDirection: LayoutDirection = current.currentValue(UiLocals.layoutDirection())
            val touchConfig: TouchConfig = current.currentValue(UiLocals.touchConfig())
            val nodeFactory = UiNode.factory()
            val materializer = NodeContent.materialize(modifier)
            // Throws IllegalStateException if the applier is not a NodeApplier.
            check(current.applier() is NodeApplier<*>) { "Invalid applier" }
            current.openReusableNode()
            // A new node is built only while inserting; otherwise the existing node is reused and
            // then updated below.
            if (current.isInserting()) {
                current.buildNode(nodeFactory)
            } else {
                current.reuseNode()
            }
            // The policy, density, layout direction and touch settings are assigned between
            // pauseReusing and resumeReusing.
            current.pauseReusing()
            NodeUpdates.assign(current, measurePolicy, UiNode.setPolicy())
            NodeUpdates.assign(current, density, UiNode.setDensity())
            NodeUpdates.assign(current, layoutDirection, UiNode.setLayoutDirection())
            NodeUpdates.assign(current, touchConfig, UiNode.setTouchConfig())
            current.resumeReusing()
            materializer(NodeUpdater(current), current, 0)
            current.openGroup(2058660585)
            current.openGroup(-1163856341)

            val image = state.image
            // This group opens and closes whether or not an image is present, so both branches
            // leave the same group structure.
            current.openGroup(-653101033)
            if (image != null) {
                val url = RemoteImages.resolveUrl(image)
                current.openGroup(1998134191)
                val painter = ImagePainters.rememberFor(url, current)
                current.closeGroup()
                Images.show(
                    painter,
                    image,
                    Sizing.sized(UiModifier, Dimens.dp(120.0f)),
                    null,
                    null,
                    0.0f,
                    null,
                    current,
                    384,
                    120
                )
            }
            current.closeGroup()

            state.text?.let {
                Texts.show(
                    it, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, null, null, current, 0, 0, 65534
                )
            }
            // Each close pairs with an open above, innermost first, and the node is closed before
            // the two outer groups.
            current.closeGroup()
            current.closeGroup()
            current.closeNode()
            current.closeGroup()
            current.closeGroup()

            // A restart is registered only when closeRestartGroup returns non-null; it re-runs
            // Empty with the same state and onClick and sets bit 1 on changed.
            current.closeRestartGroup()?.onRestart { restartComposer: UiComposer, _: Int ->
                Empty(state, onClick, restartComposer, changed or 1)
            }
        }
    }
}
