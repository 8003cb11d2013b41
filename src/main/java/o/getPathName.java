/*
 * A protobuf-lite message type whose shared default instance is built and registered with the
 * runtime in the static block. The runtime reaches the message only through zzg, which hands out
 * that default, new instances, builders and the field schema. setPivotItem shows the copy-on-write
 * rule for repeated fields: a list that reports itself unmodifiable is replaced by a mutable copy
 * before it is written.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzci;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzei;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class getPathName extends zzec implements zzfm {
    static final getPathName DEFAULT_INSTANCE;
    public int bitField0;
    public int kind;
    public int count;
    public getItemPosition itemPosition;
    public registerDataSetObserver dataSetObserver;
    public zzci extension;
    public getTranslateY translateY;
    public setScaleX scaleX;
    public setTranslateY translation;
    public getRotation rotation;
    public VersionedParcel$ParcelException parcelException;
    public getPageTitle pageTitle;
    private setRootAlpha rootAlpha;
    private double value;
    /**
     * Memoized initialization state: 2 means not yet computed, and zzg later stores 1 or 0 here
     * and returns it on request.
     */
    private byte memoizedIsInitialized = 2;
    public zzdb payload = zzdb.zzb;
    public String name = "";
    public zzek pivotItems = zzO();
    private zzei numbers = zzN();
    private String label = "";
    private zzek entries = zzO();
    private boolean enabled = true;
    private zzdb extraPayload = zzdb.zzb;

    static {
        getPathName instance = new getPathName();
        DEFAULT_INSTANCE = instance;
        // Registers the default instance with the runtime under this class, so the runtime can
        // look it up by class.
        zzec.zzS(getPathName.class, instance);
    }

    private getPathName() {
    }

    static void setPivotItem(getPathName message, int index, setPivotY item) {
        zzek list = message.pivotItems;
        // Copy the list first if it can no longer be modified.
        if (!list.zzc()) {
            message.pivotItems = zzec.zzP(list);
        }
        // Writes through the field rather than the local, because the field may now hold the fresh
        // copy.
        message.pivotItems.set(index, item);
    }

    // Dispatches the message operations requested by the protobuf-lite runtime.
    @Override
    public final Object zzg(int method, Object arg0, Object arg1) {
        // The runtime's method codes start at 1. Code 1 gives operation 0 and returns the memoized
        // byte, 3 the schema, 4 a new message, 5 a new getPathData builder and 6 the default
        // instance. Any other code records whether arg0 is non-null as the memoized state.
        int operation = method - 1;
        if (operation == 0) {
            return Byte.valueOf(this.memoizedIsInitialized);
        }
        boolean initialized = true;
        if (operation != 2) {
            if (operation != 3) {
                if (operation != 4) {
                    if (operation != 5) {
                        if (arg0 == null) {
                            initialized = false;
                        }
                        this.memoizedIsInitialized = (byte) (initialized ? 1 : 0);
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new getPathData((byte) 0);
            }
            return new getPathName();
        }
        // These are the schema objects for zzR; the setPivotY.class entries give the element type
        // of repeated message fields.
        Object[] objArr = new Object[26];
        objArr[0] = "";
        objArr[1] = "";
        objArr[2] = setPathData.RemoteActionCompatParcelizer;
        objArr[3] = "";
        objArr[4] = "";
        objArr[5] = "";
        objArr[6] = getAlpha.IconCompatParcelizer;
        objArr[7] = "";
        objArr[8] = "";
        objArr[9] = "";
        objArr[10] = "";
        objArr[11] = "";
        objArr[12] = "";
        objArr[13] = "";
        objArr[14] = setPivotY.class;
        objArr[15] = "";
        objArr[16] = "";
        objArr[17] = setPivotY.class;
        objArr[18] = "";
        objArr[19] = "";
        objArr[20] = "";
        objArr[21] = "";
        objArr[22] = "";
        objArr[23] = "";
        objArr[24] = "";
        objArr[25] = "";
        return zzR(DEFAULT_INSTANCE, "", objArr);
    }
}
