/*
 * Emits the loader's data source, converted to the reference type by the shared object mapper,
 * once per call.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class ConvertValueCoroutine(

    private val loader: SourceLoader,

    private val reference: TypeReference<Any?>

) {

    suspend operator fun invoke(collector: FlowCollector<Any?>) {

        // convertValue maps an in-memory object rather than parsing text; if the source does not
        // fit the reference type, Jackson throws and nothing is emitted.
        collector.emit(
            ObjectMapperFactory.getMapper().convertValue(
                loader.dataSource.source,
                reference
            )
        )

    }

}
