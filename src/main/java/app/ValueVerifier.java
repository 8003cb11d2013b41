/*
 * Supplies one shared zzeg instance, created at class load, that BarcodeProtoMessage places in the
 * object array it passes to zzR; zza turns an int into a boolean by way of a switch.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeg;

final class ValueVerifier implements zzeg {
    final static zzeg INSTANCE;

    static {
        INSTANCE = new ValueVerifier();
    }

    // Only the values 0 to 3 map to a known entry.
    @Override
    public final boolean zza(final int n) {
        int mapped;
        switch (n) {
            case 0: {
                mapped = 1;
                break;
            }
            case 1: {
                mapped = 2;
                break;
            }
            case 2: {
                mapped = 3;
                break;
            }
            case 3: {
                mapped = 4;
                break;
            }
            default: {
                mapped = 0;
                break;
            }
        }
        // For example zza(3) maps to 4 and returns true, while zza(4) or zza(-1) maps to 0 and
        // returns false.
        return mapped != 0;
    }

    private ValueVerifier() {
    }
}
