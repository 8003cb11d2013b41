/*
 * When invoked with any value, it marks the loader's source as consumed.
 */
package o

import com.prirero.android.models.ds.SourceLoader

class MarkConsumedLambda(
  private val loader: SourceLoader
) {
  suspend operator fun invoke(value: Any?) {
    loader.markConsumed()
  }
}
