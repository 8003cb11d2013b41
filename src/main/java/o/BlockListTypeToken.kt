/*
 * Jackson type token describing a list of wildcard BlockInfo values.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockListTypeToken : TypeReference<List<BlockInfo<*, *>>>()
