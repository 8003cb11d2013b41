/*
 * Snapshots the hosted view's hierarchy state into a new SparseArray on each call.
 */
package o

import android.os.Parcelable
import android.util.SparseArray

internal class HierarchyStateProvider(private val holder: ViewHolderRef) : Function0<SparseArray<Parcelable>> {
    override fun invoke(): SparseArray<Parcelable> {
        val sparseArray = SparseArray<Parcelable>()
        (this.holder.write!! as ViewHost).view?.saveHierarchyState(sparseArray)
        return sparseArray
    }
}
