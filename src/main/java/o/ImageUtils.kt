/*
 * Turns arbitrary data into a Coil image request inside Compose and maps a scale hint onto Coil's
 * Scale. requestOf returns an ImageRequest argument unchanged; any other data gets a new request
 * built with the Context read from the composer's local.
 */
package o

import androidx.compose.runtime.Composer
import android.content.Context
import coil.size.Scale
import kotlin.jvm.internal.Intrinsics

public object ImageUtils {

    init {
        ClassInitHook.Registry.onClassInit(0, 0)
    }

    @JvmStatic
    public fun requestOf(data: Any?, brandingOptions: Composer): ImageRequest {
        val tracer = CompositionTracing.tracer
        if (tracer != null && tracer.isTraceInProgress()) {
            Intrinsics.checkNotNullParameter("coil.compose.requestOf (Utils.kt:21)", "")
        }
        if (data is ImageRequest) {
            return data
        }
        val context = brandingOptions.consume(ContextLocals.localContext()) as Context
        val builder = ImageRequest.Builder(context)
        builder.data = data
        return builder.build()
    }

    @JvmStatic
    public fun ScaleHint.toScale(): Scale {
        // ORIGINAL and UNDEFINED both map to FIT, and every other hint maps to FILL.
        return if (this == ScaleHint.ORIGINAL || this == ScaleHint.UNDEFINED) Scale.FIT else Scale.FILL
    }
}
