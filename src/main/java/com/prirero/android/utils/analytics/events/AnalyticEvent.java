/*
 * Contract for analytics events: a name plus a replaceable property object carrying the event's
 * data.
 */
package com.prirero.android.utils.analytics.events;

import common.AnalyticProperty;

public interface AnalyticEvent {

    AnalyticProperty getProperty();

    void setProperty(AnalyticProperty properties);

    String getEventName();
}
