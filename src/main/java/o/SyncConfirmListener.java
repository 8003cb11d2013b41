/*
 * Dialog button handler that passes a sync name and SyncParams, both captured at construction, to
 * the activity's IconCompatParcelizer.
 */
package o;

import android.content.DialogInterface;

import com.prirero.android.PrireRoActivity;
import com.prirero.android.fragments.sync.data.SyncParams;

public final class SyncConfirmListener implements DialogInterface.OnClickListener {
    private PrireRoActivity activity;
    private String syncName;
    private SyncParams params;

    public SyncConfirmListener(PrireRoActivity prireRoActivity, String syncName, SyncParams syncParams) {
        this.activity = prireRoActivity;
        this.syncName = syncName;
        this.params = syncParams;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The which argument is ignored, so every button this listener is attached to triggers the
        // same call.
        this.activity.IconCompatParcelizer(this.syncName, this.params);
    }
}
