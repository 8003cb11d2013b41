package o

/** The pooled web view under the name o.InterceptRequestLambda gives it (home: o.RequestInterceptingWebView). */
typealias AppWebView = RequestInterceptingWebView
