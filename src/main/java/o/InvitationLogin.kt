package o

/**
 * Signs in with an invitation token (the one a validated PIN gives): the token becomes the current invitation token and
 * the account, its e-mail and that token, is kept by [EventMonitor.insertAccount]; then [loginWithToken]'s callback runs
 * on the main thread.
 */
object InvitationLogin {
    @JvmStatic
    fun loginWithToken(email: String, token: String, onLoggedIn: () -> Unit) {
        AppComponents.eventRepository().invitationToken.set(token)
        AppComponents.eventRepository().monitor.insertAccount(email, email, onLoggedIn)
    }
}
