/*
 * Jackson type token for reading a list of wildcard BlockInfo values.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockListType : TypeReference<List<BlockInfo<*, *>>>()
