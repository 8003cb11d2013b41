/*
 * Captures List of BlockInfo as a Jackson type token, keeping its element type.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockListLoadTypeReference : TypeReference<List<BlockInfo<*, *>>>() {
}
