/*
 * Wraps a flow of raw values so that collecting it yields NoteParentInfo, routing each value
 * through a ParentInfoCollector. Each collect collects the source again.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteParentInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParentInfoFlow(
    private val flow: Flow<Any?>,
    private val type: TypeReference<NoteParentInfo>,
) : Flow<NoteParentInfo> {

    override suspend fun collect(collector: FlowCollector<NoteParentInfo>) {
        return flow.collect(ParentInfoCollector(collector, type))
    }

}
