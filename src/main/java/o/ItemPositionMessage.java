/*
 * Message class built on zzec. One default instance is created and registered with zzec when the
 * class loads. zzg answers numbered requests by returning that instance, a new empty message, a
 * new ItemPositionMessageBuilder, the description built by zzR, or the stored initialized byte.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzcb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzcd;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzci;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class ItemPositionMessage extends zzec implements zzfm {
    static final ItemPositionMessage DEFAULT_INSTANCE;
    private int flags;
    /**
     * Starts at 2 until a zzg call stores 0 or 1 into it.
     */
    private byte initialized = 2;
    public zzcd details;
    private String prefix;
    public String name;
    public String description;
    public zzek labels;
    public zzek tags;
    public zzek options;
    public zzek values;

    static {
        ItemPositionMessage localMessage_info = new ItemPositionMessage();
        DEFAULT_INSTANCE = localMessage_info;
        zzec.zzS(ItemPositionMessage.class, localMessage_info);
    }

    /**
     * String fields start as empty strings, and each list field gets its own zzO() value instead
     * of null.
     */
    private ItemPositionMessage() {
        this.name = "";
        this.description = "";
        this.tags = zzec.zzO();
        this.labels = zzec.zzO();
        this.options = zzec.zzO();
        this.values = zzec.zzO();
        this.prefix = "";
    }

    @Override
    public final Object zzg(int i, Object obj, Object obj2) {
        // The code is shifted down by one: i = 1 reads initialized, while i = 3, 4, 5 and 6 give
        // the description, a new message, a builder and DEFAULT_INSTANCE. i = 2, or any unlisted
        // code, reaches the storing branch.
        int i2 = i - 1;
        if (i2 == 0) {
            return Byte.valueOf(this.initialized);
        }
        if (i2 == 2) {
            return zzec.zzR(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", zzci.class, "", PositionEntryMessage.class, "", "", zzcb.class, ""});
        }
        if (i2 == 3) {
            return new ItemPositionMessage();
        }
        if (i2 == 4) {
            return new ItemPositionMessageBuilder((byte) 0);
        }
        if (i2 != 5) {
            // Stores 1 when obj is non-null and 0 when it is null, then returns null.
            this.initialized = obj == null ? (byte) 0 : (byte) 1;
            return null;
        }
        return DEFAULT_INSTANCE;
    }

    public static ItemPositionMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
