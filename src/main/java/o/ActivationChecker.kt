package o

import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Tells whether the event of an activation code is installed already (codes compare upper-cased). */
object ActivationChecker {
    suspend fun isAlreadyActivated(code: String): Boolean = withContext(Dispatchers.IO) {
        AppComponents.database().eventDao().getEvents().any { it.actCode.uppercase(Locale.ENGLISH) == code }
    }
}
