package o

import android.content.Context
import android.content.SharedPreferences
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.appscripts.LocalAppScriptsExecutor
import com.prirero.android.activation.account.AccountDataModel
import com.prirero.android.activation.account.AccountDataSource
import com.prirero.android.activation.data.ActivationDataModel
import com.prirero.android.activation.data.PasswordDataModel
import com.prirero.android.activation.data.PasswordNetworkDataSource
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.legalrequirements.CachedLegalDocumentsStoreManager
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.LegalRequirementsManagerImpl
import kotlinx.coroutines.CoroutineScope

/**
 * The app's one place that hands out its shared services (home of ServiceLocator in o/common/core/shared, AppContainer
 * and LegalDependencies): each is made on first use and kept for the process.
 */
object ServiceLocator {

    private val context: Context get() = sample.current().applicationContext

    /** The app-wide coroutine scope. */
    @JvmStatic
    val appScope: CoroutineScope get() = AppCoroutines.scope

    @JvmStatic
    val applicationScope: CoroutineScope get() = AppCoroutines.scope

    @JvmStatic
    val scope: CoroutineScope get() = AppCoroutines.scope

    private val storeManager by lazy {
        CachedLegalDocumentsStoreManager(SharedPrefsFactory.create("legal_cached_documents_store"))
    }

    private val legalManager by lazy { LegalRequirementsManagerImpl(cachedStoreManager = storeManager) }

    @get:JvmName("legalRequirementsManagerProperty")
    val legalRequirementsManager: LegalRequirementsManager get() = legalManager

    @JvmStatic
    fun legalRequirementsManager(): LegalRequirementsManager = legalManager

    @JvmStatic
    fun getLegalRequirementsManager(): LegalRequirementsManager = legalManager

    @JvmStatic
    fun storeManager(): CachedLegalDocumentsStoreManager = storeManager

    /** Names the cached PDFs of legal documents. */
    @JvmStatic
    fun pdfNamer(): LegalRequirementsManagerImpl = legalManager

    private val accountModel by lazy(AccountModelFactory)
    private val passwordModel by lazy(PasswordModelFactory)

    /** The account calls (exists, sign-in, sign-up, invitation tokens). */
    @JvmStatic
    fun accountDataModel(): AccountDataModel<out AccountDataSource> = accountModel

    /** The password calls (reset, change, strength). */
    @JvmStatic
    fun activationApi(): PasswordDataModel<out PasswordNetworkDataSource> = passwordModel

    /** The activation calls (activation info, public app code, public and third-party login). */
    @JvmStatic
    fun activationModel(): ActivationDataModel = ActivationDataModels.activationDataModel

    /** Tells whether the event of an activation code is installed already. */
    @JvmStatic
    fun activationChecker(): ActivationChecker = ActivationChecker

    /** The activation server setting (where the activation info is loaded from). */
    @JvmStatic
    fun getActivationSettings(): ActivationSettings = ActivationSettings

    /** The logger the activation presenters are made with. */
    @JvmStatic
    fun defaultLogger(): SdkLogger = DefaultSdkLogger

    /** Signs in with an invitation token (e-mail activation's PIN). */
    @JvmStatic
    fun invitationLogin(): InvitationLogin = InvitationLogin

    /** The texts of the app (translations). */
    @JvmStatic
    fun stringResolver(): Translator = Translator.instance

    /** The app's one event repository (also called its event mapper): [AppComponents.eventRepository]. */
    @JvmStatic
    fun eventRepository(): app.EventRepository = AppComponents.eventRepository()

    @get:JvmName("eventMapperProperty")
    val eventMapper: app.EventRepository get() = AppComponents.eventRepository()

    @JvmStatic
    fun eventMapper(): app.EventRepository = AppComponents.eventRepository()

    @JvmStatic
    fun getEventMapper(): app.EventRepository = AppComponents.eventRepository()

    /** The shared OkHttp client for plain downloads (PdfLoader). */
    @JvmStatic
    fun httpClient(): okhttp3.OkHttpClient = HttpClientHolder.getClient()

    @JvmStatic
    fun translations(): Translator = Translator.instance

    /** The translations under the name the change-event-lock-code presenter reads them by. */
    @JvmStatic
    fun textResolver(): Translator = Translator.instance

    @JvmStatic
    fun trHelper(): Translator = Translator.instance

    /** The current event's settings: [AppComponents.configurationManager]. */
    @get:JvmName("configurationManagerProperty")
    val configurationManager: ConfigurationManager get() = AppComponents.configurationManager()

    @JvmStatic
    fun configurationManager(): ConfigurationManager = AppComponents.configurationManager()

    @get:JvmName("configManagerProperty")
    val configManager: ConfigurationManager get() = AppComponents.configurationManager()
    /** The event node's API (OfflineActionChecker's endpoints). */
    val endpointsApi: ApiService get() = AppComponents.apiService()

    /** The app's one app-script executor: [AppComponents.appScriptsExecutor]. */
    @JvmStatic
    fun appScriptsExecutor(): AppScriptsExecutor = AppComponents.appScriptsExecutor()

    /** The tracking services that com.prirero.android.di.ComponentManager starts and stops with the app's foreground. */
    /** The component registry of the app's image loader (Coil), which the app's Compose theme provides. */
    @JvmStatic
    fun componentRegistry(): coil.ComponentRegistry = coil.Coil.imageLoader(context).components

    @JvmStatic
    fun trackingConsentProvider(): AnalyticsDispatcher = AnalyticsDispatcher.instance

    private val crashHandler by lazy { common.CrashHandler(common.CrashLogDeserializer.setup(context)) }

    @JvmStatic
    fun crashHandler(): common.CrashHandler = crashHandler

    @JvmStatic
    fun localAppScriptsExecutor(): LocalAppScriptsExecutor = AppComponents.appScriptsExecutor().localAppScriptsExecutor

    @JvmStatic
    fun getTranslator(): Translator = Translator.instance

    /** The current event's context (push handlers, notification scheduling): the app's event repository. */
    @JvmStatic
    fun eventContext(): app.EventRepository = AppComponents.eventRepository()

    @JvmStatic
    fun eventManager(): app.EventRepository = AppComponents.eventRepository()

    /** The event whose signals the app's socket carries: the app's event repository. */
    @JvmStatic
    fun eventHolder(): app.EventRepository = AppComponents.eventRepository()

    @JvmStatic
    fun okHttpClient(): okhttp3.OkHttpClient = HttpClientHolder.getClient()

    /** LIVE: a stream's reactions (o.ClapView, o.ReactionsLoader), and the texts o.ClapView shows. */
    fun reactionsRepository(): ReactionsRepository = ReactionsRepository(AppComponents.eventRepository())

    fun localization(): Translator = Translator.instance

    /** The app's one signal socket (websocket signals). */
    @JvmStatic
    fun signalHandler(): AppWebSocketManager = AppComponents.signalHandler()

    /** The live-stream screen's source (LIVE): a LiveStreamController on the current event, one for each screen. */
    @JvmStatic
    fun liveStreamRepository(): app.LiveStreamSource = app.LiveStreamController()

    /** The picture-in-picture activities allowed to float (LIVE). */
    @JvmStatic
    fun pictureInPictureManager(): PictureInPictureManager = PictureInPictureManager.instance

    /** Whether app-script notifications are let through for the current event. */
    val notificationGate: app.NotificationGate by lazy { app.NotificationGate() }
    private val idlingResource = IdlingResource()

    /** The loaders' one busy counter (data-source loads hold it until their first value). */
    @JvmStatic
    fun idlingResource(): IdlingResource = idlingResource

    /** The app's local broadcasts (reload triggers, nav events, theme updates). */
    @JvmStatic
    fun localBroadcastManager(): LocalBroadcastManager = LocalBroadcastManager.getInstance(context)

    /** The one [ContrastModeHelper] (see HOMES.md). */
    @JvmStatic
    fun contrastModeHelper(): ContrastModeHelper = ContrastModeHelper.instance

    @JvmStatic
    fun getContrastModeHelper(): ContrastModeHelper = ContrastModeHelper.instance

    /**
     * The theme-colour provider of the Compose screens, the default of AppLocals' LocalMenuProvider and
     * LocalLongTaskSent (their readers use it as a [ThemeColorProvider]: text styles and colours by theme key).
     */
    val menuProvider: ThemeColorProvider get() = ContrastThemeColorProvider()

    val longTaskSent: ThemeColorProvider get() = ContrastThemeColorProvider()

    private val frontendEvents = FrontendEventBus()

    /** The in-app notices as a flow (the home feed's block messages and reload triggers). */
    @JvmStatic
    fun frontendEventBus(): FrontendEventBus = frontendEvents

    @JvmStatic
    fun inAppNotifications(): FrontendEventBus = frontendEvents

    /** Preferences kept encrypted with a key of the Android keystore. */
    @JvmStatic
    fun securePreferences(name: String): SharedPreferences = SharedPrefsFactory.create(name)

    @JvmStatic
    fun preferences(name: String): SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    private val appLockManager by lazy { LockManager(AppLockRepository()) }

    /** The app lock's properties and code (AppLockManager, the set-lock screen's presenter). */
    @JvmStatic
    fun lockManager(): LockManager = appLockManager

    private var connectivityMonitor: Pair<app.EventRepository, app.ConnectivityMonitor>? = null

    /** The app's connection monitor (one for each start of the app, on its event repository). */
    @JvmStatic
    @Synchronized
    fun connectivity(): app.ConnectivityMonitor {
        val repository = AppComponents.eventRepository()
        connectivityMonitor?.takeIf { it.first === repository }?.let { return it.second }
        val monitor = app.ConnectivityMonitor(
            context.getSystemService(android.net.ConnectivityManager::class.java),
            repository,
            app.NodeInfoService(),
            localBroadcastManager(),
            applicationScope,
        )
        connectivityMonitor = repository to monitor
        return monitor
    }

    @JvmStatic
    fun connectivityMonitor(): app.ConnectivityMonitor = connectivity()

    @JvmStatic
    fun syncManager(): shared.SyncManager = shared.SyncManager.getInstance()

    /** Whether app scripts of attendee [pid] in event [eid] can run now: [AppScriptsManager]. */
    fun appScriptsManager(): AppScriptsManager = AppScriptsManager

    private val router = Router()

    /** What starts the screens a push asks for (EventRemovalHandler): the app's context, handing them to the app's activity, which takes their actions. */
    @JvmStatic
    fun getNavigator(): Context = object : android.content.ContextWrapper(context) {
        override fun startActivity(intent: android.content.Intent) = super.startActivity(
            android.content.Intent(intent).setClass(baseContext, com.prirero.android.PrireRoActivity::class.java)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP)
        )
    }

    @JvmStatic
    fun getRouter(): Router = router

    /** The app's analytics tracker. */
    fun analytics(): EventTracker = EventTracker

    /** The active event as the analytics read it (AnalyticsDispatcher, MixpanelAnalyticsService). */
    @JvmStatic
    fun eventSpace(): EventSpace =
        AppComponents.eventRepository().let { EventSpace(if (it.hasEvent()) it.event else null) }

    /** AnalyticsDispatcher's PrireRo tracker: the one of the running start (AppComponents makes it anew each start). */
    internal fun prireRoTracker(): PrireRoAnalyticsTracker = currentPrireRoTracker

    private val currentPrireRoTracker = object : PrireRoAnalyticsTracker {
        override val isEnabled: Boolean get() = AppComponents.prireRoTracker().isEnabled
        override fun initialize(context: Context): Boolean = AppComponents.prireRoTracker().initialize(context)
        override fun track(event: com.prirero.android.utils.analytics.events.Event): Boolean =
            AppComponents.prireRoTracker().track(event)
    }

    /** Whether screen changes are animated (PresentNavFunction). */
    fun navigationSettings(): NavigationSettings = NavigationSettings(context)

    private val tabRequests = DevLogger()

    /** Tab selections asked of the bottom bar (BottomNavigationViewModel). */
    fun devLogger(): DevLogger = tabRequests

    /** Traces entry to and exit from a user action (ConversationDetailsPresenter's rename and participant actions). */
    @JvmStatic
    fun logEnter() = AppLogger.debug("enter: " + Throwable().stackTrace.getOrNull(1)?.methodName)
}

typealias LegalDependencies = ServiceLocator

/** DI facade names NAV's callers use (o/core/shared/common: AppDependencies, AppServices). */
typealias AppDependencies = ServiceLocator

typealias AppServices = ServiceLocator

