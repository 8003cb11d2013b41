/*
 * Renders one entry of a Compose lazy list. It is invoked with the item scope, the index, the
 * composer and the change flags. It records whether the scope or the index changed, skips when
 * neither did, and otherwise draws the entry at that index as a shadowed, rounded card through
 * ItemListContent.itemRow. Entries must be RowItem and the action must take a String and an
 * AppScriptInfo?. float is the fraction of the parent width each card fills.
 */
package o

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.AppScriptInfo
import kotlin.jvm.internal.Intrinsics

class LazyItemsLambda(
    private val list: List<*>,
    private val itemAction: Function2<*, *, *>,
    private val float: Float,
    private val changed: Int
) : Function4<Any?, Any?, Any?, Any?, Unit> {
    @OptIn(InternalComposeApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?) {
        val scope = scopeArg as LazyItemScope
        val index = (indexArg as Number).toInt()
        val composer = composerArg as Composer
        val flags = (changedArg as Number).toInt()
        // When the caller left the scope bits unset, 4 marks the scope as changed and 2 as
        // unchanged; for example, incoming flags 128 with an unchanged scope give 130.
        var dirty = if ((flags and 0xe) == 0) (if (composer.changedInstance(scope)) 4 else 2) or flags else flags
        if ((flags and 0x70) == 0) {
            // The index bits work the same way with 32 for changed and 16 for unchanged, so 130
            // becomes 146 when the index is also unchanged, which is the value the skip test
            // matches.
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skips the item when neither the scope nor the index changed
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)",
                    ""
                )
            }
            // The index comes from the lazy list and must be within list bounds; an entry that is
            // not a RowItem throws a ClassCastException.
            val item = list[index] as RowItem
            val action = itemAction as (String, AppScriptInfo?) -> Unit
            // The card has an 8dp shadow on an 8dp rounded shape at 15% alpha, 8dp of padding at
            // its end, a 116dp height limit, and then the width fraction of the list.
            val cardModifier = with(scope) {
                Modifier
                    .shadow(
                        8.0f.dp,
                        RoundedCornerShape(8.0f.dp),
                        false,
                        Color.Black.copy(alpha = 0.15f),
                        Color.Black.copy(alpha = 0.15f)
                    )
                    .padding(end = 8.0f.dp)
                    .heightIn(max = 116.0f.dp)
                    .fillParentMaxWidth(float)
            }
            val palette = composer.consume(LocalThemeColors)
            // The background follows the end padding in the chain, so the 8dp gap after each card
            // is left uncoloured, and the trailing horizontal padding insets the row content from
            // the card edges.
            val rowModifier = cardModifier
                .background(
                    palette.colorFor(Color.Unspecified, ContrastModeColor.Background1, true),
                    RoundedCornerShape(8.0f.dp)
                )
                .padding(horizontal = 8.0f.dp, vertical = 0.0f.dp)
            composer.call { ItemListContent.itemRow(item, action, rowModifier) }
        }
    }
}
