/*
 * Empty value type: neither constructor stores any state.
 */
package o;

public final class DeviceInfo {

    public DeviceInfo(String type, String id, String name, String description, boolean isAudioOutputDevice) {
        this();
    }

    public DeviceInfo() {
    }
}
