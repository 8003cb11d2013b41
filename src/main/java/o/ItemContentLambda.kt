/*
 * Draws one row of a Compose lazy list. It takes the item, its index, the Composer and the changed
 * bit flags. It then works out whether the item and the index changed, and either skips the group
 * or renders items[index] with the state's shared value.
 */
package o

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Intrinsics

class ItemContentLambda(
    private val items: List<Any?>,
    private val state: ItemListState,
) : (Any?, Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        item: Any?,
        indexArg: Any?,
        scopeArg: Any?,
        changedArg: Any?,
    ): Any? {
        val parcelizer = item as androidx.preference.PreferenceGroup.IconCompatParcelizer
        val index = (indexArg as Number).toInt()
        val scope = scopeArg as Composer
        var changed = (changedArg as Number).toInt()
        // A zero in the low three bits means the caller gave no change info for the item, so the
        // Composer is asked: 4 marks it changed, 2 unchanged.
        if (changed and 0x000E == 0) {
            changed = changed or if (scope.changed(parcelizer)) 4 else 2
        }
        if (changed and 0x0070 == 0) {
            changed = changed or if (scope.changedInt(index)) 32 else 16
        }

        // The masked flags equal 0x92 only when the item bit is 2, the index bit is 16 and the
        // caller's 0x80 bit is set, so nothing needs redrawing.
        if (changed and 0x02DB == 0x0092 && scope.getSkipping()) {
            scope.skipToGroupEnd()
        } else {
            val tracer = TraceState.tracer
            if (tracer != null && tracer.isEnabled()) {
                Intrinsics.checkNotNullParameter(
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)",
                    "",
                )
            }
            // The row reads its item from the captured list by index, not from the item argument.
            ItemListContent.renderItem(
                items[index] as ListItem?,
                state.sharedValue,
                scope,
                8,
            )
        }
        return Unit
    }
}
