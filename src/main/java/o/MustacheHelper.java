/*
 * Renders template text against data objects, caching each compiled template by its source text
 * and returning an empty string on empty input or any error. renderMap and renderValue walk nested
 * maps and collections recursively, rendering keys and string values and leaving other objects as
 * they are.
 */
package o;

import android.text.TextUtils;

import com.prirero.android.utils.DoNotRenderValues;
import com.prirero.android.utils.RenderValues;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class MustacheHelper {
    private final static String TAG = "MustacheHelper";

    /**
     * Static cache keyed by raw template text that is never evicted, so every distinct template
     * stays for the process lifetime; 500 is only the initial capacity.
     */
    private static ConcurrentMap<String, CompiledTemplate> templateCache = new ConcurrentHashMap(500);

    public static String render(String value, Object data) {
        // The DoNotRenderValues marker returns the text unchanged, before even the empty check.
        if (data == DoNotRenderValues.INSTANCE) {
            return value;
        }
        try {
            if (TextUtils.isEmpty(value)) {
                return "";
            }
            CompiledTemplate template;
            if (!templateCache.containsKey(value)) {
                template = TemplateEngine.compiler().withDefault("").compile(value);
                templateCache.put(value, template);
            } else {
                template = templateCache.get(value);
            }
            return template.execute(data);
        } catch (Exception e) {
            // Compile and execute failures alike are logged with the template text and become an
            // empty string instead of propagating.
            AppLogger.log(TAG, "Failed to execute template:" + value + " error: " + e.getMessage());
            return "";
        }
    }

    public static String render(String value) {
        return render(value, new RenderValues());
    }

    public static String render(String value, String paramName, String paramValue) {
        RenderValues params = new RenderValues();
        params.put(paramName, paramValue);
        return render(value, params);
    }


    /**
     * A missing or null property renders as an empty string, and non-string values are rendered
     * from their toString text.
     */
    public static String renderKey(String key, Map<String, Object> properties, RenderValues data) {

        Object value = properties.get(key);

        String template = value == null ? "" : value.toString();

        return MustacheHelper.render(template, data);
    }

    public static Map<String, Object> renderMap(Map<String, Object> properties, Object data) {

        Map<String, Object> renderedProperties = new LinkedHashMap(properties.size());
        for (Map.Entry<String, Object> property : properties.entrySet()) {

            // Keys are rendered too, so two keys that render to the same text collapse into one
            // entry, with the later one in iteration order winning.
            String key = render(property.getKey(), data);
            Object value = renderValue(property.getValue(), data);
            renderedProperties.put(key, value);
        }
        return renderedProperties;
    }

    private static Object renderValue(Object value, Object data) {
        Object result;
        if (value instanceof Map) {
            result = renderMap((Map) value, data);
        } else if (value instanceof Collection) {
            result = renderCollection((Collection) value, data);
        } else if (value instanceof String || value == null) {
            result = MustacheHelper.render((String) value, data);
        } else {
            result = value;
        }

        return result;
    }

    private static Object renderCollection(Collection value, Object data) {

        // Every collection, sets included, comes back as an ArrayList in iteration order.
        List collection = new ArrayList(value.size());

        for (Object item : value) {
            collection.add(renderValue(item, data));
        }

        return collection;
    }
}
