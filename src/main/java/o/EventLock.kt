package o

/** A row of the `event_locks` table (PrireRoDB): an event's lock code, its failed attempts and the biometrics choice. */
class EventLock(
    val id: Long,
    val appEIDPID: String?,
    val areBiometricsEnabled: Boolean,
    val attempts: Long,
    val code: String?,
)
