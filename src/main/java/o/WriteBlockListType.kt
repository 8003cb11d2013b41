/*
 * Jackson type token for writing a list of BlockInfo values.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class WriteBlockListType : TypeReference<List<BlockInfo<*, *>>>()
