package com.prirero.android.api;

import java.util.Map;

/**
 * The target of an app request (HttpReqFunction): the URL and the headers the request is sent with.
 */
public class UrlLoader {
    public final String url;
    public final Map<String, String> headers;

    public UrlLoader(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }
}
