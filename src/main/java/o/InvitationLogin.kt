package o

import com.prirero.android.domain.db.dto.DBAccount
import kotlinx.coroutines.launch

/**
 * Signs in with an invitation token (the one a validated PIN gives): the account, its e-mail and token, is kept in the
 * accounts table, then [loginWithToken]'s callback runs on the main thread.
 */
object InvitationLogin {
    @JvmStatic
    fun loginWithToken(email: String, token: String, onLoggedIn: () -> Unit) {
        AppCoroutines.scope.launch {
            AppComponents.eventRepository().saveAccount(
                DBAccount(id = email, type = DBAccount.Type.Email, branding = sample.current().brand(), token = token)
            )
            onLoggedIn()
        }
    }
}
