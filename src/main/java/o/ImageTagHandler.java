/*
 * Turns an HTML img tag into render spans. It reads src and passes it through the configuration's
 * destination processor. It parses a size from the tag attributes with the supplied Parser. It
 * stores destination, size and a false link flag in the render props. Then it asks the span
 * factory registered for ImageNode for the spans.
 */
package o;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public final class ImageTagHandler extends HtmlTagHandler {
    private final Parser sizeParser;

    interface Parser {
        ImageSize parse(Map<String, String> map);
    }

    @Override // o.HtmlTagHandler
    public final Collection<String> tagNames() {
        // The handler is registered for the img tag only.
        return Collections.singleton("img");
    }

    @Override // o.HtmlTagHandler
    public final Object createSpans(RenderConfiguration configuration, RenderProps renderProps, HtmlTag tag) {
        String str = tag.attributes().get("src");
        // A missing or empty src yields no spans, as does a configuration with no factory for
        // ImageNode.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        SpanFactory spanFactory = configuration.spanFactories.get(ImageNode.class);
        if (spanFactory == null) {
            return null;
        }
        String destination = configuration.destinationProcessor.process(str);
        ImageSize imageSize = this.sizeParser.parse(tag.attributes());
        // Props are set before getSpans, which receives them; SizeParser, for one, can hand back a
        // null size here.
        renderProps.set(ImageProps.DESTINATION, destination);
        renderProps.set(ImageProps.IMAGE_SIZE, imageSize);
        renderProps.set(ImageProps.IS_LINK, Boolean.FALSE);
        return spanFactory.getSpans(configuration, renderProps);
    }

    public ImageTagHandler(Parser parser) {
        this.sizeParser = parser;
    }
}
