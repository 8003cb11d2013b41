package com.prirero.android

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.core.view.allViews
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.FloatingWindow
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.prirero.android.fragments.sync.SyncActivationUseCase
import com.prirero.android.activation.accountlogin.resetpassword.ActivationAccountResetPasswordFragment
import com.prirero.android.fragments.ActivateScanFragment
import com.prirero.android.fragments.CoreFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.acura.travelhq.R
import app.ConnectivityMonitor
import app.EventLockManager
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.offline.OfflineDialog
import common.OfflineManager
import core.ConnectivityReceiver
import o.ActivityNavListener
import o.AppLockManager
import o.LockEventListener
import o.ServiceLocator
import com.prirero.android.functions.PrireRoFunctionReceiver
import com.prirero.android.helpers.Themer
import androidx.core.os.bundleOf
import com.prirero.android.bottombar.BottomNavigationNavFragment
import com.prirero.android.bottombar.BottomNavigationViewModel
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import shared.NavDocStore

/**
 * The app's one activity (the launcher): it hosts the navigation ([PrireRoNavHostFragment] with the
 * graph res/xml/nav_graph.xml), the action bar, the loading overlay and the WebView file chooser, and
 * routes the intents it is started with (a navigation action in NAV_DIRECTIONS_ID/NAV_DIRECTIONS_BUNDLE).
 */
open class PrireRoActivity : AppCompatActivity() {

    /** The navigation of the app (the same controller as [navController], under the name its callers use). */
    lateinit var navigator: NavController

    val navController: NavController
        get() = navigator

    /** Opens the sync of the event with activation code [code] (o.SyncConfirmListener, a confirmed sync). */
    fun IconCompatParcelizer(code: String, params: com.prirero.android.fragments.sync.data.SyncParams) =
        navigator.navigate(com.prirero.android.fragments.sync.SyncFragment.openSync(code, params, null))

    /** The WebView file chooser's pending callback and the photo path it offered the camera. */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var cameraPhotoPath: String? = null
    /** The files last chosen for a web page (its photo upload reads the first). */
    var fileUris: List<Uri>? = null

    private lateinit var loadingView: View

    /** A start is loading the installed event (it asks for the event's lock once the event is current). */
    private var loadingInstalledEvent = false

    /** The back-stack entry the activity's bar was last reset for: a closing dialog shows that screen again as it was. */
    private var barEntryId: String? = null

    /**
     * The activity's bar is hidden under a screen with a bar in its own layout (the event list, a full-screen image) and a
     * screen with CoreFragment.hasToolbar off: one whose doc hides its toolbar, or one that draws its own bar in Compose (the
     * scan page shows the bar again as it resumes).
     */
    private val screenBarCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            if (hidesBar(f, v)) supportActionBar?.hide()
        }
    }

    private fun hidesBar(f: Fragment, v: View) = if (f is CoreFragment) !f.hasToolbar else v.allViews.any { it is Toolbar }

    /** Runs the prirero:// functions that content, menus and push handlers broadcast, e.g. opennav. */
    private val functionReceiver = PrireRoFunctionReceiver(this)

    /** Tells of a connection lost (the offline dialog) or regained (a toast) as app.ConnectivityMonitor broadcasts it. */
    private val connectivityReceiver = ConnectivityReceiver(this)

    /** The answer to a pending storage-permission request goes to this callback. */
    private var storagePermissionCallback: ((Boolean) -> Unit)? = null
    private val storagePermissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        storagePermissionCallback?.invoke(granted)
        storagePermissionCallback = null
    }

    /** EVL: an event torn down (session lost, access revoked) leaves its screens for the event list, or the landing page when none is left. */
    private val teardownReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val toLanding = intent.getBooleanExtra(INTENT_TEARDOWN_EVENT_TO_LANDING, false)
            val destination = if (toLanding) R.id.fragment_landing else R.id.fragment_event_list
            navigator.navigate(destination, null, NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        lifecycle.addObserver(InAppNotificationPresenter(this))
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        loadingView = findViewById(R.id.loading_view)
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navigator = host.navController
        navigator.addOnDestinationChangedListener(ActivityNavListener(this))
        host.childFragmentManager.registerFragmentLifecycleCallbacks(screenBarCallbacks, false)
        if (savedInstanceState == null) {
            if (intent.action != PushIntents.NOTIFICATION_ACTION) route(intent) // a tapped notification: once the event is open
            openLink(intent)
            openInstalledEvent()
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(teardownReceiver, IntentFilter(INTENT_TEARDOWN_EVENT))
        functionReceiver.register()
        LocalBroadcastManager.getInstance(this).registerReceiver(connectivityReceiver, IntentFilter(ConnectivityMonitor.stateAction()))
    }

    override fun onResume() {
        super.onResume()
        // The app lock is shown when the app comes back after its expiration time.
        ServiceLocator.lockManager().fetchProperties(LockEventListener(AppLockManager.getInstance(), supportFragmentManager))
        // The current event's lock (its code, or setting one) is shown when the event asks for it
        // (EventLockManager shows none unless the current event's lock is on, so the stored event is not read otherwise).
        val events = ServiceLocator.eventRepository()
        if (!loadingInstalledEvent && events.hasCurrentEvent && events.currentEvent.eventLockProperties?.isLockEnabled == true) {
            EventLockManager.showLockIfNeeded(supportFragmentManager)
        }
        // A connection lost while the state was saved shows its offline dialog now.
        val offline = OfflineManager.get()
        if (offline.offlinePending) {
            offline.offlinePending = false
            OfflineDialog.newInstance().show(supportFragmentManager, "")
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(teardownReceiver)
        functionReceiver.unregister()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(connectivityReceiver)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        route(intent)
        openLink(intent)
    }

    /** Navigates to the action the intent names in NAV_DIRECTIONS_ID, with NAV_DIRECTIONS_BUNDLE as arguments. */
    private fun route(intent: Intent?) {
        if (intent == null) return
        if (PushIntents.route(this, intent)) return // PUSH: a removed event's dialog and screen, a tapped notification
        val directions = `PrireRoActivity$5`(intent)
        if (directions.actionId != -1) {
            navigator.navigate(directions)
        }
    }

    /**
     * ACT: a link of the app's scheme opened from outside (the manifest's VIEW filter): a password-reset link's token opens
     * the password-change page; any other (`<scheme>://act?<code>`, an invitation) is read as the activation
     * scanner reads a scanned link.
     */
    private fun openLink(intent: Intent) {
        val link = intent.data?.takeIf { intent.action == Intent.ACTION_VIEW } ?: return
        val token = link.getQueryParameter(ActivationAccountResetPasswordFragment.TOKEN_ARG)
        if (token != null) {
            navigator.navigate(R.id.to_fragment_account_change_password, bundleOf(ActivationAccountResetPasswordFragment.TOKEN_ARG to token))
        } else {
            val scanDoc = ObjectMapperFactory.getMapper().convertValue(mapOf("navtype" to "scan_nav"), NavDoc::class.java)
            navigator.navigate(R.id.to_fragment_activation_scan, bundleOf("nav_doc" to scanDoc, ActivateScanFragment.ARG_LINK to link.toString()))
        }
    }

    /**
     * EVL: at a start with an event installed (no other screen asked for; also a relaunch in this run), the event opens, as its
     * sync opens it. Once it is current, its lock is asked for (by onResume when the activity resumes after that).
     * A tapped notification the activity was started with is routed once the event has opened, over its home
     * (with its bar's first tab, PushIntents.awaitHome).
     */
    private fun openInstalledEvent() {
        loadingInstalledEvent = true
        val notification = intent.takeIf { it.action == PushIntents.NOTIFICATION_ACTION }
        lifecycleScope.launch {
            val event = withContext(Dispatchers.IO) { ServiceLocator.eventRepository().getEvent()?.also { ServiceLocator.eventRepository().saveEvent(it) } }
            loadingInstalledEvent = false
            if (event != null && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) EventLockManager.showLockIfNeeded(supportFragmentManager)
            if (event != null && navigator.currentDestination?.id == R.id.fragment_landing) {
                SyncActivationUseCase.open(event, lifecycleScope, navigator).join()
                if (notification != null) PushIntents.awaitHome(navigator)
            }
            notification?.let { route(it) }
        }
    }

    /**
     * Each screen shows one bar: a new screen (not a dialog over one) starts under the activity's bar with the app's name,
     * which a screen with its own toolbar replaces (CoreFragment.inflateFragmentView); the destination's label is its title.
     */
    fun handleDestinationChanged(destination: NavDestination, arguments: Bundle?) {
        val entryId = navigator.currentBackStackEntry?.id
        if (destination !is FloatingWindow && entryId != barEntryId) {
            barEntryId = entryId
            setSupportActionBar(findViewById(R.id.toolbar))
            supportActionBar?.title = getString(R.string.app_name)
        }
        destination.label?.let { supportActionBar?.title = it }
        updateBottomBar(destination)
    }

    /**
     * From the event's home (or a tab's screen) on, the event's bottom bar (its nav doc of type
     * navigation_bar_nav) stands below the screens, where o.FragmentPresenter finds it by its tag; the landing page,
     * the event list (the app out of the event) and the sync screen (an event being opened, whose home gets its own bar) remove it.
     */
    private fun updateBottomBar(destination: NavDestination) {
        val bar = supportFragmentManager.findFragmentByTag(BOTTOM_NAVIGATION_TAG)
        if (destination.id in BottomNavigationViewModel.tabIdsByPosition.values) {
            if (bar != null) return
            val doc = NavDocStore.instance.navDocs().values.firstOrNull { it["navtype"] == "navigation_bar_nav" } ?: return
            val fragment = BottomNavigationNavFragment().apply {
                arguments = bundleOf("nav_doc" to ObjectMapperFactory.getMapper().convertValue(doc, NavDoc::class.java))
            }
            supportFragmentManager.beginTransaction().add(R.id.bottom_bar, fragment, BOTTOM_NAVIGATION_TAG).commit()
        } else if (bar != null && destination.id in setOf(R.id.fragment_landing, R.id.fragment_event_list, R.id.fragment_sync)) {
            supportFragmentManager.beginTransaction().remove(bar).commit()
        }
    }

    /** The activity's own toolbar shows only while it is the action bar. */
    override fun setSupportActionBar(toolbar: Toolbar?) {
        super.setSupportActionBar(toolbar)
        findViewById<Toolbar>(R.id.toolbar).let { it.isVisible = toolbar === it }
    }

    /** Gives the action bar the theme of [nav] (a screen's nav theme, e.g. the event list's "eventslist_nav"). */
    fun setNav(nav: JsonNode?) {
        Themer.applyTheme("status_bar", findViewById<Toolbar>(R.id.toolbar), nav)
    }

    fun updateNavigationBarColor(color: Int) {
        window.navigationBarColor = color
    }

    /** The full-screen loading overlay, shown while an event is being activated. */
    fun setLoading(loading: Boolean) {
        loadingView.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun showLoadingIndicator(show: Boolean) {
        setLoading(show)
    }

    /** The set-lock dialog has closed: the screen below gets the action bar back, unless it is one that shows none. */
    fun onLockDialogDismissed() {
        val screen = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment
        if (screen?.view?.let { hidesBar(screen, it) } != true) supportActionBar?.show()
    }

    /** Asks for the permission to read the device's pictures (the WebView file chooser needs it); answers at once when held. */
    fun requestStoragePermission(callback: (Boolean) -> Unit) {
        val permission = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            callback(true)
        } else {
            storagePermissionCallback = callback
            storagePermissionRequest.launch(permission)
        }
    }

    @Deprecated("the WebView file chooser answers through it")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILE_CHOOSER_REQUEST) {
            val chosen = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
            fileUris = chosen?.toList()
            filePathCallback?.onReceiveValue(chosen)
            filePathCallback = null
            cameraPhotoPath = null
        }
    }

    companion object {
        const val FILE_CHOOSER_REQUEST = 1004
        const val BOTTOM_NAVIGATION_TAG = "bottom_navigation"
        const val NAV_DIRECTIONS_ID = "NAV_DIRECTIONS_ID"
        const val NAV_DIRECTIONS_BUNDLE = "NAV_DIRECTIONS_BUNDLE"
        const val INTENT_TEARDOWN_EVENT = "SyncActivationUseCase.INTENT_TEARDOWN_EVENT"
        const val INTENT_TEARDOWN_EVENT_TO_LANDING = "SyncActivationUseCase.INTENT_TEARDOWN_EVENT_TO_LANDING"
    }
}
