/*
 * Binds app-wide work to a lifecycle owner's start and stop. On start it registers a connectivity
 * receiver, starts the consent dispatcher, sends a usage event, observes app state forever and
 * starts foreground tasks. On stop it undoes those registrations, saves the crash log, relocks the
 * app, sends another usage event and clears pending analytics. The crash handler is refreshed on
 * start and on each connectivity change, and is marked dirty whenever it then holds crash data.
 * onStop needs CrashLogDeserializer set up beforehand, or it throws.
 */
package com.prirero.android.di

import android.content.IntentFilter
import android.net.ConnectivityManager

import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.utils.RenderValues
import com.prirero.android.utils.analytics.events.TimedEvent
import com.prirero.android.utils.analytics.events.UsageEvent

import androidx.lifecycle.DefaultLifecycleObserver
import o.AppLockManager
import app.LockSession
import common.AppStateObserver
import common.CrashHandler
import common.CrashLogDeserializer
import app.EventRepository
import common.ForegroundTasks
import androidx.lifecycle.LifecycleOwner
import common.Monitor
import androidx.lifecycle.Observer
import common.PreferenceStore
import common.ScreenStateHolder
import o.ServiceLocator
import o.AnalyticsDispatcher
import o.sample.Companion as appContextHolder

/**
 * Dependencies come in through this private constructor so they can be passed directly, while the
 * public no-argument constructor pulls each one from ServiceLocator.
 */
class ComponentManager private constructor(
    private val scriptsExecutor: AppScriptsExecutor,
    private val eventMapper: EventRepository,
    private val consent: AnalyticsDispatcher,
    private val crashHandler: CrashHandler
) : DefaultLifecycleObserver {

    companion object {
        /**
         * Static entry point that runs a given manager's on-show app scripts, reaching its private
         * executor from outside the instance.
         */
        @JvmStatic
        fun onShowAppScripts(manager: ComponentManager) {
            manager.scriptsExecutor.executeOnShowAppScripts()
        }
    }

    constructor() : this(
        ServiceLocator.appScriptsExecutor(),
        ServiceLocator.eventMapper(),
        ServiceLocator.trackingConsentProvider(),
        ServiceLocator.crashHandler()
    )

    /**
     * A single instance is kept so the removeObserver call in onStop matches the observeForever
     * call in onStart.
     */
    private val observer: Observer<Boolean> = AppStateObserver(this)

    /**
     * Registered as a broadcast receiver for connectivity actions in onStart and unregistered in
     * onStop.
     */
    private val monitor: Monitor = Monitor(
        object : Monitor.Listener {
            override fun onIpAddressChanged(ipAddress: String) {
                RenderValues.put("ip_address", ipAddress)
            }

            // Repeats the crash-handler refresh from onStart, so a network change can flag stored
            // crash data as dirty again.
            override fun onConnectivityChanged() {
                crashHandler.refresh(null)
                if (crashHandler.crashData != null) {
                    crashHandler.isDirty = true
                }
            }
        }
    )

    override fun onStart(owner: LifecycleOwner) {
        // Android throws when unregistering a receiver that was never registered, so this must
        // stay paired with the unregisterReceiver in onStop.
        IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION).also {
            appContextHolder.getContext().registerReceiver(monitor, it)
        }
        consent.start(appContextHolder.getContext())

        sendUsageEvent()
        // observeForever is not tied to any lifecycle, so only the explicit removeObserver in
        // onStop ends it.
        eventMapper.appStateLiveData.observeForever(observer)
        ForegroundTasks.start()
        crashHandler.refresh(null)
        if (crashHandler.crashData != null) {
            crashHandler.isDirty = true
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        ScreenStateHolder.lazyInstance().value.update()
    }

    override fun onPause(owner: LifecycleOwner) {
        ScreenStateHolder.lazyInstance().value.update()
    }

    override fun onStop(owner: LifecycleOwner) {
        appContextHolder.getContext().unregisterReceiver(monitor)
        eventMapper.appStateLiveData.removeObserver(observer)
        // Fails hard when the crash-log repository was never set up, which also skips every
        // teardown step after it.
        val repository = CrashLogDeserializer.instance()
            ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
        repository.save()

        consent.stop()
        val appLock = AppLockManager.getInstance()
        // The stored lock time is dropped before relocking.
        PreferenceStore.remove("appLockTime")
        appLock.relock()
        // The event lock's passed session ends with it: the locked event asks for its code again on the app's return.
        LockSession.getInstance().setUnlocked(false)

        // Sent before the dispatcher's timed events are cleared below.
        sendUsageEvent()

        AnalyticsDispatcher.instance.apply {
            timedEvents.clear()
            pendingEvent = null
        }

        crashHandler.log("going in background!")

        // Stops the dispatcher last, after its timed events and pending event are cleared and the
        // crash log is written.
        AnalyticsDispatcher.instance.stop()
    }

    private fun sendUsageEvent() {
        // Nothing is sent when the repository reports no event.
        if (!eventMapper.hasEvent()) return

        AnalyticsDispatcher.instance.run {
            val event: TimedEvent = UsageEvent()
            // The usage event is tracked only when it passes validation and do-not-track is off.
            if (AnalyticsDispatcher.isValid(event) && !AnalyticsDispatcher.isDoNotTrack) track(event)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}
}
