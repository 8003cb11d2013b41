/*
 * Singleton zzeg check that accepts only the values 0, 1 and 2.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeg;

final class ValidModeChecker implements zzeg {
    static final zzeg INSTANCE = new ValidModeChecker();

    private ValidModeChecker() {
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeg
    public final boolean zza(int i) {
        // Negative values and values of 3 or more return false.
        return i == 0 || i == 1 || i == 2;
    }
}
