/*
 * Sets a Compose content tree as an activity's content. It reuses a ComposeView found as the first
 * child of the content frame, or else creates one. A new view also tags the decor view with the
 * activity as any missing lifecycle, ViewModel store or saved-state owner before it is attached.
 */
@file:JvmName("RatingCompat")

package o

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity as HostActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import com.acura.travelhq.R

private val layoutParams = ViewGroup.LayoutParams(
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
)

fun HostActivity.setContent(content: @Composable () -> Unit) {
    val existingComposeView = window.decorView
        .findViewById<ViewGroup>(android.R.id.content)
        .getChildAt(0) as? ComposeView

    // The reuse path only swaps the content and leaves the view tree owners as they are.
    if (existingComposeView != null) with(existingComposeView) {
        setParentCompositionContext(null)
        setContent(content)
    } else ComposeView(this).apply {
        setParentCompositionContext(null)
        setContent(content)
        // Register this activity as each view tree owner the decor view does not have yet
        val decorView = this@setContent.window.decorView
        if (decorView.findViewTreeLifecycleOwner() == null) {
            decorView.setTag(R.id.view_tree_lifecycle_owner, this@setContent)
        }
        if (decorView.findViewTreeViewModelStoreOwner() == null) {
            decorView.setTag(R.id.view_tree_view_model_store_owner, this@setContent)
        }
        // The saved-state owner is searched from the decor view up through its parents, so an
        // owner tagged on any ancestor counts.
        val savedStateOwner = generateSequence<View>(decorView) { it.parent as? View }
            .mapNotNull { it.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner }
            .firstOrNull()
        if (savedStateOwner == null) {
            decorView.setTag(R.id.view_tree_saved_state_registry_owner, this@setContent)
        }
        // The owner tags are set before this call, because the ComposeView looks them up when it
        // is attached.
        setContentView(this, layoutParams)
    }
}
