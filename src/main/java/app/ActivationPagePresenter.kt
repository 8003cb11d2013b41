/*
 * Drives the activation screens: it loads activation info online or offline, checks and routes
 * activation codes, loads legal requirements, resets passwords, rates password strength and
 * applies theme colours to the main button. Each request returns an observable result that is
 * observed against the view's lifecycle owner, and lazily built handlers turn its Success, Loading
 * and Error states into calls to open hook methods that subclasses override. The companion holds
 * activation info, requirements and the page index for every presenter instance. Because
 * `activationInfo` is lateinit, a successful activation-info load must come before `translate` or
 * `hasPublicAppUrl` is called.
 */
package app

import android.graphics.Color
import androidx.lifecycle.map
import com.prirero.android.activation.data.DsAccountLoginPasswordCheckResponse
import com.prirero.android.activation.data.DsAccountLoginPasswordRecoveryResponse
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.events.LoginEvent
import com.prirero.android.utils.analytics.events.PinActivationEvent
import com.prirero.android.utils.analytics.properties.LoginProperty
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.launch
import o.AppLogger
import o.EventTracker
import o.NetworkResultCallback
import o.NetworkStatus
import o.SampleSessions
import o.SdkLogger
import o.ServiceLocator
import o.sample

/**
 * `view` is open so that subclasses can override it, which is why code below casts it explicitly
 * instead of relying on a smart cast.
 */
open class ActivationPagePresenter(open val view: ActivationView, val logger: SdkLogger) : ActivationContract.Presenter {

    /**
     * Convenience constructor that takes its logger from ServiceLocator.
     */
    constructor(view: ActivationView) : this(view, ServiceLocator.defaultLogger())

    val strings = ServiceLocator.stringResolver()
    private val themeHelper = ThemeHelper.load()
    protected var isReady = true

    /**
     * Per-instance cache from the exact password text to its server score.
     * `passwordStrengthHandler` fills it, `fetchPasswordScore` reads it, and entries stay until
     * `clearPasswordScores` runs.
     */
    private val passwordScores = HashMap<String, Int>()

    /**
     * Fallback button colour in Color.parseColor's #AARRGGBB form, used by `applyThemeColors` when
     * the theme gives no usable colour.
     */
    private val defaultButtonColor = "#FFFB4F15"

    /**
     * Hooks that the handlers below call. They do nothing here, so a subclass must override the
     * ones whose outcome it needs to react to.
     */
    open fun onActivationSucceeded() {}
    open fun onActivationFailed() {}
    open fun onLegalRequirementsLoaded() {}
    open fun onLegalRequirementsEmpty() {}
    open fun onLegalRequirementsError(error: String?) {}
    open fun onPasswordScore(score: Int?) {}
    open fun onPasswordResetSuccess() {}
    open fun onPasswordResetFailed() {}
    open fun onActivationError(error: String?) {}
    open fun onRequestFinished() {}
    open fun onRequestCancelled() {}
    open fun onLoginStarted() {}
    open fun resetSession() {}

    /** Ends the loading of a page: its request is done and the theme's button colours are applied. */
    fun completeInitialization() {
        onRequestFinished()
        applyThemeColors()
    }

    override fun onViewDestroyed() {
    }

    /**
     * Uses the logger's session id while the logger is enabled, and otherwise the id of the
     * current SampleSessions session.
     */
    fun sessionId(): String {
        return if (logger.isEnabled) logger.sessionId() else SampleSessions.current().sessionId()
    }

    /**
     * The event is logged only when the tracker's `shouldLog` accepts it and the tracker is not
     * disabled; otherwise it is dropped. The method is final, so subclasses cannot change this
     * rule.
     */
    final override fun logLoginEvent(type: ActivationInfo.Type, state: LoginProperty.State, captureRatio: Int?) {
        EventTracker.getInstance().apply {
            LoginEvent(type, this@ActivationPagePresenter.sessionId(), state, captureRatio).let {
                if (shouldLog(it) && !isDisabled()) {
                    log(it)
                }
            }
        }
    }

    /**
     * Same gating as `logLoginEvent`, but it builds a PinActivationEvent instead.
     */
    final override fun logPinActivationEvent(type: ActivationInfo.Type, state: LoginProperty.State, captureRatio: Int?) {
        EventTracker.getInstance().apply {
            PinActivationEvent(type, this@ActivationPagePresenter.sessionId(), state, captureRatio).let {
                if (shouldLog(it) && !isDisabled()) {
                    log(it)
                }
            }
        }
    }

    /**
     * The online or offline loader is picked once, when this is called. The handler checks
     * connectivity again when a result arrives.
     */
    fun loadActivationInfo() = ServiceLocator.activationModel().run {
        (if (NetworkStatus.isOnline()) {
            loadActivationInfoOnline()
        } else {
            loadActivationInfoOffline()
        }).observe(view.getLifecycleOwner(), activationInfoHandler)
    }

    override fun activate(code: String) {
        activateWithCode(code)
    }

    /**
     * Shared by manual entry and the public-app flow. Navigation to the sync screen happens only
     * for codes not yet activated; for an already activated code, a dialog is shown instead.
     */
    fun activateWithCode(code: String) {

        // The check runs in ServiceLocator.scope rather than a view lifecycle scope.
        ServiceLocator.scope.launch {
            val checker = ServiceLocator.activationChecker()
            // Upper-casing with Locale.ENGLISH keeps the check independent of the device locale;
            // "abc1" always becomes "ABC1", even under a locale with special casing rules for i.
            // Only this check uses the upper-cased code.
            val alreadyActivated = checker.isAlreadyActivated(code.uppercase(Locale.ENGLISH))
            // The route is built before the branch and always carries the code exactly as passed
            // in.
            val route = SyncFragment.create(code, SyncParams.openedFromEventList(false).isAnInvitation(false), null)

            if (!alreadyActivated) {
                view.showFragment(route.actionId, route.arguments, false, true)
            } else {
                view.showDialog(
                    title = strings.translate("instantiation.already_activated"),
                    message = strings.translate("instantiation.reopen_activated_event"),
                    positiveButtonLabel = strings.translate("general.ok"),
                    negativeButtonLabel = strings.translate("general.cancel"),

                    code
                )
            }
        }
    }

    fun activatePublicApp() = ServiceLocator.activationModel().activateViaPublicApp()
        .observe(view.getLifecycleOwner(), activationCodeHandler)

    /**
     * Created on first use. A Success result must carry the code as a String, because the
     * unchecked cast throws otherwise. Success logs an Ok login event, then continues exactly like
     * a typed code. Error logs a Ko event and passes the exception message, which may be null, to
     * `onActivationError`.
     */
    private val activationCodeHandler by lazy {
        NetworkResultCallback<NetworkResult<*>> {
            when (it) {
                is NetworkResult.Success -> {
                    logLoginEvent(ActivationInfo.Type.PublicApp, LoginProperty.State.Ok , null)
                    activateWithCode(it.data as String)
                }
                is NetworkResult.Loading -> AppLogger.log("loading activation code...")
                is NetworkResult.Error -> {
                    AppLogger.log(it.exception)
                    logLoginEvent(ActivationInfo.Type.PublicApp, LoginProperty.State.Ko, null)
                    onActivationError(it.exception.message)
                }
            }
        }
    }

    /**
     * On Success it stores the info in the shared companion field, so that `activationTypeFor`,
     * `translate` and other instances see it, and it records the scan preference.
     */
    private val activationInfoHandler by lazy {
        NetworkResultCallback<NetworkResult<*>> { result ->

            when (result) {

                is NetworkResult.Success -> {
                    activationInfo = result.data as ActivationInfo
                    o.LoggingSyncListener.writeScanPreference(activationInfo.activationWithScan)

                    // Connectivity is checked again when the result is delivered. With no
                    // connection, the screen shows the welcome-failure texts and an enabled button
                    // instead of calling `onActivationSucceeded`.
                    if (isOnline()) {
                        onActivationSucceeded()
                    } else {
                        AppLogger.info("No Internet connection")

                        view.hideProgressBar()
                        view.showButton()
                        view.enableButton()
                        // These translations use the `i18n` of the info assigned just above, so
                        // the assignment must stay before them.
                        view.displayTitleText(translate("activation.welcome_screen.welcome_fail_title"))
                        view.displayDescriptionText(translate("activation.welcome_screen.welcome_fail_text"))
                        view.displayButtonText(translate("activation.welcome_screen.welcome_fail_button"))
                    }
                }

                is NetworkResult.Loading -> AppLogger.log("loading activation...")
                is NetworkResult.Error -> {
                    AppLogger.log(result.exception)
                    result.exception.message
                    // Only the hook is called; the exception itself reaches just the log.
                    onActivationFailed()
                }
            }
        }
    }

    /**
     * Open so that a subclass can colour more than the main button; `applyThemeColors` is its only
     * caller here.
     */
    open fun setButtonColors(color: Int, fontColor: Int) {
        view.setButtonColor(color)
        view.setButtonFontColor(fontColor)
    }

    /**
     * Asks for the requirements of the current sample's brand. Success replaces the shared list,
     * and a missing download stores an empty list. Failure leaves whatever list was there before
     * and reports only the message.
     */
    fun loadLegalRequirements() = ServiceLocator.legalRequirementsManager().getLegalRequirementsForBrand(sample.current().brand(),
        object : LegalRequirementsManager.LoadLegalRequirementsCallback {
            override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
                requirements = legalRequirements
                onLegalRequirementsLoaded()
            }

            override fun onDownloadFailed(error: Throwable) {
                onLegalRequirementsError(error.message)
            }

            override fun onDownloadMissing() {
                requirements = arrayListOf()
                onLegalRequirementsEmpty()
            }
        }, "ActivationPagePresenter")

    fun resetPassword(currentPassword: String, newPassword: String) {
        ServiceLocator.activationApi().resetPassword(currentPassword, newPassword, sample.current().brand())
            .observe(view.getLifecycleOwner(), passwordResetHandler)
    }

    /**
     * Both a Success whose response has `ok` false and an Error end in `onPasswordResetFailed`, so
     * a subclass cannot tell those two cases apart.
     */
    private val passwordResetHandler by lazy {
        NetworkResultCallback<NetworkResult<*>> {
            when (it) {
                is NetworkResult.Success -> {
                    val response = it.data as DsAccountLoginPasswordRecoveryResponse

                    if (response.ok) {
                        onPasswordResetSuccess()
                    } else {
                        onPasswordResetFailed()
                    }
                }
                is NetworkResult.Loading -> AppLogger.log("reset password...")
                is NetworkResult.Error -> {
                    AppLogger.log(it.exception)
                    onPasswordResetFailed()
                }
            }
        }
    }

    /**
     * Clears acceptance on the shared list's objects in place, which affects every presenter
     * holding that list.
     */
    fun resetLegalRequirements() {
        requirements.forEach { i -> i.isAccepted = false }
    }

    /**
     * `all` on an empty list is true, so when no requirements are loaded, or none exist, this
     * reports everything as accepted.
     */
    fun allRequirementsAccepted(): Boolean {
        return requirements.all { it.isAccepted }
    }

    /**
     * Example: with a and c accepted and b not, {a, c} is stored and returned. Duplicate ids
     * collapse into one entry through the set.
     */
    fun saveAcceptedRequirementIds(): Set<String> {
        val acceptedIds = requirements.filter { it.isAccepted }.map { it.id }.toSet()
        ServiceLocator.legalRequirementsManager().storeAppLegalRequirementsAcceptedIds(acceptedIds)
        return acceptedIds
    }

    /**
     * The index is stored in the shared companion even when `type` matches none of the cases, and
     * in that case no fragment is shown.
     */
    fun openPage(type: String, page: Int) {
        pageIndex = page

        when {
            type == ActivationInfo.Type.AccountLogin.id -> view.showActivationAccountLoginLandingFragment()
            type == ActivationInfo.Type.PublicLogin.id -> view.showActivationPublicLoginFragment()
            type == ActivationInfo.Type.Standard.id -> view.showActivationEmailLoginFragment()
            type == ActivationInfo.Type.ThirdPartyLogin.id -> view.showActivationThirdPartyLoginFragment()
            type == ActivationInfo.Type.Sso.id -> view.showActivationSsoFragment()
            type == ActivationInfo.Type.StandardPlus.id -> view.showActivationEventLoginFragment()
        }
    }

    fun isOnline() = NetworkStatus.isOnline()

    /**
     * A non-null key is resolved against the loaded info's `i18n`, which throws
     * UninitializedPropertyAccessException if activation info has not loaded yet.
     */
    fun translate(key: String?) = if (key != null) {
        strings.translate(key, activationInfo.i18n)
    } else {
        strings.translate(key)
    }

    /**
     * True only when universal app mode is off, the public app is enabled and a public app URL
     * exists.
     */
    fun hasPublicAppUrl() = !activationInfo.universalAppMode && activationInfo.publicApp && activationInfo.publicAppUrl != null

    /**
     * A cached score is reported at once, with no request. Otherwise each result emitted by the
     * request is paired with the password, so the handler knows which entry to cache. Failed
     * checks are not cached and are therefore requested again next time.
     */
    fun fetchPasswordScore(password: String) {
        passwordScores[password]?.let {
            onPasswordScore(it)
        } ?: run {
            val data = ServiceLocator.activationApi().checkPasswordStrength(password)

            data.map { password to it }.observe(view.getLifecycleOwner() , passwordStrengthHandler)
        }
    }

    /**
     * Success caches the score and reports it. Error and Loading are only logged, so
     * `onPasswordScore` is not called for them.
     */
    private val passwordStrengthHandler by lazy {
        NetworkResultCallback<Pair<String, NetworkResult<*>>> { pair ->
            val password = pair.first
            val result = pair.second
            when (result) {
                is NetworkResult.Success -> {

                    val response = result.data as DsAccountLoginPasswordCheckResponse

                    passwordScores[password] = response.score

                    onPasswordScore(response.score)
                }
                is NetworkResult.Error -> AppLogger.log(result.exception)
                is NetworkResult.Loading -> AppLogger.log("checking password strength...")
            }
        }
    }

    /**
     * Does nothing unless the view also implements ActivationPasswordView. Scores 0, 1 and 2 map
     * to low, medium and strong, and every other score, for example 3, falls to very strong. A
     * missing translation is shown as empty text.
     */
    fun updatePasswordDescription(score: Int?) {
        if (view is ActivationPasswordView) {
            val passwordView = view as ActivationPasswordView

            when (score) {
                0 ->  passwordView.displayPasswordDescription(
                    strings.translate("general.password_check.low")?: "",
                    2131099902
                )

                1 -> passwordView.displayPasswordDescription(
                    strings.translate("general.password_check.medium") ?: "",
                    2131099903
                )

                2 -> passwordView.displayPasswordDescription(
                    strings.translate("general.password_check.strong") ?: "",
                    2131099904
                )
                else -> passwordView.displayPasswordDescription(
                    strings.translate("general.password_check.very_strong") ?: "",
                    2131099905
                )
            }
        }
    }

    final override fun clearPasswordScores() {
        passwordScores.clear()
    }

    /**
     * Button colours come from the theme's `activationScreens` node when it exists; otherwise they
     * come from the `eventslist_nav` navigation bar. In both cases, `parseColor` falls back to the
     * default button colour for the background and to white for the text.
     */
    override fun applyThemeColors() {
        themeHelper.eventTheme.run {
            activationScreens?.let {

                val buttonColor = themeHelper.parseColor(
                    it.path("button").path("background_color").asText(), Color.parseColor(defaultButtonColor)
                )

                val buttonFontColor = themeHelper.parseColor(
                    it.path("button").path("title").path("font_color").asText(), Color.WHITE
                )

                setButtonColors(buttonColor, buttonFontColor)
            } ?: run {

                getNav("eventslist_nav").let { nav ->

                    val buttonColor = themeHelper.parseColor(
                        nav.path("navigation_bar").path("background_color").asText(),
                        Color.parseColor(defaultButtonColor)
                    )

                    val buttonFontColor = themeHelper.parseColor(
                        nav.path("navigation_bar").path("title").path("font_color")
                            .asText(),
                        Color.WHITE
                    )

                    setButtonColors(buttonColor, buttonFontColor)
                }
            }
        }
    }

    /**
     * Process-wide state shared by all presenter instances, which outlives any single view.
     */
    companion object Shared {
        /**
         * Written by `openPage`, read by `apiVersion` and `activationTypeFor`.
         */
        private var pageIndex = 0

        /**
         * Assigned by `activationInfoHandler` on a successful load; any read before that throws.
         */
        lateinit var activationInfo: ActivationInfo
        /**
         * Replaced on every requirements load and mutated in place by acceptance changes.
         */
        var requirements: ArrayList<LegalRequirement> = ArrayList()

        /** The index of the page an activation runs on, which the activation calls send (as `page`). */
        @JvmStatic
        fun apiVersion(): Int = pageIndex

        /**
         * Returns the page at the current index only when info is loaded, the index is within
         * `pages` and that page's type equals `type`; otherwise it returns a new, default
         * ActivationType. Example: with two pages and index 2, the size check fails and the
         * default is returned.
         */
        fun activationTypeFor(type: String): ActivationInfo.ActivationType = if (::activationInfo.isInitialized
                && activationInfo.pages.size > pageIndex && activationInfo.pages[pageIndex].type == type)
            activationInfo.pages[pageIndex]
        else ActivationInfo.ActivationType()
    }

    /**
     * Requirements callback bound to one code. If requirements download, the event policy dialog
     * is shown with them. If the download fails, it is logged and a back-end error dialog appears.
     * If none exist, the code is activated straight away.
     */
    class EventPolicyCallback(private val owner: ActivationPagePresenter, private val code: String) : LegalRequirementsManager.LoadLegalRequirementsCallback {
        override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) =
            owner.view.showEventPolicyDialog(code, legalRequirements)

        override fun onDownloadFailed(error: Throwable) {
            AppLogger.error(error.toString())
            owner.view.showBackEndErrorDialog(1721, null)
        }

        override fun onDownloadMissing() = owner.activateWithCode(code)
    }
}
