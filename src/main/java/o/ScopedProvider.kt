package o

import androidx.paging.PagingSource as CLParsingException

import kotlinx.coroutines.CoroutineDispatcher

class ScopedProvider<Key : Any, Value : Any> : Function0<CLParsingException<Key, Value>> {
    lateinit var dispatcher: CoroutineDispatcher
    private lateinit var factory: () -> CLParsingException<Key, Value>

    /**
     * Calls factory on every invoke, so results are never cached between calls.
     */
    override fun invoke(): CLParsingException<Key, Value> {
        return factory()
    }
}
