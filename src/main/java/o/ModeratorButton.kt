/*
 * Holds the data for a moderator button. The public constructor gives each instance a new random
 * UUID, so buttons with identical fields are still unequal.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

data class ModeratorButton private constructor(
        val label: String?,
        val imageUrl: String?,
        val isSelected: Boolean,
        val action: AppScriptInfo?,
        private val id: String
) {
    constructor(label: String?, imageUrl: String?, isSelected: Boolean, action: AppScriptInfo?) :
            this(label, imageUrl, isSelected, action, UUID.randomUUID().toString())
}
