/*
 * Jackson type token for reading a list of BlockInfo values.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class ReadBlockListType : TypeReference<List<BlockInfo<*, *>>>()
