/*
 * Turns a parsed URI into a runnable action and gives that action access to the URI's parameters.
 * create asks PrireRoFunctionType.fromUri which handler class fits the URI's scheme and action,
 * builds it through its no-argument constructor and stores the URI in mUri. A subclass then reads
 * its input with getParameters during execute, either from the URI's already parsed params map or,
 * when that is absent, from the query string read as URL-encoded JSON. The static addParam and
 * addParams helpers edit such a parameter map in place.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o.AppLogger;
import common.KeyValue;
import common.ParsedUri;

/**
 * Base class for functions built from a parsed URI.
 */

public abstract class PrireRoFunction {

    protected static final String TAG = PrireRoFunction.class.getSimpleName();
    /**
     * Set by create; stays null in the EmptyFunction returned when instantiation fails, which is
     * why getParameters and isBeforeStartFunctionWithoutUi check it for null.
     */
    protected ParsedUri mUri;

    /**
     * Runs the function in the context of the given fragment.
     */
    public abstract void execute(Fragment fragment);

    /**
     * Never returns null: a failure while resolving the type, calling the handler's no-argument
     * constructor or setting the URI is logged and replaced by an EmptyFunction. A handler class
     * without an accessible no-argument constructor therefore ends up as an EmptyFunction with
     * only a warning in the log.
     */
    public static PrireRoFunction create(ParsedUri uri) {
        PrireRoFunction function;
        try {
            Class<? extends PrireRoFunction> handlerClass = PrireRoFunctionType.fromUri(uri).handlerClass;
            function = handlerClass.newInstance();
            function.setUri(uri);
        } catch (Exception e) {
            AppLogger.warn(TAG, "Unable to instantiate class from the uri: " + uri);
            function = new EmptyFunction();
        }
        return function;
    }

    /**
     * Returns null when there is no URI or it carries neither params nor query. A params map wins
     * over the query and is converted by the shared Jackson mapper; otherwise the query is
     * URL-decoded and parsed as JSON into type.
     */
    public <T> T getParameters(Class<T> type) {
        T result = null;

        if (mUri != null && (mUri.params != null || mUri.query != null)) {
            try {
                ObjectMapper objectMapper = ObjectMapperFactory.getMapper();

                if (mUri.params != null) {
                    result = objectMapper.convertValue(mUri.params, type);
                } else {
                    // URLDecoder rejects a % that does not start a two-hex-digit escape, so such a
                    // % is escaped as %25 first: "50%off" becomes "50%25off" and decodes back to
                    // "50%off", while "%7B" is left alone and decodes to "{".
                    String encodedParams = mUri.query.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                    String params = URLDecoder.decode(encodedParams, "UTF-8");
                    result = objectMapper.readValue(params, type);
                }
            } catch (Exception e) {
                // On a parse or conversion failure the caller gets a default instance of type from
                // its no-argument constructor, or null when that cannot be built.
                showWarningLog("Failed to parse: " + mUri.query + e.getMessage());
                try {
                    result = type.newInstance();
                } catch (InstantiationException | IllegalAccessException ex) {
                    result = null;
                }
            }
        }

        return result;
    }

    /**
     * The params map is returned itself, not a parsed copy, so changes to it show in the URI. With
     * only a query, the JSON is read into a Map; on a parse failure Map.class.newInstance throws
     * InstantiationException because Map is an interface, so the result is null.
     */
    public Map<String, Object> getParameters() {
        if (mUri != null && mUri.params != null) {
            return mUri.params;
        } else {
            return getParameters(Map.class);
        }
    }

    public static Map<String, Object> addParam(Map<String, Object> params, KeyValue<String, Object> param) {
        return addParams(params, Collections.singletonList(param));
    }

    /**
     * Mutates params in place and returns that same map; null or empty input returns params
     * untouched. The "method" value, if present, must be a String and an existing "params"
     * container must be a HashMap, since both are cast. Added keys overwrite equal keys already in
     * the container.
     */
    public static Map<String, Object> addParams(Map<String, Object> params, List<KeyValue<String, Object>> addedParams) {
        if (params == null || addedParams == null || addedParams.isEmpty()) {
            return params;
        }

        // runscript actions keep added params in a nested "params" container
        boolean isOWFAction = false;
        Object methodRaw = params.get("method");
        // Example: {method: "RunScript"} plus key k with value v becomes {method: "RunScript",
        // params: {params: {k: v}}}, while with method "eval" it becomes {method: "eval", params:
        // {k: v}}.
        if (methodRaw != null && ((String)params.get("method")).equalsIgnoreCase("runscript")) {
            isOWFAction = true;

            //make container for currently added params
            if (params.get("params") == null) {
                params.put("params", new HashMap<String,Object>());
            }
            if (params.get("params") != null && ((HashMap<String,Object>) params.get("params")).get("params") == null) {
                ((HashMap<String,Object>) params.get("params")).put("params", new HashMap<>());
            }
        } else {
            //the map may already contain a "params" object
            if (params.get("params") == null) {
                params.put("params", new HashMap<String,Object>());
            }
        }

        for (KeyValue<String, Object> param : addedParams) {
            if (isOWFAction) {
                ((HashMap<String,Object>) ((HashMap<String,Object>) params.get("params")).get("params")).put(param.key, param.value);
            } else {
                ((HashMap<String,Object>) params.get("params")).put(param.key, param.value);
            }
        }
        return params;
    }

    public ParsedUri getUri() {
        return mUri;
    }

    protected void setUri(ParsedUri uri) {
        this.mUri = uri;
    }

    /**
     * Indicates a function that is run before start and does not present any UI.
     *
     * @return true if function runs before start without UI, false otherwise
     */
    public boolean isBeforeStartFunctionWithoutUi() {
        // these functions present UI
        if (this instanceof OpenNavFunction || this instanceof AlertFunction) {
            return false;
        }
        // Subclasses of OpenNavFunction or AlertFunction are excluded too, through instanceof; any
        // other function relies on the URI's beforeStart flag, and is false without a URI.
        return mUri != null && mUri.beforeStart;
    }

    @Override
    public String toString() {
        return "PrireRoFunction{" +
                "mUri=" + mUri +
                '}';
    }

    public enum PrireRoFunctionType implements Serializable {
        Alert("alert", AlertFunction.class),

        CloseFullScreen("closefullscreennav", CloseFullScreenNavFunction.class),
        CloseLastNav("closeLastNav", CloseLastNavFunction.class),

        Eval("eval", EvalFunction.class),

        FlushReplications("flushreplications", FlushReplicationsFunction.class),
        FlushWebViewsPool("flushwebviewspool", FlushWebViewsPoolFunction.class),

        HttpReq("httpreq", HttpReqFunction.class),

        NativeCall("nativecall", NativeCallFunction.class),

        OpenNav("opennav", OpenNavFunction.class),
        PresentNav("presentnav", PresentNavFunction.class),
        OpenEventsList("openeventslist", OpenEventsListFunction.class),
        OpenAppSettingsFunction("openappsettings", OpenAppSettingsFunction.class),
        OpenExternalUri("openexternaluri", OpenExternalUriFunction.class),

        PlaySound("playsound", PlaySoundFunction.class),

        SaveAttach("saveattach", SaveAttachFunction.class),

        ShowNav("shownav", ShowNavFunction.class),

        /**
         * An empty stringValue is shared with UnknownFunction. Because this constant is declared
         * first, a prirero URI with an empty action resolves here.
         */
        SystemFunction("", SystemFunction.class),

        Vibrate("vibrate", VibrateFunction.class),

        AddToCalendarFunction("nativecalendar", AddToCalendarFunction.class),
        AddContactFunction("nativeaddressbook", AddContactFunction.class),
        RunScriptFunction("runscript", RunScriptFunction.class),

        OpenDocumentFunction("opendocument", OpenDocumentFunction.class),
        SignalFunction("signalhandler", SignalFunction.class),
        StepsFunction("steps", StepsFunction.class),
        PostInAppNotificationFunction("postnotification", PostInAppNotificationFunction.class),
        ResetNavigation("resetnavigation", ResetNavigationFunction.class),
        ShowLegalRequirements("showlegalrequirements", ShowLegalRequirementsFunction.class),
        ShareExternal("shareexternal", ShareExternalFunction.class),
        Logout("logout", LogoutFunction.class),
        PictureInPicture("startPictureInPicturePreview", PictureInPictureFunction.class ),
        ActivateEvent("activateevent", ActivateEventFunction.class),
        ShowLoadingIndicator("showloadingindicator", ShowLoadingIndicatorFunction.class),

        UnknownFunction("", EmptyFunction.class);

        final String stringValue;
        final Class<? extends PrireRoFunction> handlerClass;

        PrireRoFunctionType(String stringValue, Class<? extends PrireRoFunction> handlerClass) {
            this.stringValue = stringValue;
            this.handlerClass = handlerClass;
        }

        /**
         * Non-prirero schemes go to SystemFunction whatever the action. For prirero URIs the
         * action is compared case-insensitively against each constant in declaration order and the
         * first match wins, so "OPENNAV" resolves to OpenNav; a null or unmatched action gives
         * UnknownFunction.
         */
        protected static PrireRoFunctionType fromUri(ParsedUri uri) {
            if (uri == null || uri.scheme == null) {
                return UnknownFunction;
            }

            String scheme = uri.scheme;
            // Any scheme other than prirero, compared case-insensitively (for example https or
            // tel), is handed to SystemFunction.
            if (!scheme.equalsIgnoreCase("prirero")) {
                return SystemFunction;
            }

            String stringValue = uri.action;
            for (PrireRoFunctionType type : PrireRoFunctionType.values()) {
                if (type.stringValue.equalsIgnoreCase(stringValue)) {
                    return type;
                }
            }

            return UnknownFunction;
        }

        public final String getStringValue() {
            return stringValue;
        }
    }

    public void showWarningLog(String log) {
        AppLogger.warn(log);
    }
}
