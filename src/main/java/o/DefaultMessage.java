/*
 * Extends zzdw for ProtoMessage, and both constructors pass ProtoMessage.DEFAULT_INSTANCE to the
 * base.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class DefaultMessage extends zzdw<ProtoMessage, DefaultMessage> implements zzfm {
    private DefaultMessage() {
        super(ProtoMessage.DEFAULT_INSTANCE);
    }

    /**
     * The byte argument is ignored; it exists only to give a second constructor that is not
     * private.
     */
    DefaultMessage(byte b) {
        super(ProtoMessage.DEFAULT_INSTANCE);
    }
}
