/*
 * Emits a loading screen by driving the Compose composer by hand, and supplies a factory that
 * builds DefaultComponent instances. The screen function opens a restart group, then nested
 * replaceable groups, then one layout node, and closes them in reverse order. The order of the
 * start and end calls must mirror each other, or the composer's group stack gets out of balance.
 * When the function has already run and nothing changed, it skips to the group end. It registers
 * itself so a later recomposition can run it again.
 */
package o

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.helpers.Themer
import kotlin.jvm.internal.Intrinsics

class LoadingScreenSavedStateReader : Component.Factory {
    companion object {
        // Loading screen: a full-size box holding a circular progress indicator tinted with the theme color.
        @JvmStatic
        fun LoadingScreen(parentComposer: Composer, changed: Int) {
            // The integer key tells this group apart from others, so it must stay the same across
            // compositions.
            val composer = parentComposer.startRestartGroup(-13357722)
            // A zero changed mask means the caller passed no changes, so the composer may reuse
            // the previous output.
            if (changed == 0 && composer.isSkipping) {
                composer.skipToGroupEnd()
            } else {
                val tracer = ComposerGlobals.tracer
                if (tracer != null && tracer.isTraceInProgress()) {
                    // Composition tracing hook; only the argument check of the trace call remains.
                    Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.LoadingScreen (LoadingScreen.kt:12)", "")
                }
                val alignment = Alignment.Companion.center()
                val modifier = SizeModifiers.fillMaxSize(Modifier.EMPTY)
                // Each replaceable group opened here has a matching endReplaceableGroup further
                // down.
                composer.startReplaceableGroup(733328855)
                val measurePolicy = BoxLayout.rememberMeasurePolicy(alignment, false, composer, 6)
                composer.startReplaceableGroup(-1323940314)
                val density: Density = composer.consume(CompositionLocals.localDensity())
                val layoutDirection: LayoutDirection = composer.consume(CompositionLocals.localLayoutDirection())
                val viewConfiguration: ViewConfiguration = composer.consume(CompositionLocals.localViewConfiguration())
                val factory = ComposeUiNode.Companion.factory()
                val materializer = Layouts.materializerOf(modifier)
                // The node setters below only work with an applier, so any other applier fails at
                // once.
                if (composer.applier !is Applier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                // On the first composition a new node is created from the factory; on later ones
                // the existing node is reused.
                if (composer.isInserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // Reusing stays off while the measure policy, density, layout direction and view
                // configuration are written into the node.
                composer.disableReusing()
                Updater.set(composer, measurePolicy, ComposeUiNode.Companion.measurePolicySetter())
                Updater.set(composer, density, ComposeUiNode.Companion.densitySetter())
                Updater.set(composer, layoutDirection, ComposeUiNode.Companion.layoutDirectionSetter())
                Updater.set(composer, viewConfiguration, ComposeUiNode.Companion.viewConfigurationSetter())
                composer.enableReusing()
                // The materializer applies the fill-size modifier to the node that was just set
                // up.
                materializer(SkippableUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-2137368960)
                // A negative ARGB int sign-extends when it becomes a ULong, but shifting left by
                // 32 drops those upper bits, so only the 32 color bits remain.
                val tint: Int = Themer.getThemeColor()
                // The ARGB value goes into the upper 32 bits of the color value.
                ProgressIndicators.circularProgressIndicator(null, ColorValue.fromBits((tint.toULong() shl 32).toLong()), 0.0f, composer, 0, 5)
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            // On recomposition, changed or 1 turns a mask of 0 into 1, so the skip check at the
            // top lets this rerun through.
            composer.endRestartGroup()?.updateScope { nextComposer, _ ->
                LoadingScreen(nextComposer, changed or 1)
            }
        }
    }

    /**
     * Passes the configuration's owner, name, callback and flag straight into the new component.
     */
    override fun create(configuration: Component.Configuration): Component {
        return DefaultComponent(configuration.owner, configuration.name, configuration.callback, configuration.flag)
    }
}
