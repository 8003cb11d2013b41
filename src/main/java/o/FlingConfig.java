/*
 * Fling settings object whose private constructor fills in defaults. A bit field records which
 * optional fields were set explicitly. One shared default instance, created when the class loads,
 * backs newBuilder. zzg dispatches numbered operations that create instances or builders or return
 * the default instance.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzhj;

public final class FlingConfig extends zzec implements zzfm {

    /**
     * Presence bits: 2 marks mode and 0x20 marks itemAnimator.
     */
    int bitField;
    private String label;
    zzdb mode;
    private int maxCount;
    private float friction;
    private float threshold;
    private zzeh interpolator;
    private int state;
    private int widthLimit;
    private int depth;
    private int retries;

    /**
     * Sets defaults such as maxCount 10, friction 0.5 and threshold 0.05, and leaves the bit field
     * at 0 so no field starts out marked as set.
     */
    private FlingConfig() {
        this.label = "";
        this.mode = zzdb.zzb;
        this.maxCount = 10;
        this.friction = 0.5f;
        this.threshold = 0.05f;
        this.interpolator = zzL();
        this.state = 1;
        this.widthLimit = 320;
        this.depth = 4;
        this.retries = 2;
    }

    public static FlingConfigBuilder newBuilder() {
        return (FlingConfigBuilder) defaultInstance.zzF();
    }

    // Used by the builder to set the item animator and mark it present
    static void setItemAnimator(FlingConfig config, FlingOptions itemAnimator) {
        config.itemAnimator = itemAnimator;
        config.bitField |= 0x20;
    }

    // Used by the builder to set the mode and mark it present
    static void setMode(FlingConfig config, zzdb mode) {
        config.bitField |= 2;
        config.mode = mode;
    }

    /**
     * Switches on op - 1. Op 1 gives byte 1, op 3 the zzR result for the default instance, op 4 a
     * new instance, op 5 a new builder and op 6 the default instance; op 2 and all other values
     * give null.
     */
    @Override
    public final Object zzg(int op, Object obj, Object obj1) {
        switch (op - 1) {
            case 0:
                byte b = 1;
                return Byte.valueOf(b);
            case 2:
                return zzR(defaultInstance, "", new Object[]{"", "", "", "", "", "", "", "", "", "", "", "", ""});
            case 3:
                return new FlingConfig();
            case 4:
                return new FlingConfigBuilder((byte) 0);
            case 5:
                return defaultInstance;
            default:
                return null;
        }

    }

    /**
     * Declared above the static block, so it is already built when the block registers it.
     */
    static final FlingConfig defaultInstance = new FlingConfig();

    private zzhj builder;
    FlingOptions itemAnimator;

    static {
        zzec.zzS(FlingConfig.class, defaultInstance);
    }
}
