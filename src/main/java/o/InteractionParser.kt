/*
 * Converts a raw signal map into an Interaction with the shared Jackson mapper and pushes its clap
 * count into the ClapView. A missing reactions object counts as zero claps, and a null conversion
 * result updates nothing. Any exception from conversion or the update is logged and swallowed.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.Reactions
import com.prirero.android.utils.ObjectMapperFactory

class InteractionParser(
    private val map: Map<String, Any>,
    private val clapView: ClapView
) {
    suspend fun parse() {
        try {
            val interaction = ObjectMapperFactory.getMapper().convertValue(
                map,
                object : TypeReference<Interaction>() {}
            ) as Interaction?
            if (interaction != null) {
                val reactions: Reactions? = interaction.reactions
                val claps: Int
                if (reactions != null) {
                    claps = reactions.claps
                } else {
                    claps = 0
                }
                clapView.updateClaps(claps)
            }
        } catch (e: Exception) {
            AppLogger.log(e)
        }
    }
}
