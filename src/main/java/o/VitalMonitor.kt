package o

import app.EventRepository

abstract class VitalMonitor
/**
 * The private constructor allows only subclasses declared inside this class.
 */
private constructor(
    /**
     * The event mapper this monitor was created with.
     */
    val eventMapper: EventRepository
)
