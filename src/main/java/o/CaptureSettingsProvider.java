/*
 * Supplies a capture request whenever it is asked for one. Values the camera characteristics mark
 * as -1 are replaced with fallbacks. The stream count is then resolved from the frame-rate range,
 * the format, the capture mode and the configured frame rate.
 */
package o;

import android.util.Range;

public final class CaptureSettingsProvider implements ValueProvider {

    private final Characteristics characteristics;
    private final Settings settings;

    public CaptureSettingsProvider(Characteristics characteristics, Settings settings) {
        this.characteristics = characteristics;
        this.settings = settings;
    }

    @Override public final Object provide() {
        int templateType = this.characteristics.templateType();
        // -1 means the characteristics give no template type, so 5 is used instead.
        if (templateType == -1) {
            templateType = 5;
        }
        int captureMode = this.characteristics.mode();
        if (captureMode == -1) {
            captureMode = 2;
        }
        int format = this.characteristics.format();
        Range<Integer> fpsRange = this.characteristics.fpsRange();
        // The default format is read every time, but it is only used when the characteristics
        // report a format of -1.
        int defaultFormat = this.settings.defaultFormat();
        if (format == -1) {
            format = defaultFormat;
        }
        // Takes the format and mode after their fallbacks are applied, so a reported mode of -1
        // reaches the resolver as 2.
        int streamCount = Resolver.resolve(fpsRange, format, captureMode,
                this.settings.frameRate());
        final RequestBuilder.Builder builder = new RequestBuilder.Builder();
        builder.id = -1;
        return builder
                .setStreamCount(-1)
                .setFormat(-1)
                .setCaptureMode(-1)
                .setTemplateType(templateType)
                .setCaptureMode(captureMode)
                .setFormat(format)
                .setStreamCount(streamCount)
                .build();
    }
}
