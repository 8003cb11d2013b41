/*
 * Message holding a list of LayoutManagerMessage items, with one default instance registered with
 * zzec at load time. Items are added through the static addItem helper, which
 * LayoutManagerListBuilder.add calls. zzg answers numbered requests for the description, a new
 * instance, a builder or the default instance.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class LayoutManagerList extends zzec implements zzfm {
    static final LayoutManagerList DEFAULT_INSTANCE;
    zzek items;

    static {
        LayoutManagerList layoutManagerList = new LayoutManagerList();
        DEFAULT_INSTANCE = layoutManagerList;
        zzS(LayoutManagerList.class, layoutManagerList);
    }

    private LayoutManagerList() {
        this.items = zzO();
    }

    public static LayoutManagerListBuilder newBuilder() {
        // The cast assumes that zzF() on the default instance yields a LayoutManagerListBuilder.
        return (LayoutManagerListBuilder) DEFAULT_INSTANCE.zzF();
    }

    static void addItem(LayoutManagerList list, LayoutManagerMessage item) {
        zzek currentItems = list.items;
        // If zzc() is false, items is replaced by zzP(currentItems) before the add, so the item
        // goes into the replacement list rather than the original object.
        if (!currentItems.zzc()) {
            list.items = zzec.zzP(currentItems);
        }
        list.items.add(item);
    }

    @Override
    public final Object zzg(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        if (i2 == 0) {
            // Always returns 1 here, with no stored byte; codes outside 0 and 2 to 5 just return
            // null.
            return (byte) 1;
        }
        if (i2 == 2) {
            return zzR(DEFAULT_INSTANCE, "", new Object[]{"", LayoutManagerMessage.class});
        }
        if (i2 == 3) {
            return new LayoutManagerList();
        }
        if (i2 == 4) {
            return new LayoutManagerListBuilder((byte) 0);
        }
        if (i2 != 5) {
            return null;
        }
        return DEFAULT_INSTANCE;
    }
}
