/*
 * Navigation event built from one of three page kinds, each supplying a NavDoc and its own hash
 * code. initProperty turns the document into a NavProperty holding the id and the connection mode.
 * It also takes the document id, type and do-not-track flag from the document's analytic params,
 * and logs a warning when the document or the params are missing. Equality and hashing use only
 * the captured page hash code, so two events from the same page instance count as the same event
 * in hash-based collections.
 */
package com.prirero.android.utils.analytics.events;

import com.prirero.android.fragments.NavFragment;
import com.prirero.android.fragments.utils.NavFrg;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.analytics.properties.NavProperty;

import java.util.Objects;

import common.AnalyticProperty;
import o.AppLogger;
import common.ConnectivityState;
import o.NavPageBase;

public class NavEvent extends TimedEvent {

    private static final String NAV_EVT_TYPE = "nav_evt";
    /**
     * Hash code of the source page, captured at construction; equals and hashCode rely on nothing
     * else.
     */
    private int navFragmentInstanceHashCode;
    private NavDoc navDocument;

    private long dsLoadStartTimestamp;

    public NavEvent(NavFragment navFragment) {
        super(NAV_EVT_TYPE);
        navDocument = navFragment.getNavDoc();
        navFragmentInstanceHashCode = navFragment.hashCode();
        initProperty();
    }

    public NavEvent(NavFrg navFragment) {
        super(NAV_EVT_TYPE);
        navDocument = navFragment.getNavDoc();
        navFragmentInstanceHashCode = navFragment.hashCode();
        initProperty();
    }

    public NavEvent(NavPageBase<?, ?> nav) {
        super(NAV_EVT_TYPE);
        navDocument = nav.navDoc;
        navFragmentInstanceHashCode = nav.hashCode();
        initProperty();
    }

    /**
     * Reads navDocument at call time. setNavDocument does not rebuild the property, so call this
     * again after changing the document.
     */
    public void initProperty() {
        NavProperty properties = new NavProperty();
        // Without a document, an empty NavProperty is still set, with no connection mode.
        if (navDocument != null) {
            properties.setNavDocumentId(navDocument.getId());
            initConnectionModeProperty(properties);

            if (this.navDocument.getAnalyticParams() != null) {
                if (this.navDocument.getAnalyticParams().get("document_id") != null) {
                    properties.setDocumentId((String) this.navDocument.getAnalyticParams().get("document_id"));
                }
                if (this.navDocument.getAnalyticParams().get("document_type") != null) {
                    properties.setDocumentType((String) this.navDocument.getAnalyticParams().get("document_type"));
                }
                // A missing key defaults to false, and a key mapped to null is treated as false
                // below. The cast throws if the value is not a Boolean.
                Boolean doNoTrack = (Boolean) this.navDocument.getAnalyticParams().getOrDefault("do_not_track", false);
                if (doNoTrack != null)
                    properties.setDoNotTrack(doNoTrack);
                else
                    properties.setDoNotTrack(false);
            } else {
                showWarningLog("AnalyticParams for NavEvent are NULL");
            }

        } else {
            showWarningLog("navDocument is NULL");
        }
        // Always replaces the TimedProperty installed by TimedEvent, even when the property stays
        // empty.
        setProperty(properties);
    }

    public void initConnectionModeProperty(NavProperty properties) {
        properties.setConnectionMode(NavProperty.ConnectionModeType.fromBoolean(Boolean.valueOf(!ConnectivityState.isOffline())));
    }

    /**
     * Overrides TimedEvent's name-based hash so that each page instance gets its own bucket,
     * consistent with equals.
     */
    @Override
    public int hashCode() {
        //in this case the fragment instance is considered
        return navFragmentInstanceHashCode;
    }

    @Override
    public void setProperty(AnalyticProperty properties) {
        super.setProperty(properties);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (!(obj instanceof NavEvent)) return false;

        NavEvent otherNavEvent = (NavEvent) obj;
        // Overrides TimedEvent's name comparison: events are equal when their captured page hash
        // codes match.
        return Objects.equals(
                this.navFragmentInstanceHashCode,
                otherNavEvent.navFragmentInstanceHashCode
        );
    }

    /**
     * Changes only the field; the property built earlier keeps the old document's values.
     */
    public void setNavDocument(NavDoc navDocument) {
        this.navDocument = navDocument;
    }

    public NavDoc getNavDocument() {
        return navDocument;
    }

    public void showWarningLog(String errorMessage) {
        AppLogger.warn(errorMessage);
    }

}
