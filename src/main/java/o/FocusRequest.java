package o;

/** The audio focus an o.DeviceInfoProvider asks for with its device. */
public final class FocusRequest {
}
