/*
 * Declares Compose composition locals whose defaults come from app singletons when no provider
 * supplies a value; being static, a changed provided value recomposes the whole subtree.
 */
package o

import androidx.compose.runtime.staticCompositionLocalOf
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.helpers.ThemeHelper

val LocalJsonNode = staticCompositionLocalOf<JsonNode> { MissingNode.getInstance() }
val LocalMenuProvider = staticCompositionLocalOf { AppDependencies.menuProvider }
val LocalLongTaskSent = staticCompositionLocalOf { AppDependencies.longTaskSent }
val LocalContrastModeHelper = staticCompositionLocalOf { AppDependencies.contrastModeHelper() }
val LocalThemeHelper = staticCompositionLocalOf { ThemeHelper.Companion.getInstance() }
