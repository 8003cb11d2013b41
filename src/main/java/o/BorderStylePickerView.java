/*
 * Builds a picker of border style options. Each option becomes a preview item drawn with the
 * colour read from the pk source and a stroke of one density-independent pixel. The initially
 * selected entry is resolved from the list before the base picker is built. When an item is
 * picked, the choice goes to the optional listener together with this view.
 */
package o;

import android.content.Context;
import android.util.TypedValue;

import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.internal.ne;
import com.pspdfkit.internal.pk;
import com.pspdfkit.internal.views.inspector.views.a;

import java.util.ArrayList;
import java.util.List;

public class BorderStylePickerView extends a<BorderStyleOption> {
    private OnBorderStyleSelectedListener listener;

    public interface OnBorderStyleSelectedListener {
        void onBorderStylePicked(BorderStylePickerView borderStylePickerView, BorderStyleOption option);
    }

    public BorderStylePickerView(Context context, String title, List<BorderStyleOption> options, BorderStyleOption selected, OnBorderStyleSelectedListener onBorderStyleSelectedListener) {
        super(context, title, createItems(context, options), findSelected(options, selected));
        this.listener = onBorderStyleSelectedListener;
    }

    private static List<b<BorderStyleOption>> createItems(Context context, List<BorderStyleOption> options) {
        ArrayList items = new ArrayList();
        pk styleSource = pk.a(context);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this converts one dp to whole pixels by
        // truncation: density 2.0 gives 2, and density 1.5 gives 1.
        int applyDimension = (int) TypedValue.applyDimension(1, 1.0f, context.getResources().getDisplayMetrics());
        int color = styleSource.a();
        for (BorderStyleOption option : options) {
            items.add(new b(new ne(context, color, applyDimension, option, LineEndType.NONE, LineEndType.NONE), option));
        }
        return items;
    }

    // Prefers an equal option, then one with the same style and effect, else the first one.
    private static BorderStyleOption findSelected(List<BorderStyleOption> options, BorderStyleOption selected) {
        for (BorderStyleOption option : options) {
            if (selected.equals(option)) {
                return option;
            }
        }
        // The second pass maps a selection that differs only in other fields onto the matching
        // entry, so the result is always an element of options.
        for (BorderStyleOption option : options) {
            if (selected.style == option.style && selected.effect == option.effect) {
                return option;
            }
        }
        // Reached when neither pass matches. An empty options list makes get(0) throw
        // IndexOutOfBoundsException, and with a non-empty list a null selected throws at equals
        // above.
        return options.get(0);
    }

    @Override
    public void onItemPicked(BorderStyleOption option) {
        OnBorderStyleSelectedListener onBorderStyleSelectedListener = this.listener;
        if (onBorderStyleSelectedListener != null) {
            onBorderStyleSelectedListener.onBorderStylePicked(this, option);
        }
    }
}
