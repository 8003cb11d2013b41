/*
 * Each invocation adds a TextFieldDecorationListener named "onPinnableParentAvailable" that
 * forwards to the stored callback.
 */
package o

class ColorToVectorConstraintsLambda(
    private val callback: (Any?) -> Unit
) : (DecorationInfo.Scope) -> Unit {

    override fun invoke(scope: DecorationInfo.Scope) {
        val decorations = scope.decorations
        decorations.listeners.add(TextFieldDecorationListener("onPinnableParentAvailable", callback))
    }
}
