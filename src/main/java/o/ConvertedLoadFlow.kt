/*
 * Turns a loader's data source into a cold flow that emits one value, converted to the referenced
 * type, each time it is collected.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class ConvertedLoadFlow<T> internal constructor(
        private val loader: SourceLoader,
        private val reference: TypeReference<T>)
{
    fun asFlow(): Flow<T> = flow {
        emit(ObjectMapperFactory.getMapper().convertValue(loader.dataSource.source, reference))
    }
}
