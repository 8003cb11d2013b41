package common;

import android.net.Uri;

import java.util.Map;

/**
 * A function URI taken apart: {@code prirero://<action>?<query>}, where the query is the function's
 * parameters as JSON (read by PrireRoFunction.getParameters), or a function given as a map
 * ({@code {"method": action, "params": {…}}}), whose params are kept as they are.
 */
public class ParsedUri {

    /** The whole URI as Android parses it (what SystemFunction opens). */
    public Uri url;
    public String scheme;
    public String action;
    /** The text after the first '?', as written (still URL-encoded). */
    public String query;
    /** Parameters already parsed (a function given as a map); null for a URI. */
    public Map<String, Object> params;
    /** The function was run before the app started (an alert then cannot be cancelled). */
    public boolean beforeStart;
    /** The screen the function opens uses the generic navigation transition. */
    public boolean genericNavTransition;

    public ParsedUri() {
    }

    /** Takes a URI apart; null for null. The action is the text between "://" and the first '?' or '/'. */
    public static ParsedUri parse(String uri) {
        if (uri == null) {
            return null;
        }
        ParsedUri parsed = new ParsedUri();
        parsed.url = Uri.parse(uri);
        int queryStart = uri.indexOf('?');
        String head = queryStart < 0 ? uri : uri.substring(0, queryStart);
        parsed.query = queryStart < 0 ? null : uri.substring(queryStart + 1);
        int colon = head.indexOf(':');
        if (colon > 0) {
            parsed.scheme = head.substring(0, colon);
            String rest = head.substring(colon + 1);
            if (rest.startsWith("//")) {
                rest = rest.substring(2);
            }
            int slash = rest.indexOf('/');
            parsed.action = slash < 0 ? rest : rest.substring(0, slash);
        }
        return parsed;
    }

    /** A prirero function given by its action and its parameters. */
    public static ParsedUri fromAction(String action, Map<String, Object> params) {
        ParsedUri parsed = new ParsedUri();
        parsed.scheme = "prirero";
        parsed.action = action;
        parsed.params = params;
        parsed.url = Uri.parse("prirero://" + (action == null ? "" : action));
        return parsed;
    }

    @Override
    public String toString() {
        return "ParsedUri{scheme=" + scheme + ", action=" + action + ", query=" + query
                + ", params=" + params + ", beforeStart=" + beforeStart + '}';
    }
}
