/* Stand-in (LIVE): see OpentokException. Which audio driver class the engine is to use; it plays nothing here. */
package com.opentok.android.v3;

public final class AudioDriver {

    public interface AudioError {
    }

    public enum OutputMode { SpeakerPhone, Handset }

    /** A capture or render format: sample rate, channels, and a third value the wrapper passes on. */
    public static class AudioSettings {
        final int sampleRate;
        final int numChannels;
        final int extra;

        public AudioSettings(int sampleRate, int numChannels, int extra) {
            this.sampleRate = sampleRate;
            this.numChannels = numChannels;
            this.extra = extra;
        }
    }

    private static Class<? extends AudioDriverInterface> driverClass;

    private AudioDriver() {
    }

    public static void setAudioDriver(Class<? extends AudioDriverInterface> driver) {
        driverClass = driver;
    }
}
