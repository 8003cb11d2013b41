/*
 * Message type driven by its zzec base. parseFrom hands the bytes and the extension registry to
 * zzec.zzJ, with the shared DEFAULT_INSTANCE as the prototype. zzg answers the base's numbered
 * requests for a new message, a new builder, the default instance, a field description or the
 * cached flag. The static block passes the class and DEFAULT_INSTANCE to zzec.zzS when the class
 * loads, before any parse can run.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdn;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzen;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class BarcodeMessage
    extends zzec<BarcodeMessage, BarcodeMessageBuilder> implements zzfm {
    static final BarcodeMessage DEFAULT_INSTANCE = new BarcodeMessage();
    private int zze;
    private byte memoizedIsInitialized;

    // Field names are resolved by the protobuf runtime through reflection
    public zzek zzf;
    private String zzh;
    private int zzg;
    private zzdb zzi;

    public static BarcodeMessage parseFrom(byte[] data, zzdn extensionRegistry) throws zzen {
        return (BarcodeMessage) zzec.zzJ(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    @Override
    public final Object zzg(int condition, Object param1, Object arg1) {

        // Codes are shifted down by one. Code 1 returns the cached flag, and codes 3 to 6 yield
        // the description, a new message, a new builder and the default instance. Any other code,
        // including 2, stores 1 if param1 is non-null or 0 if it is null, then returns null.
        switch (condition - 1) {
            case 0:
                break;
            case 2:
                // BarcodeItem.class and BarcodeFormatVerifier.INSTANCE go to zzR as entries of
                // this array, next to DEFAULT_INSTANCE.
                Object[] objects = new Object[]{"", "", BarcodeItem.class, "", BarcodeFormatVerifier.INSTANCE, "", ""};

                return zzR(DEFAULT_INSTANCE,
                        "",
                        objects);
            case 3:
                return new BarcodeMessage();
            case 4:
                return new BarcodeMessageBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                memoizedIsInitialized = (byte) (param1 == null ? 0 : 1);
                return null;
        }
        return memoizedIsInitialized;
    }

    private BarcodeMessage() {
        // 2 differs from the 0 or 1 that zzg's default branch stores, so it marks a flag that was
        // never set there.
        this.memoizedIsInitialized = (byte) 2;
        this.zzf = zzO();
        this.zzh = "";
        this.zzi = zzdb.zzb;
    }

    static {
        zzec.zzS(BarcodeMessage.class, DEFAULT_INSTANCE);
    }
}
