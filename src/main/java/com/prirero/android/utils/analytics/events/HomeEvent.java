/*
 * Home-screen navigation event sent under the name "nav_evt" with the fixed document id
 * "nav_home". Its NavProperty also records the connection mode and replaces the TimedProperty
 * installed by PendingEvent.
 */
package com.prirero.android.utils.analytics.events;

import com.prirero.android.utils.analytics.properties.NavProperty;

import common.ConnectivityState;

public class HomeEvent extends PendingEvent {
    private static final String NAV_DOCUMENT_ID = "nav_home";
    private static final String NAV_EVT_TYPE = "nav_evt";

    public HomeEvent() {
        super(NAV_EVT_TYPE);
        initProperty();
    }

    private void initProperty() {
        NavProperty properties = new NavProperty();
        properties.setNavDocumentId(NAV_DOCUMENT_ID);
        initConnectionModeProperty(properties);
        super.setProperty(properties);
    }

    public void initConnectionModeProperty(NavProperty properties) {
        // The mode is the negation of offline: when ConnectivityState reports offline, fromBoolean
        // receives false.
        properties.setConnectionMode(NavProperty.ConnectionModeType.fromBoolean(Boolean.valueOf(!ConnectivityState.isOffline())));
    }
}
