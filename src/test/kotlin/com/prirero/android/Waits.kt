package com.prirero.android

import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Runs the main looper (50 ms of its clock a step) until [condition] holds on the activity, for 10 s at most. */
fun waitFor(scenario: ActivityScenario<PrireRoActivity>, condition: (PrireRoActivity) -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    var met = false
    while (!met && System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        scenario.onActivity { met = condition(it) }
        if (!met) Thread.sleep(20)
    }
    assertTrue("condition not met in time", met)
}

/** Runs the main looper ([stepMillis] of its clock a step; 0: only what is due) until [condition] holds, for 10 s at most. */
fun idleUntil(stepMillis: Long = 0, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        if (stepMillis == 0L) ShadowLooper.idleMainLooper() else ShadowLooper.idleMainLooper(stepMillis, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
}
