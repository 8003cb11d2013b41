/*
 * Turns markdown into styled text and puts it into a TextView. read passes the input through every
 * monitor's processMarkdown, then parses it line by line into a document, parses inlines and
 * applies the post processors in order. render walks the document with a fresh reader and copies
 * the collected text and spans into a Spanned. apply then sets that text, directly or through the
 * optional TextSetter, and the monitors are called around both the render walk and the setText.
 */
package o;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

final class SpannedTextSetter extends TextRenderer {
    private final TextView.BufferType bufferType;
    private final TextRenderer.TextSetter readListener;
    private final MarkdownParser settings;
    private final CPUVitalReader$Companion readerFactory;

    final List<AggregatingVitalMonitor> monitors;
    /**
     * When set, input that renders to nothing is shown as its raw original markdown.
     */
    private final boolean keepSourceWhenEmpty;

    SpannedTextSetter(TextView.BufferType bufferType, TextRenderer.TextSetter readListener, MarkdownParser settings, CPUVitalReader$Companion readerFactory, List<AggregatingVitalMonitor> monitors, boolean keepSourceWhenEmpty) {
        this.bufferType = bufferType;
        this.readListener = readListener;
        this.settings = settings;
        this.readerFactory = readerFactory;
        this.monitors = monitors;
        this.keepSourceWhenEmpty = keepSourceWhenEmpty;
    }

    private Spanned render(DocumentNode document) {
        // Hooks run in list order; afterRender receives the reader after the document has filled
        // it and before its text and spans are copied out.
        for (AggregatingVitalMonitor monitor : this.monitors) {
            monitor.beforeRender();
        }
        CPUVitalReader reader = this.readerFactory.create();
        document.read(reader);
        for (AggregatingVitalMonitor monitor : this.monitors) {
            monitor.afterRender(reader);
        }
        MemoryVitalReader$Companion builder = reader.builder();
        MemoryVitalReader$Companion.SpannableText spannableStringBuilder = new MemoryVitalReader$Companion.SpannableText(builder.text);
        // Each recorded span is applied to the copied text with its start, end and read value, in
        // the order the builder lists them.
        for (MemoryVitalReader$Companion.Span next : builder.write) {
            Object what = next.what;
            int start = next.start;
            int end = next.end;
            spannableStringBuilder.setSpan(what, start, end, next.read);
        }
        return spannableStringBuilder;
    }

    @Override
    public final void read(final TextView textView, String markdown) {
        String processed = markdown;
        for (AggregatingVitalMonitor monitor : this.monitors) {
            // Each monitor receives the previous monitor's output; a null final result reaches the
            // check below and throws NullPointerException.
            processed = monitor.processMarkdown(processed);
        }
        MarkdownParser markdownParser = this.settings;
        if (processed != null) {
            TelemetryErrorEvent$Source$Companion documentParser = new TelemetryErrorEvent$Source$Companion(markdownParser.blockParserFactories, markdownParser.read, markdownParser.delimiterProcessors);
            int i = 0;
            // Feed the input line by line; "\r\n" counts as a single line break.
            while (true) {
                int length = processed.length();
                int lineEnd = -1;
                int index = i;
                while (true) {
                    if (index >= length) {
                        break;
                    }
                    char charAt = processed.charAt(index);
                    if (charAt == 10 || charAt == 13) {
                        lineEnd = index;
                        break;
                    } else {
                        index++;
                    }
                }
                // No further line break: the remaining text, if any, is handled after the loop.
                if (lineEnd == -1) {
                    break;
                }
                documentParser.read(processed.substring(i, lineEnd));
                i = lineEnd + 1;
                // Example: for "a\r\nb", lineEnd is 1 and i becomes 2; since index 1 is '\r' and
                // index 2 is '\n', i jumps to 3, leaving "b" as the tail.
                if (i < processed.length() && processed.charAt(lineEnd) == 13 && processed.charAt(i) == 10) {
                    i = lineEnd + 2;
                }
            }
            // The tail is fed when text follows the last break or when no break was found at all;
            // "a\n" feeds only "a", and an empty string feeds nothing.
            if (processed.length() > 0 && (i == 0 || i < processed.length())) {
                documentParser.read(processed.substring(i));
            }
            // Inline parsing starts only after every block is finalized, so the inline context is
            // built from the definitions the document parser has gathered by then.
            documentParser.finalizeBlocks(documentParser.activeBlockParsers);
            DatadogTree inlineContext = new DatadogTree(documentParser.delimiterProcessors, documentParser.definitions);
            DdSpanToSpanEventMapper inlineParser = documentParser.inlineParserFactory.read(inlineContext);
            for (SpanEventSerializer blockParser : documentParser.read) {
                blockParser.parseInlines(inlineParser);
            }
            DocumentNode document = documentParser.write.write;
            Iterator<PostProcessing.write> it = markdownParser.postProcessors.iterator();
            while (it.hasNext()) {
                document = it.next().process(document);
            }
            Spanned spanned = render(document);
            // The check uses the original markdown, not the monitor-processed text, so the
            // fallback shows exactly what the caller passed in.
            if (TextUtils.isEmpty(spanned) && this.keepSourceWhenEmpty && !TextUtils.isEmpty(markdown)) {
                spanned = new SpannableStringBuilder(markdown);
            }
            apply(textView, spanned);
            return;
        }
        throw new NullPointerException("input must not be null");
    }

    private void apply(final TextView textView, Spanned spanned) {
        for (AggregatingVitalMonitor monitor : this.monitors) {
            monitor.beforeSetText(textView, spanned);
        }
        // With a TextSetter, afterSetText runs only when the setter runs the supplied Runnable,
        // not when this method returns.
        if (this.readListener != null) {
            this.readListener.setText(textView, spanned, this.bufferType, new Runnable() {
                @Override
                public final void run() {
                    for (AggregatingVitalMonitor monitor : SpannedTextSetter.this.monitors) {
                        monitor.afterSetText(textView);
                    }
                }
            });
            return;
        }
        textView.setText(spanned, this.bufferType);
        for (AggregatingVitalMonitor monitor : this.monitors) {
            monitor.afterSetText(textView);
        }
    }
}
