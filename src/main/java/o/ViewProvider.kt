/*
 * Exposes a View of type T through an emitted source handle.
 */
package o

import android.view.View

interface ViewProvider<T : View> : EmittedSourceHandle {
	fun view(): T
}
