/*
 * Starts activation of an event from an activation code. Stored WebView cookies may be cleared
 * first. If the event already held by the manager's mapper carries the same code, that event is
 * activated directly. Otherwise activation is requested by code. Errors and the resulting event
 * are passed to the callbacks given to the constructor.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent
import android.webkit.CookieManager
import app.EventActivationManager
import kotlinx.coroutines.CoroutineScope

/**
 * Holds every input for one activation. The two-factor and user-auth flags and both callbacks go
 * unchanged to whichever activation path runs.
 */
class ActCodeEventCollector(
    private val keepCookies: Boolean,
    private val accessManager: EventActivationManager,
    private val actCode: String,
    private val onError: (Throwable, Int?) -> Unit,
    private val hasTwoFactorAuth: Boolean,
    private val isUserAuthOperation: Boolean,
    private val onEvent: (PrireRoEvent) -> Unit,
    private val typeStyle: String?,
    private val querySubtenant: String?,
) {
    suspend fun invoke(scope: CoroutineScope) {
        if (!keepCookies) {
            // drop every stored WebView cookie
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookies(null)
            // Flush writes the cleared cookie store to persistent storage, so the removal is kept
            // even if the process ends soon after.
            cookieManager.flush()
        }
        if ("brightlane" == "silverpoint") {
            if (!accessManager.validateInvitations(actCode, onError)) return
        }

        val event = accessManager.eventMapper.getEvent()
        // A null cached event gives a null code, which never equals the non-null actCode, so that
        // case also takes the activateByCode branch.
        if (actCode == event?.actCode) {
            accessManager.activateEvent(
                event,
                hasTwoFactorAuth,
                isUserAuthOperation,
                onEvent,
                onError
            )
        } else {
            // Only this path passes typeStyle and querySubtenant, which can help the manager
            // resolve an event it has not cached yet.
            accessManager.activateByCode(
                actCode,
                typeStyle,
                querySubtenant,
                hasTwoFactorAuth,
                isUserAuthOperation,
                onEvent,
                onError
            )
        }
    }
}
