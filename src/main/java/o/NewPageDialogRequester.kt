/*
 * Supplies new pages on request by showing a page-creation dialog through a weakly held fragment
 * manager. It passes a fixed size and constraint list and wraps the caller's callback, so the
 * dialog's result reaches that callback. If the manager is gone or its
 * RemoteActionCompatParcelizer flag is set, the request is cancelled at once.
 */
package o

import androidx.fragment.app.FragmentManager
import com.pspdfkit.document.editor.page.NewPageDialog
import com.pspdfkit.internal.ik
import com.pspdfkit.utils.Size
import java.lang.ref.WeakReference
import java.util.Collections

class NewPageDialogRequester
private constructor(
    fragmentManager: FragmentManager,
    pageSize: Size?,
    pageConstraints: List<PageConstraints.PageConstraint>?,
    marker: Byte
) : NewPageListener {
    // Held weakly so this requester does not keep the fragment manager alive, which is why
    // requestPage must cope with it being cleared.
    private val managerRef: WeakReference<FragmentManager>
    private val size: Size?
    private val constraints: List<PageConstraints.PageConstraint>
    private val keepOpen: Boolean

    init {
        ik.a(fragmentManager, "fragmentManager")
        managerRef = WeakReference(fragmentManager)
        size = pageSize
        // A null list becomes an empty list, so the dialog always receives a non-null constraint
        // list.
        constraints = if (pageConstraints == null) Collections.emptyList() else pageConstraints
        keepOpen = false
    }

    private constructor(
        fragmentManager: FragmentManager,
        pageSize: Size?,
        pageConstraints: List<PageConstraints.PageConstraint>?
    ) : this(fragmentManager, pageSize, pageConstraints, 0.toByte())

    // The only public constructor: constraints default to none and pass through the byte-marked
    // primary constructor.
    constructor(fragmentManager: FragmentManager, pageSize: Size?) : this(fragmentManager, pageSize, null)

    override fun requestPage(callback: NewPageListener.Callback) {
        ik.a(callback, "callback")
        val fragmentManager = managerRef.get()
        if (fragmentManager != null && !fragmentManager.RemoteActionCompatParcelizer) {
            // The dialog reports back through a PageDialogCallback wrapper rather than to callback
            // directly.
            NewPageDialog.show(fragmentManager, size, constraints, false, PageDialogCallback(callback))
            return
        }
        callback.onCancelled()
    }
}
