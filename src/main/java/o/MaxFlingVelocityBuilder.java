/*
 * Chained builder for MaxFlingVelocityMessage: setItems finishes a LayoutManagerListBuilder with
 * zzj() and stores the resulting LayoutManagerList, and setPolicy stores the given zzdb value as
 * is.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class MaxFlingVelocityBuilder extends zzdw implements zzfm {

    private MaxFlingVelocityBuilder() {
        super(MaxFlingVelocityMessage.DEFAULT_INSTANCE);
    }

    public final MaxFlingVelocityBuilder setItems(LayoutManagerListBuilder layoutManagerListBuilder) {
        // As in the other builders, zzo() runs and zzb is cleared before each write to zza.
        if (zzb) {
            zzo();
            zzb = false;
        }
        MaxFlingVelocityMessage.setItems((MaxFlingVelocityMessage) this.zza, (LayoutManagerList) layoutManagerListBuilder.zzj());
        return this;
    }

    public final MaxFlingVelocityBuilder setPolicy(zzdb zzdb) {
        if (zzb) {
            zzo();
            zzb = false;
        }
        MaxFlingVelocityMessage.setPolicy((MaxFlingVelocityMessage) this.zza, zzdb);
        return this;
    }

    MaxFlingVelocityBuilder(byte b) {
        super(MaxFlingVelocityMessage.DEFAULT_INSTANCE);
    }
}
