/*
 * Provides a base fragment built around a NavDoc. It restores the document from saved state,
 * arguments or the constructor, renders its title, and runs the document's lifecycle app scripts
 * from onCreate, onStart and onStop. It registers a reload-trigger receiver for the fragment's
 * lifetime and a theme receiver while started, both through local broadcasts. It collects
 * navigation analytics events that onStart logs, and builds toolbar menu items from the document's
 * navigation bar actions, some of them loaded asynchronously. A companion decoder produces string
 * constants that are compared with the document id to classify home, spot man and bottom
 * navigation screens.
 */
package com.prirero.android.fragments.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.FrameLayout
import com.fasterxml.jackson.databind.JsonNode
import com.google.firebase.analytics.FirebaseAnalytics
import com.prirero.android.appreload.AppReloadFilter
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ReloadTriggers
import com.prirero.android.utils.RenderValues
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.HomeEvent
import com.prirero.android.utils.analytics.events.NavEvent
import com.prirero.android.utils.analytics.events.NewNavEvent
import com.prirero.android.utils.analytics.events.PendingEvent
import java.io.Serializable
import kotlinx.coroutines.Job
import o.EventTracker
import o.AppDependencies
import app.ReloadTriggerHandler
import o.CipherBlock
import o.ClassResolver
import o.AppLogger
import o.EventTimer
import o.ImageLoader
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import o.MustacheHelper
import o.ToolbarHelper
import o.updateContextInPlugins.hideKeyboard

/**
 * This is the **Base class** for Nav* fragments
 * This fragment holds generic concepts for fragments reachable from Nav
 *
 * It defines the fragment as a Nav Doc oriented fragment.
 *
 * Takes a Broadcast Manager which will be our manager for LocalBroadcast
 */

open class NavFrg<T : NavDoc>(
    layoutId: Int = 0,
    navDoc: T? = null,
    protected val broadcastManager: LocalBroadcastManager = AppDependencies.localBroadcastManager(),
    private val appScriptsExecutor: AppScriptsExecutor = AppDependencies.appScriptsExecutor(),
) : CoreFragment(layoutId) {

    /**
     * Filled once by initAnalyticsTracking in onCreate, but logged by trackNavigationEventOnStart
     * on every start, so returning to the fragment logs the same events again.
     */
    protected val analyticsNavEvents: MutableSet<Event> = mutableSetOf()
    /**
     * Not launched in this class; stopSourceLoaderJob cancels and clears it in onDestroyView, and
     * in onStop unless the activity is only changing configuration.
     */
    internal var sourceLoaderJob: Job? = null
    val contrastModeHelper: ContrastModeHelper = AppDependencies.contrastModeHelper()

    /**
     * Keeps the exact receiver registered in onCreate so that unRegisterReloadTriggers can
     * unregister the same instance in onDestroy.
     */
    protected var updateReceiver: BaseAppReloadReceiver? = null
    protected var _navDoc: T? = navDoc
    /**
     * Throws NullPointerException when no document came from the constructor, saved state or
     * arguments, so members that read navDoc must run after onCreate's restore step.
     */
    val navDoc: T
        get() = _navDoc!!

    /**
     * Only onDestroy reads this; when true it additionally broadcasts before_start_executed.
     */
    protected var isBeforeStart: Boolean = false

    /**
     * Registered in onStart and unregistered in onStop, so themeView is only called while the
     * fragment is started.
     */
    protected open var themeUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            themeView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Priority is saved state, then arguments, then the constructor value; after a rotation
        // the saved copy wins over the original arguments. The cast to T is unchecked.
        _navDoc = (
            savedInstanceState?.get(NAV_DOC) as? NavDoc
                ?: arguments?.get(NAV_DOC) as? NavDoc
            ) as T? ?: _navDoc

        // Must follow the restore above because navDoc throws while it is null; the title is
        // rendered with empty RenderValues and then translated.
        title = trHelper.translate(MustacheHelper.render(navDoc.title, RenderValues()))

        // Builds the events before onStart needs them; the reload receiver registered next is
        // paired with the unregistration in onDestroy.
        initAnalyticsTracking()
        registerReloadTriggers()
        runAppScriptIfAny(navDoc.lifecycleAppScripts.onLoad)

        setHasOptionsMenu(providesOptionsMenu()) // Override if needed
    }

    override fun onStart() {
        super.onStart()

        LocalBroadcastManager.getInstance(requireActivity()).apply {
            val action = arrayOfNulls<Any>(1)
            decryptString(60, intArrayOf(), action)
            // The action string comes from the companion decoder; this registration is undone in
            // onStop.
            registerReceiver(themeUpdateReceiver, IntentFilter((action[0] as String).intern()))
        }

        trackNavigationEventOnStart()

        runAppScriptIfAny(navDoc.lifecycleAppScripts.onAppear)
    }

    override val viewName: String
        get() {
            // Picks the view name by data source type: the script path, the enum source as a
            // string, or the URL. No data source or another type falls back to the class name, and
            // a null result becomes an empty string.
            return when (navDoc.dataSource?.sourceType) {
                DataSource.Type.JavaScript -> navDoc.dataSource?.jsPath
                DataSource.Type.Enum -> navDoc.dataSource?.source.toString()
                DataSource.Type.URL -> navDoc.dataSource?.sourceUrl
                else -> javaClass.name
            } ?: ""
        }

    override fun onPause() {
        // Runs before super.onPause so that the activity is still in its resumed state while the
        // keyboard is dismissed.
        hideKeyboard(requireActivity())
        super.onPause()
    }

    override fun onStop() {
        // Unregistered first, so theme broadcasts sent while stopped never reach themeView.
        LocalBroadcastManager.getInstance(requireActivity())
            .unregisterReceiver(themeUpdateReceiver)

        runAppScriptIfAny(navDoc.lifecycleAppScripts.onDisappear)

        val activity = this.activity
        // With no activity attached, null == false is false, so the job is kept; it is cancelled
        // only when an attached activity is not changing configuration.
        if (activity?.isChangingConfigurations == false) {
            // stop source loading unless the activity is only changing its configuration
            stopSourceLoaderJob()
        }
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The cast throws ClassCastException when the NavDoc implementation is not Serializable.
        outState.putSerializable(NAV_DOC, navDoc as Serializable)
    }

    override fun onDestroy() {
        // Both branches unregister the reload receiver before super.onDestroy; only the
        // before-start branch also sends the before_start_executed broadcast, which needs an
        // attached activity.
        if (!isBeforeStart) {
            unRegisterReloadTriggers()
            super.onDestroy()
        } else {
            unRegisterReloadTriggers()
            val intent = Intent("before_start_executed")
            LocalBroadcastManager.getInstance(requireActivity() as Context)
                .sendBroadcast(intent)
            super.onDestroy()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The view is gone here, so the job is cancelled even during a configuration change.
        stopSourceLoaderJob()
    }

    private fun stopSourceLoaderJob() {
        // Clearing the field after cancelling makes repeated calls harmless no-ops.
        sourceLoaderJob?.cancel()
        sourceLoaderJob = null
    }

    protected open fun initAnalyticsTracking() {
        // A NavEvent is always added; the NewNavEvent below is added only when document_id and
        // document_type are both present as strings, otherwise the method returns early.
        analyticsNavEvents.add(NavEvent(this))

        val documentId = navDoc.analyticParams?.get("document_id") as? String ?: return
        val documentType = navDoc.analyticParams?.get("document_type") as? String ?: return
        // A missing or non-Boolean do_not_track value counts as false.
        val doNotTrack = (navDoc.analyticParams?.get("do_not_track")) as? Boolean ?: false
        analyticsNavEvents.add(NewNavEvent("view", documentId, documentType, null, doNotTrack))
    }

    override fun createFirebaseAnalyticsBundle(): Bundle? {
        // Bottom navigation screens return no bundle; others report the simple class name as
        // screen class and the document id as screen name.
        if (isBottomNavigationFragment()) return null

        val bundle = Bundle()
        val className = javaClass.simpleName
        val pageId = navDoc.id

        bundle.apply {
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, className)
            putString(FirebaseAnalytics.Param.SCREEN_NAME, pageId)
        }

        return bundle
    }

    /**
     * track any analytics navigation events on fragment on start
     */
    open fun trackNavigationEventOnStart() {
        // no event loaded
        if (!AppDependencies.eventHolder().hasEvent()) return

        // spot man is not analytics tracked
        if (isSpotManFragment()) return

        // bottom navigation fragments are not analytics tracked
        if (isBottomNavigationFragment()) return

        // home is tracked as a pending event
        if (isHomeFragment()) {
            val tracker = EventTracker.getInstance()
            val event: PendingEvent = HomeEvent()
            if (EventTracker.shouldLog(event) && !EventTracker.isDisabled()) {
                // An existing pending event is kept. The timer is started only when this home
                // event becomes the pending one, and it is keyed by the event's hash code as a
                // string.
                if (tracker.pendingEvent == null) {
                    tracker.pendingEvent = event
                    EventTimer.start(event.hashCode().toString())
                }
            }
            return
        }

        // track the navigation events
        analyticsNavEvents.forEach {
            val tracker = EventTracker.getInstance()
            // Each event is checked on its own, so one event can be skipped by shouldLog while the
            // others are logged.
            if (EventTracker.shouldLog(it) && !EventTracker.isDisabled()) {
                tracker.log(it)
            }
        }
    }

    open fun providesOptionsMenu(): Boolean {
        // True when there are navigation bar actions or a non-empty toolbar; with neither, no
        // options menu is requested.
        if (!navDoc.navigationBarActions.isEmpty()) return true
        if (navDoc.toolbar.isEmpty()) return false
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Menu items from navigation bar actions are added first; then the toolbar is populated
        // into a throwaway FrameLayout.
        setNavMenu()
        ToolbarHelper.populateToolbar(
            navDoc,
            RenderValues(),
            FrameLayout(requireContext()),
            this,
        )
    }

    protected open fun setNavMenu() {
        // Without a toolbar nothing is added and no content color is applied.
        val toolbar = toolbar ?: return
        val menu = toolbar.menu

        val navigationBarActions = navDoc.navigationBarActions

        if (navigationBarActions.isEmpty()) {
            return
        }

        // A non-default contrast appearance uses its primary color. Otherwise the nav theme's
        // navigation_bar.title.font_color is parsed, with white passed as the fallback.
        val contrastModeColor = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            contrastModeHelper.getColor(ContrastModeColor.Primary)
        } else {
            themeHelper.parseColor(
                navThemeDirectives.path("navigation_bar").path("title").path("font_color")
                    .asText(),
                Color.WHITE
            )
        }

        val iconColorStateList = ColorStateList.valueOf(contrastModeColor)

        // Converts 24 dp to pixels using system metrics; at a density of 2.0 this gives 48 px.
        val iconSizePx = (24 * Resources.getSystem().displayMetrics.density).toInt()

        // The index i is used as the menu order, so items keep their action order even when icon
        // items arrive later from the loader.
        for (i in navigationBarActions.indices) {
            val action = navigationBarActions[i]
            val iconUrl = action.iconUrl

            if (TextUtils.isEmpty(iconUrl)) {
                // Actions without an icon URL become text items right away.
                val item = menu.add(Menu.NONE, Menu.NONE, i, action.title)

                item.setOnMenuItemClickListener { handleNavigationAction(action); true }

                // set as actionbar icon
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                continue
            }

            // Icon actions get their item only in this callback, after the image has loaded, so
            // they may appear after the content color is applied below.
            ImageLoader.loadDrawable(
                iconUrl,
                requireContext(),
                iconSizePx,
                iconSizePx,
                object : ImageLoader.Callback {
                    override fun onLoaded(drawable: Drawable?) {
                        // The item is still added when drawable is null; only the tint is skipped.
                        val item = menu.add(Menu.NONE, Menu.NONE, i, action.title)

                        // tint the loaded icon
                        drawable?.setTintList(iconColorStateList)

                        item.setOnMenuItemClickListener { handleNavigationAction(action); true }
                        item.icon = drawable

                        // set as actionbar icon
                        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                    }
                },
            )
        }


        // Runs right after the loop, before any asynchronously loaded icon items exist.
        Themer.setToolbarContentColor(toolbar)
    }

    /** Runs [action], then [onHandled]; [onFailed] instead when it throws (o.NavigationMenuItemClickListener's form). */
    fun handleNavigationAction(action: NavigationBarAction, onHandled: () -> Any?, onFailed: () -> Any?) {
        // The base single-argument version logs its own exceptions, so onHandled runs; onFailed is
        // reached only when an override lets an exception escape.
        try {
            handleNavigationAction(action)
        } catch (e: Exception) {
            onFailed()
            return
        }
        onHandled()
    }

    open fun handleNavigationAction(action: NavigationBarAction) {
        // An empty path does nothing: no params hook runs and no script is executed.
        if (TextUtils.isEmpty(action.path)) return
        try {
            // The params hook runs only when an action key is present; the cast of params is
            // unchecked.
            if (!TextUtils.isEmpty(action.actionKey)) {
                @Suppress("UNCHECKED_CAST")
                addParamsToNavigationAction(action.actionKey, action.params as Map<String, Any>?)
            }

            // Uses the executor from AppDependencies rather than the one passed to the
            // constructor.
            AppDependencies.appScriptsExecutor().executeAppScript(action)
        } catch (e: Exception) {
            AppLogger.log(e)
        }
    }

    /**
     * Feeds the navigation_bar directives read in setNavMenu.
     */
    override fun getNavThemeDirectives(): JsonNode =
        ThemeHelper.getInstance().getTheme().getNav(navDoc)

    /**
     * A no-op hook; subclasses override it to receive an action's key and params before its script
     * runs.
     */
    open fun addParamsToNavigationAction(
        actionKey: String?,
        params: Map<String, Any>?,
    ) {
    }

    protected open fun registerReloadTriggers() {
        updateReceiver = getAppReloadReceiver().also {
            // The filter is built from getReloadTriggers, so overriding that method changes which
            // broadcasts reach onReloadTriggered.
            broadcastManager.registerReceiver(it, AppReloadFilter(getReloadTriggers()))
        }
    }

    protected open fun getReloadTriggers(): ReloadTriggers {
        // A missing data source, null triggers or an exception while reading them all fall back to
        // a new ReloadTriggers.
        val triggers = (
            try {
                navDoc.dataSource?.reloadTriggers
            } catch (e: Exception) {
                AppLogger.log(e)
                null
            }
            ) ?: ReloadTriggers()
        // Home screens also reload on their own document id, and spot man screens on the named
        // notice.
        if (isHomeFragment()) {
            triggers.addDocId(navDoc.id)
        }
        if (isSpotManFragment()) {
            triggers.addTimerOrInAppNotice("activatedperson_updated")
        }
        return triggers
    }

    protected open fun getAppReloadReceiver(): BaseAppReloadReceiver {
        // Forwards each trigger to the fragment's open onReloadTriggered hook.
        return object : ReloadTriggerHandler() {
            override fun onReloadTriggered() {
                this@NavFrg.onReloadTriggered()
            }
        }
    }


    /**
     * A no-op by default; subclasses reload their content here.
     */
    open fun onReloadTriggered() {}

    /**
     * A no-op by default; it is called for each theme broadcast received while the fragment is
     * started.
     */
    open fun themeView() {}

    protected open fun unRegisterReloadTriggers() {
        // Returning early when nothing is registered keeps a second call from unregistering twice.
        if (updateReceiver == null) {
            updateReceiver = null
            return
        }

        broadcastManager.unregisterReceiver(updateReceiver!!)
        updateReceiver = null
    }

    /**
     * @param scriptToExecute app script to execute, if any
     */
    private fun runAppScriptIfAny(scriptToExecute: AppScriptInfo?) {
        // A null script means that lifecycle stage has nothing to run.
        scriptToExecute ?: return

        appScriptsExecutor.executeAppScript(scriptToExecute)
    }

    override fun setTitle() {
        // Spot man and bottom navigation screens do not set a title, and neither do screens
        // without a toolbar; a null title is replaced with a single space.
        if (isSpotManFragment() || isBottomNavigationFragment()) {
            return
        }

        if (!hasToolbar) return
        setTitle(title ?: " ")
    }

    /**
     * @return true if the nav doc corresponds to home
     */
    protected open fun isHomeFragment(): Boolean {
        // Compares the document id, ignoring case, with three decoded constants in turn and
        // returns true on the first match.
        val id = navDoc.id
        val first = arrayOfNulls<Any>(1)
        decryptString(8, intArrayOf(), first)
        if ((first[0] as String).intern().equals(id, ignoreCase = true)) return true
        val second = arrayOfNulls<Any>(1)
        decryptString(9, intArrayOf(), second)
        if ((second[0] as String).intern().equals(navDoc.id, ignoreCase = true)) return true
        val third = arrayOfNulls<Any>(1)
        decryptString(13, intArrayOf(), third)
        return (third[0] as String).intern().equals(navDoc.id, ignoreCase = true)
    }

    protected open fun isSpotManFragment(): Boolean {
        val docId = arrayOfNulls<Any>(1)
        decryptString(11, intArrayOf(), docId)
        return (docId[0] as String).intern().equals(
            navDoc.id,
            ignoreCase = true
        )
    }

    protected open fun isBottomNavigationFragment(): Boolean {
        val docId = arrayOfNulls<Any>(1)
        decryptString(18, intArrayOf(), docId)
        return (docId[0] as String).intern().equals(
            navDoc.id,
            ignoreCase = true
        )
    }

    companion object {
        /**
         * The same key is used for both the saved state and the fragment arguments.
         */
        private const val NAV_DOC = "nav_doc"

        // key material for the string decoder
        private var stringKeys: IntArray? = intArrayOf()

        // byte table for the method name decoder
        private val nameTable: ByteArray? = byteArrayOf()

        /**
         * Decodes an obfuscated string constant of [length] chars from [data] and stores it in [out] at index 0.
         */
        private fun decryptString(length: Int, data: IntArray, out: Array<Any?>) {
            // Reads data as pairs of ints, one 64-bit block each. Every int supplies two chars,
            // and each block yields four chars at twice its start index, so n ints give up to 2n
            // chars, cut to length.
            val state = CipherBlock()
            val block = CharArray(4)
            val chars = CharArray(data.size shl 1)
            var keys = stringKeys
            if (keys != null) {
                val decodedKeys = IntArray(keys.size)
                for (i in keys.indices) {
                    // Each key is passed through a reflectively resolved static method; the cause
                    // of a failed invoke is rethrown, so callers see the underlying error rather
                    // than InvocationTargetException.
                    decodedKeys[i] = try {
                        (ClassResolver.resolve(0.toChar(), 24, 414) as Class<*>)
                            .getMethod(decodeName(1, 0, 0), Int::class.javaPrimitiveType)
                            .invoke(null, keys[i]) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                keys = decodedKeys
            }
            // Works on a clone, so updateKeys changes only the copy and not stringKeys.
            val roundKeys = keys!!.clone()
            state.position = 0
            while (state.position < data.size) {
                // Splits each int into its high and low 16 bits: 0x12345678 gives 0x1234 and
                // 0x5678, which recombine to 0x12345678. toChar keeps the low 16 bits, so sign
                // extension from shr does not matter.
                block[0] = (data[state.position] shr 16).toChar()
                block[1] = data[state.position].toChar()
                block[2] = (data[state.position + 1] shr 16).toChar()
                block[3] = data[state.position + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                CipherBlock.updateKeys(roundKeys)
                // Sixteen rounds: left is mixed with a round key, a value is computed from it, and
                // the halves move so that right becomes left and the computed value becomes the
                // new right.
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    val mixed = CipherBlock.roundFunction(state.left)
                    val next = try {
                        (ClassResolver.resolve(7531.toChar(), 3, 666) as Class<*>)
                            .getMethod(
                                decodeName(0, 0, 0),
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java,
                            )
                            .invoke(null, state, mixed, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = next
                }
                // After the rounds the halves are swapped back and mixed with the last two round
                // keys, indices 16 and 17.
                val swap = state.left
                state.left = state.right
                state.right = swap
                state.right = state.right xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                // Uses ushr so that the high char of a negative half carries no sign bits.
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                CipherBlock.updateKeys(roundKeys)
                chars[state.position shl 1] = block[0]
                chars[(state.position shl 1) + 1] = block[1]
                chars[(state.position shl 1) + 2] = block[2]
                chars[(state.position shl 1) + 3] = block[3]
                try {
                    (ClassResolver.resolve(61646.toChar(), 11, 0) as Class<*>)
                        .getMethod("", Any::class.java, Any::class.java)
                        .invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Taking the minimum keeps a requested length larger than the deciphered chars from
            // overrunning the array.
            out[0] = String(chars, 0, minOf(length, chars.size)) // no more chars than deciphered (none with empty tables)
        }

        /**
         * Builds a method name used by [decryptString] from [nameTable].
         */
        private fun decodeName(seed: Int, lengthSeed: Int, offsetSeed: Int): String {
            // With all seeds at 0 this gives length 1, index 3 and value 100; a seed of 1 gives
            // value 98. Each later byte is the previous value minus the table byte at the next
            // index.
            val length = 1 - lengthSeed * 4
            var index = 3 - offsetSeed * 4
            var value = 100 - seed * 2
            val table = nameTable
            val bytes = ByteArray(length)
            var position = -1
            val last = length - 1
            // Without a table the starting value becomes index minus value; with seeds at 0 that
            // is 3 - 100 = -97.
            if (table == null) {
                value = -value + index
                position = -1
            }
            while (true) {
                position++
                bytes[position] = value.toByte()
                index++
                if (position == last) {
                    // Uses the constructor that takes a high byte, here 0, so each char is its
                    // byte value. With length 1 the method returns after the first byte without
                    // reading the table.
                    return java.lang.String(bytes, 0).toString()
                }
                value = -table!![index] + value
            }
        }
    }
}
