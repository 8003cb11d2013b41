/*
 * Message type with two optional sub-messages whose presence is tracked as bits in bitField0. One
 * default instance is built and registered with zzec when the class loads. newBuilder derives
 * builders from that instance, and zzg answers numbered requests through its override of the
 * superclass.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class ConfigMessage extends zzec<ConfigMessage, ConfigMessageBuilder> implements zzfm {
  static final ConfigMessage DEFAULT_INSTANCE;

  int bitField0;

  PrimaryConfigMessage primaryConfig;

  SecondaryConfigMessage secondaryConfig;

  static {
    DEFAULT_INSTANCE = new ConfigMessage();
    zzec.zzS(ConfigMessage.class, DEFAULT_INSTANCE);
  }

  private ConfigMessage() {
  }

  public static ConfigMessageBuilder newBuilder() {
    return (ConfigMessageBuilder) DEFAULT_INSTANCE.zzF();
  }

  /**
   * Stores the primary sub-message and sets bit 1 of bitField0.
   */
  static void access$5100(ConfigMessage message, PrimaryConfigMessage primaryConfig) {
    message.primaryConfig = primaryConfig;
    message.bitField0 |= 1;
  }

  /**
   * Marks the secondary with bit 2, so with both set bitField0 is 3.
   */
  static void access$5200(ConfigMessage message, SecondaryConfigMessage secondaryConfig) {
    message.secondaryConfig = secondaryConfig;
    message.bitField0 |= 2;
  }

  @Override
  public final Object zzg(int method, Object arg2, Object info) {
    // Codes are shifted down by one, so request 1 yields 1, while request 2 and any unlisted
    // request return null.
    int code = method - 1;

    switch (code) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objects = {"", "", ""};
        return zzR(DEFAULT_INSTANCE, "", objects);
      case 3:
        return new ConfigMessage();
      case 4:
        return new ConfigMessageBuilder((byte) 0);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }
}
