/*
 * Carries navigation analytics values for a BaseNetworkProperty: the target, current and previous
 * page names, a read flag and whether the app was online. Setters cover those fields, while
 * category, action and label are assigned directly.
 */
package com.prirero.android.utils.analytics.properties;

import o.BaseNetworkProperty;

public class NavProperty extends BaseNetworkProperty {
    public String category;
    public String action;
    public String label;
    /**
     * Stays false until setRead changes it.
     */
    public boolean read = false;

    public String targetName;
    public String pageName;
    public String previousPageName;

    public ConnectionModeType connectionMode;

    //region setters
    public final void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public final void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public final void setPreviousPageName(String previousPageName) {
        this.previousPageName = previousPageName;
    }

    public final void setRead(boolean read) {
        this.read = read;
    }

    public final void setConnectionMode(ConnectionModeType connectionMode) {
        this.connectionMode = connectionMode;
    }
    //endregion

    public static enum ConnectionModeType {
        ONLINE("online"),
        OFFLINE("offline");

        private ConnectionModeType(String value) {
            this.value = value;
        }

        /**
         * Unboxes its argument, so null throws NullPointerException; true gives ONLINE and false
         * gives OFFLINE.
         */
        public static ConnectionModeType fromBoolean(Boolean connected) {
            return connected ? ONLINE : OFFLINE;
        }

        @Override
        public final String toString() {
            return value;
        }

        private String value;
    }

}
