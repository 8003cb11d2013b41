/*
 * Dialog button handler that simply calls finish() on the owning EncodeStrategy.
 */
package o;

import android.content.DialogInterface;

final class EncodeStrategy$7 implements DialogInterface.OnClickListener {
    private EncodeStrategy strategy;
    EncodeStrategy$7(EncodeStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        strategy.finish();
    }
}
