/*
 * Builds audio encoder settings on demand from a fixed MIME type and profile, the channel count
 * and sample rate read from the audio source, and a bitrate scaled with the range the range
 * provider reports.
 */
package o;

import android.util.Range;

import androidx.camera.video.internal.AudioSource;

/**
 * Provides an audio encoder configuration built from the audio source settings and the bitrate range.
 */
public final class AudioEncoderConfigProvider implements ValueProvider {
    private final BitrateRangeProvider rangeProvider;
    private final int profile;
    private final String mimeType;
    private final AudioSource.read source;
    private static final int MAXIMUM_RECOMMENDED_BITRATE = 156_000;

    public AudioEncoderConfigProvider(String mimeType, int profile, BitrateRangeProvider rangeProvider, AudioSource.read source) {
        this.mimeType = mimeType;
        this.profile = profile;
        this.rangeProvider = rangeProvider;
        this.source = source;
    }

    @Override
    public final Object getValue() {
        Range<Integer> bitrateRange = this.rangeProvider.getBitrateRange();
        // The source's write() value is used as the channel count and
        // AudioAttributesCompatParcelizer() as the sample rate. The bitrate comes from scaling
        // 156000 against a reference of 2 channels at 48000 Hz, with the provider's range passed
        // along. Each getValue call queries the providers again.
        return AudioEncoderSettings.builder().setMimeType(this.mimeType).setProfile(this.profile).setChannelCount(this.source.write()).setSampleRate(this.source.AudioAttributesCompatParcelizer()).setBitrate(BitrateScaler.scaleAudioBitrate(MAXIMUM_RECOMMENDED_BITRATE, this.source.write(), 2, this.source.AudioAttributesCompatParcelizer(), 48000, bitrateRange)).build();
    }
}
