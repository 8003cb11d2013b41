package o

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.content.Context
import android.content.Intent
import androidx.room.Room
import app.ApiClient
import app.EventRepository
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.appscripts.LocalAppScriptsExecutor
import com.prirero.android.appscripts.RemoteAppScriptsExecutor
import com.prirero.android.domain.db.PrireRoDB
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The app's component facade (home of the `AppComponents` names in `o`, `common`, `library`): the
 * Application starts it once; callers reach the app-wide pieces through it. Parts add the accessors
 * their callers use.
 */
class AppComponents private constructor() {

    @Volatile
    var started: Boolean = false
        private set

    @Volatile
    private var data: DataLayer? = null

    /** The data layer of the running Application (made anew by each start). */
    @Synchronized
    private fun data(): DataLayer = data ?: DataLayer(DataManager.getInstance().context()).also { data = it }

    /** Called by the Application once its own set-up is done. */
    fun start() {
        started = true
        synchronized(this) { data = DataLayer(DataManager.getInstance().context()) }
        // A session stored by an earlier run is renewed on the event's node as the app starts;
        // when the node can't be reached the renewal waits for the next start.
        scope.launch(Dispatchers.IO) {
            try {
                sessionRenewer().renewIfNeeded()
            } catch (e: java.io.IOException) {
                AppLogger.warn("session renewal: node unreachable: ${e.message}")
            }
        }
        // The app's analytics tracker starts its services (Mixpanel) with the running app; PrireRo events go to the
        // PrireRo tracker of the running data layer.
        AnalyticsDispatcher.instance.start(DataManager.getInstance().context())
    }

    companion object {
        internal val instance = AppComponents()

        /** The app-wide scope that outlives screens (work started from presenters). */
        @JvmStatic
        val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        @JvmStatic
        fun getInstance(): AppComponents = instance

        /** The app's one database (Room, `PrireRoDB_Impl`). */
        @JvmStatic
        fun database(): PrireRoDB = instance.data().database

        /** The app's one event repository, on [database]. */
        @JvmStatic
        fun eventRepository(): EventRepository = instance.data().eventRepository

        @JvmStatic
        fun apiService(): ApiService = instance.data().apiService

        /** The OkHttp client of the event node API (also the analytics posts'). */
        @JvmStatic
        fun apiClient(): OkHttpClient = instance.data().apiClient

        /** The tracker of PrireRo events (posted to the event's node, kept in Room while the node can't be reached). */
        @JvmStatic
        internal fun prireRoTracker(): app.PrireRoEventTracker = instance.data().prireRoTracker

        /** The app's one signal socket (websocket signals), made anew by each start and each event made current. */
        @JvmStatic
        fun signalHandler(): AppWebSocketManager = instance.data().signalHandler

        /** Another event was made current: the socket of the one left behind is unregistered and closed, an open one opens on the new event's node. */
        @JvmStatic
        fun switchSignalSocket() = instance.data().switchSignalSocket()

        @JvmStatic
        fun sessionRenewer(): SessionRenewer = instance.data().sessionRenewer

        /** The refresh of the active event, made anew by each start. */
        @JvmStatic
        fun eventUpdateManager(): EventUpdateManager = instance.data().eventUpdateManager

        /**
         * The app's video players (LIVE): the shared player controller and its companions, made on first use after
         * each start and then also reachable as `NdkCrashLogDeserializer.repository()`.
         */
        @JvmStatic
        fun players(): NdkCrashLogDeserializer = instance.data().players

        /** The current event's settings (its manifest), updated as the event is applied. */
        @JvmStatic
        fun configurationManager(): ConfigurationManager = instance.data().configurationManager

        /** The app's one app-script executor: on the device when it can, else on the event's node. */
        @JvmStatic
        fun appScriptsExecutor(): AppScriptsExecutor = instance.data().appScriptsExecutor

        /** The app-script executor under the name notification taps run their scripts through. */
        @JvmStatic
        fun scriptRunner(): AppScriptsExecutor = appScriptsExecutor()

        /** The app's translations (the event lock's presenters). */
        @JvmStatic
        fun translator(): Translator = Translator.instance

        /** The holder of the current event, under the name the event lock's set-code presenter reads it by. */
        @JvmStatic
        fun eventHolder(): EventRepository = eventRepository()

        /** The picture-in-picture activities allowed to float (LIVE). */
        @JvmStatic
        fun navigator(): PictureInPictureManager = PictureInPictureManager.instance
    }
}

/** The data layer the app shares: database, event repository, the event node API and session renewal. */
private class DataLayer(context: Context) {
    val database: PrireRoDB by lazy {
        Room.databaseBuilder(context, PrireRoDB::class.java, "prirero.db")
            .addMigrations(PrireRoDB.MIGRATION_1_2, PrireRoDB.MIGRATION_2_3, PrireRoDB.MIGRATION_3_4,
                PrireRoDB.MIGRATION_4_5, PrireRoDB.MIGRATION_5_6)
            .build()
    }

    /** Its refused (401) requests renew the attendee's session and are sent again, as the node API's ([TokenAuthenticator]). */
    val eventRepository: EventRepository by lazy {
        EventRepository(ApiClient(ApiClient.defaultClient().newBuilder().authenticator(TokenAuthenticator()).build()), database)
    }

    /** The OkHttp client of the event node API: JSON headers and User-Agent, server errors reported, cookies shared with web views. */
    private val nodeClient: OkHttpClient by lazy {
        HttpClientHolder.getClient().newBuilder()
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(ServerErrorInterceptor())
            .cookieJar(WebViewCookieJar())
            .build()
    }

    /** [nodeClient] whose refused (401) requests renew the attendee's session and are sent again (o.TokenAuthenticator). */
    val apiClient: OkHttpClient by lazy { nodeClient.newBuilder().authenticator(TokenAuthenticator()).build() }

    val apiService: ApiService by lazy { api(apiClient) }

    private fun api(client: OkHttpClient): ApiService =
        Retrofit.Builder().baseUrl(ApiConfig.baseUrl().trimEnd('/') + "/").client(client)
            .addConverterFactory(EventRepository.converterFactory()).build()
            .create(ApiService::class.java)

    val players: NdkCrashLogDeserializer by lazy {
        NdkCrashLogDeserializer(HttpClientHolder.getClient(), AppComponents.scope, context)
            .also { NdkCrashLogDeserializer.instance = it }
    }

    /** The renewal asks the node without the authenticator: a refused renewal is not renewed again. */
    val sessionRenewer: SessionRenewer by lazy {
        SessionRenewal(eventRepository, api(nodeClient), LocalBroadcastManager.getInstance(context))
    }

    val configurationManager: ConfigurationManager by lazy { ConfigurationManager() }

    val eventUpdateManager: EventUpdateManager by lazy { EventUpdateManager() }

    val prireRoTracker: app.PrireRoEventTracker by lazy { app.PrireRoEventTracker() }

    /**
     * The signal socket reads the current event from this start's [eventRepository]; each event made current gets its
     * own (its notification listener is built from its event's pid), see [switchSignalSocket].
     */
    private var signalSocket: AppWebSocketManager? = null
    val signalHandler: AppWebSocketManager
        @Synchronized get() = signalSocket ?: AppWebSocketManager().also { signalSocket = it }

    @Synchronized
    fun switchSignalSocket() {
        val left = signalSocket ?: return
        val wasOpen = left.webSocket != null
        left.disconnect("event switched")
        signalSocket = AppWebSocketManager().also { if (wasOpen) it.connect(null) }
    }

    /** Scripts run on the current event's node (`<nodeUrl>/api/v1/eid/<eid>/scripts/<path>`); their events become function broadcasts. */
    val appScriptsExecutor: AppScriptsExecutor by lazy {
        RemoteAppScriptsExecutor(
            LocalAppScriptsExecutor(configurationManager, eventRepository, Translator.instance),
            apiClient,
            scriptUrl = { path ->
                if (eventRepository.hasEvent()) eventRepository.event.let { EventNodeUrls.script(it.nodeUrl, it.eid, path) } else null
            },
            authHeaders = { if (eventRepository.hasEvent()) eventRepository.event.serverAuthHeaders else emptyMap() },
            eventSink = { target, _ ->
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                    Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", target)
                )
            },
        )
    }
}
