package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.NavDirectionsType;

/**
 * A web page (webview_nav, mail_nav, scan_nav): the page comes from the data source; the *_js
 * scripts run in the page at each step of its screen's life; a live stream id opens the stream.
 */
public class WebViewNavDoc extends NavDoc {
    private static final long serialVersionUID = 1L;

    /** NavDirectionsType's web-view entry has no name to be found by: a web page (webview_nav, mail_nav) opens the web-view screen. */
    @Override
    public NavDirectionsType getNavDirectionsType() {
        NavDirectionsType type = super.getNavDirectionsType();
        return type == NavDirectionsType.UNKNOWN ? NavDirectionsType.WebViewNav : type;
    }

    @JsonProperty("no_cache")
    private boolean noCache;

    @JsonProperty("on_load_js")
    private String onLoadJs;

    @JsonProperty("will_appear_js")
    private String willAppearJs;

    @JsonProperty("did_appear_js")
    private String didAppearJs;

    @JsonProperty("will_disappear_js")
    private String willDisappearJs;

    @JsonProperty("did_disappear_js")
    private String didDisappearJs;

    @JsonProperty("live_stream_id")
    private String liveStreamId;

    public boolean isNoCache() {
        return noCache;
    }

    public String getOnLoadJs() {
        return onLoadJs;
    }

    public String getWillAppearJs() {
        return willAppearJs;
    }

    public String getDidAppearJs() {
        return didAppearJs;
    }

    public String getWillDisappearJs() {
        return willDisappearJs;
    }

    public String getDidDisappearJs() {
        return didDisappearJs;
    }

    public String getLiveStreamId() {
        return liveStreamId;
    }
}
