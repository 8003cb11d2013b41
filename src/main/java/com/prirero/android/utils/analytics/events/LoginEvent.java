/*
 * Event "login_evt" whose LoginProperty carries the activation type, name, state and an optional
 * attempt number. The three-argument constructor passes null for the attempt number.
 */
package com.prirero.android.utils.analytics.events;

import com.prirero.android.models.ActivationInfo;
import com.prirero.android.utils.analytics.properties.LoginProperty;

public class LoginEvent extends Event implements AnalyticEvent {
    private static final String LOGIN_EVENT = "login_evt";

    public LoginEvent(ActivationInfo.Type type, String name, LoginProperty.State state) {
        this(type, name, state, null);
    }

    public LoginEvent(ActivationInfo.Type type, String name, LoginProperty.State state, Integer attamptNumber) {
        super(LOGIN_EVENT);
        initProperty(type, name, state, attamptNumber);
    }

    private void initProperty(ActivationInfo.Type type, String name, LoginProperty.State state, Integer attamptNumber) {
        LoginProperty property = new LoginProperty();
        property.setActivationType(type);
        property.setName(name);
        property.setState(state);
        // The attempt number is stored as given, so it stays null when the shorter constructor was
        // used.
        property.setIntegerValue(attamptNumber);
        super.setProperty(property);
    }
}
