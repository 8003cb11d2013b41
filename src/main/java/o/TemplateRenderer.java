package o;

import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.MustacheException;

import java.util.Map;

/**
 * Renders the server's mustache templates ({@code {{name}}}, {@code {{event.eid}}}, sections) against
 * a map of values (a RenderValues: the values every template sees plus the rendering's own). A value
 * the map lacks renders as nothing; nothing is HTML-escaped, since templates build URIs and JSON.
 * A text that is not a valid template comes back as it is.
 */
public final class TemplateRenderer {

    private static final Mustache.Compiler COMPILER =
            Mustache.compiler().escapeHTML(false).defaultValue("");

    private TemplateRenderer() {
    }

    /** The template rendered against values; "" for a null template. */
    public static String render(String template, Object values) {
        if (template == null) {
            return "";
        }
        if (!template.contains("{{")) {
            return template;
        }
        try {
            return COMPILER.compile(template).execute(values);
        } catch (MustacheException e) {
            return template;
        }
    }

    /** The same as {@link #render} (AlertDialogFragment's TemplateResolver). */
    public static String resolve(String template, Map<String, ?> values) {
        return render(template, values);
    }
}
