/*
 * Renders the HTML tags s and del as spans over each tag's text range. If the class
 * o.TelemetryDebugEvent$View can be loaded, the span comes from the span factory registered for
 * it; otherwise a plain StrikethroughSpan is used. The class check runs once, when this class is
 * initialised.
 */
package o;

import android.text.style.StrikethroughSpan;

import java.util.Arrays;
import java.util.Collection;

public final class DebugViewReporter extends HtmlTagHandler {
    private static final boolean hasDebugView = isDebugViewAvailable();

    @Override
    public final Collection<String> supportedTags() {
        return Arrays.asList(new String[]{"s", "del"});
    }

    @Override
    public final void handle(RenderVisitor visitor, TagRenderer renderer, HtmlTag tag) {
        // Block tags have their children handled first, before this tag's own span is set.
        if (tag.isBlock()) {
            handleChildren(visitor, renderer, tag.asBlock());
        }
        SpanBuilder builder = visitor.builder();
        Object obj = null;
        if (hasDebugView) {
            RenderConfig config = visitor.configuration();
            SpanFactory factory = config.spanFactories.get(TelemetryDebugEvent$View.class);
            // If no factory is registered, obj stays null and that null is passed to setSpans.
            if (factory != null) {
                obj = factory.getSpans(config, visitor.renderProps());
            }
        } else {
            obj = new StrikethroughSpan();
        }
        SpanBuilder.setSpans(builder, obj, tag.start(), tag.end());
    }

    private static boolean isDebugViewAvailable() {
        try {
            Class.forName("o.TelemetryDebugEvent$View");
            return true;
        } catch (Throwable unused) {
            return false;
        }
    }
}
