/*
 * Holds a count and three string fields, with a shared default instance that is registered with
 * zzec when the class loads. zzg answers numbered requests on i - 1: 0 gives byte 1, 2 builds
 * field info through zzR using unregisterDataSetObserver.read, 3 a new empty instance, 4 a
 * calculatePageOffsets, and 5 the default instance. Any other value gives null. For example, i of
 * 4 reaches case 3.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class registerDataSetObserver extends zzec implements zzfm {
    static final registerDataSetObserver DEFAULT_INSTANCE = new registerDataSetObserver();
    private int bitField0;
    public int count;
    public String title = "";
    public String subtitle = "";
    public String summary = "";

    static {
        zzec.zzS(registerDataSetObserver.class, DEFAULT_INSTANCE);
    }

    /**
     * Private, so instances come only from DEFAULT_INSTANCE or from zzg.
     */
    private registerDataSetObserver() {
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec
    public final Object zzg(int i, Object argument, Object extra) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", unregisterDataSetObserver.read, "", "", ""};
                return zzR(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new registerDataSetObserver();
            case 4:
                return new calculatePageOffsets((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static registerDataSetObserver getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
