package o

import androidx.compose.runtime.staticCompositionLocalOf

/** The translations of the Compose screens (home of LocalTranslator and LocalTranslations): the app's one [Translator]. */
val LocalTranslator = staticCompositionLocalOf { Translator.instance }
