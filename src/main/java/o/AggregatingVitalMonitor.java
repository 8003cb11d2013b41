/*
 * Contract for an object that encodes text and applies its result to a TextView, either from the
 * view alone or with a given Spanned. It takes sample, start, CPU-reader and notify callbacks, and
 * it can be reset or attached to a Registrar.
 */
package o;

import android.text.Spanned;
import android.widget.TextView;

public interface AggregatingVitalMonitor {

    void setOnNewSample(SampleSource.SampleCallback onNewSample);
    void setStart(StartHandler.StartCallback begin);
    String encode(final String text);

    void setCpuReaderCallback(CPUVitalReader.ReaderCallback callback);

    void setCpuReader(CPUVitalReader cpuMonitor);

    void reset();
    void applyTo(TextView textView);
    void applyTo(TextView textView, Spanned spanned);

    void register(ListenerNotifier.NotifyCallback java);

    interface Listener<P extends AggregatingVitalMonitor> {
        void onEvent(P attributeProvider);
    }

    interface Registrar {
        <P extends AggregatingVitalMonitor> void register(Class<P> viewModel, Listener<? super P> createAttribute);
    }

    void attach(Registrar registrar);

}
