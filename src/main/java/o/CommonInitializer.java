/*
 * Each construction calls zzlw.zzb with the fixed string "common"; the object keeps no state.
 */
package o;

import com.google.android.gms.internal.mlkit_common.zzlw;

public final class CommonInitializer {
    public CommonInitializer() {
        zzlw.zzb("common");
    }
}
