/*
 * Builds a flow that converts the loader's in-memory source value to the type given by typeRef
 * with Jackson's convertValue, without parsing any text. The value is read only when the flow is
 * collected.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun SourceValueFlow(
    loader: SourceLoader,
    typeRef: TypeReference<*>
): Flow<Any?> {
    return flow {
        val mapper = ObjectMapperFactory.getMapper()
        val value = loader.dataSource.source
        emit(mapper.convertValue(value, typeRef))
    }
}
