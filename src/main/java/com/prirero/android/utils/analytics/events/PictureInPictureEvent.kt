package com.prirero.android.utils.analytics.events

import o.PictureInPictureProperty

/** A picture-in-picture window's change of state, with how long it lasted and its document's analytics params. */
class PictureInPictureEvent(state: State, duration: Long, extras: Map<String, Any>?) : Event(PIP_EVT_TYPE) {

    init {
        super.setProperty(PictureInPictureProperty(state, duration, extras))
    }

    enum class State(@JvmField val value: String) {
        ENTER("enter"),
        EXIT("exit"),
    }

    private companion object {
        const val PIP_EVT_TYPE = "picture_in_picture_evt"
    }
}
