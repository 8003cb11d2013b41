/*
 * Click listener that forwards every click on any view to onShareClicked on the held
 * RumRawEvent$ActionDropped's RemoteActionCompatParcelizer member.
 */
package o;

import android.view.View;

public final class getStacktrace implements View.OnClickListener
{
    private RumRawEvent$ActionDropped actionDropped;
    
    public getStacktrace(final RumRawEvent$ActionDropped actionDropped) {
        this.actionDropped = actionDropped;
    }
    
    @Override
    public final void onClick(final View view) {
        this.actionDropped.RemoteActionCompatParcelizer.onShareClicked();
    }
}
