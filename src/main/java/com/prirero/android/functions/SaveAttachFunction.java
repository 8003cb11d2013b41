/*
 * Saves a document with an attached file on a remote server, using three requests on a
 * BackgroundTask. First it GETs the document at the rendered url. Then it PUTs that document
 * merged with the body parameter. Finally it PUTs the file at attach.filepath under attach.name,
 * using the revision from the second reply. The GET's results go into a shared RenderValues that
 * body templates and event targets can read. onSuccess and onError run the on entries named
 * success or failure against the same fragment.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.utils.ObjectMapperFactory;
import com.prirero.android.utils.RenderValues;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import o.AppLogger;
import common.ReplicationManager;
import o.sample;

import o.BackgroundTask;
import o.FunctionParser;
import o.MustacheHelper;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SaveAttachFunction extends PrireRoFunction {

    protected static final sample mApp = sample.instance;
    protected static final String TAG = "SaveAttachFunction";


    @Override
    public void execute(final Fragment frg) {
        AppLogger.debug("[Couch removal] - execute");

        // One RenderValues instance is shared by the url, header and body templates and the event
        // targets, so values added during the task are visible to every later render.
        final RenderValues renderValues = new RenderValues();
        final Map parms = getParameters();

        // Only the url is rendered here. Headers are rendered inside the task before any request,
        // and body values only after the GET reply has been stored.
        final String url = MustacheHelper.render((String)parms.get("url"), renderValues);
        final Map headers = (Map)parms.get("headers");
        final Map body = (Map)parms.get("body");
        final Map attach = (Map)parms.get("attach");
        final List events = (List)parms.get("on");

        new BackgroundTask() {
            @Override
            public void doInBackground() throws Exception {


                ObjectMapper mapper = ObjectMapperFactory.getMapper();
                // get our document

                OkHttpClient client = ReplicationManager.getHttpClient();

                okhttp3.Headers.Builder reqHeaders = new okhttp3.Headers.Builder();
                Map keyValues = new HashMap();
                if ( headers != null ) {
                    Set<Map.Entry<String,String>> entries = headers.entrySet();
                    for ( Map.Entry<String,String> entry : entries ) {
                        // Both header names and values are rendered as templates before being
                        // added.
                        String key = MustacheHelper.render(entry.getKey(), renderValues);
                        String value = MustacheHelper.render(entry.getValue(), renderValues);
                        keyValues.put(key, value);

                        reqHeaders.add(key, value);
                    }
                }


                Request request = null;

                Response response = null;

                URL remoteUrl = new URL(url);
                Map data = null;

                // The header builder is reused, so Content-Type and the rendered headers go out
                // with all three requests.
                reqHeaders.add("Content-Type", "application/json");
                request = new Request.Builder().url(remoteUrl).headers(reqHeaders.build()).get().build();

                response = client.newCall(request).execute();

                // The whole reply is read as a string before its status is checked, so even an
                // error reply can be exposed to templates.
                String result = response.body().string();

                int statusCode = response.code();
                Map headerValues = new HashMap();
                Set<String> names = response.headers().names();
                for ( String name : names ) {
                    headerValues.put(name, response.header(name));
                }

                // status_code, localized_status_code, headers and body become available to the
                // body templates below and to event targets.
                renderValues.put("status_code", statusCode);
                renderValues.put("localized_status_code", response.message());
                renderValues.put("headers", headerValues);
                renderValues.put("body", result);

                // A 2xx or 3xx reply is parsed as the existing document. Any other status, such as
                // 404 when the document does not exist yet, starts from an empty map and stores
                // the reply text as error.
                if ( statusCode >= 200 && statusCode < 400 ) {
                    data = mapper.readValue(result, Map.class);
                } else {
                    renderValues.put("error", result);
                    data = new HashMap();
                }

                // Each rendered entry adds or overwrites one top-level field. For example, body
                // {"type":"photo"} merged into a fetched {"_id":"a","type":"note"} sends
                // {"_id":"a","type":"photo"}.
                if ( body != null ) {
                    Set set = body.entrySet();
                    Iterator iter = set.iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next();
                        String key = MustacheHelper.render(entry.getKey(), renderValues);
                        String value = MustacheHelper.render(entry.getValue(), renderValues);

                        data.put(key, value);
                    }
                }

                // Fields fetched by the GET are written back unchanged unless the body overrode
                // them.
                result = mapper.writeValueAsString(data);

                // Same url as the GET, so the document is written back in place.
                request = new Request.Builder().url(url)
                        .headers(reqHeaders.build())
                        .put(RequestBody.create(MediaType.parse("application/json"), result))
                        .build();


                response = client.newCall(request).execute();
                statusCode = response.code();
                // Closing before throwing releases the connection that the failed write held.
                if ( statusCode < 200 || statusCode >= 400 ) {
                    response.close();
                    throw new Exception("Failed to PUT doc: " + statusCode + ", remote url: " + remoteUrl);
                }

                // the response has the info we need to write the attachment.
                // "ok":true,"id":"blahblah","rev":"1-blahblah"}
                InputStream inputStream = response.body().byteStream();

                // The reply is parsed as JSON, and its rev field names the revision that the
                // attachment upload must cite.
                Map<String,Object> json = (Map<String,Object>)mapper.readValue(inputStream, Map.class);

                Boolean ok = (Boolean)json.get("ok");
                if ( ok == true ) {
                    // The attachment target is a child path of the document: for url U, name
                    // photo.jpg and rev 2-x it is U/photo.jpg?rev=2-x.
                    String rev = (String)json.get("rev");

                    // put the attachment data...
                    String attachUrlWithId = url + "/" + attach.get("name") + "?rev=" + rev;
                    String filepath = (String)attach.get("filepath");

                    // The file is read from disk when the request is sent and is declared as
                    // image/jpeg.
                    request = new Request.Builder().url(attachUrlWithId)
                            .headers(reqHeaders.build())
                            .put(RequestBody.create(MediaType.parse("image/jpeg"), new File(filepath)))
                            .build();
                    response = client.newCall(request).execute();

                    statusCode = response.code();
                    // Closed before the status check because nothing in this reply is read.
                    response.close();
                    if ( statusCode < 200 || statusCode >= 400 ) {
                        throw new Exception("Failed to PUT attachment: " + statusCode + ", remote url: " + attachUrlWithId);
                    }
                } else {
                    throw new Exception("Server replied non-ok status");
                }
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.error(TAG, "Unable to save attachment", e);
                // The failure message is stored as error before events run, replacing any error
                // stored from the GET reply, so failure targets can render it.
                renderValues.put("error", e.getMessage());
                executeEvents("failure");
            }

            @Override
            public void onSuccess() {
                executeEvents("success");
            }

            // Walks the on list and runs each entry whose event field equals eventType ignoring
            // case, in list order. Each target string is rendered with renderValues, parsed by
            // FunctionParser into a PrireRoFunction and executed against the original fragment.
            protected void executeEvents(String eventType) {
                Iterator iter = events.iterator();
                while ( iter.hasNext() ) {
                    Map event = (Map)iter.next();
                    String event_name = (String)event.get("event");
                    if ( event_name != null && event_name.equalsIgnoreCase(eventType) ) {
                        String jsonTarget = (String)event.get("target");
                        jsonTarget = MustacheHelper.render(jsonTarget,renderValues);
                        FunctionParser actionParser = FunctionParser.parse(jsonTarget);
                        PrireRoFunction determinedFunction =  actionParser.create();
                        determinedFunction.execute(frg);
                    }
                }
            }

        }.execute();
    }
}
