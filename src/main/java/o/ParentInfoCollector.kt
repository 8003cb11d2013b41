/*
 * Converts each raw value into NoteParentInfo with the shared Jackson mapper and the given type
 * token, then forwards it. A value that cannot be converted makes emit throw.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteParentInfo

import kotlinx.coroutines.flow.FlowCollector
import com.prirero.android.utils.ObjectMapperFactory

class ParentInfoCollector(
    private val collector: FlowCollector<NoteParentInfo>,
    private val type: TypeReference<NoteParentInfo>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        collector.emit(ObjectMapperFactory.getMapper().convertValue(value, type))
    }

}
