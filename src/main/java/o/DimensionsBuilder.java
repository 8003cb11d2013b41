/*
 * Builder whose setters write a width and a height into the Dimensions message held in zza,
 * returning itself so calls can chain.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class DimensionsBuilder
    extends zzdw implements zzfm {
    public final DimensionsBuilder setWidth(int codeOffset) {
        // When zzb is set, zzo() runs once before the first write and zzb is cleared, so later
        // setters write straight into zza.
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        // The write goes through Dimensions' static accessor, not a setter on the message.
        Dimensions.access$5200((Dimensions) this.zza, codeOffset);
        return this;
    }

    public final DimensionsBuilder setHeight(int bodyText) {
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        Dimensions.access$5300((Dimensions) this.zza, bodyText);
        return this;
    }

    private DimensionsBuilder() {
        super(Dimensions.DEFAULT_INSTANCE);
    }

    DimensionsBuilder(byte marker) {
        super(Dimensions.DEFAULT_INSTANCE);
    }
}
