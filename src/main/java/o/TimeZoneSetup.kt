package o

/** Whether the Application has set up Joda-Time's zone provider and zone-change receiver. */
object TimeZoneSetup {
    @JvmField
    var initCalled: Boolean = false
}
