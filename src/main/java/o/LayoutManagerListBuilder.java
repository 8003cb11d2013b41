/*
 * Chained builder for LayoutManagerList whose add() turns a LayoutManagerBuilder into a message
 * with zzj() and appends it through LayoutManagerList.addItem.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class LayoutManagerListBuilder extends zzdw implements zzfm {

    private LayoutManagerListBuilder() {
        super(LayoutManagerList.DEFAULT_INSTANCE);
    }

    public final LayoutManagerListBuilder add(LayoutManagerBuilder layoutManagerBuilder) {
        // Same zzb check and zzo() call as the other builders, done before the list is touched.
        if (zzb) {
            zzo();
            zzb = false;
        }
        LayoutManagerList.addItem((LayoutManagerList) this.zza, (LayoutManagerMessage) layoutManagerBuilder.zzj());
        return this;
    }

    LayoutManagerListBuilder(byte b) {
        super(LayoutManagerList.DEFAULT_INSTANCE);
    }
}
