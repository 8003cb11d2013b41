/*
 * A protobuf-lite style message holding a label, a description, four float ratios and an int mode.
 * The static block registers a shared default instance with the zzec base class. The constructor
 * sets the defaults: ratios 0.25, 0.25, 0.5 and 0.85, and mode 1. The static access methods store
 * a byte-string field and set its presence bit in bitField0. zzg picks a result from its argument:
 * a flag, zzR over the default instance, a new message, a new getNanoTime or the default instance.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class getPreserveFocusAfterLayout extends zzec implements zzfm {

    static final getPreserveFocusAfterLayout DEFAULT_INSTANCE;

    private String label;

    zzdb labelBytes;

    private String description;

    zzdb descriptionBytes;

    private float topRatio;

    private float bottomRatio;

    private float middleRatio;

    private float maxRatio;

    private int mode;

    int bitField0;

    static {
        getPreserveFocusAfterLayout mappedStringNormalCrop = new getPreserveFocusAfterLayout();
        DEFAULT_INSTANCE = mappedStringNormalCrop;
        zzec.zzS(getPreserveFocusAfterLayout.class, mappedStringNormalCrop);
    }

    private getPreserveFocusAfterLayout() {
        this.label = "";
        this.labelBytes = zzdb.zzb;
        this.description = "";
        this.descriptionBytes = zzdb.zzb;
        this.topRatio = 0.25f;
        this.bottomRatio = 0.25f;
        this.middleRatio = 0.5f;
        this.maxRatio = 0.85f;
        this.mode = 1;
    }

    static void access$5100(getPreserveFocusAfterLayout layout, zzdb value) {
        // Bit 2 marks labelBytes as set; access$5200 uses bit 8 for descriptionBytes, so the two
        // bits stay independent.
        layout.bitField0 |= 2;
        layout.labelBytes = value;
    }

    static void access$5200(getPreserveFocusAfterLayout layout, zzdb value) {
        layout.bitField0 |= 8;
        layout.descriptionBytes = value;
    }

    /**
     * Returns zzF() on the shared default instance, cast to getNanoTime.
     */
    public static getNanoTime write() {
        return (getNanoTime) DEFAULT_INSTANCE.zzF();
    }

    @Override
    public final Object zzg(int i, Object obj, Object obj2) {
        // For example, i = 1 gives i2 = 0 and returns byte 1, and i = 6 gives i2 = 5 and returns
        // DEFAULT_INSTANCE; i2 = 1 or any i2 above 5 returns null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            Object[] objArr = {"", "", "", "", "", "", "", "", "", ""};
            return zzR(DEFAULT_INSTANCE, "", objArr);
        }
        if (i2 != 3) {
            if (i2 != 4) {
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new getNanoTime((byte) 0);
        }
        return new getPreserveFocusAfterLayout();
    }
}
