/*
 * Analytics event named "activate_evt" whose constructor writes the activation id, name and method
 * into the DefaultProperty that Event creates.
 */
package com.prirero.android.utils.analytics.events;

public class ActivationEvent extends Event implements AnalyticEvent {

    private static final String ACTIVATION_EVENT = "activate_evt";

    public ActivationEvent(String activationId,
                           String activationName,
                           String method) {
        super(ACTIVATION_EVENT);
        getProperty().setActivationId(activationId);
        getProperty().setActivationName(activationName);
        getProperty().setActivationMethod(method);
    }
}
