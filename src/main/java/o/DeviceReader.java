/*
 * Declares a write from CPUVitalReader and SyntheticsInfo, and a read that turns a string into a
 * CrashInfo.
 */
package o;

public abstract class DeviceReader {
    public abstract void write(CPUVitalReader cpuVitalReader, SyntheticsInfo syntheticsInfo);

    public abstract CrashInfo read(String str);
}
