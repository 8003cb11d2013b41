/*
 * Starts Datadog logging, tracing, crash reporting and RUM in a single initialize call. It builds
 * a configuration with interaction tracking, long-task tracking, mixed activity and fragment view
 * tracking, and first-party hosts. It then picks an environment name and initializes the SDK with
 * granted consent. Last, it registers a global RUM monitor and attaches branding, jailbreak and
 * locale attributes to it.
 */
package o

import android.content.Context
import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.RumMonitor
import com.datadog.android.rum.tracking.MixedViewTrackingStrategy
import java.util.Locale

class MonitoringInitializer : AppInitializer {
    override fun initialize() {
        val builder = Configuration.Builder(
            logsEnabled = true,
            tracesEnabled = true,
            crashReportsEnabled = true,
            rumEnabled = true
        ).trackInteractions()
            .useSite(DatadogSite.US1)
            .setFirstPartyHosts(listOf("service.example", "service-stage.example", "service-dev.example"))
            .trackLongTasks(500L)
        val viewTrackingStrategy = MixedViewTrackingStrategy(
            true,
            ActivityTrackingPredicate(),
            FragmentViewNameTracker()
        )
        val config = builder.useViewTrackingStrategy(viewTrackingStrategy).build()

        // The environment is derived from the variant name
        val variantName: CharSequence = ""
        // "stage" is tested before "dev", so a name containing both maps to stage, and a name
        // containing neither maps to prod.
        val envName = if (variantName.contains("stage")) {
            "stage"
        } else if (variantName.contains("dev")) {
            "dev"
        } else {
            "prod"
        }

        val credentials = Credentials(
            clientToken = "<DATADOG_CLIENT_TOKEN>",
            envName = envName,
            variant = "",
            rumApplicationId = "<DATADOG_RUM_APPLICATION_ID>"
        )

        Datadog.initialize(
            AppEnvironment.applicationContext() as Context,
            credentials,
            config,
            TrackingConsent.GRANTED
        )

        // registerIfAbsent keeps a monitor that is already registered and only installs this new
        // one when none exists.
        GlobalRum.registerIfAbsent(RumMonitor.Builder().build())
        GlobalRum.addAttribute("branding", "examplebrand")
        GlobalRum.addAttribute("isJailbroken", AppEnvironment.isJailbroken())
        GlobalRum.addAttribute("locale", Locale.getDefault().toLanguageTag())
    }

}
