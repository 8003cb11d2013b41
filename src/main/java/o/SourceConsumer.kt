/*
 * Wraps a SourceLoader and forwards consume() to markConsumed().
 */
package o

import com.prirero.android.models.ds.SourceLoader

class SourceConsumer(
    private val loader: SourceLoader
) {

    fun consume() {
        loader.markConsumed()
    }
}
