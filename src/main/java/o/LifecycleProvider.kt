/*
 * Interface for any object that can hand out an androidx Lifecycle.
 */
package o

import androidx.lifecycle.Lifecycle

interface LifecycleProvider {
    fun getLifecycle(): Lifecycle
}
