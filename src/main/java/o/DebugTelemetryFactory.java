/*
 * Each contribute call registers a fresh DebugTelemetry with the builder's delimiter processors.
 */
package o;

public final class DebugTelemetryFactory implements Setup.Contributor,
        Markers.Entry {
    @Override
    public final void contribute(Setup.Builder writer) {
        DebugTelemetry DebugTelemetry;
        DebugTelemetry = new DebugTelemetry();
        writer.delimiterProcessors.add(DebugTelemetry);
    }
}
