/*
 * Builds the PIN activation analytics event from the activation type, app branding, login state
 * and an optional error code, all packed into one login property.
 */
package com.prirero.android.utils.analytics.events

import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.analytics.properties.LoginProperty

class PinActivationEvent(
        type: ActivationInfo.Type,
        appBranding: String,
        state: LoginProperty.State,
        errorCode: Int?
) : Event(PIN_ACTIVATION_EVENT), AnalyticEvent {

    companion object {
        const val PIN_ACTIVATION_EVENT = "pin_activation_evt"
    }

    init {
        // Constructor parameters are not stored as fields, so they are handed to initProperty
        // explicitly.
        initProperty(type, appBranding, state, errorCode)
    }

    private fun initProperty(type: ActivationInfo.Type, appBranding: String, state: LoginProperty.State, errorCode: Int?) {
        super.setProperty(LoginProperty().apply {
            setActivationType(type)
            setAppBranding(appBranding)
            setState(state)
            setIntegerValue(errorCode)
        })
    }

}
