/*
 * Chained builder for LayoutManagerMessage: each setter writes one value onto the message held in
 * zza through a static setter on LayoutManagerMessage, then returns this.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class LayoutManagerBuilder extends zzdw implements zzfm {

    private LayoutManagerBuilder() {
        super(LayoutManagerMessage.DEFAULT_INSTANCE);
    }

    public final LayoutManagerBuilder setWeight(float f) {
        // When zzb is set, zzo() runs and zzb is cleared before the write; every setter here
        // repeats this step in the same order.
        if (zzb) {
            zzo();
            zzb = false;
        }
        LayoutManagerMessage.setWeight((LayoutManagerMessage) this.zza, f);
        return this;
    }

    public final LayoutManagerBuilder setOffset(int i) {
        if (zzb) {
            zzo();
            zzb = false;
        }
        LayoutManagerMessage.setOffset((LayoutManagerMessage) this.zza, i);
        return this;
    }

    public final LayoutManagerBuilder setSize(float f) {
        if (zzb) {
            zzo();
            zzb = false;
        }
        LayoutManagerMessage.setSize((LayoutManagerMessage) this.zza, f);
        return this;
    }

    public final LayoutManagerBuilder setIndex(int i) {
        if (zzb) {
            zzo();
            zzb = false;
        }
        LayoutManagerMessage.setIndex((LayoutManagerMessage) this.zza, i);
        return this;
    }

    /**
     * Package-visible constructor; the byte argument is ignored, and the builder starts from
     * DEFAULT_INSTANCE like the private one.
     */
    LayoutManagerBuilder(byte b) {
        super(LayoutManagerMessage.DEFAULT_INSTANCE);
    }
}
