package com.prirero.android

import android.content.Intent
import android.os.Handler
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.core.view.allViews
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import o.AppComponents
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.util.concurrent.TimeUnit
import kotlin.coroutines.ContinuationInterceptor
import shared.NavDocStore

/** Runs the main looper (50 ms of its clock a step) until [condition] holds on the activity, for 10 s at most; a timeout tells [state]. */
fun waitFor(scenario: ActivityScenario<PrireRoActivity>, state: (PrireRoActivity) -> String = { "" }, condition: (PrireRoActivity) -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    var met = false
    while (!met && System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        scenario.onActivity { met = condition(it) }
        if (!met) Thread.sleep(20)
    }
    var shown = ""
    if (!met) scenario.onActivity { shown = state(it) }
    assertTrue("condition not met in time${if (shown.isEmpty()) "" else ": $shown"}", met)
}

/** Runs the main looper ([stepMillis] of its clock a step; 0: only what is due) until [condition] holds, for 10 s at most. */
fun idleUntil(stepMillis: Long = 0, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        if (stepMillis == 0L) ShadowLooper.idleMainLooper() else ShadowLooper.idleMainLooper(stepMillis, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
}

/**
 * Starts the app from its launcher. With an event installed and current, it opens the event's home as at every start (PrireRoActivity.openInstalledEvent,
 * which sets the event's own navs): this waits for that home, then stores [navs] (those the test stored before) for the event again.
 * Compose's dispatcher is first freed of what an earlier test left it waiting for, and the clock runs a second since the
 * device's boot (Robolectric's starts near 0, where the debounced buttons, common.setOnDebouncedClickListener, take no tap
 * in their first 500 ms).
 */
fun launchApp(navs: Map<String, *> = NavDocStore.instance.navDocs()): ActivityScenario<PrireRoActivity> {
    resumeComposeDispatcher()
    ShadowSystemClock.advanceBy(1, TimeUnit.SECONDS)
    val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    val scenario = ActivityScenario.launch<PrireRoActivity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    if (kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) { AppComponents.eventRepository().getEvent() } == null) return scenario
    waitFor(scenario) { it.navController.currentDestination?.id == R.id.fragment_home }
    NavDocStore.instance.setAllNavs(navs)
    return scenario
}

/**
 * Compose's main-thread dispatcher is one a JVM. A dispatch it posted as an earlier test ended was dropped with that test's
 * looper messages, and it then waits for that callback for good, so no later Compose screen recomposes: this posts again
 * what it still waits for.
 */
fun resumeComposeDispatcher() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
    val callback = field("dispatchCallback").get(dispatcher)
    if (field("scheduledTrampolineDispatch").getBoolean(dispatcher)) (field("handler").get(dispatcher) as Handler).post(callback as Runnable)
    if (field("scheduledFrameDispatch").getBoolean(dispatcher)) dispatcher.choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
}

/** The message of the alert (prirero://alert) the shown screen holds, null when it holds none. */
fun alertMessage(activity: PrireRoActivity): String? {
    val screen = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment
    val alert = screen?.childFragmentManager?.findFragmentByTag("alert_dialog") as? androidx.fragment.app.DialogFragment
    return (alert?.dialog as? androidx.appcompat.app.AlertDialog)?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString()
}

/** The titles of the bars (toolbars) the activity shows, top first. */
fun shownBars(activity: PrireRoActivity): List<String> =
    activity.window.decorView.allViews.filter { it is androidx.appcompat.widget.Toolbar && it.isShown }
        .map { (it as androidx.appcompat.widget.Toolbar).title?.toString().orEmpty() }.toList()
