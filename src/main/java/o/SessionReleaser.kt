/*
 * Releases a camera capture session and hosts static helpers for Compose animation state and
 * screen capture. release() checks the session state under a lock on one of its fields, and acts
 * only when the state is OPENED. The composable helpers keep one ColorState per call site and
 * register animation entries in its itemProviderState list while they stay in composition.
 * captureBitmap reads the root view's drawing cache, scales it, and puts the cache flag back as it
 * found it.
 */
package o

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import androidx.camera.camera2.internal.CaptureSession
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember

class SessionReleaser : Releasable {
    /**
     * Must be set, through the one-argument constructor or directly, before release() runs, or
     * reading it throws UninitializedPropertyAccessException.
     */
    lateinit var session: CaptureSession
    
    constructor()
    
    constructor(session: CaptureSession) {
        this.session = session
    }
    
    override fun release() {
        // The state check and the call run together with respect to any other code that
        // synchronizes on this same object.
        synchronized(session.IconCompatParcelizer) {
            // In any state other than OPENED, release() does nothing.
            if (session.RemoteActionCompatParcelizer == CaptureSession.State.OPENED) {
                session.read(session.read)
            }
        }
    }
    
    companion object {
        @JvmStatic
        @Composable
        fun rememberColorState(): ColorState {
            // remember keeps the same ColorState across recompositions, while update() runs again
            // on every recomposition.
            val colorState = remember { ColorState() }
            colorState.update()
            return colorState
        }
        
        @JvmStatic
        @Composable
        fun <T, V : AnimationVector> rememberAnimatedValue(
            colorState: ColorState,
            start: T,
            end: T,
            converter: TwoWayConverter<T, V>,
            animationSpec: AnimationSpec<T>
        ): FirstLayoutWaiter<T> {
            // Throws ClassCastException if the spec passed in is not an AnimationController.
            val animationSpec2 = animationSpec as AnimationController
            // Built only once, so later changes to start or end reach it only through the
            // SideEffect below.
            val animator = remember {
                colorState.AnimationEntry(start, end, converter, animationSpec2)
            }
            // Restart the animation when the start or end value has changed
            SideEffect {
                if (start != animator.start || end != animator.end) {
                    animator.start = start
                    animator.end = end
                    animator.controller = animationSpec2
                    animator.params = TargetAnimation(animationSpec2, animator.converter, start, end)
                    // Flags the owner for a refresh and clears finished, so the entry plays again
                    // toward the new end.
                    ColorState.setRefreshNeeded(animator.owner, true)
                    animator.finished = false
                    animator.restartPending = true
                }
            }
            // Keyed on the entry, so it joins the list once on entering composition and leaves it
            // on disposal; the index check means a missing entry is simply skipped.
            DisposableEffect(animator) {
                colorState.itemProviderState.add(animator)
                colorState.dirtyFlag.set(true)
                onDispose {
                    val itemState = colorState.itemProviderState
                    val index = itemState.indexOf(animator)
                    if (index >= 0) {
                        itemState.removeAt(index)
                    }
                }
            }
            return animator as FirstLayoutWaiter<T>
        }
        
        @JvmStatic
        @Composable
        fun rememberFloatValue(
            colorState: ColorState,
            target: Float,
            animationSpec: AnimationSpec<Float>
        ): FirstLayoutWaiter<Float> {
            // Always animates from 0f up to the target.
            return rememberAnimatedValue(
                colorState,
                0.0f,
                target,
                Float.Companion.vectorConverter(),
                animationSpec
            )
        }
        
        /**
         * Captures the activity's root view into a scaled bitmap. When [scale] is set,
         * [width] and [height] divide the view's size instead of giving the target size.
         */
        @JvmStatic
        fun captureBitmap(activity: Activity, width: Int, height: Int, scale: Boolean): Bitmap? {
            val rootView = activity.findViewById<View>(android.R.id.content).rootView
            // Stores the earlier flag so it can be put back before returning.
            val drawingCacheEnabled = rootView.isDrawingCacheEnabled
            rootView.isDrawingCacheEnabled = true
            rootView.buildDrawingCache(true)
            val cacheBitmap = rootView.drawingCache
            var finalWidth = width
            var finalHeight = height
            var resultBitmap: Bitmap? = null
            
            if (cacheBitmap != null && cacheBitmap.width > 0 && cacheBitmap.height > 0) {
                if (scale) {
                    // For example, a 1080x1920 cache with width 4 and height 4 gives a 270x480
                    // result.
                    finalWidth = cacheBitmap.width / width
                    finalHeight = cacheBitmap.height / height
                }
                
                // A result size of zero or less skips scaling, and the method returns null.
                if (finalWidth > 0 && finalHeight > 0) {
                    try {
                        resultBitmap = Bitmap.createScaledBitmap(cacheBitmap, finalWidth, finalHeight, false)
                    } catch (e: OutOfMemoryError) {
                        // Running out of memory is reported, and null is returned.
                        MemoryUtils.onOutOfMemory()
                        resultBitmap = null
                    }
                }
            }
            
            if (!drawingCacheEnabled) {
                rootView.isDrawingCacheEnabled = false
            }
            
            return resultBitmap
        }
    }
}
