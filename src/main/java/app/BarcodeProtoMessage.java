/*
 * Defines a message type run by its zzec superclass: class loading builds the single
 * DEFAULT_INSTANCE and registers it through zzec.zzS, and zzg answers numbered requests by
 * returning the cached initialization byte, a schema from zzR, a new instance, a builder or the
 * default instance.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class BarcodeProtoMessage extends zzec implements zzfm {
    static final BarcodeProtoMessage DEFAULT_INSTANCE;
    private int bitFlags;
    public int count;
    private boolean initialized;
    private byte memoizedIsInitialized;
    public String title;
    public String label;

    static {
        zzec.zzS(BarcodeProtoMessage.class, DEFAULT_INSTANCE = new BarcodeProtoMessage());
    }

    private BarcodeProtoMessage() {
        // Starts at 2, a value the default branch of zzg never writes; that branch later replaces
        // it with 0 or 1.
        this.memoizedIsInitialized = 2;
        this.title = "";
        this.label = "";
    }

    @Override
    public final Object zzg(final int methodToInvoke, final Object o, final Object o2) {
        // Codes are shifted down by one: code 1 reads the byte, codes 3 to 6 reach the later
        // cases, and code 2 lands in the default branch.
        switch (methodToInvoke - 1) {
            case 0: {
                return this.memoizedIsInitialized;
            }
            case 2: {
                return zzR(BarcodeProtoMessage.DEFAULT_INSTANCE, "", new Object[]{"", "", "", ValueVerifier.INSTANCE, "", ""});
            }
            case 3: {
                return new BarcodeProtoMessage();
            }
            case 4: {
                return new BarcodeProtoMessageBuilder((byte) 0);
            }
            case 5: {
                return BarcodeProtoMessage.DEFAULT_INSTANCE;
            }
            default: {
                byte memoizedIsInitialized;
                // A null second argument records 0 and anything else records 1; this branch always
                // returns null.
                if (o == null) {
                    memoizedIsInitialized = 0;
                } else {
                    memoizedIsInitialized = 1;
                }
                this.memoizedIsInitialized = memoizedIsInitialized;
                return null;
            }
        }
    }

    public static BarcodeProtoMessage getDefaultInstance() {
        return BarcodeProtoMessage.DEFAULT_INSTANCE;
    }
}
