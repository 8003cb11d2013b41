/*
 * Builder for PreserveFocusMessage, starting from its default instance, that sets the header and
 * body fields through the message's static accessors.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class PreserveFocusBuilder extends zzdw<PreserveFocusMessage, PreserveFocusBuilder> implements zzfm {
    private PreserveFocusBuilder() {
        super(PreserveFocusMessage.DEFAULT_INSTANCE);
    }

    public final PreserveFocusBuilder setHeader(zzdb value) {
        // Each setter first checks the zzb flag, calls zzo and clears the flag before the message
        // held in zza is changed. This means zzo runs at most once until the flag is set again.
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        PreserveFocusMessage.access$5100((PreserveFocusMessage) this.zza, value);
        return this;
    }

    public final PreserveFocusBuilder setBody(zzdb value) {
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        PreserveFocusMessage.access$5200((PreserveFocusMessage) this.zza, value);
        return this;
    }

    PreserveFocusBuilder(byte b) {
        this();
    }
}
