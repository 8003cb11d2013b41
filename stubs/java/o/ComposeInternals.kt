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

/** Renamed name of Compose's two-way converter. */
typealias ValueConverter<T, V> = androidx.compose.animation.core.TwoWayConverter<T, V>

/** A font resource a typeface is loaded from. */
class FontDescriptor(@JvmField val source: Int)

/** Settings of a typeface loader. */
class TypefaceLoaderConfig

/** Loads a font resource on API 26 and up. */
object FontLoaderApi26 {
    @JvmStatic
    fun load(context: android.content.Context, font: FontDescriptor): android.graphics.Typeface =
        context.resources.getFont(font.source)
}

/** Loads a font resource before API 26. */
object LegacyFontLoader {
    @JvmStatic
    fun load(context: android.content.Context, resId: Int): android.graphics.Typeface? =
        androidx.core.content.res.ResourcesCompat.getFont(context, resId)
}

/** A tri-state checkbox's state value. */
class TriStateCheckboxState(@JvmField var value: Any?)

/** A key command's handler: told whether the command applies. */
fun interface KeyCommand {
    fun update(enabled: Boolean)
}

/** Compares a toggle's value with its default. */
object ButtonHelpers {
    @JvmStatic fun defaultValue(): Any? = null
    @JvmStatic fun matches(value: Any?, other: Any?): Boolean = value == other
}

/** The two focus targets a focus block sets. */
class FocusTargets(
    @JvmField val first: androidx.compose.ui.focus.FocusProperties,
    @JvmField val second: androidx.compose.ui.focus.FocusProperties,
)

/** Writes a focus setting to a target. */
object FocusWriter {
    @JvmStatic
    fun write(target: androidx.compose.ui.focus.FocusProperties, canFocus: Boolean, unused: Any?) {
        target.canFocus = canFocus
    }
}

/** A text field's decoration box and the listeners registered on it. */
class DecorationInfo {
    @JvmField val listeners: MutableList<TextFieldDecorationListener> = ArrayList()

    class Scope(@JvmField val decorations: DecorationInfo)
}

/** A named callback of a text field's decoration. */
class TextFieldDecorationListener(@JvmField val name: String, @JvmField val callback: (Any?) -> Unit)

/** A node that places its content at a z-index. */
class ValueChangeOriginal(@JvmField var zIndex: Float) {
    companion object {
        @JvmStatic fun zIndexOf(node: ValueChangeOriginal): Float = node.zIndex
    }
}
