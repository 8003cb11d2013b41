package o;

import com.prirero.android.functions.PrireRoFunction;

import java.util.Map;

import common.ParsedUri;

/**
 * Builds the PrireRoFunction a target names: a function URI ({@code prirero://<action>?<json>}, or
 * any other URI, which the device opens) or a function map ({@code {"method": action, "params": {…}}}).
 * The callers name it FunctionParser, FunctionBuilder (fromMap/fromTemplate + build), RouteResolver
 * (read/fromMap + write) and ActionParser (parse + create).
 */
public final class FunctionParser {

    private final ParsedUri uri;

    private FunctionParser(ParsedUri uri) {
        this.uri = uri;
    }

    public static FunctionParser fromUri(String uri) {
        return new FunctionParser(ParsedUri.parse(uri));
    }

    /** A target rendered from a template; beforeStart marks a function run before the app started. */
    public static FunctionParser fromTemplate(String uri, boolean beforeStart) {
        ParsedUri parsed = ParsedUri.parse(uri);
        if (parsed != null) {
            parsed.beforeStart = beforeStart;
        }
        return new FunctionParser(parsed);
    }

    @SuppressWarnings("unchecked")
    public static FunctionParser fromMap(Map<String, ?> action) {
        if (action == null) {
            return new FunctionParser(null);
        }
        Object method = action.get("method");
        Object params = action.get("params");
        return new FunctionParser(ParsedUri.fromAction(method == null ? null : method.toString(),
                params instanceof Map ? (Map<String, Object>) params : null));
    }

    public static FunctionParser fromAction(Map<String, ?> action) {
        return fromMap(action);
    }

    public static FunctionParser read(String uri) {
        return fromUri(uri);
    }

    public static FunctionParser parse(String uri) {
        return fromUri(uri);
    }

    public ParsedUri getUri() {
        return uri;
    }

    /** The function; an EmptyFunction when the target names none. */
    public PrireRoFunction build() {
        return PrireRoFunction.create(uri);
    }

    public PrireRoFunction write() {
        return build();
    }

    public PrireRoFunction create() {
        return build();
    }
}
