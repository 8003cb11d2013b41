package common

import o.AppComponents
import o.BuildEnvironment
import o.sample

/** The details an analytics event carries. */
interface AnalyticProperty {
    fun setActivationId(activationId: String?)

    fun setActivationName(activationName: String?)

    fun setActivationMethod(method: String?)

    /** The build the event is sent from (BuildEnvironment's build type). */
    fun env(): String = BuildEnvironment.instance.buildType()

    /** The active event's id, "" without one. */
    fun eid(): String = AppComponents.eventRepository().let { if (it.hasEvent()) it.event.eid else "" }

    /** The attendee's Mixpanel id, else its pid; "" without an active event. */
    fun pid(): String = AppComponents.eventRepository().let { repository ->
        if (repository.hasEvent()) repository.event.mixPanelPID.ifEmpty { repository.event.pid } else ""
    }

    /** The app's brand. */
    fun branding(): String = sample.current().brand()
}
