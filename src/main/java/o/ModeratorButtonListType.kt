/*
 * Captures the generic List<AppScriptButton> type so Jackson can convert into it.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.AppScriptButton

internal class ModeratorButtonListType : TypeReference<List<AppScriptButton>>() {
}
