/*
 * Forwards list-diff range events straight to a RecyclerView adapter, so the adapter can animate
 * inserts, removals, moves and changes instead of redrawing everything. The companion holds a
 * composable that renders an empty block. It builds a full-width modifier with 16dp padding and
 * adds a click handler only when the block has an action. It then lays out an optional 120dp image
 * above an optional title. Finally, it registers itself to run again with the same arguments
 * whenever its restart group is invalidated.
 */
package o

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import coil.compose.rememberAsyncImagePainter
import com.prirero.android.models.AppScriptInfo
import kotlin.jvm.internal.Intrinsics

/**
 * Item range callback that forwards list changes to a RecyclerView.Adapter.
 */
class AdapterUpdateCallback constructor(private val adapter: RecyclerView.Adapter<*>) :
    ListUpdateCallback {

    override fun onInserted(position: Int, count: Int) {
        adapter.notifyItemRangeInserted(position, count)
    }

    override fun onRemoved(position: Int, count: Int) {
        adapter.notifyItemRangeRemoved(position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter.notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * The payload goes through unchanged, so a bound holder can receive it in the payload-aware
     * bind and apply a partial update.
     */
    override fun onChanged(position: Int, count: Int, payload: Any?) {
        adapter.notifyItemRangeChanged(position, count, payload)
    }

    companion object {

        /**
         * Renders an empty block: an optional image above optional text in a padded,
         * horizontally centered column that is clickable when the block carries a script.
         */
        @JvmStatic
        fun Empty(
            state: EmptyBlock,
            onClick: (String, AppScriptInfo) -> Unit,
            composer: Composer,
            changed: Int
        ) {
            // The key identifies this restart group, and the endRestartGroup call at the end must
            // pair with it.
            val current = composer.startRestartGroup(185732935)
            // Composition trace hook
            if (isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.homefeed.composables.Empty (EmptyBlockComposable.kt:19)",
                    ""
                )
            }
            val padded = Modifier.fillMaxWidth().padding(16.dp)
            // With no action the plain Modifier is used, so the column gets no click handling.
            // With an action, the callback receives the block id together with the script.
            val clickModifier = state.action?.let { script ->
                Modifier.clickable(onClick = { onClick(state.id, script) })
            } ?: Modifier
            // Padding comes before clickable in the chain, so the clickable area lies inside the
            // 16dp padding.
            val modifier = padded.then(clickModifier)
            val alignment = Alignment.CenterHorizontally

            // Column layout node: the image, if any, above the text, if any
            current.call {
                Column(modifier, Arrangement.Top, alignment) {
                    val image = state.imageUrl
                    if (image != null) {
                        val url = ImageUrls.resolve(image)
                        val painter = rememberAsyncImagePainter(url)
                        // The raw image value is also passed as the image's content description.
                        Image(painter, image, Modifier.size(120.dp))
                    }
                    state.title?.let { Text(it) }
                }
            }

            // When endRestartGroup returns null, no re-run lambda is stored. Otherwise the lambda
            // calls Empty again with the same state and callback, and with the changed flags ORed
            // with 1.
            current.endRestartGroup()?.updateScope { restartComposer: Composer, _: Int ->
                Empty(state, onClick, restartComposer, changed or 1)
            }
        }
    }
}
