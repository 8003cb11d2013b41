/*
 * Describes a device profile as three abstract parts: an option with key, value and active flag; a
 * sensor with size, orientation, URI, duration, format, timestamp and enabled flag; and a device
 * identity.
 */
package o;

public abstract class DeviceProfile {
    public abstract Option getOption();

    public abstract Sensor getSensor();

    public abstract Device getDevice();

    /**
     * Identity of the device: a numeric code plus id, label, name, path and version strings.
     */
    public static abstract class Device {
        public abstract int getCode();

        public abstract String getId();

        public abstract String getLabel();

        public abstract String getName();

        public abstract String getPath();

        public abstract String getVersion();
    }

    /**
     * Width and height come back as ints, duration and timestamp as longs.
     */
    public static abstract class Sensor {
        public abstract String getTitle();

        public abstract int getWidth();

        public abstract int getHeight();

        public abstract int getOrientation();

        public abstract String getUri();

        public abstract long getDuration();

        public abstract String getFormat();

        public abstract long getTimestamp();

        public abstract boolean isEnabled();
    }

    /**
     * The key and value are strings.
     */
    public static abstract class Option {
        public abstract String getKey();

        public abstract String getValue();

        public abstract boolean isActive();
    }
}
