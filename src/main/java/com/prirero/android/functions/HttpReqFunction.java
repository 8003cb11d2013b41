/*
 * Sends one HTTP request described by this function's parameters on a BackgroundTask and only logs
 * the outcome. url and headers go through UrlLoader, and the method parameter picks the path. PUT
 * sends either the file named by a body starting with @ or the body text, and POST sends the body
 * as UTF-8 bytes. Any other method is logged and rejected by throwing. A status outside 200 to 399
 * becomes an IOException, and onError logs failures under TAG.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

import com.prirero.android.api.UrlLoader;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import o.AppLogger;
import common.ReplicationManager;

import o.BackgroundTask;
import o.HttpRequest;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class HttpReqFunction extends PrireRoFunction {
    protected static final String TAG = "HttpReqFunction";


    @Override
    public void execute(Fragment frg) {
        Map parms = getParameters();

        parms.get("on");
        // Parameters are read on the calling thread and captured as finals for use inside the
        // background task.
        final String body = (String)parms.get("body");
        final Map headers = (Map)parms.get("headers");
        final UrlLoader urlLoader = new UrlLoader((String)parms.get("url"), headers);
        final String method = (String) parms.get("method");
        new BackgroundTask() {
            @Override
            public void doInBackground() throws Exception {

                int status = 0;

                // Matching ignores case, so "put" and "Put" both take this branch.
                if ( "PUT".equalsIgnoreCase( method ) ) {

                    // A leading @ marks a file path: body "@/sdcard/doc.json" uploads the file
                    // /sdcard/doc.json rather than that text.
                    if ( body != null && !body.isEmpty() && body.charAt(0) == '@' ) {

                        File file = new File(body.substring(1));
                        HttpRequest request = new HttpRequest(urlLoader.url, urlLoader.headers);

                        // File uploads are labelled database/couchdb, while the text PUT below
                        // uses the HttpRequest's own mediaType.
                        MediaType mediaType = MediaType.parse("database/couchdb");
                        okhttp3.RequestBody requestBody = RequestBody.create(mediaType, file);
                        Request newRequest = new Request.Builder().url(request.url).put(requestBody).headers(request.headers).build();
                        // Both PUT paths go through the shared ReplicationManager client with the
                        // headers from HttpRequest. Each response is closed right after its code
                        // is read, which releases the connection.
                        Response response = ReplicationManager.getHttpClient().newCall(newRequest).execute();

                        status = response.code();
                        response.close();
                    } else {

                        // getBytes uses the platform default charset, which on Android is UTF-8. A
                        // null body sends an empty body.
                        byte[] bodyBytes = body != null ? body.getBytes() : new byte[0];
                        HttpRequest request = new HttpRequest(urlLoader.url, urlLoader.headers);

                        RequestBody requestBody = RequestBody.create(request.mediaType, bodyBytes);
                        Request newRequest = new Request.Builder().url(request.url).put(requestBody).headers(request.headers).build();
                        Response response = ReplicationManager.getHttpClient().newCall(newRequest).execute();

                        status = response.code();
                        response.close();
                    }

                } else if ( "POST".equalsIgnoreCase( method ) ) {

                    Response conn;
                    // A null body posts zero bytes instead of failing.
                    if ( body != null ) {
                        byte[] bodyBytes = body.getBytes("UTF-8");
                        conn = new HttpRequest(urlLoader.url, urlLoader.headers).post(bodyBytes);
                    } else {
                        byte[] bodyBytes = new byte[0];
                        conn = new HttpRequest(urlLoader.url, urlLoader.headers).post(bodyBytes);
                    }

                    status = conn.code();
                    conn.close();
                } else {
                    String msg = "Unimplemented httpreq op: " + parms.get("method");
                    AppLogger.error(TAG, msg );
                    throw new IllegalArgumentException(msg);
                }
                // 3xx counts as success: 302 passes, while 404 or 500 throws.
                if ( status < 200 || status >= 400 ) {
                    throw new IOException("Request failed with code " + status);
                }
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.error(TAG, "Failed with error", e);
            }
        }.execute();
    }
}
