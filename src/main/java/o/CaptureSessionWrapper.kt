/*
 * Wraps an opened camera capture session with a fixed list of its surfaces, plus a volatile
 * session config and released flag whose writes other threads see. The public constructor checks
 * the session state and snapshots the surfaces, while the internal one leaves both null. The
 * companion adds a frame wait routed through a TabContext when present, and a check for whether
 * TransparentActivity resolves.
 */
package o

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.camera.camera2.internal.CaptureSession
import androidx.camera.core.impl.SessionConfig
import androidx.core.util.Preconditions.checkArgument
import java.util.ArrayList
import java.util.Collections
import kotlin.coroutines.coroutineContext

class CaptureSessionWrapper : SessionOperations {
    @Volatile
    var sessionConfig: SessionConfig? = null

    private var captureSession: CaptureSession? = null

    @Volatile
    var isReleased: Boolean = false

    private var surfaces: List<CaptureSurface>? = null

    constructor(captureSession: CaptureSession, surfaces: List<CaptureSurface>) {
        this.isReleased = false

        // Throws IllegalArgumentException unless the session is OPENED, so this constructor never
        // stores a session in another state.
        checkArgument(
            captureSession.state === CaptureSession.State.OPENED,
            "CaptureSession state must be OPENED. Current state:" + captureSession.state
        )
        this.captureSession = captureSession
        // Copying into a new ArrayList before wrapping keeps later changes to the caller's list
        // out of this wrapper, and the stored list rejects modification.
        this.surfaces = Collections.unmodifiableList(ArrayList(surfaces))
    }

    internal constructor() {}

    companion object {
        /**
         * Suspends until the next frame and passes its time in nanoseconds to [onFrame].
         * When the coroutine context holds a [TabContext], the frame is awaited through it.
         */
        @JvmStatic
        suspend fun <R> withFrameNanos(onFrame: (frameTimeNanos: Long) -> R): R {
            val tabContext = coroutineContext[TabContext]
            return if (tabContext == null) {
                frameClockOf(coroutineContext).withFrameNanos(onFrame)
            } else {
                tabContext.awaitFrame { frameClockOf(coroutineContext).withFrameNanos(onFrame) }
            }
        }

        @JvmStatic
        @Deprecated("")
        fun isSupported(context: Context): Boolean {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                return false
            }

            val intent = Intent(context, TransparentActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

            val pm: PackageManager = context.getPackageManager()
            // An empty result means no activity on the device matches the intent, so both
            // diagnostics are logged before returning false.
            if (pm.queryIntentActivities(intent, 0).size == 0) {
                Diagnostics.logMissingActivity()
                Diagnostics.logFallback()
                return false
            }

            return true
        }
    }
}
