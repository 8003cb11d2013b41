/*
 * Wraps composable content in the app theme and also supplies an empty activity-lifecycle base and
 * a string resolver that echoes keys. AppTheme first uses the changed and default bitmasks to
 * decide whether it can skip. Otherwise it chooses providers: RawStringResolver and
 * PreviewColorProvider in preview, the component registry outside it. It installs them through
 * CompositionLocalProvider and, inside that, reads the colour provider's primary colour into
 * MaterialTheme. Each run ends by registering the function to restart with its own arguments.
 */
@file:OptIn(InternalComposeApi::class)

package o

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.HashMap
import kotlin.jvm.internal.Intrinsics

/**
 * Provides the theme values to [content]. In preview mode stub string and colour providers are
 * provided, otherwise the component registry. The composer, the changed flags and the default
 * mask are passed explicitly.
 */
fun AppTheme(
    inPreview: Boolean,
    content: (Composer, Int) -> Unit,
    parentComposer: Composer,
    changed: Int,
    defaultMask: Int
) {
    var isPreview = inPreview
    val composer = parentComposer.startRestartGroup(399753958)
    val previewDefaulted = defaultMask and 1
    // dirty collects change state per parameter, with bits 1–3 for inPreview and bits 4–6 for
    // content. A defaulted parameter is marked static. An unknown one is asked of the composer (4
    // or 32 if changed, 2 or 16 if same). A known one is copied from changed.
    var dirty: Int
    if (previewDefaulted != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (composer.changed(isPreview)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((defaultMask and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.changed(content)) 32 else 16)
    }
    // 0x5b masks force bit 0 together with both parameters' same and changed bits, so the body
    // skips only when both report same and nothing forces a rerun. For example, changed = 0 with
    // unchanged arguments gives dirty = 2 or 16 = 18.
    if ((dirty and 0x5b) == 18 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        // A defaulted inPreview selects the non-preview providers.
        if (previewDefaulted != 0) {
            isPreview = false
        }
        if (isTraceInProgress()) {
            // trace marker; the call only checks the marker string
            Intrinsics.checkNotNullParameter("com.prirero.android.compose.PrireRoTheme (PrireRoTheme.kt:15)", "")
        }
        // Outside preview only the registry is provided, so the colour provider read below comes
        // from whatever value encloses this call.
        val providedValues: Array<ProvidedValue<*>> = if (isPreview) {
            arrayOf(
                ThemeLocals.stringResolver() provides ActivityLifecycleCallbacksAdapter.RawStringResolver(),
                ThemeLocals.colorProvider() provides PreviewColorProvider()
            )
        } else {
            arrayOf(RegistryLocals.registry() provides AppDependencies.componentRegistry())
        }

        val providedContent = composableLambda(composer, -1073236058, true) { innerComposer: Composer, innerChanged: Int ->
                if ((innerChanged and 0xb) == 2 && innerComposer.skipping) {
                    innerComposer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        // trace marker; the call only checks the marker string
                        Intrinsics.checkNotNullParameter(
                            "com.prirero.android.compose.PrireRoTheme.<anonymous> (PrireRoTheme.kt:27)",
                            ""
                        )
                    }
                    // the material theme's colours with the theme's primary colour
                    val primary = (innerComposer.consume(ThemeLocals.colorProvider()) as ThemeColorProvider).primary
                    innerComposer.call {
                        MaterialTheme(
                            colors = MaterialTheme.colors.copy(primary = primary),
                            content = content as @Composable () -> Unit
                        )
                    }
                }
            }
        // The provided values enclose providedContent, so the colour provider consumed inside sees
        // the preview provider when this call installs it.
        composer.call { CompositionLocalProvider(*providedValues, content = providedContent as @Composable () -> Unit) }
        isTraceInProgress()
    }
    // The restart passes changed or 1, and that force bit keeps the skip test above from matching
    // on the rerun; the already resolved isPreview is passed back.
    composer.endRestartGroup()?.updateScope { nextComposer: Composer, _: Int ->
        AppTheme(isPreview, content, nextComposer, changed or 1, defaultMask)
    }
}

/**
 * All seven callbacks do nothing, and since the class is open a subclass can override any of them
 * on its own.
 */
open class ActivityLifecycleCallbacksAdapter : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    /**
     * Returns keys unchanged instead of resolving them; a null key gives "raw", and supplied
     * parameters are ignored throughout.
     */
    class RawStringResolver : StringResolver {

        init {
            // creates a map that is not kept
            HashMap<String, Any>()
        }

        /**
         * Assigned only here, and updateParameters does nothing, so parameters() always returns
         * this empty map.
         */
        private var params: Map<String, Any> = HashMap()

        override fun parameters(): Map<String, Any> = params

        override fun resolve(
            key: String,
            params: Map<String, Any>
        ): String {
            return key
        }

        override fun resolveOptional(key: String?): String {
            return key ?: "raw"
        }

        override fun format(key: String, params: Map<String, Any>): String {
            return key
        }

        override fun lookup(key: String): String {
            return key
        }

        override fun text(key: String): String {
            return key
        }

        override fun textWith(key: String, other: String): String {
            return key
        }

        override fun formatArgs(key: String?, vararg args: Any?): String {
            return key ?: "raw"
        }

        override fun formatWith(key: String, other: String, params: Map<String, Any>?): String {
            return key
        }

        override fun render(params: Map<String, Any>, flag: Boolean): String {
            return "raw"
        }
        override fun updateParameters(params: Map<String, Any>) {
        }
    }
}
