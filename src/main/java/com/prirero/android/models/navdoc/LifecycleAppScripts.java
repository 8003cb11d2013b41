package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

import java.io.Serializable;

/**
 * The app scripts a nav doc runs when its screen is created ("on_load"), comes to the front
 * ("on_appear") and leaves it ("on_disappear").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LifecycleAppScripts implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final LifecycleAppScripts EMPTY = new LifecycleAppScripts();

    @JsonProperty("on_load")
    private AppScriptInfo onLoad;

    @JsonProperty("on_appear")
    private AppScriptInfo onAppear;

    @JsonProperty("on_disappear")
    private AppScriptInfo onDisappear;

    public AppScriptInfo getOnLoad() {
        return onLoad;
    }

    public AppScriptInfo getOnAppear() {
        return onAppear;
    }

    public AppScriptInfo getOnDisappear() {
        return onDisappear;
    }
}
