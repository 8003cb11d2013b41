/*
 * Builds a calendar from a data source the loader already holds, with no request, and emits it
 * once.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

private class CalendarSourceFlow(
    private val loader: SourceLoader,
    private val typeRef: TypeReference<CalendarInfo>
) {

    suspend operator fun invoke(collector: FlowCollector<CalendarInfo>) {
        // convertValue maps an in-memory object rather than parsing text; if conversion fails, it
        // throws to invoke's caller and nothing is emitted.
        val calendarInfo = ObjectMapperFactory.getMapper().convertValue(loader.dataSource.source, typeRef)
        collector.emit(calendarInfo)
    }
}
