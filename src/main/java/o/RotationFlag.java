/*
 * Protobuf-style builder bound to RotationMessage's default instance, whose package-private byte
 * constructor lets package code reach the private constructor.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class RotationFlag extends zzdw implements zzfm {
    private RotationFlag() {
        super(RotationMessage.defaultInstance);
    }

    RotationFlag(byte b) {
        this();
    }
}
