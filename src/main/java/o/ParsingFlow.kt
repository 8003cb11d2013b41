/*
 * Flow that parses each JSON string from the source into a BlockInfo list; collecting it collects
 * the source through a JsonParsingCollector that wraps the caller's collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParsingFlow(
    private val source: Flow<String>,
    private val reference: TypeReference<List<BlockInfo<*, *>>>
) : Flow<List<BlockInfo<*, *>>> {

    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) =
        source.collect(JsonParsingCollector(collector, reference))


}
