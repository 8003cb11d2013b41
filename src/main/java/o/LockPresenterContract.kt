package o

/** The app lock's unlock screen (ShowLockFragment) and its presenter (AppLockPresenter). */
interface LockPresenterContract {
    fun start()
    fun loadProperties()
    fun setupFingerprint()
    fun checkAttempts()
    fun unlock(password: String)
    fun recoverPassword(isEnabled: Boolean?)
}

/** What AppLockPresenter asks of the unlock screen. */
interface LockCallback {
    fun showFingerprintText(text: String)
    fun showForgotPasswordText(text: String)
    fun showPasswordHint(text: String)
    fun showEditCodeText(text: String)
    fun disableFingerprintAuth()
    fun showFingerprintDialogOnResume(useFingerprint: Boolean)
    fun clearError()
    fun showError(message: String)
    fun showToastMessage(message: String)
    fun showAlertText(text: String)
    fun hidePasswordField()
    fun disableTouchListener()
    fun disableRecoverPassword()
    fun setToolbarMenuResetMode()

    /** Closes the screen; [onDismissed] gets the activity it stood on. */
    fun dismiss(onDismissed: (android.app.Activity?) -> android.app.Activity)
}
