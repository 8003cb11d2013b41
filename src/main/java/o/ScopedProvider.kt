/*
 * Builds a PagingSource by calling factory each time it is invoked. factory must be assigned
 * before invoke, and dispatcher is never read here.
 */
package o

import androidx.paging.PagingSource

import kotlinx.coroutines.CoroutineDispatcher

class ScopedProvider<Key : Any, Value : Any> : Function0<PagingSource<Key, Value>> {
    lateinit var dispatcher: CoroutineDispatcher
    lateinit var factory: () -> PagingSource<Key, Value>

    override fun invoke(): PagingSource<Key, Value> {
        return factory()
    }
}
