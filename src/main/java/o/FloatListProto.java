/*
 * Message holding two float lists and two ints, with bits 1 and 2 of zze marking that each int was
 * set. The static access methods either append a float to one of the lists or set an int on a
 * given message. One shared default instance, built in the static initializer, backs newBuilder
 * and the zzg dispatch.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class FloatListProto extends zzec implements zzfm {
    static final FloatListProto DEFAULT_INSTANCE;
    int zze;
    int zzh;
    int zzi;
    private int zzj;
    private int zzk;
    zzeh zzf = zzL();
    zzeh zzg = zzL();

    static {
        FloatListProto instance = new FloatListProto();
        DEFAULT_INSTANCE = instance;
        zzS(FloatListProto.class, instance);
    }

    private FloatListProto() {
    }

    /**
     * Appends to zzf; when zzc() returns false the list is first replaced by zzM(list), so the
     * value lands in the replacement, which the message then keeps.
     */
    static void access$5100(FloatListProto message, float value) {
        zzeh list = message.zzf;
        if (!list.zzc()) {
            message.zzf = zzec.zzM(list);
        }
        message.zzf.zzg(value);
    }

    static void access$5200(FloatListProto message, float value) {
        zzeh list = message.zzg;
        if (!list.zzc()) {
            message.zzg = zzec.zzM(list);
        }
        message.zzg.zzg(value);
    }

    public static FloatListProtoBuilder newBuilder() {
        return (FloatListProtoBuilder) DEFAULT_INSTANCE.zzF();
    }

    @Override
    public final Object zzg(int method, Object arg0, Object arg1) {
        // Method codes are shifted down by one: code 1 returns byte 1, 3 the zzR result, 4 a new
        // message, 5 a new builder and 6 the default instance, while code 2 and any other value
        // give null.
        int methodIndex = method - 1;
        if (methodIndex == 0) {
            return (byte) 1;
        }
        if (methodIndex == 2) {
            Object[] objects = new Object[]{"", "", "", "", "", "", ""};
            return zzR(DEFAULT_INSTANCE, "", objects);
        } else if (methodIndex == 3) {
            return new FloatListProto();
        } else {
            if (methodIndex != 4) {
                if (methodIndex != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new FloatListProtoBuilder((byte) 0);
        }
    }

    static void access$5400(FloatListProto message, int value) {
        message.zze |= 1;
        message.zzh = value;
    }

    static void access$5500(FloatListProto message, int value) {
        message.zze |= 2;
        message.zzi = value;
    }
}
