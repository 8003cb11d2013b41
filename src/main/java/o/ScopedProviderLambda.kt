/*
 * Exposes a ScopedProvider as a suspend call returning its PagingSource.
 */
package o

import androidx.paging.PagingSource

class ScopedProviderLambda(private val provider: ScopedProvider<*, *>) {

    suspend operator fun invoke(): PagingSource<*, *> {
        return provider.invoke()
    }
}
