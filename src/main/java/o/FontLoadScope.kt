/*
 * Abstract CoroutineScope whose subclasses must also supply a Lifecycle.
 */
package o

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope

abstract class FontLoadScope : CoroutineScope {
    abstract val lifecycle: Lifecycle
}
