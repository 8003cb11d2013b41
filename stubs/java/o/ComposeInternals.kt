/* Stand-ins for renamed Compose internals (animation, runtime, foundation, material) that the Compose pieces in o/
 * name and that no served Compose 1.x artifact holds under a public name. Only the members those pieces call;
 * plain values and no-op hooks where the real internal would drive a frame or a layout. */
package o

import androidx.compose.animation.core.AnimationVector

/** Renamed name of Compose's animation vector. */
typealias ValueVector = AnimationVector

/** A value built from one tag byte. */
class SaveableHolder(@JvmField val tag: Byte)

/** A scope whose handle is read once per write. */
interface ParentScope {
    fun interface Handle {
        fun read()
    }
}

/** Something that can be cancelled, disposed or written out once; each hook does nothing unless overridden. */
interface Cancellable {
    fun write() {}
    fun dispose() {}
    fun cancel() {}
}

/** A retained instance an exit animation hands on. */
open class RetainedInstance

/** Transforms a retained instance when it is popped. */
interface PopExitAnimation {
    fun transform(instance: RetainedInstance): RetainedInstance
}

/** Marker types of the scaffold's snackbar host. */
interface ScaffoldCallback
interface IconSemantics

/** The animation that produced a result. */
open class Producer<T, V : AnimationVector>

/** A threshold between two anchors. */
interface Lerp {
    fun lerp(scope: LerpScope, start: Float, stop: Float): Float
}

/** The scope a threshold is computed in. */
interface LerpScope

/** A spec of values of type T over time. */
interface AnimSpec<T>
