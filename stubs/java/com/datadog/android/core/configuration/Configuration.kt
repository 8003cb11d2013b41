// Part of the monitoring SDK stand-in (see com/datadog/android/Datadog.kt): the features and tracking
// settings the app asks for, kept as given.
package com.datadog.android.core.configuration

import com.datadog.android.DatadogSite
import com.datadog.android.rum.tracking.ViewTrackingStrategy

/**
 * Keeps every builder setting as given; unlike the real SDK, the feature flags and
 * trackInteractions switch nothing on, since this stub's Datadog.initialize reads only the view
 * tracking strategy.
 */
class Configuration private constructor(
    val logsEnabled: Boolean,
    val tracesEnabled: Boolean,
    val crashReportsEnabled: Boolean,
    val rumEnabled: Boolean,
    val interactionsTracked: Boolean,
    val site: DatadogSite,
    val firstPartyHosts: List<String>,
    val longTaskThresholdMs: Long?,
    val viewTrackingStrategy: ViewTrackingStrategy?
) {
    class Builder(
        private val logsEnabled: Boolean,
        private val tracesEnabled: Boolean,
        private val crashReportsEnabled: Boolean,
        private val rumEnabled: Boolean
    ) {
        private var interactionsTracked = false
        private var site = DatadogSite.US1
        private var firstPartyHosts: List<String> = emptyList()
        private var longTaskThresholdMs: Long? = null
        private var viewTrackingStrategy: ViewTrackingStrategy? = null

        fun trackInteractions(): Builder = apply { interactionsTracked = true }

        fun useSite(site: DatadogSite): Builder = apply { this.site = site }

        fun setFirstPartyHosts(hosts: List<String>): Builder = apply { firstPartyHosts = hosts.toList() }

        fun trackLongTasks(thresholdMs: Long): Builder = apply { longTaskThresholdMs = thresholdMs }

        fun useViewTrackingStrategy(strategy: ViewTrackingStrategy): Builder = apply { viewTrackingStrategy = strategy }

        fun build(): Configuration = Configuration(
            logsEnabled, tracesEnabled, crashReportsEnabled, rumEnabled, interactionsTracked,
            site, firstPartyHosts, longTaskThresholdMs, viewTrackingStrategy
        )
    }
}
