/*
 * A LiveData extension that passes only the first emitted value to block and then detaches, plus a
 * holder of four integer fields that start at -1.
 */
package o

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, block: (T) -> Unit) {
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            // The observer is removed before block runs, so a value set inside block is not
            // delivered to it again.
            removeObserver(this)
            block(value)
        }
    })
}

class ObserveOnce {
    var objectId = -1
    var className = -1
    var processName = -1
    var userId = -1
}
