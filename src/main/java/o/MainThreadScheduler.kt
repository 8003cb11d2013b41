package o

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Delegates to a handler bound to the main looper, so every posted runnable runs on the main
 * thread.
 */
class MainThreadScheduler : Scheduler {

    private val mainHandler: Handler = HandlerFactory.create(Looper.getMainLooper())

    /**
     * Removes only pending posts of this same Runnable instance; runnables that already ran are
     * unaffected.
     */
    override fun cancel(runnable: Runnable) {
        mainHandler.removeCallbacks(runnable)
    }

    /**
     * Handler takes the runnable first, then the delay in milliseconds.
     */
    override fun postDelayed(delay: Long, runnable: Runnable) {
        mainHandler.postDelayed(runnable, delay)
    }

    companion object {
        @JvmStatic
        fun clappingBox(
            modifier: UiModifier?,
            state: ClapsState,
            livestreamId: String,
            expanded: Boolean,
            parentComposer: UiComposer,
            changed: Int,
            defaults: Int
        ) {
            // Each start call below must be matched by its end call, in reverse order, or the
            // group structure breaks.
            val composer = parentComposer.startRestartGroup(432241718)
            val modifierDefaulted = defaults and 1
            // Each parameter owns a 3-bit field from bit 1: modifier 0xe, state 0x70, livestreamId
            // 0x380, expanded 0x1c00. Field 1 means unchanged, 2 changed, 3 defaulted. A field the
            // caller already set is kept without asking the composer.
            var dirty: Int
            var boxModifier = modifier
            // Collect which arguments changed since the last composition
            if (modifierDefaulted != 0) {
                dirty = changed or 6
            } else if ((changed and 0xe) == 0) {
                dirty = (if (composer.changed(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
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
            // Skips only if bit 0 is clear and every field is 1 or 3. With all four unchanged,
            // dirty = 2|16|128|1024 = 1170.
            if ((dirty and 0x16db) == 1170 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                if (modifierDefaulted != 0) {
                    // The default modifier is applied only when the body runs.
                    boxModifier = UiModifier.EMPTY
                }
                val tracer = TracingHolder.tracer
                if (tracer != null && tracer.isTraceInProgress()) {
                    // Composition trace marker (no-op)
                    Intrinsics.checkNotNullParameter(
                        "com.example.android.ui.livestream.compose.composables.ClappingBox (Claps.kt:21)",
                        ""
                    )
                }
                // Expanded is tested first, so it wins when both states are true. A state value
                // that is not a ValueState holding a Boolean throws here.
                val bottomPadding =
                    if ((state.expandedState as ValueState).value as Boolean) {
                        Dimensions.dp(72.0f)
                    } else if ((state.partlyExpandedState as ValueState).value as Boolean) {
                        Dimensions.dp(52.0f)
                    } else {
                        Dimensions.dp(12.0f)
                    }
                // Only end and bottom padding are non-zero: 8dp at the end, 72, 52 or 12dp at the
                // bottom.
                val paddedModifier = PaddingModifiers.padding(
                    boxModifier,
                    0.0f,
                    0.0f,
                    Dimensions.dp(8.0f),
                    bottomPadding,
                    3
                )
                // This group and the three opened at 99, 121 and 122 are closed at 138–142, with
                // endNode in between.
                composer.startReplaceableGroup(733328855)
                val measurePolicy = BoxPolicies.rememberMeasurePolicy(
                    Alignments.Companion.defaultAlignment(),
                    false,
                    composer,
                    0
                )
                composer.startReplaceableGroup(-1323940314)
                val density = composer.consume(CompositionLocals.localDensity() as LocalKey)
                val layoutDirection = composer.consume(CompositionLocals.localLayoutDirection() as LocalKey)
                val viewConfiguration = composer.consume(CompositionLocals.localViewConfiguration() as LocalKey)
                val factory = UiNode.Companion.constructorFactory()
                val skippableContent = ModifierMaterializer.materializerOf(paddedModifier)
                // Node creation below works only under this applier; any other applier is
                // rejected.
                if (composer.getApplier() !is UiApplier) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                // The first composition creates the node; later passes reuse the existing one.
                if (composer.isInserting()) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                NodeUpdater.set(composer, measurePolicy, UiNode.Companion.setMeasurePolicy())
                NodeUpdater.set(composer, density, UiNode.Companion.setDensity())
                NodeUpdater.set(composer, layoutDirection, UiNode.Companion.setLayoutDirection())
                NodeUpdater.set(composer, viewConfiguration, UiNode.Companion.setViewConfiguration())
                composer.enableReusing()
                skippableContent.invoke(SkippableUpdate<UiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-2137368960)
                val clapModifier = DefaultBoxScope.INSTANCE.align(
                    UiModifier.EMPTY,
                    Alignments.Companion.contentAlignment()
                )
                val lifecycleOwner = composer.consume(LifecycleLocals.localLifecycleOwner() as LocalKey)
                // Shifting by 3 moves livestreamId from 0x380 to 0x70 and expanded from 0x1c00 to
                // 0x380, matching the callee's slots. The modifier slot is left 0, so the callee
                // checks it itself. 0x1000 fills the owner slot.
                val shifted = dirty shr 3
                // Defaults are 0, so the callee's skip test, which needs defaults bit 8, never
                // passes from here.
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
            // The rerun passes changed or 1; bit 0 makes the skip test fail, so the body always
            // runs.
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                val finalModifier = boxModifier
                restartScope.updateScope { nextComposer, _ ->
                    clappingBox(
                        finalModifier,
                        state,
                        livestreamId,
                        expanded,
                        nextComposer as UiComposer,
                        changed or 1,
                        defaults
                    )
                }
            }
        }

        @JvmStatic
        fun clappingComposeView(
            modifier: UiModifier,
            livestreamId: String,
            expanded: Boolean,
            lifecycleOwner: LifecycleOwnerHolder?,
            parentComposer: UiComposer,
            changed: Int,
            defaults: Int
        ) {
            val composer = parentComposer.startRestartGroup(1229207385)
            var dirty: Int
            // Same 3-bit layout: modifier 0xe, livestreamId 0x70, expanded 0x380; the owner slot
            // starts at bit 10.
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
            val ownerDefaulted = defaults and 8
            val owner: LifecycleOwnerHolder?
            if (ownerDefaulted == 8 &&
                ((if (ownerDefaulted != 0) dirty or 0x400 else dirty) and 0x16db) == 1170 &&
                composer.isSkipping()
            ) {
                composer.skipToGroupEnd()
                // The caller's owner is kept so the restart lambda passes it on unchanged.
                owner = lifecycleOwner
            } else {
                // A defaulted owner becomes null, which turns off all lifecycle wiring below.
                owner = if (ownerDefaulted != 0) null else lifecycleOwner
                val tracer = TracingHolder.tracer
                if (tracer != null && tracer.isTraceInProgress()) {
                    // Composition trace marker (no-op)
                    Intrinsics.checkNotNullParameter(
                        "com.example.android.ui.livestream.compose.composables.ClappingComposeView (Claps.kt:47)",
                        ""
                    )
                }
                // Set by the view factory. The observer ignores events while this is still null.
                var clapView: ClapView? = null
                val sizedModifier = SizeModifiers.width(
                    SizeModifiers.height(modifier, Dimensions.dp(120.0f)),
                    Dimensions.dp(200.0f)
                )
                // livestreamId and expanded are assigned to the view only inside this factory.
                ViewInterop.androidView(
                    { context: Context ->
                        val view = ClapView(context)
                        view.livestreamId = livestreamId
                        view.expanded = expanded
                        clapView = view
                        view
                    },
                    sizedModifier,
                    ClipChildrenDisabler,
                    composer,
                    384,
                    0
                )
                // Without an owner, no listeners are ever registered or removed.
                if (owner != null) {
                    DisposableEffects.disposableEffect(owner, { _: Disposables.EffectScope ->
                        val observer = LifecycleEventListener { _, event ->
                            when (event) {
                                Lifecycle.Event.ON_RESUME -> {
                                    val view = clapView
                                    if (view != null) {
                                        // The earlier registration is dropped first, so repeated
                                        // resumes don't register twice.
                                        view.interactionsListener?.let {
                                            AppServices.interactionRegistry().unregister(it)
                                        }
                                        val streamId = view.livestreamId
                                        if (streamId != null) {
                                            // Collapsed views launch the resume task before
                                            // prepare() and then listen to remote interactions.
                                            // Expanded views listen only to local claps.
                                            if (!view.expanded) {
                                                AppServices.scope.launch(
                                                    block = ClapView.ResumeTask(view, null)
                                                        as suspend CoroutineScope.() -> Unit
                                                )
                                            }
                                            view.prepare()
                                            if (!view.expanded) {
                                                // For stream "abc", key "cv_interactions_abc" and
                                                // path "liveStream/abc/interactions".
                                                val cacheKey = String.format("cv_interactions_%s", streamId)
                                                val path = String.format("liveStream/%s/interactions", streamId)
                                                val listener = ClapView.InteractionsListener(view, cacheKey, path)
                                                view.interactionsListener = listener
                                                AppServices.interactionRegistry().register(listener)
                                            }
                                            if (view.expanded) {
                                                val localListener = ClapView.LocalClapListener(view)
                                                view.localListener = localListener
                                                ClapEvents.listenerSet().listeners.add(localListener)
                                            }
                                        } else {
                                            // With no stream id, nothing is started or registered.
                                            Logger.log("No live stream id set")
                                        }
                                    }
                                }
                                // Teardown happens only on stop; pause and all other events are
                                // ignored.
                                Lifecycle.Event.ON_STOP -> {
                                    val view = clapView
                                    if (view != null) {
                                        view.interactionsListener?.let {
                                            AppServices.interactionRegistry().unregister(it)
                                        }
                                        view.localListener?.let {
                                            ClapEvents.listenerSet().listeners.remove(it)
                                        }
                                        // The job is cancelled and the handler's pending messages
                                        // are cleared, then both fields are nulled so the next
                                        // resume starts fresh.
                                        view.job?.cancel()
                                        view.job = null
                                        view.clapHandler?.removeCallbacksAndMessages(null)
                                        view.clapHandler = null
                                        AppServices.scope.launch(
                                            block = ClapView.StopTask(view, null)
                                                as suspend CoroutineScope.() -> Unit
                                        )
                                    }
                                }
                                else -> {}
                            }
                        }
                        owner.getLifecycle().addObserver(observer as LifecycleListener)
                        // On dispose this removes the exact observer instance added above.
                        LifecycleRegistration(owner, observer)
                    }, composer, 8)
                }
                val endTracer = TracingHolder.tracer
                if (endTracer != null && endTracer.isTraceInProgress()) {
                }
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { nextComposer, _ ->
                    clappingComposeView(
                        modifier,
                        livestreamId,
                        expanded,
                        owner,
                        nextComposer as UiComposer,
                        changed or 1,
                        defaults
                    )
                }
            }
        }
    }
}
