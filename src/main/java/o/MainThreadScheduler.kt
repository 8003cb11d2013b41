/*
 * Schedules and cancels delayed runnables on a Handler made from the main looper. Its companion
 * holds two Compose functions that show a ClapView in a padded box. clappingBox reads the expanded
 * and partly-expanded flags of ClapsState for the bottom padding, emits the box's layout node and
 * calls clappingComposeView as its only child. clappingComposeView creates the ClapView through
 * AndroidView and, given a LifecycleOwner, registers listeners on resume, tears them down on stop
 * and unregisters on dispose. Both track argument changes in a bitmask so that an unchanged call
 * can skip, and both register a restart lambda that re-invokes them with the same arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package o

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.launch

class MainThreadScheduler : Scheduler {

    /**
     * Both methods go through this one handler, so cancel only removes callbacks that this
     * scheduler instance queued.
     */
    private val mainHandler: Handler = HandlerFactory.create(Looper.getMainLooper())

    override fun cancel(runnable: Runnable) {
        mainHandler.removeCallbacks(runnable)
    }

    /**
     * Scheduler takes (delay, runnable) while Handler.postDelayed takes (runnable, delay); the
     * delay is in milliseconds.
     */
    override fun postDelayed(delay: Long, runnable: Runnable) {
        mainHandler.postDelayed(runnable, delay)
    }

    companion object {
        /**
         * Emits a box whose bottom padding follows the state flags and whose only child is the
         * clap view. changed carries change bits the caller already knows, three per parameter
         * starting at bit 1. defaults has one bit per parameter (1 modifier, 2 state, 4
         * livestreamId, 8 expanded) that asks for the default value; only the modifier has one,
         * Modifier.
         */
        @JvmStatic
        fun clappingBox(
            modifier: Modifier?,
            state: ClapsState,
            livestreamId: String,
            expanded: Boolean,
            parentComposer: Composer,
            changed: Int,
            defaults: Int
        ) {
            // Opens a restart group that endRestartGroup below must close on every path, the skip
            // path included.
            val composer = parentComposer.startRestartGroup(432241718)
            val modifierDefaulted = defaults and 1
            var dirty: Int
            var boxModifier = modifier
            // Collect which arguments changed since the last composition
            if (modifierDefaulted != 0) {
                // Defaulted modifier: its slot (bits 1 to 3) is filled with 6, which the skip test
                // below reads as unchanged because the mask drops the middle bit of each slot.
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                // The caller gave no information for the modifier, so the composer compares it
                // with the stored value and gives 4 when it differs or 2 when it is equal; a slot
                // the caller already set is kept as is and not compared.
                dirty = (if (composer.changed(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            // The same pattern is used for state (bits 4 to 6, 32 or 16), livestreamId (bits 7 to
            // 9, 256 or 128) and expanded (bits 10 to 12, 2048 or 1024).
            if ((defaults and 2) != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or if (composer.changed(state)) 32 else 16
            }
            if ((defaults and 4) != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or if (composer.changed(livestreamId)) 256 else 128
            }
            if ((defaults and 8) != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or if (composer.changed(expanded)) 2048 else 1024
            }
            // Skips only when the composer allows it, every slot reads as unchanged and bit 0 is
            // clear. Example: with changed 0 and all four values equal, dirty is 2+16+128+1024 =
            // 1170 and matches. If livestreamId differs, its slot holds 256, which the mask
            // removes, so the body runs. A restart passes changed or 1, which leaves bit 0 set and
            // so never skips.
            if ((dirty and 0x16db) == 1170 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // A modifier that is not defaulted is used as given, so a null one reaches the !!
                // on padding and throws.
                if (modifierDefaulted != 0) {
                    boxModifier = Modifier
                }
                if (isTraceInProgress()) {
                    // Composition trace marker (no-op)
                    Intrinsics.checkNotNullParameter(
                        "com.example.android.ui.livestream.compose.composables.ClappingBox (Claps.kt:21)",
                        ""
                    )
                }
                // Expanded is tested first, so it wins when both states are true. A state value
                // that is not a State holding a Boolean throws here.
                val bottomPadding =
                    if ((state.expandedState as State<*>).value as Boolean) {
                        72.0f.dp
                    } else if ((state.partlyExpandedState as State<*>).value as Boolean) {
                        52.0f.dp
                    } else {
                        12.0f.dp
                    }
                // Only end and bottom padding are non-zero: 8dp at the end, 72, 52 or 12dp at the
                // bottom.
                // (compiled padding(…) with start and top defaulted: mask 3)
                val paddedModifier = boxModifier!!.padding(
                    0.0f.dp,
                    0.0f.dp,
                    8.0f.dp,
                    bottomPadding
                )
                // Four replaceable groups open here and at the three start calls below. They close
                // in reverse order at the end of this branch, with endNode between the inner pair
                // and the outer pair.
                composer.startReplaceableGroup(733328855)
                // (compiled rememberBoxMeasurePolicy: the cached policy of a top-start, unpropagated box)
                val measurePolicy = maybeCachedBoxMeasurePolicy(
                    Alignment.TopStart,
                    false
                )
                composer.startReplaceableGroup(-1323940314)
                // These composition locals are read at this point and written onto the node below,
                // so values provided above this call decide how the box measures.
                val density = composer.consume(LocalDensity)
                val layoutDirection = composer.consume(LocalLayoutDirection)
                val viewConfiguration = composer.consume(LocalViewConfiguration)
                val factory = ComposeUiNode.Constructor
                // (materializerOf: the modifier materialized here and set on the node below)
                val skippableContent = composer.materialize(paddedModifier)
                // Emitting a layout node needs an applier; without one the box cannot join a tree
                // and composition stops here.
                if (composer.applier !is Applier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                // The first composition creates the node from the factory; later ones reuse the
                // node already in this slot and write only new values through Updater.set.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
                Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
                Updater<ComposeUiNode>(composer).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
                composer.enableReusing()
                // The materialized padded modifier gives the box its end and bottom padding, and
                // the child is laid out inside that padding.
                Updater<ComposeUiNode>(composer).set(skippableContent, ComposeUiNode.SetModifier)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-2137368960)
                // The clap view sits at the box's bottom end, as its button does in the view.
                val clapModifier = with(BoxScopeInstance) {
                    Modifier.align(
                        Alignment.BottomEnd
                    )
                }
                // The child gets the lifecycle owner of the surrounding composition, so its
                // listeners follow that owner's resume and stop events.
                val lifecycleOwner = composer.consume(LocalLifecycleOwner)
                // Moves change bits into the child's layout: the livestreamId slot (bits 7 to 9)
                // lands on bits 4 to 6 and the expanded slot (bits 10 to 12) on bits 7 to 9.
                // Example: an unchanged livestreamId, 128, becomes 16, the child's unchanged
                // value. The modifier slot is left at 0, so the child compares the modifier
                // itself, and 0x1000 sets bit 12, inside the owner's slot.
                val shifted = dirty shr 3
                clappingComposeView(
                    clapModifier,
                    livestreamId,
                    expanded,
                    lifecycleOwner,
                    composer,
                    (shifted and 0x70) or 0x1000 or (shifted and 0x380),
                    0
                )
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            // A scope is returned only when the runtime can recompose this function on its own;
            // the lambda then re-runs it with the same arguments.
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                // Holds the modifier after defaulting, so a rerun receives Modifier where the
                // default was used.
                val finalModifier = boxModifier
                restartScope.updateScope { nextComposer, _ ->
                    clappingBox(
                        finalModifier,
                        state,
                        livestreamId,
                        expanded,
                        nextComposer,
                        changed or 1,
                        defaults
                    )
                }
            }
        }

        /**
         * Hosts a ClapView in a 200 by 120 dp AndroidView and, when a lifecycle owner is given,
         * drives the view's listeners from that owner's events. Bit 8 of defaults marks the owner
         * as defaulted.
         */
        @JvmStatic
        fun clappingComposeView(
            modifier: Modifier,
            livestreamId: String,
            expanded: Boolean,
            lifecycleOwner: LifecycleOwner?,
            parentComposer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val composer = parentComposer.startRestartGroup(1229207385)
            var dirty: Int
            // The slots follow clappingBox's scheme: modifier in bits 1 to 3, livestreamId in 4 to
            // 6, expanded in 7 to 9. The owner's slot (bits 10 to 12) is never compared by the
            // composer.
            if ((defaults and 1) != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (composer.changed(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((defaults and 2) != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or if (composer.changed(livestreamId)) 32 else 16
            }
            if ((defaults and 4) != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or if (composer.changed(expanded)) 256 else 128
            }
            // Skipping is possible only with a defaulted owner, whose slot is then filled with
            // 0x400 and reads as unchanged. clappingBox passes defaults 0, so when called from
            // there this function always runs its body.
            val ownerDefaulted = defaults and 8
            val owner: LifecycleOwner?
            if (ownerDefaulted == 8 &&
                ((if (ownerDefaulted != 0) dirty or 0x400 else dirty) and 0x16db) == 1170 &&
                composer.skipping
            ) {
                composer.skipToGroupEnd()
                // On skip the owner keeps the value passed in, so the restart lambda hands it on
                // unchanged.
                owner = lifecycleOwner
            } else {
                // A defaulted owner counts as absent, and the view then gets no lifecycle
                // listeners from this function.
                owner = if (ownerDefaulted != 0) null else lifecycleOwner
                if (isTraceInProgress()) {
                    // Composition trace marker (no-op)
                    Intrinsics.checkNotNullParameter(
                        "com.example.android.ui.livestream.compose.composables.ClappingComposeView (Claps.kt:47)",
                        ""
                    )
                }
                // The AndroidView factory fills this in once the view exists. The observer and
                // onDispose read it through this captured variable, so an event that arrives
                // before the view is created finds null and does nothing.
                var clapView: ClapView? = null
                // The height of 120 dp and width of 200 dp are applied after the caller's
                // modifier; from clappingBox that is the bottom-end alignment.
                val sizedModifier = modifier.height(120.0f.dp).width(
                    200.0f.dp
                )
                // livestreamId and expanded are assigned to the view only inside this factory.
                // (compiled AndroidView(factory, modifier, update): changed 384, defaults 0)
                composer.call { AndroidView(
                    { context: Context ->
                        val view = ClapView(context)
                        view.sessionId = livestreamId
                        view.expanded = expanded
                        clapView = view
                        view
                    },
                    sizedModifier,
                    ClipChildrenDisabler
                ) }
                // Without an owner, nothing in this function registers listeners, loads reactions
                // or refreshes them.
                if (owner != null) {
                    // (compiled DisposableEffect(owner) { … }: changed 8)
                    composer.call { DisposableEffect(owner) {
                        // Only ON_RESUME and ON_STOP are handled; every other event falls into the
                        // empty branch.
                        val observer = LifecycleEventObserver { _, event ->
                            when (event) {
                                Lifecycle.Event.ON_RESUME -> {
                                    // Listeners left from an earlier resume are removed first, so
                                    // a repeated resume does not stack a second registration of
                                    // the same kind.
                                    val view = clapView
                                    if (view != null) {
                                        view.interactionsListener?.let {
                                            ServiceLocator.signalHandler().removeListener(it)
                                        }
                                        view.localListener?.let {
                                            AppComponents.players().playerController.listeners.remove(it)
                                        }
                                        // Without a session id the view gets no listeners and no
                                        // reactions load; only a debug line is logged.
                                        val streamId = view.sessionId
                                        if (streamId != null) {
                                            // A view that is not expanded loads reactions and
                                            // subscribes to interaction signals, while an expanded
                                            // view listens to the player instead. Each resume
                                            // therefore adds exactly one of the two listeners.
                                            if (!view.expanded) {
                                                // (compiled launch of the loader's coroutine body)
                                                ServiceLocator.applicationScope.launch {
                                                    // The load runs in the application scope, not the
                                                    // composition's, so leaving composition does not
                                                    // cancel it.
                                                    ReactionsLoader(view).load()
                                                }
                                            }
                                            view.readEnvironment()
                                            if (!view.expanded) {
                                                // Example: a streamId of abc gives the key
                                                // cv_interactions_abc and the path
                                                // liveStream/abc/interactions.
                                                val cacheKey = String.format("cv_interactions_%s", streamId)
                                                val path = String.format("liveStream/%s/interactions", streamId)
                                                val listener = ClapSignalListener(view, cacheKey, path)
                                                // The listener is kept on the view so that the next
                                                // resume, the stop branch and onDispose can remove
                                                // this same instance.
                                                view.interactionsListener = listener
                                                ServiceLocator.signalHandler().addListener(listener)
                                            }
                                            if (view.expanded) {
                                                val localListener = ClapMetadataListener(view)
                                                view.localListener = localListener
                                                AppComponents.players().playerController.listeners.add(localListener)
                                            }
                                        } else {
                                            AppLog.debug("No live stream id set")
                                        }
                                    }
                                }
                                // Stop removes both listeners but leaves them stored on the view;
                                // the next resume removes them again before it adds new ones.
                                Lifecycle.Event.ON_STOP -> {
                                    val view = clapView
                                    if (view != null) {
                                        view.interactionsListener?.let {
                                            ServiceLocator.signalHandler().removeListener(it)
                                        }
                                        view.localListener?.let {
                                            AppComponents.players().playerController.listeners.remove(it)
                                        }
                                        // The clap job is cancelled and the reset handler is
                                        // cleared and dropped, so nothing queued for the view runs
                                        // after the stop. removeCallbacksAndMessages(null) removes
                                        // every pending message on that handler.
                                        view.clapJob?.cancel()
                                        view.clapJob = null
                                        view.resetHandler?.removeCallbacksAndMessages(null)
                                        view.resetHandler = null
                                        // The refresh is launched after the teardown above and in
                                        // the application scope, so neither the stop nor leaving
                                        // composition cancels it.
                                        ServiceLocator.applicationScope.launch {
                                            ReactionsRefresher(view).refresh()
                                        }
                                    }
                                }
                                else -> {}
                            }
                        }
                        // The observer is added when the effect starts. A lifecycle that is
                        // already resumed replays the missed events to a new observer, so
                        // ON_RESUME can arrive at once.
                        owner.lifecycle.addObserver(observer as LifecycleObserver)
                        val registration = LifecycleRegistration(owner, observer)
                        // Runs when the owner changes or the composable leaves. The observer is
                        // removed first so that no later event registers listeners again; then the
                        // listeners stored on the view are removed.
                        onDispose {
                            registration.dispose()
                            clapView?.let { view ->
                                view.interactionsListener?.let {
                                    ServiceLocator.signalHandler().removeListener(it)
                                }
                                view.localListener?.let {
                                    AppComponents.players().playerController.listeners.remove(it)
                                }
                            }
                        }
                    } }
                }
                if (isTraceInProgress()) {
                }
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                // The rerun passes the resolved owner together with the original defaults, so a
                // defaulted owner resolves to null again.
                restartScope.updateScope { nextComposer, _ ->
                    clappingComposeView(
                        modifier,
                        livestreamId,
                        expanded,
                        owner,
                        nextComposer,
                        changed or 1,
                        defaults
                    )
                }
            }
        }
    }
}
