package o;

import common.DefaultProperty;

/** The details of a login or pin activation: the name it was made under and the app's branding. */
public class BaseAnalyticsProperty extends DefaultProperty {
    public String name;
    public String appBranding;

    public final void setName(String name) {
        this.name = name;
    }

    public final void setAppBranding(String appBranding) {
        this.appBranding = appBranding;
    }
}
