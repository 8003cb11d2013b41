package o

import com.fasterxml.jackson.annotation.JsonCreator
import com.prirero.android.models.block.BlockInfo

/**
 * A page of a blocks data source: the list of blocks it answers. Blocks of a type this build has no
 * [BlockInfo] for are read as null and dropped; the last block's "next_page" is what to ask for next.
 */
class BlocksResponse @JsonCreator(mode = JsonCreator.Mode.DELEGATING) constructor(list: List<BlockInfo<*, *>?>?) {
    val blocks: List<BlockInfo<*, *>> = list.orEmpty().filterNotNull()

    val nextPage: Any? = blocks.lastOrNull()?.nextPage
}
