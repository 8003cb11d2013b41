package o

/** Whether real-user monitoring is on (written from o.ActivityTracker): off, as the app sets up no monitoring service. */
object MonitoringConfig {
    @JvmStatic
    var enabled: Boolean = false

    @JvmStatic
    fun isEnabled(): Boolean = enabled
}
