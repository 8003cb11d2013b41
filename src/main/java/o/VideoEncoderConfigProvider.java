/*
 * Builds video encoder settings for a given resolution with a frame rate of 30. The bitrate is
 * scaled from 14000000 by comparing the requested size with 1280x720, and the encoder's bitrate
 * range is passed to the scaler.
 */
package o;

import android.util.Range;
import android.util.Size;

public final class VideoEncoderConfigProvider implements ValueProvider {
    private final Size size;
    private final VideoRangeSpec capabilities;
    private final String mimeType;
    private static final Size DEFAULT_RESOLUTION = new Size(1280, 720);
    private static final Integer DEFAULT_FRAME_RATE = 30;

    public VideoEncoderConfigProvider(String mimeType, VideoRangeSpec capabilities, Size size) {
        this.mimeType = mimeType;
        this.capabilities = capabilities;
        this.size = size;
    }

    @Override
    public final Object getValue() {
        Range<Integer> frameRateRange = this.capabilities.getFrameRateRange();
        if (!VideoRangeSpec.FRAME_RATE_RANGE_UNSPECIFIED.equals(frameRateRange)) {
            frameRateRange.contains(DEFAULT_FRAME_RATE);
        }
        // The frame rate stays at 30 whatever range the capabilities report, and it is passed to
        // the scaler as both the actual and the reference rate.
        Integer frameRate = DEFAULT_FRAME_RATE;
        Range<Integer> bitrateRange = this.capabilities.getBitrateRange();
        // For a 1920x1080 size, the scaler gets width 1920 beside 1280 and height 1080 beside 720,
        // together with the reported bitrate range.
        return VideoEncoderSettings.builder().setMimeType(this.mimeType).setResolution(this.size).setBitrate(BitrateScaler.scaleVideoBitrate(14000000, frameRate.intValue(), frameRate.intValue(), this.size.getWidth(), DEFAULT_RESOLUTION.getWidth(), this.size.getHeight(), DEFAULT_RESOLUTION.getHeight(), bitrateRange)).setFrameRate(DEFAULT_FRAME_RATE.intValue()).build();
    }
}
