/*
 * Dialog button handler that makes the survey view visible, calls the strategy's access$5300 hook,
 * then passes its RemoteActionCompatParcelizer field to AudioAttributesCompatParcelizer.
 */
package o;

import android.content.DialogInterface;
import android.view.View;

import com.acura.travelhq.R;

final class EncodeStrategy$1 implements DialogInterface.OnClickListener {
    private EncodeStrategy strategy;

    EncodeStrategy$1(EncodeStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        strategy.findViewById(R.id.com_mixpanel_android_activity_survey_id).setVisibility(View.VISIBLE);
        EncodeStrategy.access$5300(strategy);
        strategy.AudioAttributesCompatParcelizer(strategy.RemoteActionCompatParcelizer);
    }
}
