/*
 * Message class for the barcode library's internal protobuf-style runtime, holding name and
 * description strings. The zzg method acts as a dispatcher keyed by an integer code. It can report
 * or set a memoized initialization flag, build field info, create a new instance or builder, or
 * return the shared default. The static block creates that default and registers it for the class.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class ModelDescriptor extends zzec implements zzfm {
    static final ModelDescriptor DEFAULT_INSTANCE;
    private int bitField0;
    public String name;
    public String description;
    private byte memoizedIsInitialized;

    private ModelDescriptor() {
        super();
        // Starts at 2, a value the default branch of zzg never writes, since that branch only sets
        // 0 or 1.
        this.memoizedIsInitialized = 2;
        this.name = "";
        this.description = "";
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec
    public final Object zzg(int i, Object obj, Object obj2) {
        // The code is shifted down by one: i equal to 1 returns the flag, 3 builds field info, 4
        // creates a new instance, 5 creates a builder and 6 returns the default. The values 2 and
        // 7 or above fall through to the default branch.
        switch(i - 1) {
            case 0: {
                return this.memoizedIsInitialized;
            }
            case 2: {
                Object[] fieldInfo = new Object[]{"", "", ""};
                return zzR(DEFAULT_INSTANCE, "", fieldInfo);
            }
            case 3: {
                return new ModelDescriptor();
            }
            case 4: {
                return new ModelDescriptorBuilder((byte) 0);
            }
            case 5: {
                return ModelDescriptor.DEFAULT_INSTANCE;
            }
            default: {
                // A null obj records the flag as 0, and any non-null obj records it as 1.
                if(obj == null) {
                    this.memoizedIsInitialized = 0;
                    return null;
                }
                this.memoizedIsInitialized = 1;
                return null;
            }
        }
    }

    static {
        // The default instance is created and registered with zzS when the class loads, before
        // getDefaultInstance or zzg can hand it out.
        DEFAULT_INSTANCE = new ModelDescriptor();
        zzec.zzS(ModelDescriptor.class, ModelDescriptor.DEFAULT_INSTANCE);
    }

    public static ModelDescriptor getDefaultInstance() {
        return ModelDescriptor.DEFAULT_INSTANCE;
    }
}
