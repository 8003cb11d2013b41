package o

import androidx.paging.PagingSource as CLParsingException

class ScopedProviderLambda(private val provider: ScopedProvider<*, *>) {

    /**
     * A suspend wrapper that calls the provider directly without changing dispatcher.
     */
    suspend operator fun invoke(): CLParsingException<*, *> {
        return provider.invoke()
    }
}
