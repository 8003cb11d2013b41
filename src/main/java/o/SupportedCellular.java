/*
 * Handles the "sup" tag, answering each createSpan call with a new SupTagSpan whatever preload
 * status, file reader and logger are passed.
 */
package o;

import java.util.Collection;
import java.util.Collections;

public final class SupportedCellular extends TagSpanHandler {
    public SupportedCellular() {
    }

    @Override
    public final Collection<String> supportedTags() {
        return Collections.singleton("sup");
    }

    @Override
    public final Object createSpan(PreloadStatus preloadStatus, StatusFileReader fileReader, InternalLogger internalLogger) {
        return new SupTagSpan();
    }
}
